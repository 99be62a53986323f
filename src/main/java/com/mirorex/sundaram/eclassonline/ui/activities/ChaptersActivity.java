/*
 * Loads the chapters of one subject through a Retrofit call and shows them as a list, or else a
 * no-results, error or no-internet panel. onCreate copies the course and subject extras into
 * fields, and the public getters hand them to the chapter rows. Each successful load saves its
 * time in shared preferences. onResume compares that time with later purchases and loads the
 * chapters again when one has been made. The Retrofit service is built on first use and reused by
 * every later load.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.ChapterModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.ChaptersViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.ui.fragments.SendPRDialogFragment;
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
 * Chapters of one subject, from getChaptersv2.php. Each row (ChaptersViewHolder) opens the
 * chapter's content screen; the rows read the course data back from this activity. The
 * performance-report row e-mails a report of chosen chapters (SendPRDialogFragment, then
 * EmailDialogFragment).
 */
public class ChaptersActivity extends BaseActivity {
    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;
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
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.no_results)
    LinearLayout noResults;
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
    @BindView(R.id.rl_errors)
    RelativeLayout rlError;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_sendPerformance)
    RelativeLayout rlSendPerformance;

    /**
     * Copied from the intent in onCreate; each is null when its extra is absent.
     */
    private String subjectId;
    private String courseId;
    private String courseName;
    private String coursePrice3;
    private String coursePrice6;
    private String coursePrice12;
    private Typeface urdu;
    /**
     * The chapters of the last successful load; the performance-report dialog lists them.
     */
    private List<ChapterModel.Response> chapters;
    private WebService webService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is switched before setContentView so the layout inflates in Hindi.
        if (SharedPrefUtils.getString(this, "selectedLanguage").equals("hi")) {
            UIUtils.changeLanguage(this, "hi");
        }
        setContentView(R.layout.activity_chapters);
        ButterKnife.bind(this);
        // The typeface must be loaded before setUpToolBar, because showTitle may apply it to the
        // title.
        urdu = Typeface.createFromAsset(getAssets(), "fonts/urdu.TTF");

        subjectId = getIntent().getStringExtra("subjectId");
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        coursePrice3 = getIntent().getStringExtra("coursePrice3");
        coursePrice6 = getIntent().getStringExtra("coursePrice6");
        coursePrice12 = getIntent().getStringExtra("coursePrice12");
        // The bookmark rows of the content screens store these names with each bookmarked video.
        Constants.courseName = courseName;
        Constants.subjectName = getIntent().getStringExtra("subjectName");

        setUpToolBar();
        // This button only hides the banner; it does not load anything again.
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlErrorMessage.setVisibility(View.GONE);
            }
        });
        rlSendPerformance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the dialog the list from the last successful load.
                SendPRDialogFragment.newInstance(chapters).show(getSupportFragmentManager(), "fragment_sendPr");
            }
        });
        getChapters();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((EClassApplication) getApplication()).trackScreen("Chapters Page");
    }

    /**
     * A purchase made since the chapters were loaded (a promo code, for example) changes their
     * "purchased" flags, so the list is loaded again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // chapters stays null until a load succeeds, so the first onResume after onCreate is
        // skipped while that first request is still pending. isNewPurchaseMade compares against
        // the time saved under LAST_CHAPTERS_LOADING_TIME when the list was loaded.
        if (chapters != null && DateUtils.isNewPurchaseMade(this, Constants.LAST_CHAPTERS_LOADING_TIME)) {
            getChapters();
        }
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        showTitle(this, title, getIntent().getStringExtra("subjectName"), urdu);
    }

    /**
     * Shows the name in the title in its own font, which the screen's "fontName" extra
     * names: Urdu from the preloaded typeface, English in the default one, any other from
     * assets/fonts/<name>.TTF. ContentActivity shows its chapter name the same way.
     */
    static void showTitle(Activity activity, TextView title, String name, Typeface urdu) {
        title.setText(name);
        String fontName = activity.getIntent().getStringExtra("fontName");
        // A null or empty font name, or the English one, leaves the title in its default typeface.
        // For example, fontName "hindi" loads assets/fonts/hindi.TTF, and the Urdu name reuses the
        // typeface passed in instead of reading the asset again.
        if (fontName != null && !fontName.isEmpty() && !fontName.equals(activity.getString(R.string.english_font))) {
            title.setTypeface(fontName.equals(activity.getString(R.string.urdu_font)) ? urdu
                    : Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontName + ".TTF"));
        }
    }

    /**
     * Loads the subject's chapters. "success" fills the list, "noresult" shows the no-results
     * panel, "error" the error panel and a missing reply or a failed call the no-internet panel;
     * tapping either of the last two loads again.
     */
    private void getChapters() {
        // Clears the panels left by an earlier attempt. The list's own visibility is changed only
        // by the success branch or by showPanel.
        hidePanels();
        ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
        progressDialog.show();
        // The user id and token come from shared preferences; the subject id is the one taken from
        // the intent.
        getWebService().getChapters(SharedPrefUtils.getString(this, "userId"),
                SharedPrefUtils.getString(this, "token"), subjectId).enqueue(new Callback<ChapterModel>() {
            @Override
            public void onResponse(Call<ChapterModel> call, Response<ChapterModel> response) {
                // The dialog is dismissed first, before any branch, so it closes whatever the
                // reply is.
                progressDialog.dismiss();
                ChapterModel model = response.body();
                // Retrofit gives a null body for a non-2xx reply or an empty body, so a server
                // error code also ends up on the no-internet panel.
                if (model == null) {
                    showNoInternet();
                    return;
                }
                // Any other status shows nothing new: the panels stay hidden and the list keeps
                // its previous visibility.
                switch (model.getStatus()) {
                    case "success":
                        chapters = model.response;
                        // The time is stored as epoch milliseconds in a string; onResume reads it
                        // back through DateUtils to decide whether to reload.
                        SharedPrefUtils.put(ChaptersActivity.this, Constants.LAST_CHAPTERS_LOADING_TIME,
                                String.valueOf(Calendar.getInstance().getTimeInMillis()));
                        rvContent.setVisibility(View.VISIBLE);
                        // The activity is passed as the rows' context, and the rows call its
                        // getters for the course data.
                        rvContent.setAdapter(new SimpleAdapter(R.layout.l_single_chapter_view, chapters,
                                ChaptersActivity.this, ChaptersViewHolder.class));
                        // A "success" reply with a null or empty list still shows the no-results
                        // panel and hides the report row, since there is nothing to report on.
                        if (chapters == null || chapters.isEmpty()) {
                            rlSendPerformance.setVisibility(View.GONE);
                            noResults.setVisibility(View.VISIBLE);
                        } else {
                            rlSendPerformance.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "noresult":
                        showPanel(noResults);
                        break;
                    case "error":
                        showPanel(error);
                        // The listener is attached again on each error; tapping the panel starts a
                        // fresh load, which hides the panel first.
                        error.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getChapters();
                            }
                        });
                        break;
                }
            }

            @Override
            public void onFailure(Call<ChapterModel> call, Throwable t) {
                progressDialog.dismiss();
                showNoInternet();
            }
        });
    }

    /**
     * Only the panels and the message banner are hidden here; the list and the report row are left
     * alone.
     */
    private void hidePanels() {
        noResults.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        rlErrorMessage.setVisibility(View.GONE);
    }

    /**
     * Shows a message in the banner under the toolbar; its OK closes it.
     */
    public void showMessage(String message) {
        tvErrorMessage.setText(message);
        rlErrorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the no-internet panel over the list; tapping it loads the chapters again.
     */
    public void showNoInternet() {
        showPanel(noInternet);
        noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChapters();
            }
        });
    }

    /**
     * Shows the panel in place of the list and the performance-report row.
     */
    private void showPanel(LinearLayout panel) {
        // The report row is hidden together with the list, because there are no chapters on screen
        // to report.
        rvContent.setVisibility(View.GONE);
        rlSendPerformance.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }

    public Typeface urduFont() {
        return urdu;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * The same value as getCourseId(); ChaptersViewHolder uses both names.
     */
    public String courseId() {
        return courseId;
    }

    public String coursePrice3() {
        return coursePrice3;
    }

    public String coursePrice6() {
        return coursePrice6;
    }

    public String coursePrice12() {
        return coursePrice12;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private WebService getWebService() {
        if (webService == null) {
            // Every request from this service goes through LoggingInterceptor. Gson turns the JSON
            // reply into ChapterModel, relative to BASE_URL_V2.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL_V2)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // The service is cached in the field, so repeated loads share one client and one
            // Retrofit instance.
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }
}
