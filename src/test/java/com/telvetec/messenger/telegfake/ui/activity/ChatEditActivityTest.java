/*
 * Checks ChatEditActivity, which gets a stored Chat under its extra and edits its message text,
 * sender, send status and send time. One test changes every field, saves through the action view
 * of the toolbar item R.id.a0 and reads the row back by id. The other test changes fields, then
 * leaves through the navigation button and expects the row to be unchanged. Both tests require the
 * screen to finish.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.telvetec.messenger.telegfake.AppTestCase;
import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.data.room.ChatDatabase;
import com.telvetec.messenger.telegfake.data.room.entity.Chat;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChatEditActivityTest extends AppTestCase {

    private static ChatEditActivity open(Chat chat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatEditActivity.class)
                .putExtra("com.telegfake.extra.mChat", chat);
        ChatEditActivity activity = Robolectric.buildActivity(ChatEditActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static boolean checked(ChatEditActivity a, int id) {
        return ((RadioButton) a.findViewById(id)).isChecked();
    }

    private static void click(ChatEditActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static Chat stored(Chat chat) {
        return ChatDatabase.getInstance().chatDao().findById(chat.id);
    }

    @Test public void showsTheMessageAndSavesEveryChange() {
        Chat chat = storeMessage(storeFriend("Ann"), "hello", 2);
        ChatEditActivity a = open(chat);
        EditText text = a.findViewById(R.id.br);
        EditText time = a.findViewById(R.id.bs);
        assertEquals("hello", text.getText().toString());
        // A message stored with sender 2 opens with R.id.du checked. The second test shows sender
        // 1 opens with R.id.dv and send status 4 with R.id.fh; clicking R.id.fe below saves status
        // 2.
        assertTrue(checked(a, R.id.du) && checked(a, R.id.fg));
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(chat.message.sendTime);
        // The time field shows the date and the time to the minute, e.g. "2021-03-07 09:30" after
        // the picks below.
        assertEquals(String.format("%tF %<tR", when), time.getText().toString());

        text.setText("bye");
        click(a, R.id.dv);
        click(a, R.id.fe);
        time.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Months are zero-based here too, so 2 is March.
        pickDate(a, 2021, 2, 7);
        pickTime(a, 9, 30, 0);
        assertEquals("2021-03-07 09:30", time.getText().toString());

        ((Toolbar) a.findViewById(R.id.gf)).getMenu().findItem(R.id.a0).getActionView().performClick();
        // The click above goes to the action view of the save item R.id.a0, not through the menu,
        // and idle() lets the save finish before the row is read.
        idle();
        Chat saved = stored(chat);
        // The calendar still holds the old sendTime, so only the fields set here change, and the
        // saved sendTime must equal it to the millisecond.
        when.set(2021, 2, 7, 9, 30, 0);
        assertEquals("bye", saved.message.msg);
        assertEquals(1, saved.message.sender);
        assertEquals(2, saved.message.sendStatus);
        assertEquals(when.getTimeInMillis(), saved.message.sendTime);
        assertTrue(a.isFinishing());
    }

    @Test public void navigationLeavesWithoutSaving() {
        Chat chat = storeMessage(storeFriend("Ann"), "hello", 1);
        // The status is changed in the database before opening, so the screen starts from send
        // status 4.
        chat.message.sendStatus = 4;
        ChatDatabase.getInstance().chatDao().update(chat);
        ChatEditActivity a = open(chat);
        assertTrue(checked(a, R.id.dv) && checked(a, R.id.fh));

        ((EditText) a.findViewById(R.id.br)).setText("bye");
        click(a, R.id.du);
        click(a, R.id.ff);
        Toolbar toolbar = a.findViewById(R.id.gf);
        // The navigation button is reached by clicking each ImageButton child of the toolbar.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
        assertTrue(a.isFinishing());
        Chat kept = stored(chat);
        // Text, sender and status must all be as before the edits, since nothing was saved.
        assertEquals("hello", kept.message.msg);
        assertEquals(1, kept.message.sender);
        assertEquals(4, kept.message.sendStatus);
    }
}
