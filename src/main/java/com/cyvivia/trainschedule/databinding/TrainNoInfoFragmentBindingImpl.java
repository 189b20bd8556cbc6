/*
 * Binds the train number info screen to its view model. A LiveData list fills the list view, a
 * LiveData status sets the status image, a LiveData flag switches between the list and an
 * empty-state panel, and two plain strings form the toolbar title. Setting the model or receiving
 * a LiveData emission only marks bits in mDirtyFlags. executeBindings later reads the bits once,
 * recomputes just the affected values, re-registers the three observers and writes the views.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.trainschedule.BR;
import com.cyvivia.trainschedule.R;

@SuppressWarnings("unchecked")
public class TrainNoInfoFragmentBindingImpl extends TrainNoInfoFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 8 hold views without bound expressions. Slots 0 to 4 are the root, toolbar title,
     * status image, empty-state panel and list, so the bindings array has 9 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.no_data_title, 7);
        sViewsWithIds.put(R.id.no_data_button, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TrainNoInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TrainNoInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed: list at index 0, noContent at 1 and status at 2,
        // matching both onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.articleStatusImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noDataView.setTag(null);
        this.toolbarTitle.setTag(null);
        this.trainNoInfoListView.setTag(null);
        setRootTag(root);
        // Forces a full first pass, so the views get their fallback values even if no model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of all four masks in executeBindings (0x19, 0x1a, 0x18 and 0x1c),
                // so it alone makes every section run.
                mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        // Only the viewModel variable exists here; any other id yields false.
        if (BR.viewModel == variableId) {
            setViewModel((com.cyvivia.trainschedule.ui.trainNoInfo.TrainNoInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cyvivia.trainschedule.ui.trainNoInfo.TrainNoInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 3 (0x8) is also in all four masks, so swapping the model recomputes every view
            // and moves each observer to the new model's LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A result of true asks the base class for a rebind; an unknown index returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelList((androidx.lifecycle.LiveData<java.util.List<com.cyvivia.trainschedule.model.TrainNoInfo>>) object, fieldId);
            case 1 :
                return onChangeViewModelNoContent((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelStatus((androidx.lifecycle.LiveData<com.cyvivia.trainschedule.api.ApiStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelList(androidx.lifecycle.LiveData<java.util.List<com.cyvivia.trainschedule.model.TrainNoInfo>> ViewModelList, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks the list dirty, and mask 0x19 then refreshes just the list.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelNoContent(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNoContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Flag 0x2 feeds mask 0x1a, which reruns only the visibility pair.
                        mDirtyFlags |= 0x2L;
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
                        // Flag 0x4 feeds mask 0x1c, so only the status image is rebound.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets emissions that arrive during view
        // updates set new bits for the next pass instead of being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int javaLangBooleanUnboxViewModelNoContentViewVISIBLEViewGONE = 0;
        int javaLangBooleanUnboxViewModelNoContentViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNoContent = null;
        java.lang.Boolean viewModelNoContentGetValue = null;
        androidx.lifecycle.LiveData<com.cyvivia.trainschedule.api.ApiStatus> viewModelStatus = null;
        com.cyvivia.trainschedule.api.ApiStatus viewModelStatusGetValue = null;
        boolean javaLangBooleanUnboxViewModelNoContent = false;
        java.lang.String viewModelTrainNo = null;
        com.cyvivia.trainschedule.ui.trainNoInfo.TrainNoInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelTrainType = null;
        androidx.lifecycle.LiveData<java.util.List<com.cyvivia.trainschedule.model.TrainNoInfo>> viewModelList = null;
        java.util.List<com.cyvivia.trainschedule.model.TrainNoInfo> viewModelListGetValue = null;
        java.lang.String viewModelTrainNoJavaLangString = null;
        java.lang.String viewModelTrainNoJavaLangStringViewModelTrainType = null;

        // Mask 0x19 is list (0x1), viewModel (0x8) and invalidateAll (0x10).
        if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.list
                    viewModelList = viewModel.getList();
                }
                updateLiveDataRegistration(0, viewModelList);


                if (viewModelList != null) {
                    // read viewModel.list.getValue()
                    viewModelListGetValue = viewModelList.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.noContent
                    viewModelNoContent = viewModel.getNoContent();
                }
                updateLiveDataRegistration(1, viewModelNoContent);


                if (viewModelNoContent != null) {
                    // read viewModel.noContent.getValue()
                    viewModelNoContentGetValue = viewModelNoContent.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue())
                javaLangBooleanUnboxViewModelNoContent = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNoContentGetValue);
            // The bits 0x20 to 0x100 only note, in the local snapshot, which branch of the two
            // visibility choices was taken.
            if((dirtyFlags & 0x1aL) != 0) {
                if(javaLangBooleanUnboxViewModelNoContent) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue()) ? View.VISIBLE : View.GONE
                javaLangBooleanUnboxViewModelNoContentViewVISIBLEViewGONE = ((javaLangBooleanUnboxViewModelNoContent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue()) ? View.GONE : View.VISIBLE
                javaLangBooleanUnboxViewModelNoContentViewGONEViewVISIBLE = ((javaLangBooleanUnboxViewModelNoContent) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x18 has no LiveData bit because trainNo and trainType come from plain getters with
        // no observer, so the title changes only when the model is set or everything is
        // invalidated.
        if ((dirtyFlags & 0x18L) != 0) {



                if (viewModel != null) {
                    // read viewModel.trainType
                    viewModelTrainType = viewModel.getTrainType();
                    // read viewModel.trainNo
                    viewModelTrainNo = viewModel.getTrainNo();
                }


                // read viewModel.trainNo + " "
                viewModelTrainNoJavaLangString = (viewModelTrainNo) + (" ");


                // read viewModel.trainNo + " " + viewModel.trainType
                viewModelTrainNoJavaLangStringViewModelTrainType = (viewModelTrainNoJavaLangString) + (viewModelTrainType);
        }
        if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatus = viewModel.getStatus();
                }
                // Re-registering with the value just read keeps observer 2 on the current model's
                // status LiveData.
                updateLiveDataRegistration(2, viewModelStatus);


                if (viewModelStatus != null) {
                    // read viewModel.status.getValue()
                    viewModelStatusGetValue = viewModelStatus.getValue();
                }
        }
        // Both visibilities are written together under mask 0x1a, so the list and the panel always
        // change as a pair.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.noDataView.setVisibility(javaLangBooleanUnboxViewModelNoContentViewVISIBLEViewGONE);
            this.trainNoInfoListView.setVisibility(javaLangBooleanUnboxViewModelNoContentViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Receives null when the model, its status LiveData or that LiveData's value is
            // missing.
            com.cyvivia.trainschedule.BindingAdaptersKt.bindStatus(this.articleStatusImage, viewModelStatusGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.cyvivia.trainschedule.BindingAdaptersKt.bindTrainNoInfoListView(this.trainNoInfoListView, viewModelListGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, viewModelTrainNoJavaLangStringViewModelTrainType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.list
        flag 1 (0x2L): viewModel.noContent
        flag 2 (0x4L): viewModel.status
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue()) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue()) ? View.GONE : View.VISIBLE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noContent.getValue()) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
