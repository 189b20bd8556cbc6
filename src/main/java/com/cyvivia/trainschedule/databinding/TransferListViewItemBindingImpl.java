/*
 * Fills one transfer row from a TransferListItemModel. setModel or setVariable stores the model,
 * sets dirty bit 0x1 and requests a rebind; executeBindings then reads the model's child
 * TransferSchedule and writes arrive, departure, train number, train type and a combined station
 * line. The station line turns red when the child's status contains 停 and dark gray otherwise. The
 * train number and train type views are both passed the train type through bindTrainTypeColor. One
 * long of dirty bits is shared by the setters, invalidateAll, hasPendingBindings and
 * executeBindings under synchronized blocks.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cyvivia.trainschedule.BR;
import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.model.TransferSchedule;
import com.cyvivia.trainschedule.ui.transfer.TransferListItemModel;

public class TransferListViewItemBindingImpl extends TransferListViewItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // textView9 is located by its id rather than a binding tag, so it is given the extra slot
        // 6 of the seven-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView9, 6);
    }
    /**
     * The root LinearLayout from slot 0 is kept here because the parent class has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Bit 0x1 means the model changed and 0x2 means a full refresh; the constructor's
     * invalidateAll replaces -1 with 0x2.
     */
    private long mDirtyFlags = -1;


    public TransferListViewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransferListViewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 root, 1 train type, 2 train number, 3 departure, 4 arrive, 5 station line,
        // 6 textView9. The parent constructor takes the views in a different order, so each index
        // must match its parameter position.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the tagged views have their tags cleared; textView9 was matched by id and is left
        // as it is.
        this.resultListViewItemArrive.setTag(null);
        this.resultListViewItemDeparture.setTag(null);
        this.resultListViewTrainNo.setTag(null);
        this.resultListViewTrainType.setTag(null);
        this.stationNameTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment is enough because 0x2 alone refreshes every view.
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
        // Other ids return false.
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
            // For example, flags 0x2 become 0x3 here, and either bit leads to the same full
            // refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and resets them under the lock, so a setModel during the pass
            // schedules another refresh.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransferListItemModel model = mModel;
        java.lang.String modelChildArrive = null;
        java.lang.String modelChildTrainNo = null;
        java.lang.String modelChildTrainType = null;
        java.lang.String modelChildToStationName = null;
        java.lang.String modelChildFromStationName = null;
        java.lang.String modelChildDeparture = null;
        java.lang.String modelChildStatus = null;
        java.lang.String stationNameText = null;
        boolean modelChildStatusContainsTxt = false;
        int modelChildStatusContainsTxtAndroidColorRedAndroidColorDarkGray = 0;
        TransferSchedule modelChild = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                // read model.child
                modelChild = model.getChild();
            }
            // Checked separately from model, so a model whose getChild returns null also leaves
            // every child value null.
            if (modelChild != null) {
                // read model.child.arrive
                modelChildArrive = modelChild.getArrive();
                // read model.child.trainNo
                modelChildTrainNo = modelChild.getTrainNo();
                // read model.child.toStationName
                modelChildToStationName = modelChild.getToStationName();
                // read model.child.status
                modelChildStatus = modelChild.getStatus();
                // read model.child.trainType
                modelChildTrainType = modelChild.getTrainType();
                // read model.child.departure
                modelChildDeparture = modelChild.getDeparture();
                // read model.child.fromStationName
                modelChildFromStationName = modelChild.getFromStationName();
            }


            // read model.child.status.contains("停")
            if (modelChildStatus != null) {
                modelChildStatusContainsTxt = modelChildStatus.contains("停");
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelChildStatusContainsTxt) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // read model.child.fromStationName + " 往 " + model.child.toStationName + " " + model.child.status
            stationNameText = modelChildFromStationName + " 往 " + modelChildToStationName + " " + modelChildStatus;
            // A status containing 停 picks R.color.red; a null status or one without that character
            // picks R.color.dark_gray, resolved through stationNameTextView's resources.
            if(modelChildStatusContainsTxt) {
                // read (model.child.status.contains("停")) ? (@color/red) : (@color/dark_gray)
                modelChildStatusContainsTxtAndroidColorRedAndroidColorDarkGray = getColorFromResource(stationNameTextView, R.color.red);
            }
            else {
                // read (model.child.status.contains("停")) ? (@color/red) : (@color/dark_gray)
                modelChildStatusContainsTxtAndroidColorRedAndroidColorDarkGray = getColorFromResource(stationNameTextView, R.color.dark_gray);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultListViewItemArrive, modelChildArrive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultListViewItemDeparture, modelChildDeparture);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultListViewTrainNo, modelChildTrainNo);
            // bindTrainTypeColor runs after setText on the same view and receives the train type,
            // not the train number, for both the number and the type views.
            com.cyvivia.trainschedule.BindingAdaptersKt.bindTrainTypeColor(this.resultListViewTrainNo, modelChildTrainType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultListViewTrainType, modelChildTrainType);
            com.cyvivia.trainschedule.BindingAdaptersKt.bindTrainTypeColor(this.resultListViewTrainType, modelChildTrainType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stationNameTextView, stationNameText);
            this.stationNameTextView.setTextColor(modelChildStatusContainsTxtAndroidColorRedAndroidColorDarkGray);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so edits inside the model appear only
        // after setModel or invalidateAll.
        return false;
    }
}
