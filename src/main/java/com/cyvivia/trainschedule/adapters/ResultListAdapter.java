/*
 * Shows train schedule results as rows in a list view and reuses row views. getView inflates a row
 * only when none is handed back. It keeps a ViewHolder in the view's tag so later calls skip the
 * view lookups, then fills the holder from the TrainSchedule at that position. getCount and
 * getItem both read the list given to setList.
 */
package com.cyvivia.trainschedule.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.model.TrainSchedule;
import com.cyvivia.trainschedule.utilities.HCColor;

import java.util.ArrayList;

public class ResultListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 until setList runs.
     */
    private ArrayList<TrainSchedule> list = new ArrayList<>();

    public ResultListAdapter(Context context) {
        this.context = context;
    }

    public class ViewHolder {

        @BindView(R.id.result_list_view_train_no)
        TextView trainNo;
        @BindView(R.id.result_list_view_train_type)
        TextView trainType;
        @BindView(R.id.result_list_view_item_departure)
        TextView departure;
        @BindView(R.id.result_list_view_item_arrive)
        TextView arrive;
        @BindView(R.id.result_list_view_travel_time)
        TextView travelTime;
        @BindView(R.id.result_list_view_item_price)
        TextView price;
        @BindView(R.id.result_list_view_delayMessage)
        TextView delayMessage;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
            // The price color does not vary by row, so it is set once here rather than on every
            // getView call.
            price.setTextColor(HCColor.orange());
        }
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means no recycled row is available; otherwise the tag set below
        // already holds that row's holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.result_list_view_item,parent,false);
            viewHolder  = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // The cast works because getItem returns the TrainSchedule stored in the list.
        TrainSchedule schedule = (TrainSchedule) getItem(position);
        viewHolder.arrive.setText(schedule.getArrive());
        viewHolder.departure.setText(schedule.getDeparture());
        // Every branch sets both colors because a recycled row keeps the colors of the schedule it
        // showed before. Types matching neither group fall through to dark gray.
        if (schedule.getTrainType().equals("莒光") || schedule.getTrainType().equals("復興")) {
            viewHolder.trainType.setTextColor(Color.parseColor("#F7AC11"));
            viewHolder.trainNo.setTextColor(Color.parseColor("#F7AC11"));
        }else if (schedule.getTrainType().equals("普悠瑪") || schedule.getTrainType().equals("自強") || schedule.getTrainType().equals("太魯閣")) {
            viewHolder.trainType.setTextColor(HCColor.red());
            viewHolder.trainNo.setTextColor(HCColor.red());
        }else {
            viewHolder.trainType.setTextColor(HCColor.darkGray());
            viewHolder.trainNo.setTextColor(HCColor.darkGray());
        }
        viewHolder.trainType.setText(schedule.getTrainType());
        viewHolder.delayMessage.setText(schedule.getDelayMessage());
        // The message turns red when it contains either marker and gray otherwise. The else branch
        // matters for recycled rows, for the same reason as the type colors above.
        if (schedule.getDelayMessage().contains("晚") || schedule.getDelayMessage().contains("過站")) {
            viewHolder.delayMessage.setTextColor(HCColor.red());
        }else {
            viewHolder.delayMessage.setTextColor(HCColor.darkGray());
        }
        viewHolder.trainNo.setText(schedule.getTrainNo());
        // A price of 120, for example, shows as $120.
        viewHolder.price.setText("$" + schedule.getPrice());
        viewHolder.travelTime.setText(schedule.getTravelTime());
        return convertView;
    }

    /**
     * Returns the adapter's own list, so changes made through it appear in the rows once the list
     * view is refreshed.
     */
    public ArrayList<TrainSchedule> getList() {
        return list;
    }

    /**
     * Swaps in the caller's list without notifying the list view. Call notifyDataSetChanged
     * afterwards to redraw the rows.
     */
    public void setList(ArrayList<TrainSchedule> list) {
        this.list = list;
    }

}
