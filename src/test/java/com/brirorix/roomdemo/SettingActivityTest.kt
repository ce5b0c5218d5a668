/*
 * Walks SettingActivity from access off to access on. At first only the settings button shows, and
 * it opens the notification listener settings. Once access is granted and the activity resumes,
 * the two buttons swap. Start then opens MainActivity and finishes this screen.
 */
package com.brirorix.roomdemo

import android.view.View
import android.widget.Button

import com.brirorix.roomdemo.activities.MainActivity
import com.brirorix.roomdemo.activities.SettingActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @Test
    fun settingsOpensListenerSettingsAndStartShowsOnceAccessIsGranted() {
        setNotificationAccess(false)
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val activity = controller.get()
        val settings = activity.findViewById<Button>(R.id.btn_settings)
        val start = activity.findViewById<Button>(R.id.btn_start)
        assertEquals(View.VISIBLE, settings.visibility)
        assertEquals(View.GONE, start.visibility)

        settings.performClick()
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).nextStartedActivity.action)

        setNotificationAccess(true)
        // Access is read again on resume, so the button swap shows only after this pause and
        // resume.
        controller.pause().resume()
        assertEquals(View.GONE, settings.visibility)
        assertEquals(View.VISIBLE, start.visibility)

        start.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
