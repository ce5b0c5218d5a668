package com.brirorix.roomdemo.ads

import android.app.Activity

import com.google.android.gms.ads.AdSize

class AdaptiveAds(private val activity: Activity) {

    // A banner as wide as the screen, in dp.
    val adSize: AdSize
        get() {
            val metrics = activity.resources.displayMetrics
            // Pixels over density gives dp: 1080 px at density 3.0 is 360 dp, so the banner is 360
            // by 50.
            return AdSize((metrics.widthPixels / metrics.density).toInt(), 50)
        }
}
