// A plain stand-in for Google Mobile Ads' older formats.UnifiedNativeAd, which can't be had here (no
// Play services, no network to Google). It is the newer stand-in NativeAd under its older name,
// with the older load listener.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.nativead.NativeAd;

public class UnifiedNativeAd extends NativeAd {
    public UnifiedNativeAd(String headline, String body, String callToAction, Image icon) {
        super(headline, body, callToAction, icon);
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
