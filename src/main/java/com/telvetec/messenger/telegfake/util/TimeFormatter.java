/*
 * Offers one shared format object for message times and builds a new formatter on each call for
 * last-seen text.
 */
package com.telvetec.messenger.telegfake.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Text for a friend's last-seen status and for message times.
 */
public class TimeFormatter {
    /**
     * Formats a message time given in milliseconds. Used on the main thread only.
     */
    public static final DateFormat Formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * The last-seen status for a time in seconds, such as "last seen Dec 16 at 14:05".
     */
    public static String formatLastSeen(long seconds) {
        // The argument is in seconds and is multiplied by 1000 before formatting, so 90 becomes
        // 90000 ms, a minute and a half after the epoch.
        return new SimpleDateFormat("'last seen' MMM d 'at' HH:mm", Locale.getDefault()).format(seconds * 1000);
    }
}
