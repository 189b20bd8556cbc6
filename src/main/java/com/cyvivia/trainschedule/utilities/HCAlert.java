/*
 * Static helpers that build and show AlertDialogs with a title, an optional message and one or two
 * buttons whose listeners come from the caller. Each helper returns silently for a null context
 * and shows nothing while the Activity is finishing. The context must be an Activity, because
 * every helper casts it.
 */
package com.cyvivia.trainschedule.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class HCAlert {

    /**
     * AlertDialog.Builder accepts null listeners, in which case the button just dismisses the
     * dialog.
     */
    public static void showTwoButtonAlert(Context context, String title, String message, String positiveString, DialogInterface.OnClickListener positive, String negativeString, DialogInterface.OnClickListener negative) {
        if (context == null) {
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveString, positive)
                .setNegativeButton(negativeString, negative);
        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Shows only a title and a single button with no message; the overload below adds a message.
     */
    public static void showOneButtonAlert(Context context, String title, String positiveString, DialogInterface.OnClickListener positive) {
        if (context == null) {
            return;
        }

        if (((Activity) context).isFinishing()) {
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle(title)
                .setPositiveButton(positiveString, positive);
        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
        }
    }

    public static void showOneButtonAlert(Context context, String title, String message, String positiveString, DialogInterface.OnClickListener positive) {
        if (context == null) {
            return;
        }

        if (((Activity) context).isFinishing()) {
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveString, positive);
        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
        }
    }
}
