/*
 * Static helpers that build and show an AppCompat alert dialog with a title and either one button
 * or a positive/negative pair, passing each label and listener straight to the builder.
 */
package com.cyvivia.shared.utilities;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class HCAlert {
    public static void showTwoButtonAlert(Context context, String title, String message, String positiveString, DialogInterface.OnClickListener positive, String negativeString, DialogInterface.OnClickListener negative) {
        // A null context makes the call do nothing, so the caller gets no dialog and no listener
        // ever fires.
        if(context != null) {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveString,positive)
                    .setNegativeButton(negativeString,negative)
                    .show();
        }
    }

    public static void showOneButtonAlert(Context context, String title, String positiveString, DialogInterface.OnClickListener positive) {
        // Unlike the two-button form, no message is set, so only the title and one button appear.
        if(context != null) {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setPositiveButton(positiveString,positive)
                    .show();
        }
    }
}
