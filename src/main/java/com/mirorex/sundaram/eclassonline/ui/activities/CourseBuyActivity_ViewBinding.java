/*
 * Finds the views of the CourseBuyActivity screen, stores them in the activity's fields, and
 * routes clicks on three of them to the activity's onBuy, onTryForFree and onPromoClick methods.
 * The constructor must run after the activity's layout is in place, because each lookup searches
 * under the given source view. The three clickable views are also kept in this object's fields so
 * that unbind can later detach their listeners. unbind undoes everything the constructor set up,
 * and it works only once.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class CourseBuyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value means the bindings are already
   * released.
   */
  private CourseBuyActivity target;

  /**
   * Holds the btnBuy view only so unbind can remove its click listener; it is null after unbind.
   */
  private View view7f090072;

  private View view7f090073;

  private View view7f09039d;

  public CourseBuyActivity_ViewBinding(CourseBuyActivity target) {
    // Uses the window's decor view as the root, so any id anywhere in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public CourseBuyActivity_ViewBinding(final CourseBuyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source; the description string goes into that
    // error message.
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onBuy'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", Button.class);
    view7f090072 = view;
    // The debouncing listener drops a repeated click that comes before the first one has been
    // handled, so a double tap calls onBuy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuy(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTryForFree, "field 'btnTryForFree' and method 'onTryForFree'");
    target.btnTryForFree = Utils.castView(view, R.id.btnTryForFree, "field 'btnTryForFree'", Button.class);
    view7f090073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTryForFree(v);
      }
    });
    // Looks up and casts in one call, failing with the field name if the view is missing or of
    // another class.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.txtCourseHeader = Utils.findRequiredViewAsType(source, R.id.txtCourseHeader, "field 'txtCourseHeader'", TextView.class);
    target.txtSubHeader = Utils.findRequiredViewAsType(source, R.id.txtSubHeader, "field 'txtSubHeader'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtValidity = Utils.findRequiredViewAsType(source, R.id.txtValidity, "field 'txtValidity'", TextView.class);
    target.imgCourse = Utils.findRequiredViewAsType(source, R.id.imgCourse, "field 'imgCourse'", ImageView.class);
    target.lblDetails = Utils.findRequiredViewAsType(source, R.id.lblDetails, "field 'lblDetails'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtUserCount = Utils.findRequiredViewAsType(source, R.id.txtUserCount, "field 'txtUserCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtPromo, "field 'txtPromo' and method 'onPromoClick'");
    target.txtPromo = Utils.castView(view, R.id.txtPromo, "field 'txtPromo'", TextView.class);
    view7f09039d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPromoClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseBuyActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the already-nulled listener fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBuy = null;
    target.btnTryForFree = null;
    target.tvDesc = null;
    target.txtCourseHeader = null;
    target.txtSubHeader = null;
    target.txtAmount = null;
    target.txtValidity = null;
    target.imgCourse = null;
    target.lblDetails = null;
    target.title = null;
    target.toolbar = null;
    target.txtUserCount = null;
    target.txtPromo = null;

    // Detaching the listeners stops these views from calling into the activity after it has been
    // unbound.
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f090073.setOnClickListener(null);
    view7f090073 = null;
    view7f09039d.setOnClickListener(null);
    view7f09039d = null;
  }
}
