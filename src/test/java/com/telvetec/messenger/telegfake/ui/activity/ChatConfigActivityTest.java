/*
 * Drives ChatConfigActivity under Robolectric to check how a friend is created or edited. The
 * helpers open the screen with an intent, fill fields by view id and save with R.id.b0. They then
 * read back the Friend placed under the friend extra of the next started activity. For edits, the
 * editor's result is handed to MainActivity, which stores it on resume. pickTime opens the date
 * picker and then the time picker with a touch on R.id.bu, and fills them in that order.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.Checkable;
import android.widget.TextView;

import com.telvetec.messenger.telegfake.AppTestCase;
import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.data.room.ChatDatabase;
import com.telvetec.messenger.telegfake.data.room.entity.Friend;
import com.telvetec.messenger.telegfake.util.TimeFormatter;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class ChatConfigActivityTest extends AppTestCase {
    /**
     * The friend travels under this key both into the editor and on to the next screen.
     */
    private static final String FRIEND = "com.telegfake.extra.friend";

    private static Activity open(Intent intent) {
        // setup() takes the activity through create, start and resume, and idle() then runs posted
        // work so views are filled before they are read.
        Activity editor = Robolectric.buildActivity(ChatConfigActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    private static void type(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }
    private static boolean checked(Activity a, int id) { return ((Checkable) a.findViewById(id)).isChecked(); }
    /**
     * Only the first row is read, so callers assume a single stored friend.
     */
    private static Friend stored() { return ChatDatabase.getInstance().friendDao().getAll().get(0); }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Saves with the button; returns the friend sent on to ChatHistoryActivity. */
    private static Friend create(Activity a) {
        click(a, R.id.b0);
        return sent(a);
    }

    private static Friend sent(Activity a) {
        // The screen must finish after saving. The next started intent is only peeked at here, so
        // a later getNextStartedActivity can still take it.
        assertTrue(a.isFinishing());
        return shadowOf(a).peekNextStartedActivity().getParcelableExtra(FRIEND);
    }

    private static RecyclerView friendList(Activity main) {
        return laidOut((RecyclerView) main.findViewById(R.id.ao));
    }

    /** Picks 5 Jan 2020 14:05:30 in the pickers that a touch on the last-seen field opens. */
    private static void pickTime(Activity a) {
        // A single ACTION_UP touch opens the pickers. The month passed next is zero-based, so 0 is
        // January.
        a.findViewById(R.id.bu).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        pickDate(a, 2020, 0, 5);
        pickTime(a, 14, 5, 30);
    }

    @Test public void newContactGetsTheCurrentTimeAndIsStoredAndListed() {
        Activity editor = open(new Intent());
        assertTrue(checked(editor, R.id.co));
        type(editor, R.id.dx, "Ann");
        type(editor, R.id.bu, "");
        // The time is read in seconds on both sides of the save, so the status must match one of
        // the two formatted values even if a second ticks over inside create.
        long before = System.currentTimeMillis() / 1000;
        Friend ann = create(editor);
        long after = System.currentTimeMillis() / 1000;
        // A friend made from an empty intent is marked new, and the test reads it from the
        // database only after ChatHistoryActivity has been set up with it.
        assertTrue(ann.isNew);
        assertEquals("Ann", ann.name);
        assertTrue(ann.status, ann.status.equals(TimeFormatter.formatLastSeen(before))
                || ann.status.equals(TimeFormatter.formatLastSeen(after)));

        Intent chat = shadowOf(editor).getNextStartedActivity();
        assertEquals(ChatHistoryActivity.class.getName(), chat.getComponent().getClassName());
        Robolectric.buildActivity(ChatHistoryActivity.class, chat).setup();
        idle();
        assertEquals(ann.status, stored().status);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(1, friendList(main).getAdapter().getItemCount());
        assertEquals("Ann", text(main, R.id.name));
    }

    @Test public void customAndFixedStatusesAreStoredAndRestored() {
        Activity editor = open(new Intent());
        // With R.id.b1 selected, the text typed into R.id.bt is stored unchanged as the status.
        click(editor, R.id.b1);
        type(editor, R.id.bt, "at the gym");
        Friend custom = create(editor);
        assertEquals("at the gym", custom.status);
        // Reopening with the saved friend must select R.id.b1 again and refill R.id.bt from the
        // status.
        editor = open(new Intent().putExtra(FRIEND, custom));
        assertTrue(checked(editor, R.id.b1));
        assertEquals("at the gym", text(editor, R.id.bt));

        editor = open(new Intent());
        pickTime(editor);
        // R.id.cj is clicked after a time was picked, yet the status is "online" and lastSeenTime
        // is 0, so this choice overrides the picked time.
        click(editor, R.id.cj);
        Friend online = create(editor);
        assertEquals("online", online.status);
        assertEquals(0, online.lastSeenTime);
    }

    @Test public void pickedDateAndTimeFillFieldAndLastSeenTime() {
        Activity editor = open(new Intent());
        pickTime(editor);
        // GregorianCalendar works in the local zone. Dividing by 1000 gives the seconds that
        // formatLastSeen takes, while lastSeenTime holds milliseconds and is divided before
        // comparing.
        long picked = new GregorianCalendar(2020, 0, 5, 14, 5, 30).getTimeInMillis() / 1000;
        assertEquals(TimeFormatter.formatLastSeen(picked), text(editor, R.id.bu));
        Friend friend = create(editor);
        assertEquals(TimeFormatter.formatLastSeen(picked), friend.status);
        assertEquals(picked, friend.lastSeenTime / 1000);
    }

    @Test public void editedFriendIsReturnedAndSavedByTheMainScreen() throws Exception {
        Friend bob = storeFriend("Bob"); // its statusId 0 is no radio button
        bob.lastSeenTime = 1_600_000_000_000L;
        bob.avatar = "/photos/bob.png";
        bob.status = TimeFormatter.formatLastSeen(1_600_000_000L);
        // The changed fields are written straight to the database, so MainActivity lists Bob with
        // them.
        ChatDatabase.getInstance().friendDao().update(bob);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // A long press on the first row opens a popup, and its first item starts the editor for a
        // result with request code 102.
        friendList(main.get()).getChildAt(0).performLongClick();
        idle();
        clickPopupItem(0);
        IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(102, request.requestCode);
        // The main screen is stopped while the editor runs, as it would be behind it on a device.
        main.pause().stop();

        Activity editor = open(request.intent);
        assertEquals("Bob", text(editor, R.id.dx));
        // Bob's statusId matches no radio button, yet R.id.co ends up checked and the last-seen
        // field shows his stored status.
        assertTrue(checked(editor, R.id.co));
        assertEquals(bob.status, text(editor, R.id.bu));
        type(editor, R.id.dx, "Robert");
        click(editor, R.id.b0);
        // Result code 1 and the editor's result intent are what MainActivity is given below.
        assertEquals(1, shadowOf(editor).getResultCode());

        // As on a device, the result arrives just before the main screen resumes.
        shadowOf(main.get()).receiveResult(request.intent, 1, shadowOf(editor).getResultIntent());
        // The stored row is checked only after restart, start and resume. Only the name was
        // edited, so status, lastSeenTime and avatar must come back unchanged.
        main.restart().start().resume();
        idle();
        assertEquals("Robert", stored().name);
        assertEquals(bob.status, stored().status);
        assertEquals(bob.lastSeenTime, stored().lastSeenTime);
        assertEquals(bob.avatar, stored().avatar);
    }

    @Test public void menuSaveKeepsTheAvatarFromThePicker() {
        Activity editor = open(new Intent());
        // R.id.eg starts PhotoPickerActivity for a result with request code 100, and the reply
        // carries the chosen path under its extra.
        click(editor, R.id.eg);
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(100, request.requestCode);
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.telegfake.extra.path", "/photos/me.png"));

        // The menu item R.id.a0 saves as the button does, and the friend sent on must carry the
        // picked path as its avatar.
        assertTrue(shadowOf(editor).clickMenuItem(R.id.a0));
        idle();
        assertEquals("/photos/me.png", sent(editor).avatar);
    }
}
