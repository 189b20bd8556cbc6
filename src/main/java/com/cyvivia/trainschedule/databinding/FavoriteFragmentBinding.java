/*
 * Declares the binding for the favorites screen: an app bar with a toolbar and title, a
 * RecyclerView for the list, and a no-data view with its own title and button, plus a
 * FavoriteViewModel variable held in mViewModel. setViewModel is abstract, and getViewModel
 * returns whatever value was last stored. The static inflate and bind helpers resolve through
 * R.layout.favorite_fragment; the overloads without a component use DataBindingUtil's default.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.ui.favorite.FavoriteViewModel;

public abstract class FavoriteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView favoriteListView;

  @NonNull
  public final Button noDataButton;

  @NonNull
  public final TextView noDataTitle;

  @NonNull
  public final LinearLayout noDataView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @Bindable
  protected FavoriteViewModel mViewModel;

  /**
   * All seven views arrive already looked up from the inflated hierarchy, and because the fields
   * are final, a binding never points at a different view later.
   */
  protected FavoriteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, RecyclerView favoriteListView, Button noDataButton, TextView noDataTitle,
      LinearLayout noDataView, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.favoriteListView = favoriteListView;
    this.noDataButton = noDataButton;
    this.noDataTitle = noDataTitle;
    this.noDataView = noDataView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setViewModel(@Nullable FavoriteViewModel viewModel);

  @Nullable
  public FavoriteViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FavoriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FavoriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FavoriteFragmentBinding>inflateInternal(inflater, R.layout.favorite_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FavoriteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FavoriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root element gets no parent-generated layout params and
    // stays detached until it is added somewhere.
    return ViewDataBinding.<FavoriteFragmentBinding>inflateInternal(inflater, R.layout.favorite_fragment, null, false, component);
  }

  @NonNull
  public static FavoriteFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FavoriteFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper throws if the view's root tag is not layout/favorite_fragment_0, because its
    // lookup for this layout rejects any other tag.
    return (FavoriteFragmentBinding)bind(component, view, R.layout.favorite_fragment);
  }
}
