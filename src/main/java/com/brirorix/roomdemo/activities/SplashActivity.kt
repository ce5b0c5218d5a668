/*
 * Shows a splash layout and, after 4000 ms, opens MainActivity or SettingActivity depending on a
 * stored preference. It tries to show a loaded interstitial and then finishes, so the splash is
 * not left on the back stack. A callback still pending when the activity is destroyed is removed.
 */
package com.brirorix.roomdemo.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.brirorix.roomdemo.R
import com.brirorix.roomdemo.ads.InterstitialAdsSingleton
import com.brirorix.roomdemo.preferences.SharedPreference

class SplashActivity : AppCompatActivity() {
    private val PREF_NAME = "ninesol"
    /**
     * Created on the main thread, so the delayed start and finish run on the UI thread.
     */
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        val myPreference = SharedPreference(this)
        handler.postDelayed({
            // A true preference skips the settings screen and goes straight to MainActivity.
            if (myPreference.prefValue) {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)

                intertstialAds()

                finish()
            } else {
                val intent = Intent(this, SettingActivity::class.java)
                startActivity(intent)

                intertstialAds()

                finish()
            }
        }, 4000)
    }

    // Leaving the splash early drops the pending start, so no screen or ad opens after it.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The interstitial is shown only if it has already loaded. The next screen is started before
     * this call in both branches.
     */
    private fun intertstialAds() {
        val interstitialAdsSingleton = InterstitialAdsSingleton.getInstance()
        if (interstitialAdsSingleton.ad.isLoaded) {
            interstitialAdsSingleton.ad.show()
        }
    }
}
