/*
 * Adds an int level to the inherited success flag and message.
 */
package com.customer.enjoybeauty.response;

public class LevelResult extends ApiResult {
    public int level;

    public LevelResult(boolean success, String message, int level) {
        super(success, message);
        this.level = level;
    }
}
