/*
 * Declares the views of the transfer result screen: app bar, toolbar and title, three images, a
 * list, and a no-data panel with title and button. It also declares a TransferResultViewModel
 * variable and static factories for the transfer_result_fragment layout. Callers inflate or bind
 * through the static methods, set the view model through the subclass's setViewModel, and reach
 * the views through the public final fields. Overloads without a component use DataBindingUtil's
 * default component before delegating to ViewDataBinding.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.cyvivia.trainschedule.ui.transfer.TransferResultViewModel;

public abstract class TransferResultFragmentBinding extends ViewDataBinding {
    public final AppBarLayout appbar;
    public final ImageView articleStatusImage;
    public final ImageView favoriteImage;
    public final Button noDataButton;
    public final TextView noDataTitle;
    public final LinearLayout noDataView;
    public final ImageView reloadImage;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    /**
     * Only the reference is held here; nothing in this class sets an adapter or layout manager on
     * the list.
     */
    public final RecyclerView transferListView;

    /**
     * Null until the subclass's setViewModel stores it; getViewModel returns it unchanged.
     */
    @Bindable
    protected TransferResultViewModel mViewModel;

    /**
     * Each field is final and assigned once from the argument in the same position, so a subclass
     * must pass the views in exactly this order.
     */
    protected TransferResultFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
           AppBarLayout appbar,
           ImageView articleStatusImage,
           ImageView favoriteImage,
           Button noDataButton,
           TextView noDataTitle,
           LinearLayout noDataView,
           ImageView reloadImage,
           Toolbar toolbar,
           TextView toolbarTitle,
           RecyclerView transferListView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.appbar = appbar;
        this.articleStatusImage = articleStatusImage;
        this.favoriteImage = favoriteImage;
        this.noDataButton = noDataButton;
        this.noDataTitle = noDataTitle;
        this.noDataView = noDataView;
        this.reloadImage = reloadImage;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.transferListView = transferListView;
    }

    public abstract void setViewModel(@Nullable TransferResultViewModel viewModel);

    @Nullable
    public TransferResultViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TransferResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransferResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TransferResultFragmentBinding>inflateInternal(inflater, R.layout.transfer_result_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static TransferResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransferResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and unattached, so the caller places the returned root view
        // itself.
        return ViewDataBinding.<TransferResultFragmentBinding>inflateInternal(inflater, R.layout.transfer_result_fragment, null, false, component);
    }

    public static TransferResultFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TransferResultFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from transfer_result_fragment.
        return (TransferResultFragmentBinding)bind(component, view, R.layout.transfer_result_fragment);
    }
}
