/*
 * Collects a phone number, address, state, city and pincode for a cash pick-up purchase of one
 * course and posts them to the server. newInstance packs the course ID, duration and name into the
 * arguments. The dialog is built from a layout whose views are bound before init runs. init
 * prefills the form from saved preferences and wires state and city pickers that share tempCity,
 * stateCode and cityCode. The buy button validates the fields, saves the chosen state and city
 * names, and sends the request through a lazily built Retrofit service.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.collect.Multimap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.CashpickUpModel;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.TextValidationUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PaymentInfoDialog extends DialogFragment {

    private static final String TAG = "PaymentInfoDialog";

    /**
     * Set from the arguments in init and sent as a string, both in the pick-up request and in the
     * analytics label.
     */
    private int courseID;

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_address1)
    EditText etAddress1;
    @BindView(R.id.et_pincode)
    EditText etPincode;
    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.et_address2)
    EditText etAddress2;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.dialogTitle)
    TextView dialogTitle;

    @BindView(R.id.til_etAddress1)
    TextInputLayout tilEtAddress1;
    @BindView(R.id.til_etAddress2)
    TextInputLayout tilEtAddress2;
    @BindView(R.id.til_pincode)
    TextInputLayout tilPincode;

    /**
     * Both codes stay -1 until a saved or picked name matches, and the buy button refuses to send
     * while either is -1. cityCode is an index into the flat Constants.cityName() list. stateCode,
     * once matched, holds the shifted city-map key rather than the plain list index, and that key
     * is what the request sends.
     */
    private int cityCode = -1;
    private int stateCode = -1;

    private WebService webService;
    private EClassApplication eClassApplication;
    /**
     * Holds the cities of the current state. cityAdapter is built over this list, so the state
     * picker clears and refills it in place to change what the city picker offers.
     */
    private List<String> tempCity;

    private String stateName, cityName, mobileNumber;
    private ArrayAdapter<String> cityAdapter;

    /**
     * The arguments are how these values reach init. courseName is read only for the analytics
     * label after a successful request.
     */
    public static PaymentInfoDialog newInstance(int courseID, int duration, String courseName) {
        Bundle args = new Bundle();
        PaymentInfoDialog fragment = new PaymentInfoDialog();
        args.putInt("duration", duration);
        args.putInt("courseID", courseID);
        args.putString("courseName", courseName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.l_payment_info_dialog_view, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }


    /**
     * Reads the bound views and the arguments set by newInstance straight away, so both must be in
     * place before this runs.
     */
    private void init() {

        eClassApplication = ((EClassApplication) getActivity().getApplication());
        Bundle bundle = getArguments();
        final int duration = bundle.getInt("duration", 0);
        dialogTitle.setText(R.string.enter_details);
        courseID = getArguments().getInt("courseID");

        stateName = SharedPrefUtils.getString(getContext(), "stateName");
        cityName = SharedPrefUtils.getString(getContext(), "cityName");
        mobileNumber = SharedPrefUtils.getString(getContext(), "mobileNumber");

        final List<String> state = Constants.stateList();

        final Multimap<String, String> city = Constants.cityMap();

        final List<String> cityNames = Constants.cityName();

        tempCity = new ArrayList<>();

        if (stateName.equals("") && cityName.equals("")) {
            Log.d(TAG, "onViewCreated: wellhellooo not reallyyy");
        } else {
            // Neither loop stops at the first hit, so a name listed twice takes its last index. A
            // saved name that is not in the list leaves its code at -1, and the user must pick
            // again before buying.
            for (int i = 0; i < state.size(); i++) {

                if (stateName.equals(state.get(i))) {
                    stateCode = i;
                }
            }
            for (int i = 0; i < cityNames.size(); i++) {
                if (cityName.equals(cityNames.get(i))) {
                    cityCode = i;
                }


            }

            tv_state.setText(stateName);
            tv_city.setText(cityName);
            etPhoneNumber.setText(mobileNumber);
            Log.d(TAG, "onViewCreated: wellhellooo set your city and state here "+cityCode+" "+stateCode);

        }

        // Fills the city choices for a prefilled state, so the city picker works without reopening
        // the state picker. For example, a saved state at list index 26 becomes stateCode 27 and
        // reads key "27" from the city map.
        if (stateCode != -1) {
            // The saved state's list index is shifted into a city-map key as on selection.
            if (stateCode >= 26) stateCode = stateCode + 1;
            for (String s : city.get(String.valueOf(stateCode))) {
                tempCity.add(s);
            }
        }

        // The state picker lists every entry of Constants.stateList() in order, so which in its
        // click handler is a position in that same list.
        final ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, state);

        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.select_a_state)
                        .setAdapter(stateAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Picking a state resets the city choice. tempCity is refilled
                                // from the map, and on the last loop pass the first city of the
                                // new state is shown and its index in cityNames becomes cityCode.
                                stateName = stateAdapter.getItem(which);
                                tv_state.setText(stateName);
                                dialog.dismiss();
                                tempCity.clear();

                                for (int i = 0; i < state.size(); i++) {


                                    if (stateName.equals(state.get(i))) {
                                        stateCode = i;

                                        // city map keys skip one value from list index 26 onward
                                        if (stateCode >= 26) {
                                            stateCode = stateCode + 1;
                                        }


                                        for (String s : city.get(String.valueOf(stateCode))) {

                                            tempCity.add(s);
                                        }
                                    }


                                    // This block runs once, after every state has been compared,
                                    // so tempCity already holds all cities of the picked state.
                                    if (i == state.size() - 1) {
                                        tv_city.setText(tempCity.get(0));

                                        for (int j = 0; j < cityNames.size(); j++) {

                                            if (tempCity.get(0).equals(cityNames.get(j))) {
                                                cityCode = j;
                                            }

                                        }
                                    }

                                }


                            }
                        })
                        .create().show();
            }
        });

        if (tempCity != null) {
            // Created once over tempCity. Later refills of that list by the state picker show up
            // the next time the city dialog opens.
            cityAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, tempCity);
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.select_a_city)
                        .setAdapter(cityAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The picked name is matched against the flat cityNames list, so
                                // cityCode is the city's global index, not its position within the
                                // state.
                                String s=cityAdapter.getItem(which);

                                for (int i=0;i<cityNames.size();i++){

                                    if (s.equals(cityNames.get(i))){
                                        cityCode=i;
                                    }
                                }

                                tv_city.setText(s);
                                dialog.dismiss();

                            }
                        })
                        .create().show();
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        btBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first failure with a toast:
                // phone length, first address line, state and city, then pincode. The phone check
                // counts characters only, so any 10-character text passes. The second address line
                // is not checked.
                if (etPhoneNumber.getText().toString().length() != 10) {
                    Toast.makeText(getContext(), "Please enter a 10 digit phone number to continue", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextValidationUtils.isEmpty(etAddress1)) {
                    Toast.makeText(getContext(), "Please enter address to continue", Toast.LENGTH_LONG).show();
                    return;
                }


                else if(stateCode==-1 || cityCode==-1){
                    Toast.makeText(getContext(), "Please select city and state to continue", Toast.LENGTH_LONG).show();
                    return;
                }else if (TextValidationUtils.isEmpty(etPincode)) {
                    Toast.makeText(getContext(), "Please enter pincode to continue", Toast.LENGTH_LONG).show();
                    return;
                }


                // The chosen state and city prefill this form next time.
                SharedPrefUtils.put(getContext(), "stateName", tv_state.getText().toString());
                // The phone number is not saved back here; only the state and city names are
                // stored for next time.
                SharedPrefUtils.put(getContext(), "cityName", tv_city.getText().toString());
                final ProgressDialog progressDialog = UIUtils.createProgressDialog(getContext(), false);
                progressDialog.show();

                Log.d(TAG, "onClick: params for cash Pick Up" + SharedPrefUtils.getString(getContext(), "userId") + " " +
                        String.valueOf(courseID) + String.valueOf(duration)
                        + " " + etAddress1.getText().toString() + " " +
                        etAddress2.getText().toString() + " " + String.valueOf(cityCode) + " " + String.valueOf(stateCode)
                        + " " + etPincode.getText().toString())
                ;

                // Sends userId and token from preferences, together with the course, duration,
                // both address lines, the two codes, the pincode and the phone, all as strings.
                // The call is queued asynchronously, and its callbacks dismiss the progress
                // dialog.
                getWebService().postCashPickUpReq(SharedPrefUtils.getString(getContext(), "userId"),
                        SharedPrefUtils.getString(getContext(), "token"), String.valueOf(courseID), String.valueOf(duration), etAddress1.getText().toString(),
                        etAddress2.getText().toString(), String.valueOf(cityCode), String.valueOf(stateCode), etPincode.getText().toString(), etPhoneNumber.getText().toString())
                        .enqueue(new Callback<CashpickUpModel>() {
                            @Override
                            public void onResponse(Call<CashpickUpModel> call, final Response<CashpickUpModel> response) {
                                if (response.body() != null) {
                                    // Only the statuses "success" and "error" are handled. Both
                                    // show the server's message and close this form.
                                    switch (response.body().getStatus()) {
                                        case "success":
                                            progressDialog.dismiss();
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The analytics action depends on the host activity,
                                                    // so the same purchase is logged as either a
                                                    // home-screen or a course-details buy. The label is
                                                    // courseName_courseID, for example "Maths_12" for
                                                    // course 12.
                                                    if (getContext() instanceof HomeActivity) {

                                                        eClassApplication.trackEvent("PurchaseCourse", "HomeBuyNowSuccessPickup", getArguments().getString("courseName") + "_" + courseID);

                                                    }

                                                    if (getContext() instanceof CourseDetailsActivity) {
                                                        eClassApplication.trackEvent("PurchaseCourse", "StandardBuyNowSuccessPickup", getArguments().getString("courseName") + "_" + courseID);

                                                    }

                                                    UIUtils.buildAlertDialog(getContext(), " ", response.body().message, getString(R.string.ok), true).show();
                                                    getDialog().dismiss();
                                                }
                                            });

                                            break;

                                        case "error":
                                            progressDialog.dismiss();
                                            UIUtils.buildAlertDialog(getContext(), " ", response.body().message, getString(R.string.ok), true).show();
                                            getDialog().dismiss();
                                            break;
                                    }

                                    Log.d(TAG, "onResponse: " + response.body());

                                } else {
                                    // A reply without a parsed body, such as a non-2xx response,
                                    // only shows a toast and keeps the form open for another try.
                                    progressDialog.dismiss();
                                    Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CashpickUpModel> call, Throwable t) {
                                // Network or conversion failures also keep the form open, so the
                                // user can retry.
                                progressDialog.dismiss();
                                Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });


    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds the dialog from the layout and binds the annotated fields to it before init,
        // which needs those views. Being cancelable lets a back press close it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.l_payment_info_dialog_view, null);
        ButterKnife.bind(this, view);
        dialog.setView(view);
        dialog.setCancelable(true);

        init();

        return dialog.create();
    }

    /**
     * Built on first use and kept in the field, so repeated buy taps reuse one client. Lenient
     * Gson accepts slightly malformed JSON, and LoggingInterceptor sees every request made through
     * this client.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            Gson gson = new GsonBuilder().setLenient().create();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }
}
