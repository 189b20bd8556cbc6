package com.cyvivia.trainschedule.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Keeps one shared ProgressDialog and the Activity that shows it, so at most one spinner exists at
 * a time.
 */
public class HCProgress {

    private static Context context = null;
    private static ProgressDialog progress = null;

    public static void showProgressBar(Context activity, String message) {
        if (activity == null) return;

        if (((Activity) activity).isFinishing()) {
            return;
        }
        HCProgress.context = activity;

        // The message is set only when a dialog is created. A second call while one exists keeps
        // the old message.
        if (HCProgress.progress == null) {
            HCProgress.progress = new ProgressDialog(HCProgress.context);
            HCProgress.progress.setMessage(message);
            // Clearing the field on dismiss lets the next call build a fresh dialog for the
            // current Activity.
            HCProgress.progress.setOnDismissListener(dialog -> {
                HCProgress.progress = null;
            });
        }

        if (!progress.isShowing()) {
            progress.setCancelable(true);
            progress.show();
        }
    }

    public static void dismissProgressBar() {

        if (HCProgress.progress != null) {
            if (HCProgress.context == null) return;
            // A finishing Activity's dialog is dropped, not dismissed, so dismiss is not called on a
            // window that may already be gone and the next call builds a dialog for its Activity.
            if (((Activity) HCProgress.context).isFinishing()) {
                HCProgress.progress = null;
                return;
            }
            if (progress.isShowing()) {
                HCProgress.progress.dismiss();
            }
        }
    }

}
