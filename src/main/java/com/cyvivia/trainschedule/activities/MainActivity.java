/*
 * Runs the train-schedule query screen. The user picks a date, time, train type and origin and
 * destination stations, and the query button hands the filled-in query to the results screen.
 * Stations load from a bundled JSON asset into lists keyed by region, and are picked in two steps:
 * first a region dialog, then a station dialog. One static query object holds the current choices:
 * it is restored from preferences at start, changed by the click handlers, and saved again on each
 * accepted query. Firebase remote config drives a promotion area and an update prompt, and a
 * native ad and a banner ad load at creation.
 */
package com.cyvivia.trainschedule.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.picasso.Picasso;
import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.data.DataSource;
import com.cyvivia.trainschedule.model.TrainQuery;
import com.cyvivia.trainschedule.utilities.HCDate;
import com.cyvivia.trainschedule.utilities.HCOpenLinkHelper;
import com.cyvivia.trainschedule.utilities.HCRate;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private final String TAG = MainActivity.class.getSimpleName();

    //===============================================================

    private List<String> train_region_name = null;
    /**
     * Scratch lists refilled by each showStation call. The station dialog's click handler indexes
     * both by the picked row, so names and codes must stay in step.
     */
    private final ArrayList<String> train_station_name = new ArrayList<String>();
    private final ArrayList<String> train_station_code = new ArrayList<String>();
    /**
     * Stations grouped by region name, each list in the asset's file order; filled once by
     * initStations.
     */
    private final HashMap<String, ArrayList<JSONObject>> trainStations = new HashMap<>();
    private SharedPreferences settings = null;
    /**
     * Preferences key under which the last accepted query is kept as JSON.
     */
    private final static String LAST_QUERY_STATION = "lastQueryStation";
    private FirebaseAnalytics firebaseAnalytics = null;
    private FirebaseRemoteConfig firebaseRemoteConfig = null;

    /**
     * Public and static, so any class can read or change it. onResume re-reads its station names,
     * and the click handlers change it in place.
     */
    public static TrainQuery currentQuery;

    //===============================================================

    @BindView(R.id.train_type_radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.date_button)
    Button date_button;
    @BindView(R.id.time_button)
    Button time_button;
    @BindView(R.id.from_button)
    Button from_button;
    @BindView(R.id.to_button)
    Button to_button;
    @BindView(R.id.linerLayout)
    LinearLayout linearLayout;
    @BindView(R.id.main_activity_promote_app_icon)
    ImageView promote_app_icon;
    @BindView(R.id.main_activity_promote_app_title)
    TextView promote_app_title;
    @BindView(R.id.main_activity_promote_app_subtitle)
    TextView promote_app_subtitle;
    @BindView(R.id.main_activity_promote_app_layout)
    LinearLayout promote_app_layout;
    @BindView(R.id.main_activity_tool_bar)
    Toolbar toolbar;

    //===============================================================

    public Context context = null;

    //===============================================================

    @OnClick({R.id.main_activity_promote_app_title, R.id.main_activity_promote_app_subtitle,
            R.id.main_activity_promote_app_layout, R.id.main_activity_promote_app_icon})
    public void clickPromoteApp() {
        // The link is read from remote config at click time, so a value activated after start is
        // used.
        final String link = firebaseRemoteConfig.getString("promote_app_link");
        HCOpenLinkHelper.openWebSite(context, link);
    }

    @OnClick(R.id.now_time_button)
    public void nowTime() {
        // Uses the same formats as initViews: date as yyyy/MM/dd and time as HH:mm, which query
        // later turns into HHmm.
        date_button.setText(HCDate.todayWithFormat("yyyy/MM/dd"));
        time_button.setText(HCDate.todayWithFormat("HH:mm"));
    }

    @OnClick(R.id.query_button)
    public void query(Button view) {

        // The radio buttons map to types 0, 1 and 2. With no recognised selection the type falls
        // back to 2, the same default a fresh query gets.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.train_type_0:
                currentQuery.setType(0);
                break;
            case R.id.train_type_1:
                currentQuery.setType(1);
                break;
            case R.id.train_type_2:
                currentQuery.setType(2);
                break;
            default:
                currentQuery.setType(2);
                break;
        }

        if (checkForm()) {
            final Intent intent = new Intent(this, ResultActivity.class);
            currentQuery.setDate(date_button.getText().toString());
            // The colon is dropped from the label, so 08:05 is stored as 0805.
            currentQuery.setTime(time_button.getText().toString().replace(":", ""));
            // The query reaches ResultActivity as a JSON string extra under the key query.
            intent.putExtra("query", TrainQuery.toJson(currentQuery));
            startActivity(intent);
            // Saved after the results screen starts, so the next launch restores these stations
            // and this type; the save also logs a search event.
            saveCurrentQuery(currentQuery);
        } else {
            // Shown when either station is still unset; the snackbar is anchored to the pressed
            // query button.
            final Snackbar snackbar = Snackbar.make(view, "請選擇起站跟迄站", Snackbar.LENGTH_LONG).setAction("Action", null);
            snackbar.show();
        }
    }

    @OnClick(R.id.date_auto_get)
    public void clickDate() {

        // The picker opens on today. The month string from HCDate is 1-based while
        // DatePickerDialog takes 0-based months, hence the conversion in the month argument below.
        final int year = Integer.parseInt(HCDate.todayWithFormat("yyyy"));
        final int month = Integer.parseInt(HCDate.todayWithFormat("MM"));
        final int day = Integer.parseInt(HCDate.todayWithFormat("dd"));

        // fix samsung api bug
        Context localContext = context;
        if (isBrokenSamsungDevice()) {
            localContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        }

        final Calendar c = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(localContext, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The listener's month is 0-based, so month 2 and day 9 become /03/09 with zero
                // padding.
                date_button.setText(year + "/" + String.format("%02d", (month + 1)) + "/" + String.format("%02d", day));
            }

        }, year, month == 0 ? month : (month - 1), day);
        // The calendar holds the current moment, so days before today cannot be picked.
        dateDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        dateDialog.show();
    }

    // samsung
    private static boolean isBrokenSamsungDevice() {
        // True only for Samsung devices on API 21 or 22; the date and time dialogs then get a Holo
        // light dialog theme wrapper.
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung") && isBetweenAndroidVersions(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    private static boolean isBetweenAndroidVersions(int min, int max) {
        // Both bounds are inclusive.
        return Build.VERSION.SDK_INT >= min &&
                Build.VERSION.SDK_INT <= max;
    }

    @OnClick(R.id.time_auto_get)
    public void clickTime() {

        // The time picker opens on the current hour and minute.
        final int hour = Integer.parseInt(HCDate.todayWithFormat("HH"));
        final int minute = Integer.parseInt(HCDate.todayWithFormat("mm"));
        // fix samsung api bug
        Context localContext = context;
        if (isBrokenSamsungDevice()) {
            localContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        }
        TimePickerDialog timeDialog = new TimePickerDialog(localContext, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // onTimeSet gives the hour of day as 0–23, so hour 14 and minute 5 become 14:05,
                // even though the picker is shown in 12-hour mode (false below).
                time_button.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));

            }
        }, hour, minute, false);
        timeDialog.show();
    }

    @OnClick(R.id.exchange_button)
    public void clickExchange() {
        // Codes and names are swapped through temporaries. An unset -1 side swaps along with its
        // placeholder name, so checkForm still reports the form incomplete.
        final int from_code = currentQuery.getFrom_code();

        currentQuery.setFrom_code(currentQuery.getTo_code());
        currentQuery.setTo_code(from_code);

        final String from_name = currentQuery.getFrom_name();
        currentQuery.setFrom_name(currentQuery.getTo_name());
        currentQuery.setTo_name(from_name);

        from_button.setText(currentQuery.getFrom_name());
        to_button.setText(currentQuery.getTo_name());
    }

    @OnClick({R.id.from_button, R.id.to_button})
    public void clickLocation(Button button) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // First step of the two-step pick: the chosen region's index goes to showStation with the
        // pressed button, so the station lands on the right end of the query.
        builder.setItems(train_region_name.toArray(new String[train_region_name.size()]),
                (dialog, which) -> showStation(which, button)
        );
        builder.show();
    }

    //===============================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Binding must come before initValues, because getLastQuery writes to the bound buttons
        // and radio group.
        ButterKnife.bind(this);
        context = this;

        HCRate.initWithContext(this);

        // initValues must run first: it creates currentQuery, which onResume reads right after
        // onCreate. initViews then sets the date and time labels to now and creates the analytics
        // instance that saveCurrentQuery needs.
        initValues();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            HCRate.showRateQuestion(new HCRate.AlertCallback() {
                @Override
                public void onYes() {
                    finish();
                }

                @Override
                public void onNo() {
                    finish();
                }
            });

        }

        // Only back is handled here: it finishes the activity after the rate question is answered
        // either way. Other keys, such as volume, go on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu_layout, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_favorite) {
            // With no favorites the favorites screen is not opened, and a short toast appears
            // instead.
            if (DataSource.getFavorites().size() == 0) {
                final Toast toast = Toast.makeText(context, "尚無最愛路線", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                startActivity(new Intent(this, FavoriteActivity.class));
            }
        } else if (item.getItemId() == R.id.menu_share) {
            // The share text is offered as plain text through a system chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "誒，這個台鐵時刻表App用起來還算順手，你試試～\n下載連結：https://download.example/app");
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(sendIntent, "share"));
        }

        return super.onOptionsItemSelected(item);
    }

    //===============================================================

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and on each return to this screen, so the station labels pick up any
        // change made to the shared static query in the meantime.
        from_button.setText(currentQuery.getFrom_name());
        to_button.setText(currentQuery.getTo_name());
    }

    private void initViews() {
        setSupportActionBar(toolbar);
        toolbar.setTitle("台鐵時刻表");

        // The analytics instance is first set here; saveCurrentQuery depends on it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        date_button.setText(HCDate.todayWithFormat("yyyy/MM/dd"));
        time_button.setText(HCDate.todayWithFormat("HH:mm"));
    }

    private void initValues() {
        DataSource.init(this.getApplicationContext());

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Private preferences file holding the last query; it must be set before getLastQuery
        // reads it.
        this.settings = getSharedPreferences("train_query", Context.MODE_PRIVATE);

        initStations();
        getLastQuery();

        // Any exception from remote config setup is swallowed, so the ad loading below still runs.
        try {
            initFirebase();
        } catch (Exception ex) {
        }

        initAd();
    }

    private UnifiedNativeAd nativeAd;

    @Override
    protected void onDestroy() {
        // Releases the last native ad held by the loader callback.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    private void initAd() {

        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forUnifiedNativeAd(ad -> {
                    // Show the ad.
                    if (nativeAd != null) {
                        // Each newly loaded ad replaces the previous one, which is destroyed first
                        // so only one ad is held at a time.
                        nativeAd.destroy();
                    }

                    nativeAd = ad;
                    UnifiedNativeAdView nativeAdView = findViewById(R.id.main_native_ad);
                    // The native ad view becomes visible only once an ad arrives.
                    nativeAdView.setVisibility(View.VISIBLE);

                    nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
                    // An ad without an icon hides the icon view instead of loading an image.
                    if (nativeAd.getIcon() != null) {
                        Picasso.get().load(nativeAd.getIcon().getUri()).into(((ImageView) nativeAdView.getIconView()));
                    } else {
                        nativeAdView.getIconView().setVisibility(View.GONE);
                    }

                    nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_head_line));
                    ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

                    nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
                    ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                    // Called last, after the icon, headline and body views are set on nativeAdView.
                    nativeAdView.setNativeAd(nativeAd);
                }).build();

        // The native ad load is separate from the banner below. The banner load is wrapped so that
        // an exception there does not stop creation.
        adLoader.loadAd(new AdRequest.Builder().build());

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
        } catch (Exception ex) {
        }
    }

    private void initStations() {

        // Order matters: a station's CityCode is the index into this list, so CityCode 1 selects
        // the second entry. A CityCode outside 0–18 throws IndexOutOfBoundsException, which the
        // JSONException handler does not catch.
        train_region_name = Arrays.asList("臺北/基隆地區", "桃園地區",
                "新竹地區", "苗栗地區",
                "臺中地區", "彰化地區",
                "南投地區", "雲林地區",
                "嘉義地區", "臺南地區",
                "高雄地區", "屏東地區",
                "臺東地區", "花蓮地區",
                "宜蘭地區", "平溪/深澳線",
                "內灣/六家線", "集集線",
                "沙崙線");

        String json = null;
        try {
            InputStream inputStream = getAssets().open("station_list.json");
            // Reads the whole asset in one read, sized by available(), and decodes it as UTF-8. On
            // an I/O error json stays null.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        try {
            // Expects a top-level object with a stations array whose elements carry CityCode,
            // Station_Name and Station_Code.
            final JSONArray j_array = new JSONObject(json).optJSONArray("stations");
            for (int k = 0; k < j_array.length(); k++) {
                final JSONObject j_station = j_array.getJSONObject(k);
                final int cityCode = j_station.optInt("CityCode");
                final String regionName = train_region_name.get(cityCode);
                // A region's list is created with its first station, so a region with no stations
                // has no entry.
                if (trainStations.get(regionName) == null) {
                    trainStations.put(regionName, new ArrayList<JSONObject>());
                }
                trainStations.get(regionName).add(j_station);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    private void showStation(int index, final Button button) {
        // Cleared and refilled on every call, so the lists hold only the region of the most
        // recently opened dialog.
        this.train_station_name.clear();
        train_station_code.clear();

        final String regionName = this.train_region_name.get(index);
        final ArrayList<JSONObject> stations = this.trainStations.get(regionName);

        for (int i = 0; i < stations.size(); i++) {
            final JSONObject j_temp = stations.get(i);
            this.train_station_name.add(j_temp.optString("Station_Name"));
            train_station_code.add(j_temp.optString("Station_Code"));
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(train_station_name.toArray(new String[train_station_name.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The button passed from clickLocation decides which end of the query is set;
                // anything other than from_button sets the destination.
                if (button.equals(from_button)) {
                    currentQuery.setFrom_name(train_station_name.get(which));
                    // Station codes are strings in the asset and must parse as integers.
                    currentQuery.setFrom_code(Integer.parseInt(train_station_code.get(which)));
                    from_button.setText(train_station_name.get(which));
                } else {
                    currentQuery.setTo_code(Integer.parseInt(train_station_code.get(which)));
                    to_button.setText(train_station_name.get(which));
                    currentQuery.setTo_name(train_station_name.get(which));
                }
            }
        });
        builder.show();
    }

    private void getLastQuery() {
        final String jsonString = settings.getString(LAST_QUERY_STATION, "");
        currentQuery = new TrainQuery();
        // With no saved query, both codes get the -1 unset marker, the type is 2, and the names
        // are placeholders that onResume puts on the buttons.
        if (jsonString.length() == 0) {
            currentQuery.setTo_code(-1);
            currentQuery.setFrom_code(-1);
            currentQuery.setType(2);
            currentQuery.setFrom_name("選擇起站");
            currentQuery.setTo_name("選擇迄站");
        } else {
            // A saved query restores the stations and checks the matching radio button; an unknown
            // type checks the type-2 button.
            currentQuery = TrainQuery.getFromJson(jsonString);
            from_button.setText(currentQuery.getFrom_name());
            to_button.setText(currentQuery.getTo_name());
            switch (currentQuery.getType()) {
                case 0: {
                    radioGroup.check(R.id.train_type_0);
                }
                break;
                case 1: {
                    radioGroup.check(R.id.train_type_1);
                }
                break;
                case 2: {
                    radioGroup.check(R.id.train_type_2);
                }
                break;
                default: {
                    radioGroup.check(R.id.train_type_2);
                }
            }
        }
    }

    private boolean checkForm() {
        // The form is complete only when neither code is the -1 unset marker set by getLastQuery.
        return !((currentQuery.getFrom_code() == -1) || (currentQuery.getTo_code() == -1));
    }

    private void saveCurrentQuery(TrainQuery trainQuery) {
        final SharedPreferences.Editor settings_edit = settings.edit();
        settings_edit.putString(LAST_QUERY_STATION, TrainQuery.toJson(trainQuery));
        // apply writes asynchronously, so the save does not block the click.
        settings_edit.apply();

        final Bundle bundle = new Bundle();
        bundle.putString("origin", trainQuery.getFrom_name());
        bundle.putString("destination", trainQuery.getTo_name());
        firebaseAnalytics.logEvent("search", bundle);
    }

    private void initFirebase() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // fetch takes seconds: 0 in developer mode forces a fresh fetch, and otherwise values
        // cached for under 60 seconds are reused.
        final long cacheExpiration = firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0L : 60L;
        // The strings below are read once the fetched values have been activated.
        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(task -> firebaseRemoteConfig.activate().addOnCompleteListener(activated -> {
            // task is the fetch task, so this branch follows fetch success even though it runs
            // after activation completes; activation is attempted either way.
            if (task.isSuccessful()) {
                final String promote_app_icon_url = firebaseRemoteConfig.getString("promote_app_icon");
                final String promote_app_title_value = firebaseRemoteConfig.getString("promote_app_title");
                final String promote_app_subtitle_value = firebaseRemoteConfig.getString("promote_app_subtitle");
                Picasso.get().load(promote_app_icon_url).into(promote_app_icon);
                promote_app_title.setText(promote_app_title_value);
                promote_app_subtitle.setText(promote_app_subtitle_value);
                promote_app_layout.setVisibility(View.VISIBLE);

                // check app version update
                final long newVersion = firebaseRemoteConfig.getLong("new_version_code");
                final String versionDescription = firebaseRemoteConfig.getString("new_version_description");
                // Prompts only when the installed version code is below the remote one. The
                // snackbar stays until dismissed, and its action opens the store page for this
                // package.
                if (this.getVersionCode() < newVersion) {

                    Snackbar.make(linearLayout, versionDescription, Snackbar.LENGTH_INDEFINITE)
                            .setAction("更新", view -> HCOpenLinkHelper.openGooglePlayMarket(context, this.getPackageName()))
                            .show();
                }

            } else {
                // On a failed fetch the promotion area stays hidden and no update check is made.
                this.promote_app_layout.setVisibility(View.GONE);
            }

        })).addOnFailureListener(e -> Log.i(TAG, e.toString()));


    }

    private int getVersionCode() {
        try {
            // Any lookup error returns -1, which is below any non-negative remote version code.
            return context.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
