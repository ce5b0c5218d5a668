package com.brirorix.roomdemo

import android.content.ComponentName
import android.os.Looper
import android.provider.Settings

import androidx.recyclerview.widget.RecyclerView

import com.brirorix.roomdemo.activities.MainActivity
import com.brirorix.roomdemo.database.AppExecutors
import com.brirorix.roomdemo.database.NewAppDatabase
import com.brirorix.roomdemo.database.NewMessageDao
import com.brirorix.roomdemo.notifications.MsgNotifyService

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

/** Runs block on the app's disk executor, after the work already queued there, and returns its result. */
fun <T> onDisk(block: () -> T): T {
    // get blocks until the block has run, and rethrows any exception wrapped in
    // ExecutionException.
    val task = FutureTask(Callable(block))
    AppExecutors.getInstance().diskIO().execute(task)
    return task.get()
}

/** Lets queued disk work and the main-thread work it hands back run, nested hand-offs included. */
fun settle() = repeat(3) {
    // Three rounds cover hand-offs up to three deep between the disk and main threads.
    onDisk {}
    shadowOf(Looper.getMainLooper()).idle()
}

fun dao(): NewMessageDao = NewAppDatabase.getInstance(RuntimeEnvironment.getApplication()).newMessageDao()

/**
 * clearAllTables refuses to run on the main thread.
 */
fun clearDatabase() = onDisk { NewAppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables() }

/**
 * Sets the app's notification access as the system settings screen records it; "off" is an empty
 * list, since NotificationManagerCompat keeps the last list it read while the setting is unset.
 */
fun setNotificationAccess(granted: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
        if (granted) ComponentName(app, MsgNotifyService::class.java).flattenToString() else "")
}

/** MainActivity's rule list, laid out so that its rows exist. */
fun ruleList(activity: MainActivity): RecyclerView = activity.findViewById<RecyclerView>(R.id.recyclerView).apply {
    // A MeasureSpec of 0 is UNSPECIFIED; the layout gives 480 by 800 px, so rows past that are
    // never created.
    measure(0, 0)
    layout(0, 0, 480, 800)
}
