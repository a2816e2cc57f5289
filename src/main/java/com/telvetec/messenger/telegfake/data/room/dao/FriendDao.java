/*
 * Declares reading every Friend plus insert, update and delete over any number of Friend objects,
 * with insert returning a List of Long and update an int.
 */
package com.telvetec.messenger.telegfake.data.room.dao;

import com.telvetec.messenger.telegfake.data.room.entity.Friend;

import java.util.List;

public interface FriendDao {

    List<Friend> getAll();

    List<Long> insert(Friend... friends);

    int update(Friend... friends);

    void delete(Friend... friends);

}
