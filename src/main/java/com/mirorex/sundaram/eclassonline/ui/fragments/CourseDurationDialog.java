/*
 * Shows a subscription-length chooser for one course and sends the user on to payment, a promo
 * code or an enquiry. A factory packs the course id, name, three price strings and positions into
 * the arguments. onCreateDialog inflates the layout and binds the views with ButterKnife, then
 * init reads those arguments, hides any tier priced "0" and wires the buttons. Picking a tier
 * opens PaymentMethodDialog with 3, 6 or 12; the promo option looks up a device identifier and
 * opens PromocodeDialog; the enquiry option asks for confirmation and then posts a message through
 * a lazily built Retrofit service. Each path that opens another dialog dismisses this one.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.FeedBackModel;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.DialogButtonsListener;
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

/**
 * The host activity must be an AppCompatActivity, because onActivityCreated casts getActivity() to
 * that type.
 */
public class CourseDurationDialog extends DialogFragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateDialog and stay null until then, so
     * init can only run after the bind.
     */
    @BindView(R.id.rb_3months)
    RadioButton rb3months;
    @BindView(R.id.rb_6months)
    RadioButton rb6months;
    @BindView(R.id.rb_12months)
    RadioButton rb12months;
    @BindView(R.id.ll_payment_duration)
    RadioGroup llPaymentDuration;
    @BindView(R.id.dialogTitle)
    TextView dialogTitle;
    @BindView(R.id.rb_promo_code)
    RadioButton rbPromoCode;
    @BindView(R.id.rb_inqure_now)
    RadioButton rbInquiryNow;
    @BindView(R.id.firstDivider)
    View firstDivider;
    @BindView(R.id.secondDivider)
    View secondDivider;
    @BindView(R.id.thirdDivider)
    View thirdDivider;
    @BindView(R.id.fourthdDivider)
    View fourthdDivider;

    Context context;
    /**
     * adapterPosition and courseID are forwarded to PaymentMethodDialog; courseID and
     * currentPagerPosition are forwarded to PromocodeDialog.
     */
    private int adapterPosition, courseID, currentPagerPosition;
    /**
     * The prices are kept as the strings passed in, and the exact string "0" marks a tier that is
     * not offered; userId, token and cMedium are filled only when an enquiry is sent.
     */
    private String coursePrice3, coursePrice6, coursePrice12, courseName, userId, token, successMSG, cMedium;
    private EClassApplication eClassApplication;
    public static int courseDuration = -1;
    /**
     * mActivity is assigned in onActivityCreated. The enquiry callbacks use it for toasts and the
     * reply dialog, and confirmMessageEnquiry shows nothing while it is null.
     */
    private AppCompatActivity mActivity;
    boolean success;
    private WebService webService;
    /**
     * This request code is shared by the permission result and the round trip to the settings
     * screen, so both callbacks recognise the same flow.
     */
    private final int RQ_READ_PHONE_STATE = 11;
    /**
     * This flag stays false when the first factory is used, which keeps the promo and enquiry
     * options visible.
     */
    private boolean isFromBuyPage = false;

    /**
     * Factory without the buy-page flag. The values go into a Bundle so the framework can rebuild
     * the fragment with the same arguments.
     */
    public static CourseDurationDialog newInstance(int adapterPosition, int courseID, String courseName, String coursePrice3, String coursePrice6, String coursePrice12, int currentPagerPosition) {
        Bundle args = new Bundle();
        CourseDurationDialog fragment = new CourseDurationDialog();
        args.putInt("position", adapterPosition);
        args.putInt("courseID", courseID);
        args.putString("courseName", courseName);
        args.putString("coursePrice3", coursePrice3);
        args.putString("coursePrice6", coursePrice6);
        args.putString("coursePrice12", coursePrice12);
        args.putInt("currentPagerPosition", currentPagerPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other factory, but also stores isFromBuyPage; passing true hides the promo and
     * enquiry options and the fourth divider in init.
     */
    public static CourseDurationDialog newInstance(int adapterPosition, int courseID, String courseName, String coursePrice3, String coursePrice6, String coursePrice12, int currentPagerPosition, boolean isFromBuyPage) {
        Bundle args = new Bundle();
        CourseDurationDialog fragment = new CourseDurationDialog();
        args.putInt("position", adapterPosition);
        args.putInt("courseID", courseID);
        args.putString("courseName", courseName);
        args.putString("coursePrice3", coursePrice3);
        args.putString("coursePrice6", coursePrice6);
        args.putString("coursePrice12", coursePrice12);
        args.putInt("currentPagerPosition", currentPagerPosition);
        args.putBoolean("isFromBuyPage", isFromBuyPage);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.l_course_duration_dialog_view, container);
        context = getActivity().getBaseContext();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This cast throws ClassCastException if the host activity is not an AppCompatActivity.
        mActivity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called from onCreateDialog after binding. The three price arguments must be non-null,
     * because .equals is called on each of them. For example, prices "499", "0", "999" hide the
     * 6-month row and secondDivider, and the other two rows get labels ending in " - 499" and " -
     * 999".
     */
    private void init() {
        adapterPosition = getArguments().getInt("position");
        courseID = getArguments().getInt("courseID");
        courseName = getArguments().getString("courseName");
        coursePrice3 = getArguments().getString("coursePrice3");
        coursePrice6 = getArguments().getString("coursePrice6");
        coursePrice12 = getArguments().getString("coursePrice12");
        currentPagerPosition = getArguments().getInt("currentPagerPosition");
        // The key is checked first so that fragments made by the shorter factory keep the default
        // false.
        if (getArguments().containsKey("isFromBuyPage")) {
            isFromBuyPage = getArguments().getBoolean("isFromBuyPage");
        }
        rb3months.setText(getString(R.string._3_months_subscription) + " - " + coursePrice3);
        rb6months.setText(getString(R.string._6_months_subscription) + " - " + coursePrice6);
        rb12months.setText(getString(R.string._12_months_subscription) + " - " + coursePrice12);
        // This is an exact string match, so a price such as "0.00" would still show its row.
        if (coursePrice3.equals("0")) {
            rb3months.setVisibility(View.GONE);
            firstDivider.setVisibility(View.GONE);
        }
        if (coursePrice6.equals("0")) {
            rb6months.setVisibility(View.GONE);
            secondDivider.setVisibility(View.GONE);
        }
        if (coursePrice12.equals("0")) {
            rb12months.setVisibility(View.GONE);
            thirdDivider.setVisibility(View.GONE);
        }
        dialogTitle.setText(R.string.select_duration);

        // Each tier passes its month count to getPaymentMethodDialog, which forwards it to
        // PaymentMethodDialog.
        rb3months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPaymentMethodDialog(3, courseName);
            }
        });
        rb6months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPaymentMethodDialog(6, courseName);
            }
        });
        rb12months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPaymentMethodDialog(12, courseName);
            }
        });
        //Setting Visibility of Promo radio action group layout
        if (!isFromBuyPage) {
            rbPromoCode.setVisibility(View.VISIBLE);
            rbInquiryNow.setVisibility(View.VISIBLE);
            rbPromoCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPromoCodeClicked();
                }
            });
            rbInquiryNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmInfoEnquiry();
                }
            });
        } else {
            // On the buy page, both extra options and the divider above them are removed.
            rbPromoCode.setVisibility(View.GONE);
            rbInquiryNow.setVisibility(View.GONE);
            fourthdDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Reads userId and token from shared preferences and the medium from Constants at call time,
     * then sends a message built from them. For example, courseName "Physics" and medium "English"
     * give "This is an enquiry for Physics for English".
     */
    public void onInquiryClicked() {
        userId = SharedPrefUtils.getString(getContext(), "userId");
        token = SharedPrefUtils.getString(getContext(), "token");
        cMedium = Constants.courseMedium;
        ProgressDialog progressDialog = UIUtils.createProgressDialog(getContext(), false);
        progressDialog.show();
        // The YES handler dismisses this dialog right after this call, so the reply usually
        // arrives after dismissal; this is why the callbacks use mActivity rather than the
        // fragment's context.
        getWebService().getInquiry(userId, token, "This is an enquiry for " + courseName + " for " + cMedium).enqueue(new Callback<FeedBackModel>() {
            @Override
            public void onResponse(Call<FeedBackModel> call, Response<FeedBackModel> response) {
                FeedBackModel feedBackModel = response.body();
                if (feedBackModel != null) {
                    String status = feedBackModel.getStatus();
                    // Only "success" and "error" are handled. On "error" the spinner closes and no
                    // message is shown, and a null status would throw in this String switch.
                    switch (status) {
                        case "success":
                            progressDialog.dismiss();
                            success = true;
                            successMSG = response.body().message;

                            if (!success) {
                                successMSG = "Something went wrong.";
                            }
                            // The server's message is shown in a separate alert, because this
                            // chooser has already been dismissed by then.
                            confirmMessageEnquiry(successMSG);
                            break;
                        case "error":
                            progressDialog.dismiss();
                            break;
                    }
                    Log.d("Enquiry call", "onResponse: " + response.body());
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FeedBackModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Non-cancelable confirmation. YES starts the request and then dismisses the chooser, and NO
     * only dismisses it, so either answer closes the duration dialog.
     */
    public void confirmInfoEnquiry() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do you want to send this inquiry ?");
        builder.setCancelable(false);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                CourseDurationDialog.this.onInquiryClicked();
                CourseDurationDialog.this.getDialog().dismiss();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                CourseDurationDialog.this.getDialog().dismiss();
            }
        });
        builder.show();
    }

    // Function to confirm the message enquiry successfully received or not
    public void confirmMessageEnquiry(final String msg) {
        if (mActivity != null) {
            // Posts through runOnUiThread so the alert is built on the main thread whatever thread
            // calls this method.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setMessage(msg);
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    /**
     * Built once per fragment instance and cached in webService. It targets BASE_URL with a
     * LoggingInterceptor and read and connect timeouts of 10000 seconds each.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient logging = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).readTimeout(10000L, TimeUnit.SECONDS).connectTimeout(10000L, TimeUnit.SECONDS).build();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(WebService.BASE_URL).client(logging).addConverterFactory(GsonConverterFactory.create()).build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

    /**
     * Goes straight to openPromoDialog with no permission check; getUniqueDeviceId handles a
     * missing permission by returning an empty string.
     */
    public void onPromoCodeClicked() {
        openPromoDialog();
    }

    /**
     * Opens the Promo Dialog with Unique Device ID
     */
    public void openPromoDialog() {
        String deviceUniqueIdentifier = getUniqueDeviceId();
        Log.d("IMEI", deviceUniqueIdentifier);
        // Uses the activity's support fragment manager, so the promo dialog is shown at activity
        // level rather than as a child of this fragment.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        PromocodeDialog promocodeDialog = PromocodeDialog.newInstance(courseID, courseName, currentPagerPosition, deviceUniqueIdentifier);
        promocodeDialog.show(fragmentManager, "fragment_cusDialog3");
        // This dialog is shown before the chooser is dismissed, so the fragment is still attached
        // while it uses getActivity().
        getDialog().dismiss();
    }

    /**
     * Tries TelephonyManager.getDeviceId first and falls back to Settings.Secure.ANDROID_ID when
     * that returns null. Any exception, such as the SecurityException thrown without
     * READ_PHONE_STATE, is logged and gives an empty string.
     */
    public String getUniqueDeviceId() {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            if (deviceId == null) {
                deviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            Log.d("CourseDurationDialog", "Error occurred while trying to access Unique Device ID -> " + e);
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Ignores other request codes. A granted first result opens the promo dialog; an empty result
     * array, as from a cancelled request, is treated as a denial and shows an alert offering the
     * settings screen or dismissal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode != RQ_READ_PHONE_STATE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPromoDialog();
        } else {
            UIUtils.buildAlertDialog(getActivity(), "", "Edzam requires Contacts permission to read the IMEI of the device. Please grant access to use the Promo Code feature.", "Settings", "Dismiss", true, new DialogButtonsListener() {
                @Override
                public void onNegativeButtonPress() {
                    //Exit
                    CourseDurationDialog.this.dismiss();
                }

                @Override
                public void onPositiveButtonPress() {
                    // Go to Android settings
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    // Started with the same request code so that onActivityResult checks the
                    // permission again on return. The shared-preference flag records that the user
                    // was sent to settings.
                    startActivityForResult(intent, RQ_READ_PHONE_STATE);
                    SharedPrefUtils.put(getContext(), "rqPermissionPhoneState", true);
                }
            }).show();
        }
    }

    /**
     * The result code is ignored, since the settings screen does not report one that matters. Only
     * the current READ_PHONE_STATE grant decides whether the promo dialog opens; if it is not
     * granted, nothing happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQ_READ_PHONE_STATE) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                openPromoDialog();
            }
        }
    }

    /**
     * i is the month count 3, 6 or 12 taken from the tier buttons. This uses the fragment's own
     * manager, not the activity's manager as openPromoDialog does.
     */
    private void getPaymentMethodDialog(int i, String courseName) {
        FragmentManager fragmentManager = getFragmentManager();
        PaymentMethodDialog paymentMethodDialog = PaymentMethodDialog.newInstance(i, adapterPosition, courseID, courseName);
        paymentMethodDialog.show(fragmentManager, "fragment_cusDialog1");
        getDialog().dismiss();
    }

    /**
     * The order matters: bind fills the view fields, and init then reads and configures them.
     * Calling init first would hit null views.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.l_course_duration_dialog_view, null);

        ButterKnife.bind(this, view);
        builder.setView(view);
        builder.setCancelable(true);
        init();
        return builder.create();
    }
}
