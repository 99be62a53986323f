/*
 * Shows the user's notifications in one list. onCreate sets up the toolbar and calls
 * getNotifications, which asks the server and hands the outcome to showNotifications. That method
 * always reads the pushes stored in the local database, puts them first and appends the server's
 * rows when there are any. A panel appears only when the combined list is empty: either a failure
 * panel that retries on tap, or the no-results message.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.DataBase.EdzamDatabaseHelper;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.MessageModel;
import com.mirorex.sundaram.eclassonline.model.NotificationsModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.NotificationsViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The user's notifications: the pushes received on this device (stored in the local database
 * as they arrive), newest first, followed by the notifications the server keeps for the user.
 */
public class NotificationActivity extends BaseActivity {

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
    @BindView(R.id.rv_notification)
    RecyclerView rvNotification;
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
     * Built on first use by getWebService.
     */
    private WebService webService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated only after the language change.
        if (SharedPrefUtils.getString(this, "selectedLanguage").equals("hi"))
            UIUtils.changeLanguage(this, "hi");
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        setupToolbar();
        getNotifications();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(R.string.notifications_title);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home and acts as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getNotifications() {
        // All three panels are hidden first, so a retry from a failure panel starts from a clean
        // screen.
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        // Shown until either callback dismisses it.
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
        progressDialog.show();
        getWebService().getNotifications(SharedPrefUtils.getString(this, "userId"),
                SharedPrefUtils.getString(this, "token")).enqueue(new Callback<NotificationsModel>() {
            @Override
            public void onResponse(Call<NotificationsModel> call, Response<NotificationsModel> response) {
                progressDialog.dismiss();
                NotificationsModel notificationsModel = response.body();
                // A missing body, which Retrofit gives for an unsuccessful HTTP status, is treated
                // as the status error.
                String status = notificationsModel == null ? "error" : notificationsModel.getStatus();
                // success lists the server rows and noresult lists only local ones. Any other
                // status also lists only local ones, but shows the error panel if there are none.
                switch (status) {
                    case "success":
                        showNotifications(notificationsModel.response, null);
                        break;
                    case "noresult":
                        showNotifications(null, null);
                        break;
                    default:
                        showNotifications(null, error);
                        break;
                }
            }

            @Override
            public void onFailure(Call<NotificationsModel> call, Throwable t) {
                progressDialog.dismiss();
                // A failed call still lists the local notifications; the no-internet panel shows
                // only if there are none.
                showNotifications(null, noInternet);
            }
        });
    }

    /**
     * Lists the local notifications and the given server ones. With nothing to list, the failure
     * panel (tap to try again) is shown if the server could not answer, else the no-results panel.
     */
    private void showNotifications(List<NotificationsModel.Response> serverRows, final LinearLayout failurePanel) {
        // Re-read on every call, so a retry also picks up pushes stored since the last one.
        List<MessageModel> localRows = EdzamDatabaseHelper.getInstance(this).getAllNotification();
        // Reverses the order the database returns, putting the newest first.
        Collections.reverse(localRows);
        // The list mixes MessageModel and server Response rows, so it is typed Object and the view
        // holder receives both kinds.
        List<Object> rows = new ArrayList<>(localRows);
        if (serverRows != null)
            rows.addAll(serverRows);

        // For example, 3 local rows and a failed call give a 3-row list and no panel, while 0
        // local rows and noresult give the no-results panel.
        if (!rows.isEmpty()) {
            rvNotification.setAdapter(new SimpleAdapter(R.layout.l_single_notification, rows, this,
                    NotificationsViewHolder.class));
        } else if (failurePanel != null) {
            failurePanel.setVisibility(View.VISIBLE);
            // A tap on the panel runs the request again, and getNotifications hides the panel
            // before it starts.
            failurePanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNotifications();
                }
            });
        } else {
            tvNoResults.setText(R.string.notifications_none);
            noResults.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built once with a logging interceptor and Gson conversion, then reused for every retry.
     */
    private WebService getWebService() {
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
