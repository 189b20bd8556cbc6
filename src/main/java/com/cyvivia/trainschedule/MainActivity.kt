package com.cyvivia.trainschedule

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cyvivia.trainschedule.databinding.MainActivityBinding
import com.cyvivia.trainschedule.model.Area
import com.cyvivia.trainschedule.utilities.HCAdManager
import com.cyvivia.trainschedule.utilities.HCIOHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Hosts the navigation graph of the search, result and favorite screens. The fragments share its
 * MainViewModel, log through it and ask it for the interstitial when they close.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var binding: MainActivityBinding
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * True from the moment an interstitial is shown until this activity resumes after it.
     */
    private var adShow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragments log and read the areas while the layout inflates, so both come first.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // 車站資料
        val areaType = object : TypeToken<List<Area>>() {}.type
        val areas: List<Area> = Gson().fromJson(HCIOHelper.getStringByFileId(this, R.raw.stations), areaType)
        ViewModelProvider(this).get(MainViewModel::class.java).updateAreas(areas)

        binding = DataBindingUtil.setContentView(this, R.layout.main_activity)

        HCAdManager.initWithContext(this)
        HCAdManager.setInterstitialAdUnitId(getString(R.string.interstitial_ad))
        HCAdManager.loadFullScreenAd()
    }

    override fun onResume() {
        super.onResume()
        adShow = false
    }

    fun logClickButtonEvent(tag: String, name: String) {
        val bundle = Bundle()
        bundle.putString("screen", tag)
        bundle.putString("button", name)
        logEvent("click_button", bundle)
    }

    fun logEvent(name: String, bundle: Bundle) {
        firebaseAnalytics.logEvent(name, bundle)
    }

    fun getVersionString(): String = BuildConfig.VERSION_NAME

    fun isAdShow(): Boolean = adShow

    /**
     * Shows the loaded interstitial when HCAdManager allows one, else asks it to load the next.
     */
    fun showAd() {
        if (HCAdManager.canShowFullScreenAd()) {
            adShow = true
            HCAdManager.showFullScreenAd()
        } else {
            HCAdManager.loadFullScreenAd()
        }
    }
}
