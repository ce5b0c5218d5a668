/*
 * Supplies what Room needs to open the database: the schema of the newMessageModel table, the
 * identity hash Room compares with room_master_table, an invalidation tracker for that table, a
 * full clear, and a lazily built DAO. createOpenHelper wraps a RoomOpenHelper delegate in the
 * configured SQLite helper factory. Room calls it when the database is first opened.
 */
package com.brirorix.roomdemo.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Written by hand in the form Room's annotation processor generates, which this build does not
 * run; Room.databaseBuilder loads it by this name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewAppDatabase_Impl extends NewAppDatabase {
  // Written into room_master_table when the tables are created, and passed as both expected
  // hashes; an existing file holding a different value fails RoomOpenHelper's check.
  private static final String IDENTITY_HASH = "newMessageModel-v1";

  private volatile NewMessageDao _newMessageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version, so an existing file of that version opens
    // without migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns are named after the entity's fields. The two flags are booleans stored as 0 or
        // 1, and mDelay is the reply delay in milliseconds that MsgNotifyService passes to
        // postDelayed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `newMessageModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mReceived` TEXT, `mReply` TEXT, `isActive` INTEGER NOT NULL, `isSimilarity` INTEGER NOT NULL, `mDelay` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads the identity hash from the row with the fixed id 42.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `newMessageModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open handle for Room's own queries and starts change tracking on that same
        // handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no views or shadow tables, so both maps are empty; only newMessageModel is
    // tracked.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "newMessageModel");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread; the tests call this through onDisk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `newMessageModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended: the checkpoint writes the WAL back into the main
      // file, then VACUUM shrinks the file, which SQLite refuses inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NewMessageDao newMessageDao() {
    // Double-checked on the volatile field: the first read skips the lock once the DAO exists, and
    // the second, under the lock, keeps two threads from each building one.
    if (_newMessageDao != null) {
      return _newMessageDao;
    } else {
      synchronized(this) {
        if(_newMessageDao == null) {
          _newMessageDao = new NewMessageDao_Impl(this);
        }
        return _newMessageDao;
      }
    }
  }
}
