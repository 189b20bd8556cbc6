// A plain stand-in for Firebase Analytics, which can't be had here (no Play services, no network to
// Google). logEvent writes each event, its name and parameters, to android.util.Log under the tag
// "FirebaseAnalytics" instead of sending it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    // Bundle.get is deprecated but is the one getter that takes a value of any type.
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        final StringBuilder line = new StringBuilder(name).append(" {");
        if (params != null) {
            String separator = "";
            for (String key : params.keySet()) {
                line.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.i(TAG, line.append('}').toString());
    }
}
