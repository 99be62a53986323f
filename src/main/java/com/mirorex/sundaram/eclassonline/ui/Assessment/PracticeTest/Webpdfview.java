/*
 * Shows a PDF whose address and title arrive as the intent extras "link" and "title", under a
 * toolbar with a back arrow. onCreate reads the extras, binds the views, percent-encodes spaces in
 * the address and, if a network is up, starts PDFAsync; otherwise it shows the no-internet panel.
 * PDFAsync downloads the file off the main thread and hands the stream to the PDFView. The
 * activity itself is the PDFView's load, page-error and error listener, and each of these
 * callbacks hides the progress bar. A WebView is also configured with Callback, which switches
 * between the no-internet panel and the WebView whenever a page starts loading.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.PracticeTest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Implements the three PDFView listener interfaces so the builder in PDFAsync can pass this
 * activity as every callback.
 */
public class Webpdfview extends BaseActivity implements
        OnLoadCompleteListener, OnPageErrorListener, OnErrorListener {

    @BindView(R.id.webView_pdf_viewer_activity)
    WebView webView;
    @BindView(R.id.pb_pdf_viewer_activity)
    ProgressBar progressBar;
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
    private  static final String TAG = "PDFViewerActivity";


    /**
     * Both default to empty strings, so trim and setText still work when the extras are absent.
     */
    String link = "";
    String TITLE = "";
    /**
     * A second reference to the R.id.title view, looked up in findViews and set to TITLE.
     */
    private TextView title1;


    private EClassApplication eClassApplication;
    /**
     * Reports the screen to the application's tracking each time the activity becomes visible, not
     * only when it is created.
     */
    @Override
    protected void onStart() {
        super.onStart();
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Pdf view");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpdfview);
        // A missing key leaves link or TITLE at its empty default.
        Intent intent = getIntent();
        if (intent.getExtras() != null && intent.getExtras().containsKey("link")) {
            link = intent.getExtras().getString("link");
        }

            if (intent.getExtras() != null && intent.getExtras().containsKey("title")) {
                TITLE = intent.getExtras().getString("title");
            }
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout. It must also come before findViews, which dereferences webView. TITLE is read
        // first because findViews copies it into the title.
        ButterKnife.bind(this);
        findViews();
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.btn_back);
            // The back arrow finishes this activity, returning to the previous screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        }
        progressBar.setVisibility(View.GONE);
        // Spaces are percent-encoded so the address can be requested; for example "a b.pdf"
        // becomes "a%20b.pdf". Other characters are left unchanged.
        if (link.trim().contains(" ")) {
            link = link.trim().replaceAll(" ", "%20");
        }
        // With no active connection the download never starts and only the no-internet panel
        // appears.
        if (isNetworkAvailable()){
                    new PDFAsync().execute(link);
                    progressBar.setVisibility(View.VISIBLE);
                }
                else
                    noInternet.setVisibility(View.VISIBLE);

    }

    /**
     * Makes the WebView visible; Callback calls it when a page starts while online.
     */
    public void hideErrorScreen() {
        webView.setVisibility(View.VISIBLE);
    }


    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        title1 = findViewById(R.id.title);

        // Enables JavaScript and built-in zoom, and installs Callback so that links open inside
        // this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new Callback());
        title1.setText(TITLE);
    }
    /**
     * PDFView calls this once the document opens; nbPages is its page count, which is logged.
     */
    @Override
    public void loadComplete(int nbPages) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            Log.e("loadComplete", "pages loaded " + nbPages);
        }
    }

    /**
     * Reached when a single page fails to render; the page number and message are logged and the
     * spinner stops.
     */
    @Override
    public void onPageError(int page, Throwable t) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            Log.e("onPageError", "pages loaded " + page + "   error : " + t.getMessage());
        }

    }

    /**
     * Reached when the whole document fails to load; the spinner is hidden and the message logged.
     */
    @Override
    public void onError(Throwable t) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            Log.e("onPageError", "   error : " + t.getMessage());
        }
    }

    /**
     * Downloads on a background thread and delivers the stream to onPostExecute on the main
     * thread.
     */
    private class PDFAsync extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... pdfURL) {
            BufferedInputStream bufferedInputStream = null;
            try {
                // Download the PDF file
                URL url = new URL(pdfURL[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Any status other than 200 leaves the stream null, which onPostExecute handles
                // the same way as a network failure.
                if (urlConnection.getResponseCode() == 200) {
                    bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());

                }
            } catch (IOException e) {
                // An IOException while opening or connecting also yields null.
                Log.e(TAG, "PDF download failed", e);
                return null;
            }
            return bufferedInputStream;
        }
        @Override
        protected void onPostExecute(InputStream inputStream) {
            // A null stream means the download failed, so the spinner stops and the error panel is
            // shown.
            if (inputStream == null) {
                progressBar.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
                return;
            }
            // Load the PDF document
            try {
                // Opens on the first page with horizontal swiping, 5 units of spacing between
                // pages and pages fitted to both width and height. The activity's listeners hide
                // the spinner once loading ends or fails.
                pdfView.fromStream(inputStream)
                        .defaultPage(0)
                        .swipeHorizontal(true)
                        .spacing(5)
                        .pageFitPolicy(FitPolicy.BOTH)
                        .onLoad(Webpdfview.this)
                        .onError(Webpdfview.this)
                        .onPageError(Webpdfview.this)
                        .load();
            } catch (Exception e) {
                // An exception from configuring or starting the load is only printed, and the
                // spinner keeps its current state.
                e.printStackTrace();
            }
        }
    }
    /**
     * WebView client that checks connectivity each time a page begins loading and keeps navigation
     * inside the view.
     */
    public class Callback extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Any exception thrown while switching view visibility is caught and ignored.
            try {
                // When offline, the spinner and the WebView are hidden and the no-internet panel
                // is shown.
                if (!isNetworkAvailable()) {
                    progressBar.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                } else {
                    if (webView != null) {
                        // When online and the WebView is not showing, it is revealed together with
                        // the spinner; a WebView that is already visible is left alone.
                        if (!webView.isShown()) {
                            progressBar.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.VISIBLE);
                            hideErrorScreen();
                        }
                    }
                }
                Log.e(TAG, "onPageStarted: ");
            } catch (Exception e) {

            }
        }

        /**
         * Stops the spinner when the page has finished loading.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * Loads every requested URL in this same WebView and returns true so the system does not
         * hand the URL to another app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected;
     * getActiveNetworkInfo returns null when there is no network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
