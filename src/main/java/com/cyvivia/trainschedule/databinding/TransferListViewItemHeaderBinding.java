/*
 * Declares the single title view and the model variable for a section header in the transfer list,
 * with static factories for the transfer_list_view_item_header layout. It takes the same
 * TransferListItemModel type as the row binding, and its concrete subclass reads only the model's
 * header text. Overloads without a component use DataBindingUtil's default component and end in
 * ViewDataBinding's inflate or bind.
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

public abstract class TransferListViewItemHeaderBinding extends ViewDataBinding {
    public final TextView headerTitle;

    /**
     * Null until setModel runs; getModel returns it unchanged.
     */
    @Bindable
    protected TransferListItemModel mModel;

    protected TransferListViewItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
           TextView headerTitle) {
        super(_bindingComponent, _root, _localFieldCount);

        this.headerTitle = headerTitle;
    }

    public abstract void setModel(@Nullable TransferListItemModel model);

    @Nullable
    public TransferListItemModel getModel() {
        return mModel;
    }

    @NonNull
    public static TransferListViewItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // root must be non-null in this overload; attachToRoot decides whether the header is added
        // to it right away.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransferListViewItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TransferListViewItemHeaderBinding>inflateInternal(inflater, R.layout.transfer_list_view_item_header, root, attachToRoot, component);
    }

    @NonNull
    public static TransferListViewItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransferListViewItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the header's root layout parameters are not applied until the view is
        // added to a container.
        return ViewDataBinding.<TransferListViewItemHeaderBinding>inflateInternal(inflater, R.layout.transfer_list_view_item_header, null, false, component);
    }

    public static TransferListViewItemHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TransferListViewItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the header layout.
        return (TransferListViewItemHeaderBinding)bind(component, view, R.layout.transfer_list_view_item_header);
    }
}
