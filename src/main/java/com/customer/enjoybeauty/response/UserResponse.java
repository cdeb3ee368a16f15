/*
 * API result carrying a single User beside the success flag and message passed to ApiResult.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.User;

public class UserResponse extends ApiResult {


    public User user;

    public UserResponse(boolean success, String message, User user) {
        super(success, message);
        this.user = user;
    }
}
