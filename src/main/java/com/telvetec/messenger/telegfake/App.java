/*
 * Keeps the one Application object in a static field once onCreate runs, so code without a Context
 * can reach it; both getters return null until then.
 */
package com.telvetec.messenger.telegfake;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its static accessors return the instance once Android has created it.
 */
public class App extends Application {
    private static App instance;

    @Override public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }
}
