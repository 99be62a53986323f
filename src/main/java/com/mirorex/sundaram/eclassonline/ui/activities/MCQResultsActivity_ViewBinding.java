/*
 * Binds MCQResultsActivity's annotated fields to its layout views and string resources, and clears
 * the view fields again on unbind. The constructor looks up each view by id under the given root,
 * and each required lookup fails if the view is missing or has a different type. The four
 * font-name strings are read from resources once. unbind works only once.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class MCQResultsActivity_ViewBinding implements Unbinder {
  private MCQResultsActivity target;

  @UiThread
  public MCQResultsActivity_ViewBinding(MCQResultsActivity target) {
    // The window's decor view is used as the root, so the activity's content view must be set
    // before binding, as onCreate does by calling setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCQResultsActivity_ViewBinding(MCQResultsActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
    target.rvResults = Utils.findRequiredViewAsType(source, R.id.rv_results, "field 'rvResults'", RecyclerView.class);
    target.tvYourScore = Utils.findRequiredViewAsType(source, R.id.tv_your_score, "field 'tvYourScore'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.englishFont = res.getString(R.string.english_font);
    target.urduFont = res.getString(R.string.urdu_font);
    target.hindiFont = res.getString(R.string.hindi);
    target.marathiFont = res.getString(R.string.marathi);
  }

  @Override
  public void unbind() {
    MCQResultsActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled. The font-name strings keep their values after unbind.
    target.title = null;
    target.toolbar = null;
    target.tvErrorMessage = null;
    target.tvTryAgain = null;
    target.rlErrorMessage = null;
    target.rvResults = null;
    target.tvYourScore = null;
  }
}
