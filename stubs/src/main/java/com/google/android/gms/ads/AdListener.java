// A plain stand-in for Google Mobile Ads' AdListener (older API, integer error codes), which can't
// be had here (no Play services, no network to Google). Every callback does nothing until
// overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
