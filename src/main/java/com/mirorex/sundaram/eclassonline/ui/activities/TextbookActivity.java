/*
 * Lets the user browse textbooks in three levels, fetched one at a time from the v2 web service:
 * categories, then the sub-categories of a chosen category, then the textbooks of a sub-category,
 * and opens a chosen book in the PDF viewer. Each successful response builds a new adapter for the
 * single RecyclerView and records the shown level in currentListType. The top two lists are kept
 * in categoryList and courseList, so the back key can show the previous level again without
 * another request. Category and sub-category requests share one progress dialog; textbook requests
 * use their own. The HTTP client is kept so onDestroy can cancel calls still running.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.CourseBookModel;
import com.mirorex.sundaram.eclassonline.model.SubCategoriesModel;
import com.mirorex.sundaram.eclassonline.model.TextBookCategoriesModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.CourseBookViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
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

public class TextbookActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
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
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    @BindView(R.id.rv_my_courses)
    RecyclerView rvMyCoursesActive;

    /**
     * Screen title read from a string resource in onCreate; setupToolbar puts it in the custom
     * title view.
     */
    private String TITLE;

    private WebService webService;

    /**
     * Blocking dialog shared by the category and sub-category requests; showProgress replaces it
     * each time.
     */
    private ProgressDialog progressDialog;

    private SimpleAdapter adapter;
    /**
     * Level of the list on screen; onBackPressed uses it to choose which cached list to show.
     */
    private COURSE_LIST currentListType = COURSE_LIST.STANDARDS;

    /**
     * Raw lists cached for back navigation: categoryList holds the categories and courseList the
     * sub-categories of the last chosen category.
     */
    private List categoryList = null,
            courseList = null;

    private List subjectList = null,
            chapterList = null,
            textbooklist = null;

    /**
     * Built once by getWebServiceII and reused for every request.
     */
    private WebService webServiceII;

    /**
     * The client behind webServiceII, kept only so onDestroy can cancel its calls.
     */
    private OkHttpClient okHttpClient;

    /**
     * The textbook request's own dialog, kept so onDestroy can dismiss it if it is still showing.
     */
    private ProgressDialog textbookDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textbook);

        // Binding must come after setContentView because the generated binding looks views up in
        // the decor view.
        ButterKnife.bind(this);
        // Set before initialize, because setupToolbar reads TITLE.
        TITLE = getString(R.string.textbook);
        initialize();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // cancelAll ends queued and running calls through onFailure with isCanceled() true, which
        // the sub-category and textbook callbacks check to skip their toast.
        if (okHttpClient != null) okHttpClient.dispatcher().cancelAll();
        if (progressDialog != null) progressDialog.dismiss();
        if (textbookDialog != null) textbookDialog.dismiss();
        super.onDestroy();
    }

    // Steps back one level in the list hierarchy before leaving the screen.
    @Override
    public void onBackPressed() {
        // If the cached list for the previous level is null, setListToAdapter does nothing, so the
        // press is used up and the same list stays on screen; any exception falls back to closing
        // the screen.
        try {
            // For example, when textbooks are shown (SUBJECTS), back shows courseList as
            // STANDARDS; a second press shows categoryList as CATEGORIES; a third closes the
            // activity.
            switch (currentListType) {

                case SUBJECTS:
                    setListToAdapter(COURSE_LIST.STANDARDS, courseList);
                    break;
                case STANDARDS:
                    setListToAdapter(COURSE_LIST.CATEGORIES, categoryList);
                    break;

                default:
                    super.onBackPressed();
                    break;
            }
        } catch (Exception e) {
            super.onBackPressed();
        }

    }

    /**
     * A null list is a no-op and leaves currentListType unchanged; otherwise the status panels are
     * hidden, the level is recorded and a new adapter replaces the old one.
     */
    private void setListToAdapter(COURSE_LIST type, List list) {
        if (list != null) {
            noInternet.setVisibility(View.GONE);
            error.setVisibility(View.GONE);
            noResults.setVisibility(View.GONE);
            currentListType = type;
            adapter = new SimpleAdapter(R.layout.l_single_my_course_book, list, TextbookActivity.this, CourseBookViewHolder.class);
            rvMyCoursesActive.setAdapter(adapter);
            rvMyCoursesActive.setVisibility(View.VISIBLE);
        }
    }

    private void initialize() {
        setupToolbar();

        getAllCategories();
    }

    /**
     * The action bar title is blanked because the text is shown in the custom title view instead.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(TITLE);

        // The up arrow sends android.R.id.home to onOptionsItemSelected, which calls
        // onBackPressed, so it steps back one level just like the back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears both cached lists before fetching, so back navigation can't show stale lists from an
     * earlier load; user id and token come from shared preferences.
     */
    private void getAllCategories() {
        courseList = null;
        categoryList = null;
        currentListType = COURSE_LIST.CATEGORIES;
        showProgress();
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        currentListType = COURSE_LIST.CATEGORIES;
        getWebServiceII().getCategories_textbooks(SharedPrefUtils.getString(getApplicationContext(), "userId"), SharedPrefUtils.getString(getApplicationContext(), "token")).enqueue(new Callback<TextBookCategoriesModel>() {
            @Override
            public void onResponse(Call<TextBookCategoriesModel> call, Response<TextBookCategoriesModel> response) {
                dismissProgress();
                TextBookCategoriesModel model = response.body();
                // A null body is treated as "error"; any status other than the three handled
                // matches no case, so only the dialog is dismissed.
                switch (model == null ? "error" : model.getStatus()) {
                    case "success":
                        currentListType = COURSE_LIST.CATEGORIES;
                        // Cached so that back from the sub-category level can show the categories
                        // again.
                        categoryList = model.response;
                        adapter = new SimpleAdapter(R.layout.l_single_my_course_book, model.response, TextbookActivity.this, CourseBookViewHolder.class);
                        rvMyCoursesActive.setAdapter(adapter);
                        rvMyCoursesActive.setVisibility(View.VISIBLE);
                        noResults.setVisibility(View.GONE);
                        noInternet.setVisibility(View.GONE);
                        error.setVisibility(View.GONE);

                        break;
                    case "error":
                        rvMyCoursesActive.setVisibility(View.GONE);
                        noResults.setVisibility(View.GONE);
                        error.setVisibility(View.VISIBLE);
                        // Tapping the error panel repeats the whole category fetch.
                        error.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getAllCategories();
                            }
                        });
                        break;
                    case "noresult":

                        // The list and no-internet panel are hidden and the no-results text is set
                        // from a string resource.
                        rvMyCoursesActive.setVisibility(View.GONE);
                        noResults.setVisibility(View.VISIBLE);
                        noInternet.setVisibility(View.GONE);
                        tvNoResults.setText(R.string.no_results_found);
                        break;
                }
            }

            @Override
            public void onFailure(Call<TextBookCategoriesModel> call, Throwable t) {
                // Called when the request can't complete, such as a network failure; the
                // no-internet panel is shown and a tap on it retries the fetch.
                dismissProgress();
                noInternet.setVisibility(View.VISIBLE);
                noInternet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAllCategories();
                    }
                });
            }
        });
    }

    /**
     * Fetches the sub-categories of the given category; on success they replace the list as the
     * STANDARDS level and are cached in courseList.
     */
    public void getAllSubCategories(String superCategoryId) {
        showProgress();
        getWebServiceII().getSubCategories_textbooks(SharedPrefUtils.getString(getApplicationContext(), "userId"), SharedPrefUtils.getString(getApplicationContext(), "token"), superCategoryId).enqueue(new Callback<SubCategoriesModel>() {
            @Override
            public void onResponse(Call<SubCategoriesModel> call, Response<SubCategoriesModel> response) {
                dismissProgress();
                boolean isValid = false;
                SubCategoriesModel model = response.body();
                // A non-null, non-empty response is required; otherwise the current list stays and
                // only the toast is shown.
                if (model != null && model.status.equals("success")) {
                    if (model.response != null && !model.response.isEmpty()) {
                        noInternet.setVisibility(View.GONE);
                        error.setVisibility(View.GONE);
                        isValid = true;
                        adapter = new SimpleAdapter(R.layout.l_single_my_course_book, model.response, TextbookActivity.this, CourseBookViewHolder.class);
                        courseList = model.response;
                        currentListType = COURSE_LIST.STANDARDS;
                        rvMyCoursesActive.setAdapter(adapter);
                        rvMyCoursesActive.setVisibility(View.VISIBLE);
                    }
                }

                if (!isValid) {
                    Toast.makeText(TextbookActivity.this, "Textbook not available.", Toast.LENGTH_SHORT).show();
                } else {
                    subjectList = null;
                }
            }

            @Override
            public void onFailure(Call<SubCategoriesModel> call, Throwable t) {
                // progressDialog was set by showProgress at the start of this request, so it is
                // not null here; a cancelled call returns without a toast.
                progressDialog.dismiss();
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(TextbookActivity.this, "Textbook not available.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the textbooks of a sub-category and shows them as the SUBJECTS level, so back
     * returns to courseList.
     */
    public void getTextBooks(String subcategoryId) {
        chapterList = null;
        // The dialog is held in a local for the callback and also in textbookDialog for onDestroy.
        ProgressDialog dialog = UIUtils.createProgressDialog(this, true);
        textbookDialog = dialog;
        dialog.show();
        getWebServiceII().getTextbookPdf(SharedPrefUtils.getString(TextbookActivity.this, "userId"), SharedPrefUtils.getString(TextbookActivity.this, "token"), subcategoryId).enqueue(new Callback<CourseBookModel>() {
            @Override
            public void onResponse(Call<CourseBookModel> call, Response<CourseBookModel> response) {
                dialog.dismiss();
                boolean isValid = false;
                CourseBookModel model = response.body();
                // The status is compared ignoring case here, unlike the exact equals in the
                // sub-category callback.
                if (model != null && model.status.equalsIgnoreCase("success")
                        && model.response != null && !model.response.isEmpty()) {
                    // Any exception while building the adapter clears isValid and is logged, so
                    // the user gets the toast instead of a crash.
                    try {
                        isValid = true;
                        currentListType = COURSE_LIST.SUBJECTS;
                        subjectList = model.getResponse();
                        adapter = new SimpleAdapter(R.layout.l_single_my_course_book, model.getResponse(), TextbookActivity.this, CourseBookViewHolder.class);
                        rvMyCoursesActive.setAdapter(adapter);
                        rvMyCoursesActive.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        isValid = false;
                        Log.e("Error", e.getMessage());
                    }
                } else {
                    dialog.dismiss();
                }
                if (!isValid) {
                    Toast.makeText(TextbookActivity.this, "Textbook not available.", Toast.LENGTH_SHORT).show();
                } else {
                    subjectList = null;
                }
            }

            @Override
            public void onFailure(Call<CourseBookModel> call, Throwable t) {
                dialog.dismiss();
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(TextbookActivity.this, "Textbook not available.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Opens the viewer only when the content URL is non-null and non-empty, passing it under the
     * "videoUrl" extra with the name under "courseName"; otherwise a toast is shown.
     */
    public void openBook(CourseBookModel.Response response) {
        if (response != null && response.getContentUrl() != null && !response.getContentUrl().isEmpty()) {
            startActivity(new Intent(TextbookActivity.this, PDFViewerActivity.class).putExtra("videoUrl", response.getContentUrl()).putExtra("courseName", response.getContentName()));
        } else {
            Toast.makeText(TextbookActivity.this, "Textbook not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Built lazily on the first request: an OkHttp client with the logging interceptor, then
     * Retrofit on BASE_URL_V2 with Gson parsing; the client is stored for cancellation.
     */
    private WebService getWebServiceII() {
        if (webServiceII == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            okHttpClient = client;

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL_V2)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            webServiceII = retrofit.create(WebService.class);
        }

        return webServiceII;
    }

    /**
     * Levels as used here: CATEGORIES at the top, STANDARDS for sub-categories, SUBJECTS for
     * textbooks.
     */
    private enum COURSE_LIST {
        CATEGORIES, STANDARDS, SUBJECTS, CHAPTERS, TEXTBOOKS
    }

    public void showProgress() {
        // Any dialog still open is dismissed first, so overlapping requests don't stack dialogs.
        dismissProgress();

        progressDialog = UIUtils.createProgressDialog(this, false);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            // runOnUiThread runs at once on the main thread and posts otherwise; the field is read
            // when run executes, so it dismisses whichever dialog is current at that moment.
            runOnUiThread(new Runnable() {
                @Override
                public void run() { progressDialog.dismiss(); }
            });
        }
    }

}
