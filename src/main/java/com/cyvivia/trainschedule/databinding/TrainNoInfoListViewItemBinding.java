/*
 * Holds the views of one row of the train number info list, four text views inside a linear
 * layout, together with the TrainNoInfo item bound to that row. Static methods inflate the row
 * layout or wrap an existing row view. The concrete subclass supplies the views through the
 * constructor and implements setInfo.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.trainschedule.R;

public abstract class TrainNoInfoListViewItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView trainNoInfoArrive;
    @NonNull
    public final TextView trainNoInfoDepature;
    @NonNull
    public final TextView trainNoInfoNote;
    @NonNull
    public final TextView trainNoInfoStationName;
    /**
     * Holds the item last passed to setInfo; getInfo returns it as is, and it is null until one is
     * set.
     */
    @Bindable
    protected com.cyvivia.trainschedule.model.TrainNoInfo mInfo;

    /**
     * Each view argument is kept unchanged in its final field; _localFieldCount goes to the base
     * class as the number of observable fields the subclass tracks.
     */
    protected TrainNoInfoListViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout linearLayout
        , TextView trainNoInfoArrive
        , TextView trainNoInfoDepature
        , TextView trainNoInfoNote
        , TextView trainNoInfoStationName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
        this.trainNoInfoArrive = trainNoInfoArrive;
        this.trainNoInfoDepature = trainNoInfoDepature;
        this.trainNoInfoNote = trainNoInfoNote;
        this.trainNoInfoStationName = trainNoInfoStationName;
    }
    public abstract void setInfo(@Nullable com.cyvivia.trainschedule.model.TrainNoInfo info);
    @Nullable
    public com.cyvivia.trainschedule.model.TrainNoInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static TrainNoInfoListViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the parent with attachToRoot false gives the row that parent's layout parameters
        // without adding it to the parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TrainNoInfoListViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TrainNoInfoListViewItemBinding>inflateInternal(inflater, R.layout.train_no_info_list_view_item, root, attachToRoot, component);
    }
    @NonNull
    public static TrainNoInfoListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TrainNoInfoListViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the row's root gets no layout parameters from a parent.
        return ViewDataBinding.<TrainNoInfoListViewItemBinding>inflateInternal(inflater, R.layout.train_no_info_list_view_item, null, false, component);
    }
    public static TrainNoInfoListViewItemBinding bind(@NonNull View view) {
        // Wraps a row view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TrainNoInfoListViewItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (TrainNoInfoListViewItemBinding)bind(component, view, R.layout.train_no_info_list_view_item);
    }
}
