/*
 * Sets up process-wide services once when the app starts: it registers test ad devices,
 * initializes Firebase and the mobile ads SDK, creates the app-open ad manager and gives the
 * application context to the two shared managers.
 */
package com.cyvivia.trainschedule.application

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.cyvivia.trainschedule.R
import com.cyvivia.trainschedule.manager.AppManager
import com.cyvivia.trainschedule.manager.AppOpenManager
import com.cyvivia.trainschedule.manager.FavoriteManager

class MyApplication:Application() {
    private lateinit var appOpenManager:AppOpenManager

    override fun onCreate() {
        super.onCreate()
        //テスト広告有効化
        val testDeviceIds = listOf("YOUR_TEST_DEVICE_ID")
        val configuration =
            RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        FirebaseApp.initializeApp(this)
        // The test device configuration is applied before MobileAds.initialize below.
        MobileAds.setRequestConfiguration(configuration)
        //初回起動広告用
        MobileAds.initialize(this) {}
        appOpenManager = AppOpenManager(this,getString(R.string.application_open_ad))
        //アプリマネージャーの初期化
        AppManager.sharedInstance.context = this
        FavoriteManager.sharedInstance.context = this

    }
}
