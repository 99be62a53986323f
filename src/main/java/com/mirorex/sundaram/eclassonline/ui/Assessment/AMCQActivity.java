/*
 * Runs a multiple-choice test one question at a time inside a WebView. For each question it swaps
 * image names in the question and option text for data URIs read through SQLiteDB. It then renders
 * the question to HTML with Sample.LoadData and writes it as mcq.html, along with a one-time copy
 * of the CSS asset, under the app's data directory, and loads that file. Page scripts drive the
 * flow through a bridge named "java" that records the chosen option, moves forward or back, and
 * submits. The current index lives in count, while questions, answers and scores live in the
 * static ConstantManager.questionmodel list, which must be filled before this screen starts.
 * Submitting checks that every question is answered, scores them, stores the results in the
 * database and opens TestResultActivity; confirming Back clears the shared selection state and
 * returns to AssessmentSubjects.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.Assessment.DataBase.SQLiteDB;
import com.mirorex.sundaram.eclassonline.ui.Assessment.DataBase.Sample;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.QuestionImageModel;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public class AMCQActivity extends BaseActivity {
    /**
     * Set in onStart from getApplication() and used there to report the screen view.
     */
    private EClassApplication eClassApplication;
    WebView htmlWebView;
    /**
     * superDBDirPath is superDataDirPath plus "/assessment"; the page named by fileName and the
     * stylesheet are both written into it.
     */
    String superDataDirPath, superDBDirPath, fileName;
    SQLiteDB dbhelper;
    ArrayList<QuestionImageModel> arrQuest_img;
    Toolbar toolbar;
    /**
     * Index into ConstantManager.questionmodel of the question on screen; the bridge callbacks
     * read and change it from the WebView's background thread.
     */
    int count = 0;
    private Dialog dialog;
    LinearLayout toolbarContainer;
    TextView title;
    /**
     * Running sums of right-answer marks earned and wrong-answer marks recorded, reset to zero at
     * the start of every submit attempt.
     */
    double rAns = 0, wAns = 0;
    /**
     * Counts of right and wrong answers from the last submit pass; CounterSkip is handed to the
     * result model as it stands.
     */
    int counterRight = 0, counterWrong = 0, CounterSkip = 0;
    /**
     * Sum of every question's right-answer marks, which is the highest possible score and the
     * denominator of the percentage.
     */
    double totalTestMarks = 0;
    /**
     * Cleared when the submit loop meets an unanswered question and set again for each answered
     * one; the submit confirmation appears only while it is true.
     */
    boolean isCheckedAns = true;
    String TITLE = "";
    /**
     * Contents of the ecl_template.css asset, read once in onCreate and reused whenever the CSS
     * file has to be written.
     */
    String CssFileString;
    /**
     * Latest page produced by Sample.LoadData; it is written to mcq.html right after it is built.
     */
    String htmlString;
    String separator;
    private static final String UTF_8_ENCODING_TYPE = "UTF-8";
    ProgressDialog progressDialog;


    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onStart() {
        super.onStart();
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Assessment MCQ");
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TITLE has to be set before setupToolbar runs, because setupToolbar copies it into the
        // title view.
        this.TITLE = getString(R.string.assess_mcq);

        setContentView(R.layout.activity_amcq);
        setupToolbar();

        htmlWebView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = htmlWebView.getSettings();
        // JavaScript lets the page's controls call the bridge registered below, and file access
        // lets the WebView open mcq.html from the data directory through a file URL.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);


        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowFileAccess(true);
        separator = "/";


        superDataDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        superDataDirPath = getApplicationInfo().dataDir;
        // With a dataDir of /data/data/app, for example, the page ends up at
        // /data/data/app/assessment/mcq.html.
        superDBDirPath = superDataDirPath + separator + "assessment";
        fileName = "mcq.html";

        try {
            String questText = ConstantManager.questionmodel.get(count).getQuestionText();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Requires questionmodel to hold at least one question, since an empty list throws here;
        // the question's image rows are looked up by its code.
        String questCode = ConstantManager.questionmodel.get(count).getQuestionCode();
        dbhelper = SQLiteDB.getInstance(AMCQActivity.this, ConstantManager.DB_PATH);
        arrQuest_img = new ArrayList<>();
        arrQuest_img = dbhelper.getQuestionImage(questCode);
        String UpdateQuestText = "";
        // Image names in the question and in all six options are replaced with data URIs and
        // written back into the shared model, so later renders and the stored results see the
        // inlined images.
        if (arrQuest_img != null && arrQuest_img.size() > 0) {
            UpdateQuestText = ConstantManager.questionmodel.get(count).getQuestionText();
            UpdateQuestText = replaceImage(UpdateQuestText, arrQuest_img);
            ConstantManager.questionmodel.get(count).setQuestionText(UpdateQuestText);

            ConstantManager.questionmodel.get(count).Option1 = replaceImage(ConstantManager.questionmodel.get(count).Option1, arrQuest_img);
            ConstantManager.questionmodel.get(count).Option2 = replaceImage(ConstantManager.questionmodel.get(count).Option2, arrQuest_img);
            ConstantManager.questionmodel.get(count).Option3 = replaceImage(ConstantManager.questionmodel.get(count).Option3, arrQuest_img);
            ConstantManager.questionmodel.get(count).Option4 = replaceImage(ConstantManager.questionmodel.get(count).Option4, arrQuest_img);
            ConstantManager.questionmodel.get(count).Option5 = replaceImage(ConstantManager.questionmodel.get(count).Option5, arrQuest_img);
            ConstantManager.questionmodel.get(count).Option6 = replaceImage(ConstantManager.questionmodel.get(count).Option6, arrQuest_img);
        }

        Sample sa = new Sample();
        // count is still 0 here, so the first question is rendered; LoadData receives its index
        // and the total number of questions.
        StringBuilder sb = sa.LoadData(AMCQActivity.this, ConstantManager.questionmodel.get(0), 0, ConstantManager.questionmodel.size());
        htmlString = sb.toString();


        CssFileString = getCssAsString();

        File data_folder = new File(superDBDirPath);

        // mkdir creates only the last folder level, which is enough because the app's data
        // directory already exists.
        if (!data_folder.exists()) {
            data_folder.mkdir();
        }
        File htmlfile = new File(superDBDirPath, fileName);
        File csslFile = new File(superDBDirPath, "ecl_template.css");

        // The page is rewritten on every render because its content changes per question. The CSS
        // is copied from assets only when no copy is on disk yet, so an existing file is kept as
        // it is.
        filecopy(htmlfile, htmlString);

        if (!csslFile.exists()) {
            filecopy(csslFile, CssFileString);
        }
        // The page is loaded from disk by file URL, which is why file access was enabled above.
        htmlWebView.loadUrl("file://" + htmlfile.getAbsolutePath());

        // Text is drawn at 90 percent of its normal size.
        htmlWebView.getSettings().setTextZoom(90);
        // Exposes the annotated methods to page scripts as the global object java, so a script
        // calls java.NextQuestion(), for example. These calls arrive on a WebView background
        // thread, not the UI thread.
        htmlWebView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void getUserOption(String option) {
                // Stores the chosen option on the current question; NextQuestion, PrevQuestion and
                // submit all check this stored answer.
                ConstantManager.questionmodel.get(count).setYourAns(option);
            }

            @JavascriptInterface
            public void NextQuestion() {

                // Moving forward is refused silently until the current question has a non-empty
                // answer.
                String selectedAns = ConstantManager.questionmodel.get(count).getYourAns();

                if (selectedAns != null && !selectedAns.isEmpty()) {

                    count = count + 1;

                    // Only valid indexes are rendered. On the last of 5 questions (index 4), count
                    // rises to 5, fails this check and is set back to 4 in the else branch, so the
                    // page stays as it is.
                    if (count < ConstantManager.questionmodel.size()) {
                        String questText = ConstantManager.questionmodel.get(count).getQuestionText();
                        String questCode = ConstantManager.questionmodel.get(count).getQuestionCode();
                        dbhelper = SQLiteDB.getInstance(AMCQActivity.this, ConstantManager.DB_PATH);
                        arrQuest_img = new ArrayList<>();
                        arrQuest_img = dbhelper.getQuestionImage(questCode);
                        String imageName = "", UpdateQuestText = "", dataUri = "";

                        // Same inlining as in onCreate, applied to the newly current question and
                        // its six options.
                        if (arrQuest_img.size() > 0) {
                            imageName = arrQuest_img.get(0).getImageName();
                            dataUri = arrQuest_img.get(0).getDataUri();

                            UpdateQuestText = ConstantManager.questionmodel.get(count).getQuestionText();
                            UpdateQuestText = replaceImage(UpdateQuestText, arrQuest_img);
                            ConstantManager.questionmodel.get(count).setQuestionText(UpdateQuestText);
                            ConstantManager.questionmodel.get(count).Option1 = replaceImage(ConstantManager.questionmodel.get(count).Option1, arrQuest_img);
                            ConstantManager.questionmodel.get(count).Option2 = replaceImage(ConstantManager.questionmodel.get(count).Option2, arrQuest_img);
                            ConstantManager.questionmodel.get(count).Option3 = replaceImage(ConstantManager.questionmodel.get(count).Option3, arrQuest_img);
                            ConstantManager.questionmodel.get(count).Option4 = replaceImage(ConstantManager.questionmodel.get(count).Option4, arrQuest_img);
                            ConstantManager.questionmodel.get(count).Option5 = replaceImage(ConstantManager.questionmodel.get(count).Option5, arrQuest_img);
                            ConstantManager.questionmodel.get(count).Option6 = replaceImage(ConstantManager.questionmodel.get(count).Option6, arrQuest_img);
                        }
                        Sample sa = new Sample();
                        StringBuilder sb = sa.LoadData(AMCQActivity.this, ConstantManager.questionmodel.get(count), count, ConstantManager.questionmodel.size());
                        htmlString = sb.toString();


                        File data_folder = new File(superDBDirPath);

                        if (!data_folder.exists()) {
                            data_folder.mkdir();
                        }
                        final File htmlfile = new File(superDBDirPath, fileName);
                        File csslFile = new File(superDBDirPath, "ecl_template.css");

                        filecopy(htmlfile, htmlString);

                        if (!csslFile.exists()) {
                            filecopy(csslFile, CssFileString);
                        }


                        // A WebView may only be used on the UI thread and this callback runs on
                        // the bridge thread, so the reload is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                htmlWebView.loadUrl("file://" + htmlfile.getAbsolutePath());

                            }
                        });

                    } else {
                        count--;

                    }

                }

            }

            @JavascriptInterface
            public void PrevQuestion() {

                // Going back also needs the current question answered; on the first question the
                // call returns without a reload.
                String selectedAns = ConstantManager.questionmodel.get(count).getYourAns();

                if (selectedAns != null && !selectedAns.isEmpty()) {

                    if (count != 0)
                        count = count - 1;
                    else {
                        return;
                    }

                    String questText = ConstantManager.questionmodel.get(count).getQuestionText();

                    // Options are inlined only when the question text itself still contains an img
                    // tag; otherwise the question is re-rendered as it is stored.
                    if (questText.contains("<img")) {
                        String questCode = ConstantManager.questionmodel.get(count).getQuestionCode();
                        dbhelper = SQLiteDB.getInstance(AMCQActivity.this, ConstantManager.DB_PATH);
                        arrQuest_img = new ArrayList<>();
                        arrQuest_img = dbhelper.getQuestionImage(questCode);
                        String UpdateQuestText = "";

                        if (arrQuest_img.size() > 0) {
                            UpdateQuestText = ConstantManager.questionmodel.get(count).getQuestionText();
                            UpdateQuestText = replaceImage(UpdateQuestText, arrQuest_img);
                            ConstantManager.questionmodel.get(count).setQuestionText(UpdateQuestText);
                            ConstantManager.questionmodel.get(count).Option1 = replaceImage(ConstantManager.questionmodel.get(count).Option1, arrQuest_img);
                            ConstantManager.questionmodel.get(count).Option2 = replaceImage(ConstantManager.questionmodel.get(count).Option2, arrQuest_img);
                            ConstantManager.questionmodel.get(count).Option3 = replaceImage(ConstantManager.questionmodel.get(count).Option3, arrQuest_img);
                            ConstantManager.questionmodel.get(count).Option4 = replaceImage(ConstantManager.questionmodel.get(count).Option4, arrQuest_img);
                            ConstantManager.questionmodel.get(count).Option5 = replaceImage(ConstantManager.questionmodel.get(count).Option5, arrQuest_img);
                            ConstantManager.questionmodel.get(count).Option6 = replaceImage(ConstantManager.questionmodel.get(count).Option6, arrQuest_img);

                        }
                    }

                    Sample sa = new Sample();
                    StringBuilder sb = sa.LoadData(AMCQActivity.this, ConstantManager.questionmodel.get(count), count, ConstantManager.questionmodel.size());
                    htmlString = sb.toString();


                    File data_folder = new File(superDBDirPath);

                    if (!data_folder.exists()) {
                        data_folder.mkdir();
                    }
                    final File htmlfile = new File(superDBDirPath, fileName);
                    File csslFile = new File(superDBDirPath, "ecl_template.css");

                    filecopy(htmlfile, htmlString);

                    if (!csslFile.exists()) {
                        filecopy(csslFile, CssFileString);
                    }


                    // Posted to the UI thread for the same reason as in NextQuestion.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            htmlWebView.loadUrl("file://" + htmlfile.getAbsolutePath());

                        }
                    });
                }


            }

            @JavascriptInterface
            public void SubmitTestCommandExecuted() {

                // Scoring runs on the UI thread because it builds and shows dialogs.
                AMCQActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Totals are zeroed so that a retry after a refused attempt starts fresh.
                        // The progress dialog shown next stays open until a dialog button calls
                        // dismissDialog.
                        rAns = 0;
                        wAns = 0;
                        counterRight = 0;
                        counterWrong = 0;
                        totalTestMarks = 0;
                        showDialog();
                        for (int i = 0; i < ConstantManager.questionmodel.size(); i++) {

                            String selectedAns = ConstantManager.questionmodel.get(i).getYourAns();

                            // Scoring stops at the first unanswered question: a warning is shown
                            // and isCheckedAns stays false, so no confirmation follows. Questions
                            // before it already carry flags, which the next attempt overwrites.
                            if (ConstantManager.IsNullOrEmpty(selectedAns)) {
                                isCheckedAns = false;

                                AlertDialog.Builder builder = new AlertDialog.Builder(AMCQActivity.this);
                                builder.setMessage("Please Attempt All Questions")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int id) {
                                                dialogInterface.dismiss();
                                                dismissDialog();
                                            }
                                        });

                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                AlertDialog alert = builder.create();
                                alert.show();
                                break;

                            } else {
                                isCheckedAns = true;
                                String rightAns = ConstantManager.questionmodel.get(i).getAnswerText();

                                // Answers are compared with the answer text, ignoring case. A
                                // right answer records the question's right-answer marks and
                                // zeroes its wrong fields; a wrong answer does the reverse, so
                                // each scored question ends with exactly one flag set to 1. Marks
                                // are strings parsed by Double.valueOf, which throws on
                                // non-numeric text.
                                if (selectedAns.equalsIgnoreCase(rightAns)) {

                                    double rscrnd = Double.valueOf(ConstantManager.questionmodel.get(Integer.valueOf(i)).getRightAnsMarks());
                                    ConstantManager.questionmodel.get(i).setRightAnsflag(1);
                                    ConstantManager.questionmodel.get(i).setRightMObt(rscrnd);
                                    ConstantManager.questionmodel.get(i).setWrongAnsflag(0);
                                    ConstantManager.questionmodel.get(i).setWrongMObt(0.0);
                                    rAns = rAns + rscrnd;
                                    counterRight++;

                                } else {
                                    double wscrnd = Double.valueOf(ConstantManager.questionmodel.get(Integer.valueOf(i)).getWrongAnsMarks());
                                    ConstantManager.questionmodel.get(i).setWrongAnsflag(1);
                                    ConstantManager.questionmodel.get(i).setWrongMObt(wscrnd);
                                    ConstantManager.questionmodel.get(i).setRightAnsflag(0);
                                    ConstantManager.questionmodel.get(i).setRightMObt(0.0);
                                    wAns = wAns + wscrnd;
                                    counterWrong++;
                                }

                                // Each answered question adds its right-answer marks to the total
                                // whether it was right or wrong. Example: three questions worth 2
                                // each, answered right, wrong, right, with 0.5 wrong marks, give
                                // rAns 4, wAns 0.5, counterRight 2, counterWrong 1 and
                                // totalTestMarks 6.
                                double Testmarks = Double.valueOf(ConstantManager.questionmodel.get(Integer.valueOf(i)).getRightAnsMarks());
                                totalTestMarks = totalTestMarks + Testmarks;

                            }


                        }

                        // Reached whether or not the loop broke; the confirmation appears only
                        // when every question had an answer.
                        if (isCheckedAns) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(AMCQActivity.this);
                            builder.setMessage("Are you sure you want to submit?")
                                    .setCancelable(false)
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        // No closes both dialogs and leaves the computed scores
                                        // unsaved.
                                        public void onClick(DialogInterface dialog, int id) {

                                            dialog.dismiss();
                                            dismissDialog();
                                        }
                                    })
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        // Inside these handlers, dialog is the clicked
                                        // DialogInterface parameter, not the activity's field.
                                        public void onClick(final DialogInterface dialog, int id) {
                                            // The model comes from SQLiteDB, queried with the
                                            // total marks as a string; the counts and marks from
                                            // the loop are then copied onto it.
                                            ConstantManager.selectedAssessmentModel = SQLiteDB.GetAssessmentByTestCode(String.valueOf(totalTestMarks));
                                            ConstantManager.selectedAssessmentModel.setTestTotalQuestion(String.valueOf(ConstantManager.questionmodel.size()));
                                            ConstantManager.selectedAssessmentModel.setCounterRight(counterRight);
                                            ConstantManager.selectedAssessmentModel.setCounterWrong(counterWrong);
                                            ConstantManager.selectedAssessmentModel.setCounterSkip(CounterSkip);
                                            // The casts drop any fraction, so a wAns of 0.5 is
                                            // stored as 0 and an rAns of 4.5 as 4.
                                            ConstantManager.selectedAssessmentModel.setTotalWrongmarksObtained((int) wAns);
                                            ConstantManager.selectedAssessmentModel.setTotalRightmarksObtained((int) rAns);
                                            ConstantManager.selectedAssessmentModel.setTestTotalMarks(totalTestMarks + "");
                                            // The percentage counts right-answer marks only, and
                                            // wrong marks do not reduce it. With rAns 4 and a
                                            // total of 6 it is 66.666..., formatted as "66.67" and
                                            // parsed back, so SCORE holds 66.67. Locale.US keeps
                                            // the decimal separator a dot so that Double.valueOf
                                            // can parse it.
                                            double Percentage = (rAns / totalTestMarks) * 100;

                                            ConstantManager.SCORE = Double.valueOf(String.format(Locale.US, "%.2f", Percentage));
                                            dbhelper = SQLiteDB.getInstance(AMCQActivity.this, ConstantManager.DB_PATH);

                                            // The individual-details insert returns the session id
                                            // that links the summary row and every per-question
                                            // result row, so it must run first. Each result is
                                            // stored with its list index j.
                                            String TestSessionId = dbhelper.insertIntoTestScoreIndividualDetails(ConstantManager.selectedAssessmentModel);
                                            dbhelper.insertTestSummeryData_Sqlite(ConstantManager.selectedAssessmentModel, TestSessionId);

                                            for (int j = 0; j < ConstantManager.questionmodel.size(); j++) {
                                                dbhelper.InsertTestResult(ConstantManager.questionmodel.get(j), j, TestSessionId);
                                            }

                                            if (dialog != null) {
                                                dialog.dismiss();
                                                dismissDialog();
                                            }
                                            // Calling finish removes this screen, so Back from the
                                            // results cannot return to a submitted test.
                                            Intent i = new Intent(AMCQActivity.this, TestResultActivity.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            finish();

                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dismissDialog();
                        }


                    }
                });
            }


        }, "java");
    }


    /**
     * Must run after setContentView because it looks up views in that layout. The built-in title
     * is blanked so only the custom TextView shows TITLE, and the Up arrow it enables is handled
     * in onOptionsItemSelected.
     */
    public void setupToolbar() {
        title = (TextView) findViewById(R.id.title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarContainer = (LinearLayout) findViewById(R.id.toolbar_container);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    // Writes the given string into the file

    private void filecopy(File dest, String htmlString) {
        // Creates or overwrites dest with the string's bytes in the platform default charset,
        // which is UTF-8 on Android. Errors are only printed; if the file cannot be opened,
        // nothing is written and any earlier copy stays in place.
        try {
            FileOutputStream outFile = new FileOutputStream(dest);
            outFile.write(htmlString.getBytes());
            outFile.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole CSS asset as one string. The \A delimiter matches only at the start of the
     * input, so the scanner's single token is the entire stream. An empty asset or a read error
     * gives an empty string, which is then written out if no CSS file exists yet.
     */
    public String getCssAsString() {

        Scanner s = null;
        String content = "";

        try {
            InputStream inputStream = getAssets().open("ecl_template.css");

            s = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            if (s.hasNext()) {
                content = s.next();

            }

        } catch (IOException e) {
            Log.e("Tag", e.toString());
        } finally {
            if (s != null) {
                s.close();
            }
        }
        return content;

    }

    /**
     * Reads the mathmlsupport_min.js asset whole in the same way as getCssAsString, returning an
     * empty string on an empty asset or a read error.
     */
    public String getjsAsString() {

        Scanner s = null;
        String content = "";

        try {
            InputStream inputStream = getAssets().open("mathmlsupport_min.js");
            s = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            if (s.hasNext()) {
                content = s.next();

            }

        } catch (IOException e) {
            Log.e("Tag", e.toString());
        } finally {
            if (s != null) {
                s.close();
            }
        }
        return content;

    }

    @Override
    public void onBackPressed() {

        // Back asks for confirmation because leaving discards the test: Yes clears the shared
        // selections and the question list with all its answers, finishes every activity in
        // arrPreviousActivity and reopens AssessmentSubjects with CLEAR_TOP.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");

        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                ConstantManager.Selected_level.clear();
                ConstantManager.Selected_Chapters_Id.clear();
                ConstantManager.Selected_Topic_Id.clear();
                ConstantManager.IS_ALL_CHECKED = "NO";
                ConstantManager.questionmodel.clear();
                ConstantManager.childItems.clear();
                ConstantManager.parentItems.clear();

                for (int i = 0; i < ConstantManager.arrPreviousActivity.size(); i++) {
                    Activity temp = ConstantManager.arrPreviousActivity.get(i);
                    temp.finish();
                }
                Intent mainIntent = new Intent(AMCQActivity.this, AssessmentSubjects.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();

            }
        });

        // No only closes the dialog, and the test continues on the same question.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's Up arrow goes through the same exit confirmation as the Back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showDialog() {

        // Each call creates a new progress dialog and keeps only the latest one in progressDialog,
        // which is the one dismissDialog closes.
        progressDialog = UIUtils.createProgressDialog(this, true);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Decodes the stream as UTF-8 in chunks of up to 1024 characters until it ends, and returns
     * the text; a null stream gives an empty string.
     */
    public static String StreamToString(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        return writer.toString();
    }

    /**
     * Replaces every literal occurrence of each image name with its data URI, using String.replace
     * without regex, in list order. If one name is part of another, the earlier item in the list
     * wins. For example, with the name q1.png, <img src="q1.png"> becomes <img src="data:...">.
     * Null or empty text is returned unchanged, and an exception, such as one from a null name, is
     * logged and the text replaced so far is returned.
     */
    private String replaceImage(String questionText, List<QuestionImageModel> arrQuest_img) {

        String returnText = questionText;

        try {
            if (!ConstantManager.IsNullOrEmpty(returnText)) {
                for (QuestionImageModel item : arrQuest_img) {
                    returnText = returnText.replace(item.ImageName, item.DataUri);
                }
            }
        } catch (Exception e) {
            Log.e("ImageError", e.getMessage());
        }

        return returnText;

    }

    private class MyJavaInterface implements JavascriptInterface {

        public void SubmitTestCommandExecuted() {

            Toast.makeText(AMCQActivity.this, "Submit", Toast.LENGTH_SHORT).show();

        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return null;
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public String toString() {
            return null;
        }
    }


}
