/*
 * Supplies the concrete ChatDatabase. Method b builds an anonymous callback whose bodies drop the
 * ChatEntity and FriendEntity tables, create them and record an identity hash, hand the opened
 * handle to the inherited fields and notify the inherited list, and compare each table's actual
 * columns with an expected description, throwing on any mismatch. That callback is chained with
 * values from the passed configuration and handed to configuration.a to produce the result. The
 * two DAO getters create one ChatDaoImpl and one FriendDaoImpl per database object on first use
 * and return that same object afterwards.
 */
package com.telvetec.messenger.telegfake.data.room;

import android.arch.b.b.d;
import android.arch.b.b.h;

import com.telvetec.messenger.telegfake.data.room.dao.ChatDao;
import com.telvetec.messenger.telegfake.data.room.dao.ChatDaoImpl;
import com.telvetec.messenger.telegfake.data.room.dao.FriendDao;
import com.telvetec.messenger.telegfake.data.room.dao.FriendDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class ChatDatabase_Impl extends ChatDatabase {
  /**
   * Both DAO fields are volatile, so the unlocked null checks in chatDao and friendDao only see a
   * reference once another thread has finished assigning it.
   */
  private volatile ChatDao _chatDao;

  private volatile FriendDao _friendDao;

  @Override
  protected android.arch.b.a.c b(android.arch.b.b.a_2 configuration) {
    // The string passed after this callback is the same literal that callback b writes into
    // room_master_table row 42, so the two should be kept in step when the tables change.
    final h _openCallback = new h(configuration, new h.a_2(4) {
      @Override
      public void a(android.arch.b.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `ChatEntity`");
        _db.c("DROP TABLE IF EXISTS `FriendEntity`");
      }

      @Override
      public void b(android.arch.b.a.b_2 _db) {
        // Each column's type and NOT NULL flag must agree with the map that callback e builds for
        // the same table, otherwise the comparison in e fails and throws.
        _db.c("CREATE TABLE IF NOT EXISTS `ChatEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fid` INTEGER NOT NULL, `type` INTEGER NOT NULL, `timeLine` INTEGER NOT NULL, `preId` INTEGER NOT NULL, `msg` TEXT, `sendStatus` INTEGER, `sendTime` INTEGER, `sender` INTEGER)");
        _db.c("CREATE TABLE IF NOT EXISTS `FriendEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `lastSeen` INTEGER NOT NULL, `avatar` TEXT, `lastMsg` TEXT, `status` TEXT, `statusViewId` INTEGER NOT NULL, `lastChatId` INTEGER NOT NULL)");
        // The row key is fixed at 42, and INSERT OR REPLACE keeps that one row unique if this body
        // runs again.
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8af75294647b4a18dac3acfa5b73b311\")");
      }

      @Override
      public void c(android.arch.b.a.b_2 _db) {
        // The handle is stored in the inherited field a before a(_db) runs and before each element
        // of list b is called, so all of them see it already assigned.
        ChatDatabase_Impl.this.a = _db;
        ChatDatabase_Impl.this.a(_db);
        if (ChatDatabase_Impl.this.b != null) {
          // The size is read once before looping, so elements appended during iteration are not
          // visited, and a null list skips the loop entirely.
          for (int _i = 0, _size = ChatDatabase_Impl.this.b.size(); _i < _size; _i++) {
            ChatDatabase_Impl.this.b.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void d(android.arch.b.a.b_2 _db) {
        // Calls a(_db) on each element, whereas body c calls b(_db) on them.
        if (ChatDatabase_Impl.this.b != null) {
          for (int _i = 0, _size = ChatDatabase_Impl.this.b.size(); _i < _size; _i++) {
            ChatDatabase_Impl.this.b.get(_i).a(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b_2 _db) {
        // Describes ChatEntity as body b creates it: the boolean is true exactly for the NOT NULL
        // columns, and the trailing number is 1 only for id, the primary key, and 0 for the other
        // eight.
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsChatEntity = new HashMap<String, android.arch.b.b.b.a_2.a_3>(9);
        _columnsChatEntity.put("id", new android.arch.b.b.b.a_2.a_3("id", "INTEGER", true, 1));
        _columnsChatEntity.put("fid", new android.arch.b.b.b.a_2.a_3("fid", "INTEGER", true, 0));
        _columnsChatEntity.put("type", new android.arch.b.b.b.a_2.a_3("type", "INTEGER", true, 0));
        _columnsChatEntity.put("timeLine", new android.arch.b.b.b.a_2.a_3("timeLine", "INTEGER", true, 0));
        _columnsChatEntity.put("preId", new android.arch.b.b.b.a_2.a_3("preId", "INTEGER", true, 0));
        _columnsChatEntity.put("msg", new android.arch.b.b.b.a_2.a_3("msg", "TEXT", false, 0));
        _columnsChatEntity.put("sendStatus", new android.arch.b.b.b.a_2.a_3("sendStatus", "INTEGER", false, 0));
        _columnsChatEntity.put("sendTime", new android.arch.b.b.b.a_2.a_3("sendTime", "INTEGER", false, 0));
        _columnsChatEntity.put("sender", new android.arch.b.b.b.a_2.a_3("sender", "INTEGER", false, 0));
        // Both sets are empty because the CREATE statements declare no foreign keys and no
        // indices.
        final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysChatEntity = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
        final HashSet<android.arch.b.b.b.a_2.d> _indicesChatEntity = new HashSet<android.arch.b.b.b.a_2.d>(0);
        final android.arch.b.b.b.a_2 _infoChatEntity = new android.arch.b.b.b.a_2("ChatEntity", _columnsChatEntity, _foreignKeysChatEntity, _indicesChatEntity);
        final android.arch.b.b.b.a_2 _existingChatEntity = android.arch.b.b.b.a_2.a(_db, "ChatEntity");
        // When the expected description differs from the one read from the open database, it
        // throws with both printed so the mismatch is visible.
        if (! _infoChatEntity.equals(_existingChatEntity)) {
          throw new IllegalStateException("Migration didn't properly handle ChatEntity(com.telvetec.messenger.telegfake.data.room.entity.ChatEntity).\n"
                  + " Expected:\n" + _infoChatEntity + "\n"
                  + " Found:\n" + _existingChatEntity);
        }
        // FriendEntity is checked the same way, with eight entries matching the eight columns
        // created in body b.
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsFriendEntity = new HashMap<String, android.arch.b.b.b.a_2.a_3>(8);
        _columnsFriendEntity.put("id", new android.arch.b.b.b.a_2.a_3("id", "INTEGER", true, 1));
        _columnsFriendEntity.put("name", new android.arch.b.b.b.a_2.a_3("name", "TEXT", false, 0));
        _columnsFriendEntity.put("lastSeen", new android.arch.b.b.b.a_2.a_3("lastSeen", "INTEGER", true, 0));
        _columnsFriendEntity.put("avatar", new android.arch.b.b.b.a_2.a_3("avatar", "TEXT", false, 0));
        _columnsFriendEntity.put("lastMsg", new android.arch.b.b.b.a_2.a_3("lastMsg", "TEXT", false, 0));
        _columnsFriendEntity.put("status", new android.arch.b.b.b.a_2.a_3("status", "TEXT", false, 0));
        _columnsFriendEntity.put("statusViewId", new android.arch.b.b.b.a_2.a_3("statusViewId", "INTEGER", true, 0));
        _columnsFriendEntity.put("lastChatId", new android.arch.b.b.b.a_2.a_3("lastChatId", "INTEGER", true, 0));
        final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysFriendEntity = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
        final HashSet<android.arch.b.b.b.a_2.d> _indicesFriendEntity = new HashSet<android.arch.b.b.b.a_2.d>(0);
        final android.arch.b.b.b.a_2 _infoFriendEntity = new android.arch.b.b.b.a_2("FriendEntity", _columnsFriendEntity, _foreignKeysFriendEntity, _indicesFriendEntity);
        final android.arch.b.b.b.a_2 _existingFriendEntity = android.arch.b.b.b.a_2.a(_db, "FriendEntity");
        if (! _infoFriendEntity.equals(_existingFriendEntity)) {
          throw new IllegalStateException("Migration didn't properly handle FriendEntity(com.telvetec.messenger.telegfake.data.room.entity.FriendEntity).\n"
                  + " Expected:\n" + _infoFriendEntity + "\n"
                  + " Found:\n" + _existingFriendEntity);
        }
      }
    }, "8af75294647b4a18dac3acfa5b73b311");
    // Chains configuration.b, configuration.c and the callback above into one configuration
    // object, which configuration.a then turns into the returned value.
    final android.arch.b.a.c.b_2 _sqliteConfig = android.arch.b.a.c.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  protected d c() {
    // Passes this database together with the names of both tables.
    return new d(this, "ChatEntity","FriendEntity");
  }

  @Override
  public ChatDao chatDao() {
    // The outer check avoids locking once the DAO exists, and the inner check under this object's
    // lock stops two racing threads from each creating a ChatDaoImpl.
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDaoImpl(this);
        }
        return _chatDao;
      }
    }
  }

  @Override
  public FriendDao friendDao() {
    // Same double-checked pattern as chatDao, yielding one FriendDaoImpl per database object.
    if (_friendDao != null) {
      return _friendDao;
    } else {
      synchronized(this) {
        if(_friendDao == null) {
          _friendDao = new FriendDaoImpl(this);
        }
        return _friendDao;
      }
    }
  }
}
