/*
 * Sets NewsFeedActivity's listView field from a view tree and clears it again on unbind. The
 * one-argument constructor searches the activity window's decor view.
 */
package com.cyvivia.trainschedule.activities;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvivia.trainschedule.R;

public class NewsFeedActivity_ViewBinding implements Unbinder {
  private NewsFeedActivity target;

  @UiThread
  public NewsFeedActivity_ViewBinding(NewsFeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsFeedActivity_ViewBinding(NewsFeedActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if no view has this id or if it is not a
    // ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.news_feed_activity_list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFeedActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
