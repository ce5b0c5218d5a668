/*
 * Sends MsgNotifyService notifications shaped like chat messages and reads its answers from the
 * broadcasts sent through the reply action. Three rules are stored first: HELLO, exact and active
 * with a 5000 ms delay; BYE, inactive; and PRICE, an active similarity rule with 1000 ms. Replies
 * are posted on the main looper after the rule's delay, so repliesAfter advances the looper clock
 * and collects every reply sent so far.
 */
package com.brirorix.roomdemo

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification

import com.brirorix.roomdemo.database.NewMessageModel
import com.brirorix.roomdemo.notifications.MsgNotifyService

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MsgNotifyServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun storeRules() {
        clearDatabase()
        onDisk {
            dao().insertMessage(NewMessageModel("HELLO", "Hi there", true, false, 5000))
            dao().insertMessage(NewMessageModel("BYE", "See you", false, false, 1000))
            dao().insertMessage(NewMessageModel("PRICE", "It is free", true, true, 1000))
        }
    }

    /** Posts a message notification with a reply action to the service, as the system does. */
    private fun post(text: String) {
        // FLAG_MUTABLE lets the service's send fill the RemoteInput results into the broadcast
        // intent.
        val reply = PendingIntent.getBroadcast(app, 0, Intent("reply"), PendingIntent.FLAG_MUTABLE)
        val action = Notification.Action.Builder(null, "Reply", reply)
            .addRemoteInput(RemoteInput.Builder("reply_text").build()).build()
        val notification = Notification.Builder(app, "messages").setContentText(text).addAction(action).build()
        // The service is called directly, without a system binding; settle lets the rule lookup on
        // the disk thread post its delayed reply.
        Robolectric.setupService(MsgNotifyService::class.java).onNotificationPosted(
            StatusBarNotification("chat", "chat", 1, null, 0, 0, notification, Process.myUserHandle(), null, 0))
        settle()
    }

    /** The replies sent through the reply action once waitMs more have passed. */
    private fun repliesAfter(waitMs: Long): List<String> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs))
        // Counts every reply broadcast since the test began, not only those released by this wait.
        return shadowOf(app).broadcastIntents.filter { it.action == "reply" }
            .map { RemoteInput.getResultsFromIntent(it).getCharSequence("reply_text").toString() }
    }

    @Test
    fun exactRuleAnswersTrimmedTextAfterItsDelayOnly() {
        post(" Hello ")
        // 4999 ms is one short of HELLO's 5000 ms delay, so the next 1 ms releases the reply; "
        // Hello " matches only after uppercasing and trimming.
        assertTrue(repliesAfter(4999).isEmpty())
        assertEquals(listOf("Hi there"), repliesAfter(1))
    }

    @Test
    fun inactiveOrUnmatchedTextGetsNoAnswer() {
        // "bye" matches the inactive BYE rule. "hello there" matches no rule exactly, and HELLO is
        // not a similarity rule.
        post("bye")
        post("hello there")
        assertTrue(repliesAfter(10000).isEmpty())
    }

    @Test
    fun similarityRuleAnswersLongerTextContainingIt() {
        // The uppercased text "WHAT IS THE PRICE?" contains PRICE, so the similarity rule answers
        // after its 1000 ms.
        post("What is the price?")
        assertEquals(listOf("It is free"), repliesAfter(1000))
    }
}
