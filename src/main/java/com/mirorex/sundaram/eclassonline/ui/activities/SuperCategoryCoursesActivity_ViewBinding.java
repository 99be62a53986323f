/*
 * Binds the views of the super-category courses screen into the activity's fields and releases
 * them again. Each field is looked up by its layout id in a root view and must be present.
 * `unbind` clears the target first and then nulls every field, so a binding can be undone only
 * once. The fields assigned here must match the fields nulled in `unbind`, or a view reference
 * would be kept after unbinding.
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

import com.mirorex.sundaram.eclassonline.R;

public class SuperCategoryCoursesActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null in unbind, and that null marks the binding as
   * already cleared.
   */
  private SuperCategoryCoursesActivity target;

  public SuperCategoryCoursesActivity_ViewBinding(SuperCategoryCoursesActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view, so the same lookups can run against a view tree other than the decor
   * view.
   */
  public SuperCategoryCoursesActivity_ViewBinding(SuperCategoryCoursesActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // or the view is of another type, so a layout change shows up at bind time.
    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
    target.rvSuperCategoryCourses = Utils.findRequiredViewAsType(source, R.id.rv_superCategoryCourses, "field 'rvSuperCategoryCourses'", RecyclerView.class);
    target.activitySuperCategoryCourses = Utils.findRequiredViewAsType(source, R.id.activity_super_category_courses, "field 'activitySuperCategoryCourses'", RelativeLayout.class);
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
    // The target is copied to a local and the field is cleared before any view is nulled, so a
    // second unbind call hits the null check and throws.
    SuperCategoryCoursesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views so the view tree is not
    // held after unbinding.
    target.ivMenuIcon = null;
    target.title = null;
    target.ivSearch = null;
    target.ivNotifIcon = null;
    target.toolbar = null;
    target.toolbarContainer = null;
    target.tvErrorMessage = null;
    target.tvTryAgain = null;
    target.rlErrorMessage = null;
    target.rvSuperCategoryCourses = null;
    target.activitySuperCategoryCourses = null;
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
