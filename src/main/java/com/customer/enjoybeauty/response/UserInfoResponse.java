/*
 * API result wrapping one User together with the success flag and message given to ApiResult.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.User;

public class UserInfoResponse extends ApiResult {


	public UserInfoResponse(boolean success, String message, User user) {
		super(success, message);

		this.user = user;
	}

	public User user;
}
