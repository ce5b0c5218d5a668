package com.brirorix.roomdemo

import android.app.Application

import com.brirorix.roomdemo.ads.InterstitialAdsSingleton

class RoomDemoApp : Application() {
    override fun onCreate() {
        // Runs once per process, before any activity or service starts.
        super.onCreate()
        // The shared interstitial starts loading here, so the splash finds it.
        InterstitialAdsSingleton.init(this)
    }
}
