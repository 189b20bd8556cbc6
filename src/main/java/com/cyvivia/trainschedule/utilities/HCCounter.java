/*
 * Counts calls for each identifier in a preference file named after the package and returns the
 * count before this call's increment: the first call for an identifier returns 1, the next 2, and
 * so on.
 */
package com.cyvivia.trainschedule.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class HCCounter {
    public static int getCount(Context context, String identifier) {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "_" + "HCCounter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        int count = settings.getInt(identifier, 1);
        count += 1;

        editor.putInt(identifier, count);
        editor.commit();

        return count - 1;
    }
}
