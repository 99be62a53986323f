/*
 * Shows a dialog where the user picks how to pay for one course: cash pickup, an in-app purchase
 * run by the hosting activity, or the Razorpay activity. newInstance packs the course data into
 * the fragment arguments. init reads those values back into fields and attaches one click listener
 * per radio button, so it must run after the views are bound. Each listener passes courseID,
 * duration and courseName to the next step and then dismisses this dialog. For the Razorpay path,
 * getParamsString builds a URL-encoded form body from stored user values, device constants and an
 * expiry date derived from duration.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseBuyActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.RazorpayActivity;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.DateUtils;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import java.net.URLEncoder;

public class PaymentMethodDialog extends DialogFragment {
    private static final String TAG = "PaymentMethodDialog";
    @BindView(R.id.ll_payment_method)
    RadioGroup llPaymentMethod;
    @BindView(R.id.rb_google_pay)
    RadioButton rbGooglePay;
    @BindView(R.id.rb_razorpay)
    RadioButton rbRazorpay;
    @BindView(R.id.rb_cash_pickup)
    RadioButton rbCashPickup;
    @BindView(R.id.dialogTitle)
    TextView dialogTitle;

    /**
     * These three fields are copied from the arguments in init and read later by the click
     * listeners and by getParamsString.
     */
    private int courseID;
    private String courseName;
    private int duration;

    public PaymentMethodDialog() {

    }

    /**
     * The values go into the argument Bundle rather than into fields because fragment arguments
     * survive re-creation of the fragment. expValidity is stored under the key "duration".
     */
    public static PaymentMethodDialog newInstance(int expValidity, int position, int courseID, String courseName) {
        Bundle args = new Bundle();
        PaymentMethodDialog frag = new PaymentMethodDialog();
        args.putInt("duration", expValidity);
        args.putInt("position", position);
        args.putInt("courseID", courseID);
        args.putString("courseName", courseName);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.l_payment_method_dialog_view, container);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs init against the views bound in onCreateView, so the arguments are read again and
        // the listeners are attached to those views.
        init();
    }

    private void init() {

        dialogTitle.setText(R.string.select_payment);
        courseName = getArguments().getString("courseName");
        courseID = getArguments().getInt("courseID");
        // A missing "duration" key gives 0, and a missing "courseID" also reads as 0 through the
        // plain getInt.
        duration = getArguments().getInt("duration", 0);
        int position = getArguments().getInt("position");

        // Only a duration of exactly 12 changes the two button labels; any other value keeps the
        // text from the layout.
        if (duration == 12) {
            rbRazorpay.setText("Pay via Payment gateway");
            rbGooglePay.setText("Pay via google playstore credit card");
        }

        rbCashPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager is fetched and the next dialog shown before dismiss runs, while this
                // fragment is still attached.
                FragmentManager fm = getFragmentManager();
                PaymentInfoDialog dialogFragment = PaymentInfoDialog.newInstance(courseID, duration, courseName);
                dialogFragment.show(fm, "fragment_cusDialog2");
                getDialog().dismiss();
            }
        });

        rbGooglePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the concrete type of the host activity, because
                // makeInAppPurchase is called on each type separately. A host of any other type
                // does nothing, and the dialog stays open.
                if (getContext() instanceof HomeActivity) {
                    HomeActivity homeActivity = (HomeActivity) getContext();
                    homeActivity.makeInAppPurchase(courseID, duration, courseName);
                    getDialog().dismiss();
                } else if (getContext() instanceof CourseDetailsActivity) {
                    CourseDetailsActivity homeActivity = (CourseDetailsActivity) getContext();
                    homeActivity.makeInAppPurchase(courseID, duration, courseName);
                    getDialog().dismiss();
                } else if (getContext() instanceof ContentActivity) {
                    ContentActivity homeActivity = (ContentActivity) getContext();
                    homeActivity.makeInAppPurchase(courseID, duration, courseName);
                    getDialog().dismiss();
                } else if (getContext() instanceof CourseBuyActivity) {
                    CourseBuyActivity homeActivity = (CourseBuyActivity) getContext();
                    homeActivity.makeInAppPurchase(courseID, duration, courseName);
                    getDialog().dismiss();
                }
            }
        });

        rbRazorpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postData carries the preformatted string, or null if building it threw. courseID
                // is sent as a String extra and duration as an int extra.
                startActivity(new Intent(getContext(), RazorpayActivity.class)
                        .putExtra("postData", getParamsString())
                        .putExtra("courseID", String.valueOf(courseID)).putExtra("duration", duration));
                getDialog().dismiss();
            }
        });

        Log.d(TAG, "onViewCreated: duration" + duration);


    }

    /**
     * Joins seven key=value pairs with '&', each value URL-encoded as UTF-8; for example, a userId
     * of "a b" becomes "userId=a+b". Any exception is caught and logged, and the method then
     * returns null. This includes one from DateUtils.getExpiredDate or from a null value passed to
     * URLEncoder.encode.
     */
    public String getParamsString() {

        String param_string = null;
        try {

            param_string =
                    "userId=" + URLEncoder.encode(SharedPrefUtils.getString(getContext(), "userId"), "UTF-8")
                            + "&token=" + URLEncoder.encode(SharedPrefUtils.getString(getContext(), "token"), "UTF-8")
                            + "&courseId=" + URLEncoder.encode(String.valueOf(courseID), "UTF-8")
                            + "&os=" + URLEncoder.encode(String.valueOf(Constants.OS), "UTF-8")
                            + "&make=" + URLEncoder.encode(String.valueOf(Constants.MAKE), "UTF-8")
                            + "&model=" + URLEncoder.encode(String.valueOf(Constants.MODEL), "UTF-8")
                            + "&expireOn=" + URLEncoder.encode(DateUtils.getExpiredDate(duration), "UTF-8");
        } catch (Exception e) {
            Log.d(TAG, "getParamsString: Date parsing error");
        }
        return param_string;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Initialize a new Dialog instance and set its layout
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Builds the AlertDialog around its own inflation of the layout and binds the fields to
        // that view. It then runs init so the listeners exist before the dialog is shown. Being
        // cancelable lets the back press close the dialog without a choice.
        final View customLayout = getActivity().getLayoutInflater().inflate(R.layout.l_payment_method_dialog_view, null);
        ButterKnife.bind(this, customLayout);
        builder.setView(customLayout);
        builder.setCancelable(true);

        init();

        return builder.create();
    }

}
