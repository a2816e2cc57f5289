/*
 * Binds a date divider Chat to item_divider and shows the timeText that Chat.resolve() set, so a
 * divider that was never resolved shows no text. Taps on the date text, rather than the whole row,
 * go out on the default EventBus as a ChatFlagHolder whose first argument is the selected flag.
 */
package com.telvetec.messenger.telegfake.ui.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.data.event.ChatFlagHolder;
import com.telvetec.messenger.telegfake.data.room.entity.Chat;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * A date divider row. A tap posts a ChatFlagHolder, a long-press posts it selected.
 */
public class DateDividerBinder extends ItemViewBinder<Chat, DateDividerBinder.ViewHolder> {

    @NonNull @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_divider, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Chat chat) {
        holder.date.setText(chat.timeText);
        // Listeners are replaced on each bind so that they capture the chat the recycled row now
        // shows.
        holder.date.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                EventBus.getDefault().post(new ChatFlagHolder(false, v, chat));
            }
        });
        holder.date.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                EventBus.getDefault().post(new ChatFlagHolder(true, v, chat));
                // Returning true consumes the long-press, so the click listener does not fire as
                // well.
                return true;
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
        }
    }
}
