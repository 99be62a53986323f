/*
 * Connects each view field of ParticularStatisticsActivity2 to the view with its id, and later
 * clears them. The constructors look up all sixteen views under a root, which is the window's
 * decor view by default. ButterKnife's required lookup fails with an error naming the field when a
 * view is missing or has the wrong type. unbind may run once; it drops the target and sets every
 * bound field back to null.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class ParticularStatisticsActivity2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private ParticularStatisticsActivity2 target;

  public ParticularStatisticsActivity2_ViewBinding(ParticularStatisticsActivity2 target) {
    // Uses the whole window as the search root, so views anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ParticularStatisticsActivity2_ViewBinding(ParticularStatisticsActivity2 target,
      View source) {
    this.target = target;

    // The description string names the field in the failure message when the id is absent or the
    // view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.statistics_list = Utils.findRequiredViewAsType(source, R.id.recycler_statistics_list, "field 'statistics_list'", RecyclerView.class);
    target.statistics_selection = Utils.findRequiredViewAsType(source, R.id.statistics_selection, "field 'statistics_selection'", Spinner.class);
  }

  @Override
  public void unbind() {
    ParticularStatisticsActivity2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so it no longer holds the views after unbinding.
    target.title = null;
    target.ivNotifIcon = null;
    target.toolbar = null;
    target.toolbarContainer = null;
    target.ivNoResults = null;
    target.tvNoResults = null;
    target.noResults = null;
    target.ivNoInternet = null;
    target.tvNoInternet = null;
    target.noInternet = null;
    target.ivError = null;
    target.tvError = null;
    target.error = null;
    target.ivSearch = null;
    target.statistics_list = null;
    target.statistics_selection = null;
  }
}
