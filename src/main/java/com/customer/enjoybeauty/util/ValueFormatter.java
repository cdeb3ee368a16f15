package com.customer.enjoybeauty.util;

public class ValueFormatter {

    /**
     * @return the number in text, or 0 when text is null or not a number
     */
    public static long parseLong(String text) {
        try {
            // Catching Exception covers null text and non-numbers alike, and both give 0.
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9"; a missing
     * part counts as 0. A part that is not a number throws NumberFormatException.
     *
     * @return above 0 when version is newer than other, 0 when equal, below 0 when older
     */
    public static int compareVersions(String version, String other) {
        String[] parts = version.split("\\."), otherParts = other.split("\\.");
        int compare = 0;
        // Stops at the first part that differs. Example: "1.2" against "1.2.0" pads the missing
        // part with 0 and compares equal.
        for (int i = 0; compare == 0 && i < Math.max(parts.length, otherParts.length); i++) {
            compare = Integer.compare(i < parts.length ? Integer.parseInt(parts[i]) : 0, i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0);
        }
        return compare;
    }
}
