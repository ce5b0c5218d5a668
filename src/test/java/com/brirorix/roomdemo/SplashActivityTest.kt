/*
 * Checks where SplashActivity goes after its delay: SettingActivity on first run, MainActivity
 * once access has been saved as granted. The helper runs the looper to one millisecond before four
 * seconds from creation and checks that nothing has started. It then runs one more millisecond and
 * expects the splash finishing with the next screen started.
 */
package com.brirorix.roomdemo

import android.os.Looper
import android.os.SystemClock

import com.brirorix.roomdemo.activities.MainActivity
import com.brirorix.roomdemo.activities.SettingActivity
import com.brirorix.roomdemo.activities.SplashActivity
import com.brirorix.roomdemo.preferences.SharedPreference

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private fun screenAfterSplash(): String? {
        val created = SystemClock.uptimeMillis()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // setup itself lets a few frames pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 3999 - SystemClock.uptimeMillis()))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component?.className
    }

    @Test
    fun firstStartOpensSettingsAfterFourSeconds() {
        assertEquals(SettingActivity::class.java.name, screenAfterSplash())
    }

    @Test
    fun savedAccessOpensRuleList() {
        // Only the saved flag is set, not the secure setting, so the splash picks its screen from
        // SharedPreference.
        SharedPreference(RuntimeEnvironment.getApplication()).setPrefValue(true)
        assertEquals(MainActivity::class.java.name, screenAfterSplash())
    }
}
