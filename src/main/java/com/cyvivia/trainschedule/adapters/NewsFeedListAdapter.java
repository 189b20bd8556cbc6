/*
 * Feeds a ListView with News rows, each showing a title and a date. getView inflates the row
 * layout only when the ListView offers no recycled view, keeps the row's two TextViews in a
 * ViewHolder stored as the view's tag, and then fills both texts for the given position. The list
 * is swapped whole through setList.
 */
package com.cyvivia.trainschedule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.model.News;

import java.util.ArrayList;

/**
 * Backs the news feed ListView, one row per item showing its title and date. The list starts
 * empty and is replaced as a whole through setList.
 */
public class NewsFeedListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<News> list = new ArrayList<>();

    public NewsFeedListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Caches the row's two TextViews so a recycled row skips the lookups.
     */
    public class ViewHolder {
        TextView title;
        TextView date;

        public ViewHolder(View v) {
            title = v.findViewById(R.id.news_feed_list_view_item_title);
            date = v.findViewById(R.id.news_feed_list_view_item_date);
        }
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public News getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing false leaves attaching the row to the ListView itself.
            convertView = inflater.inflate(R.layout.news_feed_list_view_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Every row this adapter builds got its ViewHolder tag above, so a recycled row always
            // carries one.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        News news = getItem(position);
        viewHolder.title.setText(news.getTitle());
        viewHolder.date.setText(news.getDate());
        return convertView;
    }

    /**
     * Returns the held list itself, so changes made through it reach the adapter.
     */
    public ArrayList<News> getList() {
        return list;
    }

    public void setList(ArrayList<News> list) {
        // Keeps the given list itself; a null list makes getCount throw.
        this.list = list;
    }
}
