/*
 * Collects an email address and asks the server to send the performance report for one chapter to
 * it. newInstance stores the chapterId; onCreateDialog inflates and binds the layout, then init
 * wires the submit button. A non-empty, valid address triggers performanceReportEmailV2 with the
 * stored userId and token through a lazily built Retrofit client on BASE_URL_V2. Most outcomes,
 * including an invalid address, show a toast and close the dialog.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.PRModel;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.TextValidationUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EmailDialogFragment extends DialogFragment {
    @BindView(R.id.dialogTitle)
    TextView dialogTitle;
    @BindView(R.id.et_email)
    TextInputEditText etEmail;
    @BindView(R.id.til_promo)
    TextInputLayout tilPromo;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    private WebService webService;

    public EmailDialogFragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    /**
     * The chapterId is read back from the arguments only when submit is pressed.
     */
    public static EmailDialogFragment newInstance(String chapterId) {
        EmailDialogFragment frag = new EmailDialogFragment();
        Bundle args = new Bundle();
        args.putString("chapterId", chapterId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.l_email_dialog_view, container, false);
        return view;
    }

    /**
     * Must run after ButterKnife.bind, because it reads dialogTitle and btSubmit.
     */
    public void init() {
        dialogTitle.setText(R.string.enter_email);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs before the format check; either failure takes the
                // invalid-email branch below.
                if (!TextValidationUtils.isEmpty(etEmail) && TextValidationUtils.isEmailValid(etEmail)) {
                    final ProgressDialog progressDialog = UIUtils.createProgressDialog(getContext(), false);
                    progressDialog.show();
                    // userId and token are read from shared preferences at click time, so the
                    // stored values at submission are the ones sent.
                    getWebService().performanceReportEmailV2(SharedPrefUtils.getString(getContext(), "userId"), SharedPrefUtils.getString(getContext(), "token"), getArguments().getString("chapterId"), etEmail.getText().toString()).enqueue(new Callback<PRModel>() {
                        @Override
                        public void onResponse(Call<PRModel> call, Response<PRModel> response) {
                            // The spinner is closed before the body is inspected, so every
                            // response path clears it.
                            progressDialog.dismiss();
                            PRModel prModel = response.body();
                            // A null body, as Retrofit gives for a non-2xx response, shows the
                            // generic error toast.
                            if (prModel == null) {
                                // The empty catch blocks absorb failures such as getString
                                // throwing, or getDialog returning null, once the fragment is
                                // detached before the reply arrives.
                                try {
                                    Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    getDialog().dismiss();
                                } catch (Exception e) {

                                }
                                return;
                            }
                            String status = prModel.getStatus();
                            // "success" shows the message only if it is non-null; "error" shows it
                            // as is. Any other status closes neither the dialog nor shows a toast.
                            switch (status) {
                                case "success":
                                    try {
                                        if (prModel.message != null) {
                                            Toast.makeText(getContext(), prModel.message, Toast.LENGTH_SHORT).show();
                                        }
                                        getDialog().dismiss();
                                    } catch (Exception e) {

                                    }

                                    break;
                                case "error":
                                    try {
                                        Toast.makeText(getContext(), prModel.message, Toast.LENGTH_SHORT).show();
                                        getDialog().dismiss();
                                    } catch (Exception e) {

                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(Call<PRModel> call, Throwable t) {
                            progressDialog.dismiss();
                            try {
                                Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                getDialog().dismiss();
                            } catch (Exception e) {

                            }

                        }
                    });
                } else {
                    // An empty or invalid address also closes the dialog after the toast, so the
                    // user must reopen it to retry.
                    try {
                        Toast.makeText(getContext(), getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
                        getDialog().dismiss();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // bind comes before init for the same reason as in CourseDurationDialog: init touches the
        // bound views.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.l_email_dialog_view, null);
        ButterKnife.bind(this, view);
        builder.setView(view);
        builder.setCancelable(true);
        init();
        return builder.create();
    }

    /**
     * Cached after the first call. Unlike CourseDurationDialog it sets no custom timeouts, so
     * OkHttp's defaults apply, and it uses BASE_URL_V2.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient logging = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).build();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(WebService.BASE_URL_V2).client(logging).addConverterFactory(GsonConverterFactory.create()).build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }
}
