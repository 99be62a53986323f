/*
 * Loads the user's MCQ statistics for the chapter in the Intent and shows them as a line chart of
 * scores against attempt dates, plus a list of rows. onCreate applies the saved language, binds
 * views, loads the Urdu typeface, sets the toolbar title from the Intent and calls setUpMCQStats.
 * The response status picks one of three panels: chart and list, no results, or error. A null body
 * or a network failure shows the no-internet panel. Tapping the error or no-internet panel calls
 * setUpMCQStats again, which shows a new progress dialog and sends a new request.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.MCQStatisticsModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.MCQStatisticsViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.utils.DateUtils;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MCQStatistics extends BaseActivity {

    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.line_chartStatisticsMCQ)
    LineChart lineChart;
    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;
    @BindView(R.id.rv_mcqStats)
    RecyclerView rvMcqStats;
    @BindView(R.id.no_results)
    LinearLayout noResults;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_xLabel)
    TextView xLabel;
    @BindView(R.id.tv_yLabel)
    TextView yLabel;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    @BindView(R.id.rl_pieChart)
    RelativeLayout rlPieChart;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;

    private List<String> dates;
    private List<Entry> score;
    private Typeface urdu;
    private WebService webService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPrefUtils.getString(this, "selectedLanguage").equals("hi")) {
            UIUtils.changeLanguage(this, "hi");
        }
        setContentView(R.layout.activity_mcqstatistics);
        ButterKnife.bind(this);
        score = new ArrayList<>();
        dates = new ArrayList<>();
        // The typeface is loaded once here and later handed out through urduFont().
        urdu = Typeface.createFromAsset(getAssets(), "fonts/urdu.TTF");
        setupToolbar();
        setUpMCQStats();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // The screen title is the "contentType" extra and not a fixed resource string.
        title.setText(getIntent().getStringExtra("contentType"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every call, including each retry from a panel click, creates its own progress dialog and
     * request. Every callback path dismisses that dialog.
     */
    private void setUpMCQStats() {
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
        progressDialog.show();
        Call<MCQStatisticsModel> mcqStatisticsModelCall = getWebService().getMcqStatistics(SharedPrefUtils.
                getString(this, "userId"),SharedPrefUtils.
                getString(this, "token"), getIntent().getStringExtra("chapterId"));
        mcqStatisticsModelCall.enqueue(new Callback<MCQStatisticsModel>() {
            @Override
            public void onResponse(Call<MCQStatisticsModel> call, Response<MCQStatisticsModel> response) {
                // All three state panels are hidden before one is shown, so a successful retry
                // does not leave an older panel visible.
                noInternet.setVisibility(View.GONE);
                noResults.setVisibility(View.GONE);
                error.setVisibility(View.GONE);
                progressDialog.dismiss();
                // Logs the response list of the body, or null when there is no body.
                Log.d("TAG-mcqstats", "onResponse: " + (response.body() != null ? response.body().response : null));
                MCQStatisticsModel body = response.body();
                if (body != null) {
                    String status = body.getStatus();
                    // A status other than the three listed cases leaves all panels hidden and
                    // draws nothing.
                    switch (status) {
                        case "success":
                            rlPieChart.setVisibility(View.VISIBLE);
                            // The chart and the adapter both read the same response list, so chart
                            // index i and list row i refer to the same entry.
                            setUpGraph(response);
                            SimpleAdapter adapter = new SimpleAdapter(R.layout.l_single_mcq_statistics_view, response.body().response, MCQStatistics.this, MCQStatisticsViewHolder.class);
                            rvMcqStats.setLayoutManager(new LinearLayoutManager(MCQStatistics.this));
                            rvMcqStats.setAdapter(adapter);
                            break;
                        case "noresult":
                            noResults.setVisibility(View.VISIBLE);
                            ivNoResults.setImageResource(R.drawable.ic_no_courses);
                            tvNoResults.setText(R.string.no_mcq_stats);
                            break;
                        case "error":
                            error.setVisibility(View.VISIBLE);
                            // On an error status the panel itself becomes the retry button.
                            error.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setUpMCQStats();
                                }
                            });
                            break;
                    }
                } else {
                    // A missing body is treated as a connectivity problem and gets the same retry
                    // panel as onFailure.
                    progressDialog.dismiss();
                    noInternet.setVisibility(View.VISIBLE);
                    noInternet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setUpMCQStats();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MCQStatisticsModel> call, Throwable t) {
                // The dialog is dismissed before the retry panel appears, so a tap on the panel
                // starts one new dialog at a time.
                progressDialog.dismiss();
                noInternet.setVisibility(View.VISIBLE);
                noInternet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setUpMCQStats();
                    }
                });
            }
        });
    }

    /**
     * Builds three parallel lists, each from its own pass over the same rows. The formatter reads
     * both label lists at each entry's index, so both need one item per row in the same order. A
     * row whose date fails to parse gets an empty label in both label lists.
     */
    private void setUpGraph(Response<MCQStatisticsModel> response) {
        ArrayList<String> mcqDates = setXAxisValues(response);
        ArrayList<Entry> mcqScore = setYAxisValues(response);
        ArrayList<String> mcqMonth = setX1AxisValues(response);
        LineDataSet lineDataSet = new LineDataSet(mcqScore, "Score");
        ArrayList<ILineDataSet> dataSets=new ArrayList<>();
        dataSets.add(lineDataSet);
        // The day strings are the chart's x values, and each Entry's x index i from setYAxisValues
        // points into this list.
        LineData data = new LineData(mcqDates, dataSets);
        lineDataSet.setColor(ContextCompat.getColor(this, R.color.black));
        lineChart.setData(data);
        lineChart.setDescription(" ");
        lineChart.invalidate();
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.getLegend().setEnabled(false);
        // Plays a 1000 ms linear animation along the X axis.
        lineChart.animateX(1000, Easing.EasingOption.Linear);
        // X axis labels read as day/month
        lineChart.getXAxis().setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                // Joins the day and month strings at the same index with a slash. A row whose date
                // failed to parse shows just "/".
                return mcqDates.get(index)+"/"+mcqMonth.get(index);
            }
        });
    }

    /**
     * Formats each row's lastTakenDate with the patterns "MM" and "yyyy-MM-dd" to get its month.
     * On ParseException it adds "", so the list keeps exactly one item per row.
     */
    private ArrayList<String> setX1AxisValues(Response<MCQStatisticsModel> response) {
        ArrayList<String> xval = new ArrayList<>();
        for (int i = 0; i < response.body().response.size(); i++){
            try {
                String month = DateUtils.formatDate("MM", "yyyy-MM-dd", response.body().response.get(i).lastTakenDate);
                xval.add(month);
            }
            catch (ParseException e){
                e.printStackTrace();
                xval.add("");
            }
        }
        return xval;
    }

    /**
     * Same pass as setX1AxisValues but with the pattern "dd", giving the day of the month. A row
     * that fails to parse also gets "", which keeps this list index-aligned with the month list.
     */
    private ArrayList<String> setXAxisValues(Response<MCQStatisticsModel> response) {
        ArrayList<String> xval = new ArrayList<>();
        for (int i = 0; i < response.body().response.size(); i++){
            try {
                String date = DateUtils.formatDate("dd", "yyyy-MM-dd", response.body().response.get(i).lastTakenDate);
                xval.add(date);
            }
            catch (ParseException e){
                e.printStackTrace();
                xval.add("");
            }
        }
        return xval;
    }

    /**
     * Plots only the part of temporaryScore before the first "/". For example "7/25" becomes
     * Entry(7.0, i), and the total after the slash is dropped. A first part that is not numeric
     * throws NumberFormatException.
     */
    private ArrayList<Entry> setYAxisValues(Response<MCQStatisticsModel> response) {
        ArrayList<Entry> yval = new ArrayList<>();
        for (int i = 0; i < response.body().response.size(); i++){
            String temporaryScore=response.body().response.get(i).temporaryScore;
            String[] score=temporaryScore.split("/");
            yval.add(new Entry(Float.parseFloat(score[0]), i));
        }
        return yval;
    }

    /**
     * Returns the typeface loaded in onCreate. It is null if called before onCreate.
     */
    public Typeface urduFont() {
        return urdu;
    }

    /**
     * Created on first use and reused by every retry of setUpMCQStats in this activity.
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

}
