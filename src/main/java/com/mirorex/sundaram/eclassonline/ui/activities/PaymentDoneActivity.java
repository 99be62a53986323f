/*
 * Shows the result of a payment attempt, picking success or failure content from the boolean
 * intent extra "paymentSuccess". onCreate inflates the layout, binds the view fields with
 * ButterKnife, then sets up the toolbar title and the body. Both steps read the same extra with a
 * default of false, so a missing extra renders the failure screen. The toolbar's up arrow and the
 * back key both leave the screen.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.R;

public class PaymentDoneActivity extends BaseActivity {


    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
    @BindView(R.id.iv_doneOrCancel)
    ImageView ivDoneOrCancel;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_subHeader)
    TextView tvSubHeader;
    @BindView(R.id.ll_contactInfo)
    LinearLayout llContactInfo;
    @BindView(R.id.ll_paymentDoneOrCancel)
    LinearLayout llPaymentDoneOrCancel;
    @BindView(R.id.activity_payment_done)
    RelativeLayout activityPaymentDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_done);
        // Must follow setContentView, because the binding searches the inflated window. The views
        // used in init are null until this runs.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setupToolbar();
        //checking payment success or failed

        setUpUI();

    }


    private void setUpUI() {
        // With the extra set to true, the contact block is hidden and the thank-you texts and the
        // done image are shown. With false or no extra, the contact block stays visible beside the
        // failure text and image.
        if(getIntent().getBooleanExtra("paymentSuccess",false)){
            // INVISIBLE keeps the block's space in the layout, so the rest of the content does not
            // shift between the two outcomes.
            llContactInfo.setVisibility(View.INVISIBLE);
            tvSubHeader.setText(R.string.payment_success);
            tvHeader.setText(R.string.thank_you);
            ivDoneOrCancel.setImageResource(R.drawable.im_payment_done);
        }else{
            llContactInfo.setVisibility(View.VISIBLE);
            tvSubHeader.setText(R.string.your_payment_for_this_course_has_not_gone_through_please_try_again_or_contact_us_at);
            tvHeader.setText(R.string.we_are_sorry);
            ivDoneOrCancel.setImageResource(R.drawable.im_payment_failed);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that setupToolbar enables. It goes through
        // onBackPressed so both ways out act the same; other items fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // Clears the default action bar title so that only the custom title TextView shows text.
        getSupportActionBar().setTitle("");


        if (getIntent().getBooleanExtra("paymentSuccess", false)) {
            title.setText(R.string.payment_done);
        } else {
            title.setText(R.string.payment_failed);
        }
        // Shows the up arrow; its taps reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


}
