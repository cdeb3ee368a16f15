/*
 * The user record, kept by UserSession as JSON. Only UserID and Token have setters; the other
 * fields are filled from JSON and read back through their getters.
 */
package com.customer.enjoybeauty.entity;

/**
 * 用户实体类
 */
public class User {
    /**
     * Zero means nobody is logged in: UserSession treats a user as logged in only with a non-zero
     * id and a non-empty token.
     */
    private long UserID;
    private String Token;
    private String Nickname;
    private String HeadImageUrl;
    private String Mobile;
    private String TrueName;
    private String Sex;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getSex() {
        return Sex;
    }
}
