/*
 * Shows one course's About and Subjects tabs from a server fetch, and answers the tab fragments
 * through its public getters. Each load stamps its time, requests the details, keeps the first
 * response entry's About and subjects, publishes the course to Constants.SHARE_COURSE_OBJECT and
 * builds a fresh pager. A failed load shows a retry panel instead. onResume starts a new load when
 * a newer purchase has been made. Google Play purchases go through CourseBuyActivity.buyOnPlay,
 * and the returned helper is held so it can be disposed before another purchase starts and when
 * the screen is destroyed.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import com.mirorex.sundaram.eclassonline.appPurchase.IabHelper;
import com.mirorex.sundaram.eclassonline.model.CourseDetailsModel;
import com.mirorex.sundaram.eclassonline.ui.fragments.CourseDetailsAboutFragment;
import com.mirorex.sundaram.eclassonline.ui.fragments.CourseDetailsSubjectsFragment;
import com.mirorex.sundaram.eclassonline.ui.interfaces.ICourseDetails;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.DateUtils;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One course in two tabs, About and Subjects. The caller gives the course as the extras
 * "courseId", "courseName", "courseImageUrl", "coursePrice3/6/12" and "isBought", and may name
 * the tab to open with "curItem". The tabs read the course details this screen fetches.
 */
public class CourseDetailsActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.error)
    LinearLayout error;

    /**
     * Null until a load succeeds with a non-empty About list; while it is null, the name, price
     * and bought getters fall back to the intent extras.
     */
    private CourseDetailsModel.Response.About courseInfo;
    /**
     * Null until the first successful load. A failed reload leaves the previous list in place.
     */
    private List<CourseDetailsModel.Response.Subject> courseSubjects;
    private Typeface urdu;
    /**
     * Billing helper of the latest purchase started from this screen, or null once it has been
     * disposed.
     */
    private IabHelper mHelper;
    /**
     * Built lazily and kept per activity. It targets WebService.BASE_URL, whereas the buy screen's
     * shared client uses BASE_URL_V2.
     */
    private WebService webService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPrefUtils.getString(this, "selectedLanguage").equals("hi"))
            UIUtils.changeLanguage(this, "hi");
        setContentView(R.layout.activity_course_details);
        ButterKnife.bind(this);
        setupToolbar();
        // Without "curItem" the screen opens on tab 0, About.
        getCourseDetails(getIntent().getIntExtra("curItem", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A purchase made since the details were loaded (buy screen, promo code, Play) changes what
        // they show, so they are loaded again on the same tab.
        if (DateUtils.isNewPurchaseMade(this, Constants.LAST_COURSE_DETAILS_LOADING_TIME))
            getCourseDetails(pager.getCurrentItem());
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(getIntent().getStringExtra("courseName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getCourseDetails(final int tab) {
        // Stored before the request is sent, so this load's start time is the moment onResume
        // compares new purchases against.
        SharedPrefUtils.put(this, Constants.LAST_COURSE_DETAILS_LOADING_TIME,
                String.valueOf(Calendar.getInstance().getTimeInMillis()));
        // Both panels are hidden so that a retry, or a reload from onResume, starts with no error
        // showing.
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
        progressDialog.show();
        getWebService().getCourseDetails(SharedPrefUtils.getString(this, "userId"),
                SharedPrefUtils.getString(this, "token"), getIntent().getStringExtra("courseId"))
                .enqueue(new Callback<CourseDetailsModel>() {
                    @Override
                    public void onResponse(Call<CourseDetailsModel> call, Response<CourseDetailsModel> response) {
                        progressDialog.dismiss();
                        CourseDetailsModel detailsModel = response.body();
                        // Success needs a body, the SUCCESS status and at least one response
                        // entry. Only the first entry is used.
                        if (detailsModel != null && detailsModel.getStatus().equals(CourseDetailsModel.SUCCESS)
                                && !detailsModel.response.isEmpty()) {
                            CourseDetailsModel.Response details = detailsModel.response.get(0);
                            // An empty About list sets courseInfo back to null, so the getters
                            // read the extras again and shareCourse leaves the shared course as it
                            // was.
                            courseInfo = details.about.isEmpty() ? null : details.about.get(0);
                            courseSubjects = details.subjects;
                            shareCourse();
                            showTabs(tab);
                        } else {
                            // The server's message replaces the error text only when one is sent;
                            // otherwise the panel keeps whatever text it already had.
                            if (detailsModel != null && detailsModel.message != null)
                                tvError.setText(detailsModel.message);
                            // The requested tab is passed along so that a retry reopens the same
                            // tab.
                            showPanel(error, tab);
                        }
                    }

                    @Override
                    public void onFailure(Call<CourseDetailsModel> call, Throwable t) {
                        progressDialog.dismiss();
                        // Any transport failure, such as no connection, shows the no-internet
                        // panel rather than the error panel.
                        showPanel(noInternet, tab);
                    }
                });
    }

    /**
     * Shows the panel over the tabs; tapping it loads the details again.
     */
    private void showPanel(LinearLayout panel, final int tab) {
        panel.setVisibility(View.VISIBLE);
        // Each call sets a new listener. The panel is hidden again at the start of
        // getCourseDetails, so one tap starts exactly one reload.
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCourseDetails(tab);
            }
        });
    }

    private void showTabs(int tab) {
        // A new adapter builds new pages, so a reload shows the new details.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // With getCount at 2, position 0 is About and any other position is Subjects.
                if (position == 0)
                    return CourseDetailsAboutFragment.newInstance();
                return CourseDetailsSubjectsFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.course_details_tab_about : R.string.course_details_tab_subjects);
            }
        });
        // The tab labels come from getPageTitle.
        tabs.setupWithViewPager(pager);
        // ViewPager clamps an out-of-range index, so a "curItem" of 5 opens Subjects.
        pager.setCurrentItem(tab);
    }

    /**
     * Hands this course to the screens opened from it: the buy screen reads the shared course, and
     * bookmarks made in its videos keep its expiry.
     */
    private void shareCourse() {
        // Without About data, Constants.expireOn, courseMedium and the shared course all keep
        // their earlier values.
        if (courseInfo == null)
            return;
        // The shared object captures this load's About, so it keeps those values even after a
        // later load replaces courseInfo.
        final CourseDetailsModel.Response.About course = courseInfo;
        Constants.expireOn = course.expireOn;
        Constants.courseMedium = course.courseCategoryName;
        Constants.SHARE_COURSE_OBJECT = new ICourseDetails() {
            @Override
            public String getCourseName() {
                return course.courseName;
            }

            @Override
            public String getCourseID() {
                return course.courseId;
            }

            @Override
            public String getCategoryName() {
                return course.courseCategoryName;
            }

            @Override
            public String getImgUrl() {
                // The image URL is taken from the caller's extra each time this is called.
                return getIntent().getStringExtra("courseImageUrl");
            }

            @Override
            public String getCoursePrice3() {
                return course.coursePrice3;
            }

            @Override
            public String getCoursePrice6() {
                return course.coursePrice6;
            }

            @Override
            public String getCoursePrice12() {
                return course.coursePrice12;
            }
        };
    }

    /**
     * The loaded About data of the course, or null before it is loaded or when the server has none.
     */
    public CourseDetailsModel.Response.About getCourseInfo() {
        return courseInfo;
    }

    public List<CourseDetailsModel.Response.Subject> getCourseSubjects() {
        return courseSubjects;
    }

    public String courseName() {
        String courseName = getIntent().getStringExtra("courseName");
        // The extra takes precedence. If the caller sent no "courseName" and the loaded name is
        // "Algebra", this returns "Algebra"; if neither exists, it returns null.
        return courseName == null && courseInfo != null ? courseInfo.courseName : courseName;
    }

    public String coursePrice3() {
        String price = getIntent().getStringExtra("coursePrice3");
        return price == null && courseInfo != null ? courseInfo.coursePrice3 : price;
    }

    public String coursePrice6() {
        String price = getIntent().getStringExtra("coursePrice6");
        return price == null && courseInfo != null ? courseInfo.coursePrice6 : price;
    }

    public String coursePrice12() {
        String price = getIntent().getStringExtra("coursePrice12");
        return price == null && courseInfo != null ? courseInfo.coursePrice12 : price;
    }

    /**
     * Once the details are loaded the server's answer decides (a free course, or one with an
     * expiry date, is bought); before that the caller's "isBought" extra.
     */
    public boolean isBought() {
        // isFree "1" counts as bought even with an empty expiry. With isFree "0" and expireOn "",
        // the course is not bought, even when the extra said true.
        if (courseInfo != null)
            return "1".equals(courseInfo.isFree) || (courseInfo.expireOn != null && !courseInfo.expireOn.isEmpty());
        return getIntent().getBooleanExtra("isBought", false);
    }

    /**
     * The Urdu typeface, read from the assets once and shared by the tabs.
     */
    public Typeface urduFont() {
        // The font is read from the assets on the first call and the same Typeface is reused after
        // that.
        if (urdu == null)
            urdu = Typeface.createFromAsset(getAssets(), "fonts/urdu.TTF");
        return urdu;
    }

    /**
     * Buys the course's plan of the given months through Google Play.
     */
    public void makeInAppPurchase(int courseId, int duration, String courseName) {
        // The previous helper is disposed first, so an earlier purchase flow reports nothing after
        // it has been replaced. No done callback is passed, so a recorded purchase reaches this
        // screen only through the reload check in onResume.
        disposeBilling();
        // "StandardBuyNowGooglePlay" is the analytics action logged once billing setup succeeds.
        mHelper = CourseBuyActivity.buyOnPlay(this, courseId, duration, courseName, "StandardBuyNowGooglePlay", null);
    }

    private void disposeBilling() {
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The helper is disposed before the activity goes away, so a purchase still in progress
        // reports nothing more to this screen.
        disposeBilling();
        super.onDestroy();
    }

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
