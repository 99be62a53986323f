/*
 * Shows the scored results of an MCQ attempt that arrive in the launching Intent, posts those
 * scores to the server and lists every attempted question. onCreate applies the saved language,
 * inflates the layout and binds views, loads the score labels, and then calls initialize.
 * initialize runs calculateScore before updateStatistics because the request sends the
 * attemptedScore and totalScore strings that calculateScore stores in fields. The server reply
 * drives one banner: showMessage hides itself after ERROR_TIMEOUT_MS, while showNoInternetMessage
 * stays visible and offers a retry that sends the request again. setFont is public and caches one
 * Typeface per language the first time that language is used.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.MCQModel;
import com.mirorex.sundaram.eclassonline.model.UpdateStatisticsModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.AttemptedMCQsViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MCQResultsActivity extends BaseActivity {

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
    @BindView(R.id.rv_results)
    RecyclerView rvResults;
    @BindView(R.id.tv_your_score)
    TextView tvYourScore;
    @BindString(R.string.english_font)
    String englishFont;
    @BindString(R.string.urdu_font)
    String urduFont;
    @BindString(R.string.hindi)
    String hindiFont;
    @BindString(R.string.marathi)
    String marathiFont;
    private EClassApplication eClassApplication;
    private ArrayList<MCQModel.Response> attemptedMCQs;
    private String ATTEMPTED_LABEL;
    private String OVERALL_LABEL;
    private String SCORE_SEPERATOR;
    private String TITLE;
    private Typeface hindiTypeface;
    private Typeface marathiTypeface;
    private Typeface urduTypeface;
    private WebService webService;
    private String attemptedScore;
    private String totalScore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is switched before setContentView, so the layout is inflated after the
        // change.
        if (SharedPrefUtils.getString(this, "selectedLanguage").equals("hi")) {
            UIUtils.changeLanguage(this, "hi");
        }
        setContentView(R.layout.l_mcq_results);
        ButterKnife.bind(this);
        // These labels must be loaded before initialize(), because calculateScore concatenates
        // them into the score text.
        ATTEMPTED_LABEL = getString(R.string.attempted);
        OVERALL_LABEL = getString(R.string.overall);
        SCORE_SEPERATOR = " | ";
        TITLE = getString(R.string.results);
        initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible again, so each return to this screen
        // records another screen view.
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("MCQ Results Screen");
    }

    private void initialize() {
        setupToolbar();
        // The same list feeds calculateScore, the statistics upload and the adapter, so it must be
        // read before any of them runs.
        attemptedMCQs = getIntent().getParcelableArrayListExtra("attemptedMCQs");
        calculateScore();
        updateStatistics();
        SimpleAdapter simpleAdapter =
                new SimpleAdapter(R.layout.l_single_attempted_mcqs_view, attemptedMCQs, this, AttemptedMCQsViewHolder.class);
        rvResults.setAdapter(simpleAdapter);
    }

    /**
     * Counts the attempted questions whose chosen answer equals the correct option. Example: 10
     * attempted, 7 correct and totalMcqs 25 give attemptedScore "7/10", totalScore "7/25" and the
     * text ATTEMPTED_LABEL + "7/10 | " + OVERALL_LABEL + "7/25". The local attemptedScore is a
     * count and hides the String field of the same name.
     */
    private void calculateScore() {
        int attemptedScore = attemptedMCQs.size();
        // If the extra is missing this defaults to 0, so the overall score reads as, for example,
        // "7/0".
        int totalMcqs = getIntent().getIntExtra("totalMcqs", 0);
        int correctAnswers = 0;
        for (MCQModel.Response attemptedMCQ : attemptedMCQs) {
            // correctOption is stored as text and is parsed to an int for this comparison. A
            // non-numeric value throws NumberFormatException.
            if (attemptedMCQ.attemptedAnswer == Integer.parseInt(attemptedMCQ.correctOption)) {
                correctAnswers++;
            }
        }
        this.attemptedScore = correctAnswers + "/" + attemptedScore;
        this.totalScore = correctAnswers + "/" + totalMcqs;
        tvYourScore.setText(ATTEMPTED_LABEL + this.attemptedScore + SCORE_SEPERATOR + OVERALL_LABEL + this.totalScore);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * language is compared case-insensitively with each of the four bound strings in separate if
     * blocks, so a value that matches none leaves the view unchanged. English only resets the
     * typeface. The other three languages load their font from assets on first use, cache it in a
     * field and set the text size in pixels from the content_font_name dimension.
     */
    public void setFont(String language, TextView textView) {

        if (language.equalsIgnoreCase(englishFont)) {
            textView.setTypeface(Typeface.DEFAULT);
        }

        if (language.equalsIgnoreCase(hindiFont)) {
            if (hindiTypeface == null) {
                hindiTypeface = Typeface.createFromAsset(getAssets(), "fonts/hindi.TTF");
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.content_font_name));
            textView.setTypeface(hindiTypeface);
        }

        if (language.equalsIgnoreCase(marathiFont)) {
            if (marathiTypeface == null) {
                marathiTypeface = Typeface.createFromAsset(getAssets(), "fonts/marathi.TTF");
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.content_font_name));
            textView.setTypeface(marathiTypeface);
        }

        if (language.equalsIgnoreCase(urduFont)) {
            if (urduTypeface == null) {
                urduTypeface = Typeface.createFromAsset(getAssets(), "fonts/urdu.TTF");
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.content_font_name));
            textView.setTypeface(urduTypeface);
        }
    }

    /**
     * The user id and token come from shared preferences, the chapter and content ids from the
     * Intent, and the attempted count and both score strings from calculateScore. A retry calls
     * this method again, so it reads preferences and the Intent again but reuses the stored score
     * strings.
     */
    private void updateStatistics() {
        String userId = SharedPrefUtils.getString(getApplicationContext(), "userId");
        String token = SharedPrefUtils.getString(getApplicationContext(), "token");
        String chapterId = getIntent().getStringExtra("chapterId");
        String contentId = getIntent().getStringExtra("contentId");
        String attemptedCount = String.valueOf(attemptedMCQs.size());
        getWebService().updateMcqStatistics(userId, token, chapterId, contentId, attemptedCount, this.attemptedScore, this.totalScore).enqueue(new Callback<UpdateStatisticsModel>() {
            @Override
            public void onResponse(Call<UpdateStatisticsModel> call, Response<UpdateStatisticsModel> response) {
                UpdateStatisticsModel body = response.body();
                // A null body, for example on a non-2xx reply, changes nothing on screen.
                if (body != null) {
                    Log.d("TAG", "onResponse: updateStatistics" + body);
                    hideMessage();
                    // Any status other than "success" shows the server's message in the
                    // auto-hiding banner.
                    if (!body.getStatus().equals("success")) {
                        showMessage(body.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateStatisticsModel> call, Throwable t) {
                Log.d("TAG", "onFailure: updateStatistics " + t);
                // The retry Runnable re-enters updateStatistics, so each tap on Try Again sends a
                // fresh request.
                showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
                    @Override
                    public void run() {
                        updateStatistics();
                    }
                });
            }
        });
    }

    /**
     * Shows the banner without the Try Again button. Each call posts its own hide after
     * ERROR_TIMEOUT_MS, and no earlier post is removed.
     */
    private void showMessage(String message) {
        rlErrorMessage.setVisibility(View.VISIBLE);
        tvTryAgain.setVisibility(View.GONE);
        tvErrorMessage.setText(message);
        defaultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMessage();
            }
        }, ERROR_TIMEOUT_MS);
    }

    private void hideMessage() {
        rlErrorMessage.setVisibility(View.GONE);
        tvTryAgain.setVisibility(View.GONE);
    }

    /**
     * This banner has no timeout and stays until hideMessage runs. Setting the listener replaces
     * the previous one, so only the newest retry callback runs.
     */
    private void showNoInternetMessage(String message, final Runnable retryCallback) {
        rlErrorMessage.setVisibility(View.VISIBLE);
        tvTryAgain.setVisibility(View.VISIBLE);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryCallback.run();
            }
        });
        tvErrorMessage.setText(message);
    }

    /**
     * Builds the Retrofit client on first use and then reuses it, so retries from this activity
     * share one client.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

    private final String FORWARD_SLASH = "/";
    /**
     * 3 * 1000 ms is a 3-second display time for showMessage.
     */
    private final int ERROR_TIMEOUT_MS = 3 * 1000;
    /**
     * The Handler is created during field initialisation, so it posts to the looper of the thread
     * that constructs the activity.
     */
    private Handler defaultHandler = new Handler();
}
