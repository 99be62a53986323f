/*
 * Home screen fragment: it loads an ads list and a home payload from a web service, then fills
 * three recycler sections and an auto-advancing ads pager. onCreate stores a load timestamp and
 * counts launches. On one launch in the cycle it asks the server for the latest version and may
 * offer an update; on the others it may ask for a missing mobile number and send it in a profile
 * edit. onResume chooses between a full load, replaying cached models, or skipping work once after
 * a permission flag. Error and retry banners share one message area, and its timed hides run on a
 * main-thread Handler created in initialize.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.internal.LinkedTreeMap;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.NewHomeModel;
import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.model.ShowAdsModel;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MyCoursesActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.NotificationActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.SearchActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.StartActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.SuperCategoriesActivity;
import com.mirorex.sundaram.eclassonline.ui.adapters.CourseViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.ui.adapters.SuperCategoriesDetailViewHolder;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.CustomPagerServiceAdapter;
import com.mirorex.sundaram.eclassonline.utils.DateUtils;
import com.mirorex.sundaram.eclassonline.utils.DialogButtonsListener;
import com.mirorex.sundaram.eclassonline.utils.HackyViewPager;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.ViewPagerScroller;
import com.mirorex.sundaram.eclassonline.utils.WebService;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;
import me.toptas.fancyshowcase.listener.DismissListener;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fragment shown inside HomeActivity; setupToolbar and loadHomeScreenNew cast its host and context
 * to AppCompatActivity and HomeActivity.
 */
public class HomeFragment extends Fragment {

    public static final int API_VERSION = 5;
    /**
     * How long showMessage keeps the banner up before hideMessage runs: 3000 ms.
     */
    private final int ERROR_TIMEOUT_MS = 3000;
    /**
     * Screen name passed to trackScreen in onStart.
     */
    final String TITLE = "Home";
    /**
     * Auto-scroll period for the ads pager. The timer first fires after half of it (5000 ms), then
     * every 10000 ms.
     */
    private static final int ADS_DELAY_MS = 10000;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
    @BindView(R.id.rv_superCategoryDetails)
    RecyclerView rvSuperCategoryDetails;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.rv_superCategory)
    RecyclerView rvSuperCategory;
    @BindView(R.id.tv_superCategory_view_all)
    TextView tvSuperCategoryViewAll;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.rv_my_courses)
    RecyclerView rvMyCourses;
    @BindView(R.id.tv_my_view_all)
    TextView tvMyViewAll;
    @BindView(R.id.tv_popular_courses_empty)
    TextView tvPopularCoursesEmpty;
    @BindView(R.id.tv_my_courses_empty)
    TextView tvMyCoursesEmpty;
    @BindView(R.id.ll_my_courses)
    LinearLayout llMyCourses;
    @BindView(R.id.ll_pop_courses)
    LinearLayout llPopCourses;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.ads_placeholder)
    ImageView adsPlaceholder;
    @BindView(R.id.vp_ads_home_fragment)
    HackyViewPager adsViewPager;
    @BindView(R.id.circle_indicator)
    CirclePageIndicator circleIndicator;
    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_viewPager)
    RelativeLayout rlViewPager;
    @BindView(R.id.rl_main_content)
    RelativeLayout rlMainContent;
    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;

    /**
     * Set from preferences by loadHomeScreenNew; the profile edit in updateMobileNo sends whatever
     * userId that method stored last.
     */
    private String userId, token;
    /**
     * Built once by getWebService and reused; getWebServiceNewHome builds a separate client on
     * every call instead.
     */
    private WebService webService;
    /**
     * Last home payload, also copied into Constants.HOME_MODEL so a later load can reuse it.
     */
    private NewHomeModel homeModel;
    private EClassApplication eClassApplication;
    /**
     * Ad count taken when the timer starts; the timer's position counter wraps back to 0 when it
     * reaches this value.
     */
    private int NUM_PAGES;
    private ShowAdsModel adsModel;
    /**
     * Created in initialize on the main thread; showMessage posts its timed hides here, and
     * onPause removes runnable from it.
     */
    private Handler defaultHandler;
    /**
     * Pager position shared by the page-change listener and the two auto-scroll runnables.
     */
    private int curImagePosition;
    private CustomPagerServiceAdapter mCustomPagerAdapter;
    private List<String> imageUrls, actionUrls;
    private Thread adsThread;
    /**
     * Timer behind autoScrollAdsUsingThread; any earlier timer is cancelled before a new one is
     * made, and onDestroyView cancels it.
     */
    private Timer swipeTimer;
    /**
     * Set only by autoScrollAdsUsingHandler; onPause removes it from defaultHandler.
     */
    private Runnable runnable;
    /**
     * JSON body with the course token, rebuilt on every loadHomeScreenNew call.
     */
    private RequestBody courseTokenBody;
    /**
     * False from onCreate until the first onPause sets it true; onResume uses it to pick a first
     * load or a reload.
     */
    private boolean isHomeReloading;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the given message in the argument bundle under "serverMessage".
     */
    public static HomeFragment newInstance(String serverMessage) {
        Bundle args = new Bundle();
        args.putString("serverMessage", serverMessage);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the current time as the last home load, then runs the launch counter that chooses
     * between the version check and the mobile-number prompt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the time of when the home was reloaded
        SharedPrefUtils.put(getContext(), Constants.LAST_HOME_LOADING_TIME, String.valueOf(Calendar.getInstance().getTimeInMillis()));

        // Initialize request for home reloading with false
        isHomeReloading = false;

        // Launch counter. Starting from 0, the next launches store 1 through 5; the launch that
        // reads 5 runs the version check and, if a version arrives, writes 0. From 0, that is one
        // check every sixth launch, and that launch skips the mobile prompt.
        int launchNumber = SharedPrefUtils.getInt(getContext(), "launchNumber");
        if (launchNumber == 5){
            new VersionChecker(new VersionListener() {
                @Override
                public void versionReceived(String latestAppVersion)
                {
                    try
                    {
                        // Any exception from this lookup is caught and logged, and the counter is
                        // still reset below.
                        String currentAppVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                        Log.d("HomeFrag", "version " + latestAppVersion + " currentVersion: " + currentAppVersion);

                        // Plain string inequality, so any difference triggers the popup, whether
                        // the server's version is newer or older. For example, "1.2" against
                        // "1.2.0" counts as different.
                        if (!latestAppVersion.equals(currentAppVersion)) {
                            showUpdateVersionPopUp();
                            Log.d("versionUpdate", "initialize: equal" + latestAppVersion + "/" + currentAppVersion);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The reset happens only inside this callback. VersionChecker calls it only
                    // for a success reply with a non-empty version; otherwise the counter stays at
                    // 5 and the check repeats on the next launch.
                    SharedPrefUtils.put(getContext(), "launchNumber", 0);
                }
            }).execute();
        }else {
            // Not a check launch: advance the counter and store it.
            launchNumber++;
            SharedPrefUtils.put(getContext(), "launchNumber", launchNumber);
            // The mobile prompt only runs on launches that don't check the version.
            updateMobileNo();
        }
    }

    /**
     * Prompts only when the stored number is a non-null empty string; a null preference or any
     * stored number skips the dialog. The dialog can't be cancelled, and only a server response
     * dismisses it.
     */
    private void updateMobileNo() {

        String savedMobileNumber = SharedPrefUtils.getString(getContext(), "mobileNumber");
        if (savedMobileNumber != null) {
            if (savedMobileNumber.equals("")) {

                View dialogView = getLayoutInflater().inflate(R.layout.dialog_mobile, null);
                TextInputEditText etMobile = dialogView.findViewById(R.id.et_mobile_no);
                TextView tvDoneBtn = dialogView.findViewById(R.id.tv_done_btn);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(dialogView);
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                dialog.show();

                tvDoneBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The empty case is checked first so it gets its own error text instead of
                        // the length error.
                        if (etMobile.getText().toString().trim().equals("")) {
                            etMobile.setError("Enter Mobile no. Please!");
                            etMobile.requestFocus();
                            return;
                        }

                        // Exactly 10 characters are required. This length is measured on the
                        // trimmed text, as is the empty check above.
                        if (!(etMobile.getText().toString().trim().length() == 10)) {
                            etMobile.setError("Invalid Mobile no.!");
                            etMobile.requestFocus();
                            return;
                        }
                        // Non-cancelable progress dialog; both callbacks dismiss it.
                        final ProgressDialog progressDialog = UIUtils.createProgressDialog(getContext(), false);
                        progressDialog.show();

                        // The other profile fields are read back from preferences and sent again
                        // unchanged, so only the mobile number differs. The eighth argument is the
                        // fixed string "1".
                        String firstName = SharedPrefUtils.getString(getContext(), "firstName");
                        String lastName = SharedPrefUtils.getString(getContext(), "lastName");
                        final String mobileNumber = etMobile.getText().toString().trim();
                        String cityId = SharedPrefUtils.getString(getContext(), "cityId");
                        String stateId = SharedPrefUtils.getString(getContext(), "stateId");
                        String schoolName = SharedPrefUtils.getString(getContext(), "schoolName");
                        String dob = SharedPrefUtils.getString(getContext(), "dob");
                        String standard = SharedPrefUtils.getString(getContext(), "standard");
                        // This local token shadows the token field for the request below.
                        String token = SharedPrefUtils.getString(getContext(), "token");

                        // Uses the cached BASE_URL client from getWebService.
                        getWebService().editProfile(firstName, lastName, mobileNumber, userId, token,
                                cityId, stateId, String.valueOf(1), schoolName, dob, standard).enqueue(new Callback<ServerModel>() {
                            @Override
                            public void onResponse(Call<ServerModel> call, Response<ServerModel> response) {
                                progressDialog.dismiss();

                                // Any response that reaches here closes the entry dialog, whether
                                // the server accepts the number or not.
                                if (dialog != null)
                                    if (dialog.isShowing())
                                        dialog.dismiss();

                                ServerModel serverModel = response.body();
                                if (serverModel != null) {
                                    Log.d("PasswordUpdate", "onClick: request message : " + serverModel.message);
                                    // Storing the number on success makes later updateMobileNo
                                    // calls skip the dialog, because the saved value is no longer
                                    // empty.
                                    if (serverModel.getStatus().equals("success")) {
                                        if (!mobileNumber.isEmpty()) {
                                            SharedPrefUtils.put(getContext(), "mobileNumber", mobileNumber);
                                        }
                                    } else {
                                        // Server rejection: the message auto-hides after 3 s. The
                                        // preference stays empty, so the next launch that doesn't
                                        // check the version prompts again.
                                        showMessage(serverModel.message);
                                    }
                                } else {
                                    // Retrofit gives a null body for non-2xx replies; that case is
                                    // treated like no connection, and tapping retry opens a fresh
                                    // dialog.
                                    progressDialog.dismiss();
                                    dialog.dismiss();
                                    showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
                                        @Override
                                        public void run() {
                                            updateMobileNo();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<ServerModel> call, Throwable t) {
                                // On a transport failure the entry dialog stays open behind the
                                // banner, and tapping retry calls updateMobileNo again, which
                                // builds another dialog.
                                progressDialog.dismiss();
                                showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
                                    @Override
                                    public void run() {
                                        updateMobileNo();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here on every start, before onMyViewAllClicked can use it.
        eClassApplication = (EClassApplication) getActivity().getApplication();
        eClassApplication.trackScreen(TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.l_home_fragment, container, false);
        // Binds every @BindView field and the @OnClick handler to this view.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Reads fresh credentials into locals that shadow the fields. A failure is ignored, so the ads
     * placeholder stays visible.
     */
    private void getAds() {

        String userId = SharedPrefUtils.getString(getContext(), "userId");
        String token = SharedPrefUtils.getString(getContext(), "token");

        getWebService().getAds(userId, token).enqueue(new Callback<ShowAdsModel>() {
            @Override
            public void onResponse(Call<ShowAdsModel> call, Response<ShowAdsModel> response) {
                // The body is null for error replies; showAds checks for that.
                adsModel = response.body();
                showAds();
            }

            @Override
            public void onFailure(Call<ShowAdsModel> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the pager only when the cached ads model has status "success"; any other status
     * leaves it as it is. onResume also calls this to replay the cached model.
     */
    public void showAds() {

        if (adsModel != null) {
            switch (adsModel.getStatus()) {
                case "success":
                    // Both lists come from the same response in the same order, so image i pairs
                    // with action i.
                    imageUrls = getImageUrls(adsModel.response);
                    actionUrls = getActionUrls(adsModel.response);
                    initializeDummyAdsPager(imageUrls, actionUrls, adsModel.response);
                    break;
            }
        }
    }

    /**
     * ButterKnife binds this to the "view all" link; it logs an analytics event, then opens
     * MyCoursesActivity.
     */
    @OnClick(R.id.tv_my_view_all)
    public void onMyViewAllClicked(View view) {
        eClassApplication.trackEvent("ViewAllCourses",
                "HomeMCViewAllClicked",
                "MCScreenLaunched");
        Intent intent = new Intent(getActivity(), MyCoursesActivity.class);
        startActivity(intent);
    }

    /**
     * Needs defaultHandler, so it only works after initialize. Each call posts its own hide and
     * earlier hides stay queued. For example, message A at 0 s and B at 2 s: the banner disappears
     * at 3 s, when A's hide fires.
     */
    public void showMessage(String message) {
        rlErrorMessage.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(message);
        defaultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMessage();
            }
        }, ERROR_TIMEOUT_MS);
    }

    /**
     * Also hides the retry button, so a pending hide from showMessage closes a banner shown by
     * showNoInternetMessage too.
     */
    private void hideMessage() {
        rlErrorMessage.setVisibility(View.GONE);
        tvTryAgain.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has bound the views, which initialize and setupToolbar touch.
        initialize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hands configuration changes to UIUtils.reload on the host activity.
        UIUtils.reload(getActivity());
    }

    private void initialize() {

        setupToolbar();
        // A no-argument Handler attaches to the current thread's looper. This runs on the main
        // thread, so the posted hides may touch views.
        defaultHandler = new Handler();

        // Show the pending message left by StartActivity
        if (StartActivity.message != null) {
            showMessage(StartActivity.message);
            // StartActivity.message is static. Clearing it makes it show once, not on every later
            // fragment instance.
            StartActivity.message = null;
        }

        tvSuperCategoryViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SuperCategoriesActivity.class));
            }
        });

        ivNotifIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NotificationActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Shows a blocking progress dialog, builds text bodies from the stored credentials plus a JSON
     * course-token body, then reuses the cached model or asks the V2 endpoint.
     */
    private void loadHomeScreenNew() {
        //Progress dialog
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(getActivity(), false);
        progressDialog.show();

        userId = SharedPrefUtils.getString(getContext(), "userId");
        token = SharedPrefUtils.getString(getContext(), "token");

        RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody tokenBody = RequestBody.create(MediaType.parse("text/plain"), token);
        try {
            // If the host isn't a HomeActivity, or the token is null so toString throws, the catch
            // sends an empty JSON body, the same as the else branch.
            if (((HomeActivity) getContext()).returnCourseToken().toString() != null) {
                courseTokenBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        ((HomeActivity) getContext()).returnCourseToken().toString());
            } else {
                courseTokenBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
            }
        } catch (Exception e) {
            courseTokenBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        }

        // Skips the network when a cached model exists and Constants.IS_FIRST_TIME is true.
        if (Constants.HOME_MODEL != null && Constants.IS_FIRST_TIME) {
            homeModel = Constants.HOME_MODEL;
            progressDialog.dismiss();
            showHomeData();
        } else {

            getWebServiceNewHome().homeScreenNew(userIdBody, tokenBody, courseTokenBody)
                    .enqueue(new Callback<NewHomeModel>() {
                        @Override
                        public void onResponse(Call<NewHomeModel> call, Response<NewHomeModel> response) {
                            progressDialog.dismiss();
                            // A null body from an error reply is cached as well; showHomeData's
                            // catch then logs the failure.
                            homeModel = response.body();
                            Constants.HOME_MODEL = homeModel;
                            showHomeData();
                        }

                        @Override
                        public void onFailure(Call<NewHomeModel> call, Throwable t) {
                            progressDialog.dismiss();
                            // The whole no-internet view works as the retry button.
                            noInternet.setVisibility(View.VISIBLE);
                            noInternet.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadHomeScreenNew();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Reads the response list by position: index 0 holds super-category details, 1 the
     * super-category list and 2 my courses. While Constants.IS_FIRST_TIME is true, only section 2
     * is rebound, and the visibility of the main, error and no-internet views is left as it is.
     */
    public void showHomeData() {
        try {
            switch (homeModel.getStatus()) {
                case "success":
                    if (!Constants.IS_FIRST_TIME) {

                        Log.d("HomeFragment: ", "Success");
                        rlMainContent.setVisibility(View.VISIBLE);
                        noInternet.setVisibility(View.GONE);
                        error.setVisibility(View.GONE);

                        // An empty list hides the recycler; otherwise a SimpleAdapter binds each
                        // item with the given row layout and view-holder class.
                        if (homeModel.response.get(0).superCategoryDetail.isEmpty()) {
                            rvSuperCategoryDetails.setVisibility(View.GONE);
                        } else {
                            rvSuperCategoryDetails.setAdapter(new SimpleAdapter(R.layout.l_single_supercategory_detail,
                                    homeModel.response.get(0).superCategoryDetail, getActivity(), SuperCategoriesDetailViewHolder.class));
                        }
                        if (homeModel.response.get(1).superCategoryList.isEmpty()) {
                            rvSuperCategory.setVisibility(View.GONE);
                        } else {
                            rvSuperCategory.setAdapter(new SimpleAdapter(R.layout.l_single_course_view,
                                    homeModel.response.get(1).superCategoryList, getActivity(), CourseViewHolder.class));
                        }
                    }
                    // Unlike the two sections above, this one switches both ways between the list
                    // and the empty text, and shows the "view all" link only when there are
                    // courses.
                    if (homeModel.response.get(2).myCourses.isEmpty()) {
                        rvMyCourses.setVisibility(View.GONE);
                        tvMyCoursesEmpty.setVisibility(View.VISIBLE);
                        tvMyViewAll.setVisibility(View.GONE);
                    } else {
                        rvMyCourses.setVisibility(View.VISIBLE);
                        tvMyCoursesEmpty.setVisibility(View.GONE);
                        tvMyViewAll.setVisibility(View.VISIBLE);
                        rvMyCourses.setAdapter(new SimpleAdapter(R.layout.l_single_course_view,
                                homeModel.response.get(2).myCourses, getActivity(), CourseViewHolder.class));
                    }
                    break;
                // An "error" status shows a clickable error view that reloads; any other unmatched
                // status changes nothing here.
                case "error":
                    error.setVisibility(View.VISIBLE);
                    error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadHomeScreenNew();
                        }
                    });
                    break;
            }
            // The tour runs whenever the "app_tour" preference is true, whatever the status was.
            // It highlights the ads pager; on dismiss it continues with the first detail row's own
            // tour, if that row is visible and laid out.
            if (SharedPrefUtils.getBoolean(getActivity(), "app_tour")) {
                new FancyShowCaseView.Builder(getActivity())
                        .title("Advertisements")
                        .focusShape(FocusShape.ROUNDED_RECTANGLE)
                        .focusOn(rlViewPager)
                        .dismissListener(new DismissListener() {
                            @Override
                            public void onDismiss(String id) {
                                if (rvSuperCategoryDetails.getVisibility() == View.VISIBLE) {
                                    SuperCategoriesDetailViewHolder viewHolder = (SuperCategoriesDetailViewHolder) rvSuperCategoryDetails.findViewHolderForAdapterPosition(0);
                                    if (viewHolder != null)
                                        viewHolder.showAppTour(getActivity());

                                }
                            }

                            @Override
                            public void onSkipped(String id) {

                            }
                        })
                        .build()
                        .show();
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
    }

    /**
     * The positive button opens the app's store page through a market URI. If no app handles that
     * URI, it opens the web page instead. The negative button does nothing.
     */
    private void showUpdateVersionPopUp() {

        DialogButtonsListener dialogButtonsListener = new DialogButtonsListener() {
            @Override
            public void onPositiveButtonPress() {

                final String appPackageName = getActivity().getPackageName();

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }

            @Override
            public void onNegativeButtonPress() {

            }
        };
        UIUtils.buildAlertDialog(getContext(),
                getString(R.string.update_version),
                getString(R.string.update_version_pop_up),
                getString(R.string.download),
                false,
                dialogButtonsListener
        ).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setupToolbar() {

        // Setting toolbar elements
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        title.setText(getString(R.string.home));
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

        ivNotifIcon.setVisibility(View.VISIBLE);
        ivMenuIcon.setVisibility(View.VISIBLE);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openDrawer();
            }
        });
    }

    /**
     * Three paths. If the permission flag is set, it is cleared and nothing loads on this resume.
     * On the first resume, ads and home both load. On later resumes, a new purchase since the
     * stored time triggers a home reload and a new timestamp; otherwise the cached models are
     * replayed. Ads are only fetched on the first path.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (SharedPrefUtils.getBoolean(getContext(), "rqPermissionPhoneState")) {
            SharedPrefUtils.put(getContext(), "rqPermissionPhoneState", false);
        } else {
            // Load Home
            if (isHomeReloading) {

                if (DateUtils.isNewPurchaseMade(getContext(), Constants.LAST_HOME_LOADING_TIME)) {
                    loadHomeScreenNew();
                    SharedPrefUtils.put(getContext(), Constants.LAST_HOME_LOADING_TIME, String.valueOf(Calendar.getInstance().getTimeInMillis()));

                } else {
                    if (adsModel != null)
                        showAds();

                    if (homeModel != null)
                        showHomeData();
                }

            } else {
                getAds();
                loadHomeScreenNew();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the handler-based scroller if it was started; the timer-based one keeps running
        // until onDestroyView.
        defaultHandler.removeCallbacks(runnable);

        // Every resume after this takes the reload path.
        isHomeReloading = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        adsThread = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer so it posts no more page changes once the view is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
    }

    /**
     * Each call builds a new adapter and adds another page-change listener to the same pager;
     * every listener writes the same position field. It then swaps in the custom scroller, hides
     * the placeholder and restarts the timer.
     */
    private void initializeDummyAdsPager(List<String> imageUrls, List<String> actionUrls, List<ShowAdsModel.Response> response) {
        this.imageUrls = imageUrls;
        this.actionUrls = actionUrls;

        mCustomPagerAdapter = new CustomPagerServiceAdapter(getActivity(), imageUrls, actionUrls, response);
        adsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the shared position in step with swipes as well as programmatic page
                // changes.
                curImagePosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        adsViewPager.setAdapter(mCustomPagerAdapter);
        circleIndicator.setViewPager(adsViewPager);

        // Auto scrolling code
        setCustomScrollForAdsPager();
        adsPlaceholder.setVisibility(View.GONE);
        autoScrollAdsUsingThread();
    }

    /**
     * Handler-driven scroller. It wraps to 0 after the last index and re-posts itself every 10000
     * ms. With three ads, starting from 0, it shows pages 1, 2, 0, 1 and so on. onPause removes it
     * through the runnable field.
     */
    private void autoScrollAdsUsingHandler() {
        runnable = new Runnable() {
            @Override
            public void run() {
                Log.d("HomeFragment: ", "Current Ad page position -> " + curImagePosition);
                if (curImagePosition == (imageUrls.size() - 1)) {
                    curImagePosition = 0;
                    adsViewPager.setCurrentItem(curImagePosition, true);
                } else {
                    adsViewPager.setCurrentItem(++curImagePosition, true);
                }
                defaultHandler.postDelayed(this, ADS_DELAY_MS);
            }
        };
        curImagePosition = 0;
        defaultHandler.postDelayed(runnable, ADS_DELAY_MS);
    }

    /**
     * TimerTask runs on the timer's own thread, so it only posts Update to a Handler made on the
     * calling main thread, where pager calls are allowed.
     */
    private void autoScrollAdsUsingThread() {
        NUM_PAGES = imageUrls.size();

        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // With three ads, NUM_PAGES is 3; when the counter reaches 3 it is reset to 0
                // before the next page is set.
                if (curImagePosition == NUM_PAGES) {
                    curImagePosition = 0;
                }
                adsViewPager.setCurrentItem(curImagePosition++, true);
            }
        };

        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, ADS_DELAY_MS / 2, ADS_DELAY_MS);
    }

    /**
     * Uses reflection to replace ViewPager's private mScroller field with a ViewPagerScroller, so
     * smooth scrolls use its timing. If the field can't be found or set, the error is logged and
     * the default scroller stays.
     */
    private void setCustomScrollForAdsPager() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(adsViewPager.getContext());
            mScroller.set(adsViewPager, scroller);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
            Log.e("HomeFragment", "setCustomScrollForAdsPager: ");
        }
    }

    public List getDummyItems() {
        // A new mutable list of ten copies of "Hello" on each call.
        return new ArrayList<>(Collections.nCopies(10, "Hello"));
    }

    /**
     * Builds the BASE_URL client once, with request logging, a Gson converter and read and connect
     * timeouts of 10000 seconds.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .readTimeout(10000, TimeUnit.SECONDS)
                    .connectTimeout(10000, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

    /**
     * Builds a new OkHttpClient and Retrofit for BASE_URL_V2 on every call, with the same
     * interceptor and timeouts. The home and latest-version requests both use it.
     */
    private WebService getWebServiceNewHome() {
        OkHttpClient okHttpClient1 = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .readTimeout(10000, TimeUnit.SECONDS)
                .connectTimeout(10000, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit1 = new Retrofit.Builder()
                .baseUrl(WebService.BASE_URL_V2)
                .client(okHttpClient1)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit1.create(WebService.class);
    }

    /**
     * One entry per ad, in response order, so indexes match getActionUrls.
     */
    public List<String> getImageUrls(List<ShowAdsModel.Response> response) {
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < response.size(); i++) {
            imageUrls.add(response.get(i).adImageUrl);
        }
        return imageUrls;
    }

    /**
     * Same size and order as getImageUrls, so page i's action is entry i.
     */
    public List<String> getActionUrls(List<ShowAdsModel.Response> response) {
        List<String> actionUrls = new ArrayList<>();
        for (int i = 0; i < response.size(); i++) {
            actionUrls.add(response.get(i).adActionUrl);
        }
        return actionUrls;
    }

    /**
     * Unlike showMessage, this schedules no hide. The banner and its retry button stay visible
     * until hideMessage runs, and tapping retry doesn't hide them.
     */
    private void showNoInternetMessage(String message, final Runnable runnable) {
        rlErrorMessage.setVisibility(View.VISIBLE);
        tvTryAgain.setVisibility(View.VISIBLE);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
        tvErrorMessage.setText(message);
    }

    /**
     * Receives the non-empty latest version string from VersionChecker.
     */
    interface VersionListener {
        void versionReceived(String latestAppVersion);

    }

    /**
     * Inner class, so execute can use the fragment's getWebServiceNewHome. It runs asynchronously
     * and calls the listener at most once.
     */
    public class VersionChecker {
        private VersionListener versionListener;

        public VersionChecker(VersionListener versionListener) {
            this.versionListener = versionListener;
        }

        public void execute() {

            // The reply is read as a generic Gson map: a "status" string and a "response" list
            // whose first map holds "version".
            getWebServiceNewHome().latestVersion().enqueue(new Callback<LinkedTreeMap>() {
                @Override
                public void onResponse(Call<LinkedTreeMap> call, Response<LinkedTreeMap> response) {
                    // A null body, a missing key, a wrong type or an empty list all throw here;
                    // the catch logs it and the listener isn't called.
                    try {
                        LinkedTreeMap treeMap = response.body();
                        Log.d("HomeFragment", "latestVersion WS response -> " + treeMap.get("response"));

                        if (((String) treeMap.get("status")).equalsIgnoreCase("success")) {
                            List<LinkedTreeMap> responseArray = (List<LinkedTreeMap>) treeMap.get("response");
                            String appVersion = (String) responseArray.get(0).get("version");

                            if (appVersion != null) {
                                if (!appVersion.isEmpty()) {
                                    Log.d("latestVersion", appVersion);
                                    versionListener.versionReceived(appVersion);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<LinkedTreeMap> call, Throwable t) {
                    // Failures are only logged, so the launch counter stays at 5.
                    Log.d("HomeFragment", "latestVersion WS error -> " + t);
                }
            });
        }
    }
}
