/*
 * Binds WebViewActivity's forward, back and refresh buttons and its WebView from a root view. All
 * three button clicks go to webViewController with the clicked view, which tells them apart. The
 * three buttons are also kept in private fields so that unbind can remove their listeners. unbind
 * clears these fields and the activity's fields, and a second call throws IllegalStateException.
 */
package com.cyvivia.trainschedule.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.trainschedule.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View view7f0801c4;

  private View view7f0801c3;

  private View view7f0801c5;

  /**
   * Searches the activity's whole window for the views.
   */
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and castView throws if the view is
    // not an ImageView. The string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.web_activity_forword_button, "field 'forwardButton' and method 'webViewController'");
    target.forwardButton = Utils.castView(view, R.id.web_activity_forword_button, "field 'forwardButton'", ImageView.class);
    view7f0801c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view unchanged. webViewController compares it against the field
        // assigned just above.
        target.webViewController(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_activity_back_button, "field 'backButton' and method 'webViewController'");
    target.backButton = Utils.castView(view, R.id.web_activity_back_button, "field 'backButton'", ImageView.class);
    view7f0801c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webViewController(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_activity_refresh_button, "field 'refreshButton' and method 'webViewController'");
    target.refreshButton = Utils.castView(view, R.id.web_activity_refresh_button, "field 'refreshButton'", ImageView.class);
    view7f0801c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webViewController(p0);
      }
    });
    // The WebView gets no listener, so no reference to it is kept for unbind.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_activity_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forwardButton = null;
    target.backButton = null;
    target.refreshButton = null;
    target.webView = null;

    // Detaching each listener stops the buttons from keeping listeners that refer to the old
    // activity.
    view7f0801c4.setOnClickListener(null);
    view7f0801c4 = null;
    view7f0801c3.setOnClickListener(null);
    view7f0801c3 = null;
    view7f0801c5.setOnClickListener(null);
    view7f0801c5 = null;
  }
}
