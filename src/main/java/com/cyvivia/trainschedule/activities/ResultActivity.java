/*
 * Shows the trains for a route query that arrives as JSON in the "query" intent extra. onCreate
 * parses the query, starts loading the interstitial ad and sets up the toolbar, list and banner
 * ad. onStart asks DataSource for the trains, but only while the adapter is empty, so coming back
 * to the screen does not fetch again. The callback updates the views on the UI thread. It shows
 * either the no-data notice or the list, scrolled to the first train that departs at or after the
 * query time. The first menu item adds the route to favorites or removes it. Tapping a row opens
 * TrainNoInfoActivity for that train, and Back shows the interstitial if it has loaded.
 */
package com.cyvivia.trainschedule.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.adapters.ResultListAdapter;
import com.cyvivia.trainschedule.data.DataSource;
import com.cyvivia.trainschedule.model.TrainQuery;
import com.cyvivia.trainschedule.model.TrainSchedule;
import com.cyvivia.trainschedule.utilities.HCAlert;
import com.cyvivia.trainschedule.utilities.HCDate;
import com.cyvivia.trainschedule.utilities.HCProgress;

import java.util.ArrayList;
import java.util.Date;

public class ResultActivity extends AppCompatActivity {

    private static final String TAG = ResultActivity.class.getSimpleName();
    /**
     * Object that getResultListAdapter synchronizes on while it creates the adapter.
     */
    private Object lock = new Object();
    private TrainQuery query;
    private ListView listView;
    private ResultListAdapter resultListAdapter = null;
    private Context context;
    /**
     * Set in onCreateOptionsMenu. updateMenu reads it, so updateMenu can run only after the menu
     * has been created.
     */
    private Menu currentMenu;
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private TextView no_data_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initValues();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs each time the activity becomes visible. loadData does nothing once the adapter
        // holds a list.
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.result_menu_layout, menu);
        // The favorite item shows as its action view, which passes its taps on to the item.
        menu.getItem(0).getActionView().setOnClickListener(v -> onOptionsItemSelected(menu.getItem(0)));

        currentMenu = menu;
        updateMenu();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Picks the icon from whether the query is already a favorite, then copies that icon onto the
     * item's action view TextView as its top drawable, because the action view is what is drawn.
     * Item 0 is taken to be the favorite item.
     */
    private void updateMenu() {
        if (DataSource.favoriteExist(query)) {
            currentMenu.getItem(0).setIcon(R.drawable.remove_favorite);
        } else {
            currentMenu.getItem(0).setIcon(R.drawable.add_favorite);
        }
        ((TextView) currentMenu.getItem(0).getActionView()).setCompoundDrawablesWithIntrinsicBounds(null, currentMenu.getItem(0).getIcon(), null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_favorite) {

            // Toggles the route: an existing favorite is removed, otherwise it is added.
            // updateMenu then switches the icon to match the new state.
            if (DataSource.favoriteExist(query)) {
                DataSource.removeFavoriteItem(query);

                Toast.makeText(context, "已將路線從最愛移除", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "已將路線加到最愛", Toast.LENGTH_LONG).show();

                DataSource.addFavoriteItem(query);
            }

            updateMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The activity starts finishing first, and the interstitial is shown after that. If the ad
        // has not loaded yet, nothing extra is shown.
        super.onBackPressed();

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void loadData() {
        // An empty adapter is taken to mean nothing has loaded yet. A query that returned no
        // trains leaves it empty too, so the next onStart fetches again.
        if (getResultListAdapter().getCount() == 0) {
            HCProgress.showProgressBar(context, "讀取中");

            DataSource.getTrainList(query.getDate(), query.getFrom_code(), query.getTo_code(), query.getType(), new DataSource.DataSourceCallback() {
                @Override
                public void onSuccess(ArrayList<TrainSchedule> list) {
                    // All view changes are posted with runOnUiThread, so they run on the main
                    // thread whichever thread delivers the callback.
                    runOnUiThread(() -> {
                        // 查無車次
                        if (list.size() == 0) {
                            no_data_tips.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            getResultListAdapter().setList(list);
                            getResultListAdapter().notifyDataSetChanged();
                            no_data_tips.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);

                            scrollToQueryTime();
                        }
                        HCProgress.dismissProgressBar();
                    });
                }

                @Override
                public void onError() {
                    runOnUiThread(() -> {
                        HCProgress.dismissProgressBar();
                        // "Retry" calls loadData again, which shows the progress bar once more.
                        // Declining finishes the activity.
                        HCAlert.showTwoButtonAlert(ResultActivity.this.context, "網路不太穩，再試一次？", "", "好", (di, i) -> {
                            loadData();
                        }, "不了", (di, i) -> {
                            ResultActivity.this.finish();
                        });
                    });
                }
            });
        }
    }

    /**
     * Counts the trains that leave before the query time. The query stores its time as "HHmm" with
     * no colon, while trains use "HH:mm". Example: with a query time of 0830 and same-day
     * departures at 07:50, 08:15 and 08:40, the loop stops at index 2 and the list scrolls to the
     * 08:40 row.
     */
    private void scrollToQueryTime() {
        Date queryDate = HCDate.dateStringToDate(query.getDate() + " " + query.getTime(), "yyyy/MM/dd HHmm");

        int index = 0;
        for (TrainSchedule item : getResultListAdapter().getList()) {
            Date dep = HCDate.dateStringToDate(item.getDate() + " " + item.getDeparture(), "yyyy-MM-dd HH:mm");

            if (dep.getTime() >= queryDate.getTime()) {
                break;
            } else {
                index++;
            }
        }
        // If every train leaves before the query time, index equals the count. That passes the
        // check, and the list scrolls to its end.
        if (index >= 0 && index <= getResultListAdapter().getCount()) {
            listView.setSelection(index);
        } else {
            listView.setSelection(getResultListAdapter().getCount());
        }
    }

    private void initValues() {
        context = this;

        // The toolbar title, favorites handling and data fetch all read the query parsed here.
        String queryJson = getIntent().getStringExtra("query");
        query = TrainQuery.getFromJson(queryJson);

        // Any exception during interstitial setup is swallowed, so the screen still opens without
        // that ad.
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

    private void initViews() {
        no_data_tips = findViewById(R.id.content_result_no_data_tips);
        listView = findViewById(R.id.result_activity_listView);
        adView = findViewById(R.id.adView);

        Toolbar toolbar = findViewById(R.id.result_toolbar);
        // The title reads "from>to" using the station names from the query. It is set before the
        // toolbar becomes the action bar, which would otherwise put the app's name there.
        toolbar.setTitle(query.getFrom_name() + ">" + query.getTo_name());
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.result_menu_layout);

        listView.setAdapter(getResultListAdapter());
        // Passes the train number, date and type as string extras under the keys that
        // TrainNoInfoActivity reads.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            TrainSchedule schedule = (TrainSchedule) getResultListAdapter().getItem(i);
            Intent intent = new Intent(context, TrainNoInfoActivity.class);
            intent.putExtra("trainNo", schedule.getTrainNo());
            intent.putExtra("queryDate", schedule.getDate());
            intent.putExtra("trainType", schedule.getTrainType());
            startActivity(intent);
        });

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);
    }

    /**
     * Creates the adapter on first use. The list view, loadData and the callbacks all go through
     * this method, so they share one instance.
     */
    public ResultListAdapter getResultListAdapter() {
        if (resultListAdapter == null) {
            synchronized (lock) {
                resultListAdapter = new ResultListAdapter(this);
            }
        }

        return resultListAdapter;
    }
}
