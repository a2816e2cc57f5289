// Plain stand-in for Firebase Analytics (the served one pulls in AndroidX, which clashes with the
// support library): the app only obtains an instance and records nothing through it.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored here, unlike Firebase, which initializes from it.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
