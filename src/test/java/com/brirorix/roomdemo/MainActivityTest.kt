/*
 * Drives MainActivity under Robolectric against the real Room database. It covers the notification
 * access indicator and its saved flag, the rule list and banner after a resume, the row switch and
 * swipe-to-delete, and the rating dialog on back. Each test starts with no rules and access off.
 * settle() follows each step that queues disk work, because results reach the screen only after
 * the disk executor and then the main looper have run.
 */
package com.brirorix.roomdemo

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ItemTouchHelper

import com.brirorix.roomdemo.activities.MainActivity
import com.brirorix.roomdemo.database.AppExecutors
import com.brirorix.roomdemo.database.NewMessageModel
import com.brirorix.roomdemo.preferences.SharedPreference
import com.google.android.gms.ads.AdView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The database and the secure setting outlive a single test, so both are reset before each
     * one.
     */
    @Before
    fun startWithoutRulesOrAccess() {
        clearDatabase()
        setNotificationAccess(false)
    }

    private fun start(): MainActivity {
        // setup runs create, start and resume; settle then lets any disk work those started, and
        // the UI update it posts, finish.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        return activity
    }

    @Test
    fun accessIndicatorShowsStateOpensSettingsAndSavesIt() {
        val activity = start()
        val indicator = activity.findViewById<AppCompatTextView>(R.id.notification_layout)
        // The left compound drawable's resource id tells the off state from the on state.
        assertEquals(R.drawable.notification_not_on, shadowOf(indicator.compoundDrawables[0]).createdFromResId)
        assertFalse(SharedPreference(activity).prefValue)

        indicator.performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.action)
        // Access is granted before the result arrives, as if the user turned it on in settings.
        // The result handler re-reads it, and the saved flag follows.
        setNotificationAccess(true)
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null)
        assertEquals(R.drawable.notification_turned_on, shadowOf(indicator.compoundDrawables[0]).createdFromResId)
        assertTrue(SharedPreference(activity).prefValue)
    }

    @Test
    fun listShowsStoredRulesAfterResumeAndBanner() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The rule is inserted after the first load, so the row can only appear if resuming
        // reloads the list.
        onDisk { dao().insertMessage(NewMessageModel("HELLO", "Hi there", true, false, 1000)) }
        controller.pause().resume()
        settle()
        val row = ruleList(controller.get()).getChildAt(0)
        assertEquals("HELLO", row.findViewById<TextView>(R.id.tv_received).text)
        assertEquals("Hi there", row.findViewById<TextView>(R.id.tv_reply).text)
        assertTrue(controller.get().findViewById<FrameLayout>(R.id.adContainerView).getChildAt(0) is AdView)
    }

    @Test
    fun rowSwitchFlipsActivationAndSwipeDeletes() {
        onDisk {
            dao().insertMessage(NewMessageModel("HELLO", "Hi there", true, false, 1000))
            dao().insertMessage(NewMessageModel("BYE", "See you", true, false, 1000))
        }
        val activity = start()
        val recyclerView = ruleList(activity)
        // Ids are generated by the database, so the rule's id is read back by its text.
        val id = onDisk { dao().loadReplyByMsg("HELLO") }.id

        recyclerView.getChildAt(0).findViewById<Switch>(R.id.switch_active).performClick()
        // The toast shows at the tap; settle lets the queued write finish before the stored flag
        // is read.
        assertEquals("Updated", ShadowToast.getTextOfLatestToast())
        settle()
        assertFalse(onDisk { dao().loadMessageById(id) }.isActive)

        // ItemTouchHelper keeps its callback in a private field, reached here by reflection so a
        // swipe can run without a gesture; the helper is the list's first item decoration.
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(recyclerView.getItemDecorationAt(0)) as ItemTouchHelper.Callback
        // A list reload reaches the UI thread before the queued delete runs.
        val gate = CountDownLatch(1)
        // Holding the single disk thread keeps the delete queued while notifyDataSetChanged
        // redraws from the unchanged list. The final count of 1 can then only come from a reload
        // that the activity makes after the delete runs.
        AppExecutors.getInstance().diskIO().execute { gate.await() }
        swipe.onSwiped(recyclerView.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        recyclerView.adapter!!.notifyDataSetChanged()
        gate.countDown()
        settle()
        // HELLO was row 0 because rules load in id order, so only BYE remains.
        assertEquals(listOf("BYE"), onDisk { dao().loadAllMessages() }.map { it.getmReceived() })
        assertEquals(1, recyclerView.adapter!!.itemCount)
    }

    @Test
    fun backShowsRatingDialogWhoseButtonsRateAndExit() {
        val activity = start()
        activity.onBackPressed()
        // The rate button opens the store page but leaves the activity open; only the exit button
        // finishes it.
        ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.btn_rate).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.brirorix.roomdemo", store.dataString)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.btn_exit).performClick()
        assertTrue(activity.isFinishing)
    }
}
