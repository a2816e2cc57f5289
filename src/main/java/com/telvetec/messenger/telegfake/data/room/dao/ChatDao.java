/*
 * Declares lookups of Chat rows by fid or by id, plus insert, update and delete, each taking any
 * number of Chat objects.
 */
package com.telvetec.messenger.telegfake.data.room.dao;

import com.telvetec.messenger.telegfake.data.room.entity.Chat;

import java.util.List;

public interface ChatDao {
    List<Chat> findByFid(long fid);

    long[] insert(Chat... chat);

    Chat findById(long id);

    void update(Chat... chats);

    void delete(Chat... chat);
}
