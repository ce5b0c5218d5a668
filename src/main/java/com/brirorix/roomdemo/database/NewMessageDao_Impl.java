/*
 * Implements NewMessageDao on top of a RoomDatabase, storing NewMessageModel rows in the
 * newMessageModel table. The constructor builds three statement adapters: insert, delete by id,
 * and full-row update by id. Their bind methods map model fields to SQL parameters in column
 * order. The insert, delete and update methods each run one adapter inside its own transaction.
 * The three load methods acquire a RoomSQLiteQuery, copy cursor columns by name into new models,
 * and always close the cursor and release the query in a finally block; booleans are stored as 1/0
 * and read back as nonzero-is-true.
 */
package com.brirorix.roomdemo.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewMessageDao_Impl implements NewMessageDao {
  // Shared by every adapter and query; supplies the transactions and runs the SELECTs.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNewMessageModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNewMessageModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNewMessageModel;

  public NewMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewMessageModel = new EntityInsertionAdapter<NewMessageModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next key. For example, a
        // model built with the five-argument constructor has id 0 and gets a fresh id, while a
        // model with id 7 is inserted as 7, and ABORT fails the statement if 7 already exists.
        return "INSERT OR ABORT INTO `newMessageModel`(`id`,`mReceived`,`mReply`,`isActive`,`isSimilarity`,`mDelay`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewMessageModel value) {
        // Parameter indexes are 1-based and follow the column list of the INSERT. The id is bound
        // even when it is 0, so that nullif can test it.
        stmt.bindLong(1, value.getId());
        // A null Java string has to be bound with bindNull, because bindString takes only a value.
        if (value.mReceived == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mReceived);
        }
        if (value.mReply == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mReply);
        }
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 or 0.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSimilarity() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.mDelay);
      }
    };
    this.__deletionAdapterOfNewMessageModel = new EntityDeletionOrUpdateAdapter<NewMessageModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, and the model's other fields play no part.
        return "DELETE FROM `newMessageModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewMessageModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNewMessageModel = new EntityDeletionOrUpdateAdapter<NewMessageModel>(__db) {
      @Override
      public String createQuery() {
        // The id is both written and used in WHERE, so the row keeps its id. A model whose id
        // matches no row changes nothing.
        return "UPDATE OR ABORT `newMessageModel` SET `id` = ?,`mReceived` = ?,`mReply` = ?,`isActive` = ?,`isSimilarity` = ?,`mDelay` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewMessageModel value) {
        stmt.bindLong(1, value.getId());
        if (value.mReceived == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mReceived);
        }
        if (value.mReply == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mReply);
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSimilarity() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.mDelay);
        // This WHERE parameter takes the same id as parameter 1; if the two ever differed, the row
        // would be re-keyed.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insertMessage(final NewMessageModel newMessageModel) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      // Nothing here writes the new row id back into the model, so a model inserted with id 0
      // still holds 0 afterwards.
      __insertionAdapterOfNewMessageModel.insert(newMessageModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NewMessageModel newMessageModel) {
    __db.beginTransaction();
    try {
      // Binds the id and runs the DELETE. An id with no matching row deletes nothing and is not
      // treated as an error.
      __deletionAdapterOfNewMessageModel.handle(newMessageModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(final NewMessageModel newMessageModel) {
    __db.beginTransaction();
    try {
      // UPDATE OR ABORT fails the statement, and so rolls back this transaction, if the new values
      // break a table constraint.
      __updateAdapterOfNewMessageModel.handle(newMessageModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NewMessageModel> loadAllMessages() {
    // SQLite table names are case-insensitive, so NewMessageModel finds the newMessageModel table.
    // ORDER BY ID returns rows in ascending key order.
    final String _sql = "SELECT * FROM NewMessageModel ORDER BY ID";
    // The query has no parameters, so nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws if the
      // table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMReceived = _cursor.getColumnIndexOrThrow("mReceived");
      final int _cursorIndexOfMReply = _cursor.getColumnIndexOrThrow("mReply");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfIsSimilarity = _cursor.getColumnIndexOrThrow("isSimilarity");
      final int _cursorIndexOfMDelay = _cursor.getColumnIndexOrThrow("mDelay");
      // Sized to the row count. An empty table yields an empty list, never null.
      final List<NewMessageModel> _result = new ArrayList<NewMessageModel>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0. The loop
      // ends after the last row.
      while(_cursor.moveToNext()) {
        final NewMessageModel _item;
        _item = new NewMessageModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMReceived;
        // getString gives null for a NULL column, so a missing message comes back as null.
        _tmpMReceived = _cursor.getString(_cursorIndexOfMReceived);
        _item.mReceived = _tmpMReceived;
        final String _tmpMReply;
        _tmpMReply = _cursor.getString(_cursorIndexOfMReply);
        _item.mReply = _tmpMReply;
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        // Any nonzero value reads as true, matching the 1/0 written by bind.
        _tmpIsActive = _tmp != 0;
        _item.setActive(_tmpIsActive);
        final boolean _tmpIsSimilarity;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSimilarity);
        _tmpIsSimilarity = _tmp_1 != 0;
        _item.setSimilarity(_tmpIsSimilarity);
        final int _tmpMDelay;
        _tmpMDelay = _cursor.getInt(_cursorIndexOfMDelay);
        _item.mDelay = _tmpMDelay;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if reading throws. release hands the query back to Room's pool, so _statement
      // must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NewMessageModel loadReplyByMsg(final String msg) {
    // In SQL, NULL = NULL is not true, so a null msg matches no row and the method returns null.
    final String _sql = "SELECT * FROM NewMessageModel WHERE mReceived = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msg);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMReceived = _cursor.getColumnIndexOrThrow("mReceived");
      final int _cursorIndexOfMReply = _cursor.getColumnIndexOrThrow("mReply");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfIsSimilarity = _cursor.getColumnIndexOrThrow("isSimilarity");
      final int _cursorIndexOfMDelay = _cursor.getColumnIndexOrThrow("mDelay");
      final NewMessageModel _result;
      // Only the first matching row is read. With duplicate mReceived values, which row comes
      // first is not fixed, since the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new NewMessageModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMReceived;
        _tmpMReceived = _cursor.getString(_cursorIndexOfMReceived);
        _result.mReceived = _tmpMReceived;
        final String _tmpMReply;
        _tmpMReply = _cursor.getString(_cursorIndexOfMReply);
        _result.mReply = _tmpMReply;
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _result.setActive(_tmpIsActive);
        final boolean _tmpIsSimilarity;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSimilarity);
        _tmpIsSimilarity = _tmp_1 != 0;
        _result.setSimilarity(_tmpIsSimilarity);
        final int _tmpMDelay;
        _tmpMDelay = _cursor.getInt(_cursorIndexOfMDelay);
        _result.mDelay = _tmpMDelay;
      } else {
        // No row has this received text.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NewMessageModel loadMessageById(final int id) {
    // id is the primary key, so at most one row can match.
    final String _sql = "SELECT * FROM NewMessageModel WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id widens to long for binding.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMReceived = _cursor.getColumnIndexOrThrow("mReceived");
      final int _cursorIndexOfMReply = _cursor.getColumnIndexOrThrow("mReply");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfIsSimilarity = _cursor.getColumnIndexOrThrow("isSimilarity");
      final int _cursorIndexOfMDelay = _cursor.getColumnIndexOrThrow("mDelay");
      final NewMessageModel _result;
      if(_cursor.moveToFirst()) {
        _result = new NewMessageModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMReceived;
        _tmpMReceived = _cursor.getString(_cursorIndexOfMReceived);
        _result.mReceived = _tmpMReceived;
        final String _tmpMReply;
        _tmpMReply = _cursor.getString(_cursorIndexOfMReply);
        _result.mReply = _tmpMReply;
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _result.setActive(_tmpIsActive);
        final boolean _tmpIsSimilarity;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSimilarity);
        _tmpIsSimilarity = _tmp_1 != 0;
        _result.setSimilarity(_tmpIsSimilarity);
        final int _tmpMDelay;
        _tmpMDelay = _cursor.getInt(_cursorIndexOfMDelay);
        _result.mDelay = _tmpMDelay;
      } else {
        // No row has this id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
