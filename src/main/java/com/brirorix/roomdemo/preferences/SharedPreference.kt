package com.brirorix.roomdemo.preferences

import android.content.Context

class SharedPreference(context: Context) {
    private val PREF_NAME = "ninesol"
    private val KEY_NOTIFICATION_ACCESS = "notification_access"
    private val preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    // Whether notification access was granted when it was last checked; false until then.
    val prefValue: Boolean
        get() = preferences.getBoolean(KEY_NOTIFICATION_ACCESS, false)

    /**
     * apply writes in the background; prefValue sees the new value at once.
     */
    fun setPrefValue(value: Boolean) {
        preferences.edit().putBoolean(KEY_NOTIFICATION_ACCESS, value).apply()
    }
}
