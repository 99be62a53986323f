/*
 * Runs a course search and shows the outcome in one of four places: the results list, the
 * no-results panel, the error panel or the no-internet panel. The keyboard's search action and the
 * go icon both call search(). search() trims the text, hides old panels, shows a progress dialog
 * and sends the query with the stored userId and token. The query goes through a Retrofit service
 * built on first use and kept for the activity's life. The reply's status chooses the outcome, and
 * the error and no-internet panels retry when tapped.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.GlobalSearchModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.GlobalSearchViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Searches all courses for the typed text and lists the matches; tapping one opens its details.
 */
public class SearchActivity extends BaseActivity {

    private EditText etSearchTerm;
    private RecyclerView rvSearchResults;
    private LinearLayout noInternet;
    private LinearLayout error;
    private LinearLayout noResults;
    private TextView tvNoResults;
    /**
     * Null until urduFont() first loads it.
     */
    private Typeface urdu;
    private WebService webService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any locale change it makes applies to the layout inflated
        // below.
        if (SharedPrefUtils.getString(this, "selectedLanguage").equals("hi"))
            UIUtils.changeLanguage(this, "hi");
        setContentView(R.layout.activity_search);

        etSearchTerm = findViewById(R.id.et_search_term);
        rvSearchResults = findViewById(R.id.rv_search_results);
        noInternet = findViewById(R.id.no_internet);
        error = findViewById(R.id.error);
        noResults = findViewById(R.id.no_results);
        tvNoResults = findViewById(R.id.tv_no_results);

        setupToolbar();
        etSearchTerm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to the field's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.iv_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar's own title is blanked because the visible title is the separate
        // R.id.title TextView in the layout.
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.title)).setText(R.string.search_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void search() {
        final String searchTerm = etSearchTerm.getText().toString().trim();
        // Whitespace-only input is trimmed to empty, so it shows the toast and sends no request.
        if (searchTerm.isEmpty()) {
            Toast.makeText(this, R.string.search_enter_term, Toast.LENGTH_SHORT).show();
            return;
        }
        UIUtils.hideKeyboard(this);
        // All panels are hidden first, so a panel from an earlier search does not stay next to the
        // new outcome.
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);

        // Dismissed in both onResponse and onFailure, so it closes whichever way the call ends.
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
        progressDialog.show();
        getWebService().getSearch(SharedPrefUtils.getString(this, "userId"),
                SharedPrefUtils.getString(this, "token"), searchTerm).enqueue(new Callback<GlobalSearchModel>() {
            @Override
            public void onResponse(Call<GlobalSearchModel> call, Response<GlobalSearchModel> response) {
                progressDialog.dismiss();
                GlobalSearchModel searchModel = response.body();
                // Retrofit gives a null body for non-2xx replies or an empty body; mapping that to
                // ERROR sends it to the default branch.
                String status = searchModel == null ? GlobalSearchModel.ERROR : searchModel.getStatus();
                switch (status) {
                    case GlobalSearchModel.SUCCESS:
                        rvSearchResults.setAdapter(new SimpleAdapter(R.layout.l_single_search_course,
                                searchModel.response, SearchActivity.this, GlobalSearchViewHolder.class));
                        break;
                    case GlobalSearchModel.NORESULT:
                        // The old results are removed so that stale rows do not show beside the
                        // no-results panel. The server's message is preferred over the built-in
                        // text.
                        rvSearchResults.setAdapter(null);
                        tvNoResults.setText(searchModel.message != null ? searchModel.message : getString(R.string.no_results_found));
                        noResults.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Covers ERROR and any status value not listed above.
                        showPanel(error);
                        break;
                }
            }

            @Override
            public void onFailure(Call<GlobalSearchModel> call, Throwable t) {
                // Retrofit reports network and response-conversion failures here, and both show
                // the no-internet panel.
                progressDialog.dismiss();
                showPanel(noInternet);
            }
        });
    }

    /**
     * Shows the panel over the results; tapping it searches again.
     */
    private void showPanel(LinearLayout panel) {
        panel.setVisibility(View.VISIBLE);
        // Tapping retries with whatever text the field holds at that moment; if the field is
        // empty, it just shows the toast.
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * The Urdu typeface, read from the assets once and shared by the result rows.
     */
    public Typeface urduFont() {
        // Loads the font from assets once per activity instance and reuses it on later calls.
        if (urdu == null)
            urdu = Typeface.createFromAsset(getAssets(), "fonts/urdu.TTF");
        return urdu;
    }

    private WebService getWebService() {
        // Built on the first search and reused after that. Every request goes through
        // LoggingInterceptor, and Gson parses the replies into GlobalSearchModel.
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
