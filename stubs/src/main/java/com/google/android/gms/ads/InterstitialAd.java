// A plain stand-in for Google Mobile Ads' older InterstitialAd, which can't be had here (no Play
// services, no network to Google). loadAd marks a placeholder ad loaded on the main thread; show
// logs it and reports it opened and then closed, without drawing anything or contacting anything.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Answers on the main thread, so a listener set right after this call still hears of it. */
    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A loaded ad is used up by showing it; showing an unloaded ad does nothing. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("MobileAds", "interstitial placeholder shown for " + adUnitId);
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
