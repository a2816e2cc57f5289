package com.telvetec.messenger.telegfake.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.telvetec.messenger.telegfake.AppTestCase;
import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.data.room.entity.Friend;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestCase {

    @Test public void startsWithTitleDrawerAndFab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(activity.getString(R.string.cm), ((Toolbar) activity.findViewById(R.id.gf)).getTitle());
        assertNotNull(activity.findViewById(R.id.e1));
        assertTrue(activity.findViewById(R.id.by).isShown());
    }

    @Test public void listsFriendsWithTheirLastMessage() {
        Friend ann = storeFriend("Ann");
        storeFriend("Bob");
        ann.lastMessageId = storeMessage(ann, "see you", 2).id;
        com.telvetec.messenger.telegfake.data.room.ChatDatabase.getInstance().friendDao().update(ann);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.ao);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        TextView last = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.last_message);
        assertEquals("Ann", name.getText().toString());
        assertEquals("see you", last.getText().toString());
    }
}
