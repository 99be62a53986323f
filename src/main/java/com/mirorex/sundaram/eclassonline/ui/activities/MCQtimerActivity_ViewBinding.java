/*
 * Connects twenty views of the MCQtimerActivity layout to the activity's fields and disconnects
 * them again. ButterKnife.bind(this) in MCQtimerActivity.onCreate runs after setContentView, which
 * the one-argument constructor depends on because it searches the window's decor view. The
 * constructor fills the fields that setUpUI and setUpListeners use immediately afterwards. unbind
 * nulls the same fields and may be called only once.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class MCQtimerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and used to reject a second unbind.
   */
  private MCQtimerActivity target;

  public MCQtimerActivity_ViewBinding(MCQtimerActivity target) {
    // Any id not present in the inflated activity_mcqtimer layout makes construction throw.
    this(target, target.getWindow().getDecorView());
  }

  public MCQtimerActivity_ViewBinding(MCQtimerActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // class. For example, et_duration must be an EditText, because MCQtimerActivity reads its text
    // in onClick.
    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_headIcon, "field 'ivHeadIcon'", ImageView.class);
    target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tv_subHeading, "field 'tvSubHeading'", TextView.class);
    target.tvChallengeYourself = Utils.findRequiredViewAsType(source, R.id.tv_challengeYourself, "field 'tvChallengeYourself'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    target.tvMins = Utils.findRequiredViewAsType(source, R.id.tv_mins, "field 'tvMins'", TextView.class);
    target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
    target.etDuration = Utils.findRequiredViewAsType(source, R.id.et_duration, "field 'etDuration'", EditText.class);
    target.btSkip = Utils.findRequiredViewAsType(source, R.id.bt_skip, "field 'btSkip'", Button.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
    target.btGo = Utils.findRequiredViewAsType(source, R.id.bt_go, "field 'btGo'", Button.class);
    target.llMcqTime = Utils.findRequiredViewAsType(source, R.id.ll_mcqTime, "field 'llMcqTime'", LinearLayout.class);
    target.llControlButtons = Utils.findRequiredViewAsType(source, R.id.ll_controlButtons, "field 'llControlButtons'", LinearLayout.class);
    target.activityMcqtimer = Utils.findRequiredViewAsType(source, R.id.activity_mcqtimer, "field 'activityMcqtimer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MCQtimerActivity target = this.target;
    // A repeated call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so a delayed task such as the
    // 3000 ms hide posted by showMessage would find rlErrorMessage null if it ran after unbind.
    target.ivMenuIcon = null;
    target.title = null;
    target.ivSearch = null;
    target.ivHeadIcon = null;
    target.ivNotifIcon = null;
    target.toolbar = null;
    target.tvErrorMessage = null;
    target.tvSubHeading = null;
    target.tvChallengeYourself = null;
    target.tvTryAgain = null;
    target.tvMins = null;
    target.rlErrorMessage = null;
    target.toolbarContainer = null;
    target.etDuration = null;
    target.btSkip = null;
    target.btSubmit = null;
    target.btGo = null;
    target.llMcqTime = null;
    target.llControlButtons = null;
    target.activityMcqtimer = null;
  }
}
