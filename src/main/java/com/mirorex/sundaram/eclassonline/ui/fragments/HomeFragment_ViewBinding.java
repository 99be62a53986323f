/*
 * Connects a HomeFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view by resource id inside the given root, casts it to the
 * field's type and writes it straight into the fragment's package-visible fields. One view, the
 * "my view all" text, also gets a click handler that forwards to the fragment. unbind reverses
 * this: it clears the stored target, nulls every view field and detaches that click handler, so it
 * must run exactly once, after construction.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.utils.HackyViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets this to null, which also marks the binding as
     * spent.
     */
    private HomeFragment target;

    /**
     * Held apart from the fragment's field so that unbind can still reach the view to clear its
     * listener after that field has been nulled.
     */
    private View myViewAllClickView;

    /**
     * source must be the root of the fragment's inflated layout. Each Utils lookup throws an
     * IllegalStateException naming the field from its description string when the id is absent or
     * the view has another class. A layout edit that drops or retypes any of these ids therefore
     * fails here, not later with a null field.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.adsViewPager = Utils.findRequiredViewAsType(source, R.id.vp_ads_home_fragment, "field 'adsViewPager'", HackyViewPager.class);
        target.adsPlaceholder = Utils.findRequiredViewAsType(source, R.id.ads_placeholder, "field 'adsPlaceholder'", ImageView.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circleIndicator'", CirclePageIndicator.class);
        target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
        target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
        target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
        target.rlViewPager = Utils.findRequiredViewAsType(source, R.id.rl_viewPager, "field 'rlViewPager'", RelativeLayout.class);
        target.rvSuperCategoryDetails = Utils.findRequiredViewAsType(source, R.id.rv_superCategoryDetails, "field 'rvSuperCategoryDetails'", RecyclerView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.rvSuperCategory = Utils.findRequiredViewAsType(source, R.id.rv_superCategory, "field 'rvSuperCategory'", RecyclerView.class);
        target.tvPopularCoursesEmpty = Utils.findRequiredViewAsType(source, R.id.tv_popular_courses_empty, "field 'tvPopularCoursesEmpty'", TextView.class);
        target.llPopCourses = Utils.findRequiredViewAsType(source, R.id.ll_pop_courses, "field 'llPopCourses'", LinearLayout.class);
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
        // One untyped lookup serves both the field and the click binding, which is why the
        // description names the field and the method together.
        View view = Utils.findRequiredView(source, R.id.tv_my_view_all, "field 'tvMyViewAll' and method 'onMyViewAllClicked'");
        // castView checks the type separately, so the same untyped View can be stored below for
        // the listener.
        target.tvMyViewAll = Utils.castView(view, R.id.tv_my_view_all, "field 'tvMyViewAll'", TextView.class);
        myViewAllClickView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // pass of the main thread, so a fast double tap reaches onMyViewAllClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Receives the tapped view, which is the same object stored in tvMyViewAll.
                target.onMyViewAllClicked(clickedView);
            }
        });
        target.rvMyCourses = Utils.findRequiredViewAsType(source, R.id.rv_my_courses, "field 'rvMyCourses'", RecyclerView.class);
        target.tvMyCoursesEmpty = Utils.findRequiredViewAsType(source, R.id.tv_my_courses_empty, "field 'tvMyCoursesEmpty'", TextView.class);
        target.llMyCourses = Utils.findRequiredViewAsType(source, R.id.ll_my_courses, "field 'llMyCourses'", LinearLayout.class);
        target.rlMainContent = Utils.findRequiredViewAsType(source, R.id.rl_main_content, "field 'rlMainContent'", RelativeLayout.class);
        target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
        target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
        target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
        target.tvSuperCategoryViewAll = Utils.findRequiredViewAsType(source, R.id.tv_superCategory_view_all, "field 'tvSuperCategoryViewAll'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local because the field is cleared before the fragment's views are.
        HomeFragment target = this.target;
        // A second call finds the field already null and throws, so callers must unbind only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view lets the view tree be collected while the fragment object is still
        // referenced.
        target.adsViewPager = null;
        target.adsPlaceholder = null;
        target.circleIndicator = null;
        target.ivMenuIcon = null;
        target.title = null;
        target.ivSearch = null;
        target.ivNotifIcon = null;
        target.toolbar = null;
        target.tvErrorMessage = null;
        target.tvTryAgain = null;
        target.rlErrorMessage = null;
        target.toolbarContainer = null;
        target.rlViewPager = null;
        target.rvSuperCategoryDetails = null;
        target.textView2 = null;
        target.rvSuperCategory = null;
        target.tvPopularCoursesEmpty = null;
        target.llPopCourses = null;
        target.textView4 = null;
        target.tvMyViewAll = null;
        target.rvMyCourses = null;
        target.tvMyCoursesEmpty = null;
        target.llMyCourses = null;
        target.rlMainContent = null;
        target.ivNoInternet = null;
        target.tvNoInternet = null;
        target.noInternet = null;
        target.ivError = null;
        target.tvError = null;
        target.error = null;
        target.tvSuperCategoryViewAll = null;

        // Removing the listener drops the view's reference to the anonymous class, and with it to
        // the fragment.
        myViewAllClickView.setOnClickListener(null);
        myViewAllClickView = null;
    }
}
