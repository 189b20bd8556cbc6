/*
 * Renders a QueryCondition as one title line. The query is a plain variable, not an observed one.
 * The title therefore refreshes only when setQuery or invalidateAll sets a dirty bit and
 * executeBindings then runs.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.trainschedule.BR;
import com.cyvivia.trainschedule.R;

/**
 * Binds a QueryCondition to its row: the title reads "start → end".
 */
public class FavoriteListViewItemBindingImpl extends FavoriteListViewItemBinding {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The title has an id, so it takes slot 1; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.query_title, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FavoriteListViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private FavoriteListViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the next pass redraws the title.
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
        if (BR.query == variableId) {
            setQuery((com.cyvivia.trainschedule.model.QueryCondition) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setQuery(@Nullable com.cyvivia.trainschedule.model.QueryCondition Query) {
        this.mQuery = Query;
        synchronized(this) {
            // Marks the query bit. The title updates on the next pass, or at once if the caller
            // runs executePendingBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.query);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvivia.trainschedule.model.QueryCondition query = mQuery;
        java.lang.String queryStartStationName = null;
        java.lang.String queryEndStationName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null query, or a null station, leaves that name null.
            if (query != null && query.getStartStation() != null) {
                // read query.startStation.name
                queryStartStationName = query.getStartStation().getName();
            }
            if (query != null && query.getEndStation() != null) {
                // read query.endStation.name
                queryEndStationName = query.getEndStation().getName();
            }
            // A missing name prints as "null" through string concatenation. For example, start "A"
            // with no end station shows "A → null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.queryTitle, ((queryStartStationName) + (" \u2192 ")) + (queryEndStationName));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): query
        flag 1 (0x2L): null
    flag mapping end*/
}
