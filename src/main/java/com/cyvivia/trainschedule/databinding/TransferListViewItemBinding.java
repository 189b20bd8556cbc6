/*
 * Declares the view references and the model variable for one transfer result row, plus static
 * factories that inflate or bind the transfer_list_view_item layout. The inflate and bind
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which hand the layout id to ViewDataBinding. The object returned is the concrete
 * subclass, which implements setModel and writes the model into these views.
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
import com.cyvivia.trainschedule.ui.transfer.TransferListItemModel;

public abstract class TransferListViewItemBinding extends ViewDataBinding {
    public final TextView resultListViewItemArrive;
    public final TextView resultListViewItemDeparture;
    public final TextView resultListViewTrainNo;
    public final TextView resultListViewTrainType;
    public final TextView stationNameTextView;
    /**
     * Held for direct access; the row refresh writes into the other five text views but never into
     * this one.
     */
    public final TextView textView9;

    /**
     * Set by the subclass's setModel; getModel returns it unchanged and gives null until a model
     * is set.
     */
    @Bindable
    protected TransferListItemModel mModel;

    /**
     * Every view field is final and assigned once here; the subclass passes the views from its
     * lookup array and 0 as _localFieldCount.
     */
    protected TransferListViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
           TextView resultListViewItemArrive,
           TextView resultListViewItemDeparture,
           TextView resultListViewTrainNo,
           TextView resultListViewTrainType,
           TextView stationNameTextView,
           TextView textView9) {
        super(_bindingComponent, _root, _localFieldCount);

        this.resultListViewItemArrive = resultListViewItemArrive;
        this.resultListViewItemDeparture = resultListViewItemDeparture;
        this.resultListViewTrainNo = resultListViewTrainNo;
        this.resultListViewTrainType = resultListViewTrainType;
        this.stationNameTextView = stationNameTextView;
        this.textView9 = textView9;
    }

    public abstract void setModel(@Nullable TransferListItemModel model);

    @Nullable
    public TransferListItemModel getModel() {
        return mModel;
    }

    @NonNull
    public static TransferListViewItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // root must be non-null here; with attachToRoot false it only supplies layout parameters
        // and the row is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransferListViewItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TransferListViewItemBinding>inflateInternal(inflater, R.layout.transfer_list_view_item, root, attachToRoot, component);
    }

    @NonNull
    public static TransferListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransferListViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and unattached, so the caller must add the row to a container.
        return ViewDataBinding.<TransferListViewItemBinding>inflateInternal(inflater, R.layout.transfer_list_view_item, null, false, component);
    }

    public static TransferListViewItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TransferListViewItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from transfer_list_view_item.
        return (TransferListViewItemBinding)bind(component, view, R.layout.transfer_list_view_item);
    }
}
