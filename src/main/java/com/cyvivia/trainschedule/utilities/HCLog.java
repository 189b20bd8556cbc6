package com.cyvivia.trainschedule.utilities;

import android.util.Log;

/**
 * Static logging helper shared by the app's Java code; messages go to android.util.Log.
 */
public class HCLog {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
