/*
 * Fills the @BindView fields of SuperCategoriesActivity with views from its layout and sets them
 * back to null on unbind. Each field the activity marks with @BindView is assigned here from the
 * same id. Adding or renaming a bound field therefore needs a matching line both in the
 * constructor and in unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * an exception quoting the field text if the id is absent or the view has another type. The
 * activity is held in target until unbind, and unbind can only succeed once.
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

public class SuperCategoriesActivity_ViewBinding implements Unbinder {
  private SuperCategoriesActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView; the
   * activity's onCreate calls ButterKnife.bind right after setting its layout.
   */
  public SuperCategoriesActivity_ViewBinding(SuperCategoriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up in the order the fields are declared in the activity. The first failed
   * lookup throws and stops binding, leaving the remaining fields unset.
   */
  public SuperCategoriesActivity_ViewBinding(SuperCategoriesActivity target, View source) {
    this.target = target;

    // The quoted text appears only in the exception message when this lookup fails.
    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
    // The id rv_superCategory uses mixed case, unlike the other ids here.
    target.rvSuperCategory = Utils.findRequiredViewAsType(source, R.id.rv_superCategory, "field 'rvSuperCategory'", RecyclerView.class);
    target.activitySuperCategories = Utils.findRequiredViewAsType(source, R.id.activity_super_categories, "field 'activitySuperCategories'", RelativeLayout.class);
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // error, noInternet and noResults are the panels the activity switches on and off. If any of
    // them is missing, binding throws before onCreate reaches the fetch.
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SuperCategoriesActivity target = this.target;
    // Because target is set to null just below, a second unbind call throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; target itself was already
    // cleared above.
    target.ivMenuIcon = null;
    target.title = null;
    target.ivNotifIcon = null;
    target.ivSearch = null;
    target.toolbar = null;
    target.tvErrorMessage = null;
    target.tvTryAgain = null;
    target.rlErrorMessage = null;
    target.toolbarContainer = null;
    target.rvSuperCategory = null;
    target.activitySuperCategories = null;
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
