// A plain stand-in for Firebase Remote Config's settings, which can't be had here (no Play services,
// no network to Google). The builder callers use sets nothing, so developer mode is off.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    /** Older API. No caller turns developer mode on. */
    public boolean isDeveloperModeEnabled() {
        return false;
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
