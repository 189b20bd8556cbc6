// A plain stand-in for Firebase Remote Config, which can't be had here (no Play services, no network
// to Google). Its values are the defaults read from the XML resource given to setDefaultsAsync (the
// <defaultsMap><entry><key/><value/></entry></defaultsMap> format). fetch reaches no server: it
// succeeds with no remote values, so activate keeps the defaults.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** Like the real one, it needs FirebaseApp.initializeApp to have run. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.configSettings = settings;
        return new Task<>();
    }

    /** Reads the defaults at once, so they can be read as soon as this returns. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        final Map<String, String> values = new HashMap<>();
        final XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            values.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Could not read the defaults XML.", e);
        } finally {
            parser.close();
        }
        defaults.clear();
        defaults.putAll(values);
        return new Task<>();
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(configSettings);
    }

    /** There is no server to fetch from, so the fetch succeeds with nothing new. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return new Task<>();
    }

    /** Nothing was fetched, so the defaults stay the active values. */
    public Task<Boolean> activate() {
        return new Task<>();
    }

    /** An unknown key gives "", as with the real one. */
    public String getString(String key) {
        final String value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** An unknown key, or a value that is not a whole number, gives 0, as with the real one. */
    public long getLong(String key) {
        final String value = defaults.get(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "\"" + value + "\" for " + key + " is not a long.");
            return 0L;
        }
    }
}
