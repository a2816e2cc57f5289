/*
 * Holds one chat row and carries it between components as a Parcelable. The Parcel constructor
 * must read in exactly the order writeToParcel writes: id, fid, type, timeLine, preId, a presence
 * byte, then the four message fields only when that byte is 1. A copy read from a parcel has
 * timeText null, so resolve() must run again before the view binders show it.
 */
package com.telvetec.messenger.telegfake.data.room.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of a conversation with friend fid: a message, or a date divider when type is 1.
 * timeText is display-only, set by resolve() and never stored or parcelled.
 */
public class Chat implements Parcelable {
    public long id, fid;
    public int type;
    public long timeLine, preId;
    public ChatMessage message;

    public String timeText;

    public Chat() {
    }

    protected Chat(Parcel in) {
        id = in.readLong();
        fid = in.readLong();
        type = in.readInt();
        timeLine = in.readLong();
        preId = in.readLong();
        // A zero byte means no message fields follow, so message stays null, as it was when
        // written.
        if (in.readByte() != 0) {
            message = new ChatMessage();
            message.msg = in.readString();
            message.sendStatus = in.readInt();
            message.sendTime = in.readLong();
            message.sender = in.readInt();
        }
    }

    /**
     * Sets timeText: the date of timeLine for a date divider (type 1), otherwise the message's send
     * time as HH:mm, or null without a message. Safe off the main thread (fresh formats per call).
     */
    public void resolve() {
        if (type == 1) {
            // The result is the month name and then the day, without a year, so the same day in
            // two different years prints the same.
            timeText = new SimpleDateFormat("MMMM d", Locale.getDefault()).format(new Date(timeLine));
        } else if (message != null) {
            // HH:mm is the 24-hour time of day only; the date comes from the divider rows.
            timeText = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(message.sendTime));
        } else {
            timeText = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(fid);
        dest.writeInt(type);
        dest.writeLong(timeLine);
        dest.writeLong(preId);
        // The presence byte goes first so that the reader knows whether four message fields
        // follow.
        dest.writeByte((byte) (message != null ? 1 : 0));
        if (message != null) {
            dest.writeString(message.msg);
            dest.writeInt(message.sendStatus);
            dest.writeLong(message.sendTime);
            dest.writeInt(message.sender);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds the Parcel reader through a static field with exactly this name.
     */
    public static final Creator<Chat> CREATOR = new Creator<Chat>() {
        @Override
        public Chat createFromParcel(Parcel in) {
            return new Chat(in);
        }

        @Override
        public Chat[] newArray(int size) {
            return new Chat[size];
        }
    };
}
