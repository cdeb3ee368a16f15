package com.customer.enjoybeauty.util;

import android.app.Application;

import org.litepal.LitePal;

/**
 * Opens the local store (LitePal) that keeps the server config (entity.Config).
 */
public class ConfigManager {

    private static ConfigManager instance;

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Call once with the Application before any LitePal access.
     */
    public void init(Application app) {
        LitePal.initialize(app);
    }
}
