/*
 * Abstract binding for the non-transfer result screen: it exposes the layout's app bar, toolbar,
 * title, status images, RecyclerView list and no-data views as public final fields, and carries
 * the NonTransferResultViewModel the layout binds against. A subclass supplies the views through
 * the protected constructor and implements setViewModel, which is expected to store into
 * mViewModel; the static inflate and bind methods create a binding for the
 * non_transfer_result_fragment layout or attach one to a view already inflated from it.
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
import com.cyvivia.trainschedule.ui.nontransfer.NonTransferResultViewModel;

public abstract class NonTransferResultFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final android.widget.ImageView articleStatusImage;
    @NonNull
    public final android.widget.ImageView favoriteImage;
    @NonNull
    public final android.widget.Button noDataButton;
    @NonNull
    public final android.widget.TextView noDataTitle;
    @NonNull
    public final android.widget.LinearLayout noDataView;
    /**
     * The list of results; the binding only exposes it, and its adapter is set elsewhere.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView nonTransferListView;
    @NonNull
    public final android.widget.ImageView reloadImage;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView toolbarTitle;
    @Bindable
    protected NonTransferResultViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass registers; the views are
     * kept exactly as passed.
     */
    protected NonTransferResultFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , android.widget.ImageView articleStatusImage
        , android.widget.ImageView favoriteImage
        , android.widget.Button noDataButton
        , android.widget.TextView noDataTitle
        , android.widget.LinearLayout noDataView
        , androidx.recyclerview.widget.RecyclerView nonTransferListView
        , android.widget.ImageView reloadImage
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView toolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.articleStatusImage = articleStatusImage;
        this.favoriteImage = favoriteImage;
        this.noDataButton = noDataButton;
        this.noDataTitle = noDataTitle;
        this.noDataView = noDataView;
        this.nonTransferListView = nonTransferListView;
        this.reloadImage = reloadImage;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public abstract void setViewModel(@Nullable NonTransferResultViewModel viewModel);
    @Nullable
    public NonTransferResultViewModel getViewModel() {
        // Null until setViewModel has been called.
        return mViewModel;
    }

    @NonNull
    public static NonTransferResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overload below takes an explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NonTransferResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates non_transfer_result_fragment under root, attaching only when
        // attachToRoot is true.
        return ViewDataBinding.<NonTransferResultFragmentBinding>inflateInternal(inflater, R.layout.non_transfer_result_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static NonTransferResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NonTransferResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached; the caller places binding.getRoot() itself, for example by
        // returning it as a fragment's view.
        return ViewDataBinding.<NonTransferResultFragmentBinding>inflateInternal(inflater, R.layout.non_transfer_result_fragment, null, false, component);
    }
    public static NonTransferResultFragmentBinding bind(@NonNull View view) {
        // For a view already inflated from the result layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NonTransferResultFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view came from non_transfer_result_fragment.
        return (NonTransferResultFragmentBinding)bind(component, view, R.layout.non_transfer_result_fragment);
    }
}
