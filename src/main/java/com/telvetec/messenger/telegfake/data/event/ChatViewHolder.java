/*
 * Pairs a View with the Chat it shows and a selection flag, all public mutable fields set from the
 * constructor in that order.
 */
package com.telvetec.messenger.telegfake.data.event;

import android.view.View;

import com.telvetec.messenger.telegfake.data.room.entity.Chat;

public class ChatViewHolder {
    public View view;
    public Chat chat;
    public boolean selected;

    public ChatViewHolder(View view, Chat chat, boolean selected) {
        this.view = view;
        this.chat = chat;
        this.selected = selected;
    }
}
