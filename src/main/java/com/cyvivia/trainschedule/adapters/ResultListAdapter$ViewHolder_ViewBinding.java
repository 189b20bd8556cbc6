/*
 * Fills the seven TextView fields of a ResultListAdapter.ViewHolder from a row view and clears
 * them again. The constructor does the lookups, and unbind undoes them exactly once.
 */
package com.cyvivia.trainschedule.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.trainschedule.R;

public class ResultListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value afterwards marks the binding as cleared.
   */
  private ResultListAdapter.ViewHolder target;

  public ResultListAdapter$ViewHolder_ViewBinding(ResultListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to TextView. The quoted text
    // names the field in the error raised when the view is missing or is of another type.
    target.trainNo = Utils.findRequiredViewAsType(source, R.id.result_list_view_train_no, "field 'trainNo'", TextView.class);
    target.trainType = Utils.findRequiredViewAsType(source, R.id.result_list_view_train_type, "field 'trainType'", TextView.class);
    target.departure = Utils.findRequiredViewAsType(source, R.id.result_list_view_item_departure, "field 'departure'", TextView.class);
    target.arrive = Utils.findRequiredViewAsType(source, R.id.result_list_view_item_arrive, "field 'arrive'", TextView.class);
    target.travelTime = Utils.findRequiredViewAsType(source, R.id.result_list_view_travel_time, "field 'travelTime'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.result_list_view_item_price, "field 'price'", TextView.class);
    target.delayMessage = Utils.findRequiredViewAsType(source, R.id.result_list_view_delayMessage, "field 'delayMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultListAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainNo = null;
    target.trainType = null;
    target.departure = null;
    target.arrive = null;
    target.travelTime = null;
    target.price = null;
    target.delayMessage = null;
  }
}
