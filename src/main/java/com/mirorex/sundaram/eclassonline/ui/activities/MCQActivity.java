/*
 * Runs a multiple-choice test screen: it fetches the question list for the content id passed in
 * the intent, shows one question at a time with up to four text or image options, and hands the
 * answered questions on to a results screen. getMCQs fills mcqList and calls showMCQ, which
 * redraws the shared option views from the current question's stored answer and sets the arrows
 * through enableUserNavigation or disableUserNavigation. Moving forward, by arrow or by swipe, is
 * allowed only after the current question has an answer, while moving back is allowed from any
 * question but the first. When the intent carries an mcqTimer in minutes, a CountDownTimer runs,
 * and both its finish and the submit button end in submitClicked, which builds per-question answer
 * summaries and starts the next activity.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.MCQModel;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.OnSwipeTouchListener;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds all state for one test attempt in fields. mcqList and curMCQPosition together pick the
 * question on screen, and each MCQModel.Response in mcqList carries its own answered flag and
 * choice, so an answer stays with its question when the user navigates away.
 */
public class MCQActivity extends BaseActivity {

    private final String RESULTS = "Submit Test";
    private final String SUBMIT = "SUBMIT";
    private final String ATTEMPTED = "ATTEMPTED";
    private final String SKIP = "SKIP";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_question_counter)
    TextView tvQuestionCounter;
    @BindView(R.id.tv_question_number)
    TextView tvQuestionNo;
    @BindView(R.id.tv_question)
    TextView tvQuestionText;
    @BindView(R.id.iv_question)
    ImageView ivQuestionImage;
    @BindView(R.id.tv_option_1)
    TextView tvOption1;
    @BindView(R.id.tv_option1_text)
    TextView tvOption1Text;
    @BindView(R.id.iv_option1)
    ImageView ivOption1;
    @BindView(R.id.tv_option_2)
    TextView tvOption2;
    @BindView(R.id.tv_option2_text)
    TextView tvOption2Text;
    @BindView(R.id.iv_option2)
    ImageView ivOption2;
    @BindView(R.id.tv_option_3)
    TextView tvOption3;
    @BindView(R.id.tv_option3_text)
    TextView tvOption3Text;
    @BindView(R.id.iv_option3)
    ImageView ivOption3;
    @BindView(R.id.tv_option_4)
    TextView tvOption4;
    @BindView(R.id.tv_option4_text)
    TextView tvOption4Text;
    @BindView(R.id.iv_option4)
    ImageView ivOption4;
    @BindView(R.id.tv_submit_btn)
    TextView tvSubmitBtn;
    @BindView(R.id.iv_back_arrow)
    ImageView ivBackArrow;
    @BindView(R.id.iv_forward_arrow)
    ImageView ivForwardArrow;
    @BindView(R.id.mcq_page)
    View mcqPage;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.no_results)
    LinearLayout noResults;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.rl_option1_container)
    View rlOption1Container;
    @BindView(R.id.rl_option1_circle)
    View rlOption1Circle;
    @BindView(R.id.rl_option1_text)
    RelativeLayout rlOption1Text;
    @BindView(R.id.rl_option2_container)
    View rlOption2Container;
    @BindView(R.id.rl_option2_circle)
    View rlOption2Circle;
    @BindView(R.id.rl_option2_text)
    RelativeLayout rlOption2Text;
    @BindView(R.id.rl_option3_container)
    View rlOption3Container;
    @BindView(R.id.rl_option3_circle)
    View rlOption3Circle;
    @BindView(R.id.rl_option3_text)
    RelativeLayout rlOption3Text;
    @BindView(R.id.rl_option4_container)
    View rlOption4Container;
    @BindView(R.id.rl_option4_circle)
    View rlOption4Circle;
    @BindView(R.id.rl_option4_text)
    RelativeLayout rlOption4Text;
    @BindView(R.id.ll_bottom_btns)
    LinearLayout llBottomBtns;
    @BindView(R.id.tv_timeRemaining)
    TextView tvTimeRemaining;
    @BindView(R.id.tv_timerValue)
    TextView tvTimerValue;

    /**
     * Font-name string resources; setFont compares incoming font names against them
     * case-insensitively.
     */
    @BindString(R.string.hindi) String hindiFont;
    @BindString(R.string.marathi) String marathiFont;
    @BindString(R.string.urdu_font) String urduFont;
    @BindString(R.string.english_font) String englishFont;

    private WebService webService;
    /**
     * Questions from the last successful fetch, in display order; it stays null until a "success"
     * response arrives, and the counters, navigation and submission all index into it.
     */
    private List<MCQModel.Response> mcqList;

    /**
     * Index into mcqList of the question on screen; navigation keeps it between 0 and
     * mcqList.size() - 1.
     */
    private int curMCQPosition = 0;
    /**
     * Filled by getAttemptedMCQs with the answered questions; each call appends to the list and
     * never clears it.
     */
    private List<MCQModel.Response> attemptedMCQs =new ArrayList<>();
    /**
     * The question last passed to showMCQ; option taps write the chosen answer into this object,
     * not into a separate map.
     */
    private MCQModel.Response curMCQ;
    /**
     * Typefaces loaded from assets by setFont on first use and reused for every later question.
     */
    private Typeface hindiTypeface;
    private Typeface marathiTypeface;
    private Typeface urduTypeface;
    /**
     * Lets the coach-mark overlay appear only once per activity instance, on the first option tap.
     */
    private boolean showOverLay=true;
    /**
     * Set when the submit button is pressed; the timer's onFinish calls submitClicked() without
     * setting it.
     */
    private boolean submitClicked=false;
    /**
     * Raw mcqTimer intent extra, in minutes, kept after the fetch; submitClicked checks whether it
     * is non-empty to choose between the timed and untimed result screens.
     */
    private String mcqTimer;

    /**
     * Colours for option state: white container, black circle and text when not chosen, blue when
     * chosen; grey and blue also mark the submit button as locked or unlocked.
     */
    @BindColor(R.color.light_grey) int colorGrey;
    @BindColor(R.color.red) int colorRed;
    @BindColor(R.color.green1) int colorGreen;
    @BindColor(R.color.black) int colorBlack;
    @BindColor(R.color.white) int colorWhite;
    @BindColor(R.color.blue) int colorBlue;
    @BindColor(R.color.transparent_green) int colorGreenTransparent;
    @BindColor(R.color.transparent_red) int colorRedTransparent;
    /**
     * Running countdown, or null when the test has no timer; it is cancelled on submit, on back
     * press and on destroy so onFinish cannot submit after the screen is gone.
     */
    private CountDownTimer elapsedTime;
    private boolean timerFinished;
    private EClassApplication eClassApplication;

    @Override
    protected void onStart() {
        super.onStart();
        // The application reference taken here is used later by submitClicked for event tracking;
        // the screen view is tracked on every start, including returns from the background.
        eClassApplication=(EClassApplication)getApplication();
        eClassApplication.trackScreen("MCQ selected Screen");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_mcq);
        // ButterKnife.bind must come after setContentView so the annotated views exist, and before
        // initialize, which touches them.
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        setupToolbar();
        // getMCQs only enqueues the request and returns at once; the first question is drawn
        // later, in its callback.
        getMCQs();
        mcqPage.setOnTouchListener(new OnSwipeTouchListener(MCQActivity.this) {
            public void onSwipeTop() {

            }
            // A right swipe goes to the previous question, like the back arrow; on the first
            // question it does nothing.
            public void onSwipeRight() {
                if (curMCQPosition <= 0) {
                    curMCQPosition = 0;
                    return;
                }
                curMCQPosition--;
                showMCQ(mcqList.get(curMCQPosition));
                if (curMCQPosition <= 0) {
                    ivBackArrow.setImageResource(R.drawable.ic_left_arrow_inactive);
                }
                swipeRightAnim(AnimationUtils.loadAnimation(MCQActivity.this, R.anim.a_slide_out_right), AnimationUtils.loadAnimation(MCQActivity.this, R.anim.a_slide_in_left));

            }
            // A left swipe goes to the next question, but only once the current one has an answer
            // and it is not the last; for example, with 5 questions at index 4 the position stays
            // at 4.
            public void onSwipeLeft() {
                if(!curMCQ.questionAlreadyAttempted){
                    return;
                }
                if (curMCQPosition >= mcqList.size() - 1) {
                    curMCQPosition = mcqList.size() - 1;
                    return;
                }
                curMCQPosition++;
                showMCQ(mcqList.get(curMCQPosition));
                if (curMCQPosition >= mcqList.size() - 1) {
                    ivForwardArrow.setImageResource(R.drawable.ic_right_arrow_inactive);
                }
                swipeRightAnim(AnimationUtils.loadAnimation(MCQActivity.this, R.anim.a_slide_out_left), AnimationUtils.loadAnimation(MCQActivity.this, R.anim.a_slide_in_right));
            }
            public void onSwipeBottom() {

            }

        });
    }

    /**
     * Plays a slide-out and a slide-in animation on the whole question page; callers pass the left
     * or right variants to match the direction of travel.
     */
    private void swipeRightAnim(Animation objAnimation, Animation objAnimation2) {
        mcqPage.startAnimation(objAnimation);
        mcqPage.startAnimation(objAnimation2);
    }

    /**
     * time is the total length in milliseconds; the timer ticks once a second and shows the
     * remainder as minutes and seconds, so 600000 ms starts at formatElapsedTime(600), shown as
     * 10:00.
     */
    private void startTimer(int time) {
        try {
            elapsedTime = new CountDownTimer(time, 1000) {
                public void onTick(long millisUntilFinished) {
                    long millis = millisUntilFinished;
                    Log.d("elapsedTime", "onTick: " + DateUtils.formatElapsedTime(millis / 1000));
                    tvTimerValue.setText(DateUtils.formatElapsedTime(millis / 1000));
                    // In the last five seconds both timer labels turn red and the pulse animation
                    // restarts on each tick, so the pulse repeats about once a second.
                    if (millisUntilFinished < 5000) {
                        tvTimeRemaining.setTextColor(ContextCompat.getColor(MCQActivity.this, R.color.red));
                        tvTimerValue.setTextColor(ContextCompat.getColor(MCQActivity.this, R.color.red));
                        animateTimerView(tvTimeRemaining, tvTimerValue);
                    }
                }
                // Running out of time submits the test the same way the submit button does, except
                // that the submitClicked flag stays false.
                public void onFinish() {
                    submitClicked();
                }

            };
            elapsedTime.start();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void animateTimerView(View tvTimeRemaining, View tvTimerValue) {
        tvTimeRemaining.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse));
        tvTimerValue.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse));
    }
    /**
     * Shows the coach-mark overlay only while showOverLay is true; a tap outside it or on its root
     * view closes it, and the flag is cleared so later option taps skip it.
     */
    public void onCoachMark() {
            if (showOverLay) {
                Dialog coachMarkDialog = new Dialog(this, R.style.WalkthroughTheme);
                coachMarkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                coachMarkDialog.setContentView(R.layout.mcq_overlay);
                coachMarkDialog.setCanceledOnTouchOutside(true);
                coachMarkDialog.findViewById(R.id.coach_mark_master_view).setOnClickListener(new
                                                                                                     View.OnClickListener() {
                                                                                                         @Override
                                                                                                         public void onClick(View v) {
                                                                                                             coachMarkDialog.dismiss();
                                                                                                         }
                                                                                                     }

                );
                coachMarkDialog.show();
                showOverLay = false;
            }
    }

    /**
     * Fetches the questions for the intent's content id using the stored userId and token, with a
     * progress dialog until the callback runs; each retry listener calls this method again, which
     * starts a fresh request and a fresh dialog.
     */
    private void getMCQs() {

        final ProgressDialog progressDialog= UIUtils.createProgressDialog(MCQActivity.this,false);
        progressDialog.show();

        String userId = SharedPrefUtils.getString(getApplicationContext(), "userId");
        String token = SharedPrefUtils.getString(getApplicationContext(), "token");
        String contentId = getIntent().getStringExtra("contentId");
        getWebService().getMCQs(userId, token, contentId).enqueue(new Callback<MCQModel>() {
            @Override
            public void onResponse(Call<MCQModel> call, retrofit2.Response<MCQModel> response) {
                // Any HTTP response first hides the error layouts and shows the page, so a retry
                // after a failure replaces the earlier error state.
                progressDialog.dismiss();
                noInternet.setVisibility(View.GONE);
                error.setVisibility(View.GONE);
                mcqPage.setVisibility(View.VISIBLE);
                Log.d("MCQs: ", "onResponse called");

                MCQModel body = response.body();

                // A missing body, which Retrofit returns for a non-2xx status, is shown like a
                // lost connection, with tap-to-retry.
                if(body==null) {

                    progressDialog.dismiss();
                    noInternet.setVisibility(View.VISIBLE);
                    noInternet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getMCQs();
                        }
                    });
                    return;
                }

                // A status other than the three handled leaves the page visible with no question
                // drawn.
                switch (body.getStatus()) {
                    case "success":
                        mcqList = body.response;

                        mcqTimer = getIntent().getStringExtra("mcqTimer");

                        // The extra must be a whole number of minutes and is multiplied by 60000,
                        // so "15" gives 900000 ms; a non-numeric value makes Integer.valueOf throw
                        // NumberFormatException before startTimer runs.
                        if (mcqTimer != null && !mcqTimer.equals("")) {
                            startTimer(Integer.valueOf(getIntent().getStringExtra("mcqTimer")) * 60000);
                        } else {
                            tvTimeRemaining.setVisibility(View.GONE);
                            tvTimerValue.setVisibility(View.GONE);
                        }
                        // With more than one question the forward arrow is first set active, and
                        // showMCQ below then sets both arrows from the first question's answered
                        // state.
                        if (mcqList.size() > 1) {
                            ivForwardArrow.setImageResource(R.drawable.ic_right_arrow_active);
                        }
                        // curMCQPosition is still 0 on the first load, so the first question is
                        // shown; a retry reuses whatever position is already set.
                        showMCQ(mcqList.get(curMCQPosition));
                        Log.d("MCQs: ", "Success");
                        break;

                    case "noresult":
                        noResults.setVisibility(View.VISIBLE);
                        tvNoResults.setText(getString(R.string.no_content));
                        break;

                    case "error":
                        error.setVisibility(View.VISIBLE);
                        error.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getMCQs();
                            }
                        });
                        break;

                }
            }

            @Override
            public void onFailure(Call<MCQModel> call, Throwable t) {

                // Network or parsing failures show the no-internet layout, and tapping it starts a
                // new fetch.
                progressDialog.dismiss();
                noInternet.setVisibility(View.VISIBLE);
                noInternet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMCQs();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Cancelling first stops the countdown's onFinish from submitting after the user has left.
        if(elapsedTime!=null) {
            elapsedTime.cancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here too covers exits other than back, such as finish() after submission or
        // the system destroying the activity.
        if(elapsedTime!=null) {
            elapsedTime.cancel();
        }
        super.onDestroy();
    }

    /**
     * Redraws the shared option views for the given question. Every option is first reset to a
     * white container with a black circle and text, because the same views serve all questions;
     * then the stored answer (1 to 4) is painted blue. Answered questions unlock forward
     * navigation through enableUserNavigation, and unanswered ones lock it through
     * disableUserNavigation. Content is filled last, and the option setters also decide which
     * containers are hidden.
     */
    private void showMCQ(MCQModel.Response curMCQ) {
        this.curMCQ = curMCQ;

        rlOption1Container.setBackgroundColor(colorWhite);
        rlOption2Container.setBackgroundColor(colorWhite);
        rlOption3Container.setBackgroundColor(colorWhite);
        rlOption4Container.setBackgroundColor(colorWhite);

        ((GradientDrawable)rlOption1Circle.getBackground()).setColor(colorBlack);
        tvOption1Text.setTextColor(colorBlack);

        ((GradientDrawable)rlOption2Circle.getBackground()).setColor(colorBlack);
        tvOption2Text.setTextColor(colorBlack);

        ((GradientDrawable)rlOption3Circle.getBackground()).setColor(colorBlack);
        tvOption3Text.setTextColor(colorBlack);

        ((GradientDrawable)rlOption4Circle.getBackground()).setColor(colorBlack);
        tvOption4Text.setTextColor(colorBlack);

        if(curMCQ.questionAlreadyAttempted) {

            if(curMCQ.attemptedAnswer==1) {

                ((GradientDrawable) rlOption1Circle.getBackground()).setColor(colorBlue);
                tvOption1Text.setTextColor(colorBlue);
            }
            if(curMCQ.attemptedAnswer==2) {

                ((GradientDrawable) rlOption2Circle.getBackground()).setColor(colorBlue);
                tvOption2Text.setTextColor(colorBlue);

            }
            if(curMCQ.attemptedAnswer==3) {

                ((GradientDrawable) rlOption3Circle.getBackground()).setColor(colorBlue);
                tvOption3Text.setTextColor(colorBlue);

            }
            if(curMCQ.attemptedAnswer==4) {

                ((GradientDrawable) rlOption4Circle.getBackground()).setColor(colorBlue);
                tvOption4Text.setTextColor(colorBlue);

            }

            enableUserNavigation();

        }else{
            disableUserNavigation();
        }
        setQuestionValues(curMCQ);

        setOption1Values(curMCQ);

        setOption2Values(curMCQ);

        setOption3Values(curMCQ);

        setOption4Values(curMCQ);
    }

    /**
     * Hides the option when it has neither text nor image. Otherwise it applies the option's font
     * and sets the text as HTML when option4Html is "1", or as plain text when it is not, and
     * loads the image with Picasso only when a URL is present. The text, image URL and HTML flag
     * must be non-null, since isEmpty and equals are called on them directly.
     */
    private void setOption4Values(MCQModel.Response curMCQ) {
        if(curMCQ.option4Text.isEmpty() && curMCQ.option4ImageUrl.isEmpty()) {

            rlOption4Container.setVisibility(View.GONE);
        } else {
            rlOption4Container.setVisibility(View.VISIBLE);
        }

        Log.d("MCQFonts", "Option4::" +curMCQ.option4fontName);
        setFont(curMCQ.option4fontName, tvOption4Text);

        if (curMCQ.option4Html.equals("1")) {

            tvOption4Text.setText(Html.fromHtml(curMCQ.option4Text));
        } else {

            tvOption4Text.setText(curMCQ.option4Text);
        }

        if (!curMCQ.option4ImageUrl.isEmpty()) {

            Picasso.with(getApplicationContext()).load(curMCQ.option4ImageUrl).into(ivOption4);
            ivOption4.setVisibility(View.VISIBLE);
        } else {

            ivOption4.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as setOption4Values, applied to the third option's fields and views.
     */
    private void setOption3Values(MCQModel.Response curMCQ) {
        if(curMCQ.option3Text.isEmpty() && curMCQ.option3ImageUrl.isEmpty()) {

            rlOption3Container.setVisibility(View.GONE);
        } else {
            rlOption3Container.setVisibility(View.VISIBLE);
        }

        Log.d("MCQFonts", "Option3::" +curMCQ.option3fontName);
        setFont(curMCQ.option3fontName, tvOption3Text);
        if (curMCQ.option3Html.equals("1")) {

            tvOption3Text.setText(Html.fromHtml(curMCQ.option3Text));
        } else {

            tvOption3Text.setText(curMCQ.option3Text);
        }

        if (!curMCQ.option3ImageUrl.isEmpty()) {

            Picasso.with(getApplicationContext()).load(curMCQ.option3ImageUrl).into(ivOption3);
            ivOption3.setVisibility(View.VISIBLE);
        } else {

            ivOption3.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as setOption4Values, applied to the second option's fields and views.
     */
    private void setOption2Values(MCQModel.Response curMCQ) {
        if(curMCQ.option2Text.isEmpty() && curMCQ.option2ImageUrl.isEmpty()) {

            rlOption2Container.setVisibility(View.GONE);
        } else {
            rlOption2Container.setVisibility(View.VISIBLE);
        }

        Log.d("MCQFonts", "Option2::" +curMCQ.option2fontName);
        setFont(curMCQ.option2fontName, tvOption2Text);
        if (curMCQ.option2Html.equals("1")) {

            tvOption2Text.setText(Html.fromHtml(curMCQ.option2Text));
        } else {

            tvOption2Text.setText(curMCQ.option2Text);
        }

        if (!curMCQ.option2ImageUrl.isEmpty()) {

            Picasso.with(getApplicationContext()).load(curMCQ.option2ImageUrl).into(ivOption2);
            ivOption2.setVisibility(View.VISIBLE);
        } else {

            ivOption2.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as setOption4Values, applied to the first option's fields and views.
     */
    private void setOption1Values(MCQModel.Response curMCQ) {
        if(curMCQ.option1Text.isEmpty() && curMCQ.option1ImageUrl.isEmpty()) {

            rlOption1Container.setVisibility(View.GONE);
        } else {
            rlOption1Container.setVisibility(View.VISIBLE);
        }

        Log.d("MCQFonts", "Option1::" +curMCQ.option1fontName);
        setFont(curMCQ.option1fontName, tvOption1Text);
        if (curMCQ.option1Html.equals("1")) {

            tvOption1Text.setText(Html.fromHtml(curMCQ.option1Text));
        } else {

            tvOption1Text.setText(curMCQ.option1Text);
        }

        if (!curMCQ.option1ImageUrl.isEmpty()) {

            Picasso.with(getApplicationContext()).load(curMCQ.option1ImageUrl).into(ivOption1);
            ivOption1.setVisibility(View.VISIBLE);
        } else {

            ivOption1.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the counter and number from curMCQPosition, not from the question, so index 2 of 10
     * questions gives the question label followed by "3/10", and "Q.3: ". Unlike the option
     * setters, this treats a null image URL the same as an empty one and hides the image view.
     */
    private void setQuestionValues(MCQModel.Response curMCQ) {
        tvQuestionCounter.setText(getString(R.string.question) + (curMCQPosition + 1) + "/" + mcqList.size());
        tvQuestionNo.setText("Q." + (curMCQPosition + 1) + ": ");
        Log.d("MCQFonts","Question::" +curMCQ.questionfontName);
        setFont(curMCQ.questionfontName, tvQuestionText);

        if (curMCQ.questionHtml.equals("1")) {

            tvQuestionText.setText(Html.fromHtml(curMCQ.questionText));
        } else {
            Log.e("questionsssss::",Html.fromHtml(curMCQ.questionText).toString());
            tvQuestionText.setText(curMCQ.questionText);
        }

        if (curMCQ.questionImageUrl == null || curMCQ.questionImageUrl.isEmpty()) {

            ivQuestionImage.setVisibility(View.GONE);
        } else {

            Picasso.with(getApplicationContext()).load(curMCQ.questionImageUrl).into(ivQuestionImage);
            ivQuestionImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Locks the screen for an unanswered question. The submit button turns grey but keeps its
     * submit text, the back arrow is active except on the first question, and the forward arrow is
     * active only when the question is answered and is not the last.
     */
    private void disableUserNavigation() {
        tvSubmitBtn.setBackgroundColor(colorGrey);
        tvSubmitBtn.setText(getString(R.string.submit_test));

        if (curMCQPosition == 0) {

            ivBackArrow.setImageResource(R.drawable.ic_left_arrow_inactive);
        } else {

            ivBackArrow.setImageResource(R.drawable.ic_left_arrow_active);
        }

        if (curMCQ.questionAlreadyAttempted && curMCQPosition!=mcqList.size()-1) {

            ivForwardArrow.setImageResource(R.drawable.ic_right_arrow_active);
        } else {

            ivForwardArrow.setImageResource(R.drawable.ic_right_arrow_inactive);
        }
    }

    /**
     * Moves forward one question only when the current one is answered and a next one exists; the
     * clamp keeps curMCQPosition at size - 1 if it is ever past it.
     */
    @OnClick(R.id.iv_forward_arrow)
    public void onNextQuestionClicked(View view) {
        if(!curMCQ.questionAlreadyAttempted){
            return;
        }
        if (curMCQPosition >= mcqList.size() -1) {
            curMCQPosition = mcqList.size()-1;
            return;
        }

        curMCQPosition++;

        showMCQ(mcqList.get(curMCQPosition));

        if(curMCQPosition >= mcqList.size()-1){
            ivForwardArrow.setImageResource(R.drawable.ic_right_arrow_inactive);
        }

        swipeRightAnim(AnimationUtils.loadAnimation(MCQActivity.this, R.anim.a_slide_out_left),
                AnimationUtils.loadAnimation(MCQActivity.this, R.anim.a_slide_in_right));

    }

    /**
     * Goes back one question from any position but the first; no answer is needed to move back.
     */
    @OnClick(R.id.iv_back_arrow)
    public void onPrevQuestionClicked(View view) {

        if (curMCQPosition <= 0) {
            curMCQPosition = 0;
            return;
        }

        curMCQPosition--;

        showMCQ(mcqList.get(curMCQPosition));

        if(curMCQPosition <= 0){
            ivBackArrow.setImageResource(R.drawable.ic_left_arrow_inactive);
        }else{
            ivBackArrow.setImageResource(R.drawable.ic_left_arrow_active);
        }

        swipeRightAnim(AnimationUtils.loadAnimation(MCQActivity.this, R.anim.a_slide_out_right),
                AnimationUtils.loadAnimation(MCQActivity.this, R.anim.a_slide_in_left));

    }

    /**
     * Any tap on an option counts as an answer. It marks the question attempted, shows the coach
     * mark on the first tap and unlocks navigation. It then highlights only the tapped option and
     * stores its number, 1 to 4, in attemptedAnswer, replacing any earlier choice.
     */
    @OnClick({R.id.rl_option1_container, R.id.rl_option2_container, R.id.rl_option3_container, R.id.rl_option4_container})
    public void onOptionsClicked(View view) {

        curMCQ.questionAlreadyAttempted=true;
        onCoachMark();
        enableUserNavigation();

        switch (view.getId()) {
            case R.id.rl_option1_container:

                ((GradientDrawable) rlOption1Circle.getBackground()).setColor(colorBlue);
               tvOption1Text.setTextColor(colorBlue);

                ((GradientDrawable) rlOption2Circle.getBackground()).setColor(colorBlack);
                tvOption2Text.setTextColor(colorBlack);

                ((GradientDrawable) rlOption3Circle.getBackground()).setColor(colorBlack);
                tvOption3Text.setTextColor(colorBlack);

                ((GradientDrawable) rlOption4Circle.getBackground()).setColor(colorBlack);
                tvOption4Text.setTextColor(colorBlack);
                curMCQ.attemptedAnswer = 1;

                break;

            case R.id.rl_option2_container:

                ((GradientDrawable) rlOption1Circle.getBackground()).setColor(colorBlack);
                tvOption1Text.setTextColor(colorBlack);

                ((GradientDrawable) rlOption2Circle.getBackground()).setColor(colorBlue);
                tvOption2Text.setTextColor(colorBlue);

                ((GradientDrawable) rlOption3Circle.getBackground()).setColor(colorBlack);
                tvOption3Text.setTextColor(colorBlack);

                ((GradientDrawable) rlOption4Circle.getBackground()).setColor(colorBlack);
                tvOption4Text.setTextColor(colorBlack);
                curMCQ.attemptedAnswer = 2;
                break;

            case R.id.rl_option3_container:

                ((GradientDrawable) rlOption1Circle.getBackground()).setColor(colorBlack);
                tvOption1Text.setTextColor(colorBlack);

                ((GradientDrawable) rlOption2Circle.getBackground()).setColor(colorBlack);
                tvOption2Text.setTextColor(colorBlack);

                ((GradientDrawable) rlOption3Circle.getBackground()).setColor(colorBlue);
                tvOption3Text.setTextColor(colorBlue);

                ((GradientDrawable) rlOption4Circle.getBackground()).setColor(colorBlack);
                tvOption4Text.setTextColor(colorBlack);
                curMCQ.attemptedAnswer = 3;
                break;

            case R.id.rl_option4_container:

                ((GradientDrawable) rlOption1Circle.getBackground()).setColor(colorBlack);
                tvOption1Text.setTextColor(colorBlack);

                ((GradientDrawable) rlOption2Circle.getBackground()).setColor(colorBlack);
                tvOption2Text.setTextColor(colorBlack);

                ((GradientDrawable) rlOption3Circle.getBackground()).setColor(colorBlack);
                tvOption3Text.setTextColor(colorBlack);

                ((GradientDrawable) rlOption4Circle.getBackground()).setColor(colorBlue);
                tvOption4Text.setTextColor(colorBlue);
                curMCQ.attemptedAnswer = 4;
                break;
        }
    }

    /**
     * Unlocks navigation for an answered question. Submit turns blue, the back arrow is inactive
     * only at index 0, and the forward arrow is inactive only at the last index, for example index
     * 4 of 5 questions.
     */
    private void enableUserNavigation() {
        tvSubmitBtn.setBackgroundColor(colorBlue);
        tvSubmitBtn.setText(getString(R.string.submit_test));

        if (curMCQPosition == 0) {

            ivBackArrow.setImageResource(R.drawable.ic_left_arrow_inactive);
        } else {

            ivBackArrow.setImageResource(R.drawable.ic_left_arrow_active);
        }

        if (curMCQPosition == mcqList.size() - 1) {

            ivForwardArrow.setImageResource(R.drawable.ic_right_arrow_inactive);
        } else {

            ivForwardArrow.setImageResource(R.drawable.ic_right_arrow_active);
        }

    }

    @OnClick(R.id.tv_submit_btn)
    public void onSubmitClicked(View view) {
        // The button path sets the flag first and then shares submitClicked with the timer's
        // finish.
        submitClicked=true;

        submitClicked();

    }

    /**
     * Stops the countdown, then routes by test type. A timed test (non-empty mcqTimer) always goes
     * to MCQtimerActivity with settingTimer false, whatever state the current question is in. An
     * untimed test goes to MCQResultsActivity.
     */
    private void submitClicked() {
        if(elapsedTime!=null) {
            elapsedTime.cancel();
        }
        if(mcqTimer!=null && !mcqTimer.equals("")){
            if(mcqList.size()==attemptedMCQs.size()){
                // The tracking label has the form mcqId_true_count or mcqId_false_count, built
                // from the question on screen and the size of attemptedMCQs at this moment.
                eClassApplication.trackEvent("MCQSection","MCQResultsClicked",mcqList.get(curMCQPosition).mcqId + "_" + "true" + "_" + attemptedMCQs.size());
            }else
            {
                eClassApplication.trackEvent("MCQSection","MCQResultsClicked",mcqList.get(curMCQPosition).mcqId + "_" + "false" + "_" + attemptedMCQs.size());
            }
            // Passes on the subject, course, chapter and content ids; contentTypeId falls back to
            // 2 when the incoming intent lacks it. finish() follows so back navigation does not
            // reopen the test.
            startActivity(new Intent(MCQActivity.this, MCQtimerActivity.class)
                    .putParcelableArrayListExtra("attemptedMCQs", getAttemptedMCQs())
                    .putExtra("settingTimer", false)
                    .putExtra("totalMcqs", mcqList.size())
                    .putExtra("subjectId", getIntent().getStringExtra("subjectId"))
                    .putExtra("courseId", getIntent().getStringExtra("courseId"))
                    .putExtra("chapterId", getIntent().getStringExtra("chapterId"))
                    .putExtra("contentTypeId", getIntent().getIntExtra("contentTypeId", 2))
                    .putExtra("contentId", getIntent().getStringExtra("contentId")));
            finish();
        }else {
                // An untimed submit needs the question on screen to be answered; an
                // attemptedAnswer of -1 means no choice yet, and the tap is ignored without
                // feedback.
                if (curMCQ.attemptedAnswer == -1) {
                    return;
                }
                if(mcqList.size()==attemptedMCQs.size()){
                    eClassApplication.trackEvent("MCQSection","MCQResultsClicked",mcqList.get(curMCQPosition).mcqId + "_" + "true" + "_" + attemptedMCQs.size());
                }else {
                    eClassApplication.trackEvent("MCQSection","MCQResultsClicked",mcqList.get(curMCQPosition).mcqId + "_" + "false" + "_" + attemptedMCQs.size());
                }
                try {
                    // Carries the same ids as the timed path but no settingTimer flag; the try
                    // block only logs a failure to start the activity, and the test screen then
                    // stays open.
                    startActivity(new Intent(MCQActivity.this, MCQResultsActivity.class)
                            .putParcelableArrayListExtra("attemptedMCQs", getAttemptedMCQs())
                            .putExtra("totalMcqs", mcqList.size())
                            .putExtra("subjectId", getIntent().getStringExtra("subjectId"))
                            .putExtra("courseId", getIntent().getStringExtra("courseId"))
                            .putExtra("chapterId", getIntent().getStringExtra("chapterId"))
                            .putExtra("contentTypeId", getIntent().getIntExtra("contentTypeId", 2))
                            .putExtra("contentId", getIntent().getStringExtra("contentId")));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    /**
     * Walks mcqList in order and, for each answered question, fills its yourAnswer and
     * correctAnswer summaries and appends it to attemptedMCQs. Unanswered questions are left out,
     * so answering questions 1, 2 and 4 of 5 yields those three, in that order. Each submit path
     * calls this once, right before finishing.
     */
    public ArrayList<? extends Parcelable> getAttemptedMCQs() {
        for (MCQModel.Response eachMcq : mcqList) {

            if (eachMcq.questionAlreadyAttempted) {
                saveYourAnswer(eachMcq);
                saveCorrectAnswer(eachMcq);
                attemptedMCQs.add(eachMcq);
            }
        }

        // The cast changes only the static type, so that the list can be passed to
        // putParcelableArrayListExtra.
        return (ArrayList<? extends Parcelable>) attemptedMCQs;
    }

    /**
     * Copies the font id, font name, HTML flag, text and image URL of the option named by
     * correctOption into a new AnswerModel. correctOption must parse as an integer or parseInt
     * throws, and a value outside 1 to 4 leaves the new model's fields at their defaults.
     */
    private void saveCorrectAnswer(MCQModel.Response mcq) {

        mcq.correctAnswer = new MCQModel.AnswerModel();

        switch (Integer.parseInt(mcq.correctOption)) {
            case 1:

                mcq.correctAnswer.fontId = mcq.option1FontId;
                mcq.correctAnswer.fontName = mcq.option1fontName;
                mcq.correctAnswer.html = mcq.option1Html;
                mcq.correctAnswer.text = mcq.option1Text;
                mcq.correctAnswer.imageUrl = mcq.option1ImageUrl;

                break;

            case 2:

                mcq.correctAnswer.fontId = mcq.option2FontId;
                mcq.correctAnswer.fontName = mcq.option2fontName;
                mcq.correctAnswer.html = mcq.option2Html;
                mcq.correctAnswer.text = mcq.option2Text;
                mcq.correctAnswer.imageUrl = mcq.option2ImageUrl;

                break;

            case 3:

                mcq.correctAnswer.fontId = mcq.option3FontId;
                mcq.correctAnswer.fontName = mcq.option3fontName;
                mcq.correctAnswer.html = mcq.option3Html;
                mcq.correctAnswer.text = mcq.option3Text;
                mcq.correctAnswer.imageUrl = mcq.option3ImageUrl;

                break;

            case 4:

                mcq.correctAnswer.fontId = mcq.option4FontId;
                mcq.correctAnswer.fontName = mcq.option4fontName;
                mcq.correctAnswer.html = mcq.option4Html;
                mcq.correctAnswer.text = mcq.option4Text;
                mcq.correctAnswer.imageUrl = mcq.option4ImageUrl;

                break;

        }
    }

    /**
     * Makes the same copy as saveCorrectAnswer, but for the user's stored choice; an
     * attemptedAnswer outside 1 to 4, such as -1, leaves yourAnswer with default fields.
     */
    private void saveYourAnswer(MCQModel.Response mcq) {

        mcq.yourAnswer = new MCQModel.AnswerModel();

        switch (mcq.attemptedAnswer) {

            case 1:

                mcq.yourAnswer.fontId = mcq.option1FontId;
                mcq.yourAnswer.fontName = mcq.option1fontName;
                mcq.yourAnswer.html = mcq.option1Html;
                mcq.yourAnswer.text = mcq.option1Text;
                mcq.yourAnswer.imageUrl = mcq.option1ImageUrl;

                break;

            case 2:

                mcq.yourAnswer.fontId = mcq.option2FontId;
                mcq.yourAnswer.fontName = mcq.option2fontName;
                mcq.yourAnswer.html = mcq.option2Html;
                mcq.yourAnswer.text = mcq.option2Text;
                mcq.yourAnswer.imageUrl = mcq.option2ImageUrl;

                break;

            case 3:

                mcq.yourAnswer.fontId = mcq.option3FontId;
                mcq.yourAnswer.fontName = mcq.option3fontName;
                mcq.yourAnswer.html = mcq.option3Html;
                mcq.yourAnswer.text = mcq.option3Text;
                mcq.yourAnswer.imageUrl = mcq.option3ImageUrl;

                break;

            case 4:

                mcq.yourAnswer.fontId = mcq.option4FontId;
                mcq.yourAnswer.fontName = mcq.option4fontName;
                mcq.yourAnswer.html = mcq.option4Html;
                mcq.yourAnswer.text = mcq.option4Text;
                mcq.yourAnswer.imageUrl = mcq.option4ImageUrl;

                break;
        }
    }

    private void setupToolbar() {

        String contentName = getIntent().getStringExtra("contentName");
        String textFontName = getIntent().getStringExtra("contentFontName");

        setSupportActionBar(toolbar);
        // The action bar's own title is blanked so that only the custom title view shows, holding
        // the content name in the content's font.
        getSupportActionBar().setTitle("");

        setFont(textFontName, title);

        title.setText(contentName);

        // These enable the toolbar's up arrow, which onOptionsItemSelected routes to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar arrow goes through onBackPressed so the countdown is cancelled the same way
        // as with the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the Retrofit service once per activity, with an OkHttp client running
     * LoggingInterceptor and Gson to map the JSON into MCQModel, then reuses it for every retry.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new
                    LoggingInterceptor()).build();


            Retrofit retrofit = new Retrofit.Builder().baseUrl(WebService.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build();

            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

    /**
     * Matches fontName case-insensitively against the four font-name resources, and fontName must
     * not be null. English restores the default typeface and leaves the size alone. The other
     * three load their asset font on first use, cache it, and also set the text size in pixels
     * from the content_font_name dimension. When no name matches, the view keeps the typeface and
     * size it already had, which for the reused question and option views is what the previous
     * question set.
     */
    private void setFont(String fontName, TextView textView) {
        Typeface customFont;

        if (fontName.equalsIgnoreCase(englishFont)) {

            customFont = Typeface.DEFAULT;
            textView.setTypeface(customFont);
        }

        if (fontName.equalsIgnoreCase(hindiFont)) {

            if (hindiTypeface == null) {

                hindiTypeface = Typeface.createFromAsset(getAssets(), "fonts/hindi.TTF");
            }

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimension(R.dimen.content_font_name));

            textView.setTypeface(hindiTypeface);
        }

        if (fontName.equalsIgnoreCase(marathiFont)) {

            if (marathiTypeface == null) {

                marathiTypeface = Typeface.createFromAsset(getAssets(), "fonts/marathi.TTF");
            }

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                    getDimension(R.dimen.content_font_name));

            textView.setTypeface(marathiTypeface);
        }

        if (fontName.equalsIgnoreCase(urduFont)) {

            if (urduTypeface == null) {

                urduTypeface = Typeface.createFromAsset(getAssets(), "fonts/urdu.TTF");
            }

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                    getDimension(R.dimen.content_font_name));

            textView.setTypeface(urduTypeface);
        }
    }
}
