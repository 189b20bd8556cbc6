/*
 * Binds the four TextView fields of a TrainNoInfoListAdapter.ViewHolder by id from a row view, and
 * unbind clears them exactly once.
 */
package com.cyvivia.trainschedule.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.trainschedule.R;

public class TrainNoInfoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrainNoInfoListAdapter.ViewHolder target;

  public TrainNoInfoListAdapter$ViewHolder_ViewBinding(TrainNoInfoListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A view that is missing from source, or is not a TextView, makes the lookup throw, with the
    // quoted field name in the message.
    target.stationName = Utils.findRequiredViewAsType(source, R.id.stationName, "field 'stationName'", TextView.class);
    target.arrive = Utils.findRequiredViewAsType(source, R.id.arrive, "field 'arrive'", TextView.class);
    target.departure = Utils.findRequiredViewAsType(source, R.id.departure, "field 'departure'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
  }

  @Override
  public void unbind() {
    TrainNoInfoListAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stationName = null;
    target.arrive = null;
    target.departure = null;
    target.note = null;
  }
}
