/*
 * Plain data holder with no behaviour. A null msg survives a parcel, because writeString accepts
 * null.
 */
package com.telvetec.messenger.telegfake.data.room.entity;

/**
 * The message part of a chat row: its text, send status, send time and sender. Chat parcels it
 * field by field.
 */
public class ChatMessage {
    public String msg;
    public int sendStatus;
    public long sendTime;
    public int sender;
}
