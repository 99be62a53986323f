package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.appPurchase.IabHelper;
import com.mirorex.sundaram.eclassonline.model.CourseDetailsModel;
import com.mirorex.sundaram.eclassonline.model.PurchasedProductModel;
import com.mirorex.sundaram.eclassonline.ui.fragments.CourseDurationDialog;
import com.mirorex.sundaram.eclassonline.ui.fragments.PromocodeDialog;
import com.mirorex.sundaram.eclassonline.ui.interfaces.ICourseDetails;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.DateUtils;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Buy screen of one course. The course comes through Constants.SHARE_COURSE_OBJECT, set by the
 * opener just before it starts this screen (no extras). Buy opens the duration choice (and from
 * there the payment methods), the promo link the promo-code dialog, and Try for Free the course
 * itself, unbought. The course's description and enrolment count come from getCourseDetails.php.
 */
public class CourseBuyActivity extends BaseActivity {
    private static final String TAG = "CourseBuyActivity";
    private static WebService webService;

    @BindView(R.id.btnBuy)
    Button btnBuy;
    @BindView(R.id.btnTryForFree)
    Button btnTryForFree;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.txtCourseHeader)
    TextView txtCourseHeader;
    @BindView(R.id.txtSubHeader)
    TextView txtSubHeader;
    @BindView(R.id.txtAmount)
    TextView txtAmount;
    @BindView(R.id.txtValidity)
    TextView txtValidity;
    @BindView(R.id.imgCourse)
    ImageView imgCourse;
    @BindView(R.id.lblDetails)
    TextView lblDetails;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtUserCount)
    TextView txtUserCount;
    @BindView(R.id.txtPromo)
    TextView txtPromo;

    private ICourseDetails course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPrefUtils.getString(this, "selectedLanguage").equals("hi")) {
            UIUtils.changeLanguage(this, "hi");
        }
        setContentView(R.layout.activity_course_buy);
        ButterKnife.bind(this);
        setUpToolBar();

        course = Constants.SHARE_COURSE_OBJECT;
        // An opener that set no course leaves nothing to buy.
        if (course == null) {
            Toast.makeText(this, R.string.buy_course_none, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        showCourse();
        getCourseDetails();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((EClassApplication) getApplication()).trackScreen("Buy Course Page");
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(R.string.buy_course_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Name, medium and picture of the course, and the price of its shortest plan: the first of
     * the 3-, 6- and 12-month prices that is not "0".
     */
    private void showCourse() {
        txtCourseHeader.setText(course.getCourseName());
        txtSubHeader.setText(course.getCategoryName());
        if (!TextUtils.isEmpty(course.getImgUrl())) {
            Picasso.with(this).load(course.getImgUrl()).into(imgCourse);
        }
        String[] prices = {course.getCoursePrice3(), course.getCoursePrice6(), course.getCoursePrice12()};
        int[] months = {3, 6, 12};
        for (int i = 0; i < prices.length; i++) {
            if (prices[i] != null && !prices[i].equals("0")) {
                txtAmount.setText(getString(R.string.buy_course_amount, prices[i]));
                txtValidity.setText(getString(R.string.buy_course_validity, months[i]));
                break;
            }
        }
    }

    /**
     * Fills the description and enrolment count from the course's About entry. They stay hidden
     * when the call fails; the rest of the screen works without them.
     */
    private void getCourseDetails() {
        getWebService().getCourseDetails(SharedPrefUtils.getString(this, "userId"),
                SharedPrefUtils.getString(this, "token"), course.getCourseID()).enqueue(new Callback<CourseDetailsModel>() {
            @Override
            public void onResponse(Call<CourseDetailsModel> call, Response<CourseDetailsModel> response) {
                CourseDetailsModel model = response.body();
                if (model == null || !model.getStatus().equals(CourseDetailsModel.SUCCESS)) {
                    return;
                }
                for (CourseDetailsModel.Response item : model.response) {
                    if (item.about != null && !item.about.isEmpty()) {
                        showAbout(item.about.get(0));
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseDetailsModel> call, Throwable t) {
                Log.d(TAG, "getCourseDetails failed: " + t);
            }
        });
    }

    private void showAbout(CourseDetailsModel.Response.About about) {
        if (!TextUtils.isEmpty(about.courseDescription)) {
            tvDesc.setText(about.courseDescription);
            String fontName = about.courseDescriptionFontName;
            // The description is shown in its own font, as on the course details screen.
            if (!TextUtils.isEmpty(fontName) && !fontName.equals(getString(R.string.english_font))) {
                tvDesc.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontName + ".TTF"));
            }
            lblDetails.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(about.purchaseCount)) {
            txtUserCount.setText(getString(R.string.buy_course_users, about.purchaseCount));
            txtUserCount.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(txtSubHeader.getText())) {
            txtSubHeader.setText(about.courseCategoryName);
        }
    }

    /**
     * Opens the duration choice for this page (no promo or enquiry rows there); choosing a plan
     * opens the payment methods.
     */
    public void onBuy(View view) {
        CourseDurationDialog.newInstance(0, Integer.parseInt(course.getCourseID()), course.getCourseName(),
                course.getCoursePrice3(), course.getCoursePrice6(), course.getCoursePrice12(), -1, true)
                .show(getSupportFragmentManager(), "fragment_cusDialog");
    }

    /**
     * Opens the course unbought, where its free content can be tried.
     */
    public void onTryForFree(View view) {
        startActivity(new Intent(this, CourseDetailsActivity.class)
                .putExtra("courseId", course.getCourseID())
                .putExtra("courseName", course.getCourseName())
                .putExtra("coursePrice3", course.getCoursePrice3())
                .putExtra("coursePrice6", course.getCoursePrice6())
                .putExtra("coursePrice12", course.getCoursePrice12())
                .putExtra("isBought", false)
                .putExtra("courseImageUrl", course.getImgUrl()));
        finish();
    }

    /**
     * Opens the promo-code dialog, sending the device's Android id as the promo call's device id.
     */
    public void onPromoClick(View view) {
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        PromocodeDialog.newInstance(Integer.parseInt(course.getCourseID()), course.getCourseName(), -1,
                deviceId == null ? "" : deviceId).show(getSupportFragmentManager(), "fragment_cusDialog3");
    }

    /**
     * Called by PaymentMethodDialog for "pay through Google Play".
     */
    public void makeInAppPurchase(int courseID, int duration, String courseName) {
        buyOnPlay(this, courseID, duration, courseName, null, null);
    }

    /**
     * Makes the described course the one this screen shows, for openers whose course is not an
     * ICourseDetails model. Unknown values may be "".
     */
    public static void shareCourse(String courseId, String courseName, String categoryName, String imgUrl,
                                   String coursePrice3, String coursePrice6, String coursePrice12) {
        Constants.SHARE_COURSE_OBJECT = new SharedCourse(courseId, courseName, categoryName, imgUrl,
                coursePrice3, coursePrice6, coursePrice12);
    }

    /**
     * Told, once the server has answered a payment record and the payment result screen is
     * started, whether the server recorded the purchase.
     */
    interface OnPurchaseRecorded {
        void onPurchaseRecorded(boolean recorded, String purchaseToken);
    }

    /**
     * The Google Play purchase of one plan ("course_<courseId>_<duration>") of a course, for every
     * screen that sells through Play. event, if given, is the analytics action logged once billing
     * is ready. A completed purchase is recorded with the server (purchasedv2.php); the payment
     * result screen then shows whether the course was bought, which is only when the server
     * accepted the record, and done, if given, is told. The helper disposes itself after the
     * outcome; a screen that disposes it first hears nothing more.
     */
    static IabHelper buyOnPlay(final Activity activity, final int courseId, final int duration, final String courseName,
                               final String event, final OnPurchaseRecorded done) {
        final IabHelper helper = new IabHelper(activity);
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabHelper.IabResult setupResult) {
                if (setupResult.isFailure()) {
                    Log.d(TAG, "billing setup failed: " + setupResult.getMessage());
                    helper.dispose();
                    showPaymentResult(activity, false);
                    return;
                }
                if (event != null) {
                    ((EClassApplication) activity.getApplication()).trackEvent("PurchaseCourse", event, courseName + "_" + courseId);
                }
                String payload = SharedPrefUtils.getString(activity, "userId") + "_" + courseId;
                helper.launchPurchaseFlow("course_" + courseId + "_" + duration, payload, new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabHelper.IabResult result, IabHelper.Purchase purchase) {
                        helper.dispose();
                        if (result.isFailure() || purchase == null) {
                            Log.d(TAG, "purchase not made: " + result.getMessage());
                            showPaymentResult(activity, false);
                        } else {
                            recordPurchase(activity, SharedPrefUtils.getString(activity, "userId"), SharedPrefUtils.getString(activity, "token"),
                                    String.valueOf(courseId), DateUtils.getExpiredDate(duration), duration, purchase.getOrderId(),
                                    purchase.getToken(), purchase.getDeveloperPayload(), done);
                        }
                    }
                });
            }
        });
        return helper;
    }

    /**
     * Records a completed payment with the server (purchasedv2.php) and shows the payment result
     * screen: a success only when the server accepted the record. done, if given, is told after.
     */
    static void recordPurchase(final Activity activity, String userId, String token, String courseId, String expireOn,
                               int duration, String transactionId, final String purchaseToken, String payload,
                               final OnPurchaseRecorded done) {
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(activity, false);
        progressDialog.show();
        getWebService().purchaseProduct(userId, token, courseId, expireOn, String.valueOf(duration), transactionId,
                purchaseToken, payload, Constants.OS, Constants.MAKE, Constants.MODEL)
                .enqueue(new Callback<PurchasedProductModel>() {
                    @Override
                    public void onResponse(Call<PurchasedProductModel> call, Response<PurchasedProductModel> response) {
                        progressDialog.dismiss();
                        boolean recorded = response.body() != null && response.body().getStatus().equals("success");
                        if (recorded) {
                            // Screens that show purchase state reload when they see a purchase
                            // newer than their last load.
                            SharedPrefUtils.put(activity, Constants.LAST_PURCHASE_TIME, String.valueOf(Calendar.getInstance().getTimeInMillis()));
                        }
                        finish(recorded);
                    }

                    @Override
                    public void onFailure(Call<PurchasedProductModel> call, Throwable t) {
                        progressDialog.dismiss();
                        finish(false);
                    }

                    private void finish(boolean recorded) {
                        showPaymentResult(activity, recorded);
                        if (done != null) {
                            done.onPurchaseRecorded(recorded, purchaseToken);
                        }
                    }
                });
    }

    /**
     * The payment result screen, for every way of paying.
     */
    static void showPaymentResult(Activity activity, boolean paymentSuccess) {
        activity.startActivity(new Intent(activity, PaymentDoneActivity.class).putExtra("paymentSuccess", paymentSuccess));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static WebService getWebService() {
        if (webService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL_V2)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

    /**
     * A course described by plain values (see shareCourse).
     */
    private static class SharedCourse implements ICourseDetails {
        private final String courseId;
        private final String courseName;
        private final String categoryName;
        private final String imgUrl;
        private final String coursePrice3;
        private final String coursePrice6;
        private final String coursePrice12;

        SharedCourse(String courseId, String courseName, String categoryName, String imgUrl,
                     String coursePrice3, String coursePrice6, String coursePrice12) {
            this.courseId = courseId;
            this.courseName = courseName;
            this.categoryName = categoryName;
            this.imgUrl = imgUrl;
            this.coursePrice3 = coursePrice3;
            this.coursePrice6 = coursePrice6;
            this.coursePrice12 = coursePrice12;
        }

        @Override
        public String getCourseName() {
            return courseName;
        }

        @Override
        public String getCourseID() {
            return courseId;
        }

        @Override
        public String getCategoryName() {
            return categoryName;
        }

        @Override
        public String getImgUrl() {
            return imgUrl;
        }

        @Override
        public String getCoursePrice3() {
            return coursePrice3;
        }

        @Override
        public String getCoursePrice6() {
            return coursePrice6;
        }

        @Override
        public String getCoursePrice12() {
            return coursePrice12;
        }
    }
}
