/*
 * Tests MainActivity: the friend list in R.id.ao with last messages, tap and long-press actions,
 * renaming the title, the sheet opened by R.id.by, and the navigation drawer. The controller field
 * keeps the lifecycle controller from start(), so a test can pause, resume or destroy that same
 * activity. Robolectric draws no frames, so settle moves animated views by advancing the main
 * looper and calling computeScroll.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvetec.messenger.telegfake.AppTestCase;
import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.data.room.ChatDatabase;
import com.telvetec.messenger.telegfake.data.room.entity.Friend;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTestCase {
    /**
     * start() replaces this on each call, so lifecycle calls act on the latest activity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static View row(MainActivity activity, int position) {
        return laidOut((RecyclerView) activity.findViewById(R.id.ao)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(MainActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.ao)).getAdapter().getItemCount();
    }

    /** Runs a second of frames; Robolectric draws nothing, so the view's scroll is stepped by hand. */
    private static void settle(View view) {
        // 60 steps of 16 ms cover about one second of frames, and computeScroll is called each
        // step because no draw pass would call it.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    @Test public void startsWithTitleDrawerAndFab() {
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.cm), ((Toolbar) activity.findViewById(R.id.gf)).getTitle());
        assertTrue(activity.findViewById(R.id.e1) instanceof NavigationView);
        assertTrue(activity.findViewById(R.id.by).isShown());
    }

    @Test public void listsFriendsAndOpensAChatOnTap() {
        Friend ann = storeFriend("Ann");
        storeFriend("Bob");
        // lastMessageId is set by hand, and the row must show the text of that message.
        ann.lastMessageId = storeMessage(ann, "see you", 2).id;
        ChatDatabase.getInstance().friendDao().update(ann);

        MainActivity activity = start();
        // Ann, stored first, is at position 0, and Bob is at position 1.
        assertEquals(2, count(activity));
        assertEquals("Ann", text(row(activity, 0), R.id.name));
        assertEquals("see you", text(row(activity, 0), R.id.last_message));
        assertEquals("Bob", text(row(activity, 1), R.id.name));

        row(activity, 1).performClick();
        // A tap starts ChatHistoryActivity with the tapped friend under the friend extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatHistoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Bob", ((Friend) started.getParcelableExtra("com.telegfake.extra.friend")).name);
    }

    @Test public void longPressEditsAFriendAndSavesTheResult() throws Exception {
        storeFriend("Ann");
        MainActivity activity = start();
        row(activity, 0).performLongClick();
        clickPopupItem(0);

        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChatConfigActivity.class.getName(), edit.getComponent().getClassName());
        Friend friend = edit.getParcelableExtra("com.telegfake.extra.friend");
        friend.name = "Anna";
        // The result arrives while the screen is paused, and the stored name is checked only after
        // resume.
        controller.pause();
        shadowOf(activity).receiveResult(edit, 1, new Intent().putExtra("com.telegfake.extra.friend", friend));
        controller.resume();
        idle();
        assertEquals("Anna", ChatDatabase.getInstance().friendDao().getAll().get(0).name);
        assertEquals("Anna", text(row(activity, 0), R.id.name));
    }

    @Test public void longPressRemovesAFriendOnlyWhenConfirmed() throws Exception {
        storeFriend("Ann");
        storeFriend("Bob");
        MainActivity activity = start();

        row(activity, 0).performLongClick();
        clickPopupItem(1);
        // The negative button keeps both friends, and only the positive one deletes.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, count(activity));

        row(activity, 0).performLongClick();
        clickPopupItem(1);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count(activity));
        // Ann was at position 0, so Bob is the friend left.
        assertEquals("Bob", ChatDatabase.getInstance().friendDao().getAll().get(0).name);
    }

    private void rename(MainActivity activity, String title) {
        // A toolbar click opens a dialog with a text field, and confirming it sets the title.
        activity.findViewById(R.id.gf).performClick();
        EditText input = find((ViewGroup) latestDialog().getWindow().getDecorView());
        input.setText(title);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static EditText find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            // The search is depth-first and returns the first EditText found, or null when the
            // group has none.
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }

    @Test public void toolbarTapRenamesTheAppUntilAnEmptyName() {
        MainActivity activity = start();
        rename(activity, "Chats");
        assertEquals("Chats", activity.getSupportActionBar().getTitle());
        // Destroying the activity and starting a new one shows the title is kept beyond one
        // instance.
        controller.pause().stop().destroy();
        activity = start();
        assertEquals("Chats", activity.getSupportActionBar().getTitle());

        // An empty name brings back the default title R.string.cm.
        rename(activity, "");
        controller.pause().stop().destroy();
        activity = start();
        assertEquals(activity.getString(R.string.cm), activity.getSupportActionBar().getTitle());
    }

    @Test public void fabSheetItemsStartScreensAndCloseTheSheet() {
        MainActivity activity = start();
        View sheet = activity.findViewById(R.id.c3);
        activity.findViewById(R.id.by).performClick();
        settle(sheet);
        // The sheet is visible only after its animation has been stepped through.
        assertEquals(View.VISIBLE, sheet.getVisibility());

        activity.findViewById(R.id.bz).performClick();
        settle(sheet);
        // Choosing R.id.bz starts ChatConfigActivity and hides the sheet again.
        assertEquals(ChatConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sheet.getVisibility() != View.VISIBLE);

        activity.findViewById(R.id.c0).performClick();
        idle();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.c1).performClick();
        idle();
        // The rate item opens the store page through a market URI built from the package name.
        assertEquals("market://details?id=com.telvetec.messenger.telegfake", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.c2).performClick();
        // Share goes through a chooser wrapping a text/plain intent whose text is the store page
        // address.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.telvetec.messenger.telegfake", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test public void drawerItemsActAndCloseItAndBackClosesItFirst() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.bl);
        NavigationView navigation = activity.findViewById(R.id.e1);
        // Items and actions are paired by index, and null means the start is checked by the
        // FeedBackActivity component instead.
        int[] items = {R.id.dy, R.id.dz, R.id.e0};
        String[] actions = {null, Intent.ACTION_VIEW, Intent.ACTION_CHOOSER};
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(GravityCompat.START);
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            navigation.getMenu().performIdentifierAction(items[i], 0);
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (actions[i] == null) {
                assertEquals(FeedBackActivity.class.getName(), started.getComponent().getClassName());
            } else {
                assertEquals(actions[i], started.getAction());
            }
        }

        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes the drawer, and a second back finishes the
        // activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
