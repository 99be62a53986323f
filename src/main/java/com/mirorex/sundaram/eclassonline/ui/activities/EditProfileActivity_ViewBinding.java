/*
 * Finds the views of the EditProfileActivity screen, stores them in the activity's fields, and
 * wires two click handlers. One handler is for the profile-picture area (onChangePicClicked), the
 * other for the done button (onDoneBtnClicked). Lookups run under a source view, which is the
 * window's decor view unless another root is passed, so the layout must already be inflated. The
 * two clickable views are kept here as well, because unbind needs them to remove the listeners.
 * unbind nulls every bound field of the activity and may be called only once.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.mirorex.sundaram.eclassonline.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to detect a repeated call.
   */
  private EditProfileActivity target;

  /**
   * Holds the profile-picture view only for detaching its listener in unbind.
   */
  private View view7f090244;

  /**
   * Holds the done-button view only for detaching its listener in unbind.
   */
  private View view7f09031a;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView is used instead of the typed variant here because the raw view is needed
    // twice, once for the cast and once for the listener.
    view = Utils.findRequiredView(source, R.id.rl_change_profile_pic, "field 'rlChangeProfilePic' and method 'onChangePicClicked'");
    target.rlChangeProfilePic = Utils.castView(view, R.id.rl_change_profile_pic, "field 'rlChangeProfilePic'", RelativeLayout.class);
    view7f090244 = view;
    // Debouncing drops a second click that comes before the first is handled, so a fast double tap
    // opens the picture change once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePicClicked(v);
      }
    });
    target.ivChangeProfilePic = Utils.findRequiredViewAsType(source, R.id.iv_change_profile_pic, "field 'ivChangeProfilePic'", ImageView.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", TextInputEditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", TextInputEditText.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'etMobileNo'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_done_btn, "field 'tvDoneBtn' and method 'onDoneBtnClicked'");
    target.tvDoneBtn = Utils.castView(view, R.id.tv_done_btn, "field 'tvDoneBtn'", TextView.class);
    view7f09031a = view;
    // The same debouncing applies to the done button, so a double tap calls onDoneBtnClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneBtnClicked(v);
      }
    });
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
    // These two lookups skip the cast, so any view class with these ids is accepted and stored as
    // a plain View.
    target.tvChangePicText = Utils.findRequiredView(source, R.id.tv_change_profile_pic, "field 'tvChangePicText'");
    target.ivCameraIcon = Utils.findRequiredView(source, R.id.camera_icon, "field 'ivCameraIcon'");
    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
    // Unlike the other name and school inputs, the date-of-birth field is cast to EditText, so a
    // TextInputEditText in the layout also passes.
    target.etDob = Utils.findRequiredViewAsType(source, R.id.et_dob, "field 'etDob'", EditText.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", TextInputEditText.class);
    target.tv_medium = Utils.findRequiredViewAsType(source, R.id.tv_medium, "field 'tv_medium'", TextView.class);
    target.tv_standard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'tv_standard'", TextView.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // Throws on a second call, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled here, so the activity keeps no view
    // references after unbind.
    target.title = null;
    target.tv_state = null;
    target.tv_city = null;
    target.toolbar = null;
    target.rlChangeProfilePic = null;
    target.ivChangeProfilePic = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etMobileNo = null;
    target.tvDoneBtn = null;
    target.tvErrorMessage = null;
    target.tvTryAgain = null;
    target.rlErrorMessage = null;
    target.tvChangePicText = null;
    target.ivCameraIcon = null;
    target.ivMenuIcon = null;
    target.ivNotifIcon = null;
    target.toolbarContainer = null;
    target.etDob = null;
    target.etSchool = null;
    target.tv_medium = null;
    target.tv_standard = null;

    // Listeners are cleared before the holders are dropped, so the views no longer reach the
    // activity's click methods.
    view7f090244.setOnClickListener(null);
    view7f090244 = null;
    view7f09031a.setOnClickListener(null);
    view7f09031a = null;
  }
}
