/*
 * Abstract binding for main_fragment. It keeps a final reference to each view that has an id, plus
 * the MainViewModel variable. The implementation passes the views to the constructor in the listed
 * order and overrides setSharedModel so that a new model marks the binding dirty. The two static
 * factories either inflate a fresh main_fragment or wrap one already inflated, both through the
 * data binding runtime with the default component.
 */
package com.cyvivia.trainschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.cyvivia.trainschedule.MainViewModel;
import com.cyvivia.trainschedule.R;

/**
 * Binding for main_fragment. Exposes its views in the order MainFragmentBindingImpl passes them
 * and the MainViewModel variable; the subclass implements setSharedModel.
 */
public abstract class MainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Button cta;

  @NonNull
  public final Button dateButton;

  @NonNull
  public final Button endButton;

  @NonNull
  public final ImageView exchangeButton;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final NativeAdView mainNativeAd;

  @NonNull
  public final Button nowButton;

  @NonNull
  public final TextView primary;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final Button timeButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RadioButton typeAll;

  @NonNull
  public final RadioButton typeExpress;

  @NonNull
  public final RadioButton typeNormal;

  @Bindable
  protected MainViewModel mSharedModel;

  /**
   * The views arrive in alphabetical order of their field names, and each one is stored unchanged
   * in the field of the same name. A caller that passes them out of this order puts views in the
   * wrong fields, and a mismatched type fails at the cast in the caller.
   */
  protected MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar,
      ConstraintLayout background,
      LinearLayout content,
      Button cta,
      Button dateButton,
      Button endButton,
      ImageView exchangeButton,
      ImageView favoriteButton,
      TextView headline,
      ImageView icon,
      ImageView infoButton,
      LinearLayout linearLayout,
      LinearLayout linearLayout2,
      LinearLayout main,
      NativeAdView mainNativeAd,
      Button nowButton,
      TextView primary,
      RadioGroup radioGroup,
      Button searchButton,
      Button startButton,
      TextView textView4,
      TextView textView6,
      Button timeButton,
      Toolbar toolbar,
      TextView toolbarTitle,
      RadioButton typeAll,
      RadioButton typeExpress,
      RadioButton typeNormal) {
    // _localFieldCount tells the runtime how many observed slots this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.background = background;
    this.content = content;
    this.cta = cta;
    this.dateButton = dateButton;
    this.endButton = endButton;
    this.exchangeButton = exchangeButton;
    this.favoriteButton = favoriteButton;
    this.headline = headline;
    this.icon = icon;
    this.infoButton = infoButton;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.main = main;
    this.mainNativeAd = mainNativeAd;
    this.nowButton = nowButton;
    this.primary = primary;
    this.radioGroup = radioGroup;
    this.searchButton = searchButton;
    this.startButton = startButton;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.timeButton = timeButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.typeAll = typeAll;
    this.typeExpress = typeExpress;
    this.typeNormal = typeNormal;
  }

  /**
   * Abstract, so the implementation can set its dirty bit and request a rebind when the model
   * changes.
   */
  public abstract void setSharedModel(@Nullable MainViewModel sharedModel);

  @Nullable
  public MainViewModel getSharedModel() {
    return mSharedModel;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot has the same meaning as in LayoutInflater.inflate: true adds the new view to
    // root.
    return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, R.layout.main_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from main_fragment instead of inflating a new one.
   */
  @NonNull
  public static MainFragmentBinding bind(@NonNull View view) {
    return (MainFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.main_fragment);
  }
}
