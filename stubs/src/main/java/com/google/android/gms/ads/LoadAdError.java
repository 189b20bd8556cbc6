// A plain stand-in for Google Mobile Ads' LoadAdError, which can't be had here (no Play services, no
// network to Google). The stand-in loads never fail, so it is only the type load callbacks name.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
