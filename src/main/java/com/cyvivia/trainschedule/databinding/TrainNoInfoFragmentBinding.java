/*
 * Declares the typed view fields and the view-model slot of the train number info screen, plus the
 * static entry points that inflate that layout or attach to an existing view. The concrete
 * subclass receives the views through the constructor and implements setViewModel. The plain
 * inflate and bind overloads delegate to the overloads that take a component, passing the default
 * one from DataBindingUtil.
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

import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.ui.trainNoInfo.TrainNoInfoViewModel;

public abstract class TrainNoInfoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final ImageView articleStatusImage;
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
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView trainNoInfoListView;
    /**
     * Holds the model last given to setViewModel; getViewModel returns it as is, and it may be
     * null.
     */
    @Bindable
    protected TrainNoInfoViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; each view argument
     * is stored unchanged in its final field.
     */
    protected TrainNoInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , ImageView articleStatusImage
        , Button noDataButton
        , TextView noDataTitle
        , LinearLayout noDataView
        , Toolbar toolbar
        , TextView toolbarTitle
        , androidx.recyclerview.widget.RecyclerView trainNoInfoListView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.articleStatusImage = articleStatusImage;
        this.noDataButton = noDataButton;
        this.noDataTitle = noDataTitle;
        this.noDataView = noDataView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.trainNoInfoListView = trainNoInfoListView;
    }
    public abstract void setViewModel(@Nullable TrainNoInfoViewModel viewModel);
    @Nullable
    public TrainNoInfoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TrainNoInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TrainNoInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TrainNoInfoFragmentBinding>inflateInternal(inflater, R.layout.train_no_info_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static TrainNoInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TrainNoInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the inflated view gets no parent layout parameters and
        // the caller must attach it.
        return ViewDataBinding.<TrainNoInfoFragmentBinding>inflateInternal(inflater, R.layout.train_no_info_fragment, null, false, component);
    }
    public static TrainNoInfoFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TrainNoInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding the base class resolves for this view and layout, cast to this type.
        return (TrainNoInfoFragmentBinding)bind(component, view, R.layout.train_no_info_fragment);
    }
}
