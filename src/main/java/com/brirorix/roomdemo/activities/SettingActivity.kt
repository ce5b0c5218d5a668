/*
 * Gates entry to the app on notification listener access for this package. Each resume, and each
 * return from the settings screen, checks the enabled listener packages. When access is found it
 * hides the settings button and shows the start button, which opens MainActivity and closes this
 * screen. Until then only the settings button is visible, and it opens the system notification
 * listener settings. A banner ad loads in onCreate.
 */
package com.brirorix.roomdemo.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat

import com.brirorix.roomdemo.R
import com.brirorix.roomdemo.ads.AdaptiveAds
import com.brirorix.roomdemo.database.NewAppDatabase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class SettingActivity : AppCompatActivity() {
    private var PICK_CONTACT = 0
    val builder = StringBuilder()

    private var mDb: NewAppDatabase? = null
    var mMessageId = 0

    //adView
    var adView: AdView? = null
    var adContainerView: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_edit)

        showAdaptiveAds()

        val settingBtn = findViewById<Button>(R.id.btn_settings)
        settingBtn.setOnClickListener {
            openNotificationAccess()
        }

        // Start closes this activity after launching MainActivity, so back does not return here.
        val startBtn: Button = findViewById(R.id.btn_start)
        startBtn.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }

        Log.d("Tag_", "onCreate")
    }

    /**
     * Request code 100 is not checked on return, because onActivityResult re-checks access for any
     * result.
     */
    private fun openNotificationAccess() {
        startActivityForResult(
            Intent(
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
                    TODO("VERSION.SDK_INT < LOLLIPOP_MR1")
                else "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"
            ), 100
        )
    }

    /**
     * The enabled listener packages come as a set, so this package appears at most once. The
     * method therefore returns true exactly when this app is enabled as a listener.
     */
    private fun isNotificationServiceRunning(): Boolean {
        val enabledPackages: Set<String> =
            NotificationManagerCompat.getEnabledListenerPackages(applicationContext)
        val packageList = ArrayList<Any?>()
        for (packageName in enabledPackages) {
            if (packageName == this.packageName) {
                packageList.add(packageName)
            }
        }
        return packageList.size == 1
    }

    /**
     * Swaps which of the two buttons is visible, so exactly one is shown after each check.
     */
    private fun checkIfPermisionGiven() {
        if (isNotificationServiceRunning()) {

            val settingBtn = findViewById<Button>(R.id.btn_settings)
            settingBtn.visibility = View.GONE

            val startBtn: Button = findViewById(R.id.btn_start)
            startBtn.visibility = View.VISIBLE
        } else {
            val settingBtn = findViewById<Button>(R.id.btn_settings)
            settingBtn.visibility = View.VISIBLE

            val startBtn: Button = findViewById(R.id.btn_start)
            startBtn.visibility = View.GONE
        }
    }

    /**
     * The access result is read from the system, not from resultCode, because the settings screen
     * does not report the user's choice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        checkIfPermisionGiven()
    }


    /**
     * Re-checking on resume also covers access granted or revoked while the app was in the
     * background.
     */
    override fun onResume() {
        super.onResume()

        checkIfPermisionGiven()

        Log.d("Tag_", "onResume")
    }

    override fun onStart() {
        super.onStart()

        Log.d("Tag_", "onStart")
    }

    //show adaptive ads
    private fun showAdaptiveAds() {
        val ads = AdaptiveAds(this@SettingActivity)
        adContainerView = findViewById(R.id.adContainerView)
        adView = AdView(this)
        adView!!.adUnitId = getString(R.string.admob_banner_id)
        adContainerView!!.addView(adView)
        val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()
        adView!!.adSize = ads.adSize
        adView!!.loadAd(adRequest)
    }

    companion object {
        const val REQUEST_CODE_DATA = 1001
        const val IS_UPDATE_MESSAGE = "IS_UPDATE_MESSAGE"
    }
}
