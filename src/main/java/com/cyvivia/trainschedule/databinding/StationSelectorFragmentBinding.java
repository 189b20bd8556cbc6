/*
 * Abstract binding for the station selector screen. It exposes the app bar, toolbar, city and
 * station lists, start and end station buttons and done text, and holds a MainViewModel and a
 * StationSelectorViewModel as two independent variables. Both setters are abstract, so the
 * subclass decides how each model reaches the views, and the getters return whatever was last
 * stored. Static inflate and bind factories target the station_selector_fragment layout; overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvivia.trainschedule.MainViewModel;
import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.ui.station.selector.StationSelectorViewModel;

@SuppressWarnings("unchecked")
public abstract class StationSelectorFragmentBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView cityListView;

  @NonNull
  public final TextView done;

  @NonNull
  public final Button endStationButton;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final Button startStationButton;

  @NonNull
  public final RecyclerView stationListView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * mSharedModel and mViewModel are set separately, and either one is null until its setter runs.
   */
  @Bindable
  protected MainViewModel mSharedModel;

  @Bindable
  protected StationSelectorViewModel mViewModel;

  /**
   * The subclass must pass views in this parameter order, each cast from its own slot of the
   * mapped bindings array.
   */
  protected StationSelectorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, RecyclerView cityListView, TextView done, Button endStationButton,
      LinearLayout linearLayout3, Button startStationButton, RecyclerView stationListView,
      TextView textView5, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.cityListView = cityListView;
    this.done = done;
    this.endStationButton = endStationButton;
    this.linearLayout3 = linearLayout3;
    this.startStationButton = startStationButton;
    this.stationListView = stationListView;
    this.textView5 = textView5;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setSharedModel(MainViewModel sharedModel);

  public MainViewModel getSharedModel() {
    return mSharedModel;
  }

  public abstract void setViewModel(StationSelectorViewModel viewModel);

  public StationSelectorViewModel getViewModel() {
    return mViewModel;
  }

  public static StationSelectorFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated screen is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StationSelectorFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<StationSelectorFragmentBinding>inflateInternal(inflater, R.layout.station_selector_fragment, root, attachToRoot, component);
  }

  public static StationSelectorFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StationSelectorFragmentBinding inflate(LayoutInflater inflater, Object component) {
    // This inflates with no parent and does not attach the result.
    return ViewDataBinding.<StationSelectorFragmentBinding>inflateInternal(inflater, R.layout.station_selector_fragment, null, false, component);
  }

  public static StationSelectorFragmentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StationSelectorFragmentBinding bind(View view, Object component) {
    // The cast holds only if the view is the root of a station_selector_fragment layout.
    return (StationSelectorFragmentBinding)bind(component, view, R.layout.station_selector_fragment);
  }

}
