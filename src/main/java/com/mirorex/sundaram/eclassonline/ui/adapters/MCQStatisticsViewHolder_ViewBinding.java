/*
 * Connects MCQStatisticsViewHolder's five TextView fields to the views of one row and later
 * releases them. The constructor looks each view up by id and assigns it straight into the holder;
 * unbind nulls the same five fields and works once per binding.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class MCQStatisticsViewHolder_ViewBinding implements Unbinder {
  private MCQStatisticsViewHolder target;

  public MCQStatisticsViewHolder_ViewBinding(MCQStatisticsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is not a TextView.
    target.tvContentName = Utils.findRequiredViewAsType(source, R.id.tv_contentName, "field 'tvContentName'", TextView.class);
    target.tvlastTakenOn = Utils.findRequiredViewAsType(source, R.id.tv_lastTakenOn, "field 'tvlastTakenOn'", TextView.class);
    target.tvnoOfquestionsAnswered = Utils.findRequiredViewAsType(source, R.id.tv_noOfquestionsAnswered, "field 'tvnoOfquestionsAnswered'", TextView.class);
    target.tvattemptedScore = Utils.findRequiredViewAsType(source, R.id.tv_attemptedScore, "field 'tvattemptedScore'", TextView.class);
    target.tvOverallScore = Utils.findRequiredViewAsType(source, R.id.tv_overallScore, "field 'tvOverallScore'", TextView.class);
  }

  @Override
  public void unbind() {
    MCQStatisticsViewHolder target = this.target;
    // target doubles as a flag: a second unbind finds it null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContentName = null;
    target.tvlastTakenOn = null;
    target.tvnoOfquestionsAnswered = null;
    target.tvattemptedScore = null;
    target.tvOverallScore = null;
  }
}
