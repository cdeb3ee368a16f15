package com.customer.enjoybeauty.util;

public class DensityUtils {

    /**
     * dp to pixels for the given display density, rounded to the nearest pixel.
     */
    public static int dpToPx(float dp, float density) {
        // Example: 1.5dp at density 3 is 4.5, and adding 0.5 gives 5px.
        return (int) (dp * density + 0.5f);
    }
}
