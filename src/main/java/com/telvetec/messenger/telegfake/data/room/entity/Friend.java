/*
 * Carries a friend between components as a Parcelable. The Parcel constructor reads the eight
 * values in the same order writeToParcel writes them, so a field added to one must be added to the
 * other at the same place. isNew travels as a single byte, 1 for true and 0 for false.
 */
package com.telvetec.messenger.telegfake.data.room.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A friend stored as a FriendEntity row. isNew is not stored; lastChat is display-only, attached by
 * the main screen, and neither stored nor parcelled.
 */
public class Friend implements Parcelable {
    public long id;
    public String name;
    public String avatar;
    public String status;
    public long lastSeenTime;
    public int statusId;
    public long lastMessageId;
    public boolean isNew;
    /**
     * A copy read from a parcel has lastChat null, so ChatFriendViewBinder shows its last message
     * as empty until lastChat is attached again.
     */
    public Chat lastChat;

    public Friend() {
    }

    protected Friend(Parcel in) {
        id = in.readLong();
        name = in.readString();
        avatar = in.readString();
        status = in.readString();
        lastSeenTime = in.readLong();
        statusId = in.readInt();
        lastMessageId = in.readLong();
        isNew = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(status);
        dest.writeLong(lastSeenTime);
        dest.writeInt(statusId);
        dest.writeLong(lastMessageId);
        dest.writeByte((byte) (isNew ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Friend> CREATOR = new Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel in) {
            return new Friend(in);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };
}
