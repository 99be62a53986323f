/*
 * Lists the courses of one super category, whose id and name arrive as intent extras. onCreate
 * binds the views, puts the name in the toolbar and queues the fetch. The Retrofit callback then
 * fills the list from the first entry of the reply, or shows the error, no-results or no-internet
 * panel, each of which repeats the fetch when tapped. Each fetch, first or retry, builds its own
 * client and shows its own progress dialog. The dialog and the call live only in locals of that
 * fetch.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.NewHomeModel;
import com.mirorex.sundaram.eclassonline.model.SuperCategoriesCoursesModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.HorizontalCourseViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SuperCategoryCoursesActivity extends BaseActivity {
    final String TITLE = "AllCourses";
    /**
     * Adapter of the most recent successful fetch; each success replaces it.
     */
    private SimpleAdapter adapter;
    private List<NewHomeModel.Response.SuperCategoryDetail.Course> coursesList;
    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_notif_icon)
    android.widget.ImageView ivNotifIcon;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
    @BindView(R.id.rv_superCategoryCourses)
    RecyclerView rvSuperCategoryCourses;
    @BindView(R.id.activity_super_category_courses)
    RelativeLayout activitySuperCategoryCourses;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_category_courses);
        ButterKnife.bind(this);
        // The title comes from the intent before the fetch is queued; the reply is handled later
        // through the callback.
        setupToolbar();
        getCourses();
    }

    private void getCourses() {
        // Each call, including every retry, creates and shows a new dialog. Only the callbacks of
        // this same call dismiss it.
        ProgressDialog loginProgressDialog = UIUtils.createProgressDialog(this, false);
        loginProgressDialog.show();
        // The super category id is read from the "superCategoryId" extra on every call, so retries
        // ask for the same category. User id and token come from shared preferences.
        Call<SuperCategoriesCoursesModel> coursesModelCall = getWebservice().getSuperCategoryCourses(SharedPrefUtils.getString(this, "userId"), SharedPrefUtils.getString(this, "token"), getIntent().getStringExtra("superCategoryId"));
        coursesModelCall.enqueue(new Callback<SuperCategoriesCoursesModel>() {
            @Override
            public void onResponse(Call<SuperCategoriesCoursesModel> call, Response<SuperCategoriesCoursesModel> response) {
                loginProgressDialog.dismiss();
                SuperCategoriesCoursesModel coursesModel = response.body();
                // A null body, which Retrofit returns for a non-2xx reply, is handled as the
                // "error" status. Any other status value matches no case and leaves the views as
                // they were.
                String status = coursesModel == null ? "error" : coursesModel.getStatus();
                switch (status) {
                    case "success":
                        // A panel left by an earlier failed try would cover the list.
                        noInternet.setVisibility(View.GONE);
                        error.setVisibility(View.GONE);
                        noResults.setVisibility(View.GONE);
                         // Only the first element of the reply's response list is used; its
                         // courses become rows built from the horizontal course layout and view
                         // holder. With an empty response list, get(0) throws
                         // IndexOutOfBoundsException.
                         adapter = new SimpleAdapter(R.layout.l_single_horizontal_course_view, coursesModel.response.get(0).courses,SuperCategoryCoursesActivity.this, HorizontalCourseViewHolder.class);
                        // A new layout manager and adapter are set on each success, so a retry
                        // replaces the list instead of adding to it.
                        rvSuperCategoryCourses.setLayoutManager(new LinearLayoutManager(SuperCategoryCoursesActivity.this));
                        rvSuperCategoryCourses.setAdapter(adapter);
                        break;
                    case "error":
                        // Error and no-result replies show their panel and make it tap-to-retry.
                        // A no-result reply also hides the error panel; the rest is left as it was.
                        error.setVisibility(View.VISIBLE);
                        error.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCourses();
                            }
                        });
                        break;
                    case "noresult":
                        noResults.setVisibility(View.VISIBLE);
                        error.setVisibility(View.GONE);
                        noResults.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCourses();
                            }
                        });
                        break;
                }
            }

            @Override
            public void onFailure(Call<SuperCategoriesCoursesModel> call, Throwable t) {
                // Any transport failure, a timeout included, shows the no-internet panel. The
                // other panels and the list keep their current visibility.
                loginProgressDialog.dismiss();
                noInternet.setVisibility(View.VISIBLE);
                // Tapping the panel runs getCourses again, which opens a new dialog and sends a
                // new call.
                noInternet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCourses();
                    }
                });
            }
        });

    }

    private WebService getWebservice(){
        // A fresh client with the logging interceptor is built on every fetch, with connect and
        // read timeouts of 600 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).readTimeout(600,TimeUnit.SECONDS).connectTimeout(600,TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(WebService.BASE_URL_V2).client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(WebService.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in setupToolbar; returning true marks the tap as
        // handled.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // Clears the action bar's own title so that only the bound title view shows text.
        getSupportActionBar().setTitle("");
        // Shows the "superCategoryName" extra. If the extra is missing it is null, which TextView
        // displays as empty text.
        title.setText(getIntent().getStringExtra("superCategoryName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here; the result of the parent call decides whether the options menu
        // is shown.
        return super.onCreateOptionsMenu(menu);

    }
}
