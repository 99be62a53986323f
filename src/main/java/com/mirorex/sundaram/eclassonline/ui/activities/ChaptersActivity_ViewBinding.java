/*
 * Connects a ChaptersActivity's view fields to its layout: toolbar parts, a RecyclerView for
 * content, the error banner, three state panels for no results, no internet and a general error, a
 * search icon and a send-performance container. The constructor writes each found view into the
 * activity's fields, and unbind sets the same fields back to null. Construction must follow the
 * activity's setContentView, and unbind is allowed only once.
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

/**
 * The one-argument constructor searches the activity's own window; the two-argument form lets a
 * caller pass a different root view.
 */
public class ChaptersActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its clearing marks the binding as released.
     */
    private ChaptersActivity target;

    public ChaptersActivity_ViewBinding(ChaptersActivity target) {
        // The decor view is the root of the whole window, so toolbar and content views are all
        // reachable from it.
        this(target, target.getWindow().getDecorView());
    }

    public ChaptersActivity_ViewBinding(ChaptersActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent under source or the view
        // has another class, naming the field in the message.
        target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
        target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
        target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
        target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
        target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
        target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
        target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
        target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
        // Field rlError is filled from id rl_errors, so the layout must keep that id name rather
        // than one matching the field.
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_errors, "field 'rlError'", RelativeLayout.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        // The mixed-case id rl_sendPerformance must match the layout exactly; renaming it there
        // alone makes this lookup throw.
        target.rlSendPerformance = Utils.findRequiredViewAsType(source, R.id.rl_sendPerformance, "field 'rlSendPerformance'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChaptersActivity target = this.target;
        // A repeated unbind fails fast here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared below, so the activity no longer holds any
        // of these views.
        target.ivMenuIcon = null;
        target.title = null;
        target.ivNotifIcon = null;
        target.toolbar = null;
        target.tvErrorMessage = null;
        target.tvTryAgain = null;
        target.rlErrorMessage = null;
        target.toolbarContainer = null;
        target.rvContent = null;
        target.ivNoResults = null;
        target.tvNoResults = null;
        target.noResults = null;
        target.ivNoInternet = null;
        target.tvNoInternet = null;
        target.noInternet = null;
        target.ivError = null;
        target.tvError = null;
        target.error = null;
        target.rlError = null;
        target.ivSearch = null;
        target.rlSendPerformance = null;
    }
}
