package com.brirorix.roomdemo

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.time.Duration

/**
 * Starts the app under Robolectric (README: mvn -q test -Dtest=AppStart): the launcher activity
 * that the manifest names, then, after the splash's 4 s, the screen it opens, printed with its texts.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Fails here if the manifest names no launcher activity.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Covers the launcher screen and the one it opens, no further.
        repeat(2) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Lets the splash's 4 s timer fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            println("Screen: " + type.simpleName)
            printTexts(activity.window.decorView)
            // Stops when the screen started nothing.
            intent = shadowOf(activity).nextStartedActivity ?: return
        }
    }

    private fun printTexts(view: View) {
        // A hidden view hides its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.javaClass.simpleName + ": " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
