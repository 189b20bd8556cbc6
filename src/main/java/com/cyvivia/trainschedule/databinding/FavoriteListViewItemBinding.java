/*
 * Abstract binding for one favorite row. It holds the title TextView and the QueryCondition
 * variable, and leaves setQuery to FavoriteListViewItemBindingImpl. inflate builds it through the
 * data binding runtime with the default component.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.model.QueryCondition;

/**
 * Binding for favorite_list_view_item: one saved search shown as "start → end".
 */
public abstract class FavoriteListViewItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView queryTitle;

  @Bindable
  protected QueryCondition mQuery;

  protected FavoriteListViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView queryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.queryTitle = queryTitle;
  }

  public abstract void setQuery(@Nullable QueryCondition query);

  @Nullable
  public QueryCondition getQuery() {
    return mQuery;
  }

  @NonNull
  public static FavoriteListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates favorite_list_view_item and returns its binding. attachToRoot has the same meaning
    // as in LayoutInflater.inflate.
    return ViewDataBinding.<FavoriteListViewItemBinding>inflateInternal(inflater, R.layout.favorite_list_view_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
