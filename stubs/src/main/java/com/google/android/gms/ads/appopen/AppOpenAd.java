// A plain stand-in for Google Mobile Ads' AppOpenAd, which can't be had here (no Play services, no
// network to Google). load answers on the main thread with a placeholder ad; show logs it and
// reports it shown and then dismissed, without drawing anything or contacting anything.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new AppOpenAd(adUnitId)));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** With no activity there is nothing to show on, so the show is reported as failed. */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            final FullScreenContentCallback callback = fullScreenContentCallback;
            if (activity == null) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(0, "No activity to show the ad on.", "com.google.android.gms.ads"));
                }
                return;
            }
            Log.i("MobileAds", "app open placeholder shown for " + adUnitId + " on "
                    + activity.getClass().getSimpleName());
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
