/*
 * Maps Chat objects to ChatEntity rows and back. The constructor builds three statement adapters
 * that bind a Chat's fields, flattening its optional ChatMessage into the msg, sendStatus,
 * sendTime and sender columns, while the two queries rebuild Chat objects from a cursor. Each
 * write method calls __db.f() first, reaches __db.h() only after its adapter returns without
 * throwing, and calls __db.g() in a finally block. Queries close the cursor and call
 * _statement.b() in finally, so both happen whether reading returns or throws.
 */
package com.telvetec.messenger.telegfake.data.room.dao;

import android.arch.b.b.b_2;
import android.arch.b.b.c;
import android.arch.b.b.f;
import android.arch.b.b.i;
import android.database.Cursor;

import com.telvetec.messenger.telegfake.data.room.entity.Chat;
import com.telvetec.messenger.telegfake.data.room.entity.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatDaoImpl implements ChatDao {
  private final f __db;

  private final c __insertionAdapterOfChat;

  private final b_2 __deletionAdapterOfChat;

  private final b_2 __updateAdapterOfChat;

  public ChatDaoImpl(f __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, letting AUTOINCREMENT pick a new key, while a
    // nonzero id inserts or replaces that exact row: id 0 adds a fresh row, id 7 overwrites row 7.
    this.__insertionAdapterOfChat = new c<Chat>(__db) {
      @Override
      public String a() {
        return "INSERT OR REPLACE INTO `ChatEntity`(`id`,`fid`,`type`,`timeLine`,`preId`,`msg`,`sendStatus`,`sendTime`,`sender`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(android.arch.b.a.f stmt, Chat value) {
        stmt.a(1, value.id);
        stmt.a(2, value.fid);
        stmt.a(3, value.type);
        stmt.a(4, value.timeLine);
        stmt.a(5, value.preId);
        // A null message binds NULL to all four message columns; a present message binds msg as
        // NULL only when its text is null and binds the other three fields directly.
        final ChatMessage _tmpMessage = value.message;
        if (_tmpMessage != null) {
          if (_tmpMessage.msg == null) {
            stmt.a(6);
          } else {
            stmt.a(6, _tmpMessage.msg);
          }
          stmt.a(7, _tmpMessage.sendStatus);
          stmt.a(8, _tmpMessage.sendTime);
          stmt.a(9, _tmpMessage.sender);
        } else {
          stmt.a(6);
          stmt.a(7);
          stmt.a(8);
          stmt.a(9);
        }
      }
    };
    // Deletion matches on id alone, so the other fields of the passed Chat have no effect.
    this.__deletionAdapterOfChat = new b_2<Chat>(__db) {
      @Override
      public String a() {
        return "DELETE FROM `ChatEntity` WHERE `id` = ?";
      }

      @Override
      public void a(android.arch.b.a.f stmt, Chat value) {
        stmt.a(1, value.id);
      }
    };
    // Every column is rewritten, id included, but parameter 10 binds the same value.id to the
    // WHERE clause, so a row's id never changes through this statement.
    this.__updateAdapterOfChat = new b_2<Chat>(__db) {
      @Override
      public String a() {
        return "UPDATE OR ABORT `ChatEntity` SET `id` = ?,`fid` = ?,`type` = ?,`timeLine` = ?,`preId` = ?,`msg` = ?,`sendStatus` = ?,`sendTime` = ?,`sender` = ? WHERE `id` = ?";
      }

      @Override
      public void a(android.arch.b.a.f stmt, Chat value) {
        stmt.a(1, value.id);
        stmt.a(2, value.fid);
        stmt.a(3, value.type);
        stmt.a(4, value.timeLine);
        stmt.a(5, value.preId);
        final ChatMessage _tmpMessage = value.message;
        if (_tmpMessage != null) {
          if (_tmpMessage.msg == null) {
            stmt.a(6);
          } else {
            stmt.a(6, _tmpMessage.msg);
          }
          stmt.a(7, _tmpMessage.sendStatus);
          stmt.a(8, _tmpMessage.sendTime);
          stmt.a(9, _tmpMessage.sender);
        } else {
          stmt.a(6);
          stmt.a(7);
          stmt.a(8);
          stmt.a(9);
        }
        stmt.a(10, value.id);
      }
    };
  }

  @Override
  public List<Chat> findByFid(long fid) {
    final String _sql = "SELECT * FROM ChatEntity WHERE fid = ?";
    // The statement holds one placeholder, bound at index 1 to fid.
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, fid);
    final Cursor _cursor = __db.a(_statement);
    try {
      // Column positions are looked up once before the loop, and getColumnIndexOrThrow throws if
      // the result lacks any of the nine columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFid = _cursor.getColumnIndexOrThrow("fid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTimeLine = _cursor.getColumnIndexOrThrow("timeLine");
      final int _cursorIndexOfPreId = _cursor.getColumnIndexOrThrow("preId");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfSendStatus = _cursor.getColumnIndexOrThrow("sendStatus");
      final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("sendTime");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      // The list is presized to the row count, and no matching rows give an empty list, never
      // null.
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chat _item;
        ChatMessage _tmpMessage;
        // A ChatMessage is built when at least one of the four message columns is non-null; only
        // when all four are NULL does the Chat keep a null message, mirroring how the insert
        // adapter stores a null message.
        if (! (_cursor.isNull(_cursorIndexOfMsg) && _cursor.isNull(_cursorIndexOfSendStatus) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfSender))) {
          _tmpMessage = new ChatMessage();
          _tmpMessage.msg = _cursor.getString(_cursorIndexOfMsg);
          _tmpMessage.sendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
          _tmpMessage.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
          _tmpMessage.sender = _cursor.getInt(_cursorIndexOfSender);
        }  else  {
          _tmpMessage = null;
        }
        _item = new Chat();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.fid = _cursor.getLong(_cursorIndexOfFid);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.timeLine = _cursor.getLong(_cursorIndexOfTimeLine);
        _item.preId = _cursor.getLong(_cursorIndexOfPreId);
        _item.message = _tmpMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public long[] insert(Chat... chat) {
    __db.f();
    try {
      // Returns the array the insertion adapter gives for these Chats; if the adapter throws, h()
      // is skipped but g() still runs.
      long[] _result = __insertionAdapterOfChat.a(chat);
      __db.h();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public Chat findById(long id) {
    // Since id is the primary key, LIMIT 1 returns at most one row, and when moveToFirst finds
    // none the method returns null.
    final String _sql = "SELECT * FROM ChatEntity WHERE id = ? LIMIT 1";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, id);
    final Cursor _cursor = __db.a(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFid = _cursor.getColumnIndexOrThrow("fid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTimeLine = _cursor.getColumnIndexOrThrow("timeLine");
      final int _cursorIndexOfPreId = _cursor.getColumnIndexOrThrow("preId");
      final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
      final int _cursorIndexOfSendStatus = _cursor.getColumnIndexOrThrow("sendStatus");
      final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("sendTime");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final Chat _result;
      if(_cursor.moveToFirst()) {
        final ChatMessage _tmpMessage;
        // The same all-four-NULL rule as in findByFid decides whether message is null.
        if (_cursor.isNull(_cursorIndexOfMsg) && _cursor.isNull(_cursorIndexOfSendStatus) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfSender)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = new ChatMessage();
          _tmpMessage.msg = _cursor.getString(_cursorIndexOfMsg);
          _tmpMessage.sendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
          _tmpMessage.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
          _tmpMessage.sender = _cursor.getInt(_cursorIndexOfSender);
        }
        _result = new Chat();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.fid = _cursor.getLong(_cursorIndexOfFid);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.timeLine = _cursor.getLong(_cursorIndexOfTimeLine);
        _result.preId = _cursor.getLong(_cursorIndexOfPreId);
        _result.message = _tmpMessage;
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public void update(Chat... chats) {
    __db.f();
    try {
      // The update statement ends with WHERE id = ?, so a Chat whose id matches no row changes
      // nothing and raises no error here.
      __updateAdapterOfChat.a(chats);
      __db.h();
    } finally {
      __db.g();
    }
  }

  @Override
  public void delete(Chat... chat) {
    __db.f();
    try {
      // Follows the same f, h, g ordering as insert and update, so a throwing adapter skips h().
      __deletionAdapterOfChat.a(chat);
      __db.h();
    } finally {
      __db.g();
    }
  }
}
