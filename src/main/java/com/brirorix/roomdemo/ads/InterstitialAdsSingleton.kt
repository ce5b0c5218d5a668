/*
 * Keeps one interstitial ad for the whole process. A request is loaded as soon as the ad is built
 * and again each time a shown ad is closed, so the next screen finds one loading or ready. init
 * must run before getInstance, which throws while the instance is null; a later init replaces the
 * instance.
 */
package com.brirorix.roomdemo.ads

import android.content.Context

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class InterstitialAdsSingleton private constructor(context: Context) {

    val ad = InterstitialAd(context)

    init {
        // Once shown and closed, the next interstitial is loaded for the next screen.
        ad.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                ad.loadAd(AdRequest.Builder().build())
            }
        })
        ad.loadAd(AdRequest.Builder().build())
    }

    companion object {
        private var instance: InterstitialAdsSingleton? = null

        fun init(context: Context) {
            // The application context keeps the ad from holding on to an activity.
            instance = InterstitialAdsSingleton(context.applicationContext)
        }

        fun getInstance(): InterstitialAdsSingleton = instance!!
    }
}
