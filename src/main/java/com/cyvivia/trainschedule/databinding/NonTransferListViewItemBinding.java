/*
 * Abstract binding for one row of the non-transfer schedule list: it holds the eight TextViews of
 * the row layout and the NonTransferSchedule they show, and gives static factories that inflate
 * the row layout or wrap a view already inflated from it. A subclass fills the view fields through
 * the protected constructor and implements setSchedule, which stores into mSchedule and asks for a
 * rebind, while getSchedule reads the current value back.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.model.NonTransferSchedule;

public abstract class NonTransferListViewItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView resultListViewDelayMessage;
    @NonNull
    public final android.widget.TextView resultListViewItemArrive;
    @NonNull
    public final android.widget.TextView resultListViewItemDeparture;
    @NonNull
    public final android.widget.TextView resultListViewItemPrice;
    @NonNull
    public final android.widget.TextView resultListViewTrainNo;
    @NonNull
    public final android.widget.TextView resultListViewTrainType;
    @NonNull
    public final android.widget.TextView resultListViewTravelTime;
    /**
     * Found by id only; the binding never writes a schedule value into this view.
     */
    @NonNull
    public final android.widget.TextView textView9;
    @Bindable
    protected NonTransferSchedule mSchedule;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will register;
     * each view argument is kept as given in its public final field.
     */
    protected NonTransferListViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView resultListViewDelayMessage
        , android.widget.TextView resultListViewItemArrive
        , android.widget.TextView resultListViewItemDeparture
        , android.widget.TextView resultListViewItemPrice
        , android.widget.TextView resultListViewTrainNo
        , android.widget.TextView resultListViewTrainType
        , android.widget.TextView resultListViewTravelTime
        , android.widget.TextView textView9
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resultListViewDelayMessage = resultListViewDelayMessage;
        this.resultListViewItemArrive = resultListViewItemArrive;
        this.resultListViewItemDeparture = resultListViewItemDeparture;
        this.resultListViewItemPrice = resultListViewItemPrice;
        this.resultListViewTrainNo = resultListViewTrainNo;
        this.resultListViewTrainType = resultListViewTrainType;
        this.resultListViewTravelTime = resultListViewTravelTime;
        this.textView9 = textView9;
    }

    public abstract void setSchedule(@Nullable NonTransferSchedule schedule);
    @Nullable
    public NonTransferSchedule getSchedule() {
        // Returns null until setSchedule has been called.
        return mSchedule;
    }

    @NonNull
    public static NonTransferListViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component; the overload below allows a specific
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NonTransferListViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates non_transfer_list_view_item under root (attached only if
        // attachToRoot) and returns the binding for the new view.
        return ViewDataBinding.<NonTransferListViewItemBinding>inflateInternal(inflater, R.layout.non_transfer_list_view_item, root, attachToRoot, component);
    }
    @NonNull
    public static NonTransferListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NonTransferListViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add binding.getRoot()
        // to a container itself.
        return ViewDataBinding.<NonTransferListViewItemBinding>inflateInternal(inflater, R.layout.non_transfer_list_view_item, null, false, component);
    }
    public static NonTransferListViewItemBinding bind(@NonNull View view) {
        // For a view already inflated from the row layout, e.g. one recycled in a list.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NonTransferListViewItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view came from non_transfer_list_view_item.
        return (NonTransferListViewItemBinding)bind(component, view, R.layout.non_transfer_list_view_item);
    }
}
