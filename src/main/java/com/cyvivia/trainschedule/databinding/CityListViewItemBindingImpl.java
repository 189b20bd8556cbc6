/*
 * Concrete binding for the city row that copies the bound Area's name into cityNameTextView.
 * mDirtyFlags tracks pending work: bit 0x1 marks a new area and bit 0x2 a full invalidation.
 * setArea and invalidateAll each set their bit and request a rebind, and executeBindings later
 * clears the flags and applies the text.
 */
package com.cyvivia.trainschedule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.trainschedule.BR;
import com.cyvivia.trainschedule.R;
import com.cyvivia.trainschedule.model.Area;

public class CityListViewItemBindingImpl extends CityListViewItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The view with id checkImage gets slot 2, which is passed as checkImage. Slot 0 is the
    // root and slot 1 the text view.
    sViewsWithIds.put(R.id.checkImage, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public CityListViewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the number of slots: root, text view and checkImage.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CityListViewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // The bound views have their layout tags cleared here, and setRootTag below associates the
    // root view with this binding.
    this.cityNameTextView.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Ending with invalidateAll sets bit 0x2, so the first pass runs and sets the text even if no
    // area is ever supplied.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only the area variable is accepted; any other id changes nothing and returns false, telling
    // the caller the variable was not consumed.
    if (BR.area == variableId) {
      setArea((Area) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setArea(@Nullable Area Area) {
    this.mArea = Area;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.area);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the local field count passed to the superclass is
    // 0, so there is nothing to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a setArea that arrives during this
      // pass sets a new bit and causes another rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String areaName = null;
    com.cyvivia.trainschedule.model.Area area = mArea;

    // 0x3 matches either bit: after setArea (0x1) or invalidateAll (0x2) the text is refreshed,
    // and with a null area it is set to null.
    if ((dirtyFlags & 0x3L) != 0) {
          if (area != null) {
              // read area.name
              areaName = area.getName();
          }
    }
    if ((dirtyFlags & 0x3L) != 0) {
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityNameTextView, areaName);
    }
  }
}
