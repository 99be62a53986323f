/*
 * Connects MCQActivity to its question screen. The constructor finds each required view and
 * assigns it to the activity's fields. It attaches click listeners that send back-arrow,
 * forward-arrow and submit taps to their own handlers, and all four answer containers to one
 * shared onOptionsClicked handler. It then copies eight colors and four font strings from
 * resources into the activity. The seven clickable views are also held privately so unbind can
 * detach their listeners after nulling the activity's view fields; binding needs the layout in
 * place, and unbind works only once.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class MCQActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this to reject a second call.
   */
  private MCQActivity target;

  /**
   * The seven views that get listeners, kept here so unbind can still reach them after the
   * activity's fields are nulled.
   */
  private View backArrowView;
  private View submitBtnView;
  private View forwardArrowView;
  private View option1ContainerView;
  private View option2ContainerView;
  private View option3ContainerView;
  private View option4ContainerView;

  public MCQActivity_ViewBinding(MCQActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up under source, which can be any root containing these ids, not only the
   * decor view.
   */
  public MCQActivity_ViewBinding(final MCQActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id throws IllegalStateException with the description
    // text, and a wrong view class fails the cast, so the layout must carry all these ids with
    // matching types.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
    // mcqPage is taken as a plain View with no cast, so any view type in the layout satisfies it.
    target.mcqPage = Utils.findRequiredView(source, R.id.mcq_page, "field 'mcqPage'");
    view = Utils.findRequiredView(source, R.id.iv_back_arrow, "field 'ivBackArrow' and method 'onPrevQuestionClicked'");
    target.ivBackArrow = Utils.castView(view, R.id.iv_back_arrow, "field 'ivBackArrow'", ImageView.class);
    backArrowView = view;
    // Debounced listener: further taps are ignored until the listener re-enables itself on the
    // main thread, so a quick double tap calls onPrevQuestionClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevQuestionClicked(p0);
      }
    });
    // Submit has its own handler, separate from the per-option clicks below.
    view = Utils.findRequiredView(source, R.id.tv_submit_btn, "field 'tvSubmitBtn' and method 'onSubmitClicked'");
    target.tvSubmitBtn = Utils.castView(view, R.id.tv_submit_btn, "field 'tvSubmitBtn'", TextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forward_arrow, "field 'ivForwardArrow' and method 'onNextQuestionClicked'");
    target.ivForwardArrow = Utils.castView(view, R.id.iv_forward_arrow, "field 'ivForwardArrow'", ImageView.class);
    forwardArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextQuestionClicked(p0);
      }
    });
    // Plain typed lookups follow for views that the activity updates but that take no clicks here.
    target.llBottomBtns = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btns, "field 'llBottomBtns'", LinearLayout.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
    target.tvQuestionCounter = Utils.findRequiredViewAsType(source, R.id.tv_question_counter, "field 'tvQuestionCounter'", TextView.class);
    target.tvQuestionNo = Utils.findRequiredViewAsType(source, R.id.tv_question_number, "field 'tvQuestionNo'", TextView.class);
    target.tvQuestionText = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestionText'", TextView.class);
    target.ivQuestionImage = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestionImage'", ImageView.class);
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option_1, "field 'tvOption1'", TextView.class);
    target.tvOption1Text = Utils.findRequiredViewAsType(source, R.id.tv_option1_text, "field 'tvOption1Text'", TextView.class);
    target.tvTimerValue = Utils.findRequiredViewAsType(source, R.id.tv_timerValue, "field 'tvTimerValue'", TextView.class);
    target.rlOption1Text = Utils.findRequiredViewAsType(source, R.id.rl_option1_text, "field 'rlOption1Text'", RelativeLayout.class);
    target.ivOption1 = Utils.findRequiredViewAsType(source, R.id.iv_option1, "field 'ivOption1'", ImageView.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option_2, "field 'tvOption2'", TextView.class);
    target.tvOption2Text = Utils.findRequiredViewAsType(source, R.id.tv_option2_text, "field 'tvOption2Text'", TextView.class);
    target.tvTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tv_timeRemaining, "field 'tvTimeRemaining'", TextView.class);
    target.rlOption2Text = Utils.findRequiredViewAsType(source, R.id.rl_option2_text, "field 'rlOption2Text'", RelativeLayout.class);
    target.ivOption2 = Utils.findRequiredViewAsType(source, R.id.iv_option2, "field 'ivOption2'", ImageView.class);
    target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option_3, "field 'tvOption3'", TextView.class);
    target.tvOption3Text = Utils.findRequiredViewAsType(source, R.id.tv_option3_text, "field 'tvOption3Text'", TextView.class);
    target.rlOption3Text = Utils.findRequiredViewAsType(source, R.id.rl_option3_text, "field 'rlOption3Text'", RelativeLayout.class);
    target.ivOption3 = Utils.findRequiredViewAsType(source, R.id.iv_option3, "field 'ivOption3'", ImageView.class);
    target.tvOption4 = Utils.findRequiredViewAsType(source, R.id.tv_option_4, "field 'tvOption4'", TextView.class);
    target.tvOption4Text = Utils.findRequiredViewAsType(source, R.id.tv_option4_text, "field 'tvOption4Text'", TextView.class);
    target.rlOption4Text = Utils.findRequiredViewAsType(source, R.id.rl_option4_text, "field 'rlOption4Text'", RelativeLayout.class);
    target.ivOption4 = Utils.findRequiredViewAsType(source, R.id.iv_option4, "field 'ivOption4'", ImageView.class);
    // The four option containers are stored as plain Views and share onOptionsClicked; since the
    // handler receives the tapped container as p0, that view is what tells the options apart.
    view = Utils.findRequiredView(source, R.id.rl_option1_container, "field 'rlOption1Container' and method 'onOptionsClicked'");
    target.rlOption1Container = view;
    option1ContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_option2_container, "field 'rlOption2Container' and method 'onOptionsClicked'");
    target.rlOption2Container = view;
    option2ContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_option3_container, "field 'rlOption3Container' and method 'onOptionsClicked'");
    target.rlOption3Container = view;
    option3ContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_option4_container, "field 'rlOption4Container' and method 'onOptionsClicked'");
    target.rlOption4Container = view;
    option4ContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClicked(p0);
      }
    });
    // The option circles are plain Views with no listeners, so they are not kept for unbind.
    target.rlOption1Circle = Utils.findRequiredView(source, R.id.rl_option1_circle, "field 'rlOption1Circle'");
    target.rlOption2Circle = Utils.findRequiredView(source, R.id.rl_option2_circle, "field 'rlOption2Circle'");
    target.rlOption3Circle = Utils.findRequiredView(source, R.id.rl_option3_circle, "field 'rlOption3Circle'");
    target.rlOption4Circle = Utils.findRequiredView(source, R.id.rl_option4_circle, "field 'rlOption4Circle'");
    // Colors and strings are read once at bind time from the root view's context; they are not
    // refreshed later unless a new binding is made.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Each color is a packed ARGB int taken from its own color resource, including the transparent
    // green and red variants.
    target.colorBlue = ContextCompat.getColor(context, R.color.blue);
    target.colorBlack = ContextCompat.getColor(context, R.color.black);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.colorGreen = ContextCompat.getColor(context, R.color.green1);
    target.colorRed = ContextCompat.getColor(context, R.color.red);
    target.colorGreenTransparent = ContextCompat.getColor(context, R.color.transparent_green);
    target.colorRedTransparent = ContextCompat.getColor(context, R.color.transparent_red);
    target.colorGrey = ContextCompat.getColor(context, R.color.light_grey);
    // The four font values are plain strings from string resources; what they name is decided by
    // those resources and by the activity code that reads them.
    target.englishFont = res.getString(R.string.english_font);
    target.urduFont = res.getString(R.string.urdu_font);
    target.hindiFont = res.getString(R.string.hindi);
    target.marathiFont = res.getString(R.string.marathi);
  }

  @Override
  public void unbind() {
    // A second call finds target null and throws IllegalStateException before touching any view.
    MCQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the color ints and font strings stay set because they hold no
    // views.
    target.title = null;
    target.toolbar = null;
    target.tvErrorMessage = null;
    target.tvTryAgain = null;
    target.rlErrorMessage = null;
    target.mcqPage = null;
    target.ivBackArrow = null;
    target.tvSubmitBtn = null;
    target.ivForwardArrow = null;
    target.llBottomBtns = null;
    target.noInternet = null;
    target.tvError = null;
    target.error = null;
    target.tvNoResults = null;
    target.noResults = null;
    target.tvQuestionCounter = null;
    target.tvQuestionNo = null;
    target.tvQuestionText = null;
    target.ivQuestionImage = null;
    target.tvOption1 = null;
    target.tvOption1Text = null;
    target.tvTimerValue = null;
    target.rlOption1Text = null;
    target.ivOption1 = null;
    target.tvOption2 = null;
    target.tvOption2Text = null;
    target.tvTimeRemaining = null;
    target.rlOption2Text = null;
    target.ivOption2 = null;
    target.tvOption3 = null;
    target.tvOption3Text = null;
    target.rlOption3Text = null;
    target.ivOption3 = null;
    target.tvOption4 = null;
    target.tvOption4Text = null;
    target.rlOption4Text = null;
    target.ivOption4 = null;
    target.rlOption1Container = null;
    target.rlOption2Container = null;
    target.rlOption3Container = null;
    target.rlOption4Container = null;
    target.rlOption1Circle = null;
    target.rlOption2Circle = null;
    target.rlOption3Circle = null;
    target.rlOption4Circle = null;

    // Listeners come off through the private references, since the activity's fields are already
    // null; each anonymous listener holds the activity, so removing it stops the views from
    // keeping the activity reachable.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    forwardArrowView.setOnClickListener(null);
    forwardArrowView = null;
    option1ContainerView.setOnClickListener(null);
    option1ContainerView = null;
    option2ContainerView.setOnClickListener(null);
    option2ContainerView = null;
    option3ContainerView.setOnClickListener(null);
    option3ContainerView = null;
    option4ContainerView.setOnClickListener(null);
    option4ContainerView = null;
  }
}
