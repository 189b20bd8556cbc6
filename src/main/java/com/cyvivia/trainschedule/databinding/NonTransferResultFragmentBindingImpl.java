/*
 * Binds a non-transfer schedule result screen to its view model. The constructor maps the inflated
 * view tree into an 11-slot array, passes the named views to the base class and schedules a full
 * bind. setViewModel and the four LiveData change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock, re-reads only
 * the values whose bits are set, and writes them into the views. The list, noContent, isFavorite
 * and status LiveData use local field ids 0 to 3 and bits 0x1 to 0x8; 0x10 marks a new view model
 * and 0x20 a full invalidation.
 */
package com.cyvivia.trainschedule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.trainschedule.BR;
import com.cyvivia.trainschedule.R;

public class NonTransferResultFragmentBindingImpl extends NonTransferResultFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 10 hold views that have ids but no binding expressions. Slot 0 is the root
        // and slots 1 to 5 are the bound views that the constructor casts by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.reloadImage, 8);
        sViewsWithIds.put(R.id.no_data_title, 9);
        sViewsWithIds.put(R.id.no_data_button, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NonTransferResultFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, one slot for each index 0 to 10 used by the
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NonTransferResultFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of local observable fields, matching the LiveData ids 0 to 3 in
        // onFieldChange. Each array index must line up with its parameter position in the base
        // constructor.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // The bound views' tags are cleared once mapping has located them; id-only views keep
        // theirs.
        this.articleStatusImage.setTag(null);
        this.favoriteImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noDataView.setTag(null);
        this.nonTransferListView.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // This sets the full-invalidation bit, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, because 0x20 is inside every group mask
                // (0x31, 0x32, 0x34, 0x38, 0x30) and makes all groups run anyway.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true while any change has been recorded that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.cyvivia.trainschedule.ui.nontransfer.NonTransferResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cyvivia.trainschedule.ui.nontransfer.NonTransferResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is also in every group mask, so a new view model refreshes all views and
            // re-registers all four LiveData observers.
            mDirtyFlags |= 0x10L;
        }
        // This notifies observers of this binding that the viewModel variable changed; the rebind
        // is requested separately below.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings, and the
        // casts rely on that pairing. An unknown id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelList((androidx.lifecycle.LiveData<java.util.List<com.cyvivia.trainschedule.model.NonTransferSchedule>>) object, fieldId);
            case 1 :
                return onChangeViewModelNoContent((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsFavorite((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelStatus((androidx.lifecycle.LiveData<com.cyvivia.trainschedule.api.ApiStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelList(androidx.lifecycle.LiveData<java.util.List<com.cyvivia.trainschedule.model.NonTransferSchedule>> ViewModelList, int fieldId) {
        switch (fieldId) {
            // Only a BR._all notification marks the list dirty. A true result is what makes the
            // base class schedule a rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The noContent, isFavorite and status handlers follow the same pattern, setting bits 0x2, 0x4
     * and 0x8 respectively.
     */
    private boolean onChangeViewModelNoContent(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNoContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsFavorite(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsFavorite, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.lifecycle.LiveData<com.cyvivia.trainschedule.api.ApiStatus> ViewModelStatus, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and then zeroed under the lock. A change that arrives while binding
        // runs sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsFavoriteGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNoContentGet = false;
        com.cyvivia.trainschedule.api.ApiStatus viewModelStatusGet = null;
        java.lang.String viewModelQueryStartStationName = null;
        java.lang.String viewModelQueryEndStationName = null;
        com.cyvivia.trainschedule.ui.nontransfer.NonTransferResultViewModel viewModel = mViewModel;
        int viewModelNoContentViewGONEViewVISIBLE = 0;
        int viewModelNoContentViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.util.List<com.cyvivia.trainschedule.model.NonTransferSchedule>> viewModelList = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNoContent = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsFavorite = null;
        androidx.lifecycle.LiveData<com.cyvivia.trainschedule.api.ApiStatus> viewModelStatus = null;
        java.util.List<com.cyvivia.trainschedule.model.NonTransferSchedule> viewModelListGet = null;
        java.lang.String viewModelQueryStartStationNameJavaLangStringViewModelQueryEndStationName = null;
        com.cyvivia.trainschedule.model.QueryCondition viewModelQuery = null;
        com.cyvivia.trainschedule.model.Station viewModelQueryStartStation = null;
        com.cyvivia.trainschedule.model.Station viewModelQueryEndStation = null;

        // 0x3f covers bits 0 to 5, which are all the input bits. If none is set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // For example, a list update sets 0x1, so only this group and the list adapter below
            // run. A new view model (0x10) or a full invalidation (0x20) also matches.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.list
                        viewModelList = viewModel.getList();
                    }
                    // Registration runs even when viewModelList is null, which drops the observer
                    // on any earlier LiveData for id 0 and keeps id 0 tied to the current view
                    // model's list.
                    updateLiveDataRegistration(0, viewModelList);


                    if (viewModelList != null) {
                        // read viewModel.list.getValue()
                        viewModelListGet = viewModelList.getValue();
                    }
            }
            // safeUnbox turns a null LiveData or a null value into false. With no content flag,
            // the list is shown and noDataView is hidden.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.noContent
                        viewModelNoContent = viewModel.getNoContent();
                    }
                    updateLiveDataRegistration(1, viewModelNoContent);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelNoContentGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNoContent != null ? viewModelNoContent.getValue() : null);
                // Bits 0x40 to 0x200 record which ternary branch was taken. They go only into the
                // local dirtyFlags, and nothing below tests them.
                if((dirtyFlags & 0x32L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelNoContentGet) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue()) ? View.GONE : View.VISIBLE
                    viewModelNoContentViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelNoContentGet) ? (View.GONE) : (View.VISIBLE));


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue()) ? View.VISIBLE : View.GONE
                    viewModelNoContentViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelNoContentGet) ? (View.VISIBLE) : (View.GONE));
            }
            // isFavorite is unboxed the same way, so a missing value reaches bindFavoriteImage as
            // false.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isFavorite
                        viewModelIsFavorite = viewModel.isFavorite();
                    }
                    updateLiveDataRegistration(2, viewModelIsFavorite);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFavorite.getValue())
                    viewModelIsFavoriteGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFavorite != null ? viewModelIsFavorite.getValue() : null);
            }
            // viewModelStatusGet stays null if the view model, the LiveData or its value is null,
            // and bindStatus receives that null.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                    }
                    updateLiveDataRegistration(3, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read viewModel.status.getValue()
                        viewModelStatusGet = viewModelStatus.getValue();
                    }
            }
            // query is read directly rather than observed, so it is re-read only on a new view
            // model or a full invalidation (mask 0x30), never on a LiveData update.
            if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.query
                        viewModelQuery = viewModel.getQuery();
                    }


                    if (viewModelQuery != null) {
                        // read viewModel.query.startStation
                        viewModelQueryStartStation = viewModelQuery.getStartStation();
                        // read viewModel.query.endStation
                        viewModelQueryEndStation = viewModelQuery.getEndStation();
                    }


                    // A missing station or name stays null, and the concatenation below then
                    // writes the text null in its place beside the arrow separator.
                    if (viewModelQueryStartStation != null) {
                        // read viewModel.query.startStation.name
                        viewModelQueryStartStationName = viewModelQueryStartStation.getName();
                    }
                    if (viewModelQueryEndStation != null) {
                        // read viewModel.query.endStation.name
                        viewModelQueryEndStationName = viewModelQueryEndStation.getName();
                    }


                    // read ((viewModel.query.startStation.name) + " \u2192 " + (viewModel.query.endStation.name))
                    viewModelQueryStartStationNameJavaLangStringViewModelQueryEndStationName = (((viewModelQueryStartStationName) + (" \u2192 ")) + (viewModelQueryEndStationName));
            }
        }
        // The write phase reuses the read-phase masks, so each view is written only when its
        // inputs were just read.
        if ((dirtyFlags & 0x34L) != 0) {

            com.cyvivia.trainschedule.BindingAdaptersKt.bindFavoriteImage(this.favoriteImage, viewModelIsFavoriteGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.cyvivia.trainschedule.BindingAdaptersKt.bindStatus(this.articleStatusImage, viewModelStatusGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The two visibilities are always opposite: noContent true shows noDataView and hides
            // the list, while false or null does the reverse.
            this.noDataView.setVisibility(viewModelNoContentViewVISIBLEViewGONE);
            this.nonTransferListView.setVisibility(viewModelNoContentViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The adapter receives null while the list LiveData holds no value.
            com.cyvivia.trainschedule.BindingAdaptersKt.bindNonTransferListView(this.nonTransferListView, viewModelListGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, viewModelQueryStartStationNameJavaLangStringViewModelQueryEndStationName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.list
        flag 1 (0x2L): viewModel.noContent
        flag 2 (0x4L): viewModel.isFavorite
        flag 3 (0x8L): viewModel.status
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue()) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue()) ? View.GONE : View.VISIBLE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
