/*
 * Opens the Room database file "messages" on first use and hands out its rule DAO; every caller of
 * getInstance shares that one instance. The build happens under LOCK, so two threads can't each
 * open one.
 */
package com.brirorix.roomdemo.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {NewMessageModel.class}, version = 1, exportSchema = false)
public abstract class NewAppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "messages";
    private static final Object LOCK = new Object();
    private static NewAppDatabase sInstance;

    public static NewAppDatabase getInstance(Context context) {
        synchronized (LOCK) {
            if (sInstance == null) {
                // Using the application context keeps the database from holding on to whichever
                // activity asked first.
                sInstance = Room.databaseBuilder(context.getApplicationContext(),
                        NewAppDatabase.class, DATABASE_NAME).build();
            }
        }
        return sInstance;
    }

    public abstract NewMessageDao newMessageDao();
}
