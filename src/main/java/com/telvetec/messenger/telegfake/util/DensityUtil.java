/*
 * Both methods go through App.getContext(), so they work only after the Application's onCreate has
 * run.
 */
package com.telvetec.messenger.telegfake.util;

import android.graphics.Typeface;
import android.util.TypedValue;

import com.telvetec.messenger.telegfake.App;

/**
 * Converts dp to pixels with the application's display metrics, and loads bundled fonts.
 */
public class DensityUtil {
    public static int dpToPx(float dp) {
        // The result is rounded to the nearest pixel: at density 1.5, 3 dp becomes 4.5 and rounds
        // to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                App.getContext().getResources().getDisplayMetrics()));
    }

    public static int dp(int dp) {
        // Forwards to dpToPx; the int is widened to float.
        return dpToPx(dp);
    }

    /**
     * A font from the app's assets, such as "fonts/rmedium.ttf".
     */
    public static Typeface typeface(String assetPath) {
        return Typeface.createFromAsset(App.getContext().getAssets(), assetPath);
    }
}
