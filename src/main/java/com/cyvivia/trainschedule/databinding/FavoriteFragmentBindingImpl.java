/*
 * Drives favorite_fragment from a FavoriteViewModel through dirty bits. Setting the model, or a
 * change in its list or noContent LiveData, sets a bit. executeBindings then reruns only the
 * blocks whose masks those bits hit. The list reaches the RecyclerView through
 * bindFavoriteListView, and noContent decides which of the RecyclerView and the no-data view is
 * visible.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.trainschedule.BR;
import com.cyvivia.trainschedule.R;

/**
 * Binds favorite_fragment to a FavoriteViewModel: the list goes to the RecyclerView, and noContent
 * shows the no-data view in its place.
 */
public class FavoriteFragmentBindingImpl extends FavoriteFragmentBinding {

    /**
     * Maps the ids of views that have no binding expression to their slots in the array that
     * mapBindings fills. Slots 3 to 7 become the plain view fields passed to super.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 2 hold the root and the two bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.no_data_title, 6);
        sViewsWithIds.put(R.id.no_data_button, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FavoriteFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, the two bound views and the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FavoriteFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 list, slot 1 noContent.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The layout tags that let mapBindings find these views are cleared once the views are
        // found.
        this.favoriteListView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noDataView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the "all" bit. It lies inside both masks 0xd and 0xe, so the next pass
                // runs both the list block and the visibility block.
                mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.cyvivia.trainschedule.ui.favorite.FavoriteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cyvivia.trainschedule.ui.favorite.FavoriteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 also lies inside both masks, because a new model changes where both list and
            // noContent are read from.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is viewModel.list, slot 1 viewModel.noContent; fieldId 0 is a change of the value.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized(this) {
                // For example, a list change sets 0x1, which only mask 0xd contains, so only the
                // list rebinding runs.
                mDirtyFlags |= (localFieldId == 0) ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvivia.trainschedule.ui.favorite.FavoriteViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<com.cyvivia.trainschedule.model.QueryCondition>> viewModelList = null;
        java.util.List<com.cyvivia.trainschedule.model.QueryCondition> viewModelListGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNoContent = null;
        boolean viewModelNoContentGet = false;

        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.list
                viewModelList = viewModel.getList();
            }
            // Points slot 0 at the current list LiveData, or drops it when the model is null.
            // Later changes then reach onFieldChange as localFieldId 0.
            updateLiveDataRegistration(0, viewModelList);
            if (viewModelList != null) {
                viewModelListGet = viewModelList.getValue();
            }
            // With no model, or no value posted yet, the adapter receives null.
            com.cyvivia.trainschedule.BindingAdaptersKt.bindFavoriteListView(this.favoriteListView, viewModelListGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.noContent
                viewModelNoContent = viewModel.getNoContent();
            }
            updateLiveDataRegistration(1, viewModelNoContent);
            // safeUnbox turns a missing value into false. So with no model the list shows and the
            // no-data view stays hidden.
            viewModelNoContentGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNoContent != null ? viewModelNoContent.getValue() : null);
            // Exactly one of the list and the no-data view is shown.
            this.favoriteListView.setVisibility(viewModelNoContentGet ? View.GONE : View.VISIBLE);
            this.noDataView.setVisibility(viewModelNoContentGet ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.list
        flag 1 (0x2L): viewModel.noContent
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
