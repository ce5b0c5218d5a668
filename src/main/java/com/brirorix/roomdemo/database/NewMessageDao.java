/*
 * Declares the queries Room runs on the rule table: all rules in id order, insert, update and
 * delete by primary key, and single-rule lookups by exact received text or by id, which return
 * null when no row matches.
 */
package com.brirorix.roomdemo.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface NewMessageDao {

    @Query("SELECT * FROM NewMessageModel ORDER BY ID")
    List<NewMessageModel> loadAllMessages();

    @Insert
    void insertMessage(NewMessageModel newMessageModel);

    @Update
    void updateMessage(NewMessageModel newMessageModel);

    @Delete
    void delete(NewMessageModel newMessageModel);

    /**
     * SQLite's = compares text case-sensitively, so callers pass the trimmed uppercase form the
     * rules are stored in.
     */
    @Query("SELECT * FROM NewMessageModel WHERE mReceived = ?")
    NewMessageModel loadReplyByMsg(String msg);

    @Query("SELECT * FROM NewMessageModel WHERE id = ?")
    NewMessageModel loadMessageById(int id);
}
