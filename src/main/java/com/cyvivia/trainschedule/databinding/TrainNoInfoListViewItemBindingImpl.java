/*
 * Keeps one list row's four text views in step with a TrainNoInfo. setInfo or setVariable stores
 * the object, sets a dirty bit and asks for a rebind, and executeBindings later copies departure,
 * arrive, station name and note into the views. The note is drawn in red when it contains 晚 and in
 * dark gray otherwise. A single long of dirty bits is shared by the setters, invalidateAll,
 * hasPendingBindings and executeBindings under synchronized blocks. It is read and cleared in one
 * step, so a change made during a refresh sets bits for the next pass.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cyvivia.trainschedule.BR;
import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.model.TrainNoInfo;

public class TrainNoInfoListViewItemBindingImpl extends TrainNoInfoListViewItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means the info variable changed and 0x2 means a full refresh; executeBindings acts
     * when either is set (mask 0x3). The constructor's invalidateAll call replaces the -1 start
     * value with 0x2.
     */
    private long mDirtyFlags = -1;


    public TrainNoInfoListViewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array with the root layout and the four tagged text views;
        // there are no included layouts or id-only views, so both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TrainNoInfoListViewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 root layout, 1 station name, 2 departure, 3 arrive, 4 note. The casts
        // throw ClassCastException if a view in the layout changes type.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        // The tags served only to locate the views, which are now held in fields, so they are
        // cleared.
        this.linearLayout.setTag(null);
        this.trainNoInfoArrive.setTag(null);
        this.trainNoInfoDepature.setTag(null);
        this.trainNoInfoNote.setTag(null);
        this.trainNoInfoStationName.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first refresh fills the row even if setInfo is never
        // called; with no info, all four texts receive null and the note uses dark gray.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough because 0x2 already forces every view to refresh,
            // covering 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, or after any set, until executeBindings resets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is left alone and reported with false.
        if (BR.info == variableId) {
            setInfo((TrainNoInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(TrainNoInfo info) {
        this.mInfo = info;
        synchronized(this) {
            // ORing keeps a pending full refresh; for example, flags 0x2 become 0x3 and still give
            // one refresh of all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under one lock, so a setInfo arriving after this point
            // sets a fresh bit and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mInfo is read once, so every view in this pass comes from the same object even if
        // setInfo runs concurrently.
        TrainNoInfo info = mInfo;
        String infoArrive = null;
        boolean late = false;
        int trainNoInfoNoteAndroidColorRedTrainNoInfoNoteAndroidColorDarkGray = 0;
        java.lang.String infoDeparture = null;
        java.lang.String infoStationName = null;
        java.lang.String infoNote = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (info != null) {
                // read info.departure
                infoDeparture = info.getDeparture();
                // read info.note
                infoNote = info.getNote();
                // read info.stationName
                infoStationName = info.getStationName();
                // read info.arrive
                infoArrive = info.getArrive();
            }


            // read info.note.contains("晚")
            if (infoNote != null) {
                late = infoNote.contains("晚");
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(late) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // A note containing 晚 selects R.color.red; a null note or one without that character
            // leaves late false and selects R.color.dark_gray, both resolved through the note
            // view's resources.
            if(late) {
                trainNoInfoNoteAndroidColorRedTrainNoInfoNoteAndroidColorDarkGray = getColorFromResource(trainNoInfoNote, R.color.red);
            }
            else {
                trainNoInfoNoteAndroidColorRedTrainNoInfoNoteAndroidColorDarkGray = getColorFromResource(trainNoInfoNote, R.color.dark_gray);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All four texts and the note color are written together whenever bit 0x1 or 0x2 was
            // set; no single field is updated on its own.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trainNoInfoArrive, infoArrive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trainNoInfoDepature, infoDeparture);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trainNoInfoNote, infoNote);
            this.trainNoInfoNote.setTextColor(trainNoInfoNoteAndroidColorRedTrainNoInfoNoteAndroidColorDarkGray);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trainNoInfoStationName, infoStationName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the third constructor argument registers zero observed fields.
        // Edits inside a TrainNoInfo therefore show only after setInfo or invalidateAll.
        return false;
    }
}
