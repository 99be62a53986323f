/*
 * Connects a BookmarkWishlistActivity's view fields to the views in its layout, and later detaches
 * them. The constructor looks up each view by resource id under a root view and writes it straight
 * into the activity's fields, so those fields must be visible to this class. unbind reverses that
 * by clearing the same fields. Calls must come in order: construct once after the activity's
 * layout has been set, then unbind once, since a second unbind throws.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.R;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this instance keeps it and calls unbind
 * when the activity's views should be released.
 */
public class BookmarkWishlistActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private BookmarkWishlistActivity target;

    /**
     * Uses the window's decor view as the search root, so any view in the whole window, toolbar
     * included, can be found; the activity's content must already be set or the lookups below
     * fail.
     */
    public BookmarkWishlistActivity_ViewBinding(BookmarkWishlistActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BookmarkWishlistActivity_ViewBinding(BookmarkWishlistActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing under source or the view
        // is not of the given class; the quoted text names the field in that error message.
        target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
        target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
        target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
        target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
        target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
        target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
        target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
        target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
        target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        BookmarkWishlistActivity target = this.target;
        // Check-then-clear makes the field reset below run at most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is cleared here, so the activity no longer holds
        // its views and a later use of one fails instead of touching a released view.
        target.ivMenuIcon = null;
        target.ivNotifIcon = null;
        target.toolbar = null;
        target.toolbarContainer = null;
        target.tabs = null;
        target.tvErrorMessage = null;
        target.tvTryAgain = null;
        target.rlErrorMessage = null;
        target.pager = null;
        target.ivNoInternet = null;
        target.tvNoInternet = null;
        target.noInternet = null;
        target.ivError = null;
        target.tvError = null;
        target.error = null;
        target.ivNoResults = null;
        target.tvNoResults = null;
        target.noResults = null;
        target.title = null;
    }
}
