/*
 * Abstract binding for one station list row. It holds the row's check image and name text view and
 * the bound Station, and it offers static inflate and bind factories for the
 * station_list_view_item layout. Overloads without a component argument delegate with
 * DataBindingUtil's default component. setStation is abstract, so the subclass decides how the
 * station reaches the views.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.model.Station;

@SuppressWarnings("unchecked")
public abstract class StationListViewItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView stationNameTextView;

  /**
   * getStation returns this field, and the subclass assigns it in setStation. It stays null until
   * a station is set.
   */
  @Bindable
  protected Station mStation;

  protected StationListViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkImage, TextView stationNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImage = checkImage;
    this.stationNameTextView = stationNameTextView;
  }

  public abstract void setStation(Station station);

  public Station getStation() {
    return mStation;
  }

  /**
   * When attachToRoot is true, the inflated row is added to root.
   */
  public static StationListViewItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StationListViewItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StationListViewItemBinding>inflateInternal(inflater, R.layout.station_list_view_item, root, attachToRoot, component);
  }

  public static StationListViewItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StationListViewItemBinding inflate(LayoutInflater inflater, Object component) {
    // No parent is passed and nothing is attached, so the caller must add the returned root
    // itself.
    return ViewDataBinding.<StationListViewItemBinding>inflateInternal(inflater, R.layout.station_list_view_item, null, false, component);
  }

  public static StationListViewItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StationListViewItemBinding bind(View view, Object component) {
    // The cast holds only if the view is the root of a station_list_view_item layout.
    return (StationListViewItemBinding)bind(component, view, R.layout.station_list_view_item);
  }

}
