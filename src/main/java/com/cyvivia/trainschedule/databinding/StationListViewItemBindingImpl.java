/*
 * Shows one Station in a list row. setStation stores it, sets bit 0x1 and requests a rebind;
 * executeBindings then writes the station name and a text color chosen by the focus flag. The row
 * observes no LiveData, so its local field count is 0 and onFieldChange always returns false. Bit
 * 0x2 marks a full invalidation, which the constructor triggers.
 */
package com.cyvivia.trainschedule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.trainschedule.BR;
import com.cyvivia.trainschedule.R;

public class StationListViewItemBindingImpl extends StationListViewItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only checkImage is mapped by id, at slot 2; slot 1 is the bound name text view.
        sViewsWithIds.put(R.id.checkImage, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StationListViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are the root, the name text view and the check image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StationListViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stationNameTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x3 mask in executeBindings includes 0x2, so a full invalidation rewrites
                // both the text and the color.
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
        if (BR.station == variableId) {
            setStation((com.cyvivia.trainschedule.model.Station) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStation(@Nullable com.cyvivia.trainschedule.model.Station Station) {
        this.mStation = Station;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.station);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because this binding registers no observable fields.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setStation during binding
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean stationFocus = false;
        java.lang.String stationName = null;
        com.cyvivia.trainschedule.model.Station station = mStation;
        int stationStationFocusJavaLangBooleanTrueStationFocusPrimaryR_colorDarkGray = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null station leaves the name null and focus false, so the text view receives
                // null and the dark gray color.
                if (station != null) {
                    // read station.name
                    stationName = station.getName();


                    // read station.focus
                    stationFocus = station.getFocus();
                }
            // Bits 0x4 and 0x8 record the chosen color branch in the local flags only; nothing
            // below reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(stationFocus) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read station.focus ? @color/primary : @color/dark_gray
                stationStationFocusJavaLangBooleanTrueStationFocusPrimaryR_colorDarkGray = ((stationFocus) ? (getColorFromResource(stationNameTextView, R.color.primary)) : (getColorFromResource(stationNameTextView, R.color.dark_gray)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stationNameTextView, stationName);
            // The color is resolved against the text view's context, for example R.color.primary
            // when focus is true.
            this.stationNameTextView.setTextColor(stationStationFocusJavaLangBooleanTrueStationFocusPrimaryR_colorDarkGray);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): station
        flag 1 (0x2L): null
        flag 2 (0x4L): station.focus ? @color/primary : @color/dark_gray
        flag 3 (0x8L): station.focus ? @color/primary : @color/dark_gray
    flag mapping end*/
}
