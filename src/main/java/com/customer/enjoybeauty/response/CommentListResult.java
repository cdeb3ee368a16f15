/*
 * Pairs a list of order comments with an int total that is set independently, so it need not equal
 * the list's size.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.OrderComment;

import java.util.List;

public class CommentListResult extends ApiResult {

    public List<OrderComment> comments;

    public int total;

    public CommentListResult(boolean success, String message, int total, List<OrderComment> comments) {
        super(success, message);
        this.comments = comments;
        this.total = total;
    }
}
