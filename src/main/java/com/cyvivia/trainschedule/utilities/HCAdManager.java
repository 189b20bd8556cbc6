/*
 * Static calls go to one lazily created instance that decides when to load and show an
 * interstitial ad, keeping its counters and timestamps in a private SharedPreferences file.
 * initWithContext must run before loadFullScreenAd, because the load rules read preferences
 * through the stored context, and no ad loads until an ad unit id is set. loadFullScreenAd checks
 * the rules and starts an asynchronous load. showFullScreenAd shows the ad only once it has loaded
 * and records the time. Usage mode picks between a rule based on a usage count and one based on a
 * time interval.
 */
package com.cyvivia.trainschedule.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

/**
 * 自動顯示Admob廣告的管理員
 * 僅顯示InterstialAd，BannerAd不在manager管理範圍內
 */
public class HCAdManager {
    /**
     * Static, so the value applies to every caller. Only usage mode reads it.
     */
    public static void setAdManagerShowUsageCount(int count) {
        AD_MANAGER_SHOW_USAGE_COUNT = count;
    }

    private static String AD_MANAGER = "AD_MANAGER";
    private static String AD_MANAGER_INTERSTITIAL_AD_LAST_SHOWN = "AD_MANAGER_INTERSTITIAL_AD_LAST_SHOWN";
    private static String AD_MANAGER_OLD_USER = "AD_MANAGER_OLD_USER";
    private static String AD_MANAGER_USAGE_COUNT = "AD_MANAGER_USAGE_COUNT";

    private static HCAdManager manager = null;
    private Location currentLocation = null;

    private InterstitialAd mInterstitialAd = null;

    private String interstitialAdId = null;
    private Context context = null;

    /**
     * Minutes; canInitAd multiplies it by 60 * 1000 to compare it with milliseconds.
     */
    private static int AD_MANAGER_SHOW_INTERVAL = 10;
    private static int AD_MANAGER_SHOW_USAGE_COUNT = 3;

    /**
     * Chooses which rule canInitAd applies: true uses the call count, false uses time since the
     * last ad was shown.
     */
    private boolean usageMode = false;

    public static void loadFullScreenAd(){
        HCAdManager.sharedInstance().initInterstitialAd();
    }

    public static void initWithContext(Context context) {
        HCAdManager.sharedInstance().init(context);
    }

    public static boolean canShowFullScreenAd() {
        return HCAdManager.sharedInstance().canShowAd();
    }

    public static void showFullScreenAd() {
        HCAdManager.sharedInstance().showInterstitialAd();
    }

    public static void setAdManagerShowInterval(int time) {
        AD_MANAGER_SHOW_INTERVAL = time;
    }
    public static void setInterstitialAdUnitId(String adUnit) {
        HCAdManager.sharedInstance().setInterstitialAdId(adUnit);
    }
    public static void setLocation(Location location) {
        sharedInstance().setCurrentLocation(location);
    }

    public static void setAdUsageMode(boolean on) {
        sharedInstance().setUsageMode(on);
    }

    private static HCAdManager sharedInstance() {
        if (manager == null) {
            manager = new HCAdManager();
        }
        return manager;
    }

    private void init(Context context) {
        this.context = context;
    }

    public void setUsageMode(boolean on) {
        usageMode = on;
    }

    private void setCurrentLocation(Location location) {
        this.currentLocation = location;
    }

    /**
     * Reads the old-user flag before setting it, so the very first call on a device returns false
     * in both modes. In usage mode every call also advances the stored count, whether or not it
     * returns true.
     */
    private boolean canInitAd() {
        SharedPreferences settings = this.context.getSharedPreferences(AD_MANAGER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        boolean oldUser = settings.getBoolean(AD_MANAGER_OLD_USER, false);
        if (!oldUser) {
            editor.putBoolean(AD_MANAGER_OLD_USER, true);
            editor.commit();
        }

        if (usageMode) {
            // The count starts at 1. With a usage count of 3: the calls see 1 (first-time user,
            // false), 2 (false), 3 (3 % 3 == 0, true), then true again at 6 and 9. A usage count
            // of 0 would make the modulo throw ArithmeticException.
            int count = settings.getInt(AD_MANAGER_USAGE_COUNT, 1);;
            boolean result = false;
            if (count % AD_MANAGER_SHOW_USAGE_COUNT == 0 && oldUser) {
                result = true;
            }


            count += 1;
            editor.putInt(AD_MANAGER_USAGE_COUNT, count);
            editor.commit();

            return result;
        } else {
            // -1 means nothing has been recorded yet. With an interval of 10 the limit is 600000
            // ms. The first call stores the current time as the last-shown time, so an ad can load
            // no sooner than ten minutes later. That time changes again only when an ad is shown.
            long lastShown = settings.getLong(AD_MANAGER_INTERSTITIAL_AD_LAST_SHOWN, -1);
            Calendar calendar = Calendar.getInstance();
            long current = calendar.getTimeInMillis();

            // longer than the configured interval (in minutes)
            if (current - lastShown > AD_MANAGER_SHOW_INTERVAL * 60 * 1000 && oldUser) {
                return true;
            } else {
                editor.putBoolean(AD_MANAGER_OLD_USER, true);
                if (lastShown == -1) {
                    editor.putLong(AD_MANAGER_INTERSTITIAL_AD_LAST_SHOWN, current);
                }
                editor.commit();
                return false;
            }
        }
    }

    private void initInterstitialAd() {

        // When the rules refuse or no id is set, mInterstitialAd keeps its previous value and
        // nothing is loaded.
        if (canInitAd() == false) {
            return;
        }

        if (getInterstitialAdId() == null) {
            return;
        }


        mInterstitialAd = new InterstitialAd(this.context);
        mInterstitialAd.setAdUnitId(getInterstitialAdId());

        AdRequest adRequest = null;
        // Location is added to the request only if one was supplied through setLocation.
        if (currentLocation != null) {
            adRequest = new AdRequest.Builder()
                    .setLocation(currentLocation)
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .build();
        }

        // loadAd returns before the ad is ready; canShowAd checks isLoaded() to learn when the
        // load has finished.
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Clearing the reference stops a closed ad from being shown again; canShowAd stays
                // false until the next load.
                mInterstitialAd = null;

            }
        });

    }

    private void showInterstitialAd() {
        if (canShowAd() == false) {
            return;
        }

        SharedPreferences settings = this.context.getSharedPreferences(AD_MANAGER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        mInterstitialAd.show();

        Calendar calendar = Calendar.getInstance();
        // This timestamp is what the interval rule in canInitAd measures from.
        editor.putLong(AD_MANAGER_INTERSTITIAL_AD_LAST_SHOWN, calendar.getTimeInMillis());
        editor.commit();
    }

    private boolean canShowAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            return true;
        }

        return false;
    }
    
    public String getInterstitialAdId() {
        return interstitialAdId;
    }

    public void setInterstitialAdId(String interstitialAdId) {
        this.interstitialAdId = interstitialAdId;
    }

}
