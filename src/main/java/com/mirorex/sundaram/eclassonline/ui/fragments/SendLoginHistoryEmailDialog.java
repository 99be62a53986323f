/*
 * Shows a dialog where the user enters an email address and a from/to date range, then asks the
 * server to email the login history for that range. onCreateDialog inflates the layout, binds the
 * views and calls init, which connects the date fields to pickers and the submit button to
 * validation and the request. Both pickers write into one shared Calendar and then format it into
 * their own field, so each picker opens on whatever date was picked last in either field. Submit
 * checks the email, then both dates, then their order, before building the Retrofit client on
 * first use and sending the request asynchronously.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.SendEmailModel;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.TextValidationUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SendLoginHistoryEmailDialog extends DialogFragment {

    @BindView(R.id.dialogTitle)
    TextView dialogTitle;
    @BindView(R.id.et_fromDate)
    EditText etFromDate;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_toDate)
    EditText etToDate;
    @BindView(R.id.bt_submit)
    Button btSubmit;


    /**
     * Shared by both date listeners: each pick overwrites it, and both pickers open on its current
     * value, so it always holds the last date chosen in either field.
     */
    private Calendar myCalendar;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;

    /**
     * Assigned in init after the click listeners that pass them to the pickers; the click handlers
     * read these fields only when tapped, by which time init has set them.
     */
    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;

    /**
     * Cached by getWebService; it stays null until the first submit that passes every check.
     */
    private WebService webService;

    /**
     * Passes an empty argument bundle, since the dialog needs no input from its caller.
     */
    public static SendLoginHistoryEmailDialog newInstance() {
        Bundle args = new Bundle();
        SendLoginHistoryEmailDialog fragment = new SendLoginHistoryEmailDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.l_send_login_history, container);
        return view;
    }

    /**
     * Must run after the views are bound, as onCreateDialog ensures; it only sets the title and
     * registers listeners, and all real work happens later in those callbacks.
     */
    public void init() {
        dialogTitle.setText(R.string.send_login_history_title);

        myCalendar = Calendar.getInstance();

        etFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the shared calendar's date, which is today until the first pick in
                // either field.
                fromDatePickerDialog = new DatePickerDialog(getContext(), fromDateListener,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at one second before now, so no day after today can be chosen.
                fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                fromDatePickerDialog.show();
            }
        });


        etToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDatePickerDialog = new DatePickerDialog(getContext(), toDateListener,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                toDatePickerDialog.show();
            }
        });


        // Writes the picked day into the shared calendar; the time of day left in it does not
        // matter because only the date part is formatted into the field.
        fromDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };

        toDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel2();
            }
        };

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order email, both dates, then date order; the first failure
                // shows its own toast and stops, and no request is sent.
                if (!etEmail.getText().toString().equals("") && TextValidationUtils.isEmailValid(etEmail)) {
                    if (!etFromDate.getText().toString().equals("") &&
                            !etToDate.getText().toString().equals("")) {

                        // compareDates gives -1 when the to-date is before the from-date; equal
                        // dates give 0 and pass, so a range of a single day is accepted.
                        if (compareDates(etFromDate.getText().toString(), etToDate.getText().toString()) == -1) {
                            Toast.makeText(getContext(), R.string.valid_to_date, Toast.LENGTH_SHORT).show();
                        } else {
                            // The progress dialog covers the whole request and is dismissed first
                            // in both callbacks, before any toast or closing.
                            final ProgressDialog progressDialog = UIUtils.createProgressDialog(getContext(), false);
                            progressDialog.show();
                            // Sends the userId and token stored in shared preferences together
                            // with the email and both date texts exactly as they appear in the
                            // fields; Retrofit runs the call in the background and delivers the
                            // callbacks on the main thread.
                            Call<SendEmailModel> call = getWebService().loginHistoryEmail(SharedPrefUtils.getString(getContext(),
                                    "userId"), SharedPrefUtils.getString(getContext(), "token"), etEmail.getText().toString(),
                                    etFromDate.getText().toString(), etToDate.getText().toString());
                            call.enqueue(new Callback<SendEmailModel>() {
                                @Override
                                public void onResponse(Call<SendEmailModel> call, Response<SendEmailModel> response) {
                                    progressDialog.dismiss();
                                    // Only "success" and "error" close the dialog. Any other
                                    // status hides the progress dialog and leaves this dialog
                                    // open. A reply without a body or a status counts as "error".
                                    switch (response.body() == null || response.body().status == null
                                            ? "error" : response.body().getStatus()) {
                                        case "success":
                                            Toast.makeText(getContext(), R.string.email_sent, Toast.LENGTH_SHORT).show();
                                            getDialog().dismiss();
                                            break;
                                        case "error":
                                            Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                            getDialog().dismiss();
                                            break;
                                    }
                                }

                                @Override
                                public void onFailure(Call<SendEmailModel> call, Throwable t) {
                                    // A network or conversion failure is handled like an error
                                    // reply: a generic toast, then the dialog closes.
                                    progressDialog.dismiss();
                                    Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                    getDialog().dismiss();

                                }
                            });
                        }
                    } else Toast.makeText(getContext(), R.string.enter_dates, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getContext(), R.string.invalid_email, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Built once per dialog instance on first use: an OkHttp client with the logging interceptor,
     * and a Gson converter that turns the JSON reply into SendEmailModel.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient okHttp = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();

            webService = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(okHttp)
                    .addConverterFactory(GsonConverterFactory.create()).build()
                    .create(WebService.class);
        }
        return webService;
    }

    /**
     * Formats the shared calendar into the to-date field; this pattern ends with a space, which
     * compareDates accepts because SimpleDateFormat.parse stops after the pattern and ignores any
     * text that follows.
     */
    private void updateLabel2() {
        String myFormat = "yyyy-MM-dd ";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        etToDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Formats the shared calendar into the from-date field as year, two-digit month and two-digit
     * day, e.g. a pick of 5 March gives text ending in -03-05.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        etFromDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Parses both strings with the yyyy-MM-dd pattern and returns the to-date compared with the
     * from-date: -1 if the to-date is earlier, 0 on the same day, 1 if later. Both parsed values
     * fall at midnight, so the time of day never changes the result.
     */
    private int compareDates(String fromDateStr, String toDateStr) {

        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Calendar myCal1 = Calendar.getInstance();
        Calendar myCal2 = Calendar.getInstance();
        Date date1 = null, date2 = null;

        try {
            date1 = myFormat.parse(fromDateStr);
            date2 = myFormat.parse(toDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        myCal1.setTime(date1);
        myCal2.setTime(date2);

        System.out.println("Compare Result : " + myCal2.compareTo(myCal1));

        return myCal2.compareTo(myCal1);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("derf-->", "onResume: ");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflates its own copy of the layout and binds the annotated fields to it; init touches
        // those fields, so it has to come after ButterKnife.bind.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.l_send_login_history, null);
        ButterKnife.bind(this, view);

        builder.setView(view);
        builder.setCancelable(true);

        init();
        return builder.create();

    }
}
