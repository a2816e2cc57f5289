/*
 * Binds a Friend to an item_friend row for a MultiType list. Taps and long-presses are reported
 * over the default EventBus rather than through callbacks, so whatever registered on the bus
 * handles them. The row's view, the friend and a selected flag travel together in one
 * FriendViewHolder event.
 */
package com.telvetec.messenger.telegfake.ui.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvetec.messenger.telegfake.ImageLoader;
import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.data.event.FriendViewHolder;
import com.telvetec.messenger.telegfake.data.room.entity.Friend;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * A contact row: avatar, name and the text of the friend's last message. A tap posts a
 * FriendViewHolder, a long-press posts it selected.
 */
public class ChatFriendViewBinder extends ItemViewBinder<Friend, ChatFriendViewBinder.ViewHolder> {

    @NonNull @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_friend, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Friend friend) {
        // Glide shows the placeholder drawable while the avatar loads.
        ImageLoader.with(holder.itemView.getContext()).load(friend.avatar).placeholder(R.drawable.dh).into(holder.avatar);
        holder.name.setText(friend.name);
        // With no lastChat, or a lastChat without a message such as a date divider, the row gets
        // an empty line rather than text left over from the row it was recycled from.
        holder.lastMessage.setText(friend.lastChat != null && friend.lastChat.message != null
                ? friend.lastChat.message.msg : "");
        // Listeners are set again on every bind, so a recycled row reports the friend it shows
        // now, not the one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                EventBus.getDefault().post(new FriendViewHolder(v, friend, false));
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                EventBus.getDefault().post(new FriendViewHolder(v, friend, true));
                // Returning true consumes the long-press, so no click follows it.
                return true;
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView lastMessage;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            lastMessage = itemView.findViewById(R.id.last_message);
        }
    }
}
