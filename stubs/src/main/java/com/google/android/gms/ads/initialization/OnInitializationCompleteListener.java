// A plain stand-in for Google Mobile Ads' OnInitializationCompleteListener, which can't be had here
// (no Play services, no network to Google). MobileAds.initialize calls it once on the main thread.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
