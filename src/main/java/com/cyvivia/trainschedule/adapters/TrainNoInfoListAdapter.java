/*
 * Lists the stops of one train, one row per TrainNoInfo, showing station name, arrival, departure
 * and note. getView reuses a handed-back row together with its tagged ViewHolder, or inflates a
 * new row and tags it with a new holder. It then copies the four strings of the item at that
 * position into the row.
 */
package com.cyvivia.trainschedule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.model.TrainNoInfo;

import java.util.ArrayList;

public class TrainNoInfoListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty until setList runs, so the list shows no rows before then.
     */
    private ArrayList<TrainNoInfo> list = new ArrayList<>();

    public TrainNoInfoListAdapter(Context context) {
        this.context = context;
    }

    public class ViewHolder {

        @BindView(R.id.stationName)
        TextView stationName;
        @BindView(R.id.arrive)
        TextView arrive;
        @BindView(R.id.departure)
        TextView departure;
        @BindView(R.id.note)
        TextView note;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public TrainNoInfo getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TrainNoInfoListAdapter.ViewHolder viewHolder;
        // The holder is stored as the tag only on this inflate path, so the cast below expects
        // every recycled row to have come from this adapter.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.train_no_info_list_item,parent,false);
            viewHolder  = new TrainNoInfoListAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (TrainNoInfoListAdapter.ViewHolder)convertView.getTag();
        }
        TrainNoInfo  info = getItem(position);
        viewHolder.stationName.setText(info.getStationName());
        viewHolder.arrive.setText(info.getArrive());
        viewHolder.departure.setText(info.getDeparture());
        viewHolder.note.setText(info.getNote());
        return convertView;
    }

    /**
     * Replaces the list without notifying the list view; the caller must call notifyDataSetChanged
     * to redraw.
     */
    public void setList(ArrayList<TrainNoInfo> list) {
        this.list = list;
    }
}
