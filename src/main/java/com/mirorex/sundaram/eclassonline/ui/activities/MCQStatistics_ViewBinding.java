/*
 * Binds the views of an MCQStatistics screen to its fields and later releases them. The
 * constructor looks up each required view by id within a source view, casts it to the field's type
 * and stores it on the target. unbind clears the same fields and the binder's own reference. The
 * one-argument constructor searches the whole window, so it works only after the target's content
 * view has been set. unbind succeeds once per instance.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.mirorex.sundaram.eclassonline.R;

public class MCQStatistics_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind and null afterwards, which is how a repeated unbind
   * is detected.
   */
  private MCQStatistics target;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * inflated layout.
   */
  public MCQStatistics_ViewBinding(MCQStatistics target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent from source or the view found is not of the given
   * class, and the quoted field name goes into that error. The lookups run in order, so a failure
   * partway leaves the earlier fields already assigned on the target.
   */
  public MCQStatistics_ViewBinding(MCQStatistics target, View source) {
    this.target = target;

    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.xLabel = Utils.findRequiredViewAsType(source, R.id.tv_xLabel, "field 'xLabel'", TextView.class);
    target.yLabel = Utils.findRequiredViewAsType(source, R.id.tv_yLabel, "field 'yLabel'", TextView.class);
    target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
    // The id must point at a LineChart element from the MPAndroidChart library, or the cast check
    // fails.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chartStatisticsMCQ, "field 'lineChart'", LineChart.class);
    target.rlPieChart = Utils.findRequiredViewAsType(source, R.id.rl_pieChart, "field 'rlPieChart'", RelativeLayout.class);
    target.rvMcqStats = Utils.findRequiredViewAsType(source, R.id.rv_mcqStats, "field 'rvMcqStats'", RecyclerView.class);
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MCQStatistics target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released once the screen is torn down. Code in
    // MCQStatistics that reads these fields after unbind will see null.
    target.ivMenuIcon = null;
    target.title = null;
    target.xLabel = null;
    target.yLabel = null;
    target.ivNotifIcon = null;
    target.toolbar = null;
    target.tvErrorMessage = null;
    target.tvTryAgain = null;
    target.rlErrorMessage = null;
    target.toolbarContainer = null;
    target.lineChart = null;
    target.rlPieChart = null;
    target.rvMcqStats = null;
    target.ivNoInternet = null;
    target.tvNoInternet = null;
    target.noInternet = null;
    target.ivError = null;
    target.tvError = null;
    target.error = null;
    target.ivNoResults = null;
    target.tvNoResults = null;
    target.noResults = null;
  }
}
