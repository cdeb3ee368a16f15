package com.customer.enjoybeauty;

/**
 * Keys of the share platforms (read by util.ShareHelper).
 */
public class AppConfig {
    /**
     * These are compile-time constants, so a changed value takes effect only after recompiling
     * every class that reads them.
     */
    public static final String WECHAT_APP_ID = "";
    public static final String WECHAT_APP_SECRET = "";
    public static final String QQ_APP_ID = "";
    public static final String QQ_APP_KEY = "";
}
