/*
 * Shows the wishlist and the bookmarked videos as two swipeable tabs under a custom toolbar title.
 * onCreate picks the language, inflates and binds the layout, and sets up the toolbar. It then
 * gives the pager an adapter that builds a WishlistFragment for each page, links the tab strip to
 * it and opens the tab named by the intent. urduFont creates the Urdu typeface on the first call
 * and keeps it in a field.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.fragments.WishlistFragment;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;

/**
 * The user's wishlist and bookmarked videos in two tabs. The int extra EXTRA_TAB names the tab to
 * open (TAB_WISHLIST or TAB_BOOKMARKS).
 */
public class BookmarkWishlistActivity extends BaseActivity {

    public static final String EXTRA_TAB = "selectedTab";
    public static final int TAB_WISHLIST = 0;
    public static final int TAB_BOOKMARKS = 1;

    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.no_results)
    LinearLayout noResults;
    @BindView(R.id.title)
    TextView title;

    private Typeface urdu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Hindi locale has to be applied before setContentView, or the layout's strings
        // inflate in the default language.
        if (SharedPrefUtils.getString(this, "selectedLanguage").equals("hi"))
            UIUtils.changeLanguage(this, "hi");
        setContentView(R.layout.activity_bookmark_wishlist);
        // Binding has to follow setContentView so the @BindView fields find their views;
        // setupToolbar and the pager setup both use them.
        ButterKnife.bind(this);
        setupToolbar();

        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The tab constants double as page indices: page 1 (TAB_BOOKMARKS) gets a fragment
                // built with true, page 0 one built with false.
                return WishlistFragment.newInstance(position == TAB_BOOKMARKS);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == TAB_BOOKMARKS ? R.string.bookmark_wishlist_tab_bookmarks
                        : R.string.bookmark_wishlist_tab_wishlist);
            }
        });
        // Tab labels come from getPageTitle, so the adapter must be set on the pager before this
        // call.
        tabs.setupWithViewPager(pager);
        // The extra is applied only on a fresh start; after re-creation the pager keeps the page
        // the user had open.
        if (savedInstanceState == null)
            pager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB, TAB_WISHLIST));
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The action bar title is blanked because the title is shown in the layout's own TextView.
        getSupportActionBar().setTitle("");
        title.setText(R.string.bookmark_wishlist_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The Urdu typeface, read from the assets once and shared by the rows of both tabs.
     */
    public Typeface urduFont() {
        // Only the first call reads the asset; later calls return the same Typeface object.
        if (urdu == null)
            urdu = Typeface.createFromAsset(getAssets(), "fonts/urdu.TTF");
        return urdu;
    }
}
