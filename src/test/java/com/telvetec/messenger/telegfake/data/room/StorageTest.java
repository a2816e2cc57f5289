/*
 * Exercises the Room storage through ChatDatabase: friend insert, update and delete, two kinds of
 * Chat rows kept under one fid, reopening the file, and the checks made when it is opened.
 * ChatDatabase.getInstance() hands out a cached database, and setting ChatDatabase.instance to
 * null makes the next call open the file again. The reopen, identity-hash and version tests rely
 * on that, after onFile has changed the file directly with SQLite. The last test passes a stored
 * Friend and Chat through one Parcel.
 */
package com.telvetec.messenger.telegfake.data.room;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.telvetec.messenger.telegfake.App;
import com.telvetec.messenger.telegfake.AppTestCase;
import com.telvetec.messenger.telegfake.data.room.dao.ChatDao;
import com.telvetec.messenger.telegfake.data.room.dao.FriendDao;
import com.telvetec.messenger.telegfake.data.room.entity.Chat;
import com.telvetec.messenger.telegfake.data.room.entity.ChatMessage;
import com.telvetec.messenger.telegfake.data.room.entity.Friend;

import java.util.List;

import org.junit.Test;

public class StorageTest extends AppTestCase {

    @Test public void friendsAreInsertedUpdatedAndDeleted() {
        FriendDao dao = ChatDatabase.getInstance().friendDao();
        Friend ann = storeFriend("Ann");
        // storeFriend returns the inserted friend with its generated id, so a positive id shows
        // the insert went through.
        assertTrue(ann.id > 0);
        assertEquals("Ann", dao.getAll().get(0).name);
        ann.name = "Anna";
        // update returns the count of changed rows, so 1 means ann's id matched exactly one row.
        assertEquals(1, dao.update(ann));
        assertEquals("Anna", dao.getAll().get(0).name);
        dao.delete(ann);
        assertTrue(dao.getAll().isEmpty());
    }

    @Test public void dividerAndMessageAreStoredTogether() {
        ChatDao dao = ChatDatabase.getInstance().chatDao();
        // The row built as the divider carries only timeLine and no ChatMessage, while the message
        // row embeds one; both share fid 7 so findByFid returns them together.
        Chat divider = new Chat();
        divider.type = 1;
        divider.fid = 7;
        divider.timeLine = 1_700_000_000_000L;
        Chat message = new Chat();
        message.type = 2;
        message.fid = 7;
        message.message = new ChatMessage();
        message.message.msg = "hi";
        message.message.sendStatus = 3;
        message.message.sendTime = 1_700_000_000_000L;
        message.message.sender = 2;
        // Both rows go in with one call, and the ids come back in argument order, so ids[1]
        // belongs to the message row.
        long[] ids = dao.insert(divider, message);
        assertEquals(2, ids.length);
        assertNotEquals(ids[0], ids[1]);

        List<Chat> rows = dao.findByFid(7);
        assertEquals(2, rows.size());
        // The order findByFid returns is not relied on, so the message row is picked by its id.
        Chat stored = rows.get(0).id == ids[1] ? rows.get(0) : rows.get(1);
        assertEquals(ids[1], stored.id);
        assertEquals("hi", stored.message.msg);
        assertEquals(3, stored.message.sendStatus);
        assertEquals(1_700_000_000_000L, stored.message.sendTime);
        assertEquals(2, stored.message.sender);
        // The remaining row is the divider, whose message must still be null after it is read
        // back.
        assertNull(rows.get(rows.get(0) == stored ? 1 : 0).message);
        assertEquals("hi", dao.findById(ids[1]).message.msg);
        assertNull(dao.findById(ids[0]).message);
        // An id that was never inserted, here 100 past the message id, yields null rather than an
        // exception.
        assertNull(dao.findById(ids[1] + 100));

        stored.message.msg = "y";
        dao.update(stored);
        assertEquals("y", dao.findById(ids[1]).message.msg);
        dao.delete(stored);
        assertNull(dao.findById(ids[1]));
        // Deleting the message row leaves only the divider under fid 7.
        assertEquals(1, dao.findByFid(7).size());
    }

    @Test public void reopenedDatabaseSeesTheSameRows() {
        Friend ann = storeFriend("Ann");
        Chat chat = storeMessage(ann, "hi", 2);
        ChatDatabase first = ChatDatabase.getInstance();
        // Dropping the cached instance forces getInstance to open the file anew, so the reads
        // below see what the first instance wrote.
        ChatDatabase.instance = null;
        assertNotSame(first, ChatDatabase.getInstance());
        assertEquals("Ann", ChatDatabase.getInstance().friendDao().getAll().get(0).name);
        assertEquals("hi", ChatDatabase.getInstance().chatDao().findById(chat.id).message.msg);
    }

    @Test public void changedIdentityHashStopsOpening() {
        ChatDatabase.getInstance();
        // The hash is overwritten behind Room's back, and the next open must then refuse the file
        // with IllegalStateException.
        onFile("UPDATE room_master_table SET identity_hash = 'other'");
        ChatDatabase.instance = null;
        assertThrows(IllegalStateException.class, ChatDatabase::getInstance);
    }

    @Test public void versionChangeDropsTheRows() {
        storeFriend("Ann");
        // After the stored version is overwritten with 3, the next open comes back empty instead
        // of throwing, so a version change drops the rows.
        onFile("PRAGMA user_version = 3");
        ChatDatabase.instance = null;
        assertTrue(ChatDatabase.getInstance().friendDao().getAll().isEmpty());
    }

    @Test public void friendAndChatSurviveOneParcel() {
        Friend friend = storeFriend("Ann");
        // isNew is set only on the object in memory, so its presence after reading shows it
        // travels inside the Parcel.
        friend.isNew = true;
        Chat chat = storeMessage(friend, "hi", 2);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(friend, 0);
        parcel.writeParcelable(chat, 0);
        // The position must be rewound to 0 before reading, and the objects are then read in the
        // order they were written.
        parcel.setDataPosition(0);
        Friend f = parcel.readParcelable(Friend.class.getClassLoader());
        Chat c = parcel.readParcelable(Chat.class.getClassLoader());
        parcel.recycle();
        assertTrue(f.isNew);
        assertEquals("Ann", f.name);
        assertEquals(chat.id, c.id);
        assertEquals("hi", c.message.msg);
        assertEquals(2, c.message.sender);
    }

    private static void onFile(String sql) {
        // The framework API opens the same "telegfake.db" file the app uses, runs one statement
        // and closes it, so the next Room open sees the change.
        String path = App.getContext().getDatabasePath("telegfake.db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql);
        db.close();
    }
}
