/*
 * Connects a ContentActivity's view fields to its layout: a tabbed screen with an AppBarLayout, a
 * ViewPager held in the container field inside the CoordinatorLayout mainContent, and the shared
 * error banner. The constructor fills the fields by resource id and unbind clears them. The
 * binding must be created after the layout is set and released only once.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.R;

public class ContentActivity_ViewBinding implements Unbinder {
    private ContentActivity target;

    public ContentActivity_ViewBinding(ContentActivity target) {
        // The decor view is the root of the whole window, so the activity's content must already
        // be set for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    public ContentActivity_ViewBinding(ContentActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent or the view has another
        // class; the quoted text names the field in that message.
        target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // The ViewPager is stored in the field named container; nothing here links it to the tabs
        // bound above.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
        target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
        target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ContentActivity target = this.target;
        // A second unbind throws here, so the field reset below runs at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field set in the constructor, releasing the activity's hold on these views.
        target.ivMenuIcon = null;
        target.title = null;
        target.ivNotifIcon = null;
        target.toolbar = null;
        target.toolbarContainer = null;
        target.tabs = null;
        target.appbar = null;
        target.container = null;
        target.mainContent = null;
        target.tvErrorMessage = null;
        target.tvTryAgain = null;
        target.rlErrorMessage = null;
    }
}
