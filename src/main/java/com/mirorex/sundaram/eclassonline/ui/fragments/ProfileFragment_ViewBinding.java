/*
 * Binds the views of a ProfileFragment's layout to that fragment's fields, wires the
 * change-password text to its click handler, and later releases them. The constructor looks up
 * each view by id and type from the given root view. It keeps the change-password view so its
 * listener can be removed later, and it resolves a transparent colour from the root's context.
 * unbind is meant to be called once when the fragment's views go away; it nulls the fields and
 * detaches that listener.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the fragment only until unbind, which uses the null target to tell whether bindings were
 * already cleared.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    /**
     * Kept separately from target.tvChangePwd because unbind nulls the fragment field first and
     * still needs this view to remove the click listener.
     */
    private View tvChangePwdView;

    /**
     * Each lookup through ButterKnife's findRequiredViewAsType throws if the id is absent from the
     * layout or the view has a different type, so the layout must contain every view listed here.
     */
    @UiThread
    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tv_dob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'tv_dob'", TextView.class);
        target.tv_schoolName = Utils.findRequiredViewAsType(source, R.id.tv_schoolName, "field 'tv_schoolName'", TextView.class);
        target.tv_cityName = Utils.findRequiredViewAsType(source, R.id.tv_cityName, "field 'tv_cityName'", TextView.class);
        target.tv_stateName = Utils.findRequiredViewAsType(source, R.id.tv_stateName, "field 'tv_stateName'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tv_mobile_no, "field 'tvMobileNo'", TextView.class);
        target.llMobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'llMobile'", LinearLayout.class);
        // The view is looked up and then cast in two steps because the same instance serves both
        // as the fragment field and as the click source.
        view = Utils.findRequiredView(source, R.id.tv_change_pwd, "field 'tvChangePwd' and method 'onChangePwdClicked'");
        target.tvChangePwd = Utils.castView(view, R.id.tv_change_pwd, "field 'tvChangePwd'", TextView.class);
        tvChangePwdView = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap calls
        // onChangePwdClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangePwdClicked(v);
            }
        });
        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
        target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
        target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
        target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
        target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
        target.tvStandardName = Utils.findRequiredViewAsType(source, R.id.tv_standardName, "field 'tvStandardName'", TextView.class);
        target.tvProfileCompletionStatusValue = Utils.findRequiredViewAsType(source, R.id.tv_profileCompletionStatusValue, "field 'tvProfileCompletionStatusValue'", TextView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
        target.progressBarRed = Utils.findRequiredViewAsType(source, R.id.progress_bar_red, "field 'progressBarRed'", ProgressBar.class);
        target.progressBarYellow = Utils.findRequiredViewAsType(source, R.id.progress_bar_yellow, "field 'progressBarYellow'", ProgressBar.class);
        target.progressBarGreen = Utils.findRequiredViewAsType(source, R.id.progress_bar_green, "field 'progressBarGreen'", ProgressBar.class);

        // The colour comes from the root view's context rather than from the layout, so it is
        // filled in even though no view id is involved.
        Context context = source.getContext();
        target.colorTransparent = ContextCompat.getColor(context, android.R.color.transparent);
    }

    /**
     * Releases the fragment's references to its views so they are not held after the view
     * hierarchy is discarded.
     */
    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are, so a second call hits the check above and
        // throws instead of clearing twice.
        this.target = null;

        target.title = null;
        target.tv_dob = null;
        target.tv_schoolName = null;
        target.tv_cityName = null;
        target.tv_stateName = null;
        target.toolbar = null;
        target.ivProfile = null;
        target.tvName = null;
        target.tvEmail = null;
        target.tvMobileNo = null;
        target.llMobile = null;
        target.tvChangePwd = null;
        target.tvErrorMessage = null;
        target.rlErrorMessage = null;
        target.toolbarContainer = null;
        target.ivMenuIcon = null;
        target.ivNotifIcon = null;
        target.tvTryAgain = null;
        target.tvStandardName = null;
        target.tvProfileCompletionStatusValue = null;
        target.imageView2 = null;
        target.progressBarRed = null;
        target.progressBarYellow = null;
        target.progressBarGreen = null;

        // The anonymous listener captures the fragment, so it is removed to stop the view from
        // keeping the fragment reachable.
        tvChangePwdView.setOnClickListener(null);
        tvChangePwdView = null;
    }
}
