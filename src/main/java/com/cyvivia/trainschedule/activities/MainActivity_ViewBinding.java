/*
 * Finds each view that MainActivity needs under a root view, stores it in the activity's fields
 * and attaches click listeners that pass taps to the activity's handler methods. The one-argument
 * constructor searches from the window's decor view. Every view that gets a listener is also kept
 * in a private field so that unbind can detach it. unbind clears the activity's view fields and
 * those private fields, and it works only once: a second call throws IllegalStateException. Each
 * handler is wrapped in ButterKnife's DebouncingOnClickListener, which drops a repeated click that
 * arrives before the previous one has been handled.
 */
package com.cyvivia.trainschedule.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.cyvivia.trainschedule.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private MainActivity target;

  /**
   * This field and the ten that follow hold only the views that were given a click listener, so
   * that unbind can remove it. toolbar, adView, radioGroup and linearLayout get no listener, so
   * they have no field here.
   */
  private View view7f0800ec;

  private View view7f0800eb;

  private View view7f0800ee;

  private View view7f0800ed;

  private View view7f0800c4;

  private View view7f0801a8;

  private View view7f0801a4;

  private View view7f08008e;

  private View view7f080122;

  private View view7f080137;

  private View view7f0800b1;

  /**
   * Searches the activity's whole window, so any view in its content layout can be found.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order, and each findRequiredView throws if the id is not under source. The
   * description string names the field and method for that error. If one view is missing, binding
   * stops there and only the fields bound before it are set.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The layout, icon, title and subtitle all call clickPromoteApp, so a tap on any of the four
    // has the same effect.
    view = Utils.findRequiredView(source, R.id.main_activity_promote_app_layout, "field 'promote_app_layout' and method 'clickPromoteApp'");
    // castView throws if the found view is not a LinearLayout, so a mismatched layout fails here
    // rather than at first use.
    target.promote_app_layout = Utils.castView(view, R.id.main_activity_promote_app_layout, "field 'promote_app_layout'", LinearLayout.class);
    view7f0800ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPromoteApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_activity_promote_app_icon, "field 'promote_app_icon' and method 'clickPromoteApp'");
    target.promote_app_icon = Utils.castView(view, R.id.main_activity_promote_app_icon, "field 'promote_app_icon'", ImageView.class);
    view7f0800eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPromoteApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_activity_promote_app_title, "field 'promote_app_title' and method 'clickPromoteApp'");
    target.promote_app_title = Utils.castView(view, R.id.main_activity_promote_app_title, "field 'promote_app_title'", TextView.class);
    view7f0800ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPromoteApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_activity_promote_app_subtitle, "field 'promote_app_subtitle' and method 'clickPromoteApp'");
    target.promote_app_subtitle = Utils.castView(view, R.id.main_activity_promote_app_subtitle, "field 'promote_app_subtitle'", TextView.class);
    view7f0800ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPromoteApp();
      }
    });
    // The toolbar has no click handler, so lookup and cast are done in one call and no reference
    // is kept for unbind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_activity_tool_bar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.from_button, "field 'from_button' and method 'clickLocation'");
    target.from_button = Utils.castView(view, R.id.from_button, "field 'from_button'", Button.class);
    view7f0800c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before passing it on. from_button and
        // to_button share clickLocation and each passes itself as the argument.
        target.clickLocation(Utils.<Button>castParam(p0, "doClick", 0, "clickLocation", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.to_button, "field 'to_button' and method 'clickLocation'");
    target.to_button = Utils.castView(view, R.id.to_button, "field 'to_button'", Button.class);
    view7f0801a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocation(Utils.<Button>castParam(p0, "doClick", 0, "clickLocation", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.time_button, "field 'time_button' and method 'clickTime'");
    target.time_button = Utils.castView(view, R.id.time_button, "field 'time_button'", Button.class);
    view7f0801a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_button, "field 'date_button' and method 'clickDate'");
    target.date_button = Utils.castView(view, R.id.date_button, "field 'date_button'", Button.class);
    view7f08008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDate();
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.train_type_radio_group, "field 'radioGroup'", RadioGroup.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linerLayout, "field 'linearLayout'", LinearLayout.class);
    // now_time_button, query_button and exchange_button are never stored on the activity. They get
    // only a listener, and the view is kept here so that unbind can remove it.
    view = Utils.findRequiredView(source, R.id.now_time_button, "method 'nowTime'");
    view7f080122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nowTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.query_button, "method 'query'");
    view7f080137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // query, like clickLocation, receives the clicked view cast to Button.
        target.query(Utils.<Button>castParam(p0, "doClick", 0, "query", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_button, "method 'clickExchange'");
    view7f0800b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExchange();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is nulled before anything is cleared, so a
    // repeated call fails at the check instead of clearing twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so that they are not used after unbinding.
    target.promote_app_layout = null;
    target.promote_app_icon = null;
    target.promote_app_title = null;
    target.promote_app_subtitle = null;
    target.toolbar = null;
    target.from_button = null;
    target.to_button = null;
    target.time_button = null;
    target.date_button = null;
    target.adView = null;
    target.radioGroup = null;
    target.linearLayout = null;

    // Removing each listener stops the views from keeping anonymous listeners that refer to the
    // old target.
    view7f0800ec.setOnClickListener(null);
    view7f0800ec = null;
    view7f0800eb.setOnClickListener(null);
    view7f0800eb = null;
    view7f0800ee.setOnClickListener(null);
    view7f0800ee = null;
    view7f0800ed.setOnClickListener(null);
    view7f0800ed = null;
    view7f0800c4.setOnClickListener(null);
    view7f0800c4 = null;
    view7f0801a8.setOnClickListener(null);
    view7f0801a8 = null;
    view7f0801a4.setOnClickListener(null);
    view7f0801a4 = null;
    view7f08008e.setOnClickListener(null);
    view7f08008e = null;
    view7f080122.setOnClickListener(null);
    view7f080122 = null;
    view7f080137.setOnClickListener(null);
    view7f080137 = null;
    view7f0800b1.setOnClickListener(null);
    view7f0800b1 = null;
  }
}
