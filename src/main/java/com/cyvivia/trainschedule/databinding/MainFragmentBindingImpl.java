/*
 * Binds the main search screen's layout to a MainViewModel: it finds 29 views once, hands them to
 * the superclass fields, and keeps the start and end station buttons' text in step with the
 * model's query LiveData. Changes come in three ways, each setting one bit in mDirtyFlags under
 * the object's lock and asking for a rebind: setSharedModel sets 0x2, a change on the observed
 * query LiveData sets 0x1 through onFieldChange, and invalidateAll sets 0x4. executeBindings later
 * takes and clears those bits, re-registers the LiveData observer, reads the two station names and
 * writes the button text.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.trainschedule.BR;
import com.cyvivia.trainschedule.R;

/**
 * Only the two station buttons carry binding expressions; every other view is just located and
 * passed to the superclass.
 */
public class MainFragmentBindingImpl extends MainFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array for views found by id alone; slot 0
        // (the root) and slots 1 and 2 (the station buttons) are missing here because they are
        // found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.infoButton, 5);
        sViewsWithIds.put(R.id.favoriteButton, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.main, 8);
        sViewsWithIds.put(R.id.linearLayout, 9);
        sViewsWithIds.put(R.id.exchange_button, 10);
        sViewsWithIds.put(R.id.linearLayout2, 11);
        sViewsWithIds.put(R.id.textView4, 12);
        sViewsWithIds.put(R.id.dateButton, 13);
        sViewsWithIds.put(R.id.timeButton, 14);
        sViewsWithIds.put(R.id.nowButton, 15);
        sViewsWithIds.put(R.id.radioGroup, 16);
        sViewsWithIds.put(R.id.typeNormal, 17);
        sViewsWithIds.put(R.id.typeExpress, 18);
        sViewsWithIds.put(R.id.typeAll, 19);
        sViewsWithIds.put(R.id.searchButton, 20);
        sViewsWithIds.put(R.id.main_native_ad, 21);
        sViewsWithIds.put(R.id.background, 22);
        sViewsWithIds.put(R.id.icon, 23);
        sViewsWithIds.put(R.id.content, 24);
        sViewsWithIds.put(R.id.headline, 25);
        sViewsWithIds.put(R.id.primary, 26);
        sViewsWithIds.put(R.id.cta, 27);
        sViewsWithIds.put(R.id.textView6, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 29-slot array, so the slot numbers
        // in the table above and in the casts below must stay in step with each other and with the
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private MainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields: only the query LiveData, registered as
        // local field id 0 in executeBindings.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[21]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[28]
            , (android.widget.Button) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[17]
            );
        // Clears the binding tag that mapBindings used to find each bound view, so the view's tag
        // is free again.
        this.endButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startButton.setTag(null);
        // Stores this binding on the root view, so a later bind on that view returns this instance
        // instead of making another.
        setRootTag(root);
        // Forces a first pass so the buttons show their placeholder text even before any model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones starting value; 0x4
                // lies inside the 0x7 mask, so the next pass recomputes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass has been requested but has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // sharedModel is the only variable this layout takes; for any other id it returns false so
        // the caller can tell the value was not used.
        if (BR.sharedModel == variableId) {
            setSharedModel((com.cyvivia.trainschedule.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSharedModel(@Nullable com.cyvivia.trainschedule.MainViewModel SharedModel) {
        this.mSharedModel = SharedModel;
        synchronized(this) {
            // Marks bit 0x2 so the next pass re-reads the model and re-registers its query
            // LiveData.
            mDirtyFlags |= 0x2L;
        }
        // Lets listeners on this binding know the sharedModel property changed before the rebind
        // runs.
        notifyPropertyChanged(BR.sharedModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the query LiveData registered by updateLiveDataRegistration(0,
                // ...) in executeBindings.
                return onChangeSharedModelQuery((androidx.lifecycle.MutableLiveData<com.cyvivia.trainschedule.model.QueryCondition>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSharedModelQuery(androidx.lifecycle.MutableLiveData<com.cyvivia.trainschedule.model.QueryCondition> SharedModelQuery, int fieldId) {
        // LiveData registrations report changes with BR._all; returning true makes the base class
        // schedule a rebind, and bit 0x1 makes that pass re-read the query.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so a change that arrives during this
            // pass sets new bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.cyvivia.trainschedule.model.QueryCondition> sharedModelQuery = null;
        java.lang.String sharedModelQueryEndStationName = null;
        boolean sharedModelQueryEndStationNameIsNull = false;
        boolean sharedModelQueryStartStationNameIsNull = false;
        java.lang.String endButtonText = null;
        java.lang.String startButtonText = null;
        com.cyvivia.trainschedule.MainViewModel sharedModel = mSharedModel;
        com.cyvivia.trainschedule.model.QueryCondition sharedModelQueryGetValue = null;
        com.cyvivia.trainschedule.model.Station sharedModelQueryStartStation = null;
        com.cyvivia.trainschedule.model.Station sharedModelQueryEndStation = null;
        java.lang.String sharedModelQueryStartStationName = null;

        // Any of the three input bits (0x1 query changed, 0x2 model set, 0x4 invalidateAll) leads
        // to the same full recomputation.
        if ((dirtyFlags & 0x7L) != 0) {

            if (sharedModel != null) {
                // read sharedModel.query
                sharedModelQuery = sharedModel.getQuery();
            }
            // Runs even when the query is null, which drops the observer on a previous model's
            // LiveData so it no longer causes rebinds.
            updateLiveDataRegistration(0, sharedModelQuery);

            // Each step of the chain model → query → value → station → name stops at the first
            // null, leaving the name null.
            if (sharedModelQuery != null) {
                // read sharedModel.query.getValue()
                sharedModelQueryGetValue = sharedModelQuery.getValue();
            }

            if (sharedModelQueryGetValue != null) {
                // read sharedModel.query.getValue().startStation
                sharedModelQueryStartStation = sharedModelQueryGetValue.getStartStation();
                // read sharedModel.query.getValue().endStation
                sharedModelQueryEndStation = sharedModelQueryGetValue.getEndStation();
            }

            if (sharedModelQueryStartStation != null) {
                // read sharedModel.query.getValue().startStation.name
                sharedModelQueryStartStationName = sharedModelQueryStartStation.getName();
            }
            if (sharedModelQueryEndStation != null) {
                // read sharedModel.query.getValue().endStation.name
                sharedModelQueryEndStationName = sharedModelQueryEndStation.getName();
            }

            // read sharedModel.query.getValue().startStation.name == null
            sharedModelQueryStartStationNameIsNull = sharedModelQueryStartStationName == null;
            // read sharedModel.query.getValue().endStation.name == null
            sharedModelQueryEndStationNameIsNull = sharedModelQueryEndStationName == null;
            if((dirtyFlags & 0x7L) != 0) {
                if(sharedModelQueryStartStationNameIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(sharedModelQueryEndStationNameIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {

                // read sharedModel.query.getValue().startStation.name == null ? "請選擇出發站" : sharedModel.query.getValue().startStation.name
                startButtonText = ((sharedModelQueryStartStationNameIsNull) ? ("請選擇出發站") : (sharedModelQueryStartStationName));
                // read sharedModel.query.getValue().endStation.name == null ? "請選擇抵達站" : sharedModel.query.getValue().endStation.name
                endButtonText = ((sharedModelQueryEndStationNameIsNull) ? ("請選擇抵達站") : (sharedModelQueryEndStationName));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter skips the view update when the new text matches what the view already
            // shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endButton, endButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startButton, startButtonText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
