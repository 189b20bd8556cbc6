/*
 * Decides on each call whether to ask the user if they like the app, and leads them through a
 * chain of rate-or-feedback dialogs. initWithContext must run first, because the context it stores
 * is used by every preference read and every dialog. showRateQuestion reads and advances an open
 * counter in SharedPreferences, and it asks only when the count is a multiple of the frequency and
 * neither the rated flag nor the feedback flag is set. A positive answer leads to the rating
 * dialog and a negative one to the feedback dialog, which offers an email chooser. All dialog text
 * comes from getters that pick zh_TW, zh_CN or English.
 */
package com.cyvivia.shared.utilities;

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

import com.cyvivia.trainschedule.utilities.HCOpenLinkHelper;

import java.util.Locale;

public class HCRate {
    /**
     * showQuestion reports onNo when it skips the prompt; otherwise the last button tapped in the
     * chain decides onYes or onNo. No cancel listener is set, so dismissing a dialog without a
     * button fires neither.
     */
    public interface AlertCallback {
        void onYes();
        void onNo();
    }

    private static String RATE_SETTINGS = "rate_settings";
    private static String RATE_SETTINGS_OPEN_COUNT = "rate_settings_open_count";
    private static String RATE_SETTINGS_IS_RATE = "rate_settings_is_rate";
    /**
     * Set once the user agrees to send feedback; while it is true, showQuestion never prompts.
     */
    private static String RATE_SETTINGS_EMAIL = "rate_settings_email1";

    /**
     * Must be nonzero whenever showQuestion reaches its modulo, or the modulo throws
     * ArithmeticException.
     */
    private static int show_rate_alert_frequency = 3;


    /**
     * Created lazily by sharedInstance; the static entry points share it, so the context stored by
     * init is the one showQuestion uses.
     */
    private static HCRate rate = null;

    private Context context = null;

    /*
     Public method
    */
    public static void initWithContext(Context context) {
        HCRate.sharedInstance().init(context);
    }

    public static void showRateQuestion(final AlertCallback callback) {
        HCRate.sharedInstance().showQuestion(callback);
    }

    /*
     Private Methods
    */
    private String getApplicationName(Context context) {
        // Relies on the app label being a string resource, because the id is resolved through
        // getString.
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

    private void showQuestion(final AlertCallback callback) {
        SharedPreferences preferences = getSharedPreferences();
        // A missing counter reads as 1, so a fresh preferences file starts counting at 1.
        int count = preferences.getInt(RATE_SETTINGS_OPEN_COUNT, 1);

        final SharedPreferences.Editor editor = preferences.edit();

        // With the default frequency 3 and both flags false, stored counts 1 and 2 skip the prompt
        // and store 2 and 3, and count 3 shows it and stores 4. The prompt therefore appears on
        // the third call, then the sixth, and so on. The || short-circuits, so the modulo is
        // evaluated only when both flags are false.
        if((haveBeenShowFeedback() == true) || (haveBeenRate() == true) || ((count % show_rate_alert_frequency) != 0)) {
            /// Not showing the prompt this time; only count the open.
            count = count + 1;
            editor.putInt(RATE_SETTINGS_OPEN_COUNT, count);
            // commit writes synchronously, so the new count is stored before the callback runs.
            editor.commit();
            
            callback.onNo();

            return;
        } else {

            // The counter advances before the dialog shows, so dismissing the dialog still counts
            // as an open.
            count = count + 1;
            editor.putInt(RATE_SETTINGS_OPEN_COUNT, count);
            editor.commit();

            // String.format puts the app name into the %s of the localized question.
            new AlertDialog.Builder(this.context)
                    .setTitle("覺得" + getApplicationName(this.context) + "好用嗎？")
                    .setTitle(String.format(getRateQuestion(), getApplicationName(this.context)))
                    .setPositiveButton(getRateQuestionYes(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A positive answer moves on to the rating dialog, which passes the
                            // same callback along.
                            showRateWithCallback(callback);
                        }
                    })
                    .setNegativeButton(getRateQuestionNo(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A negative answer moves on to the feedback offer instead of rating.
                            showFeedback(callback);
                        }
                    })
                    .show();

            return;
        }
    }

    /**
     * The message/rfc822 type offers mail apps. If no app can handle it, a toast is shown instead
     * of an exception escaping.
     */
    public static void sendEmail(Context ctx, String subject, String text, String[] emails)
    {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL  , emails);
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT   , text);
        try {
            ctx.startActivity(Intent.createChooser(i, "請選擇..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ctx, "You are not install any Email App..", Toast.LENGTH_SHORT).show();
        }
    }

    private void showFeedback(final AlertCallback callback) {
        // The editor is fetched up front and captured by the listener, so nothing is written
        // unless the positive button is tapped.
        final SharedPreferences.Editor editor = getSharedPreferences().edit();

        final String[] emails = {"support@app.example"};


        new android.app.AlertDialog.Builder(this.context)
                .setTitle(getFeedback())
                .setNegativeButton(getFeedbackNo(),new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining stores nothing, so the question can return at the next
                        // multiple of the frequency.
                        callback.onNo();
                    }

                })
                .setPositiveButton(getFeedbackYes(), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is committed before the email intent starts, so later prompts
                        // stop even if no mail app handles the chooser.
                        editor.putBoolean(RATE_SETTINGS_EMAIL, true);
                        editor.commit();

                        String versionName = "";
                        try {
                            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                        }catch (PackageManager.NameNotFoundException e) {

                        }

                        // The subject is the bracketed app name and version: name App with version
                        // 2.1 gives "[App v2.1]". The body is empty.
                        sendEmail(context, "[" + getApplicationName(context) + " v" + versionName + "]", "", emails);

                        callback.onYes();
                    }

                })
                .show();
    }

    private void showRateWithCallback(final AlertCallback callback) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();

        new android.app.AlertDialog.Builder(this.context)
                .setMessage(getRate())
                .setPositiveButton(getRateYes(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store link uses this app's own package name.
                        HCOpenLinkHelper.openGooglePlayMarket(HCRate.this.context, HCRate.this.context.getPackageName());

                        // Storing true makes haveBeenRate suppress every later prompt.
                        editor.putBoolean(RATE_SETTINGS_IS_RATE, true);
                        editor.commit();

                        if (callback != null) {
                            callback.onYes();
                        }
                    }
                })
                .setNegativeButton(getRateNo(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Storing false leaves the schedule running, so the question comes back at
                        // the next multiple.
                        editor.putBoolean(RATE_SETTINGS_IS_RATE, false);
                        editor.commit();

                        if (callback != null) {
                            callback.onNo();
                        }
                    }
                })
                .show();
    }

    private void openWebsite(String url) {
        // The string is parsed into a URI for a view intent, and startActivity uses the stored
        // context, so init must have run.
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.context.startActivity(browse);
    }

    private boolean haveBeenRate() {
        SharedPreferences p = getSharedPreferences();
        // An absent key reads as false, meaning not yet rated.
        boolean is_rate = p.getBoolean(RATE_SETTINGS_IS_RATE, false);
        return is_rate;
    }

    private boolean haveBeenShowFeedback() {
        SharedPreferences p = getSharedPreferences();
        return p.getBoolean(RATE_SETTINGS_EMAIL, false);
    }

    private SharedPreferences getSharedPreferences() {
        // Each app version gets its own file: version 2.1 reads rate_settings_2.1. A new release
        // therefore restarts the counter and clears both flags.
        SharedPreferences p = this.context.getSharedPreferences(RATE_SETTINGS + "_" + getVersionName(), Context.MODE_PRIVATE);
        return p;
    }

    private String getVersionName() {
        String versionName = "";
        String packageName = this.context.getPackageName();
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(packageName,0);
            versionName = packageInfo.versionName;
        }catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, the stack trace is printed and the initial value is returned.
            e.printStackTrace();
        }

        return versionName;
    }


    /**
     * Change show rate frequency.
     * The prompt is offered when the open count is a multiple of this value.
     * @param frequency number of opens between prompts
     */
    public static void setShow_rate_alert_frequency(int frequency) {
        // The value is static and not persisted, so it takes effect on the next showRateQuestion
        // and is back to 3 in a new process. It must also be nonzero for the modulo.
        show_rate_alert_frequency = frequency;
    }

    /*

     Localize the Strings.

     */

    private static String getRateQuestion() {
        String result = null;
        // This is an exact match on Locale.toString, so zh_TW and zh_CN get their own text and any
        // other locale, such as zh_HK or plain zh, falls to English. The locale is read on every
        // call, so a change shows up in the next dialog.
        if (Locale.getDefault().toString().contentEquals("zh_TW")) {
            result = "你覺得%s好用嗎？";
        } else if (Locale.getDefault().toString().contentEquals("zh_CN")) {
            result = "你觉得%s好用吗？";
        } else {
            result = "Are you enjoy using %s?";
        }
        return result;
    }

    private static String getRateQuestionYes() {
        String result = null;
        // Uses the same locale branches as getRateQuestion, so the question and its buttons always
        // share a language.
        if (Locale.getDefault().toString().contentEquals("zh_TW")) {
            result = "不錯用";
        } else if (Locale.getDefault().toString().contentEquals("zh_CN")) {
            result = "不错用";
        } else {
            result = "Yes";
        }
        return result;
    }

    private static String getRateQuestionNo() {
        String result = null;
        if (Locale.getDefault().toString().contentEquals("zh_TW")) {
            result = "有待改進";
        } else if (Locale.getDefault().toString().contentEquals("zh_CN")) {
            result = "有待改进";
        } else {
            result = "Not so good";
        }
        return result;
    }

    private static String getFeedback() {
        String result = null;
        if (Locale.getDefault().toString().contentEquals("zh_TW")) {
            result = "是否願意給我們一點意見嗎？這不會佔用你太多時間，感謝你的幫助。";
        } else if (Locale.getDefault().toString().contentEquals("zh_CN")) {
            result = "那你愿意给我们一点意见吗？这不会占用你太多时间，感谢你的帮助。";
        } else {
            result = "Would you mind taking a moment to give us some feedback?";
        }
        return result;
    }

    private static String getFeedbackYes() {
        String result = null;
        if (Locale.getDefault().toString().contentEquals("zh_TW")) {
            result = "好";
        } else if (Locale.getDefault().toString().contentEquals("zh_CN")) {
            result = "好";
        } else {
            result = "Yes";
        }
        return result;
    }

    private static String getFeedbackNo() {
        String result = null;
        // In both Chinese locales the decline label is the same text, so only English differs.
        if (Locale.getDefault().toString().contentEquals("zh_TW")) {
            result = "下次";
        } else if (Locale.getDefault().toString().contentEquals("zh_CN")) {
            result = "下次";
        } else {
            result = "Next time";
        }
        return result;
    }

    private static String getRate() {
        String result = null;
        if (Locale.getDefault().toString().contentEquals("zh_TW")) {
            result = "是否願意花一些時間打個分數？其過程將不超過一分鐘。 謝謝您的支持！";
        } else if (Locale.getDefault().toString().contentEquals("zh_CN")) {
            result = "可否为其评一个分数？评分过程只需花费很少的时间。感谢您的支持！";
        } else {
            result = "Would you mind taking a moment to rate it? It won’t take more than a minute. Thanks for your support!";
        }
        return result;
    }

    private static String getRateYes() {
        String result = null;
        if (Locale.getDefault().toString().contentEquals("zh_TW")) {
            result = "好";
        } else if (Locale.getDefault().toString().contentEquals("zh_CN")) {
            result = "好";
        } else {
            result = "Yes";
        }
        return result;
    }

    private static String getRateNo() {
        String result = null;
        // Uses the same branches as getRateYes. This label leads to the false flag and onNo in
        // showRateWithCallback.
        if (Locale.getDefault().toString().contentEquals("zh_TW")) {
            result = "下次";
        } else if (Locale.getDefault().toString().contentEquals("zh_CN")) {
            result = "下次";
        } else {
            result = "Next Time";
        }
        return result;
    }
}
