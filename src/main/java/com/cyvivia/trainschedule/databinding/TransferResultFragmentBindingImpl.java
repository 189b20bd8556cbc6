/*
 * Keeps the transfer result screen's views in step with a TransferResultViewModel. The constructor
 * locates the views, and setViewModel and the LiveData change callbacks set bits in mDirtyFlags.
 * executeBindings then reads and clears those bits and refreshes only the affected views. Bits 0x1
 * to 0x8 stand for the list, noContent, isFavorite and status LiveData objects, observed under
 * local field ids 0 to 3; 0x10 marks a new view model and 0x20 a full refresh. Reads and writes of
 * mDirtyFlags outside its initializer happen under a lock on this object, so changes reported from
 * other threads are merged rather than lost.
 */
package com.cyvivia.trainschedule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyvivia.trainschedule.BR;
import com.cyvivia.trainschedule.BindingAdaptersKt;
import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.api.ApiStatus;
import com.cyvivia.trainschedule.model.QueryCondition;
import com.cyvivia.trainschedule.model.Station;
import com.cyvivia.trainschedule.ui.transfer.TransferListItemModel;
import com.cyvivia.trainschedule.ui.transfer.TransferResultViewModel;

import java.util.List;

public class TransferResultFragmentBindingImpl extends TransferResultFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but take no bound values, mapped to their slots 6 to 10 in the
        // bindings array; slots 0 to 5 hold the root and the bound views.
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

    public TransferResultFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array from the inflated tree, placing the views listed in
        // sViewsWithIds by id and the others by the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TransferResultFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local field ids, matching the four LiveData objects handled in
        // onFieldChange; each array slot is cast to the view type the layout places there.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // Bound views carry marker tags used only to locate them, and clearing those tags leaves
        // each view's tag free for other use.
        this.articleStatusImage.setTag(null);
        this.favoriteImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noDataView.setTag(null);
        this.toolbarTitle.setTag(null);
        this.transferListView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone falls inside every mask tested in
                // executeBindings, so any other pending bits would add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, which tells the caller this layout has
        // no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.cyvivia.trainschedule.ui.transfer.TransferResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cyvivia.trainschedule.ui.transfer.TransferResultViewModel ViewModel) {
        // The field is stored before the bit is set, so a pass triggered by the bit sees the new
        // model. 0x10 is part of every mask in executeBindings, so all observers move to the new
        // model's LiveData objects and all views refresh; a null model empties them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case maps a local field id, as assigned by the updateLiveDataRegistration calls in
        // executeBindings, to its handler; an unknown id returns false and schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelList((androidx.lifecycle.LiveData<java.util.List<com.cyvivia.trainschedule.ui.transfer.TransferListItemModel>>) object, fieldId);
            case 1 :
                return onChangeViewModelNoContent((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsFavorite((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelStatus((androidx.lifecycle.LiveData<com.cyvivia.trainschedule.api.ApiStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelList(androidx.lifecycle.LiveData<java.util.List<com.cyvivia.trainschedule.ui.transfer.TransferListItemModel>> ViewModelList, int fieldId) {
        // LiveData changes arrive with BR._all as the field id; returning true tells the base
        // class to schedule a rebind, which then picks up bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoContent(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNoContent, int fieldId) {
        // Same pattern as the list handler, with bit 0x2 so only the visibility group is
        // recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFavorite(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsFavorite, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.lifecycle.LiveData<com.cyvivia.trainschedule.api.ApiStatus> ViewModelStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change reported while this pass
            // runs sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<ApiStatus> viewModelStatus = null;
        List<TransferListItemModel> viewModelListValue = null;
        String viewModelQueryStartStationNameJavaLangStringViewModelQueryEndStationName = null;
        String viewModelQueryStartStationNameJavaLangString = null;
        String viewModelQueryStartStationName = null;
        String viewModelQueryEndStationName = null;
        Boolean viewModelNoContentValue = null;
        boolean viewModelNoContentValueBoolean = false;
        Station viewModelQueryStartStation = null;
        Station viewModelQueryEndStation = null;
        int viewModelNoContentViewVISIBLEViewGONE = 0;
        int viewModelNoContentViewGONEViewVISIBLE = 0;
        ApiStatus viewModelStatusValue = null;
        QueryCondition viewModelQuery = null;
        TransferResultViewModel viewModel = mViewModel;
        LiveData<List<TransferListItemModel>> viewModelList = null;
        MutableLiveData<Boolean> viewModelNoContent = null;
        Boolean viewModelIsFavoriteValue = null;
        MutableLiveData<Boolean> viewModelIsFavorite = null;
        boolean viewModelIsFavoriteValueBoolean = false;

        // 0x3f covers all six bits, and each nested mask is one LiveData bit plus 0x10 and 0x20.
        // For example, a noContent change (0x2) rereads only noContent, while a new view model
        // rereads everything.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.list
                    viewModelList = viewModel.getList();
                }
                // Registering observes this LiveData under id 0 and drops the observer on whatever
                // object id 0 held before; with null, nothing stays observed.
                updateLiveDataRegistration(0, viewModelList);

                if (viewModelList != null) {
                    // read viewModel.list.getValue()
                    viewModelListValue = viewModelList.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.noContent
                    viewModelNoContent = viewModel.getNoContent();
                }
                updateLiveDataRegistration(1, viewModelNoContent);

                if (viewModelNoContent != null) {
                    // read viewModel.noContent.getValue()
                    viewModelNoContentValue = viewModelNoContent.getValue();
                }

                // A missing model, LiveData or value unboxes to false, so the list is shown and
                // the no-data view is hidden.
                viewModelNoContentValueBoolean = ViewDataBinding.safeUnbox(viewModelNoContentValue);
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModelNoContentValueBoolean) {
                            // These bits change only the local copy, recording which branch was
                            // taken; mDirtyFlags is not touched.
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                // the no-data view is shown only when there is no content
                viewModelNoContentViewVISIBLEViewGONE = (viewModelNoContentValueBoolean) ? View.VISIBLE : View.GONE;
                // the list and status image are hidden when there is no content
                viewModelNoContentViewGONEViewVISIBLE = (viewModelNoContentValueBoolean) ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isFavorite
                    viewModelIsFavorite = viewModel.isFavorite();
                }
                updateLiveDataRegistration(2, viewModelIsFavorite);

                if (viewModelIsFavorite != null) {
                    // read viewModel.isFavorite.getValue()
                    viewModelIsFavoriteValue = viewModelIsFavorite.getValue();
                }

                viewModelIsFavoriteValueBoolean = ViewDataBinding.safeUnbox(viewModelIsFavoriteValue);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatus = viewModel.getStatus();
                }
                updateLiveDataRegistration(3, viewModelStatus);

                if (viewModelStatus != null) {
                    // read viewModel.status.getValue()
                    viewModelStatusValue = viewModelStatus.getValue();
                }
            }
            // The query is a plain value, not LiveData, so it is reread only on a new view model
            // or a full refresh, and later changes inside it do not update the title.
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.query
                    viewModelQuery = viewModel.getQuery();
                }

                if (viewModelQuery != null) {
                    // read viewModel.query.getStartStation()
                    viewModelQueryStartStation = viewModelQuery.getStartStation();
                    // read viewModel.query.getEndStation()
                    viewModelQueryEndStation = viewModelQuery.getEndStation();
                }

                if (viewModelQueryStartStation != null) {
                    viewModelQueryStartStationName = viewModelQueryStartStation.getName();
                }
                if (viewModelQueryEndStation != null) {
                    viewModelQueryEndStationName = viewModelQueryEndStation.getName();
                }

                // For stations named A and B the title becomes "A → B"; a missing station or name
                // is concatenated as the text null.
                viewModelQueryStartStationNameJavaLangString = viewModelQueryStartStationName + " → ";
                viewModelQueryStartStationNameJavaLangStringViewModelQueryEndStationName = viewModelQueryStartStationNameJavaLangString + viewModelQueryEndStationName;
            }
        }
        // Views are written only when their group's bit is set, using the values computed above,
        // so views in groups that are not dirty keep their current content.
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdaptersKt.bindStatus(this.articleStatusImage, viewModelStatusValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // noContent true hides the status image and the list and shows the no-data view; false
            // does the reverse.
            this.articleStatusImage.setVisibility(viewModelNoContentViewGONEViewVISIBLE);
            this.noDataView.setVisibility(viewModelNoContentViewVISIBLEViewGONE);
            this.transferListView.setVisibility(viewModelNoContentViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The favorite image gets a plain boolean, which is false when isFavorite or its value
            // is null.
            BindingAdaptersKt.bindFavoriteImage(this.favoriteImage, viewModelIsFavoriteValueBoolean);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.toolbarTitle, viewModelQueryStartStationNameJavaLangStringViewModelQueryEndStationName);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The list is passed as the LiveData's current value, which is null when there is no
            // view model, no list or no value yet.
            BindingAdaptersKt.bindTransferListView(this.transferListView, viewModelListValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
