/*
 * Tests the app's helper classes under Robolectric: HCRate's rating prompt, HCAdManager's
 * interstitial schedule as driven through MainActivity.showAd, AppOpenManager's spacing and expiry
 * rules, HCCounter, two HCLocationHelper classes from different packages, and HCProgress. Dialogs
 * are found through ShadowDialog. Ads are counted from placeholder lines logged under the
 * MobileAds tag, so the counts depend on that exact wording. Where the code waits on the main
 * looper, time is advanced with idleFor. Where it reads the wall clock, the stored timestamps are
 * moved back instead, in SharedPreferences or by reflection. The helpers keep counts and times
 * between calls, so the steps in each test build on one another and must keep their order.
 */
package com.cyvivia.trainschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.cyvivia.trainschedule.application.MyApplication;
import com.cyvivia.trainschedule.manager.AppOpenManager;
import com.cyvivia.trainschedule.utilities.HCAdManager;
import com.cyvivia.trainschedule.utilities.HCCounter;
import com.cyvivia.trainschedule.utilities.HCLocationHelper;
import com.cyvivia.trainschedule.utilities.HCProgress;
import com.cyvivia.trainschedule.utilities.HCRate;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.TimetableServer;

/**
 * The helpers behind the screens: rate prompt, interstitial and app open ad rules, counter and
 * location lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    // ---- HCRate ---------------------------------------------------------------------------

    @Test
    public void backOnTheOldSearchScreenAsksForARatingEveryThirdTime() {
        // Picasso's content provider is set up by hand before any MainActivity is built in this
        // test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each round builds a new screen, but the back-press count carries over between them.
        // Presses 1 and 2 close the screen at once, and press 3 prompts.
        for (int i = 1; i <= 2; i++) {
            Activity screen = pressBackOnOldSearchScreen();
            assertTrue("back " + i + " closes at once", screen.isFinishing());
            assertEquals(0, ShadowDialog.getShownDialogs().size());
        }

        Activity screen = pressBackOnOldSearchScreen();
        // On the third press the screen stays open while the question is showing.
        assertFalse(screen.isFinishing());
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        // appcompat's alertTitle id finds the title view inside the dialog's own layout.
        TextView title = question.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Do you enjoy using " + screen.getString(R.string.app_name) + "?", title.getText().toString());

        // "Not so good" asks for feedback; "Next time" closes the screen.
        click(question, AlertDialog.BUTTON_NEGATIVE);
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
        // Other keys, such as volume, are left to the system.
        assertFalse(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void rateAnswersAreKeptPerVersionName() {
        // A plain AppCompatActivity is enough to host HCRate's dialogs and to record the
        // activities it starts.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String label = host.getString(R.string.app_name);
        List<String> answers = new ArrayList<>();
        HCRate.AlertCallback callback = new HCRate.AlertCallback() {
            @Override
            public void onYes() {
                answers.add("yes");
            }

            @Override
            public void onNo() {
                answers.add("no");
            }
        };
        // HCRate is bound to this host before any question is asked. The dialogs and started
        // intents checked below all belong to it.
        HCRate.initWithContext(host);

        // Calls 1-3: the third prompts; "Yes" then "Next Time" in the store dialog answers no and
        // keeps the prompt for later.
        assertEquals(2, askWithoutPrompt(callback, 2));
        // A call that shows no prompt still answers, through onNo, straight away.
        assertEquals(List.of("no", "no"), answers);
        click(prompt(callback), AlertDialog.BUTTON_POSITIVE);
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("no", answers.get(2));
        // Choosing Next Time starts no activity, so nothing leaves the app.
        assertNull(shadowOf(host).getNextStartedActivity());

        // Calls 4-6: prompts again; rating opens the store and ends the prompts for this version.
        assertEquals(2, askWithoutPrompt(callback, 2));
        click(prompt(callback), AlertDialog.BUTTON_POSITIVE);
        // Positive in the store dialog reports yes and starts the store intent that is checked
        // next.
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("yes", answers.get(answers.size() - 1));
        assertEquals("market://details?id=" + host.getPackageName(),
                shadowOf(host).getNextStartedActivity().getDataString());
        // Calls 7 to 9 include a third call, which would normally prompt, yet none of them does.
        // Rating has ended the prompts for this version.
        assertEquals(3, askWithoutPrompt(callback, 3));

        // A new version name starts over; agreeing to give feedback opens a mail and ends the
        // prompts for that version.
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).versionName = "9.9";
        assertEquals(2, askWithoutPrompt(callback, 2));
        click(prompt(callback), AlertDialog.BUTTON_NEGATIVE);
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("yes", answers.get(answers.size() - 1));
        // The mail intent is read from EXTRA_INTENT of the intent that was started, not from that
        // intent itself.
        Intent mail = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[" + label + " v9.9]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(3, askWithoutPrompt(callback, 3));
    }

    private static Activity pressBackOnOldSearchScreen() {
        Activity screen = Robolectric.buildActivity(com.cyvivia.trainschedule.activities.MainActivity.class).setup().get();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling runs the work the key press posted, such as showing the dialog or finishing the
        // screen, before the caller checks.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static void ask(HCRate.AlertCallback callback) {
        HCRate.showRateQuestion(callback);
        ShadowLooper.idleMainLooper();
    }

    private static Dialog prompt(HCRate.AlertCallback callback) {
        // The shown-dialog count is compared before and after the call. This proves one new dialog
        // appeared, rather than trusting an older one that is still the latest.
        int shown = ShadowDialog.getShownDialogs().size();
        ask(callback);
        assertEquals("prompted", shown + 1, ShadowDialog.getShownDialogs().size());
        return ShadowDialog.getLatestDialog();
    }

    /** Asks {@code times} times and returns how many of them showed no dialog. */
    private static int askWithoutPrompt(HCRate.AlertCallback callback, int times) {
        int quiet = 0;
        for (int i = 0; i < times; i++) {
            int shown = ShadowDialog.getShownDialogs().size();
            ask(callback);
            // A call counts as quiet when the number of shown dialogs did not grow.
            if (ShadowDialog.getShownDialogs().size() == shown) {
                quiet++;
            }
        }
        return quiet;
    }

    /**
     * The question and its follow-up dialogs may be framework or appcompat AlertDialogs. The two
     * types share no getButton, so each needs its own cast.
     */
    private static void click(Dialog dialog, int button) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(button).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    // ---- HCAdManager through MainActivity.showAd -----------------------------------------

    @Test
    public void interstitialWaitsForFirstUseAndIntervalOrEveryNthUse() {
        TimetableServer server = TimetableServer.start(0);
        System.setProperty("trainschedule.server", server.url());
        try {
            // ProcessLifecycleOwner's initialiser is set up by hand, as its provider would be at
            // app start, before MainActivity is built.
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
            Robolectric.setupContentProvider(PicassoProvider.class);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Idling lets the launch's posted work finish. The launch counts as the first use.
            ShadowLooper.idleMainLooper();
            SharedPreferences ads = activity.getSharedPreferences("AD_MANAGER", Context.MODE_PRIVATE);
            String lastShown = "AD_MANAGER_INTERSTITIAL_AD_LAST_SHOWN";

            // The launch was the first use: no ad loaded, and the 10-minute interval starts.
            showAd(activity);
            showAd(activity);
            assertEquals(0, interstitialsShown());

            // The last show is moved back 9 minutes, which is still inside the 10-minute interval,
            // so two more calls show nothing.
            ads.edit().putLong(lastShown, System.currentTimeMillis() - 9 * 60_000).commit();
            showAd(activity);
            showAd(activity);
            assertEquals(0, interstitialsShown());

            // Past the interval one call loads, the next shows, and showing restarts the interval.
            ads.edit().putLong(lastShown, System.currentTimeMillis() - 11 * 60_000).commit();
            // After the 11-minute backdate this call only loads the ad, as isAdShow being false
            // shows.
            showAd(activity);
            assertFalse(activity.isAdShow());
            showAd(activity);
            assertTrue(activity.isAdShow());
            assertEquals(1, interstitialsShown());
            // The show stored a new time, so the next two calls fall inside the interval again.
            showAd(activity);
            showAd(activity);
            assertEquals(1, interstitialsShown());

            // Usage mode ignores the time: every 3rd counted use loads and the next use shows.
            HCAdManager.setAdUsageMode(true);
            // The shown count across eight uses: use 3 loads and use 4 shows, taking the total to
            // 2. Uses 5 to 7 count to three again, so use 7 loads and use 8 shows, taking it to 3.
            int[] expected = {1, 1, 1, 2, 2, 2, 2, 3};
            for (int i = 0; i < expected.length; i++) {
                showAd(activity);
                assertEquals("use " + (i + 1), expected[i], interstitialsShown());
            }
        } finally {
            // Usage mode is set on the class, so it is switched off in finally to keep it out of
            // other tests.
            HCAdManager.setAdUsageMode(false);
            server.stop();
            System.clearProperty("trainschedule.server");
        }
    }

    private static void showAd(MainActivity activity) {
        activity.showAd();
        ShadowLooper.idleMainLooper();
    }

    private static long interstitialsShown() {
        // Ads are counted from log lines, so each placeholder show must log this prefix exactly
        // once.
        return ShadowLog.getLogsForTag("MobileAds").stream()
                .filter(item -> item.msg.startsWith("interstitial placeholder shown")).count();
    }

    // ---- AppOpenManager -------------------------------------------------------------------

    @Test
    public void appOpenAdIsNotShownWhenExpiredOrWithinTenMinutesOfTheLast() throws Exception {
        // The manager is built around the running MyApplication, with a unit name that its log
        // line then repeats.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppOpenManager manager = new AppOpenManager(app, "open-ad-unit");
        Robolectric.buildActivity(Activity.class).setup();

        // The fetch finishes on the main looper, so idling is needed before showAdIfAvailable can
        // find the ad.
        manager.fetchAd();
        ShadowLooper.idleMainLooper();
        manager.showAdIfAvailable();
        ShadowLooper.idleMainLooper();
        assertEquals(1, openAdsShown());

        // Dismissing it loaded the next one at once, but it waits 10 minutes after the last show.
        assertFalse(manager.isAdAvailable());
        // Asking while the ad is unavailable shows nothing, and the count stays at 1.
        manager.showAdIfAvailable();
        ShadowLooper.idleMainLooper();
        assertEquals(1, openAdsShown());
        // isAdAvailable also applies the 10-minute spacing from showTime. Moving showTime back 11
        // minutes lets the ad that was already loaded show.
        shiftTime(manager, "showTime", -11 * 60_000L);
        manager.showAdIfAvailable();
        ShadowLooper.idleMainLooper();
        assertEquals(2, openAdsShown());

        // An ad loaded 4 hours ago has expired: not shown, and a fresh one is loaded instead.
        shiftTime(manager, "showTime", -11 * 60_000L);
        // The ad becomes available again only because showTime was moved back past the spacing.
        // From here, only its age can block it.
        assertTrue(manager.isAdAvailable());
        // A load time 4 hours back makes the loaded ad count as expired.
        shiftTime(manager, "loadTime", -4 * 3_600_000L);
        manager.showAdIfAvailable();
        // This is checked before idling: the expired ad was not shown, even at once.
        assertEquals(2, openAdsShown());
        ShadowLooper.idleMainLooper();
        // After idling, the replacement fetch has finished.
        assertTrue(manager.isAdAvailable());
    }

    /** The manager reads the wall clock, which a test cannot move, so its stored times move. */
    private static void shiftTime(AppOpenManager manager, String field, long millis) throws Exception {
        Field time = AppOpenManager.class.getDeclaredField(field);
        time.setAccessible(true);
        // The shift adds to the current value, so repeated shifts add up. Each shift of showTime
        // above moves it another 11 minutes back.
        time.setLong(manager, time.getLong(manager) + millis);
    }

    private static long openAdsShown() {
        return ShadowLog.getLogsForTag("MobileAds").stream()
                .filter(item -> item.msg.startsWith("app open placeholder shown for open-ad-unit")).count();
    }

    // ---- HCCounter ------------------------------------------------------------------------

    @Test
    public void counterCountsEachIdentifierFromOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Counts start at 1 and are kept per identifier. Counting "share" leaves the "search"
        // count at 2, so the next search gives 3.
        assertEquals(1, HCCounter.getCount(app, "search"));
        assertEquals(2, HCCounter.getCount(app, "search"));
        assertEquals(1, HCCounter.getCount(app, "share"));
        assertEquals(3, HCCounter.getCount(app, "search"));
    }

    // ---- HCLocationHelper -----------------------------------------------------------------

    @Test
    public void locationComesFromAFixOrTheLastKnownOrTheFakeLocation() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager device = shadowOf(app.getSystemService(LocationManager.class));
        List<Object> results = new ArrayList<>();
        HCLocationHelper.HClocationListener listener = new HCLocationHelper.HClocationListener() {
            @Override
            public void locationDidUpdate(Location location) {
                results.add(location);
            }

            @Override
            public void locationUpdateFailed(int state, Location backupLocation) {
                results.add(state);
                results.add(backupLocation);
            }
        };
        // The fake location is what a failure hands back as backupLocation, and what
        // getCurrentLocation returns afterwards.
        HCLocationHelper.instance().setFakeLocation(25.0478, 121.5170);

        // Both providers off, or only the network one without permission: not supported, fake
        // location.
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Each failed request adds two entries, the state and then the backup location. After the
        // two requests below there are 4 entries, and indexes 2 and 3 belong to the second
        // request.
        HCLocationHelper.requestCurrentLocation(app, listener);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        HCLocationHelper.requestCurrentLocation(app, listener);
        assertEquals(4, results.size());
        assertEquals(HCLocationHelper.LOCATION_NOT_SUPPORTED, results.get(2));
        assertEquals(121.5170, ((Location) results.get(3)).getLongitude(), 1e-9);
        // assertSame checks that the helper keeps the very Location object it reported, not a
        // copy.
        assertSame(results.get(3), HCLocationHelper.getCurrentLocation());

        // With permission the network fix is the answer; updates and the timeout stop.
        results.clear();
        // Granting coarse permission alone is enough for the network provider here.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        HCLocationHelper.requestCurrentLocation(app, listener);
        Location networkFix = location(LocationManager.NETWORK_PROVIDER, 24.1);
        device.simulateLocation(networkFix);
        ShadowLooper.idleMainLooper();
        // The looper is advanced 30 seconds, well past the 20-second timeout. The list still holds
        // only the fix, so the fix cancelled the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of(networkFix), results);
        assertTrue(device.getLocationUpdateListeners().isEmpty());
        assertEquals(HCLocationHelper.LOCATION_UPDATED, HCLocationHelper.state);

        // No fix within 20 seconds: the last known GPS fix wins over the network one.
        results.clear();
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location gpsFix = location(LocationManager.GPS_PROVIDER, 22.6);
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, gpsFix);
        HCLocationHelper.requestCurrentLocation(app, listener);
        // At 19 seconds nothing has arrived. The 20th second fires the timeout, which answers with
        // the last known fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The timeout answer is gpsFix itself and no other fix.
        assertEquals(List.of(gpsFix), results);
        // The timeout ends the request, so a late fix reports nothing more.
        assertTrue(device.getLocationUpdateListeners().isEmpty());

        // No last known fix either: timeout with the fake location, once for a request made twice.
        results.clear();
        // With both last known fixes cleared, the fake location is all that remains for the
        // timeout to report.
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        device.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        HCLocationHelper.requestCurrentLocation(app, listener);
        HCLocationHelper.requestCurrentLocation(app, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Two entries, a state and then a location, mean the two requests produced a single
        // failure callback.
        assertEquals(2, results.size());
        assertEquals(HCLocationHelper.REQUEST_TIMEOUT, results.get(0));
        assertEquals(25.0478, ((Location) results.get(1)).getLatitude(), 1e-9);
    }

    @Test
    public void olderLocationHelperCopyNeedsBothPermissionsAndWaitsFiveSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager device = shadowOf(app.getSystemService(LocationManager.class));
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location gpsFix = location(LocationManager.GPS_PROVIDER, 23.5);
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, gpsFix);
        List<Object> results = new ArrayList<>();
        fendalix.info.sdk.HCLocationHelper.HClocationListener listener = new fendalix.info.sdk.HCLocationHelper.HClocationListener() {
            @Override
            public void locationUpdateFailed(int errorCode, Location currentLocation) {
                results.add(errorCode);
            }

            @Override
            public void locationDidUpdate(Location currentLocation) {
                results.add(currentLocation);
            }
        };

        // With only coarse permission this helper reports LOCATION_NOT_SUPPORTED straight away,
        // with nothing left pending on the looper.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        fendalix.info.sdk.HCLocationHelper.requestCurrentLocation(app, listener);
        assertEquals(List.of(fendalix.info.sdk.HCLocationHelper.LOCATION_NOT_SUPPORTED), results);

        results.clear();
        // Adding fine permission means both permissions are now granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fendalix.info.sdk.HCLocationHelper.requestCurrentLocation(app, listener);
        // This helper waits 5 seconds: nothing has arrived at 4 seconds, and at 5 it answers with
        // the last known GPS fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(gpsFix), results);
        assertTrue(device.getLocationUpdateListeners().isEmpty());

        // A request made twice before its timeout answers once.
        results.clear();
        fendalix.info.sdk.HCLocationHelper.requestCurrentLocation(app, listener);
        fendalix.info.sdk.HCLocationHelper.requestCurrentLocation(app, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The second request made before the timeout adds no second answer.
        assertEquals(List.of(gpsFix), results);
    }

    // ---- HCProgress -----------------------------------------------------------------------

    @Test
    public void progressLeftOnAFinishingScreenIsBuiltAnewForTheNext() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        HCProgress.showProgressBar(first, "讀取中");
        Dialog old = ShadowDialog.getLatestDialog();
        // Finishing the first screen leaves the progress dialog tied to an activity that is going
        // away.
        first.finish();
        // Dismissing after finish must not stop a later show from working.
        HCProgress.dismissProgressBar();

        HCProgress.showProgressBar(Robolectric.buildActivity(Activity.class).setup().get(), "讀取中");
        // The next screen gets a newly built dialog that is showing, not the old one tied to the
        // finished screen.
        assertNotSame(old, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        HCProgress.dismissProgressBar();
    }

    private static Location location(String provider, double latitude) {
        // The fix takes the given latitude, a fixed longitude and the current time. Tests tell
        // fixes apart by latitude or by identity.
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(120.5);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
