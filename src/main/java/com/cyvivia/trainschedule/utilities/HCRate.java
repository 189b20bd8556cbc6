/*
 * Runs a staged rate-or-feedback prompt through one shared instance, whose Activity context is set
 * by initWithContext and must be set before showRateQuestion. Each showRateQuestion call bumps a
 * stored open counter. On counts that are multiples of the frequency, and while neither the rated
 * flag nor the feedback flag is set, it asks whether the user enjoys the app. A yes leads to
 * showRateWithCallback and a no to showFeedback, whose buttons answer the callback. All counters
 * and flags live in a preferences file named with the installed version name.
 */
package com.cyvivia.trainschedule.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

public class HCRate {

    private static String RATE_SETTINGS = "rate_settings";
    private static String RATE_SETTINGS_IS_RATE = "rate_settings_is_rate";
    private static String RATE_SETTINGS_EMAIL = "rate_settings_email1";
    private static String RATE_SETTINGS_OPEN_COUNT = "rate_settings_open_count";

    /**
     * Receives the outcome: onYes after the user chooses to rate or to send feedback, onNo when a
     * prompt is skipped or declined.
     */
    public interface AlertCallback {
        public void onYes();

        public void onNo();
    }


    /**
     * Set only through initWithContext; each UI method casts it to Activity, so a plain Context
     * throws ClassCastException.
     */
    private Context context = null;
    private static HCRate rate = null;
    /**
     * The prompt shows when the open counter is a multiple of this value; a value of 0 makes the
     * modulo in showQuestion throw ArithmeticException.
     */
    private static int show_rate_alert_frequency = 3;

    public static void initWithContext(final Context context) {
        sharedInstance().init(context);
    }

    public static void showRateQuestion(final AlertCallback callback) {
        sharedInstance().showQuestion(callback);
    }

    /**
     * Resolves the label through labelRes; if the manifest label is a raw string rather than a
     * resource, labelRes is 0 and getString throws.
     */
    private String getApplicationName(Context context) {
        int stringId = context.getApplicationInfo().labelRes;
        return context.getString(stringId);
    }

    private static HCRate sharedInstance() {
        if (rate == null) {
            rate = new HCRate();
        }
        return rate;
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * The callback must not be null here, since the skip branch calls onNo directly. With no
     * context, or with a finishing Activity, the method returns without calling back at all.
     */
    private void showQuestion(final AlertCallback callback) {
        if (context == null) {
            return;
        }

        if (((Activity) context).isFinishing()) {
            return;
        }


        SharedPreferences preferences = getSharedPreferences();
        // The counter starts at 1 when absent. With the default frequency of 3, call one reads 1
        // and stores 2, call two reads 2 and stores 3, and call three reads 3, stores 4 and shows
        // the dialog. After that it shows on 6, 9 and so on until a flag is set.
        int openCount = preferences.getInt(RATE_SETTINGS_OPEN_COUNT, 1);
        final SharedPreferences.Editor editor = preferences.edit();

        if (!haveBeenShowFeedback() && !haveBeenRate() && (openCount % show_rate_alert_frequency == 0)) {
            // The counter is committed before the dialog appears, so this open is counted whatever
            // the user chooses; commit writes synchronously.
            editor.putInt(RATE_SETTINGS_OPEN_COUNT, openCount + 1);
            editor.commit();

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("覺得" + getApplicationName(context) + "好用嗎？");
            // The shown title is the localized question with the app label put in place of %s.
            alertDialog.setTitle(String.format(getRateQuestion(), getApplicationName(context)));

            // Only the two buttons answer the callback; dismissing the dialog any other way runs
            // neither onYes nor onNo.
            alertDialog.setPositiveButton(getRateQuestionYes(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showRateWithCallback(callback);
                }
            }).setNegativeButton(getRateQuestionNo(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showFeedback(callback);
                }
            }).show();

        } else {
            editor.putInt(RATE_SETTINGS_OPEN_COUNT, openCount + 1);
            editor.commit();
            callback.onNo();
        }
    }

    /**
     * Opens a chooser for apps that handle ACTION_SEND with an email MIME type, prefilled with
     * recipients, subject and body. If nothing can handle it, a short toast is shown instead.
     */
    public static void sendEmail(Context context, String subject, String text, String[] emails) {
        if (context == null) {
            return;
        }

        if (((Activity) context).isFinishing()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, emails);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);

        try {
            context.startActivity(Intent.createChooser(intent, "請選擇..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "You are not install any Email App..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers to send feedback. Yes sets the feedback flag, which ends later prompts, then opens an
     * email whose subject is built from the app label and version; for example, the label Trains
     * and version 1.2 give "[Trains v1.2]". No leaves the flag unset, so the question can come
     * back at the next multiple.
     */
    private void showFeedback(final AlertCallback callback) {
        if (context == null) {
            return;
        }

        if (((Activity) context).isFinishing()) {
            return;
        }


        final SharedPreferences preferences = getSharedPreferences();
        final SharedPreferences.Editor editor = preferences.edit();

        final String[] emails = new String[1];
        emails[0] = "service@app.example";
        new android.app.AlertDialog.Builder(context)
                .setTitle(getFeedback())
                .setNegativeButton(getFeedbackNo(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onNo();
                    }
                })
                .setPositiveButton(getFeedbackYes(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        editor.putBoolean(RATE_SETTINGS_EMAIL, true);
                        editor.commit();
                        String version = "";
                        // If the package lookup fails, the subject carries no version text and the
                        // email is still offered.
                        try {
                            PackageInfo pInfo = HCRate.this.context.getPackageManager().getPackageInfo(HCRate.this.context.getPackageName(), 0);
                            version = pInfo.versionName;
                        } catch (PackageManager.NameNotFoundException e) {

                        }
                        sendEmail(HCRate.this.context, "[" + getApplicationName(HCRate.this.context) + " v" + version + "]", "", emails);
                        callback.onYes();

                    }
                })
                .show();
    }

    /**
     * Asks for a store rating. Yes passes the package name to
     * HCOpenLinkHelper.openGooglePlayMarket and sets the rated flag, which ends later prompts. No
     * writes the flag as false, so the prompt can return. A null callback is tolerated here.
     */
    private void showRateWithCallback(final AlertCallback callback) {
        if (context == null) {
            return;
        }

        if (((Activity) context).isFinishing()) {
            return;
        }
        final SharedPreferences.Editor editor = getSharedPreferences().edit();

        new android.app.AlertDialog.Builder(context)
                .setMessage(getRate())
                .setPositiveButton(getRateYes(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                HCOpenLinkHelper.openGooglePlayMarket(context, context.getPackageName());
                                editor.putBoolean(RATE_SETTINGS_IS_RATE, true);
                                editor.commit();
                                if (callback != null) {
                                    callback.onYes();
                                }
                            }
                        }).setNegativeButton(getRateNo(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editor.putBoolean(RATE_SETTINGS_IS_RATE, false);
                editor.commit();
                if (callback != null) {
                    callback.onNo();
                }
            }
        }).show();
    }

    private void openWebsite(String url) {
        if (context == null) {
            return;
        }

        if (((Activity) context).isFinishing()) {
            return;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(browserIntent);
    }

    /**
     * Both flags are read from the version-scoped file and default to false, so a new version
     * prompts again even after the user has rated.
     */
    private boolean haveBeenRate() {
        return getSharedPreferences().getBoolean(RATE_SETTINGS_IS_RATE, false);
    }

    private boolean haveBeenShowFeedback() {
        return getSharedPreferences().getBoolean(RATE_SETTINGS_EMAIL, false);
    }

    private SharedPreferences getSharedPreferences() {
        // Appending the version name scopes all stored rate state to the
        // installed version.
        return context.getSharedPreferences(RATE_SETTINGS + "_" + getVersionName(), Context.MODE_PRIVATE);
    }

    /**
     * Looks up versionName for this package; on NameNotFoundException it prints the trace and
     * returns the initial value.
     */
    private String getVersionName() {
        String version = "";
        String packageName = context.getPackageName();
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Takes effect on the next showRateQuestion call. The stored counter is not reset, so the next
     * prompt lands on the next multiple of the new value.
     */
    public static void setShowRateAlertFrequency(int show_rate_alert_frequency) {
        HCRate.show_rate_alert_frequency = show_rate_alert_frequency;
    }

    /**
     * Each string helper compares the whole default locale string to zh_TW or zh_CN. Any other
     * value, including one that carries a script such as zh_TW_#Hant, gets English.
     */
    private static String getRateQuestion() {
        return
                Locale.getDefault().toString().contentEquals("zh_TW") ? "你覺得%s好用嗎？" :
                        (Locale.getDefault().toString().contentEquals("zh_CN") ? "你觉得%s好用吗？" :
                                "Do you enjoy using %s?");
    }

    private static String getRateQuestionYes() {
        return
                Locale.getDefault().toString().contentEquals("zh_TW") ? "不錯用" :
                        (Locale.getDefault().toString().contentEquals("zh_CN") ? "不错用" :
                                "Yes");
    }

    private static String getRateQuestionNo() {
        return
                Locale.getDefault().toString().contentEquals("zh_TW") ? "有待改進" :
                        (Locale.getDefault().toString().contentEquals("zh_CN") ? "有待改进" :
                                "Not so good");
    }

    private static String getFeedback() {
        return
                Locale.getDefault().toString().contentEquals("zh_TW") ? "是否願意給我們一點意見嗎？這不會佔用你太多時間，感謝你的幫助。" :
                        (Locale.getDefault().toString().contentEquals("zh_CN") ? "那你愿意给我们一点意见吗？这不会占用你太多时间，感谢你的帮助。" :
                                "Would you mind taking a moment to give us some feedback?");
    }

    private static String getFeedbackYes() {
        return
                Locale.getDefault().toString().contentEquals("zh_TW") ? "好" :
                        (Locale.getDefault().toString().contentEquals("zh_CN") ? "好" :
                                "Yes");
    }

    private static String getFeedbackNo() {
        return
                Locale.getDefault().toString().contentEquals("zh_TW") ? "下次" :
                        (Locale.getDefault().toString().contentEquals("zh_CN") ? "下次" :
                                "Next time");
    }

    private static String getRate() {
        return
                Locale.getDefault().toString().contentEquals("zh_TW") ? "是否願意花一些時間打個分數？其過程將不超過一分鐘。 謝謝您的支持！" :
                        (Locale.getDefault().toString().contentEquals("zh_CN") ? "可否为其评一个分数？评分过程只需花费很少的时间。感谢您的支持！" :
                                "Would you mind taking a moment to rate it? It won’t take more than a minute. Thanks for your support!");

    }

    private static String getRateYes() {
        return
                Locale.getDefault().toString().contentEquals("zh_TW") ? "好" :
                        (Locale.getDefault().toString().contentEquals("zh_CN") ? "好" :
                                "Yes");


    }

    private static String getRateNo() {
        return
                Locale.getDefault().toString().contentEquals("zh_TW") ? "下次" :
                        (Locale.getDefault().toString().contentEquals("zh_CN") ? "下次" :
                                "Next Time");
    }
}
