package com.customer.enjoybeauty.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StoragePaths {

    /**
     * Where downloaded update APKs go: the app's external download folder, or a folder in its
     * private files when there is no external storage.
     */
    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable; the fallback
        // folder is not created here.
        return dir != null ? dir : new File(context.getFilesDir(), "download");
    }

    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
