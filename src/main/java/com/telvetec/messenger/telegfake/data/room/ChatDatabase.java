/*
 * Keeps one process-wide ChatDatabase, built lazily from App.getContext() under the file name
 * telegfake.db, and declares the two DAO accessors that a subclass must implement.
 */
package com.telvetec.messenger.telegfake.data.room;

import android.arch.b.b.f;

import com.telvetec.messenger.telegfake.App;
import com.telvetec.messenger.telegfake.data.room.dao.ChatDao;
import com.telvetec.messenger.telegfake.data.room.dao.FriendDao;

public abstract class ChatDatabase extends f {
    public static volatile ChatDatabase instance;

    public abstract ChatDao chatDao();
    public abstract FriendDao friendDao();

    public static ChatDatabase getInstance() {
        if (instance != null) {
            return instance;
        }

        // The volatile field lets callers skip the lock once an instance exists, and the second
        // null test inside the lock stops two racing threads from each building one.
        synchronized (ChatDatabase.class) {
            if (instance == null) {
                instance = android.arch.b.b.e.a(App.getContext(), ChatDatabase.class, "telegfake.db").a().b();
            }
        }

        return instance;
    }

}
