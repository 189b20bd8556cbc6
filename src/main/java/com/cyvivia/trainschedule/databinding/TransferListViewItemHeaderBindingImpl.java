/*
 * Copies a TransferListItemModel's header text into one TextView. setModel or setVariable stores
 * the model, sets dirty bit 0x1 and requests a rebind, and executeBindings later reads getHeader
 * and writes it. The dirty-bit long is shared by the setters, invalidateAll, hasPendingBindings
 * and executeBindings under synchronized blocks.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cyvivia.trainschedule.BR;
import com.cyvivia.trainschedule.ui.transfer.TransferListItemModel;

public class TransferListViewItemHeaderBindingImpl extends TransferListViewItemHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Bit 0x1 means the model changed and 0x2 means a full refresh; the constructor's
     * invalidateAll replaces -1 with 0x2.
     */
    private long mDirtyFlags = -1;


    public TransferListViewItemHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 holds the root LinearLayout and 1 the tagged title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TransferListViewItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        // headerTitle has already been assigned by the parent constructor, so its tag can be
        // cleared before rootLayout is set.
        this.headerTitle.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // When no model has been set, the first refresh writes null as the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment is enough because 0x2 alone refreshes the title.
            mDirtyFlags = 0x2L;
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
        // Uses the same model variable as the row binding, so one setVariable call fits either
        // layout.
        if (BR.model == variableId) {
            setModel((TransferListItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(TransferListItemModel model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them under the lock, so a setModel during the pass
            // schedules another refresh.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransferListItemModel model = mModel;
        java.lang.String modelHeader = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves modelHeader null, and that null is what gets written.
            if (model != null) {
                // read model.header
                modelHeader = model.getHeader();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerTitle, modelHeader);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a header change inside the model appears only
        // after setModel or invalidateAll.
        return false;
    }
}
