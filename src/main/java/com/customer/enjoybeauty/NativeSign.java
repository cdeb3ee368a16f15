package com.customer.enjoybeauty;

import android.content.Context;

/**
 * The API signing key. It came from a native library that is not in the project; the key is now
 * the system property "enjoybeauty.apiKey" (blank when unset), which the API server shares.
 */
public class NativeSign {

    /**
     * Read on every call, so a property set later is picked up.
     */
    public static String getApiKey(Context context, boolean debug) {
        return System.getProperty("enjoybeauty.apiKey", "");
    }
}
