/*
 * Wires HomeActivity's navigation drawer to its layout. The constructor looks up each required
 * view under a root view and stores most of them in the activity's fields. It attaches a click
 * listener to every drawer item that forwards the tap to the activity's single
 * onNavigationItemSelected handler, and it reads two colors into the activity. Each clickable view
 * is also kept in a private field here, so unbind can detach the listeners after the activity's
 * own references are cleared. Binding needs the layout already in place, and unbind may run only
 * once per instance.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the marker unbind checks to reject a second call.
   */
  private HomeActivity target;

  /**
   * Private references to each clickable view, held apart from the activity's fields so unbind can
   * still reach them to remove listeners; changeLangView has no matching activity field at all.
   */
  private View llHomeView;
  private View llMyCoursesView;
  private View llWebPortalView;
  private View llLoginHistoryView;
  private View llWishlistView;
  private View llBookMarkView;
  private View llChangeLngView;
  private View llFeedbackView;
  private View llAboutUsView;
  private View llFaqView;
  private View llLogoutView;
  private View llRateUsView;
  private View llShareView;
  private View llPrivacyPolicyView;
  private View llGameView;
  private View llTextbooksView;
  private View changeLangView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the activity's content view must be set first, or the required lookups fail.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup that finds no view throws IllegalStateException naming the field or method from the
   * description string, and a view of the wrong class fails the cast the same way, so a layout
   * missing any of these ids stops binding at that point with the earlier fields already assigned.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Views that take no clicks need only the typed lookup, which finds and casts in one call.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // Each drawer item follows the same four steps: find the view, cast it into the activity's
    // LinearLayout field, remember it for unbind, then attach a listener.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onNavigationItemSelected'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    // The debouncing listener drops further taps until it re-enables itself on the main thread, so
    // a fast double tap invokes the handler once; every item passes the tapped view, which is the
    // only way the shared handler can tell the items apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_courses, "field 'llMyCourses' and method 'onNavigationItemSelected'");
    target.llMyCourses = Utils.castView(view, R.id.ll_my_courses, "field 'llMyCourses'", LinearLayout.class);
    llMyCoursesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_webportal, "field 'llWebPortal' and method 'onNavigationItemSelected'");
    target.llWebPortal = Utils.castView(view, R.id.ll_webportal, "field 'llWebPortal'", LinearLayout.class);
    llWebPortalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_history, "field 'llLoginHistory' and method 'onNavigationItemSelected'");
    target.llLoginHistory = Utils.castView(view, R.id.ll_login_history, "field 'llLoginHistory'", LinearLayout.class);
    llLoginHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wishlist, "field 'llWishlist' and method 'onNavigationItemSelected'");
    target.llWishlist = Utils.castView(view, R.id.ll_wishlist, "field 'llWishlist'", LinearLayout.class);
    llWishlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bookmarks, "field 'llBookMark' and method 'onNavigationItemSelected'");
    target.llBookMark = Utils.castView(view, R.id.ll_bookmarks, "field 'llBookMark'", LinearLayout.class);
    llBookMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    // ll_change_lng here and ll_change_lang further down are separate views that both reach the
    // same handler.
    view = Utils.findRequiredView(source, R.id.ll_change_lng, "field 'llChangeLng' and method 'onNavigationItemSelected'");
    target.llChangeLng = Utils.castView(view, R.id.ll_change_lng, "field 'llChangeLng'", LinearLayout.class);
    llChangeLngView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onNavigationItemSelected'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onNavigationItemSelected'");
    target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_faq, "field 'llFaq' and method 'onNavigationItemSelected'");
    target.llFaq = Utils.castView(view, R.id.ll_faq, "field 'llFaq'", LinearLayout.class);
    llFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onNavigationItemSelected'");
    target.llLogout = Utils.castView(view, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rate_us, "field 'llRateUs' and method 'onNavigationItemSelected'");
    target.llRateUs = Utils.castView(view, R.id.ll_rate_us, "field 'llRateUs'", LinearLayout.class);
    llRateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onNavigationItemSelected'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "field 'llPrivacyPolicy' and method 'onNavigationItemSelected'");
    target.llPrivacyPolicy = Utils.castView(view, R.id.ll_privacy_policy, "field 'llPrivacyPolicy'", LinearLayout.class);
    llPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_game, "field 'llGame' and method 'onNavigationItemSelected'");
    target.llGame = Utils.castView(view, R.id.ll_game, "field 'llGame'", LinearLayout.class);
    llGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_textbooks, "field 'llTextbooks' and method 'onNavigationItemSelected'");
    target.llTextbooks = Utils.castView(view, R.id.ll_textbooks, "field 'llTextbooks'", LinearLayout.class);
    llTextbooksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    // Bound only for its click: the activity gets no field for this view, so the private
    // changeLangView is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.ll_change_lang, "method 'onNavigationItemSelected'");
    changeLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationItemSelected(p0);
      }
    });
    // Colors are resolved once from the root view's context and stored as packed ARGB ints; unbind
    // leaves them set, since they hold no view references.
    Context context = source.getContext();
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.colorGrey = ContextCompat.getColor(context, R.color.light_grey2);
  }

  @Override
  public void unbind() {
    // The null check turns a second unbind into an IllegalStateException instead of a
    // NullPointerException on the already nulled view fields.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the old views be collected even while the activity
    // object lives on; any code that reads these fields after unbind gets null.
    target.flContainer = null;
    target.drawerLayout = null;
    target.llHome = null;
    target.llMyCourses = null;
    target.llWebPortal = null;
    target.llLoginHistory = null;
    target.llWishlist = null;
    target.llBookMark = null;
    target.llChangeLng = null;
    target.llFeedback = null;
    target.llAboutUs = null;
    target.llFaq = null;
    target.llLogout = null;
    target.llRateUs = null;
    target.llShare = null;
    target.llPrivacyPolicy = null;
    target.llGame = null;
    target.llTextbooks = null;

    // Listeners are removed through the private references because the activity's fields are
    // already null; each anonymous listener holds the activity, so leaving it set would keep the
    // activity reachable from the view.
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llMyCoursesView.setOnClickListener(null);
    llMyCoursesView = null;
    llWebPortalView.setOnClickListener(null);
    llWebPortalView = null;
    llLoginHistoryView.setOnClickListener(null);
    llLoginHistoryView = null;
    llWishlistView.setOnClickListener(null);
    llWishlistView = null;
    llBookMarkView.setOnClickListener(null);
    llBookMarkView = null;
    llChangeLngView.setOnClickListener(null);
    llChangeLngView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    llFaqView.setOnClickListener(null);
    llFaqView = null;
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;
    llRateUsView.setOnClickListener(null);
    llRateUsView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llPrivacyPolicyView.setOnClickListener(null);
    llPrivacyPolicyView = null;
    llGameView.setOnClickListener(null);
    llGameView = null;
    llTextbooksView.setOnClickListener(null);
    llTextbooksView = null;
    changeLangView.setOnClickListener(null);
    changeLangView = null;
  }
}
