package com.brirorix.roomdemo.notifications

import android.app.Notification
import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

import com.brirorix.roomdemo.database.AppExecutors
import com.brirorix.roomdemo.database.NewAppDatabase

import java.util.Locale

/**
 * Answers a posted message notification with the reply of the active rule that matches its
 * text, after the rule's delay, through the notification's reply action.
 */
class MsgNotifyService : NotificationListenerService() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // Only notifications with a reply field can be answered; all others are ignored.
        val action = sbn.notification.actions?.firstOrNull { !it.remoteInputs.isNullOrEmpty() } ?: return
        val text = sbn.notification.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: return
        // Rules are stored in uppercase, so matching ignores the sender's case.
        val received = text.uppercase(Locale.getDefault())
        // Getting the DAO reads no data, so it may run here on the main thread.
        val dao = NewAppDatabase.getInstance(applicationContext).newMessageDao()

        // Room rejects database work on the main thread.
        AppExecutors.getInstance().diskIO().execute {
            // Exact rules match the trimmed text, as NewEditActivity stores it; similarity rules
            // match any text that contains theirs.
            val rule = dao.loadReplyByMsg(received.trim())?.takeIf { it.isActive() }
                ?: dao.loadAllMessages().firstOrNull {
                    // An inactive exact rule falls through to this search, where the lowest id
                    // wins; "What is the price?" contains PRICE.
                    it.isActive() && it.isSimilarity() && received.contains(it.getmReceived())
                }
                ?: return@execute
            // The delay is in ms and runs on the main thread: 5000 sends the reply after 5 s.
            handler.postDelayed({ sendReply(action, rule.getmReply()) }, rule.getmDelay().toLong())
        }
    }

    private fun sendReply(action: Notification.Action, reply: String) {
        val results = Bundle()
        // Every reply field gets the same text.
        for (input in action.remoteInputs) {
            results.putCharSequence(input.resultKey, reply)
        }
        val fillIn = Intent()
        RemoteInput.addResultsToIntent(action.remoteInputs, fillIn, results)
        // The fill-in intent carries the results for the receiving app to read.
        action.actionIntent.send(this, 0, fillIn)
    }
}
