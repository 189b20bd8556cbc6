// A plain stand-in for Google Mobile Ads' AdLoader (native ads), which can't be had here (no Play
// services, no network to Google). loadAd answers on the main thread with one placeholder native ad:
// headline "廣告", a short body, a call to action and a solid amber icon. It contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private static final String HEADLINE = "廣告";
    private static final String BODY = "廣告預留位置";
    private static final String CALL_TO_ACTION = "查看";
    private static final int ICON_COLOR = Color.rgb(0xFF, 0xA0, 0x00);

    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedNativeAdListener;

    private AdLoader(Builder builder) {
        this.nativeAdListener = builder.nativeAdListener;
        this.unifiedNativeAdListener = builder.unifiedNativeAdListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            final NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(ICON_COLOR));
            // Like the real loader, one ad is delivered per load, in one of the registered formats.
            if (unifiedNativeAdListener != null) {
                unifiedNativeAdListener.onUnifiedNativeAdLoaded(
                        new UnifiedNativeAd(HEADLINE, BODY, CALL_TO_ACTION, icon));
            } else if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(new NativeAd(HEADLINE, BODY, CALL_TO_ACTION, icon));
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedNativeAdListener;

        /** The context and ad unit id are not needed: nothing is requested from anywhere. */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        /** Older API. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.unifiedNativeAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
