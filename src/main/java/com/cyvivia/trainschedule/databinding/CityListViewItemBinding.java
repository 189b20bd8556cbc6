/*
 * Declares the binding for a city list row: it exposes the row's check image and city-name text
 * views and keeps the Area variable in mArea, which getArea returns. setArea is left to
 * CityListViewItemBindingImpl. The static inflate and bind helpers all resolve through
 * R.layout.city_list_view_item.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.model.Area;

public abstract class CityListViewItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView cityNameTextView;

  @Bindable
  protected Area mArea;

  /**
   * The subclass passes in views it has already pulled from the slot array mapped off the root, so
   * both fields are set before any binding runs.
   */
  protected CityListViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkImage, TextView cityNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImage = checkImage;
    this.cityNameTextView = cityNameTextView;
  }

  public abstract void setArea(@Nullable Area area);

  @Nullable
  public Area getArea() {
    return mArea;
  }

  @NonNull
  public static CityListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CityListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CityListViewItemBinding>inflateInternal(inflater, R.layout.city_list_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static CityListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CityListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CityListViewItemBinding>inflateInternal(inflater, R.layout.city_list_view_item, null, false, component);
  }

  @NonNull
  public static CityListViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CityListViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds a CityListViewItemBindingImpl for this layout; a
    // view whose root tag is not layout/city_list_view_item_0 makes that lookup throw.
    return (CityListViewItemBinding)bind(component, view, R.layout.city_list_view_item);
  }
}
