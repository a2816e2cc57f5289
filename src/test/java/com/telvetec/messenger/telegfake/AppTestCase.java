/*
 * Base class for Robolectric tests. It resets global state before each test and gives helpers that
 * drive dialogs, popup menus and lists the way a user would, plus shortcuts that store a friend or
 * message directly through the DAOs. Work posted to the main looper waits until idle() runs, so
 * the helpers call it after each action and before the test asserts. Errors gathered during a test
 * are checked in @After, once RxJava's hooks have been reset.
 */
package com.telvetec.messenger.telegfake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.telvetec.messenger.telegfake.data.room.ChatDatabase;
import com.telvetec.messenger.telegfake.data.room.entity.Chat;
import com.telvetec.messenger.telegfake.data.room.entity.ChatMessage;
import com.telvetec.messenger.telegfake.data.room.entity.Friend;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test starts with a new database, a new event bus and background work run in line on the
 * looper that starts it; any error that reaches RxJava fails the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<Throwable> errors = new ArrayList<>();

    @Before public void freshApp() throws Exception {
        // Clears the static ChatDatabase.instance so that no database from an earlier test is
        // reused.
        ChatDatabase.instance = null;
        // EventBus keeps its default instance in a private static field. Setting that field to
        // null by reflection drops subscribers left over from an earlier test, and the next
        // getDefault() builds a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The handler ignores the scheduler it is given and returns trampoline, so anything
        // subscribed on io() runs on the subscribing thread before subscribe returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // errors::add collects every error RxJava reports, instead of letting it reach the
        // thread's default handler.
        RxJavaPlugins.setErrorHandler(errors::add);
    }

    @After public void noErrors() {
        // The hooks are reset first so that the defaults come back even when the assertion below
        // fails.
        RxJavaPlugins.reset();
        // Comparing against an empty list makes a failure print every collected error.
        assertEquals(Collections.emptyList(), errors);
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric lays out no window: lays the list out so that its rows exist. */
    protected static RecyclerView laidOut(RecyclerView list) {
        // measure(0, 0) passes unspecified specs, and the fixed 480 by 1600 box then gives the
        // list room to create rows for its first positions.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** Picks a date in the date picker that the activity shows, as a user would. */
    protected static void pickDate(Activity activity, int year, int month, int day) {
        // Commits the pending transaction that showed the dialog; without it, findFragmentByTag
        // would return null.
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog dialog = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // Calls the dialog's listener directly, as the dialog would after the user picks a date.
        dialog.getOnDateSetListener().onDateSet(dialog, year, month, day);
        dialog.dismiss();
        // Dismissing and then idling lets the dialog's removal and any work the listener posted
        // run before the test continues.
        idle();
    }

    /** Picks a time in the time picker that the activity shows. */
    protected static void pickTime(Activity activity, int hour, int minute, int second) {
        activity.getFragmentManager().executePendingTransactions();
        TimePickerDialog dialog = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("TimePickerDialog");
        // Unlike pickDate, this helper leaves the time dialog undismissed.
        dialog.getOnTimeSetListener().onTimeSet(dialog, hour, minute, second);
        idle();
    }

    protected static android.support.v7.app.AlertDialog latestDialog() {
        // Casts the last dialog Robolectric recorded, so a latest dialog of another class fails
        // here with a ClassCastException.
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void clickDialogButton(int which) {
        // which is one of the DialogInterface.BUTTON_ constants that getButton takes.
        latestDialog().getButton(which).performClick();
        idle();
    }

    /** Picks the item at position in the popup menu that was shown last. */
    protected static void clickPopupItem(int position) throws Exception {
        // Popup menus live in their own window, so the helper reads the window root views from
        // WindowManagerGlobal's private mViews list.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(WindowManagerGlobal.getInstance());
        // The popup must be the most recently added window; if that root holds no ListView,
        // findList returns null and the next line throws.
        ListView list = findList((View) roots.get(roots.size() - 1));
        // Clicking with a null view still reaches the list's item click listener with this
        // position and id.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView found, or null when the tree has
        // none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static Friend storeFriend(String name) {
        Friend friend = new Friend();
        friend.name = name;
        friend.status = "online";
        // The friend goes in with id 0, so the database chooses the id, and the value returned by
        // insert is copied back so later calls can use friend.id.
        friend.id = ChatDatabase.getInstance().friendDao().insert(friend).get(0);
        return friend;
    }

    protected static Chat storeMessage(Friend friend, String text, int sender) {
        Chat chat = new Chat();
        // Stores a message as a type 2 row with sendStatus 3 and a fixed send time, so every run
        // produces the same rows. A sender of 2 is drawn on the right by MessageBinder and any
        // other value on the left.
        chat.type = 2;
        chat.fid = friend.id;
        chat.message = new ChatMessage();
        chat.message.msg = text;
        chat.message.sender = sender;
        chat.message.sendStatus = 3;
        chat.message.sendTime = 1_700_000_000_000L;
        // chatDao's insert returns an array, unlike friendDao's list, and its first element is
        // taken as the row id.
        chat.id = ChatDatabase.getInstance().chatDao().insert(chat)[0];
        return chat;
    }
}
