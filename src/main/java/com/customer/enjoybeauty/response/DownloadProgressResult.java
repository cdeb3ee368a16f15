/*
 * Adds a score, a text string and a flagged boolean to ApiResult, and flagged starts false because
 * the constructor never sets it.
 */
package com.customer.enjoybeauty.response;

public class DownloadProgressResult extends ApiResult {
    public int score;
    public String text;
    public boolean flagged = false;

    public DownloadProgressResult(boolean success, String message, int score, String text) {
        super(success, message);
        this.score = score;
        this.text = text;
    }
}
