/*
 * Holds the public success flag and message that each result type extending it inherits.
 */
package com.customer.enjoybeauty.response;

/**
 * 基础 API 结构类
 */
public class ApiResult {
    public boolean success;
    public String message;

    public ApiResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
