package com.cyvivia.trainschedule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for main_activity, the navigation host. The layout has no variables and no views with
 * ids besides the host fragment, which navigation finds by itself.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
