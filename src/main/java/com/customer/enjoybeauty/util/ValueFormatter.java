package com.customer.enjoybeauty.util;

public class ValueFormatter {

    /**
     * @return the number in text, or 0 when text is null or not a number
     */
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
