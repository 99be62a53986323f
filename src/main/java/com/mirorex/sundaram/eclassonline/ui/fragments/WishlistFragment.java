/*
 * Fills one RecyclerView either from the local bookmark database, read synchronously, or from the
 * server's wishlist, read asynchronously; the mode comes from the boolean stored in the arguments.
 * Both paths put the rows in a SimpleAdapter with a layout and a view holder class, or show the
 * no-results panel. The server path follows MyCourseFragment's pattern: a progress dialog, a
 * status switch over the reply, and error or no-internet panels that reload when tapped. The
 * lazily built Retrofit service is kept for later reloads.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.DataBase.EdzamDatabaseHelper;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.GetWishlistModel;
import com.mirorex.sundaram.eclassonline.model.VideoDetailsModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.BookmarklistViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.ui.adapters.WishlistViewHolder;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One tab of BookmarkWishlistActivity: the user's wishlist (from the server), or, with
 * newInstance(true), the videos bookmarked on this device. The rows need that activity as their
 * host, so the tab's own top bar stays hidden under the activity's.
 */
public class WishlistFragment extends Fragment {

    /**
     * Arguments key for the bookmarks-or-wishlist mode chosen in newInstance.
     */
    private static final String ARG_BOOKMARKS = "showBookmarks";

    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
    @BindView(R.id.rv_wishlist)
    RecyclerView rvWishlist;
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
    @BindColor(android.R.color.transparent)
    int colorTransparent;

    private WebService webService;

    public WishlistFragment() {
        // Required empty public constructor
    }

    /**
     * The mode goes into the arguments so a fragment re-created by the system keeps it.
     */
    public static WishlistFragment newInstance(boolean showBookmarks) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_BOOKMARKS, showBookmarks);
        WishlistFragment fragment = new WishlistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wishlist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden on every view creation, in both modes.
        toolbarContainer.setVisibility(View.GONE);
        // Missing arguments, or a false flag, mean the server wishlist.
        if (getArguments() != null && getArguments().getBoolean(ARG_BOOKMARKS))
            showBookmarks();
        else
            getWishlist();
    }

    /**
     * The active bookmarks of the signed-in user, from the local database.
     */
    private void showBookmarks() {
        // Read on the main thread straight from the database helper, with no progress dialog.
        List<VideoDetailsModel> bookmarks;
        try {
            bookmarks = EdzamDatabaseHelper.getInstance(getContext())
                    .getAllBookmarkVideos(Integer.parseInt(SharedPrefUtils.getString(getContext(), "userId")));
        } catch (NumberFormatException e) {
            // A userId that is not a whole number is treated as no bookmarks, so the empty message
            // shows instead of a crash.
            bookmarks = new ArrayList<>();
        }
        if (bookmarks.isEmpty()) {
            showNoResults(getString(R.string.bookmarks_empty));
        } else {
            // The holder class is handed to SimpleAdapter; getActivity is passed because the rows
            // need the host activity.
            rvWishlist.setAdapter(new SimpleAdapter(R.layout.l_single_bookmark, bookmarks, getActivity(),
                    BookmarklistViewHolder.class));
        }
    }

    /**
     * Each call makes its own request and progress dialog; all three panels are hidden first
     * because a retry arrives here from a tap on one of them.
     */
    private void getWishlist() {
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(getActivity(), false);
        progressDialog.show();
        // userId and token are read from preferences at call time.
        getWebService().getWishlist(SharedPrefUtils.getString(getContext(), "userId"),
                SharedPrefUtils.getString(getContext(), "token")).enqueue(new Callback<GetWishlistModel>() {
            @Override
            public void onResponse(Call<GetWishlistModel> call, Response<GetWishlistModel> response) {
                // Dismissed before the isAdded check so the dialog closes even when the fragment
                // has already left its activity.
                progressDialog.dismiss();
                // getString and the views below need an attached fragment, so late replies are
                // ignored.
                if (!isAdded())
                    return;
                GetWishlistModel wishlistModel = response.body();
                // A reply without a parsed body maps to ERROR, so the switch never gets a null
                // status and shows the error panel.
                String status = wishlistModel == null ? GetWishlistModel.ERROR : wishlistModel.getStatus();
                switch (status) {
                    case GetWishlistModel.SUCCESS:
                        // SUCCESS with a null or empty list shows the same empty message as
                        // NORESULT.
                        if (wishlistModel.response == null || wishlistModel.response.isEmpty())
                            showNoResults(getString(R.string.wishlist_empty));
                        else
                            rvWishlist.setAdapter(new SimpleAdapter(R.layout.l_single_search_course,
                                    wishlistModel.response, getActivity(), WishlistViewHolder.class));
                        break;
                    case GetWishlistModel.NORESULT:
                        showNoResults(getString(R.string.wishlist_empty));
                        break;
                    // Any other status, including the ERROR mapped from a missing body, shows the
                    // tappable error panel.
                    default:
                        showPanel(error);
                        break;
                }
            }

            @Override
            public void onFailure(Call<GetWishlistModel> call, Throwable t) {
                progressDialog.dismiss();
                if (isAdded())
                    showPanel(noInternet);
            }
        });
    }

    /**
     * Unlike showPanel, this sets no click action: an empty list offers no reload.
     */
    private void showNoResults(String message) {
        tvNoResults.setText(message);
        noResults.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the panel over the list; tapping it loads the wishlist again.
     */
    private void showPanel(LinearLayout panel) {
        // Stays visible until the next getWishlist call hides it.
        panel.setVisibility(View.VISIBLE);
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWishlist();
            }
        });
    }

    /**
     * Built once with the logging interceptor and Gson converter; later reloads reuse the same
     * service.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            webService = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WebService.class);
        }
        return webService;
    }
}
