/*
 * Pairs a View with the Friend it shows and a selection flag, all public mutable fields set from
 * the constructor in that order.
 */
package com.telvetec.messenger.telegfake.data.event;

import android.view.View;

import com.telvetec.messenger.telegfake.data.room.entity.Friend;

public class FriendViewHolder {
    public View view;
    public Friend friend;
    public boolean selected;

    public FriendViewHolder(View view, Friend friend, boolean selected) {
        this.view = view;
        this.friend = friend;
        this.selected = selected;
    }
}
