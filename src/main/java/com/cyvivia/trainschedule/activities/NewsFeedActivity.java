/*
 * Shows a list of news items and opens each one's description in a dialog. onCreate sets the
 * layout, binds the list view through ButterKnife, stores the context and sets up the toolbar and
 * list. The list's adapter is created lazily and shared by every step. onResume fetches the feed
 * through DataSource only while the adapter's list is empty, showing a progress indicator until
 * the callback arrives. A failed fetch shows an alert whose button closes the screen.
 */
package com.cyvivia.trainschedule.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.adapters.NewsFeedListAdapter;
import com.cyvivia.trainschedule.data.DataSource;
import com.cyvivia.trainschedule.model.News;
import com.cyvivia.trainschedule.utilities.HCAlert;
import com.cyvivia.trainschedule.utilities.HCLog;
import com.cyvivia.trainschedule.utilities.HCOpenLinkHelper;
import com.cyvivia.trainschedule.utilities.HCProgress;

import java.util.ArrayList;

public class NewsFeedActivity extends AppCompatActivity {

    @BindView(R.id.news_feed_activity_list_view)
    ListView listView;

    private Context context = null;

    private NewsFeedListAdapter newsFeedListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feed);

        // Must come after setContentView so the bound list view exists, and before initViews,
        // which reads it through getListView.
        ButterKnife.bind(this);

        initValues();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching only on an empty list stops a return to this screen from reloading data it
        // already shows; a feed that comes back empty is fetched again on the next resume.
        if (getNewsFeedListAdapter().getList().size() == 0) {
            HCProgress.showProgressBar(getContext(), "讀取中");
            DataSource.getNewsFeed(new DataSource.DataSourceNewsFeedCallback() {
                @Override
                public void onMessageReceived(ArrayList<News> newsFeeds) {
                    HCProgress.dismissProgressBar();
                    // The new list goes into the adapter on whichever thread runs the callback,
                    // while the ListView refresh is posted through runOnUiThread because views
                    // must be changed on the UI thread.
                    getNewsFeedListAdapter().setList(newsFeeds);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getNewsFeedListAdapter().notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError() {
                    HCProgress.dismissProgressBar();
                    // The only button calls finish(), so after a network error the user leaves the
                    // screen instead of facing an empty list.
                    HCAlert.showOneButtonAlert(getContext(), "網路不是很穩定喔！", "關閉", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
            });
        }
    }

    private void initValues() {
        setContext(this);
    }

    private void initViews() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getListView().setAdapter(getNewsFeedListAdapter());
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HCLog.i("click", Integer.toString(position));
                // The dialog depends on the link: a non-empty link gives a close button plus one
                // that opens it, and an empty link gives only a close button. getLink() must not
                // return null, since length() is called on it.
                if (getNewsFeedListAdapter().getItem(position).getLink().length() > 0) {
                    HCAlert.showTwoButtonAlert(getContext(), "",
                            getNewsFeedListAdapter().getItem(position).getDescription(), "關閉",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, "開啟連結", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The item is looked up again by position when the button is
                                    // pressed, using the adapter's list at that moment.
                                    HCOpenLinkHelper.openWebSite(getContext(), getNewsFeedListAdapter().getItem(position).getLink());
                                }
                            });
                } else {
                    HCAlert.showOneButtonAlert(getContext(), "",
                            getNewsFeedListAdapter().getItem(position).getDescription(), "關閉",
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Lazy creation lets initViews and onResume share one adapter no matter which calls this
     * first.
     */
    public NewsFeedListAdapter getNewsFeedListAdapter() {
        if (newsFeedListAdapter == null) {
            newsFeedListAdapter =  new NewsFeedListAdapter(this);

        }
        return newsFeedListAdapter;
    }

    public void setNewsFeedListAdapter(NewsFeedListAdapter newsFeedListAdapter) {
        this.newsFeedListAdapter = newsFeedListAdapter;
    }

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }
}
