/*
 * Bundles a selection flag, a View and a Chat into one mutable object whose public fields the
 * constructor sets, taking the flag first.
 */
package com.telvetec.messenger.telegfake.data.event;

import android.view.View;

import com.telvetec.messenger.telegfake.data.room.entity.Chat;

public class ChatFlagHolder {
    public boolean selected;
    public View view;
    public Chat chat;

    public ChatFlagHolder(boolean selected, View view, Chat chat) {
        this.selected = selected;
        this.view = view;
        this.chat = chat;
    }
}
