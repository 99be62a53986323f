/*
 * Wires AttemptedMCQsViewHolder's fields to a row view. The constructor finds each of the seven
 * views by id, checks its type, and resolves two colours from the view's context. unbind nulls the
 * view fields and its own target reference, so a second call throws.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class AttemptedMCQsViewHolder_ViewBinding implements Unbinder {
  private AttemptedMCQsViewHolder target;

  @UiThread
  public AttemptedMCQsViewHolder_ViewBinding(AttemptedMCQsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent or the
    // view has another type.
    target.tvQuestionNumber = Utils.findRequiredViewAsType(source, R.id.tv_question_number, "field 'tvQuestionNumber'", TextView.class);
    target.tvQuestionText = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestionText'", TextView.class);
    target.ivQuestionImage = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestionImage'", ImageView.class);
    target.tvYourAnswerText = Utils.findRequiredViewAsType(source, R.id.tv_your_answer, "field 'tvYourAnswerText'", TextView.class);
    target.ivYourAnswerImage = Utils.findRequiredViewAsType(source, R.id.iv_your_answer, "field 'ivYourAnswerImage'", ImageView.class);
    target.tvRightAnswerText = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'tvRightAnswerText'", TextView.class);
    target.ivRightAnswerImage = Utils.findRequiredViewAsType(source, R.id.iv_right_answer, "field 'ivRightAnswerImage'", ImageView.class);
    Context context = source.getContext();
    // ContextCompat.getColor turns the resource into a packed colour int that works on every API
    // level.
    target.colorGreen = ContextCompat.getColor(context, R.color.green1);
    target.colorRed = ContextCompat.getColor(context, R.color.red);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttemptedMCQsViewHolder target = this.target;
    // Clearing target first makes any repeat unbind fail here rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are dropped; colorGreen and colorRed are plain ints and keep their
    // values.
    target.tvQuestionNumber = null;
    target.tvQuestionText = null;
    target.ivQuestionImage = null;
    target.tvYourAnswerText = null;
    target.ivYourAnswerImage = null;
    target.tvRightAnswerText = null;
    target.ivRightAnswerImage = null;
  }
}
