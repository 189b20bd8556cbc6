package com.cyvivia.trainschedule.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.cyvivia.trainschedule.application.MyApplication
import java.util.Date

/**
 * Shows an app open ad each time the process comes to the foreground, on the most recently started
 * or resumed activity.
 */
class AppOpenManager(myApplication: MyApplication, adUnitId: String) : Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var currentActivity: Activity? = null
    private val myApplication: MyApplication
    private var isShowingAd = false

    /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.  */
    private var loadTime: Long = 0
    /**
     * Starts at 0, so the 10-minute gap check passes before the first ad is shown.
     */
    private var showTime: Long = 0
    private val adUnitId: String

    init {
        this.myApplication = myApplication
        this.adUnitId = adUnitId
        // Registering here means tracking starts as soon as the manager is constructed;
        // ProcessLifecycleOwner sends ON_START on each return to the foreground.
        this.myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /** Shows an ad whenever the app comes to the foreground.  */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable()
        Log.d(LOG_TAG, "onStart")
    }

    /** ActivityLifecycleCallback methods  */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(
        activity: Activity,
        bundle: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    /**
     * Request an ad.
     */
    fun fetchAd() {
        // Have we already tried to load the ad and found one?
        if (isAdAvailable()) {
            return
        }
        loadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                /**
                 * Called when an app open ad has loaded.
                 *
                 * @param ad the loaded app open ad.
                 */
                override fun onAdLoaded(ad: AppOpenAd) {
                    // This time feeds the 4-hour expiry check in isAdAvailable.
                    loadTime = Date().time
                    Log.i(LOG_TAG, Date().toString());
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {}
            }
        val request = getAdRequest()
        AppOpenAd.load(myApplication, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!)
    }

    /** Shows the ad if one isn't already showing.  */
    fun showAdIfAvailable() { // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");
            val fullScreenContentCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() { // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null
                        isShowingAd = false
                        // Load the next ad right away so one may be ready on the next foreground.
                        fetchAd()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {}
                    override fun onAdShowedFullScreenContent() {
                        // Recording the show time blocks another ad for the next 10 minutes.
                        showTime = Date().time
                        isShowingAd = true
                    }
                }
            appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
            // currentActivity is whichever activity was most recently started or resumed.
            appOpenAd!!.show(currentActivity)
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // Nothing can be shown now, so start a load for a later foreground.
            fetchAd()
        }
    }

    /**
     * Check if ad exists and can be shown.
     */
    fun isAdAvailable(): Boolean {
        // The ad must exist, be under 4 hours old, and the last show must be more than 10 minutes
        // ago.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4) && wasShowTimeMoreThanMinutesAgo(
            10
        )
    }

    /**
     *  Utility method to check if ad was shown more than numMinutes ago.
     */
    private fun wasShowTimeMoreThanMinutesAgo(numMinutes: Long): Boolean {
        val dateDifference = Date().time - showTime
        // For example, 10 minutes is 600000 ms.
        val numMinutesMillis = numMinutes * 60000L
        return dateDifference > numMinutesMillis
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        // For example, 4 hours is 14400000 ms; the age must be strictly below that.
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    companion object {
        private val LOG_TAG = "AppOpenManager"
    }
}
