/*
 * Shows one of two screens around an MCQ test, chosen by the boolean extra settingTimer. In timer
 * mode, the default, the user enters a duration and Go or Skip starts MCQActivity with the chapter
 * and content extras this screen received, then closes. In the other mode the layout becomes a
 * submit prompt, and the attempted answers passed in are forwarded to MCQResultsActivity. setUpUI
 * must run after ButterKnife.bind, because both branches touch bound views and create the handler
 * showMessage needs. Back, home and Submit share one rule: results are offered only when
 * attemptedMCQs is non-empty.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.MCQModel;
import com.mirorex.sundaram.eclassonline.utils.DialogButtonsListener;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.TextValidationUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;

import java.util.ArrayList;

public class MCQtimerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_headIcon)
    ImageView ivHeadIcon;
    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.tv_subHeading)
    TextView tvSubHeading;
    @BindView(R.id.tv_challengeYourself)
    TextView tvChallengeYourself;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.tv_mins)
    TextView tvMins;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
    @BindView(R.id.et_duration)
    EditText etDuration;
    @BindView(R.id.bt_skip)
    Button btSkip;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.bt_go)
    Button btGo;
    @BindView(R.id.ll_mcqTime)
    LinearLayout llMcqTime;
    @BindView(R.id.ll_controlButtons)
    LinearLayout llControlButtons;
    @BindView(R.id.activity_mcqtimer)
    RelativeLayout activityMcqtimer;
    /**
     * Filled only in timer mode from the incoming intent. Any missing extra stays null and is
     * passed on as null.
     */
    private String contentId, contentName, chapterId, chapterName, subjectId, contentFontName,mcqPosition,courseId;
    private int contentTypeId;
    /**
     * Assigned only in time-up mode and stays null in timer mode, which keeps onBackPressed from
     * showing the dialog there.
     */
    private ArrayList<MCQModel.Response> attemptedMCQs;
    /**
     * Defaults to 0 when the extra is absent.
     */
    private int totalMcqs;
    /**
     * Created in both setup branches before listeners are attached, so showMessage has a handler
     * once init has run.
     */
    private Handler defaultHandler;
    /**
     * True selects the timer screen. The abandon choice in the dialog flips it to true so the next
     * back press exits normally.
     */
    private boolean settingTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.hideKeyboard(this);
        // Runs before setContentView, so any locale change it applies is in place when the
        // layout's strings are resolved.
        if(SharedPrefUtils.getString(this,"selectedLanguage").equals("hi")){
            UIUtils.changeLanguage(this,"hi");
        }
        setContentView(R.layout.activity_mcqtimer);
        // Must follow setContentView, because the binding searches the window's decor view for
        // every id.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Defaults to true, so an intent without this extra opens the timer screen.
        settingTimer = getIntent().getBooleanExtra("settingTimer", true);
        setUpUI(settingTimer);
    }

    private void setUpUI(boolean settingTimer) {
        if(settingTimer) {
            setupToolbar();
            defaultHandler = new Handler();
            getIntentMaterial();
        }else{
            setupToolbar2();
            changeViews();
            defaultHandler = new Handler();
            getIntentMaterial2();
        }
        setUpListeners();
    }

    private void getIntentMaterial2() {
        attemptedMCQs = getIntent().getParcelableArrayListExtra("attemptedMCQs");
        totalMcqs = getIntent().getIntExtra("totalMcqs",0);
    }

    /**
     * Turns the timer layout into the time-up prompt: the duration input, its label and the
     * Skip/Go row are hidden, leaving Submit as the action.
     */
    private void changeViews() {
        tvChallengeYourself.setText(R.string.time_up_new);
        tvSubHeading.setText(R.string.submit_your_test);
        llControlButtons.setVisibility(View.GONE);
        etDuration.setVisibility(View.GONE);
        tvMins.setVisibility(View.GONE);
        btSubmit.setVisibility(View.VISIBLE);
        ivHeadIcon.setImageResource(R.drawable.im_human_head_b);
    }

    private void setupToolbar2() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(R.string.test_completed);
        // With the menu icon hidden and home-up disabled, time-up mode can be left only through
        // Submit or the system back button.
        ivMenuIcon.setVisibility(View.INVISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    private void setUpListeners() {
        // One listener handles all four controls, and onClick dispatches by view id.
        btSkip.setOnClickListener(this);
        btGo.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        ivMenuIcon.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The dialog appears only when answers exist and the screen is in time-up mode. For
        // example, with 3 attempted MCQs and settingTimer false the dialog shows, while a null or
        // empty list always exits directly.
        if(attemptedMCQs!=null && attemptedMCQs.size()>0){
            if(!settingTimer) {
                showAlertDialog();
            }else{
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    private void showAlertDialog() {
        UIUtils.buildAlertDialog(this, getString(R.string.mcq_completed), getString(R.string.mcq_completed_popup), getString(R.string.submit), getString(R.string.abandon)
                , false, new DialogButtonsListener() {
                    @Override
                    public void onNegativeButtonPress() {
                        // Setting the flag first makes the nested onBackPressed take the super
                        // branch, so abandoning closes the screen without results.
                        settingTimer = true;
                        onBackPressed();
                    }

                    @Override
                    public void onPositiveButtonPress() {
                        // Reads ids from the incoming intent rather than from fields, because in
                        // this mode getIntentMaterial never ran and those fields are null.
                        // contentTypeId falls back to 2.
                        startActivity(new Intent(MCQtimerActivity.this, MCQResultsActivity.class)
                                .putParcelableArrayListExtra("attemptedMCQs", attemptedMCQs)
                                .putExtra("totalMcqs", totalMcqs)
                                .putExtra("subjectId", getIntent().getStringExtra("subjectId"))
                                .putExtra("courseId", getIntent().getStringExtra("courseId"))
                                .putExtra("chapterId", getIntent().getStringExtra("chapterId"))
                                .putExtra("contentTypeId", getIntent().getIntExtra("contentTypeId",2))
                                .putExtra("contentId", getIntent().getStringExtra("contentId"))
                        );
                        // Finishing removes this prompt, so back from the results screen does not
                        // return here.
                        finish();
                    }
                }).show();
    }

    private void getIntentMaterial() {
        contentId = getIntent().getStringExtra("contentId");
        contentFontName = getIntent().getStringExtra("contentFontName");
        contentName = getIntent().getStringExtra("contentName");
        chapterId = getIntent().getStringExtra("chapterId");
        courseId = getIntent().getStringExtra("courseId");
        chapterName = getIntent().getStringExtra("chapterName");
        subjectId = getIntent().getStringExtra("subjectId");
        mcqPosition = getIntent().getStringExtra("mcqPosition");
        // Defaults to 2 when absent.
        contentTypeId = getIntent().getIntExtra("contentTypeId", 2);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(R.string.set_time_limit_1);
        // The home-up click arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Shows the banner and schedules its own hide 3000 ms later. Each call posts a separate hide,
     * so a message shown 1 s after another disappears about 2 s later, when the first timer fires.
     */
    public void showMessage(String message) {
        rlErrorMessage.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(message);
        defaultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMessage();
            }
        }, 3 * 1000);
    }

    private void hideMessage() {
        rlErrorMessage.setVisibility(View.GONE);
        // Also hides tvTryAgain in case it was left visible.
        tvTryAgain.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_go:
                // Empty input shows a prompt instead of starting the test.
                if (!TextValidationUtils.isEmpty(etDuration)) {
                    String duration = etDuration.getText().toString();
                    try {
                        // The parsed value is discarded, and the call only rejects text
                        // Integer.parseInt cannot read, such as "3000000000", which exceeds
                        // 2147483647. The original string, not the number, is sent as mcqTimer.
                        Integer.parseInt(duration);
                    } catch (NumberFormatException e) {
                        showMessage("Duration is too large! Please enter a smaller duration");
                        return;
                    }
                    startActivity(new Intent(this, MCQActivity.class)
                            .putExtra("contentId", contentId)
                            .putExtra("chapterName", chapterName)
                            .putExtra("mcqPosition",mcqPosition)
                            .putExtra("subjectId", subjectId)
                            .putExtra("courseId", courseId)
                            .putExtra("chapterId", chapterId)
                            .putExtra("contentId", contentId)
                            .putExtra("contentName", contentName)
                            .putExtra("contentFontName", contentFontName)
                            .putExtra("mcqTimer", duration)
                            .putExtra("contentTypeId", 2));
                    // Finishing here means back from MCQActivity does not return to this timer
                    // screen.
                    finish();
                } else {
                    showMessage(getString(R.string.please_enter_time_limit));
                }

                break;

            case R.id.bt_skip:
                // Same extras as Go but without mcqTimer, so MCQActivity receives no time limit.
                startActivity(new Intent(this, MCQActivity.class)
                        .putExtra("contentId", contentId)
                        .putExtra("chapterName", chapterName)
                        .putExtra("mcqPosition",mcqPosition)
                        .putExtra("subjectId", subjectId)
                        .putExtra("courseId", courseId)
                        .putExtra("chapterId", chapterId)
                        .putExtra("contentId", contentId)
                        .putExtra("contentName", contentName)
                        .putExtra("contentFontName", contentFontName)
                        .putExtra("contentTypeId", 2));
                finish();
                break;
            case R.id.iv_menu_icon:
                // Calls the superclass directly, bypassing this class's onBackPressed and its
                // dialog.
                super.onBackPressed();
                break;
            case R.id.bt_submit:
                // Non-empty answers go to the results screen; otherwise Submit acts as a plain
                // back.
                if (attemptedMCQs != null && attemptedMCQs.size() > 0) {
                    startActivity(new Intent(this, MCQResultsActivity.class)
                            .putParcelableArrayListExtra("attemptedMCQs", attemptedMCQs)
                            .putExtra("totalMcqs", totalMcqs)
                            .putExtra("subjectId", getIntent().getStringExtra("subjectId"))
                            .putExtra("courseId", getIntent().getStringExtra("courseId"))
                            .putExtra("chapterId", getIntent().getStringExtra("chapterId"))
                            .putExtra("contentTypeId", getIntent().getIntExtra("contentTypeId", 2))
                            .putExtra("contentId", getIntent().getStringExtra("contentId")));
                    finish();
                } else {
                    super.onBackPressed();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){

            // Unlike the menu icon, this goes through the overridden onBackPressed, so the dialog
            // rule applies to the home button too.
            case android.R.id.home:
                //app icon in action bar clicked; goto parent activity.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
