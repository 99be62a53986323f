/*
 * Copies the views of the fragment's inflated layout into the fragment's fields in one pass and
 * clears them again on request. The constructor takes the fragment and the root view and looks
 * each view up by id within that view. A lookup throws as soon as an id is missing or has the
 * wrong type, so binding succeeds only for a complete layout. Direct field assignment means the
 * fragment's fields cannot be private. One instance serves a single binding: unbind() may be
 * called once, and after it the fragment's view fields are null until a new binding is made.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the login history fragment's toolbar, profile header, last-seen card, history list and
 * status panels, and a transparent color, into the fragment's fields. unbind() clears the view
 * fields.
 */
public class LoginHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can reach the fragment's fields. Its being null marks the binding as already
   * cleared.
   */
  private LoginHistoryFragment target;

  public LoginHistoryFragment_ViewBinding(LoginHistoryFragment target, View source) {
    // Stored before the lookups; a failing lookup below still leaves it set.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain every bound view.
    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    // A view with id R.id.title is found here, but only within the given source view.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
    // Must be the androidx Toolbar; a framework Toolbar with this id fails the type check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
    // The layout must use the CircleImageView class, or a subclass of it, for this id.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvSendEmail = Utils.findRequiredViewAsType(source, R.id.tv_sendEmail, "field 'tvSendEmail'", TextView.class);
    target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
    target.tvYourLoginHistory = Utils.findRequiredViewAsType(source, R.id.tv_yourLoginHistory, "field 'tvYourLoginHistory'", TextView.class);
    target.rlLastSeenContent = Utils.findRequiredViewAsType(source, R.id.rl_lastSeenContent, "field 'rlLastSeenContent'", RelativeLayout.class);
    target.tvStandardName = Utils.findRequiredViewAsType(source, R.id.tv_standardName, "field 'tvStandardName'", TextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subjectName, "field 'tvSubjectName'", TextView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapterName, "field 'tvChapterName'", TextView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_contentTitle, "field 'tvContentTitle'", TextView.class);
    target.tvContentName = Utils.findRequiredViewAsType(source, R.id.tv_contentName, "field 'tvContentName'", TextView.class);
    target.tvContentLastSeen = Utils.findRequiredViewAsType(source, R.id.tv_content_lastSeen, "field 'tvContentLastSeen'", TextView.class);
    target.rlProfileMain = Utils.findRequiredViewAsType(source, R.id.rl_profile_main, "field 'rlProfileMain'", RelativeLayout.class);
    // Bound as a plain View, so only its presence is checked, not its type.
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    // The RecyclerView that lists the history entries.
    target.rvDateTime = Utils.findRequiredViewAsType(source, R.id.rv_dateTime, "field 'rvDateTime'", RecyclerView.class);
    // Icon, text and container of each status panel are bound separately, so each part can be
    // changed on its own.
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
    // Holds the personal details shown in the profile header.
    target.llPersonalInfo = Utils.findRequiredViewAsType(source, R.id.ll_personalInfo, "field 'llPersonalInfo'", LinearLayout.class);
    // Plain Views like divider1, so any view type is accepted for them.
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");

    // The color is read through the view's own context. It is an int, so unbind() leaves it as is.
    Context context = source.getContext();
    // Resolved once at bind time as a color int rather than a view.
    target.colorTransparent = ContextCompat.getColor(context, android.R.color.transparent);
  }

  @Override
  public void unbind() {
    // Local copy so the fields can still be cleared after the binding forgets the fragment.
    LoginHistoryFragment target = this.target;
    // A second unbind() call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind() call throws at the check above.
    this.target = null;

    // Every view field is nulled so the fragment keeps no references to the destroyed layout; code
    // that reads them after this must expect null.
    target.ivMenuIcon = null;
    target.title = null;
    target.ivSearch = null;
    target.ivNotifIcon = null;
    target.toolbar = null;
    target.toolbarContainer = null;
    target.ivProfile = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvSendEmail = null;
    target.ivPlayIcon = null;
    target.tvYourLoginHistory = null;
    target.rlLastSeenContent = null;
    target.tvStandardName = null;
    target.tvSubjectName = null;
    target.tvChapterName = null;
    target.tvContentTitle = null;
    target.tvContentName = null;
    target.tvContentLastSeen = null;
    target.rlProfileMain = null;
    // The divider fields are nulled like the others, even though they are plain Views.
    target.divider1 = null;
    target.rvDateTime = null;
    target.ivNoResults = null;
    target.tvNoResults = null;
    target.noResults = null;
    target.ivNoInternet = null;
    target.tvNoInternet = null;
    target.noInternet = null;
    target.ivError = null;
    target.tvError = null;
    target.error = null;
    target.tvErrorMessage = null;
    target.tvTryAgain = null;
    target.rlErrorMessage = null;
    target.llPersonalInfo = null;
    target.divider2 = null;
    // This is the last field cleared; colorTransparent is an int and keeps its value.
    target.divider3 = null;
  }
}
