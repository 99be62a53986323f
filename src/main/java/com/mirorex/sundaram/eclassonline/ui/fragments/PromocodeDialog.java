/*
 * Shows a dialog where the user enters a promo code for a course and redeems it through a Retrofit
 * call. Submitting checks that the field is not empty, hides the keyboard and shows a progress
 * dialog. It then sends the stored user id and token, the course id, the code, the device
 * constants and an optional imei. A "success" status records the purchase time and shows the
 * server message; pressing Ok refreshes whichever host activity is showing. An "error" status
 * shows the message and closes the dialog. Views are bound in onCreateDialog, which must run
 * before init, because init reads the bound fields and the fragment arguments.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.PromoCodeModel;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.TextValidationUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.Calendar;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Must be created through one of the newInstance methods, because init reads the course id, name
 * and pager position from the arguments.
 */
public class PromocodeDialog extends DialogFragment {

    /**
     * Created on first use by getWebService and reused for every later submit.
     */
    private WebService webService;
    private String courseName;
    private int currentPagerPosition;
    /**
     * Null when the dialog was created by the overload without an imei, because Bundle.getString
     * returns null for a missing key.
     */
    private String imei;

    @BindView(R.id.et_promo)         TextInputEditText et_promo;
    @BindView(R.id.bt_submit)        Button            btSubmit;
    @BindView(R.id.til_promo)        TextInputLayout   til_promo;
    @BindView(R.id.dialogTitle)      TextView          dialogTitle;

    private EClassApplication eClassApplication;

    public PromocodeDialog(){}

    /**
     * Leaves out the imei key, so init later reads null for it.
     */
    public static PromocodeDialog newInstance(int couserID, String courseName, int currentPagerPosition) {
        Bundle args = new Bundle();
        PromocodeDialog fragment = new PromocodeDialog();
        args.putInt("courseID", couserID);
        args.putString("courseName", courseName);
        args.putInt("currentPagerPosition", currentPagerPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other overload, but it also stores the device imei that the promo request sends.
     */
    public static PromocodeDialog newInstance(int couserID, String courseName, int currentPagerPosition, String imei) {
        Bundle args = new Bundle();
        PromocodeDialog fragment = new PromocodeDialog();
        args.putInt("courseID", couserID);
        args.putString("courseName", courseName);
        args.putInt("currentPagerPosition", currentPagerPosition);
        args.putString("imei", imei);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.l_promocode_dialog, container, false);
        return rootview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    // Commits with state loss allowed so showing after onSaveInstanceState does not crash
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // If the commit still fails, the dialog is simply not shown and the exception is only
            // logged.
            Log.d("PromoDialog", "Exception", e);
        }
    }

    /**
     * Requires ButterKnife binding to have run, because it uses dialogTitle, btSubmit and
     * et_promo. It also requires a host activity and arguments.
     */
    private void init() {
        eClassApplication = (EClassApplication) getActivity().getApplication();
        dialogTitle.setText(R.string.enter_promo);
        courseName = getArguments().getString("courseName");
        currentPagerPosition = getArguments().getInt("currentPagerPosition");

        imei = getArguments().getString("imei");
        // Bundle.getInt returns 0 when the key is missing, so a dialog without arguments from
        // newInstance would submit course id 0.
        int couserID = getArguments().getInt("courseID");

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Clears any error left from an earlier empty submit before validating again.
                et_promo.setError(null);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the button's window token, so the keyboard opened for the promo field is
                // closed before any dialog appears.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (TextValidationUtils.isEmpty(et_promo)) {
                    et_promo.setError("Please enter promo code.");
                    et_promo.requestFocus();
                } else {
                    // The progress dialog is dismissed in the success, error, null-body and
                    // failure paths below.
                    final ProgressDialog progressDialog = UIUtils.createProgressDialog(getContext(), false);
                    progressDialog.show();
                    // Arguments are positional: user id and token from shared preferences, the
                    // course id as a string, the typed code, the OS, make and model constants as
                    // strings, then imei.
                    getWebService().promoCode(
                            SharedPrefUtils.getString(getContext(), "userId"),
                            SharedPrefUtils.getString(getContext(), "token"),
                            String.valueOf(couserID), et_promo.getText().toString(),
                            String.valueOf(Constants.OS),
                            String.valueOf(Constants.MAKE),
                            String.valueOf(Constants.MODEL),
                            imei
                    ).enqueue(new Callback<PromoCodeModel>() {
                        @Override
                        public void onResponse(Call<PromoCodeModel> call, Response<PromoCodeModel> response) {
                            Log.d("TAG", "onResponse: promoCall"+response.body());
                            PromoCodeModel response1 = response.body();
                            // Retrofit returns a null body for non-2xx responses or an empty body.
                            // In that case only the progress dialog is closed and no message is
                            // shown.
                            if(response1!=null) {
                                // Only the "success" and "error" statuses are handled.
                                switch (response1.getStatus()) {
                                    case "success":
                                        // Stores the current epoch-millisecond time as a string
                                        // before the user acknowledges the message, so the
                                        // purchase time is saved even if the Ok handler never
                                        // runs.
                                        SharedPrefUtils.put(getContext(), Constants.LAST_PURCHASE_TIME, String.valueOf(Calendar.getInstance().getTimeInMillis()));
                                        progressDialog.dismiss();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setMessage(response1.message);
                                        // Not cancelable, so the user must press Ok, which is
                                        // where the host screen gets refreshed.
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The host checks are separate ifs, each reacting
                                                // only when the activity is of that type. For
                                                // example, course "Maths", code "ABC" and id 12 are
                                                // tracked with the label "Maths_ABC_12".
                                                if(getActivity() instanceof HomeActivity) {
                                                    eClassApplication.trackEvent("PurchaseCourse", "HomeBuyNowSuccessPromo", courseName + "_" + et_promo.getText().toString() + "_" + couserID);
                                                    UIUtils.reload(getActivity());
                                                }
                                                if(getActivity() instanceof CourseDetailsActivity) {
                                                    eClassApplication.trackEvent("PurchaseCourse", "StandardBuyNowSuccessPromo", courseName+"_"+et_promo.getText().toString() + "_" + couserID);

                                                    // Restarts the course screen with the same pager
                                                    // position, course id and name, so it reopens on the
                                                    // same page with the purchase applied.
                                                    Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                                                    intent.putExtra("curItem", currentPagerPosition);
                                                    intent.putExtra("courseId", String.valueOf(couserID));
                                                    intent.putExtra("courseName", courseName);
                                                    // Zero transition animations together with
                                                    // FLAG_ACTIVITY_NO_ANIMATION make the restart look
                                                    // like an in-place refresh.
                                                    getActivity().overridePendingTransition(0, 0);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                    getActivity().overridePendingTransition(0, 0);
                                                    getActivity().startActivity(intent);
                                                    getActivity().finish();
                                                }
                                                if(getActivity() instanceof ContentActivity)
                                                    ((ContentActivity) getContext()).setPurchased();
                                                // Closes both the promo dialog fragment and the
                                                // message alert.
                                                dismiss();
                                                dialogInterface.dismiss();
                                            }
                                        });
                                        builder.show();
                                        break;
                                    case "error":
                                        progressDialog.dismiss();
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                                        builder1.setMessage(response1.message);
                                        builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Closes the promo dialog itself, so the user has to
                                                // open it again to try another code.
                                                getDialog().dismiss();
                                            }
                                        });
                                        builder1.show();
                                        break;
                                }
                            } else{
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<PromoCodeModel> call, Throwable t) {
                            // A network failure only removes the progress dialog. The promo dialog
                            // stays open with the entered code, so the user can submit again.
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater= getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.l_promocode_dialog, null);
        ButterKnife.bind(this, view);
        builder.setView(view);
        builder.setCancelable(false);
        init();
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Restarts the host activity with its own launch intent, without transition animations, so its
     * screen is rebuilt.
     */
    public void reload(){
        Intent intent = getActivity().getIntent();
        getActivity().overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * On the first call it builds an OkHttp client with the logging interceptor and a
     * Gson-converting Retrofit instance for BASE_URL_V2. Later calls return the same service.
     */
    private WebService getWebService() {
        if (webService == null) {

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL_V2)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

}
