/*
 * Shows the stops of a single train. The trainNo, queryDate and trainType extras come from a row
 * tap in ResultActivity, and the number and type are used in the toolbar title. onStart fetches
 * the stop list from DataSource by train number, but only while the adapter is empty, so returning
 * to the screen does not reload. On success the callback fills the list on the UI thread and
 * scrolls to the last entry that has a non-empty note. On error, a one-button alert closes the
 * screen.
 */
package com.cyvivia.trainschedule.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.adapters.TrainNoInfoListAdapter;
import com.cyvivia.trainschedule.data.DataSource;
import com.cyvivia.trainschedule.model.TrainNoInfo;
import com.cyvivia.trainschedule.utilities.HCAlert;
import com.cyvivia.trainschedule.utilities.HCProgress;

import java.util.ArrayList;

public class TrainNoInfoActivity extends AppCompatActivity {

    private ListView listView;

    private Context context;

    private TrainNoInfoListAdapter trainNoInfoListAdapter = null;

    /**
     * These three values are set once in onCreate from the intent extras.
     */
    private String _trainNo = null;
    private String _queryDate = null;
    private String _trainType = null;

    private Object lock = new Object();
    private AdView adView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_no_info);

        context = this;
        _trainNo = getIntent().getStringExtra("trainNo");
        _queryDate = getIntent().getStringExtra("queryDate");
        _trainType = getIntent().getStringExtra("trainType");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(_trainNo + "次 "+_trainType);
        setSupportActionBar(toolbar);

        adView = findViewById(R.id.trainNoAdView);
        listView = findViewById(R.id.trainNoInfoListView);
        listView.setAdapter(getTrainNoInfoListAdapter());

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();

        loadData();
    }

    private void loadData() {
        // An empty adapter means nothing has loaded yet. Once stops are shown, later onStart calls
        // do nothing.
        if (getTrainNoInfoListAdapter().getCount() == 0) {

            HCProgress.showProgressBar(context, "讀取中");

            DataSource.getTrainNoInfo(_trainNo, new DataSource.DataSourceTrainNoInfoCallback() {

                @Override
                public void onSuccess(ArrayList<TrainNoInfo> list) {

                    runOnUiThread(() -> {
                        getTrainNoInfoListAdapter().setList(list);
                        getTrainNoInfoListAdapter().notifyDataSetChanged();

                        // Keeps the last index whose note is not empty. For example, notes "",
                        // "x", "", "y", "" give index 3. With no notes at all, index stays 0 and
                        // the list stays at the top.
                        int index = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getNote().length() > 0) {
                                index = i;
                            }
                        }

                        listView.setSelection(index);

                        HCProgress.dismissProgressBar();
                    });
                }

                @Override
                public void onError() {

                    runOnUiThread(() -> {
                        HCProgress.dismissProgressBar();
                        // The alert's only button finishes the activity, so a failed lookup always
                        // leaves this screen.
                        HCAlert.showOneButtonAlert(TrainNoInfoActivity.this.context, "查無該班次資訊", "", "返回", (dialogInterface, i) -> {
                            TrainNoInfoActivity.this.finish();
                        });
                    });
                }
            });
        }
    }

    /**
     * Creates the adapter on first use. onCreate and the success callback both call this method,
     * so they share one instance.
     */
    public TrainNoInfoListAdapter getTrainNoInfoListAdapter() {
        if (trainNoInfoListAdapter == null) {
            synchronized (lock) {
                trainNoInfoListAdapter = new TrainNoInfoListAdapter(this);
            }
        }

        return trainNoInfoListAdapter;
    }
}
