// A plain stand-in for Google Mobile Ads' FullScreenContentCallback, which can't be had here (no
// Play services, no network to Google). Every callback does nothing until overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
