// A plain stand-in for Google Mobile Ads' InitializationStatus, which can't be had here (no Play
// services, no network to Google). There are no mediation adapters here, so it holds nothing; no
// caller reads it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
