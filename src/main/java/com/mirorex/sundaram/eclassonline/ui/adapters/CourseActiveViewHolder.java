/*
 * Binds one course entry from the my-courses response into a list row and picks which views to
 * show for three cases: a free course, a paid course not yet bought (empty expiry), and a bought
 * course. setData casts the item and hands it to showMyCourse, which fills the views and attaches
 * click handlers. Tapping a bought course first asks the assessment server whether the course has
 * assessment data, then shows a bottom sheet; on success it also starts CheckType, which fills
 * ConstantManager.arr_type. The wishlist icon is flipped before the request and flipped back on
 * error or failure. Two Retrofit services are built lazily and cached per holder, and the course
 * id and expiry are also passed to other screens through static fields.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.MyCoursesModel;
import com.mirorex.sundaram.eclassonline.model.UpdateWishListModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.AssessmentTypesActivity;
import com.mirorex.sundaram.eclassonline.ui.Assessment.ConstantManager;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.AssessmentTypeModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.TypecheckModel;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MyCoursesActivity;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.DateUtils;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Listeners read courseId and courseName from fields set by the latest bind, so binding a new
 * course also changes what handlers already attached to this row will use.
 */
public class CourseActiveViewHolder extends SimpleViewHolder {

    @BindView(R.id.iv_course_photo)
    ImageView ivCoursePhoto;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_expiry_date)
    TextView tvExpiryDate;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_expires_on)
    TextView tvExpiresOn;
    @BindView(R.id.tv_purchased_date)
    TextView tvPurchasedDate;
    @BindView(R.id.tv_medium)
    TextView tvMedium;
    @BindView(R.id.ll_medium)
    LinearLayout llMedium;
    @BindView(R.id.tv_purchased_on)
    TextView tvPurchasedOn;
    @BindView(R.id.ll_purchased_on)
    LinearLayout llPurchasedOn;
    @BindView(R.id.ll_order_id)
    LinearLayout llOrderId;
    @BindView(R.id.ll_purchase_mode)
    LinearLayout llPurchaseMode;
    @BindView(R.id.tv_purchase_mode)
    TextView tvPurchaseMode;
    @BindView(R.id.ll_duration)
    LinearLayout llDuration;
    @BindView(R.id.tv_assessment)
    TextView tvAssessment;
    @BindView(R.id.iv_wishlist)
    ImageView ivWishlist;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindString(R.string.rupee_symbol)
    String rupeeSymbol;
    @BindColor(R.color.red)
    int colorRed;
    @BindView(R.id.tv_users_count)
    TextView tvUsersCount;
    @BindColor(R.color.blue)
    int colorBlue;
    private String coursePrice12;
    private String coursePrice3;
    private String coursePrice6;
    /**
     * Label text for an unbought course, built in showMyCourse from the first price that is not
     * "0".
     */
    private String buyNowString;
    private String courseId;
    private String courseName;
    /**
     * The same context cast to BaseActivity, kept so network callbacks can post their UI work
     * through runOnUiThread.
     */
    private BaseActivity activityContext;
    /**
     * A new dialog is made on each tap of a bought course, and the async callbacks read this field
     * when they run, so they show the dialog from the latest tap.
     */
    public BottomSheetDialog alertdialog;
    @BindView(R.id.ll_course_info)
    LinearLayout llCourseInfo;
    /**
     * Cached Retrofit services, each created on first use by getWebService and getWebServiceTest.
     */
    private WebService webService, webService_new;
    /**
     * Font names loaded from string resources in initFonts and compared by name in setFont.
     */
    private String englishFont, subakFont, krutidevFont, urduFont;
    /**
     * Typeface taken from the hosting activity in initFonts; setFont applies it when the Urdu font
     * name is chosen.
     */
    private Typeface urdu;
    private String courseImgUrl;

    /**
     * ButterKnife.bind must run before any annotated view, string or colour field is used, and
     * initFonts needs the context the base class stores.
     */
    public CourseActiveViewHolder(View view, SimpleAdapter adapter, List models, Context context) {
        super(view, adapter, models, context);

        ButterKnife.bind(this, view);
        // Throws ClassCastException if the context is not a BaseActivity, so this holder can only
        // be built inside such an activity.
        activityContext = (BaseActivity) context;
        initFonts();
    }

    /**
     * Any context that is not a MyCoursesActivity falls to the HomeActivity cast, so a context of
     * another activity type throws ClassCastException here.
     */
    private void initFonts() {
        if (context instanceof MyCoursesActivity)
            urdu = ((MyCoursesActivity) context).urduFont();
        else
            urdu = ((HomeActivity) context).urduFont();

        subakFont = context.getString(R.string.hindi);
        urduFont = context.getString(R.string.urdu_font);
        krutidevFont = context.getString(R.string.marathi);
        englishFont = context.getString(R.string.english_font);
    }

    /**
     * Overrides the base hook with no behaviour; this class reads the row position through
     * getAdapterPosition where it needs it.
     */
    @Override
    public void getItemPos(int pos) {
    }

    /**
     * The item must be a MyCourse; any other type throws ClassCastException.
     */
    @Override
    public void setData(Object data) {
        showMyCourse((MyCoursesModel.Response.MyCourse) data);
    }

    /**
     * courseIsFree, courseImageUrl, courseExpireOn, isWishlist and the three price strings must be
     * non-null, because equals or isEmpty is called on each of them directly.
     */
    private void showMyCourse(final MyCoursesModel.Response.MyCourse course) {
        courseName = course.courseName;
        courseId = course.courseId;
        courseImgUrl = course.courseImageUrl;
        if (course.medium != null)
            tvMedium.setText(course.medium);
        else
            llMedium.setVisibility(View.GONE);

        // Only a paid course gets a purchase mode. A non-empty purchase token wins over a
        // promocode; for example an empty token with promocode "X" gives "Promocode X", and
        // neither gives offline activation.
        if (course.courseIsFree.equals("0")) {
            String purchaseMode;
            if (course.purchasetoken != null && (!course.purchasetoken.isEmpty()))
                purchaseMode = "Online Payment (Razorpay)";
            else if (course.promocode != null && !(course.promocode.isEmpty()))
                purchaseMode = "Promocode " + course.promocode;
            else
                purchaseMode = "Offline Activation";

            tvPurchaseMode.setText(purchaseMode);
        } else llPurchaseMode.setVisibility(View.GONE);

        // An empty URL loads a bundled drawable; otherwise the remote image loads with a
        // placeholder shown until it arrives.
        if (course.courseImageUrl.isEmpty())
            Picasso.with(context).load(R.drawable.ic_courses_selected).into(ivCoursePhoto);
        else
            Picasso.with(context).load(course.courseImageUrl).placeholder(R.drawable.im_default_courses_home).into(ivCoursePhoto);
        tvCourseName.setText(course.courseName);
        tvExpiryDate.setText(course.courseExpireOn);

        // A free course shows the free label in red with no click action and hides the order,
        // duration, purchase date and expiry rows; INVISIBLE keeps the wishlist icon's space in
        // the layout.
        if (course.courseIsFree.equals("1")) {
            ivWishlist.setVisibility(View.INVISIBLE);
            tvCoursePrice.setVisibility(View.VISIBLE);
            tvCoursePrice.setText(context.getString(R.string.free));
            tvCoursePrice.setOnClickListener(null);
            tvCoursePrice.setTextColor(colorRed);
            tvUsersCount.setVisibility(View.GONE);
            llOrderId.setVisibility(View.GONE);
            llDuration.setVisibility(View.GONE);
            llPurchasedOn.setVisibility(View.GONE);
            tvExpiresOn.setVisibility(View.GONE);
            tvExpiryDate.setVisibility(View.GONE);
        } else {
            ivWishlist.setVisibility(View.VISIBLE);

            // An isWishlist value other than "0" or "1" leaves whatever drawable the icon already
            // had.
            if (course.isWishlist.equals("0"))
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            else if (course.isWishlist.equals("1"))
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));

            // The course object itself is passed, so a successful request can change its
            // isWishlist field before the row is rebound.
            ivWishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateWishList(course);
                }
            });
            llOrderId.setVisibility(View.VISIBLE);
            llDuration.setVisibility(View.VISIBLE);
            llPurchasedOn.setVisibility(View.VISIBLE);
            tvExpiresOn.setVisibility(View.VISIBLE);

            tvOrderId.setVisibility(View.VISIBLE);
            tvOrderId.setText(course.orderId);

            tvDuration.setText(course.duration);

            String purchasedOn;
            // If the date cannot be parsed, tvPurchasedDate is cleared.
            try {
                // On a parse error the catch below clears the text, so a bad purchase date shows
                // blank instead of stopping the bind.
                purchasedOn = DateUtils.formatDate("dd MMM yyyy", "yyyy-MM-dd", course.purchasedOn);
                tvPurchasedDate.setText(purchasedOn);
            } catch (ParseException e) {
                tvPurchasedDate.setText("");
                e.printStackTrace();
            }

            // An empty expiry means the paid course is not bought yet. The price label shows the
            // first non-zero price in the order 3, 6, 12; for example coursePrice3 "0" and
            // coursePrice6 "499" give the rupee symbol, 499 and the buy-now text, and all three
            // "0" give an empty label.
            if (course.courseExpireOn.isEmpty()) {
                tvCoursePrice.setVisibility(View.VISIBLE);
                // The listener does nothing, but setting it makes the label clickable, so taps on
                // the price are taken by the label and do not reach the row.
                tvCoursePrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                tvCoursePrice.setTextColor(context.getResources().getColor(R.color.blue));
                tvUsersCount.setVisibility(View.VISIBLE);

                if (!course.coursePrice3.equals("0"))
                    buyNowString = rupeeSymbol + " " + course.coursePrice3 + " " + context.getString(R.string.buy_now);
                else if (!course.coursePrice6.equals("0"))
                    buyNowString = rupeeSymbol + " " + course.coursePrice6 + " " + context.getString(R.string.buy_now);
                else if (!course.coursePrice12.equals("0"))
                    buyNowString = rupeeSymbol + " " + course.coursePrice12 + " " + context.getString(R.string.buy_now);
                else
                    buyNowString = "";
                tvCoursePrice.setText(buyNowString);
                tvExpiryDate.setVisibility(View.GONE);
            } else {
                tvCoursePrice.setVisibility(View.GONE);
                tvUsersCount.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EClassApplication application = (EClassApplication) ((Activity) context).getApplication();

                        application.trackEvent("ViewCourse", "MCPurchasedStandardSelected",
                                courseName + "_" + course.courseId);
                    }
                });
                // The expiry date is shown only for a bought course; the not-bought branch hides
                // it.
                tvExpiryDate.setVisibility(View.VISIBLE);

                // An unparsable expiry clears the text and logs the error instead of throwing.
                try {
                    String expiryDate = DateUtils.formatDate("dd MMM yyyy", "yyyy-MM-dd", course.courseExpireOn);
                    tvExpiryDate.setText(expiryDate);
                } catch (ParseException e) {
                    tvExpiryDate.setText("");
                    Log.d("TAG", "CourseView date parsing error -> " + e);
                }

            }
        }


        // The event name depends on whether the course is free. The course id is stored statically
        // before the assessment screen starts, and request code 1 returns the result to the
        // hosting activity.
        tvAssessment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (course.courseIsFree.equals("1")) {
                    EClassApplication application = (EClassApplication) ((Activity) context).getApplication();

                    application.trackEvent("ViewCourse", "MCFreeStandardSelected",
                            courseName+ "_" + course.courseId);
                } else {
                    EClassApplication application = (EClassApplication) ((Activity) context).getApplication();

                    application.trackEvent("ViewCourse", "MCPurchasedStandardSelected",
                            courseName + "_" + course.courseId);
                }

                ConstantManager.COURSEID = courseId;

                ((Activity) context).startActivityForResult(new Intent(context, AssessmentTypesActivity.class)
                        .putExtra("courseId", courseId).putExtra("courseName", courseName).putExtra("isBought", true), 1);

            }
        });

        // This listener replaces any row listener set earlier in showMyCourse. It chooses one of
        // three paths: free course, unbought course, or bought course with a bottom sheet.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (course.courseIsFree.equals("1")) {
                    // Constants.expireOn is a global that a free course clears and a bought course
                    // sets to its expiry string.
                    Constants.expireOn = "";
                    context.startActivity(new Intent(context, CourseDetailsActivity.class)
                            .putExtra("courseId", course.courseId).putExtra("courseName", course.courseName)
                            .putExtra("coursePrice3", course.coursePrice3)
                            .putExtra("coursePrice6", course.coursePrice6)
                            .putExtra("coursePrice12", course.coursePrice12)
                            .putExtra("isBought", true)
                            .putExtra("courseImageUrl", course.courseImageUrl));

                    EClassApplication application = (EClassApplication) ((Activity) context).getApplication();
                    application.trackEvent("ViewCourse", "HomeFreeClicked",
                            course.courseName + "_" + course.courseId);
                } else {
                    // The unbought path opens details with isBought false through startActivity,
                    // so no result comes back to the hosting activity.
                    if (course.courseExpireOn.isEmpty()) {//not bought course
                        context.startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId).putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", false)
                                .putExtra("courseImageUrl", course.courseImageUrl));

                    } else {// bought course

                        Constants.expireOn = course.courseExpireOn;

                        // Each tap builds a new sheet from custom_type_dialog; lnr_digital leads
                        // to course details and lnr_assessment leads to assessment types.
                        alertdialog = new BottomSheetDialog(context);
                        alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertdialog.setContentView(R.layout.custom_type_dialog);

                        LinearLayout layout = (LinearLayout) alertdialog.findViewById(R.id.lnr_digital);
                        final LinearLayout lnr_assessment = (LinearLayout) alertdialog.findViewById(R.id.lnr_assessment);

                        // With no network the request is never made and the sheet is never shown,
                        // though the option listeners below are still attached.
                        if (UIUtils.isNetworkAvailable(context)) {

                            // Any successful HTTP reply from the assessment server counts as
                            // assessment content being available; only the body is logged, not
                            // checked.
                            Call<String> call = getWebServiceTest().getDBDetails(course.courseId, "A");
                            call.enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, final Response<String> response) {
                                    try {

                                        // UI work is posted through runOnUiThread so the dialog is
                                        // touched on the main thread whatever thread delivers the
                                        // callback.
                                        activityContext.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (response.isSuccessful()) {
                                                    Log.e("onResponseSuccess", response.body());
                                                    // COURSEID must be set before CheckType, because
                                                    // CheckType reads it to pick the course to query.
                                                    ConstantManager.COURSEID = course.courseId;
                                                    CheckType();

                                                    // The sheet opens right away without waiting for
                                                    // CheckType, so arr_type is filled in the background
                                                    // after it opens.
                                                    alertdialog.show();
                                                    if (lnr_assessment.getVisibility() == View.GONE) {
                                                        lnr_assessment.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    // An error reply still opens the sheet, but with
                                                    // only the course details option.
                                                    alertdialog.show();
                                                    lnr_assessment.setVisibility(View.GONE);
                                                }
                                            }
                                        });

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, final Throwable t) {
                                    try {
                                        activityContext.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // A network failure behaves like an error reply: the
                                                // sheet opens without the assessment option.
                                                alertdialog.show();
                                                lnr_assessment.setVisibility(View.GONE);

                                            }
                                        });

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // Closes the sheet before leaving, and opens course details for result
                        // with isBought true.
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertdialog.dismiss();

                                if (course.courseIsFree.equals("1")) {
                                    EClassApplication application = (EClassApplication) ((Activity) context).getApplication();

                                    application.trackEvent("ViewCourse", "MCFreeStandardSelected",
                                            courseName+ "_" + course.courseId);
                                } else {
                                    EClassApplication application = (EClassApplication) ((Activity) context).getApplication();

                                    application.trackEvent("ViewCourse", "MCPurchasedStandardSelected",
                                            courseName + "_" + course.courseId);
                                }

                                ((Activity) context).startActivityForResult(new Intent(context, CourseDetailsActivity.class)
                                        .putExtra("courseId", course.courseId).putExtra("courseName", course.courseName)
                                        .putExtra("coursePrice3", course.coursePrice3)
                                        .putExtra("coursePrice6", course.coursePrice6)
                                        .putExtra("coursePrice12", course.coursePrice12)
                                        .putExtra("isBought", true)
                                        .putExtra("courseImageUrl", course.courseImageUrl), 1);
                            }
                        });

                        // The course id goes both into the static ConstantManager.COURSEID and
                        // into the intent extra, so the next screen can read it either way.
                        lnr_assessment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertdialog.dismiss();
                                if (course.courseIsFree.equals("1")) {
                                    EClassApplication application = (EClassApplication) ((Activity) context).getApplication();

                                    application.trackEvent("ViewCourse", "MCFreeStandardSelected",
                                            courseName + "_" + course.courseId);
                                } else {
                                    EClassApplication application = (EClassApplication) ((Activity) context).getApplication();

                                    application.trackEvent("ViewCourse", "MCPurchasedStandardSelected",
                                            courseName + "_" + course.courseId);
                                }

                                ConstantManager.COURSEID = course.courseId;

                                ((Activity) context).startActivityForResult(new Intent(context, AssessmentTypesActivity.class)
                                        .putExtra("courseId", ConstantManager.COURSEID).putExtra("courseName", courseName).putExtra("isBought", true), 1);

                            }
                        });
                    }
                }
            }
        });

    }


    /**
     * Builds the assessment type list from three flags. mcq and report are always added;
     * practicetest needs PP, revisetest needs RV and otherfiles needs OF. For example, PP and OF
     * true with RV false gives mcq, practicetest, report, otherfiles. A failed request leaves the
     * earlier static list in place, which may belong to another course.
     */
    private void CheckType() {
        if (UIUtils.isNetworkAvailable(context)) {
            Call<TypecheckModel> TypeData = getWebServiceTest().getTypeCheck(ConstantManager.COURSEID);
            TypeData.enqueue(new Callback<TypecheckModel>() {
                @Override
                public void onResponse(Call<TypecheckModel> call, Response<TypecheckModel> response) {

                    if (response.isSuccessful()) {
                        ArrayList<AssessmentTypeModel> arr = new ArrayList<>();

                        // A successful response is assumed to have a body; a null body would throw
                        // on the calls below.
                        Log.e("Success", response.body().toString());
                        boolean RV = response.body().isRV();
                        boolean PP = response.body().isPP();
                        boolean OF = response.body().isOF();
                        if (RV && PP && OF) {
                            arr.add(new AssessmentTypeModel("mcq", R.drawable.mcq_test));
                            arr.add(new AssessmentTypeModel("practicetest", R.drawable.practice_test));
                            arr.add(new AssessmentTypeModel("revisetest", R.drawable.revise_test));
                            // Only the all-flags branch adds this entry with an empty name and
                            // drawable 0, so that list has six items where the general branch
                            // would give five.
                            arr.add(new AssessmentTypeModel("", 0));
                            arr.add(new AssessmentTypeModel("report", R.drawable.report));
                            arr.add(new AssessmentTypeModel("otherfiles", R.drawable.ic_otherfiles));
                        } else {
                            arr.add(new AssessmentTypeModel("mcq", R.drawable.mcq_test));
                            if (PP) {
                                arr.add(new AssessmentTypeModel("practicetest", R.drawable.practice_test));
                            }

                            if (RV) {
                                arr.add(new AssessmentTypeModel("revisetest", R.drawable.revise_test));
                            }
                            arr.add(new AssessmentTypeModel("report", R.drawable.report));
                            if (OF) {
                                arr.add(new AssessmentTypeModel("otherfiles", R.drawable.ic_otherfiles));
                            }
                        }
                        ConstantManager.arr_type = arr;
                    }
                }

                @Override
                public void onFailure(Call<TypecheckModel> call, Throwable t) {
                    Log.e("Failure", String.valueOf(t.getMessage()));
                }
            });
        }
    }


    /**
     * The icon flips before the request is sent; course.isWishlist changes only on success. The
     * second check below still sees the old value, because the first request's callback runs
     * later, so each tap sends only one request.
     */
    private void updateWishList(final MyCoursesModel.Response.MyCourse course) {
        if (course.isWishlist.equals("1")) {
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            getWebService().updateWishlist(SharedPrefUtils.getString(context, "userId"), SharedPrefUtils.getString(context, "token"),
                    course.courseId, "0").enqueue(new Callback<UpdateWishListModel>() {
                @Override
                public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                    // A null body counts as an error. Any other status string matches no case,
                    // which leaves the flipped icon and the unchanged flag as they are.
                    switch (response.body() == null ? "error" : response.body().getStatus()) {
                        case "success":
                            course.isWishlist = "0";
                            // Rebinding the row redraws the icon from the updated isWishlist
                            // value.
                            adapter.notifyItemChanged(getAdapterPosition());
                            Toast.makeText(context, R.string.course_removed_wishlist, Toast.LENGTH_SHORT).show();
                            break;
                        case "error":
                            // Flips the icon back to filled because the server did not confirm the
                            // removal.
                            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                            adapter.notifyItemChanged(getAdapterPosition());
                            break;
                    }
                }

                @Override
                public void onFailure(Call<UpdateWishListModel> call, Throwable t) {
                    // A transport failure reverts the icon the same way as an error status.
                    ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                    adapter.notifyItemChanged(getAdapterPosition());
                }
            });

        }

        // Same flow as the removal above, but it sends "1" and reverts to the empty icon.
        if (course.isWishlist.equals("0")) {
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
            getWebService().updateWishlist(SharedPrefUtils.getString(context, "userId"), SharedPrefUtils.getString(context, "token"),
                    course.courseId, "1").enqueue(new Callback<UpdateWishListModel>() {
                @Override
                public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                    switch (response.body() == null ? "error" : response.body().getStatus()) {
                        case "success":
                            course.isWishlist = "1";
                            adapter.notifyItemChanged(getAdapterPosition());
                            Toast.makeText(context, R.string.course_added_to_wishlist, Toast.LENGTH_SHORT).show();
                            break;
                        case "error":
                            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
                            adapter.notifyItemChanged(getAdapterPosition());
                            break;
                    }
                }

                @Override
                public void onFailure(Call<UpdateWishListModel> call, Throwable t) {
                    ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
                    adapter.notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Each holder builds and keeps its own client and service against BASE_URL on first use; later
     * calls reuse it.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();

            webService = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WebService.class);
        }

        return webService;
    }

    /**
     * Same lazy cache as getWebService, but against BASE_URL_ASSESS, which serves the assessment
     * checks.
     */
    private WebService getWebServiceTest() {
        if (webService_new == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();

            webService_new = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL_ASSESS)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WebService.class);
        }

        return webService_new;
    }

    /**
     * English restores the default typeface. Urdu uses the activity's typeface and a fixed
     * dimension size. Any other name loads "fonts/" plus the name plus ".TTF" from assets, so a
     * name "abc" loads fonts/abc.TTF.
     */
    private void setFont(String font, TextView textView) {
        if (font.equalsIgnoreCase(englishFont))
            textView.setTypeface(Typeface.DEFAULT);
        else if (font.equalsIgnoreCase(urduFont)) {
            textView.setTypeface(urdu);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
        } else {
            // Typeface.createFromAsset throws a RuntimeException when no asset exists at that
            // path, so every other font name needs a matching file.
            Typeface fontName = Typeface.createFromAsset(context.getAssets(), "fonts/" + font + ".TTF");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
            textView.setTypeface(fontName);
        }
    }
}
