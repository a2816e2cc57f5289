/*
 * Binds a message Chat to item_message. It moves the bubble to one side and colours it by sender,
 * then fills in the text, the time and a status mark. Taps on the bubble go out on the default
 * EventBus as a ChatViewHolder. The layout params are rewritten on every bind because the same row
 * is recycled between sent and received messages.
 */
package com.telvetec.messenger.telegfake.ui.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.data.event.ChatViewHolder;
import com.telvetec.messenger.telegfake.data.room.entity.Chat;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * A message row: text, time and status, on the right for sender 2 (sent) and on the left for
 * sender 1 (received). A tap posts a ChatViewHolder, a long-press posts it selected.
 */
public class MessageBinder extends ItemViewBinder<Chat, MessageBinder.ViewHolder> {
    /** Marks for sendStatus 1 sending, 2 error, 3 sent and 4 sent unread. */
    private static final String[] STATUS = {"", "…", "!", "✓✓", "✓"};

    @NonNull @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Chat chat) {
        // Any sender other than 2, not only 1, is drawn as received on the left. chat.message is
        // read without a check, so this binder expects only chats that have one.
        boolean sent = chat.message.sender == 2;
        // The cast holds only while the bubble's parent is a LinearLayout, whose params carry the
        // gravity set below.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bubble.getLayoutParams();
        params.gravity = sent ? Gravity.END : Gravity.START;
        holder.bubble.setLayoutParams(params);
        holder.bubble.setBackgroundResource(sent ? R.color.outgoing : R.color.incoming);
        holder.text.setText(chat.message.msg);
        holder.time.setText(chat.timeText);
        int status = chat.message.sendStatus;
        // For example, sendStatus 3 picks index 3 of STATUS, while 0, a negative value or 5 and
        // above show an empty mark instead of going out of bounds.
        holder.status.setText(status > 0 && status < STATUS.length ? STATUS[status] : "");
        holder.bubble.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                EventBus.getDefault().post(new ChatViewHolder(v, chat, false));
            }
        });
        holder.bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                // Returning true consumes the long-press, so no click event follows.
                EventBus.getDefault().post(new ChatViewHolder(v, chat, true));
                return true;
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View bubble;
        final TextView text;
        final TextView time;
        final TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            bubble = itemView.findViewById(R.id.bubble);
            text = itemView.findViewById(R.id.text);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);
        }
    }
}
