// A plain stand-in for Google Mobile Ads' AdRequest, which can't be had here (no Play services, no
// network to Google). The stand-in ads are never requested from anywhere, so a request carries
// nothing: the builder accepts the test device and location and sends them nowhere.
package com.google.android.gms.ads;

import android.location.Location;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /** Older API; the stand-in has no server to tell about test devices. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /** Older API; the location is not passed on, since nothing is requested. */
        public Builder setLocation(Location location) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
