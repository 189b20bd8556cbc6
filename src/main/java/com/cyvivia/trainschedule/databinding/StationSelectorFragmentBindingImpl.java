/*
 * Binds the station selector screen's views to two models: the shared model supplies the area list
 * and the current query, whose start and end stations label two buttons, and the screen's own
 * model supplies the selected area, whose stations fill a second list. Setters and LiveData change
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later snapshots
 * those bits, reads only the values whose masks are hit, re-registers the LiveData observers, and
 * writes the results into the views. Every read or write of mDirtyFlags holds the instance lock,
 * so changes can be marked from other threads while a rebind runs.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvivia.trainschedule.BR;
import com.cyvivia.trainschedule.R;

@SuppressWarnings("unchecked")
public class StationSelectorFragmentBindingImpl extends StationSelectorFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no bound expression to their slots in the bindings array. Slots 0
     * to 4 are left for the tagged views (the root, the two buttons and the two lists), so the
     * array needs 11 entries in total.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.done, 8);
        sViewsWithIds.put(R.id.linearLayout3, 9);
        sViewsWithIds.put(R.id.textView5, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StationSelectorFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an 11-slot array, which the private
        // constructor then casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private StationSelectorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData fields this binding observes. Their indexes 0, 1 and 2
        // must match both the updateLiveDataRegistration calls in executeBindings and the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Button) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Tags on bound views are cleared once their slots are resolved; setRootTag then ties this
        // binding to the root view.
        this.cityListView.setTag(null);
        this.endStationButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startStationButton.setTag(null);
        this.stationListView.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, which belongs to all three masks tested in executeBindings
                // (0x31, 0x2c and 0x2a), so this one bit forces every section to recompute. It
                // replaces any earlier bits instead of ORing with them.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids return false and leave the binding unchanged.
        boolean variableSet = true;
        if (BR.sharedModel == variableId) {
            setSharedModel((com.cyvivia.trainschedule.MainViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.cyvivia.trainschedule.ui.station.selector.StationSelectorViewModel) variable);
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
            // Flag 3 falls under masks 0x2c and 0x2a, so a new shared model refreshes the button
            // labels and the area list but not the station list.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.sharedModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.cyvivia.trainschedule.ui.station.selector.StationSelectorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 4 falls only under mask 0x31, so a new screen model refreshes only the station
            // list and its selectArea observer.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration. Returning true tells the
        // base class to schedule a rebind; false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectArea((androidx.lifecycle.LiveData<com.cyvivia.trainschedule.model.Area>) object, fieldId);
            case 1 :
                return onChangeSharedModelAreas((androidx.lifecycle.LiveData<java.util.List<com.cyvivia.trainschedule.model.Area>>) object, fieldId);
            case 2 :
                return onChangeSharedModelQuery((androidx.lifecycle.MutableLiveData<com.cyvivia.trainschedule.model.QueryCondition>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectArea(androidx.lifecycle.LiveData<com.cyvivia.trainschedule.model.Area> ViewModelSelectArea, int fieldId) {
        switch (fieldId) {
            // Only BR._all sets flag 0; any other field id leaves the flags untouched.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSharedModelAreas(androidx.lifecycle.LiveData<java.util.List<com.cyvivia.trainschedule.model.Area>> SharedModelAreas, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Flag 1 is hit only by mask 0x2a, so an areas emission refreshes just the
                        // area list.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSharedModelQuery(androidx.lifecycle.MutableLiveData<com.cyvivia.trainschedule.model.QueryCondition> SharedModelQuery, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // Flag 2 is hit only by mask 0x2c, so a query emission refreshes just the
                        // two button labels.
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
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being set then marks a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.cyvivia.trainschedule.model.QueryCondition> sharedModelQuery = null;
        java.lang.String sharedModelQueryStartStationName = null;
        com.cyvivia.trainschedule.MainViewModel sharedModel = mSharedModel;
        androidx.lifecycle.LiveData<java.util.List<com.cyvivia.trainschedule.model.Area>> sharedModelAreas = null;
        androidx.lifecycle.LiveData<com.cyvivia.trainschedule.model.Area> viewModelSelectArea = null;
        java.util.List<com.cyvivia.trainschedule.model.Area> sharedModelAreasGetValue = null;
        boolean sharedModelQueryEndStationNameIsNull = false;
        com.cyvivia.trainschedule.model.Station sharedModelQueryEndStation = null;
        com.cyvivia.trainschedule.ui.station.selector.StationSelectorViewModel viewModel = mViewModel;
        com.cyvivia.trainschedule.model.Area viewModelSelectAreaGetValue = null;
        java.util.List<com.cyvivia.trainschedule.model.Station> viewModelSelectAreaGetValueGetStations = null;
        com.cyvivia.trainschedule.model.QueryCondition sharedModelQueryGetValue = null;
        boolean sharedModelQueryStartStationNameIsNull = false;
        com.cyvivia.trainschedule.model.Station sharedModelQueryStartStation = null;
        java.lang.String sharedModelQueryEndStationName = null;
        java.lang.String sharedModelQueryEndStationNameIsNullEndstation = null;
        java.lang.String sharedModelQueryStartStationNameIsNullStartstation = null;

        // Mask 0x31 combines selectArea (0x1), viewModel (0x10) and invalidateAll (0x20). For
        // example, after setViewModel the snapshot is 0x10, 0x10 & 0x31 is non-zero, and the
        // station list is recomputed.
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.selectArea
                    viewModelSelectArea = viewModel.getSelectArea();
                }
                // This runs even when the LiveData is null, so observer 0 follows the current
                // viewModel's selectArea rather than one from an earlier model.
                updateLiveDataRegistration(0, viewModelSelectArea);


                if (viewModelSelectArea != null) {
                    // read viewModel.selectArea.getValue()
                    viewModelSelectAreaGetValue = viewModelSelectArea.getValue();
                }


                // Every step of the chain is null-checked, so a missing model, LiveData value or
                // area leaves the station list argument null.
                if (viewModelSelectAreaGetValue != null) {
                    // read viewModel.selectArea.getValue().getStations()
                    viewModelSelectAreaGetValueGetStations = viewModelSelectAreaGetValue.getStations();
                }
        }
        // Mask 0x2c covers query (0x4), sharedModel (0x8) and invalidateAll (0x20).
        if ((dirtyFlags & 0x2cL) != 0) {



                if (sharedModel != null) {
                    // read sharedModel.query
                    sharedModelQuery = sharedModel.getQuery();
                }
                updateLiveDataRegistration(2, sharedModelQuery);


                if (sharedModelQuery != null) {
                    // read sharedModel.query.getValue()
                    sharedModelQueryGetValue = sharedModelQuery.getValue();
                }


                if (sharedModelQueryGetValue != null) {
                    // read sharedModel.query.getValue().getStartStation()
                    sharedModelQueryStartStation = sharedModelQueryGetValue.getStartStation();
                    // read sharedModel.query.getValue().getEndStation()
                    sharedModelQueryEndStation = sharedModelQueryGetValue.getEndStation();
                }


                // A null query value, station or name all leave the name null, which makes that
                // button fall back to its fixed placeholder label below.
                if (sharedModelQueryStartStation != null) {
                    // read sharedModel.query.getValue().getStartStation().getName()
                    sharedModelQueryStartStationName = sharedModelQueryStartStation.getName();
                }
                if (sharedModelQueryEndStation != null) {
                    // read sharedModel.query.getValue().getEndStation().getName()
                    sharedModelQueryEndStationName = sharedModelQueryEndStation.getName();
                }
                // read sharedModel.query.getValue().getStartStation().getName() == null
                sharedModelQueryStartStationNameIsNull = (sharedModelQueryStartStationName) == (null);
                // read sharedModel.query.getValue().getEndStation().getName() == null
                sharedModelQueryEndStationNameIsNull = (sharedModelQueryEndStationName) == (null);
            // The extra bits 0x40 to 0x200 record, in the local snapshot only, which side of each
            // fallback was taken, as the flag mapping lists.
            if((dirtyFlags & 0x2cL) != 0) {
                if(sharedModelQueryStartStationNameIsNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x2cL) != 0) {
                if(sharedModelQueryEndStationNameIsNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Mask 0x2a covers areas (0x2), sharedModel (0x8) and invalidateAll (0x20).
        if ((dirtyFlags & 0x2aL) != 0) {



                if (sharedModel != null) {
                    // read sharedModel.areas
                    sharedModelAreas = sharedModel.getAreas();
                }
                updateLiveDataRegistration(1, sharedModelAreas);


                if (sharedModelAreas != null) {
                    // read sharedModel.areas.getValue()
                    sharedModelAreasGetValue = sharedModelAreas.getValue();
                }
        }

        if ((dirtyFlags & 0x2cL) != 0) {

                // read sharedModel.query.getValue().getEndStation().getName() == null ? "抵達站" : sharedModel.query.getValue().getEndStation().getName()
                sharedModelQueryEndStationNameIsNullEndstation = ((sharedModelQueryEndStationNameIsNull) ? ("抵達站") : (sharedModelQueryEndStationName));
                // read sharedModel.query.getValue().getStartStation().getName() == null ? "出發站" : sharedModel.query.getValue().getStartStation().getName()
                sharedModelQueryStartStationNameIsNullStartstation = ((sharedModelQueryStartStationNameIsNull) ? ("出發站") : (sharedModelQueryStartStationName));
        }

        // Views are written only after all values are read, each under the same mask that computed
        // its value, so no view is set from a variable that was skipped and left at null.
        if ((dirtyFlags & 0x31L) != 0) {

            // Receives null whenever any link of the viewModel.selectArea chain is missing.
            com.cyvivia.trainschedule.BindingAdaptersKt.bindStationListView(this.stationListView, viewModelSelectAreaGetValueGetStations);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // Receives null when the shared model, its areas LiveData or that LiveData's value is
            // missing.
            com.cyvivia.trainschedule.BindingAdaptersKt.bindCityListView(this.cityListView, sharedModelAreasGetValue);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // Both labels are written together because they share mask 0x2c.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endStationButton, sharedModelQueryEndStationNameIsNullEndstation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startStationButton, sharedModelQueryStartStationNameIsNullStartstation);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectArea
        flag 1 (0x2L): sharedModel.areas
        flag 2 (0x4L): sharedModel.query
        flag 3 (0x8L): sharedModel
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): sharedModel.query.getValue().getEndStation().getName() == null ? "抵達站" : sharedModel.query.getValue().getEndStation().getName()
        flag 7 (0x80L): sharedModel.query.getValue().getEndStation().getName() == null ? "抵達站" : sharedModel.query.getValue().getEndStation().getName()
        flag 8 (0x100L): sharedModel.query.getValue().getStartStation().getName() == null ? "出發站" : sharedModel.query.getValue().getStartStation().getName()
        flag 9 (0x200L): sharedModel.query.getValue().getStartStation().getName() == null ? "出發站" : sharedModel.query.getValue().getStartStation().getName()
    flag mapping end*/
}
