/*
 * Shows a PDF downloaded from an address in the launching intent, and reports how long the screen
 * stayed in the foreground. onCreate sets up the views, fonts and a full-screen toggle; if a
 * network is up, it starts PDFAsync, which downloads on a background thread and hands the stream
 * to the PDF view on the UI thread, where the load callbacks hide the progress bar. onResume and
 * onPause append paired timestamps to two lists. onDestroy sums those lists into minutes and sends
 * the figure, with ids from the intent, to a statistics endpoint through a Retrofit service built
 * on first use. A WebView is also configured, with a client that toggles the offline panel when a
 * page starts.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.UpdateStatisticsModel;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements the PDF view's load, page-error and error listeners itself, so it is passed as all
 * three callbacks in PDFAsync.
 */
public class PDFViewerActivity extends BaseActivity implements OnLoadCompleteListener, OnPageErrorListener, OnErrorListener {
    private static final String TAG = "PDFViewerActivity";
    @BindView(R.id.pb_pdf_viewer_activity)
    ProgressBar pbPdfViewerActivity;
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
    @BindView(R.id.pdfView)
    PDFView pdfView;
    /**
     * Same view as pbPdfViewerActivity, looked up again in findViews; this is the field the code
     * shows and hides.
     */
    private ProgressBar progressBar;
    private WebView webView;
    private TextView tvtitle;
    private TextView title1;
    private String fontName, subakFont, urduFont, krutidevFont;
    private String englishFont;
    private EClassApplication eClassApplication;
    private Display display;
    /**
     * Foreground start and end times in epoch milliseconds, appended by onResume and onPause, so
     * index i in each list forms one visible interval.
     */
    ArrayList<Long> startTimeList;
    ArrayList<Long> endTimeList;
    /**
     * Total foreground time in minutes as text, filled by calcVideoPlayTime; it stays empty until
     * then.
     */
    private String minutes = "";
    /**
     * Tracks which orientation the toggle last requested, not the orientation the device is
     * actually in.
     */
    public boolean isLandscape = false;
    public boolean isPageStarted = false;

    private int orientation;
    private WebService webService;

    @Override
    protected void onStart() {
        super.onStart();
        // The screen is reported to the application's tracker on every start, including returns
        // from the background.
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("PDF Screen");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String selectedLanguage = SharedPrefUtils.getString(this, "selectedLanguage");
        // Hindi is switched in before setContentView, so the change is in place before the layout
        // is set.
        if (selectedLanguage.equals("hi")) {
            UIUtils.changeLanguage(this, "hi");
        }
        setContentView(R.layout.l_pdf_viewer);
        // Binding must follow setContentView, and findViews and initFonts both rely on the views
        // bound here.
        ButterKnife.bind(this);
        findViews();
        initFonts();
        ivNotifIcon.setVisibility(View.VISIBLE);
        ivNotifIcon.setImageResource(R.drawable.btn_full_screen);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.btn_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        progressBar.setVisibility(View.INVISIBLE);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        orientation = getResources().getConfiguration().orientation;
        // Each tap flips between a forced landscape request and a forced portrait request, and
        // swaps the icon to match.
        ivNotifIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: orient ");
                if (isLandscape == false) {
                    ivNotifIcon.setImageResource(R.drawable.common_full_open_on_phone);
                    PDFViewerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    orientation = getResources().getConfiguration().orientation;
                    isLandscape = true;
                } else {
                    ivNotifIcon.setImageResource(R.drawable.btn_full_screen);
                    PDFViewerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    orientation = getResources().getConfiguration().orientation;
                    isLandscape = false;
                }
            }
        });
        // The PDF address arrives under the videoUrl extra and must be present. Spaces are
        // percent-encoded: for example, " a b.pdf " becomes "a%20b.pdf". The address is trimmed
        // only when a space remains after trimming.
        String url = getIntent().getStringExtra("videoUrl");
        if (url.trim().contains(" ")) {
            url = url.trim().replaceAll(" ", "%20");
        }
        // If the device is offline at start, the no-internet panel is shown and the download never
        // starts; nothing here retries later.
        if (isNetworkAvailable()) {
            hideErrorScreen();
            new PDFAsync().execute(url);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            noInternet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the toggle icon in step with the orientation actually applied, whether the toggle
        // caused the change or something else did.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ivNotifIcon.setImageResource(R.drawable.common_full_open_on_phone);
            orientation = getResources().getConfiguration().orientation;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ivNotifIcon.setImageResource(R.drawable.btn_full_screen);
            orientation = getResources().getConfiguration().orientation;
        }
    }

    private void initFonts() {
        // Get font name from intent and set the font of the toolbar title
        if (getIntent().getExtras().containsKey("fontName")) {
            fontName = getIntent().getStringExtra("fontName");
            subakFont = getString(R.string.hindi);
            urduFont = getString(R.string.urdu_font);
            krutidevFont = getString(R.string.marathi);
            englishFont = getString(R.string.english_font);
            if (fontName.equalsIgnoreCase(getString(R.string.hindi))) {
                setFont(subakFont);
            }
            if (fontName.equalsIgnoreCase(getString(R.string.urdu_font))) {
                setFont(urduFont);
            }
            if (fontName.equalsIgnoreCase(getString(R.string.marathi))) {
                setFont(krutidevFont);
            }
            if (fontName.equalsIgnoreCase(getString(R.string.english_font))) {
                setFont(englishFont);
            }
        }
    }

    public boolean isNetworkAvailable() {
        // Returns true only when an active network exists and reports itself connected; having no
        // active network counts as offline.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }

    private void findViews() {
        progressBar = findViewById(R.id.pb_pdf_viewer_activity);
        webView = findViewById(R.id.webView_pdf_viewer_activity);
        toolbar = findViewById(R.id.toolbar);
        title1 = findViewById(R.id.title);
        // Enables JavaScript, built-in zoom and plugins on the WebView; Callback decides what
        // happens when pages start loading.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new Callback());
        // The timing lists are created here, before onResume first runs, because onResume appends
        // to them.
        startTimeList = new ArrayList<>();
        endTimeList = new ArrayList<>();
        // Set title to toolbar
        title1.setText(getIntent().getStringExtra("courseName"));
    }

    private void setFont(String fontName) {
        Typeface typeface;
        // The English font maps to the system default typeface. Any other name is loaded from the
        // assets path "fonts/" plus the name plus ".TTF", so the asset file must match the
        // resource string and the upper-case extension; the title also grows to size 19.
        if (fontName.equalsIgnoreCase(englishFont)) {
            title.setTypeface(Typeface.DEFAULT);
        } else {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontName + ".TTF");
            title.setTextSize(19);
            title.setTypeface(typeface);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar home button acts like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        // Each resume pushes one start time, which the next onPause must pair with an end time.
        webView.onResume();
        super.onResume();
        Long startTime = System.currentTimeMillis();
        startTimeList.add(startTime);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, hh:mm:ss");
        String date = sdf.format(new Date(startTime));
        Log.d("TAG", "onResume start time : " + date);
    }

    @Override
    protected void onPause() {
        // Appends the end of the current visible interval; together with onResume, this keeps both
        // lists the same length under the normal lifecycle order.
        webView.onPause();
        super.onPause();
        Long endTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, hh:mm:ss");
        String date = sdf.format(new Date(endTime));
        endTimeList.add(endTime);
        Log.d("TAG", "onPause end time : " + date);
    }

    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // When a page starts while offline, the WebView is hidden behind the no-internet
            // panel; when online, a hidden WebView is shown again.
            if (!isNetworkAvailable()) {
                noInternet.setVisibility(View.VISIBLE);
                // Hide webview
                webView.setVisibility(View.INVISIBLE);
            } else if (webView != null && !webView.isShown()) {
                webView.setVisibility(View.VISIBLE);
                hideErrorScreen();
            }
            Log.e(TAG, "onPageStarted: ");
        }

    }

    /**
     * Only makes the WebView visible; the no-internet and error panels keep whatever visibility
     * they had.
     */
    public void hideErrorScreen() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // calcVideoPlayTime has to run first, because updateStatistics sends the minutes string
        // that it fills.
        calcVideoPlayTime();
        updateStatistics();
        super.onDestroy();
    }

    private void updateStatistics() {

        String userId = getIntent().getStringExtra("userId");
        String loginToken = getIntent().getStringExtra("token");
        String subjectId = getIntent().getStringExtra("subjectId");
        String courseId = getIntent().getStringExtra("courseId");
        String chapterId = getIntent().getStringExtra("chapterId");
        String contentId = getIntent().getStringExtra("contentId");
        // contentType defaults to 0 when the extra is absent and is sent as its decimal string;
        // the last argument is always empty.
        int contentType = getIntent().getIntExtra("contentType", 0);

        Call<UpdateStatisticsModel> customersCall = getWebService().updateStatistics(userId, loginToken, contentId,
                minutes, subjectId, courseId, chapterId, String.valueOf(contentType), "");
        // The request is queued asynchronously, so it can finish after the activity is gone. The
        // response body is only logged, and onFailure does nothing.
        customersCall.enqueue(new retrofit2.Callback<UpdateStatisticsModel>() {
            @Override
            public void onResponse(Call<UpdateStatisticsModel> call, Response<UpdateStatisticsModel> response) {
                UpdateStatisticsModel customer = response.body();
                Log.d(TAG, "onResponse: updateStatistics" + String.valueOf(customer));
            }

            @Override
            public void onFailure(Call<UpdateStatisticsModel> call, Throwable t) {

            }
        });
    }

    private WebService getWebService() {
        // Built once on first use and then cached, with a logging interceptor and Gson to turn the
        // JSON reply into the model.
        if (webService == null) {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

    private void calcVideoPlayTime() {
        Long timeSpent = 0L;
        // Sums end minus start at each index. For example, intervals 10000 to 40000 and 50000 to
        // 110000 give 30000 + 60000 = 90000 ms.
        for (int i = 0; i < startTimeList.size(); i++) {
            Long startTime = startTimeList.get(i);
            Long endTime = endTimeList.get(i);
            timeSpent = timeSpent + endTime - startTime;
            System.out.println(timeSpent);
        }
        // Dividing by 60000 gives minutes, not seconds: 90000 ms becomes 1.5 and formats as
        // "1.50". Under one minute the pattern drops the leading zero, so 30000 ms gives ".50".
        double seconds = (double) timeSpent / (1000 * 60);
        DecimalFormat f = new DecimalFormat("#.00");
        minutes = String.valueOf(f.format(seconds));

        // The log splits the total into whole minutes and leftover seconds, so 90000 ms prints "01
        // min, 30 sec".
        Log.d("TAG", "onStop total Video time : " + String.format("%02d min, %02d sec",
                TimeUnit.MILLISECONDS.toMinutes(timeSpent),
                TimeUnit.MILLISECONDS.toSeconds(timeSpent) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeSpent))
        ));
    }

    /**
     * Downloads off the UI thread and hands the result to onPostExecute, which runs on the UI
     * thread.
     */
    private class PDFAsync extends AsyncTask<String, Void, InputStream> {

        @Override
        protected InputStream doInBackground(String... pdfUrl) {
            BufferedInputStream bufferedInputStream = null;
            try {
                URL url=new URL(pdfUrl[0]);
                HttpURLConnection httpURLConnection=(HttpURLConnection)url.openConnection();
                // Only an HTTP 200 response yields a stream. Any other status, or an IOException,
                // returns null, which onPostExecute treats as failure.
                if (httpURLConnection.getResponseCode()==200){
                    bufferedInputStream=new BufferedInputStream(httpURLConnection.getInputStream());
                }
            } catch (IOException e) {
                Log.e(TAG, "doInBackground: PDF download failed", e);
            }
            return bufferedInputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // A null stream hides the progress bar and shows the error panel in place of the PDF.
            if (inputStream == null) {
                progressBar.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
                return;
            }
            try {
                // Opens at the first page, with pages swiped sideways, spaced 5 apart and fitted
                // on both axes; this activity receives the load, error and page-error callbacks.
                pdfView.fromStream(inputStream)
                        .defaultPage(0)
                        .swipeHorizontal(true)
                        .spacing(5)
                        .pageFitPolicy(FitPolicy.BOTH)
                        .onLoad(PDFViewerActivity.this)
                        .onError(PDFViewerActivity.this)
                        .onPageError(PDFViewerActivity.this)
                        .load();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        // Loading has finished, so the spinner started in onCreate is hidden; the page count is
        // only logged.
        try {
            progressBar.setVisibility(View.GONE);
            Log.e("loadComplete", "pages loaded " + nbPages);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPageError(int page, Throwable t) {
        try {
            progressBar.setVisibility(View.GONE);
            Log.e("onPageError", "pages loaded " + page + "   error : " + t.getMessage());
        }catch (Exception ignored){}
    }

    @Override
    public void onError(Throwable t) {
        // A failure of the whole document only hides the spinner and logs the message; the error
        // panel is not shown here.
        try {
            progressBar.setVisibility(View.GONE);
            Log.e("onPageError", "   error : " + t.getMessage());
        }catch (Exception ignored){}
    }
}
