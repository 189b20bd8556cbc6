/*
 * Concrete row binding: it finds the nine views of the row layout once, then on each rebind copies
 * a NonTransferSchedule's departure, arrival, train number, type, travel time, price and delay
 * message into the TextViews. setSchedule sets dirty bit 0x1 and invalidateAll sets bit 0x2;
 * executeBindings takes and clears them under the object's lock. The delay message's text color is
 * chosen from two fixed marker strings, and the train number and type views are both passed the
 * train type through bindTrainTypeColor.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.trainschedule.BR;
import com.cyvivia.trainschedule.R;

public class NonTransferListViewItemBindingImpl extends NonTransferListViewItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only textView9 is found by id; the root and the seven bound TextViews fill slots 0 to 7
        // through their binding tags.
        sViewsWithIds.put(R.id.textView9, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public NonTransferListViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root in slot 0 plus eight TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NonTransferListViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields, so values are read from the schedule only when a pass runs;
        // the casts map, for example, slot 6 to the delay message and slot 7 to the price.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tags that mapBindings used to find the bound views.
        this.resultListViewDelayMessage.setTag(null);
        this.resultListViewItemArrive.setTag(null);
        this.resultListViewItemDeparture.setTag(null);
        this.resultListViewItemPrice.setTag(null);
        this.resultListViewTrainNo.setTag(null);
        this.resultListViewTrainType.setTag(null);
        this.resultListViewTravelTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask, so the next pass rewrites every view.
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
        // schedule is the only variable for this layout; any other id returns false.
        if (BR.schedule == variableId) {
            setSchedule((com.cyvivia.trainschedule.model.NonTransferSchedule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSchedule(@Nullable com.cyvivia.trainschedule.model.NonTransferSchedule Schedule) {
        this.mSchedule = Schedule;
        synchronized(this) {
            // Bit 0x1 makes the next pass read every field of the new schedule.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.schedule);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to match, so this always returns false; a
        // change inside the same schedule object shows only after setSchedule or invalidateAll.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step, so requests made during the pass start
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean scheduleDelayMessageContainsLate = false;
        java.lang.String scheduleDelayMessage = null;
        java.lang.String scheduleDeparture = null;
        java.lang.String scheduleTrainType = null;
        java.lang.Integer schedulePrice = null;
        java.lang.String schedulePriceToString = null;
        com.cyvivia.trainschedule.model.NonTransferSchedule schedule = mSchedule;
        java.lang.String scheduleTravelTime = null;
        java.lang.String resultListViewItemPriceText = null;
        java.lang.String scheduleArrive = null;
        int resultListViewDelayMessageTextColor = 0;
        java.lang.String scheduleTrainNo = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null schedule every value stays null, so each TextView is given null
                // text.
                if (schedule != null) {
                    // read schedule.departure
                    scheduleDeparture = schedule.getDeparture();
                    // read schedule.trainType
                    scheduleTrainType = schedule.getTrainType();
                    // read schedule.delayMessage
                    scheduleDelayMessage = schedule.getDelayMessage();
                    // read schedule.travelTime
                    scheduleTravelTime = schedule.getTravelTime();
                    // read schedule.price
                    schedulePrice = schedule.getPrice();
                    // read schedule.arrive
                    scheduleArrive = schedule.getArrive();
                    // read schedule.trainNo
                    scheduleTrainNo = schedule.getTrainNo();
                }

                // The first marker check; a null message leaves it false.
                if (scheduleDelayMessage != null) {
                    // read schedule.delayMessage.contains("晚")
                    scheduleDelayMessageContainsLate = scheduleDelayMessage.contains("晚");
                }
                // Bit 0x10 is set only when the first marker is absent, so the second check below
                // runs only in that case.
                if((dirtyFlags & 0x3L) != 0) {
                    if(scheduleDelayMessageContainsLate) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                if (schedulePrice != null) {
                    // read schedule.price.toString()
                    schedulePriceToString = schedulePrice.toString();
                }

                // read ("$") + (schedule.price.toString())
                resultListViewItemPriceText = ("$") + (schedulePriceToString);
        }
        boolean scheduleDelayMessageContainsPassed = false;
        // Skipped when the first marker already matched, since the color is then red whatever this
        // check finds.
        if ((dirtyFlags & 0x10L) != 0) {

                if (scheduleDelayMessage != null) {
                    // read schedule.delayMessage.contains("已過站")
                    scheduleDelayMessageContainsPassed = scheduleDelayMessage.contains("已過站");
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // read schedule.delayMessage.contains("晚") ? true : schedule.delayMessage.contains("已過站") ? @color/red : @color/dark_gray
                resultListViewDelayMessageTextColor = ((scheduleDelayMessageContainsLate) ? (true) : (scheduleDelayMessageContainsPassed)) ? (getColorFromResource(resultListViewDelayMessage, R.color.red)) : (getColorFromResource(resultListViewDelayMessage, R.color.dark_gray));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultListViewDelayMessage, scheduleDelayMessage);
            // The color is set on every pass together with the text, so a recycled row never keeps
            // an earlier row's color.
            this.resultListViewDelayMessage.setTextColor(resultListViewDelayMessageTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultListViewItemArrive, scheduleArrive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultListViewItemDeparture, scheduleDeparture);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultListViewItemPrice, resultListViewItemPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultListViewTrainNo, scheduleTrainNo);
            // Both the number and type views get the same train type string.
            com.cyvivia.trainschedule.BindingAdaptersKt.bindTrainTypeColor(this.resultListViewTrainNo, scheduleTrainType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultListViewTrainType, scheduleTrainType);
            com.cyvivia.trainschedule.BindingAdaptersKt.bindTrainTypeColor(this.resultListViewTrainType, scheduleTrainType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultListViewTravelTime, scheduleTravelTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
