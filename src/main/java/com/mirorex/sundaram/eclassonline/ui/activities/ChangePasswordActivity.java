/*
 * Lets a signed-in user change their password: it validates three input fields locally, then sends
 * the old, new and confirmation passwords with the stored userId and token to the server through a
 * Retrofit WebService. onCreate inflates and binds the layout and creates the Handler that the
 * message helpers share. The Done button drives onDoneBtnClicked, which calls changePassword only
 * when validation passes. On a "success" status the new token replaces the stored one and the
 * activity finishes with RESULT_OK. Other outcomes stay on screen as a banner, with a retry link
 * when the request failed or returned no body.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.utils.AnimUtils;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.TextValidationUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.et_old_password)
    TextInputEditText etOldPassword;
    @BindView(R.id.et_new_password)
    TextInputEditText etNewPassword;
    @BindView(R.id.et_cnf_new_password)
    TextInputEditText etCnfNewPassword;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_done_btn)
    TextView tvDoneBtn;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    /**
     * Shared by showMessage and showNoInternetMessage; both clear all of its pending callbacks
     * first, so at most one auto-hide is ever queued.
     */
    private Handler defaultHandler;
    private WebService webService;
    /**
     * Delay in milliseconds before showMessage hides the banner on its own.
     */
    private final int ERROR_TIMEOUT_MS = 3000;
    @BindView(R.id.title)
    TextView title;
    private String TITLE;
    /**
     * Assigned in onStart and used by the request callback to log a success event, so
     * changePassword relies on onStart having run first.
     */
    private EClassApplication eClassApplication;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TITLE = getString(R.string.change_password);
        // The language switch happens before setContentView, so the layout is inflated after it;
        // TITLE has already been read above.
        if(SharedPrefUtils.getString(this, "selectedLanguage").equals("hi"))
            UIUtils.changeLanguage(this, "hi" );
        setContentView(R.layout.l_change_password);
        // Binding must follow setContentView because it looks up views in the layout just set;
        // initialize then needs toolbar and title already bound.
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        defaultHandler = new Handler();
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The action bar's own title is blanked; the visible text goes into the custom title view
        // instead.
        getSupportActionBar().setTitle("");
        title.setText(TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in setupToolbar arrives as android.R.id.home and is handled like
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Change Password Screen");
    }

    @OnClick(R.id.tv_done_btn)
    public void onDoneBtnClicked(View view) {
        // Checks run in this order and stop at the first failure, so only one message shows: with
        // the old password filled, the new one "abc" and the confirmation empty, the
        // empty-confirmation message wins over the length check.
        if (TextValidationUtils.isEmpty(etOldPassword)) {
            showMessage(getString(R.string.empty_old_password));
        } else if (TextValidationUtils.isEmpty(etNewPassword)) {
            showMessage(getString(R.string.empty_new_password));
        } else if (TextValidationUtils.isEmpty(etCnfNewPassword)) {
            showMessage(getString(R.string.empty_cnf_new_password));
        } else if (!TextValidationUtils.isTextLengthValid(etNewPassword, 4)) {
            showMessage(getString(R.string.min_password_length));
        } else if (TextValidationUtils.areIdentical(etNewPassword, etCnfNewPassword)) {
            changePassword();
        } else {
            showMessage(getString(R.string.password_mismatch));
        }
    }

    /**
     * Builds the Retrofit client once per activity instance and caches it in webService; later
     * calls, including retries, reuse it.
     */
    private WebService getWebService() {
        if (webService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

    public void changePassword() {
        // The dialog is shown before the request and dismissed in every callback path below.
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
        progressDialog.show();
        // Clears any earlier banner, including the retry link when this run is itself a retry.
        hideMessage();
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String cnfNewPassword = etCnfNewPassword.getText().toString();
        String userId = SharedPrefUtils.getString(getApplicationContext(), "userId");
        String token = SharedPrefUtils.getString(getApplicationContext(), "token");

        // enqueue runs the request asynchronously; the result arrives through the callback below,
        // not as a return value of this method.
        Call<ServerModel> call = getWebService().changePassword(userId, token, oldPassword, newPassword, cnfNewPassword);
        call.enqueue(new Callback<ServerModel>() {
            @Override
            public void onResponse(Call<ServerModel> call, Response<ServerModel> response) {
                progressDialog.dismiss();
                // Retrofit gives a null body for a non-2xx HTTP response, and that case falls to
                // the same no-internet banner with retry as a failed request.
                ServerModel serverModel = response.body();
                if (serverModel != null) {
                    Log.d("ChangePassword", "onClick: request message : " + serverModel.message);
                    // Only the status "success" counts; any other status shows the server's
                    // message in the auto-hiding banner and keeps the activity open.
                    if (serverModel.getStatus().equals("success")) {
                        eClassApplication.trackEvent("ChangePassword", "ChangePasswordClicked", "ChangePasswordSuccessful");
                        // The new token comes from the first response element and overwrites the
                        // stored one, so later requests use it.
                        SharedPrefUtils.put(getApplicationContext(), "token", serverModel.response.get(0).token);
                        Intent intent = new Intent();
                        // The calling screen receives the server's message as the "serverMessage"
                        // extra along with RESULT_OK.
                        intent.putExtra("serverMessage", serverModel.message);
                        setResult(RESULT_OK, intent);
                        AnimUtils.backwardAnimation(ChangePasswordActivity.this);
                        finish();
                    } else {
                        showMessage(serverModel.message);
                    }
                } else {
                    progressDialog.dismiss();
                    // Retry simply calls changePassword again, which re-reads the fields and
                    // stored userId and token at that moment.
                    showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
                        @Override
                        public void run() {
                            changePassword();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ServerModel> call, Throwable t) {
                progressDialog.dismiss();
                showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
                    @Override
                    public void run() {
                        changePassword();
                    }
                });
            }
        });
    }

    /**
     * Shows message in the banner and schedules its hiding after ERROR_TIMEOUT_MS; earlier pending
     * hides are removed first, so a new message always gets the full 3000 ms.
     */
    private void showMessage(String message) {
        rlErrorMessage.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(message);
        defaultHandler.removeCallbacksAndMessages(null);
        defaultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMessage();
            }
        }, ERROR_TIMEOUT_MS);
    }

    private void hideMessage() {
        // Also hides the retry link, so a later showMessage banner does not carry a stale "try
        // again".
        rlErrorMessage.setVisibility(View.GONE);
        tvTryAgain.setVisibility(View.GONE);
    }

    private void showNoInternetMessage(String message, final Runnable runnable) {
        // The pending auto-hide is cancelled and none is posted, so this banner stays until the
        // retry runs or another message replaces it.
        defaultHandler.removeCallbacksAndMessages(null);
        rlErrorMessage.setVisibility(View.VISIBLE);
        tvTryAgain.setVisibility(View.VISIBLE);
        // Each call installs a fresh listener, replacing the previous runnable on the same view.
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runnable.run();
            }
        });
        tvErrorMessage.setText(message);
    }
}
