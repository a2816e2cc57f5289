/*
 * Tests ChatHistoryActivity, which lists one friend's chat rows from the database in R.id.ap and
 * shows a ChatHeaderView in the toolbar. A friend marked new is stored when the screen opens. The
 * send and receive buttons add messages with sender 2 and sender 1, a date row goes before the
 * first message, and lastMessageId follows the latest message, which MainActivity shows. Tap,
 * long-press and menu paths lead to date pickers, the message editor, a delete confirmation and
 * the friend editor. The friend editor's result updates both the header and the database.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvetec.messenger.telegfake.AppTestCase;
import com.telvetec.messenger.telegfake.R;
import com.telvetec.messenger.telegfake.data.room.ChatDatabase;
import com.telvetec.messenger.telegfake.data.room.entity.Chat;
import com.telvetec.messenger.telegfake.data.room.entity.Friend;
import com.telvetec.messenger.telegfake.ui.widget.ChatHeaderView;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class ChatHistoryActivityTest extends AppTestCase {
    private static final String FRIEND = "com.telegfake.extra.friend";
    /**
     * A Chat travels to ChatEditActivity under this key.
     */
    private static final String CHAT = "com.telegfake.extra.mChat";

    private static ChatHistoryActivity open(Friend friend) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatHistoryActivity.class)
                .putExtra(FRIEND, friend);
        ChatHistoryActivity activity = Robolectric.buildActivity(ChatHistoryActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The friend has no id and is marked new, so opening the screen with it is what stores it.
     */
    private static Friend newFriend() {
        Friend friend = new Friend();
        friend.name = "Ann";
        friend.status = "online";
        friend.isNew = true;
        return friend;
    }

    /**
     * The shared input field is filled and the given button pressed, so one helper covers both
     * sending and receiving.
     */
    private static void type(ChatHistoryActivity a, String text, int button) {
        ((EditText) a.findViewById(R.id.input)).setText(text);
        a.findViewById(button).performClick();
        idle();
    }

    private static RecyclerView list(ChatHistoryActivity a) {
        return laidOut((RecyclerView) a.findViewById(R.id.ap));
    }

    private static View row(ChatHistoryActivity a, int position, int id) {
        // findViewHolderForAdapterPosition gives null for rows without views, so the list is laid
        // out first by list().
        return list(a).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(ChatHistoryActivity a, int position, int id) {
        return ((TextView) row(a, position, id)).getText().toString();
    }

    private static ChatHeaderView header(ChatHistoryActivity a) {
        ViewGroup bar = a.findViewById(R.id.gf);
        ChatHeaderView header = null;
        int headers = 0;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ChatHeaderView) {
                header = (ChatHeaderView) bar.getChildAt(i);
                headers++;
            }
        }
        // Exactly one ChatHeaderView must sit in the toolbar, so a header added twice fails here.
        assertEquals(1, headers);
        return header;
    }

    private static String headerText(ChatHistoryActivity a, int child) {
        // Child 1 holds the name and child 2 the status, as the asserts below show.
        return ((TextView) header(a).getChildAt(child)).getText().toString();
    }

    private static List<Chat> stored(Friend friend) {
        return ChatDatabase.getInstance().chatDao().findByFid(friend.id);
    }

    private static Friend storedFriend() {
        return ChatDatabase.getInstance().friendDao().getAll().get(0);
    }

    private static int gravity(ChatHistoryActivity a, int position) {
        return ((LinearLayout.LayoutParams) row(a, position, R.id.bubble).getLayoutParams()).gravity;
    }

    @Test public void newFriendIsStoredAndMessagesGoToBothSides() {
        ChatHistoryActivity a = open(newFriend());
        Friend friend = storedFriend();
        assertEquals("Ann", friend.name);
        assertEquals("Ann", headerText(a, 1));
        assertEquals("online", headerText(a, 2));

        type(a, "hi", R.id.send);
        // The first message adds two rows, a date row at 0 and the message at 1. Each later
        // message adds one row.
        assertEquals(2, list(a).getAdapter().getItemCount());
        assertTrue(row(a, 0, R.id.date) != null);
        assertEquals("hi", rowText(a, 1, R.id.text));
        type(a, "again", R.id.send);
        assertEquals(3, list(a).getAdapter().getItemCount());
        type(a, "yo", R.id.receive);
        assertEquals("yo", rowText(a, 3, R.id.text));
        // Sent messages (sender 2) align to END and received ones (sender 1) to START.
        assertEquals(Gravity.END, gravity(a, 2));
        assertEquals(Gravity.START, gravity(a, 3));

        // Stored rows come back in list order with the date row at index 0, so indices match
        // adapter positions.
        List<Chat> chats = stored(friend);
        assertEquals(2, chats.get(1).message.sender);
        assertEquals(2, chats.get(2).message.sender);
        assertEquals(1, chats.get(3).message.sender);
        // lastMessageId points at the latest row, here the received "yo".
        assertEquals(chats.get(3).id, storedFriend().lastMessageId);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView friends = laidOut((RecyclerView) main.findViewById(R.id.ao));
        TextView last = friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.last_message);
        assertEquals("yo", last.getText().toString());
    }

    @Test public void dividerFromMenuAndTappedDividerTakeThePickedDate() throws Exception {
        Friend friend = storeFriend("Ann");
        storeMessage(friend, "hello", 2);
        ChatHistoryActivity a = open(friend);
        ViewGroup bar = a.findViewById(R.id.gf);
        // The last toolbar child opens the popup whose first item adds a date row.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        clickPopupItem(0);
        pickDate(a, 2020, 0, 5);
        assertEquals(2, list(a).getAdapter().getItemCount());
        // The date row shows month and day only: the picks 2020, 0, 5 appear as "January 5".
        assertEquals("January 5", rowText(a, 1, R.id.date));

        // Tapping the date row reopens the picker, and the new pick replaces both the shown text
        // and the stored timeLine.
        row(a, 1, R.id.date).performClick();
        idle();
        pickDate(a, 2021, 2, 7);
        assertEquals("March 7", rowText(a, 1, R.id.date));
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(stored(friend).get(1).timeLine);
        assertEquals(2021, date.get(Calendar.YEAR));
        assertEquals(2, date.get(Calendar.MONTH));
        assertEquals(7, date.get(Calendar.DAY_OF_MONTH));
    }

    @Test public void removingTheLastMessageRestoresThePreviousOne() throws Exception {
        ChatHistoryActivity a = open(newFriend());
        type(a, "a", R.id.send);
        type(a, "b", R.id.send);
        // Position 2 holds "b". The popup's second item asks for confirmation before deleting.
        row(a, 2, R.id.bubble).performLongClick();
        idle();
        clickPopupItem(1);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertEquals(2, list(a).getAdapter().getItemCount());
        Friend friend = storedFriend();
        List<Chat> chats = stored(friend);
        assertEquals(2, chats.size());
        assertEquals("a", chats.get(1).message.msg);
        // Deleting the latest message moves lastMessageId back to the previous message, "a".
        assertEquals(chats.get(1).id, friend.lastMessageId);

        // The divider is not the last message, so removing it keeps the link.
        row(a, 0, R.id.date).performLongClick();
        idle();
        clickPopupItem(1);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, stored(friend).size());
        assertEquals(chats.get(1).id, storedFriend().lastMessageId);
    }

    @Test public void tapAndEditOpenTheEditorWithTheMessage() throws Exception {
        Friend friend = storeFriend("Ann");
        Chat chat = storeMessage(friend, "hello", 1);
        ChatHistoryActivity a = open(friend);

        // A tap on the bubble starts ChatEditActivity with the tapped Chat.
        row(a, 0, R.id.bubble).performClick();
        idle();
        Intent tapped = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatEditActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(chat.id, ((Chat) tapped.getParcelableExtra(CHAT)).id);

        row(a, 0, R.id.bubble).performLongClick();
        idle();
        clickPopupItem(0);
        // The popup's edit item starts the editor in a way recorded on the application's shadow
        // rather than the activity's.
        Intent edited = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatEditActivity.class.getName(), edited.getComponent().getClassName());
        assertEquals("hello", ((Chat) edited.getParcelableExtra(CHAT)).message.msg);
    }

    @Test public void headerEditsTheFriendAndBackFinishes() {
        ChatHistoryActivity a = open(newFriend());
        header(a).performClick();
        // Clicking the header starts ChatConfigActivity for a result with request code 101,
        // carrying the friend.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        assertEquals(ChatConfigActivity.class.getName(), request.intent.getComponent().getClassName());

        Friend edited = request.intent.getParcelableExtra(FRIEND);
        edited.name = "Bea";
        edited.status = "away";
        // A result with code 1 and the edited friend must update both header lines and the stored
        // name.
        shadowOf(a).receiveResult(request.intent, 1, new Intent().putExtra(FRIEND, edited));
        idle();
        assertEquals("Bea", headerText(a, 1));
        assertEquals("away", headerText(a, 2));
        assertEquals("Bea", storedFriend().name);

        ((ViewGroup) a.findViewById(R.id.gf)).getChildAt(0).performClick();
        // Toolbar child 0 was clicked as the navigation button, and the screen must finish.
        assertTrue(a.isFinishing());
    }
}
