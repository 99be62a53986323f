/*
 * Shows a list of super categories fetched from the server, with error and no-results panels in
 * place of the list when the fetch does not succeed. onCreate binds the views, queues the fetch
 * and sets up the toolbar. The reply arrives later through a Retrofit callback, which decides
 * which of the list and panels are visible. The current call and progress dialog are kept in
 * fields so onDestroy can cancel the request and close the dialog. A tap on the error panel runs
 * the whole fetch again, which replaces both fields.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.mirorex.sundaram.eclassonline.model.GetSuperCategoriesModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.ui.adapters.SuperCategoryViewHolder;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SuperCategoriesActivity extends BaseActivity {
    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;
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
    @BindView(R.id.rv_superCategory)
    RecyclerView rvSuperCategory;
    @BindView(R.id.activity_super_categories)
    RelativeLayout activitySuperCategories;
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
    /**
     * Latest request, kept so onDestroy can cancel it; each retry overwrites it.
     */
    private Call<GetSuperCategoriesModel> superCategoriesCall;
    /**
     * Dialog of the latest fetch, dismissed in onDestroy.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_categories);
        ButterKnife.bind(this);
        // The fetch only queues the request, and Retrofit on Android delivers callbacks through
        // the main thread's queue, so the toolbar is set up before any reply is handled.
        getSuperCategories();
        setUpToolBar();


    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        // Clears the action bar's own title so that only the bound title view shows text.
        getSupportActionBar().setTitle("");
        title.setText(R.string.super_categories);
        // The up arrow enabled here is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void getSuperCategories() {
        // A new dialog is made on every call, retries included. The callbacks dismiss this local
        // copy, while the field lets onDestroy reach it.
        ProgressDialog loginProgressDialog = UIUtils.createProgressDialog(this, true);
        loginProgressDialog.show();
        progressDialog = loginProgressDialog;
        // User id and token are read from shared preferences on each fetch and sent with the
        // request.
        Call<GetSuperCategoriesModel> getSuperCategoriesModelCall = getWebService().getSuperCategories(SharedPrefUtils.getString(this, "userId"), SharedPrefUtils.getString(this, "token"));
        superCategoriesCall = getSuperCategoriesModelCall;
        getSuperCategoriesModelCall.enqueue(new Callback<GetSuperCategoriesModel>() {
            @Override
            public void onResponse(Call<GetSuperCategoriesModel> call, Response<GetSuperCategoriesModel> response) {
                loginProgressDialog.dismiss();
                GetSuperCategoriesModel getSuperCategoriesModel = response.body();
                // A missing body, which Retrofit returns for a non-2xx HTTP reply, is handled the
                // same way as a server "error" status.
                String status = getSuperCategoriesModel == null ? "error" : getSuperCategoriesModel.getStatus();
                // A status matching none of the three cases changes no views; only the dialog has
                // been closed.
                switch (status) {
                    case "success":
                        rvSuperCategory.setLayoutManager(new LinearLayoutManager(SuperCategoriesActivity.this));
                        // Each item of the reply's response list becomes a row built from the
                        // single super category layout and its view holder class.
                        rvSuperCategory.setAdapter(new SimpleAdapter(R.layout.l_single_super_category, getSuperCategoriesModel.response, SuperCategoriesActivity.this, SuperCategoryViewHolder.class));
                        rvSuperCategory.setVisibility(View.VISIBLE);
                        noResults.setVisibility(View.GONE);
                        noInternet.setVisibility(View.GONE);
                        error.setVisibility(View.GONE);
                        break;
                    case "error":
                        rvSuperCategory.setVisibility(View.GONE);
                        noResults.setVisibility(View.GONE);
                        error.setVisibility(View.VISIBLE);
                        // Tapping the panel repeats the fetch, which shows a new dialog and
                        // replaces the stored call.
                        error.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSuperCategories();
                            }
                        });
                        break;
                    case "noresult":
                        rvSuperCategory.setVisibility(View.GONE);
                        noResults.setVisibility(View.VISIBLE);
                        error.setVisibility(View.GONE);
                        noInternet.setVisibility(View.GONE);
                        tvNoResults.setText(R.string.no_results_found);
                        break;
                }
            }

            @Override
            public void onFailure(Call<GetSuperCategoriesModel> call, Throwable t) {
                // A cancelled call comes from onDestroy, which dismisses the stored dialog itself,
                // so this callback returns without touching the views.
                if (call.isCanceled()) {
                    return;
                }
                loginProgressDialog.dismiss();
                rvSuperCategory.setVisibility(View.GONE);
                noResults.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
                error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getSuperCategories();
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in setUpToolBar; returning true marks the tap as
        // handled.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes a pending enqueued call report to onFailure, where the cancel check
        // stops it early.
        if (superCategoriesCall != null) {
            superCategoriesCall.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
    private WebService getWebService() {
        // A fresh client and Retrofit instance are built on every fetch, with the logging
        // interceptor and connect and read timeouts of 10000 seconds each.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).readTimeout(10000, TimeUnit.SECONDS).connectTimeout(10000, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebService.BASE_URL_V2).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(WebService.class);
    }
}
