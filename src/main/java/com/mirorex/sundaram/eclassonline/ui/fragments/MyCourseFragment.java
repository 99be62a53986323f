/*
 * Loads the signed-in user's course lists from the server and shows them in a two-page pager with
 * tabs. onViewCreated sets up the toolbar and starts getMyCourses. That method reads userId and
 * token from preferences and calls the web service asynchronously. From the reply's status it
 * either builds a new pager adapter holding both lists or shows the error or no-internet panel. A
 * tapped panel calls getMyCourses again, which hides both panels before its request, so a retry
 * starts from a clean screen. The Retrofit service is built on first use and reused for every
 * reload.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.MyCoursesModel;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The user's courses in two tabs, Active and Expired. Hosted by the home screen (its menu button
 * opens the drawer) and by MyCoursesActivity (its menu button goes back).
 */
public class MyCourseFragment extends Fragment {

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
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Built lazily by getWebService and kept for this fragment's lifetime.
     */
    private WebService webService;

    public MyCourseFragment() {
        // Required empty public constructor
    }

    public static MyCourseFragment newInstance() {
        return new MyCourseFragment();
    }

    /**
     * Only inflates and binds; all setup waits for onViewCreated, when every bound view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_course, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is set up before the request starts, so the title and menu button are in
        // place while the progress dialog shows.
        setupToolbar();
        // Runs on every view creation, so the view rebuilt on a return from the back stack loads
        // the courses again.
        getMyCourses();
    }

    private void setupToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        title.setText(R.string.my_courses_title);
        ivMenuIcon.setVisibility(View.VISIBLE);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button opens the drawer under HomeActivity; under any other host it
                // acts as the back key.
                if (getActivity() instanceof HomeActivity)
                    ((HomeActivity) getActivity()).openDrawer();
                else
                    getActivity().onBackPressed();
            }
        });
    }

    /**
     * Each call makes its own request and progress dialog; the callbacks below close that dialog
     * and decide which view to show.
     */
    private void getMyCourses() {
        // Both panels are hidden first because a retry arrives here from a tap on one of them.
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(getActivity(), false);
        progressDialog.show();
        // userId and token come from preferences at call time, so the request uses whatever
        // account is currently stored.
        getWebService().getMyCoursesNew(SharedPrefUtils.getString(getContext(), "userId"),
                SharedPrefUtils.getString(getContext(), "token")).enqueue(new Callback<MyCoursesModel>() {
            @Override
            public void onResponse(Call<MyCoursesModel> call, Response<MyCoursesModel> response) {
                // The dialog is dismissed before the isAdded check so it closes even when the
                // fragment has already left its activity.
                progressDialog.dismiss();
                // The reply can arrive after the fragment was detached; the steps below touch
                // views and resources, so they are skipped then.
                if (!isAdded())
                    return;
                MyCoursesModel coursesModel = response.body();
                // A reply without a parsed body, such as an HTTP error, is mapped to ERROR so the
                // switch never receives a null status and falls to the error panel.
                String status = coursesModel == null ? MyCoursesModel.ERROR : coursesModel.getStatus();
                switch (status) {
                    case MyCoursesModel.SUCCESS:
                        // The first entry carries both lists.
                        MyCoursesModel.Response courses = coursesModel.response.get(0);
                        // Page 0 gets the active list and page 1 the expired list.
                        showCourses(courses.myCourses, courses.expired);
                        break;
                    // With null lists the two tab fragments decide what to show for no data.
                    case MyCoursesModel.NORESULT:
                        // No course at all: both tabs show their own empty message.
                        showCourses(null, null);
                        break;
                    // Any other status, including the ERROR mapped from a missing body, shows the
                    // error panel.
                    default:
                        showPanel(error);
                        break;
                }
            }

            // Network failures and replies Gson cannot parse both end here and show the
            // no-internet panel.
            @Override
            public void onFailure(Call<MyCoursesModel> call, Throwable t) {
                progressDialog.dismiss();
                // Same guard as in onResponse: no view work once the fragment has left its
                // activity.
                if (isAdded())
                    showPanel(noInternet);
            }
        });
    }

    /**
     * Shows the panel over the tabs; tapping it loads the courses again.
     */
    private void showPanel(LinearLayout panel) {
        // The panel stays visible until the next getMyCourses call hides it.
        panel.setVisibility(View.VISIBLE);
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads with a new progress dialog; getMyCourses hides this panel first.
                getMyCourses();
            }
        });
    }

    /**
     * Either list may be null, as in the NORESULT case; it is passed as is to the tab fragment.
     */
    private void showCourses(final List<MyCoursesModel.Response.MyCourse> activeCourses,
                             final List<MyCoursesModel.Response.Expired> expiredCourses) {
        // A new adapter builds new pages, so a reload shows the new lists.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are created on demand by the pager; position 0 is the Active tab, any
                // other position the Expired tab.
                if (position == 0)
                    return MyCoursesActiveFragment.newInstance(activeCourses);
                return MyCoursesExpiredFragment.newInstance(expiredCourses);
            }

            @Override
            public int getCount() {
                // Fixed at two pages: Active and Expired.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tab titles come from string resources, so they follow the app's language.
                return getString(position == 0 ? R.string.my_courses_tab_active : R.string.my_courses_tab_expired);
            }
        });
        // Called after setAdapter so the tabs are built from the new adapter's page titles.
        tabs.setupWithViewPager(pager);
    }

    /**
     * The client logs each request through LoggingInterceptor, and Gson turns the JSON replies
     * into the model classes.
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
