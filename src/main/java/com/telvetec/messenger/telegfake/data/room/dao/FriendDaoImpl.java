/*
 * Reads and writes Friend objects in the FriendEntity table through three statement adapters built
 * once in the constructor. Each adapter pairs an SQL string from a() with a binder a(stmt, value)
 * that fills the placeholders from one Friend. getAll runs a plain query and copies each cursor
 * row back into a new Friend by column name. insert, update and delete pass the whole varargs
 * array to their adapter in one call. __db.f() runs first, h() runs only after the adapter has
 * returned, and g() always runs from finally.
 */
package com.telvetec.messenger.telegfake.data.room.dao;

import android.arch.b.b.b_2;
import android.arch.b.b.c;
import android.arch.b.b.f;
import android.arch.b.b.i;
import android.database.Cursor;

import com.telvetec.messenger.telegfake.data.room.entity.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Friend onto FriendEntity rows: lastSeen holds lastSeenTime, statusViewId holds statusId and
 * lastChatId holds lastMessageId. lastMsg has no field and is always NULL. Every write is wrapped in
 * __db.f(), h() and g().
 */
public class FriendDaoImpl implements FriendDao {
  /**
   * Passed to all three adapters and used for every query and write in this class.
   */
  private final f __db;

  private final c __insertionAdapterOfFriend;

  private final b_2 __deletionAdapterOfFriend;

  private final b_2 __updateAdapterOfFriend;

  /**
   * The adapters are built eagerly so that every call reuses the same three objects.
   */
  public FriendDaoImpl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfFriend = new c<Friend>(__db) {
      @Override
      public String a() {
        // nullif turns an id of 0 into NULL, so AUTOINCREMENT picks a new id. With OR REPLACE, any
        // other id overwrites the existing row. Bind positions 1 to 8 follow this column order.
        return "INSERT OR REPLACE INTO `FriendEntity`(`id`,`name`,`lastSeen`,`avatar`,`lastMsg`,`status`,`statusViewId`,`lastChatId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void a(android.arch.b.a.f stmt, Friend value) {
        // A new Friend has id 0 by Java default, which the nullif in the SQL turns into a newly
        // chosen id.
        stmt.a(1, value.id);
        if (value.name == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.name);
        }
        // lastSeenTime, statusId and lastMessageId are primitives, so they are always bound as
        // numbers, and a Friend that never set them stores 0.
        stmt.a(3, value.lastSeenTime);
        if (value.avatar == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.avatar);
        }
        // No Friend field maps onto lastMsg, so it is always written as NULL.
        stmt.a(5);
        if (value.status == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.status);
        }
        stmt.a(7, value.statusId);
        stmt.a(8, value.lastMessageId);
      }
    };
    this.__deletionAdapterOfFriend = new b_2<Friend>(__db) {
      @Override
      public String a() {
        return "DELETE FROM `FriendEntity` WHERE `id` = ?";
      }

      @Override
      public void a(android.arch.b.a.f stmt, Friend value) {
        stmt.a(1, value.id);
      }
    };
    this.__updateAdapterOfFriend = new b_2<Friend>(__db) {
      @Override
      public String a() {
        // The WHERE id is bound at position 9. If no row has that id, nothing changes and the
        // count is 0.
        return "UPDATE OR ABORT `FriendEntity` SET `id` = ?,`name` = ?,`lastSeen` = ?,`avatar` = ?,`lastMsg` = ?,`status` = ?,`statusViewId` = ?,`lastChatId` = ? WHERE `id` = ?";
      }

      @Override
      public void a(android.arch.b.a.f stmt, Friend value) {
        stmt.a(1, value.id);
        if (value.name == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.name);
        }
        stmt.a(3, value.lastSeenTime);
        if (value.avatar == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.avatar);
        }
        // Same as insert: no field maps onto lastMsg, so it stays NULL.
        stmt.a(5);
        if (value.status == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.status);
        }
        stmt.a(7, value.statusId);
        stmt.a(8, value.lastMessageId);
        // Position 9 repeats the id from position 1, so the id itself never changes.
        stmt.a(9, value.id);
      }
    };
  }

  @Override
  public List<Friend> getAll() {
    // No ORDER BY, so row order is not fixed. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM FriendEntity";
    final i _statement = i.a(_sql, 0);
    final Cursor _cursor = __db.a(_statement);
    try {
      // Indices are looked up by column name, and three differ from the field names (lastSeen,
      // statusViewId, lastChatId). A missing column throws before any row is read. lastMsg is
      // never read, and isNew and lastChat keep their defaults.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastSeenTime = _cursor.getColumnIndexOrThrow("lastSeen");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusViewId");
      final int _cursorIndexOfLastMessageId = _cursor.getColumnIndexOrThrow("lastChatId");
      final List<Friend> _result = new ArrayList<Friend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Friend _item;
        _item = new Friend();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.lastSeenTime = _cursor.getLong(_cursorIndexOfLastSeenTime);
        _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.statusId = _cursor.getInt(_cursorIndexOfStatusId);
        _item.lastMessageId = _cursor.getLong(_cursorIndexOfLastMessageId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  /**
   * Returns one id per friend, in argument order, copied from the adapter's long array. No friends
   * give an empty list. Callers take the new id from this result, as storeFriend in the test base
   * does.
   */
  @Override
  public List<Long> insert(Friend... friends) {
    __db.f();
    try {
      final long[] _ids = __insertionAdapterOfFriend.a(friends);
      final List<Long> _result = new ArrayList<Long>(_ids.length);
      for (long _id : _ids) {
        _result.add(_id);
      }
      // h() sits after the adapter call and before the return, so it is skipped when the adapter
      // throws, while g() in finally runs either way.
      __db.h();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public int update(Friend... friends) {
    // _total starts at 0 and takes the adapter's count for all friends in a single step.
    int _total = 0;
    __db.f();
    try {
      _total += __updateAdapterOfFriend.a(friends);
      __db.h();
      return _total;
    } finally {
      __db.g();
    }
  }

  @Override
  public void delete(Friend... friends) {
    __db.f();
    try {
      // Rows are matched on id alone; other fields of the passed Friend are ignored.
      __deletionAdapterOfFriend.a(friends);
      __db.h();
    } finally {
      __db.g();
    }
  }
}
