/*
 * Shows the favorite routes from DataSource in a plain ListView, with one row per stored
 * TrainQuery. ButterKnife binds the list view after the layout is set. A tap hands the chosen
 * query to MainActivity through its static currentQuery field and finishes this screen.
 */
package com.cyvivia.trainschedule.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.data.DataSource;
import com.cyvivia.trainschedule.model.TrainQuery;

import java.util.ArrayList;

/**
 * Lists the favorite routes as "from > to". Tapping one makes it MainActivity's current query and
 * closes this screen; MainActivity.onResume then shows its stations.
 */
public class FavoriteActivity extends AppCompatActivity {

    @BindView(R.id.favorite_activity_listView)
    ListView listView;

    /**
     * Kept in the same order as the adapter's names, so a row position is also an index into this
     * list.
     */
    private ArrayList<TrainQuery> favorites = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        // Fills listView from the inflated layout, so it has to come after setContentView and
        // before listView is used.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("我的最愛");
        setSupportActionBar(toolbar);

        favorites = DataSource.getFavorites();
        // An empty favorites list gives an empty ListView. A null station name prints as "null"
        // through string concatenation.
        final ArrayList<String> names = new ArrayList<>();
        for (TrainQuery item : favorites) {
            names.add(item.getFrom_name() + " > " + item.getTo_name());
        }

        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // i is the tapped row's position. It matches the index in favorites because names was
            // built from favorites in order.
            MainActivity.currentQuery = favorites.get(i);
            finish();
        });
    }
}
