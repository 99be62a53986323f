/*
 * Screen shown after submission, built wholly from static state in ConstantManager. onCreate first
 * fills the summary TextViews from selectedAssessmentModel and SCORE. It then builds one HTML page
 * from questionmodel and loads it into the WebView. The page has no script bridge, and the base
 * URL lets its relative stylesheet link resolve. If selectedAssessmentModel is null the activity
 * closes before showing anything, so it must be opened only after that state is set.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.AssessmentModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.QuestionModel;

import java.util.Locale;

/**
 * Result of the MCQ test just submitted, as AMCQActivity leaves it in ConstantManager: the score
 * (SCORE), the counts and marks (selectedAssessmentModel) and, for every question of questionmodel,
 * the answer given, the right answer and the solution.
 */
public class TestResultActivity extends BaseActivity {
    /**
     * A letter's index is its option slot: A is Option1 and F is Option6. It is compared with the
     * upper-cased answers.
     */
    private static final String LETTERS = "ABCDEF";

    private EClassApplication eClassApplication;
    Toolbar toolbar;
    TextView title;
    LinearLayout toolbarContainer;
    TextView tv_score, tv_correct, tv_wrong, tv_questions, tv_marks;
    WebView wv_answers;
    Button btn_done;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the screen is tracked again each time the user returns to it.
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Assessment Result");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupToolbar, which looks its views up in this layout.
        setContentView(R.layout.activity_assessment_test_result);
        setupToolbar();

        tv_score = (TextView) findViewById(R.id.as_tv_score);
        tv_correct = (TextView) findViewById(R.id.as_tv_correct);
        tv_wrong = (TextView) findViewById(R.id.as_tv_wrong);
        tv_questions = (TextView) findViewById(R.id.as_tv_questions);
        tv_marks = (TextView) findViewById(R.id.as_tv_marks);
        wv_answers = (WebView) findViewById(R.id.as_wv_answers);
        btn_done = (Button) findViewById(R.id.as_btn_done);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // finish() does not end onCreate, so the return is what stops the null model from being
        // read below.
        AssessmentModel model = ConstantManager.selectedAssessmentModel;
        if (model == null) {
            finish();
            return;
        }
        // For example, a SCORE of 80.0 shows as "80" and 66.666 shows as "66.67".
        tv_score.setText(getString(R.string.as_percent, formatNumber(ConstantManager.SCORE)));
        tv_correct.setText(getString(R.string.as_correct_count, model.getCounterRight()));
        tv_wrong.setText(getString(R.string.as_wrong_count, model.getCounterWrong()));
        tv_questions.setText(getString(R.string.as_total_questions, model.getTestTotalQuestion()));
        // Marks are right marks minus wrong marks, so the result can be negative. For example, 12
        // and 3 give "9", and a total of "20" gives "20". A total that is not a number shows as
        // "0".
        tv_marks.setText(getString(R.string.as_marks,
                String.valueOf(model.getTotalRightmarksObtained() - model.getTotalWrongmarksObtained()),
                formatNumber(parseDouble(model.getTestTotalMarks()))));

        // The base is the folder AMCQActivity writes its pages and ecl_template.css to.
        String baseUrl = "file://" + getApplicationInfo().dataDir + "/assessment/";
        // The page goes in as UTF-8 text with no history URL.
        wv_answers.loadDataWithBaseURL(baseUrl, buildAnswers(), "text/html", "UTF-8", null);
    }

    public void setupToolbar() {
        title = (TextView) findViewById(R.id.title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarContainer = (LinearLayout) findViewById(R.id.toolbar_container);
        setSupportActionBar(toolbar);
        // The action bar's own title is blanked, and the custom title TextView shows the text
        // instead.
        getSupportActionBar().setTitle("");
        title.setText(getString(R.string.as_test_result));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * One block per question: its text, its options with the right one in green and a wrong
     * choice in red, the answer given, the right answer and the solution.
     */
    private String buildAnswers() {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n")
                .append("<link rel=\"stylesheet\" type=\"text/css\" href=\"ecl_template.css\">\n")
                .append("<style>\n")
                .append("body{font-family:sans-serif;margin:0;padding:12px;color:#212121;}\n")
                .append(".q{border-bottom:1px solid #e0e0e0;padding-bottom:12px;margin-bottom:12px;}\n")
                .append(".qno{font-weight:bold;color:#616161;}\n")
                .append(".option{padding:4px 6px;margin:4px 0;border-radius:4px;}\n")
                .append(".right{background:#e8f5e9;color:#1b5e20;}\n")
                .append(".wrong{background:#ffebee;color:#b71c1c;}\n")
                .append(".answers{margin-top:6px;font-weight:bold;}\n")
                .append(".solution{margin-top:6px;}\n")
                .append("img{max-width:100%;height:auto;}\n")
                .append("</style>\n</head>\n<body>\n");

        // Read once and used both as the loop bound and as the "of" number in each heading.
        int total = ConstantManager.questionmodel.size();
        for (int i = 0; i < total; i++) {
            QuestionModel question = ConstantManager.questionmodel.get(i);
            // upper trims and upper-cases, so " b" matches "B"; a null becomes "", as for an
            // unanswered question.
            String yourAns = upper(question.getYourAns());
            String rightAns = upper(question.getAnswerText());
            String[] options = {question.getOption1(), question.getOption2(), question.getOption3(),
                    question.getOption4(), question.getOption5(), question.getOption6()};
            int count = optionCount(question, options);

            sb.append("<div class=\"q\">\n<div class=\"qno\">")
                    .append(getString(R.string.as_question_of, i + 1, total))
                    .append("</div>\n<div>").append(nonNull(question.getQuestionText())).append("</div>\n");
            for (int j = 0; j < count; j++) {
                String letter = String.valueOf(LETTERS.charAt(j));
                // The right answer is checked first, so a correct choice is only green. For
                // example, with right "B" and given "D", B is green, D is red and the rest are
                // plain. A right answer that is not among the shown letters leaves no option
                // green.
                String cls = letter.equals(rightAns) ? "option right" : letter.equals(yourAns) ? "option wrong" : "option";
                sb.append("<div class=\"").append(cls).append("\"><b>").append(letter).append(".</b> ")
                        .append(nonNull(options[j])).append("</div>\n");
            }
            // An unanswered question shows an empty given answer.
            sb.append("<div class=\"answers\">")
                    .append(getString(R.string.as_your_answer, yourAns)).append("<br>")
                    .append(getString(R.string.as_correct_answer, rightAns))
                    .append("</div>\n");
            // The solution HTML is added unchanged, and only when it is not null or "".
            if (!TextUtils.isEmpty(question.getSolution())) {
                sb.append("<div class=\"solution\"><b>").append(getString(R.string.as_solution)).append(":</b> ")
                        .append(question.getSolution()).append("</div>\n");
            }
            sb.append("</div>\n");
        }
        sb.append("</body>\n</html>\n");
        return sb.toString();
    }

    /**
     * OptionsNo options (at most six); when it is not set, as many as there are filled slots.
     */
    private static int optionCount(QuestionModel question, String[] options) {
        // OptionsNo is capped at six, so a value of 8 gives 6; a value of zero or below falls
        // through to counting slots.
        Integer count = question.getOptionsNo();
        if (count != null && count > 0) {
            return Math.min(count, options.length);
        }
        int filled = 0;
        for (int i = 0; i < options.length; i++) {
            // Without trimming, a slot of only spaces counts as filled. The count is the last
            // filled slot: with slots 1, 2 and 4 filled it is 4, and slot 3 is shown as an empty
            // option.
            if (!TextUtils.isEmpty(options[i])) {
                filled = i + 1;
            }
        }
        return filled;
    }

    private static String upper(String text) {
        return text == null ? "" : text.trim().toUpperCase(Locale.US);
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            // Null or non-numeric text becomes 0.
            return 0;
        }
    }

    /**
     * Whole numbers without decimals ("80"), others with two ("66.67").
     */
    private static String formatNumber(double value) {
        // rint matches only whole values: 80.0 gives "80" through the long cast, and 66.666 is
        // formatted to "66.67".
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.2f", value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
