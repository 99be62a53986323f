/*
 * Shows MCQ assessment score reports from a local SQLite database, filtered by one subject and a
 * date range, and can email a summary of them through a Retrofit web service. onCreate sets up the
 * views (initiallize), fills the horizontal subject list (SubjectBind), then attaches a
 * date-picker listener and an email listener. The date dialog writes the startdatetime and
 * enddatetime fields. Resultbind and jsonFormating read these fields and turn them into whole-day
 * query bounds, using today when either is empty. ConstantManager.SUBJ_ID holds the selected
 * subject; the email dialog sets email and isAllSubChecked before jsonFormating reads them.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Reports;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.PRModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.ConstantManager;
import com.mirorex.sundaram.eclassonline.ui.Assessment.DataBase.SQLiteDB;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.SubjectModel;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReportsActivity extends BaseActivity {
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    LinearLayoutManager HorizontalLayout;
    RecyclerView recycterview_subject, recyclerView;
    Context mcontext;
    ReportSubjectAdapter mSubjectAdapter;
    private ArrayList<SubjectModel> arr_subjects;
    ArrayList<ResultModel> arr_scoredetails;
    ResultAdapter mResultAdapter;
    Button btn_done, btn_cancle;
    DateRangeCalendarView calendar;
    DateFormat df;
    ImageView ivNoResults, iv_send_mail;
    LinearLayout imgview_datepicker, lnr_subj, lnr_result, lnr_header, no_results, lnr_nodata;
    RecyclerView.ItemDecoration itemDecoration;

    Toolbar toolbar;
    TextView title;
    LinearLayout toolbarContainer;
    private SQLiteDB dbhelper;
    private EClassApplication eClassApplication;
    Boolean isAllSubChecked = false;
    ProgressDialog progressDialog;
    TextView tv_startdate, tv_enddate, tvNoResults;
    /**
     * startdatetime and enddatetime hold "yyyy-MM-dd" strings, and an empty string means no range
     * has been chosen. display_startdate and display_enddate hold the same days as "dd MMM yyyy"
     * for the header text views.
     */
    String startdatetime = "", enddatetime = "", display_startdate = "", display_enddate = "", current_date = "";
    /**
     * Set to true only when onDateRangeSelected accepts a range; the Done button refuses to query
     * while it is false.
     */
    boolean ischeckdate = false;
    String TITLE = "";
    WebService webService;
    String[] getAllSubjectId_value;
    String email = "";

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so each return to this screen is tracked again, not only the
        // first creation.
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Assessment Report");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TITLE must be read before initiallize, because setupToolbar copies it into the title
        // view.
        TITLE = getString(R.string.assess_reports);
        setContentView(R.layout.activity_reports);
        // initiallize has to run before SubjectBind and the listeners below, since they use the
        // views and mcontext it looks up.
        initiallize();
        SubjectBind();
        imgview_datepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog view is inflated on each tap, so the calendar starts empty.
                // Clearing the four range strings means that until a new range is completed,
                // Resultbind and jsonFormating query today's date.
                final View mView = View.inflate(ReportsActivity.this, R.layout.dialog_datepicker, null);
                calendar = mView.findViewById(R.id.calendar);
                calendar.resetAllSelectedViews();
                startdatetime = "";
                enddatetime = "";
                display_startdate = "";
                display_enddate = "";
                AlertDialog.Builder alert;
                alert = new AlertDialog.Builder(ReportsActivity.this);
                alert.setView(mView);
                final AlertDialog dialog = alert.create();
                btn_done = mView.findViewById(R.id.btn_done);
                btn_cancle = mView.findViewById(R.id.btn_cancle);
                btn_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single tap fires onFirstDateSelected, which sets startdatetime and
                        // clears enddatetime, so this chain then shows "Please select end date".
                        // Both strings are empty only when nothing was tapped since the dialog
                        // opened.
                        if (ischeckdate) {
                            if (startdatetime.equals("") && enddatetime.equals("")) {
                                Toast.makeText(ReportsActivity.this, "Please select date range", Toast.LENGTH_SHORT).show();
                            } else if (startdatetime.equals("")) {
                                Toast.makeText(ReportsActivity.this, "Please select start date", Toast.LENGTH_SHORT).show();
                            } else if (enddatetime.equals("")) {
                                Toast.makeText(ReportsActivity.this, "Please select end date", Toast.LENGTH_SHORT).show();
                            } else {
                                // The progress dialog brackets Resultbind, which queries the
                                // database synchronously on the UI thread before the date dialog
                                // is dismissed.
                                showDialog();
                                lnr_subj.setVisibility(View.VISIBLE);

                                // Results and header are hidden first; Resultbind makes them
                                // visible again only if the new range returns rows.
                                if (lnr_result.getVisibility() == View.VISIBLE) {
                                    lnr_result.setVisibility(View.GONE);
                                    lnr_header.setVisibility(View.GONE);
                                }
                                if (no_results.getVisibility() == View.VISIBLE) {
                                    no_results.setVisibility(View.GONE);
                                }
                                tv_startdate.setText(display_startdate);
                                tv_enddate.setText(display_enddate);
                                // Rebinds the list for the globally selected subject, using the
                                // range just stored in the fields.
                                Resultbind(ConstantManager.SUBJ_ID);
                                dialog.dismiss();
                                dismissDialog();
                            }
                        } else {
                            Toast.makeText(ReportsActivity.this, "Selected date range is incorrect", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                btn_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                calendar.setCalendarListener(new DateRangeCalendarView.CalendarListener() {
                    @Override
                    public void onFirstDateSelected(Calendar startDate) {
                        df = new SimpleDateFormat("yyyy-MM-dd");
                        startdatetime = df.format(startDate.getTime());
                        enddatetime = "";
                        display_startdate = "";
                        display_enddate = "";
                    }

                    @Override
                    public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
                        Calendar current_date = Calendar.getInstance();

                        // An accepted range writes both query strings and both display strings and
                        // sets ischeckdate.
                        if (startDate.after(endDate)) {
                            Toast.makeText(ReportsActivity.this, "StartDate cannot be grater than EndDate", Toast.LENGTH_LONG).show();
                        } else if (endDate.before(startDate)) {
                            Toast.makeText(ReportsActivity.this, "EndDate cannot be less than StartDate", Toast.LENGTH_LONG).show();
                        } else {
                            // The query strings use "yyyy-MM-dd" because later code appends "
                            // 00:00:00" and " 23:59:59" to form "yyyy-MM-dd HH:mm:ss" bounds for
                            // getScoreDetails.
                            df = new SimpleDateFormat("yyyy-MM-dd");
                            startdatetime = df.format(startDate.getTime());

                            df = new SimpleDateFormat("yyyy-MM-dd");
                            enddatetime = df.format(endDate.getTime());

                            // df is switched to the display format before both display strings are
                            // made, so the start and end headers share the "dd MMM yyyy" pattern.
                            df = new SimpleDateFormat("dd MMM yyyy");
                            display_enddate = df.format(endDate.getTime());

                            display_startdate = df.format(startDate.getTime());
                            ischeckdate = true;
                        }
                    }
                });
                dialog.show();
            }
        });

        iv_send_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new email dialog. isAllSubChecked is changed only by the
                // checkbox listener below, so it keeps its last value between dialogs.
                final Dialog dialog = new Dialog(ReportsActivity.this);
                dialog.setContentView(R.layout.l_email_dialog_view);
                TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
                CheckBox allSub_cb = dialog.findViewById(R.id.all_sub_cb);
                allSub_cb.setVisibility(View.VISIBLE);
                allSub_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            isAllSubChecked = true;
                        } else {
                            isAllSubChecked = false;
                        }
                    }
                });
                final TextInputEditText et_email = dialog.findViewById(R.id.et_email);
                Button bt_submit = dialog.findViewById(R.id.bt_submit);
                dialogTitle.setText("Enter your Email Id");
                bt_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored in the field because jsonFormating reads email when it builds the
                        // request body.
                        email = et_email.getText().toString();
                        if (!email.isEmpty() && isValidEmail(email)) {
                            // This local progress dialog hides the progressDialog field, so
                            // dismissDialog does not touch it; only the two callbacks below close
                            // it.
                            final ProgressDialog progressDialog = UIUtils.createProgressDialog(mcontext, false);
                            progressDialog.show();
                            // jsonFormating runs its database queries synchronously before
                            // enqueue. Retrofit then sends the request off the main thread and
                            // delivers these callbacks on the Android main thread.
                            getWebService().assessmentMcqReportEmailV3(jsonFormating()).enqueue(new Callback<PRModel>() {
                                @Override
                                public void onResponse(Call<PRModel> call, Response<PRModel> response) {
                                    progressDialog.dismiss();
                                    PRModel data = response.body();
                                    // A missing body or a missing status shows a generic message
                                    // and leaves the email dialog open. A status other than
                                    // "success" or "error" matches no case, so no message is shown
                                    // and the dialog also stays open.
                                    if (data == null || data.getStatus() == null) {
                                        Toast.makeText(mcontext, "Unable to send email. Please try again.", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    switch (data.getStatus()) {
                                        case "success":
                                            Toast.makeText(mcontext, data.message, Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            break;
                                        case "error":
                                            Toast.makeText(mcontext, data.message, Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            break;
                                    }
                                }

                                @Override
                                public void onFailure(Call<PRModel> call, Throwable t) {
                                        progressDialog.dismiss();
                                        Log.e("onFailure:", String.valueOf(t.getMessage()));
                                        Toast.makeText(mcontext, "Unable to send email. Please try again.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            Toast.makeText(ReportsActivity.this, getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    // Builds the request body for the report e-mail from the score details of the selected subject(s) and date range
    private JsonObject jsonFormating(){
        JSONObject jsonObject;
        // Data is loaded again from the database for the current selection rather than reusing the
        // list on screen, because the "all subjects" option needs rows beyond the selected
        // subject.
        dbhelper = SQLiteDB.getInstance(this, ConstantManager.DB_PATH);
        arr_scoredetails = new ArrayList<>();
        Log.d("getAllSubjectId_value", "::" + arr_subjects.size() + " cb_checked: " + isAllSubChecked);
        // With "all subjects" checked, only subjects with at least one test are joined. For
        // example, ids 3, 7 and 9 with test counts 2, 0 and 1 give "3,9,", and removeLastComma
        // turns that into "3,9" for a single getScoreDetails call.
        if (isAllSubChecked) {
            String getAllSubjectId_value = "";
            for (int i = 0; i < arr_subjects.size(); i++) {
                if (arr_subjects.get(i).TotalTestCount > 0) {
                    getAllSubjectId_value = getAllSubjectId_value + arr_subjects.get(i).SubjectId;
                    if (i < arr_subjects.size())
                        getAllSubjectId_value = getAllSubjectId_value + ",";
                }
            }
            // A full range queries from 00:00:00 on the start day to 23:59:59 on the end day, so
            // both end days are included. Otherwise the query covers today only, the same fallback
            // Resultbind uses.
            if (!startdatetime.equals("") && !enddatetime.equals("")) {
                Log.d("PrintData", "Calender1: " + startdatetime + "   " + enddatetime);
                arr_scoredetails = dbhelper.getScoreDetails(removeLastComma(getAllSubjectId_value), startdatetime + " 00:00:00", enddatetime + " 23:59:59");
            } else {
                Calendar calender = Calendar.getInstance();
                String getCurrentDateTime;
                df = new SimpleDateFormat("yyyy-MM-dd");
                getCurrentDateTime = df.format(calender.getTime());
                Log.d("PrintData", "Calender2: " + startdatetime + "   " + enddatetime);
                arr_scoredetails = dbhelper.getScoreDetails(removeLastComma(getAllSubjectId_value), getCurrentDateTime + " 00:00:00", getCurrentDateTime + " 23:59:59");
            }
        } else {
            // Without "all subjects", only the subject in ConstantManager.SUBJ_ID is reported.
            if (!startdatetime.equals("") && !enddatetime.equals("")) {
                Log.d("PrintData", "Calender1: " + startdatetime + "   " + enddatetime);
                arr_scoredetails = dbhelper.getScoreDetails(String.valueOf(ConstantManager.SUBJ_ID), startdatetime + " 00:00:00", enddatetime + " 23:59:59");
            } else {
                Calendar calender = Calendar.getInstance();
                String getCurrentDateTime;
                df = new SimpleDateFormat("yyyy-MM-dd");
                getCurrentDateTime = df.format(calender.getTime());
                Log.d("PrintData", "Calender2: " + startdatetime + "   " + enddatetime);
                arr_scoredetails = dbhelper.getScoreDetails(String.valueOf(ConstantManager.SUBJ_ID), getCurrentDateTime + " 00:00:00", getCurrentDateTime + " 23:59:59");
            }
        }
        JsonObject  scoreDetailsArray = null;
        try {
            JSONArray jsonArray = new JSONArray();
            // Each score row becomes one JSON object; SrNo. is 1-based, so the first row gets 1.
            for (int i = 0; i < arr_scoredetails.size(); i++) {
                String date_time = arr_scoredetails.get(i).getLastAccessTime();
                String date = "";
                try {
                    // A parse failure here is logged and leaves the date part empty. The time part
                    // is parsed again below, and a failure there goes to the outer catch.
                    date = StringToDate(date_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // "hh" is the 1-12 hour with an AM/PM marker, so a stored 13:05:00 becomes "01:05
                // PM" and 12:30:00 becomes "12:30 PM".
                DateFormat outputFormat = new SimpleDateFormat("hh:mm a");
                String prec = String.valueOf(dbhelper.getTestCompleteprecentage(Integer.parseInt(arr_scoredetails.get(i).CourseContentCode)));
                String test_count = String.valueOf(dbhelper.getTotalTestCount(Integer.parseInt(arr_scoredetails.get(i).CourseContentCode)));

                jsonObject = new JSONObject();
                jsonObject.put("SrNo.", i + 1);
                jsonObject.put("Subject", arr_scoredetails.get(i).getSubjectName());
                jsonObject.put("Chapter", arr_scoredetails.get(i).getChapterName());
                jsonObject.put("Topic", arr_scoredetails.get(i).getTopicName());
                // Score is right answers over total questions, for example 7 of 10 gives "7/10".
                jsonObject.put("Score", arr_scoredetails.get(i).getTotalRightAnswerCount() + "/" + arr_scoredetails.get(i).getTestTotalQuestion());
                // Joins StringToDate's "dd MMMM, yyyy" day with the 12-hour time, so a stored time
                // of 13:05:00 ends in "01:05 PM".
                jsonObject.put("AccessDateTime", date + " " + outputFormat.format(inputFormat.parse(arr_scoredetails.get(i).getLastAccessTime())));
                jsonObject.put("TotalPercentage", arr_scoredetails.get(i).getPercentage());
                jsonArray.put(jsonObject);
            }
            // The outer Gson object carries userId and token from SharedPrefUtils, the typed email
            // and the course id. The org.json array is added as its string form, so testsummary is
            // sent as one string value, not as a nested array.
            scoreDetailsArray = new JsonObject();
            scoreDetailsArray.addProperty("userId",SharedPrefUtils.getString(mcontext,"userId"));
            scoreDetailsArray.addProperty("token",SharedPrefUtils.getString(mcontext,"token"));
            scoreDetailsArray.addProperty("email",email);
            scoreDetailsArray.addProperty("courseid",ConstantManager.COURSEID);
            scoreDetailsArray.addProperty("testsummary",jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("MyJsonValue::  ", scoreDetailsArray.toString());
        return scoreDetailsArray;
    }

    /**
     * Removes at most one trailing comma: "3,9," becomes "3,9", while "3,9" and "" come back
     * unchanged.
     */
    public static String removeLastComma(String str) {
        int len = str.length();
        if (len > 0) {
            if (str.charAt(len - 1) == ',') {
                str = str.substring(0, len - 1);
            }
        }
        return str;
    }

    private static boolean isValidEmail(String number) {
        // TextUtils.isEmpty is also true for null, so null or "" gives false before the
        // Patterns.EMAIL_ADDRESS full match is tried.
        return !TextUtils.isEmpty(number) && Patterns.EMAIL_ADDRESS.matcher(number).matches();
    }

    protected void initiallize() {
        // mcontext is set first because the email callbacks and jsonFormating use it for toasts
        // and SharedPrefUtils.
        mcontext = this;
        recycterview_subject = findViewById(R.id.recycterview_subject);
        recyclerView = findViewById(R.id.recycler_view);
        imgview_datepicker = findViewById(R.id.imgview_datepicker);
        tv_startdate = findViewById(R.id.tv_startdate);
        tv_enddate = findViewById(R.id.tv_enddate);
        lnr_subj = findViewById(R.id.lnr_subjects);
        lnr_result = findViewById(R.id.lnr_result);
        lnr_header = findViewById(R.id.lnr_header);
        no_results = findViewById(R.id.no_results);
        ivNoResults = findViewById(R.id.iv_no_results);
        tvNoResults = findViewById(R.id.tv_no_results);
        // Both header dates default to today, which matches the today-only query used while no
        // range is chosen. This pattern has a trailing space that the picker's display format
        // lacks.
        Calendar calender = Calendar.getInstance();
        df = new SimpleDateFormat("dd MMM yyyy ");
        current_date = df.format(calender.getTime());
        tv_startdate.setText(current_date);
        tv_enddate.setText(current_date);
        iv_send_mail = findViewById(R.id.iv_send_mail);

        setupToolbar();
    }

    /**
     * The action bar's own title is blanked and TITLE goes into the custom title view. Home-as-up
     * makes the toolbar arrow send android.R.id.home to onOptionsItemSelected.
     */
    public void setupToolbar() {
        title = findViewById(R.id.title);
        toolbar = findViewById(R.id.toolbar);
        toolbarContainer = findViewById(R.id.toolbar_container);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    public void SubjectBind() {
        // Subjects are reloaded from the database on each call, replacing the previous list
        // object.
        dbhelper = SQLiteDB.getInstance(this, ConstantManager.DB_PATH);
        arr_subjects = new ArrayList<>();
        arr_subjects = dbhelper.getAllSubjectforReport();

        int count = arr_subjects.size();
        List<String> subjectid = new ArrayList<String>();
        List<String> rowid = new ArrayList<String>();
        Log.d("ReportLog", "Size:" + count);
        // Preselect the first subject that has at least one test
        for (int i = 0; i < count; i++) {
            Log.d("ReportLog", "TotalTestCount:" + arr_subjects.get(i).TotalTestCount + " Subject:" + arr_subjects.get(i).SubjectName);
            // The test is TotalTestCount of 1 or more. The loop breaks on the first match, so each
            // list holds at most one entry: counts 0, 2, 5 select index 1.
            if (arr_subjects.get(i).TotalTestCount == 1 || arr_subjects.get(i).TotalTestCount > 1) {
                subjectid.add(String.valueOf(arr_subjects.get(i).SubjectId));
                rowid.add(String.valueOf(i));
                break;
            }
        }
        String[] getAllSubjectId_value = subjectid.toArray(new String[subjectid.size()]);
        String[] getAllRowId_value = rowid.toArray(new String[rowid.size()]);
        // If no subject has a test, the adapter gets subject id 0 and row -1.
        int subjId = 0;
        if (getAllSubjectId_value.length > 0)
            subjId = Integer.parseInt(getAllSubjectId_value[0]);
        int row = -1;
        if (getAllRowId_value.length > 0)
            row = Integer.parseInt(getAllRowId_value[0]);
        Log.d("PlzPrint", "SubId: " + subjId + " rowId: " + row);
        // This vertical manager is replaced by HorizontalLayout once the adapter is created, so
        // the subject list scrolls sideways.
        RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycterview_subject.setLayoutManager(((LinearLayoutManager) RecyclerViewLayoutManager));
        HorizontalLayout = new LinearLayoutManager(
                ReportsActivity.this,
                LinearLayoutManager.HORIZONTAL,
                false);
        mSubjectAdapter = new ReportSubjectAdapter(ReportsActivity.this, arr_subjects, subjId, row);
        recycterview_subject.setLayoutManager(HorizontalLayout);
        recycterview_subject.setAdapter(mSubjectAdapter);
    }

    /**
     * The argument is used as the subject filter for getScoreDetails; the caller here passes
     * ConstantManager.SUBJ_ID. The date bounds follow the same rules as in jsonFormating.
     */
    public void Resultbind(int testid) {
        recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this, LinearLayoutManager.VERTICAL, false));
        dbhelper = SQLiteDB.getInstance(this, ConstantManager.DB_PATH);
        arr_scoredetails = new ArrayList<>();
        if (!startdatetime.equals("") && !enddatetime.equals("")) {
            arr_scoredetails = dbhelper.getScoreDetails(String.valueOf(testid), startdatetime + " 00:00:00", enddatetime + " 23:59:59");
        } else {
            Calendar calender = Calendar.getInstance();
            String getCurrentDateTime;
            df = new SimpleDateFormat("yyyy-MM-dd");
            getCurrentDateTime = df.format(calender.getTime());
            arr_scoredetails = dbhelper.getScoreDetails(String.valueOf(testid), getCurrentDateTime + " 00:00:00", getCurrentDateTime + " 23:59:59");

        }

        // Any rows create a new adapter and show the list and header. Both branches show them, and
        // the first also hides the no-results panel if it was showing.
        if (arr_scoredetails.size() > 0) {
            mResultAdapter = new ResultAdapter(ReportsActivity.this, arr_scoredetails);
            recyclerView.setAdapter(mResultAdapter);
            if (no_results.getVisibility() == View.VISIBLE) {
                no_results.setVisibility(View.GONE);
                lnr_result.setVisibility(View.VISIBLE);
                lnr_header.setVisibility(View.VISIBLE);
            } else {
                lnr_result.setVisibility(View.VISIBLE);
                lnr_header.setVisibility(View.VISIBLE);
            }
        } else {
            // No rows hides the list and header and shows the empty-state image and message
            // instead.
            lnr_result.setVisibility(View.GONE);
            lnr_header.setVisibility(View.GONE);
            no_results.setVisibility(View.VISIBLE);

            ivNoResults.setImageResource(R.drawable.ic_no_courses);
            tvNoResults.setText("Sorry, we do not have any MCQ Report for this subject. Please attempt an MCQ test to view the report.");
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and returns the day as "dd MMMM, yyyy" with the full month name
     * in the default locale. Input in any other shape throws ParseException to the caller.
     */
    public String StringToDate(String date_time) throws ParseException {
        Date date;
        SimpleDateFormat output;
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date = parser.parse(date_time);
        output = new SimpleDateFormat("dd MMMM, yyyy");
        return output.format(date);
    }

    public void showDialog() {
        // Kept in the field so dismissDialog can close it; dismissDialog's null check covers the
        // case where showDialog never ran.
        progressDialog = UIUtils.createProgressDialog(this, false);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the global subject selection after leaving, so the next opening of the report
        // does not start with a stale subject.
        ConstantManager.SUBJ_ID = -1;
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it also resets SUBJ_ID.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private WebService getWebService() {
        // The Retrofit service is built once per activity instance and cached in webService. It
        // uses an OkHttp client with LoggingInterceptor, the Gson converter and
        // WebService.BASE_URL_V2.
        if (webService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();

                webService = new Retrofit.Builder()
                        .baseUrl(WebService.BASE_URL_V2)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(WebService.class);

        }
        return webService;
    }
}
