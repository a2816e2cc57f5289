/*
 * Gives the app one place to start image requests; each call passes the context straight to
 * Glide.with and returns its manager.
 */
package com.telvetec.messenger.telegfake;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point for image loads: Glide's request manager for the given context.
 */
public class ImageLoader {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
