/*
 * Shows one user's viewing statistics for a single chapter. onCreate reads the language, content
 * type, ids and token from the launching intent, then setupData fetches chapter statistics through
 * a Retrofit service that is built on first use. The asynchronous callback builds a pie chart with
 * one slice for each content kind whose view count is not "0". It also fills cards with view
 * counts, rounded durations and last-seen text for chapters, concepts, mindmap, Q and A and
 * videos. An integer list passed in the intent decides which cards appear, and the error,
 * no-result and no-connection panels each rerun setupData when tapped.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.ChapterStatisticsModel;
import com.mirorex.sundaram.eclassonline.model.ParticularStatisticsModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.MultipleViewsAdapter;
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
 * Screen state lives in fields: ButterKnife fills the view bindings in onCreate, the chart lists
 * are rebuilt for each request, and the web service is cached.
 */
public class ParticularStatisticsActivity extends BaseActivity {
    private static final String TAG = "ParticularStatisticsActivity";
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tv_last_seen_concepts)
    TextView tvLastSeenConcepts;
    @BindView(R.id.tv_total_duration_concepts)
    TextView tvTotalDurationConcepts;
    @BindView(R.id.tv_numberOfTimes_concepts)
    TextView tvNumberOfTimesConcepts;
    @BindView(R.id.tv_last_seen_chapters)
    TextView tvLastSeenChapters;
    @BindView(R.id.tv_total_duration_chapters)
    TextView tvTotalDurationChapters;
    @BindView(R.id.tv_numberOfTimes_chapters)
    TextView tvNumberOfTimesChapters;
    @BindView(R.id.tv_last_seen_mindmap)
    TextView tvLastSeenMindmap;
    @BindView(R.id.tv_total_duration_mindmap)
    TextView tvTotalDurationMindmap;
    @BindView(R.id.tv_numberOfTimes_mindmap)
    TextView tvNumberOfTimesMindmap;
    @BindView(R.id.tv_last_seen_qanda)
    TextView tvLastSeenQanda;
    @BindView(R.id.tv_total_duration_qanda)
    TextView tvTotalDurationQanda;
    @BindView(R.id.tv_numberOfTimes_qanda)
    TextView tvNumberOfTimesQanda;
    @BindView(R.id.pie_chart_statistics)
    PieChart pieChartStatistics;
    @BindView(R.id.rl_pieChart)
    RelativeLayout rlPieChart;
    /**
     * Chart data built from the latest successful response; it is reassigned only when a request
     * yields at least one slice.
     */
    public PieData data;
    public PieData pieData;
    @BindView(R.id.video_color_identifier)
    View videoColorIdentifier;
    @BindView(R.id.chapters_color_identifier)
    View chaptersColorIdentifier;
    @BindView(R.id.concepts_color_identifier)
    View conceptsColorIdentifier;
    @BindView(R.id.mindmap_color_identifier)
    View mindmapColorIdentifier;
    @BindView(R.id.qanda_color_identifier)
    View qandaColorIdentifier;
    private int[] pieChartColors;
    private EClassApplication eClassApplication;
    private int totalNoOfTimeSeen = 0;
    /**
     * Slice values and their labels, matched by position; both are recreated at the start of every
     * setupData call, so a retry never adds to the previous run's slices.
     */
    List<Entry> entries;
    List<String> labels;
    List<ParticularStatisticsModel> particularStatisticsModelList;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ll_video_stats)
    LinearLayout llVideoStats;

    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;

    @BindView(R.id.tv_noStatistics)
    TextView tvNoStatistics;
    @BindView(R.id.ll_cards)
    LinearLayout llCards;


    @BindView(R.id.ll_mindmap)
    LinearLayout llMindmap;
    @BindView(R.id.ll_chapters)
    LinearLayout llChapters;
    @BindView(R.id.ll_concepts)
    LinearLayout llConcepts;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_qanda)
    LinearLayout llQanda;

    @BindView(R.id.tv_total_duration_video)
    TextView tvTotalDurationVideo;

    @BindView(R.id.tv_last_seen_video)
    TextView tvLastSeenVideo;


    @BindView(R.id.tv_numberOfTimes_video)
    TextView tvNumberOfTimesVideo;
    @BindView(R.id.tv_chapter_name_chapters)
    TextView tvChapterNameChapters;

    @BindView(R.id.tv_chapter_name_concepts)
    TextView tvChapterNameConcepts;

    @BindView(R.id.tv_chapter_name_mindmap)
    TextView tvChapterNameMindmap;
    @BindView(R.id.tv_chapter_name_qanda)
    TextView tvChapterNameQanda;
    @BindView(R.id.tv_chapter_name_video)
    TextView tvChapterNameVideo;


    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;


    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.no_results)
    LinearLayout noResults;
    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;

    @BindView(R.id.ll_chapter_stats)
    LinearLayout llChaptersStats;

    RecyclerView.LayoutManager layoutManager;
    MultipleViewsAdapter multipleViewsAdapter;
    private Typeface urdu;
    /**
     * Codes for the statistic cards to show, read from the contentsPresentList extra; this is null
     * when the extra is absent, which the response handler checks before looping.
     */
    private ArrayList<Integer> dummyIds;
    /**
     * Numeric code mapped from the contentType extra in onCreate; it is logged and returned by
     * contentType() but is not sent with the statistics request.
     */
    private int contentTypeId;
    /**
     * Created on first use by getWebService and reused by every retry.
     */
    private WebService webService;

    /**
     * These values must match the contentType intent extra exactly; as final fields with constant
     * initialisers they are constant expressions, which lets onCreate use them as switch case
     * labels.
     */
    private final String Videos = "Videos";
    private final String Chapters = "Chapters";
    private final String MCQs = "MCQs";
    private final String Concepts = "Concepts";
    private final String Mindmap = "Mindmap";
    private final String QandA = "QandA";

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, so the screen is reported
        // more often than it is created.
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Statistics specific screen");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String language = SharedPrefUtils.getString(this, "selectedLanguage");
        // Only Hindi triggers a language change, and the change runs before setContentView so the
        // layout is inflated after it.
        if (language.equals("hi")) {
            UIUtils.changeLanguage(this, language);
        }
        setContentView(R.layout.activity_particular_statistics);
        urdu = Typeface.createFromAsset(getAssets(), "fonts/urdu.TTF");
        dummyIds = getIntent().getIntegerArrayListExtra("contentsPresentList");
        pieChartColors = new int[4];
        // Binding must follow setContentView because the bound views exist only once the layout is
        // inflated; setupToolbar and setupData both touch bound views, so they come after this.
        ButterKnife.bind(this);
        setupToolbar();

        String contentType = getIntent().getStringExtra("contentType");

        // Maps the extra to a code, for example "Mindmap" gives 4 and "Videos" gives 7; a value
        // matching no case leaves contentTypeId at its default of 0.
        switch (contentType) {
            case Chapters:
                contentTypeId = 1;
                break;
            case MCQs:
                contentTypeId = 2;
                break;
            case Concepts:
                contentTypeId = 3;
                break;
            case Mindmap:
                contentTypeId = 4;
                break;
            case QandA:
                contentTypeId = 5;
                break;
            case Videos:
                contentTypeId = 7;
                break;
        }
        // The request starts only after contentTypeId is set, so the parameters logged in
        // setupData include the mapped code.
        setupData();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The built-in title is blanked so that only the custom title view appears, and that view
        // shows the raw contentType extra.
        getSupportActionBar().setTitle("");
        title.setText(getIntent().getStringExtra("contentType"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled the same way as the
        // back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the font loaded in onCreate, which is null if called before onCreate has run.
     */
    public Typeface urduFont() {
        return urdu;
    }


    /**
     * Returns the code mapped in onCreate, boxed as an Integer; it is 0 when the content type
     * matched no case.
     */
    public Integer contentType() {
        return contentTypeId;
    }


    /**
     * Animation timing curve that starts at 0, swings past 1 and settles there.
     */
    class MyBounceInterpolator implements Interpolator {
        double mAmplitude = 1;
        double mFrequency = 10;

        /**
         * Amplitude sets how slowly the swing dies out and frequency how fast it oscillates; the
         * constructor replaces the field defaults of 1 and 10.
         */
        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        // Exponentially damped cosine oscillation settling at 1
        public float getInterpolation(float time) {
            // With amplitude 1 and frequency 10, time 0 gives 1 - 1·cos 0 = 0, and time 1 gives 1
            // - e^-1·cos 10 ≈ 1 - 0.368·(-0.839) ≈ 1.31, an overshoot past the end value.
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }


    private void setupData() {
        // Each call shows a new dialog, including calls made by retries, and every path through
        // the callback below dismisses it.
        ProgressDialog mProgressDialog = UIUtils.createProgressDialog(this, false);
        mProgressDialog.show();
        // All three status panels are hidden first so a retry starts from a blank state; the new
        // result then decides which panel, if any, is shown.
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        // userId, token and chapterId go into the request, while subjectId is only logged.
        String userId = getIntent().getStringExtra("userId");
        String token = getIntent().getStringExtra("token");
        String subjectId = getIntent().getStringExtra("subjectId");
        String chapterId = getIntent().getStringExtra("chapterId");

        Log.d("setupData: params", userId + " " + subjectId + " " + contentTypeId);
        Log.d("setupData: ", String.valueOf(contentTypeId));

        entries = new ArrayList<>();
        labels = new ArrayList<>();

        Log.d("ApiDetail:", userId + "::" + chapterId);

        // Retrofit on Android delivers enqueue callbacks on the main thread, which is why the
        // handlers update views directly.
        getWebService().getChapterStatistics(userId, token, chapterId).enqueue(new Callback<ChapterStatisticsModel>() {
            @Override
            public void onResponse(Call<ChapterStatisticsModel> call, Response<ChapterStatisticsModel> response) {
                mProgressDialog.dismiss();
                ChapterStatisticsModel responseModel = response.body();
                if (responseModel != null) {
                    String status = responseModel.getStatus();
                    // A status other than the three handled here leaves every panel hidden, and
                    // its only effect is that the dialog was dismissed.
                    switch (status) {
                        case "success":
                            // Each code reveals one card: 0 chapters, 2 concepts, 3 mindmap, 4 Q
                            // and A, 5 video. Codes not listed change nothing, and a repeated code
                            // only sets the same visibility again.
                            if (dummyIds != null) {
                                for (int i = 0; i < dummyIds.size(); i++) {
                                    int items = dummyIds.get(i);

                                    switch (items) {
                                        case 0:
                                            llChapters.setVisibility(View.VISIBLE);
                                            break;
                                        case 2:
                                            llConcepts.setVisibility(View.VISIBLE);
                                            break;
                                        case 3:
                                            llMindmap.setVisibility(View.VISIBLE);
                                            break;
                                        case 4:
                                            llQanda.setVisibility(View.VISIBLE);
                                            break;
                                        case 5:
                                            llVideo.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                }
                            }

                            // Colours are collected alongside entries and labels so that the three
                            // lists stay matched by position.
                            List<Integer> colourResources = new ArrayList<>();
                            // The response is read by fixed position: 0 chapters, 1 concepts, 2
                            // mindmap, 3 Q and A, 4 videos, always from each list's first element.
                            // All five must be present with at least one element, and each count
                            // must parse as a float.
                            String chapterTime = responseModel.response.get(0).chapters.get(0).noOfTimeSeen;
                            if (!chapterTime.equals("0")) {
                                // The x index is the list size before adding, so indices stay
                                // consecutive even when kinds are skipped. If chapters is "0",
                                // video "3" and concepts "5", then video becomes index 0 and
                                // concepts index 1.
                                entries.add(new Entry((Float.parseFloat(responseModel.response.get(0).chapters.get(0).noOfTimeSeen)), entries.size()));
                                labels.add("Chapters");
                                colourResources.add(Color.rgb(254, 247, 120));
                            }
                            // Video is read second, so its slice comes before concepts even though
                            // it sits at position 4 in the response. Only the exact text "0" skips
                            // a kind; a count such as "0.0" still adds a zero-valued slice.
                            String videoTime = responseModel.response.get(4).videos.get(0).noOfTimeSeen;
                            if (!videoTime.equals("0")) {
                                entries.add(new Entry((Float.parseFloat(responseModel.response.get(4).videos.get(0).noOfTimeSeen)), entries.size()));
                                labels.add("Video");
                                colourResources.add(Color.rgb(254, 149, 7));
                            }

                            String conceptsTime = responseModel.response.get(1).concepts.get(0).noOfTimeSeen;
                            if (!conceptsTime.equals("0")) {
                                entries.add(new Entry((Float.parseFloat(responseModel.response.get(1).concepts.get(0).noOfTimeSeen)), entries.size()));
                                labels.add("Concepts");
                                colourResources.add(Color.rgb(179, 48, 80));
                            }

                            String mindmapTime = responseModel.response.get(2).mindmap.get(0).noOfTimeSeen;
                            if (!mindmapTime.equals("0")) {
                                entries.add(new Entry((Float.parseFloat(responseModel.response.get(2).mindmap.get(0).noOfTimeSeen)), entries.size()));
                                labels.add("Mindmap");
                                colourResources.add(Color.rgb(64, 89, 128));
                            }

                            String qandaTime = responseModel.response.get(3).qanda.get(0).noOfTimeSeen;
                            if (!qandaTime.equals("0")) {
                                entries.add(new Entry((Float.parseFloat(responseModel.response.get(3).qanda.get(0).noOfTimeSeen)), entries.size()));
                                labels.add("QandA");
                                colourResources.add(Color.rgb(106, 150, 31));
                            }

                            // At least one kind has a non-zero count, so a chart can be drawn.
                            if (entries.size() != 0) {
                                // The card swatches use the same five colours as the slices, so
                                // each card matches its slice colour whether or not that slice is
                                // drawn.
                                videoColorIdentifier.setBackgroundColor(Color.rgb(254, 149, 7));
                                chaptersColorIdentifier.setBackgroundColor(Color.rgb(254, 247, 120));
                                conceptsColorIdentifier.setBackgroundColor(Color.rgb(179, 48, 80));
                                mindmapColorIdentifier.setBackgroundColor(Color.rgb(64, 89, 128));
                                qandaColorIdentifier.setBackgroundColor(Color.rgb(106, 150, 31));
                                // Colour n paints entry n, which is why each colour was added in
                                // the same step as its entry.
                                final PieDataSet ds1 = new PieDataSet(entries, " ");
                                ds1.setColors(colourResources);
                                // The labels act as the chart's x values, so label n names the
                                // slice whose x index is n.
                                data = new PieData(labels, ds1);
                                pieChartStatistics.setData(data);
                                rlPieChart.setVisibility(View.VISIBLE);
                                pieChartStatistics.setVisibility(View.VISIBLE);
                                // Animates one full turn backwards, from 0 to -360 degrees, over
                                // 1000 ms with ease-in-out easing.
                                pieChartStatistics.spin(1000, 0, -360, Easing.EasingOption.EaseInOutQuad);
                                llCards.setVisibility(View.VISIBLE);
                                // A one-space description, slice text turned off and the legend
                                // hidden leave the coloured cards as the chart's only key.
                                pieChartStatistics.setDescription(" ");
                                pieChartStatistics.setDrawSliceText(false);
                                pieChartStatistics.getLegend().setEnabled(false);
                                // The cards always show all five raw counts, including zero counts
                                // that got no slice.
                                tvNumberOfTimesChapters.setText(responseModel.response.get(0).chapters.get(0).noOfTimeSeen);
                                tvNumberOfTimesConcepts.setText(responseModel.response.get(1).concepts.get(0).noOfTimeSeen);
                                tvNumberOfTimesMindmap.setText(responseModel.response.get(2).mindmap.get(0).noOfTimeSeen);
                                tvNumberOfTimesQanda.setText(responseModel.response.get(3).qanda.get(0).noOfTimeSeen);
                                tvNumberOfTimesVideo.setText(responseModel.response.get(4).videos.get(0).noOfTimeSeen);
                                // Math.round on a float returns an int, so a duration of "12.6"
                                // shows as "13 mins" and "12.4" as "12 mins"; each duration must
                                // parse as a float.
                                tvTotalDurationChapters.setText(String.valueOf(Math.round(Float.parseFloat(responseModel.response.get(0).chapters.get(0).duration))) + " mins");
                                tvTotalDurationConcepts.setText(String.valueOf(Math.round(Float.parseFloat(responseModel.response.get(1).concepts.get(0).duration))) + " mins");
                                tvTotalDurationMindmap.setText(String.valueOf(Math.round(Float.parseFloat(responseModel.response.get(2).mindmap.get(0).duration))) + " mins");
                                tvTotalDurationQanda.setText(String.valueOf(Math.round(Float.parseFloat(responseModel.response.get(3).qanda.get(0).duration))) + " mins");
                                tvTotalDurationVideo.setText(String.valueOf(Math.round(Float.parseFloat(responseModel.response.get(4).videos.get(0).duration))) + " mins");
                                tvLastSeenChapters.setText(responseModel.response.get(0).chapters.get(0).lastSeen);
                                tvLastSeenConcepts.setText(responseModel.response.get(1).concepts.get(0).lastSeen);
                                tvLastSeenMindmap.setText(responseModel.response.get(2).mindmap.get(0).lastSeen);
                                tvLastSeenQanda.setText(responseModel.response.get(3).qanda.get(0).lastSeen);
                                tvLastSeenVideo.setText(responseModel.response.get(4).videos.get(0).lastSeen);
                                // The text size is set on the same PieData object the chart
                                // already holds.
                                data.setValueTextSize(10f);
                            } else {
                                // With every count "0" no data is set, so the chart shows the
                                // no-data text instead. The cards are still filled, but llCards is
                                // made visible only in the branch above.
                                rlPieChart.setVisibility(View.VISIBLE);
                                pieChartStatistics.setVisibility(View.VISIBLE);
                                pieChartStatistics.setNoDataText("No statistics recorded yet!");
                                chaptersColorIdentifier.setBackgroundColor(Color.rgb(254, 247, 120));
                                videoColorIdentifier.setBackgroundColor(Color.rgb(254, 149, 7));
                                conceptsColorIdentifier.setBackgroundColor(Color.rgb(179, 48, 80));
                                mindmapColorIdentifier.setBackgroundColor(Color.rgb(64, 89, 128));
                                qandaColorIdentifier.setBackgroundColor(Color.rgb(106, 150, 31));
                                tvNumberOfTimesChapters.setText(responseModel.response.get(0).chapters.get(0).noOfTimeSeen);
                                tvNumberOfTimesConcepts.setText(responseModel.response.get(1).concepts.get(0).noOfTimeSeen);
                                tvNumberOfTimesMindmap.setText(responseModel.response.get(2).mindmap.get(0).noOfTimeSeen);
                                tvNumberOfTimesQanda.setText(responseModel.response.get(3).qanda.get(0).noOfTimeSeen);
                                tvNumberOfTimesVideo.setText(responseModel.response.get(4).videos.get(0).noOfTimeSeen);
                                tvTotalDurationChapters.setText(String.valueOf(Math.round(Float.parseFloat(responseModel.response.get(0).chapters.get(0).duration))) + " mins");
                                tvTotalDurationConcepts.setText(String.valueOf(Math.round(Float.parseFloat(responseModel.response.get(1).concepts.get(0).duration))) + " mins");
                                tvTotalDurationMindmap.setText(String.valueOf(Math.round(Float.parseFloat(responseModel.response.get(2).mindmap.get(0).duration))) + " mins");
                                tvTotalDurationQanda.setText(String.valueOf(Math.round(Float.parseFloat(responseModel.response.get(3).qanda.get(0).duration))) + " mins");
                                tvTotalDurationVideo.setText(String.valueOf(Math.round(Float.parseFloat(responseModel.response.get(4).videos.get(0).duration))) + " mins");
                                tvLastSeenChapters.setText(responseModel.response.get(0).chapters.get(0).lastSeen);
                                tvLastSeenConcepts.setText(responseModel.response.get(1).concepts.get(0).lastSeen);
                                tvLastSeenMindmap.setText(responseModel.response.get(2).mindmap.get(0).lastSeen);
                                tvLastSeenQanda.setText(responseModel.response.get(3).qanda.get(0).lastSeen);
                                tvLastSeenVideo.setText(responseModel.response.get(4).videos.get(0).lastSeen);
                            }
                            break;
                        case "error":
                            // Tapping the panel reruns the whole request, and setupData hides this
                            // panel again before sending it.
                            error.setVisibility(View.VISIBLE);
                            error.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setupData();
                                }
                            });
                            break;

                        case "noresult":
                            // Same retry path as the error panel: setupData hides this panel and
                            // fetches again.
                            noResults.setVisibility(View.VISIBLE);
                            noResults.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setupData();
                                }
                            });
                            break;

                    }
                } else {
                    // Retrofit returns a null body for non-2xx responses and for an empty body, so
                    // these cases show the same no-connection panel as a network failure.
                    mProgressDialog.dismiss();
                    noInternet.setVisibility(View.VISIBLE);
                    noInternet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setupData();
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<ChapterStatisticsModel> call, Throwable t) {
                // Reached when the call could not complete or the body could not be converted, for
                // example when there is no connection.
                mProgressDialog.dismiss();
                noInternet.setVisibility(View.VISIBLE);
                noInternet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setupData();
                    }
                });
            }
        });

    }


    /**
     * Builds the Retrofit service on the first call and caches it in webService; later calls,
     * including retries, reuse that instance.
     */
    private WebService getWebService() {
        if (webService == null) {
            // Every request and response made through this client passes through
            // LoggingInterceptor.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            // Gson converts the JSON body into ChapterStatisticsModel, and the endpoint paths in
            // WebService are resolved against BASE_URL_V2.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL_V2)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }
}
