/*
 * Binds one row of a course list to one of three kinds of home-screen record, and wires the row's
 * taps to navigation, purchase and wishlist requests. setData picks a show method by the object's
 * runtime type. Each show method fills the shared views, sets their visibility for the free,
 * for-sale or owned case, and installs click listeners that capture the bound record. Wishlist
 * taps change the icon at once, then send an asynchronous Retrofit request and restore the icon
 * when the server reports an error or the call fails. Owned courses in the my-courses list open a
 * bottom sheet whose assessment option depends on a request to a second endpoint, and CheckType
 * stores the available assessment types in a static list. Data reaches the next screens through
 * Intent extras and through static fields on Constants and ConstantManager, so those fields hold
 * whatever the most recently tapped row wrote.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.NewHomeModel;
import com.mirorex.sundaram.eclassonline.model.UpdateWishListModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.AssessmentTypesActivity;
import com.mirorex.sundaram.eclassonline.ui.Assessment.ConstantManager;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.AssessmentTypeModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.TypecheckModel;
import com.mirorex.sundaram.eclassonline.ui.activities.AllCoursesActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseBuyActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.interfaces.ICourseDetails;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.DateUtils;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;
import me.toptas.fancyshowcase.listener.DismissListener;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * ButterKnife fills the annotated views, colors and string in the constructor. The private fields
 * below hold values copied from the last course bound to this holder, and two web service clients
 * that are built on first use and kept for the holder's lifetime.
 */
public class CourseViewHolder extends SimpleViewHolder {

    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_buy_btn)
    TextView tvBuyBtn;
    @BindView(R.id.iv_course_photo)
    ImageView ivCoursePhoto;
    @BindView(R.id.iv_wishlist)
    ImageView ivWishlist;
    @BindView(R.id.tv_users_count)
    TextView tvUsersCount;
    @BindView(R.id.tv_expiry_date)
    TextView tvExpiryDate;
    @BindView(R.id.tv_view_btn)
    TextView tvViewBtn;
    @BindView(R.id.tv_rupeeIcon)
    TextView tvRupeeIcon;
    /**
     * colorBlue colors a paid course's price and colorRed colors the "free" label. Each bind sets
     * one of them, so a reused row never keeps the other color.
     */
    @BindColor(R.color.blue)
    int colorBlue;
    @BindColor(R.color.red)
    int colorRed;
    @BindString(R.string.rupee_symbol)
    String rupeeSymbol;
    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;
    @BindView(R.id.tv_numberOfCourses)
    TextView tvNumberOfCourses;
    /**
     * Visible only for paid courses with an empty expiry, the not-yet-bought state. It is hidden
     * when an expiry is present.
     */
    @BindView(R.id.ll_course_info)
    LinearLayout llCourseInfo;

    /**
     * Set by both course show methods but not by showSuperCategories. courseName is read later by
     * click listeners that build analytics labels, so it holds the name from the most recent
     * course bind of this holder.
     */
    private int courseID;
    /**
     * Copies of the three duration prices from the bound course, overwritten on every course bind.
     */
    private String coursePrice3, coursePrice6, coursePrice12;
    private String courseName;
    /**
     * Created lazily by getWebService, pointing at the main base URL, and reused for every
     * wishlist request from this holder.
     */
    private WebService webService;
    /**
     * Created lazily by getWebServiceTest, pointing at the assessment base URL, and used by the
     * bottom-sheet lookup and CheckType.
     */
    private WebService webServiceTest;

    /**
     * A new sheet is assigned on each tap of an owned my-courses row. The Retrofit callbacks and
     * option listeners read this field rather than a local copy, so they act on whichever sheet
     * was assigned last.
     */
    public BottomSheetDialog alertdialog;


    /**
     * super runs first, as Java requires, then ButterKnife.bind fills the annotated fields from
     * this row's view. Every show method dereferences those fields, so setData must not run before
     * construction finishes.
     */
    public CourseViewHolder(View view, SimpleAdapter adapter, List items, Context context) {
        super(view, adapter, items, context);
        ButterKnife.bind(this, view);
    }

    /**
     * Dispatches on the runtime class of the list item. An object of any other type matches no
     * branch, and the row keeps whatever text, images, visibility and listeners the previous bind
     * left.
     */
    @Override
    public void setData(Object object) {

        if (object instanceof NewHomeModel.Response.MyCourse) {
            showMyCourses((NewHomeModel.Response.MyCourse) object);
        } else if (object instanceof NewHomeModel.Response.SuperCategoryDetail.Course) {
            showSuperCategoryDetailCourses((NewHomeModel.Response.SuperCategoryDetail.Course) object);
        } else if (object instanceof NewHomeModel.Response.SuperCategoryList) {
            showSuperCategories((NewHomeModel.Response.SuperCategoryList) object);
        }
    }

    /**
     * Renders a category tile: the wishlist icon, category label and buy button are hidden, and
     * the name, course count and view button are shown. A tap on the whole row opens
     * AllCoursesActivity with the category's name and id as extras.
     */
    private void showSuperCategories(final NewHomeModel.Response.SuperCategoryList course) {
        // INVISIBLE hides the wishlist icon but keeps its space in the layout, unlike GONE, which
        // removes it from layout.
        ivWishlist.setVisibility(View.INVISIBLE);
        // An empty image URL loads a bundled drawable. Otherwise Picasso fetches the remote image
        // and shows the default placeholder until it arrives. Calling isEmpty on a null URL would
        // throw NullPointerException.
        if (course.superCategoryImageUrl.isEmpty()) {
            Picasso.with(context).load(R.drawable.ic_courses_selected).into(ivCoursePhoto);
        } else {
            Picasso.with(context).load(course.superCategoryImageUrl).placeholder(R.drawable.im_default_courses_home).into(ivCoursePhoto);
        }
        tvNumberOfCourses.setVisibility(View.VISIBLE);
        tvCategoryName.setVisibility(View.GONE);
        tvCourseName.setText(course.superCategoryName);
        tvNumberOfCourses.setText(course.noOfCourses);
        tvBuyBtn.setVisibility(View.GONE);
        tvViewBtn.setVisibility(View.VISIBLE);

        // The listener captures this category object, so each tap sends the values bound at this
        // moment rather than values read later from the holder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, AllCoursesActivity.class)
                        .putExtra("superCategoryName", course.superCategoryName)
                        .putExtra("superCategoryId", course.superCategoryId));
            }
        });
    }

    /**
     * Renders a course from a category-detail list in one of three states. It is free when
     * courseIsFree is "1", for sale when it is paid and courseExpireOn is empty, and owned when it
     * is paid and courseExpireOn is set. Every branch sets each view's visibility, because the row
     * may have been bound earlier to an item in a different state.
     */
    private void showSuperCategoryDetailCourses(final NewHomeModel.Response.SuperCategoryDetail.Course course) {
        tvNumberOfCourses.setVisibility(View.GONE);
        if (course.courseImageUrl.isEmpty()) {
            Picasso.with(context).load(R.drawable.ic_courses_selected).into(ivCoursePhoto);
        } else {
            Picasso.with(context).load(course.courseImageUrl).placeholder(R.drawable.im_default_courses_home).into(ivCoursePhoto);
        }
        tvCourseName.setText(course.courseName);
        tvCategoryName.setText(course.categoryName);

        // Integer.parseInt throws NumberFormatException when courseId is empty or not a plain
        // decimal integer, which would stop the bind at this point.
        courseID = Integer.parseInt(course.courseId);
        courseName = course.courseName;

        coursePrice3 = course.coursePrice3;
        coursePrice6 = course.coursePrice6;
        coursePrice12 = course.coursePrice12;

        // The flag arrives as a string. Only the exact text "1" selects the free branch, and any
        // other value, including "true" or " 1", falls through to the paid branch.
        if (course.courseIsFree.equals("1")) {

            ivWishlist.setVisibility(View.INVISIBLE);
            tvRupeeIcon.setVisibility(View.GONE);
            tvCoursePrice.setText(context.getString(R.string.free));
            tvCoursePrice.setTextColor(colorRed);
            tvCoursePrice.setVisibility(View.VISIBLE);
            tvUsersCount.setVisibility(View.GONE);
            tvBuyBtn.setVisibility(View.GONE);
            tvViewBtn.setVisibility(View.VISIBLE);

        } else {
            ivWishlist.setVisibility(View.VISIBLE);
            // Only "0" and "1" change the drawable. Any other value leaves the icon the previous
            // bind set, although the icon is still made visible and tappable.
            if (course.isWishlist.equals("0")) {
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            } else if (course.isWishlist.equals("1")) {
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
            }

            // The listener is installed only for paid courses. It passes the captured course
            // object, whose isWishlist field updateWishList changes after a successful server
            // reply.
            ivWishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateWishList(course);
                }
            });

            // Shows the first price that is not the text "0", checking the three-, six- and
            // twelve-duration prices in that order. For example, coursePrice3 "0", coursePrice6
            // "499" and coursePrice12 "899" display 499. If all three are "0", no branch sets the
            // text.
            if (!course.coursePrice3.equals("0")) {
                tvCoursePrice.setText(course.coursePrice3);
            } else if (!course.coursePrice6.equals("0")) {
                tvCoursePrice.setText(course.coursePrice6);
            } else if (!course.coursePrice12.equals("0")) {
                tvCoursePrice.setText(course.coursePrice12);
            }

            tvCoursePrice.setTextColor(colorBlue);
            tvUsersCount.setVisibility(View.GONE);
            tvBuyBtn.setVisibility(View.VISIBLE);
            // Here an empty expiry means the course has not been bought, so the row offers the
            // price, rupee icon and buy button. A non-empty expiry means it is owned, so buying is
            // hidden and the view button and formatted expiry date are shown.
            if (course.courseExpireOn.isEmpty()) {
                tvBuyBtn.setVisibility(View.VISIBLE);
                tvRupeeIcon.setVisibility(View.VISIBLE);
                llCourseInfo.setVisibility(View.VISIBLE);
                tvViewBtn.setVisibility(View.GONE);
                tvExpiryDate.setVisibility(View.GONE);
            } else {
                tvRupeeIcon.setVisibility(View.GONE);
                tvBuyBtn.setVisibility(View.GONE);
                llCourseInfo.setVisibility(View.GONE);
                tvViewBtn.setVisibility(View.VISIBLE);
                tvExpiryDate.setVisibility(View.VISIBLE);
                try {
                    // Converts the server's yyyy-MM-dd value into day, abbreviated month and
                    // four-digit year. On a ParseException it is logged and the text is cleared.
                    tvExpiryDate.setText(DateUtils.formatDate("dd MMM yyyy", "yyyy-MM-dd", course.courseExpireOn));
                } catch (ParseException e) {
                    tvExpiryDate.setText("");
                    Log.d("TAG", "CourseView date parsing error -> " + e);
                }
            }
        }

        // This listener is installed in every state, but the button is visible only for paid
        // courses that have not been bought. It logs the purchase event, writes the category name
        // into Constants.courseMedium, and only then opens the purchase screen.
        tvBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EClassApplication) ((Activity) context).getApplication()).trackEvent("PurchaseCourse", "HomeBuyNowClicked", course.courseName + "_" + course.courseId);
                Constants.courseMedium = course.categoryName;
                showCustomDialog(course);
            }
        });

        // A row tap always opens CourseDetailsActivity with the same six extras. isBought is false
        // only for a paid course with an empty expiry. Only the free and owned cases send an
        // analytics event, and the owned label uses the holder's courseName field instead of the
        // captured course's name.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (course.courseIsFree.equals("1")) {
                    context.startActivity(new Intent(context, CourseDetailsActivity.class)
                            .putExtra("courseId", course.courseId)
                            .putExtra("courseName", course.courseName)
                            .putExtra("coursePrice3", course.coursePrice3)
                            .putExtra("coursePrice6", course.coursePrice6)
                            .putExtra("coursePrice12", course.coursePrice12)
                            .putExtra("isBought", true)
                            .putExtra("courseImageUrl", course.courseImageUrl));
                    ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "HomeFreeClicked", course.courseName + "_" + course.courseId);
                } else {
                    if (course.courseExpireOn.isEmpty()) {
                        context.startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", false)
                                .putExtra("courseImageUrl", course.courseImageUrl));
                    } else {
                        context.startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", true)
                                .putExtra("courseImageUrl", course.courseImageUrl));

                        ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "HomeViewNowClicked", courseName + "_" + course.courseId);
                    }
                }
            }
        });
    }

    /**
     * Does nothing unless the shared preference "app_tour" is true. It reads the buy button's
     * current visibility, so it must be called after setData has bound this row. If the buy button
     * is visible it is spotlit with the "Get course." title, otherwise the view button is spotlit
     * with the details title.
     */
    public void showAppTour(Activity activity) {
        String msgss = "";
        if (SharedPrefUtils.getBoolean(activity, "app_tour")) {
            TextView tvGetRefer = tvViewBtn;
            if (tvBuyBtn.getVisibility() == View.VISIBLE) {
                tvGetRefer = tvBuyBtn;
                msgss = "Get course.";
            } else {
                msgss = "View course details.";
            }
            // The showcase draws a rounded-rectangle focus around the chosen button. Both dismiss
            // callbacks are empty, so dismissing or skipping the tour triggers nothing further
            // here.
            new FancyShowCaseView.Builder(activity)
                    .title(msgss)
                    .focusOn(tvGetRefer)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .dismissListener(new DismissListener() {
                        @Override
                        public void onDismiss(String id) {

                        }

                        @Override
                        public void onSkipped(String id) {

                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Toggles the wishlist state of a category-detail course optimistically. For a flag of "1",
     * the icon turns empty at once and the server is sent "0". On "success" the flag becomes "0",
     * the row is rebound and a toast is shown. On "error", a missing body or a failed call, the
     * filled icon is restored. A status string other than "success" or "error" matches no case, so
     * the icon stays changed while the flag keeps its old value.
     */
    private void updateWishList(final NewHomeModel.Response.SuperCategoryDetail.Course course) {
        if (course.isWishlist.equals("1")) {

            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            getWebService().updateWishlist(SharedPrefUtils.getString(context, "userId"), SharedPrefUtils.getString(context, "token"), course.courseId, "0")
                    .enqueue(new Callback<UpdateWishListModel>() {
                        @Override
                        public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                            // A null body is mapped to "error", so an empty response goes through
                            // the same restore branch as a reported error.
                            switch (response.body() == null ? "error" : response.body().getStatus()) {
                                case "success":
                                    course.isWishlist = "0";
                                    // notifyItemChanged makes the adapter rebind this position, so
                                    // setData draws the icon again from the flag just updated.
                                    adapter.notifyItemChanged(getAdapterPosition());
                                    Toast.makeText(context, R.string.course_removed_wishlist, Toast.LENGTH_SHORT).show();
                                    break;
                                case "error":
                                    ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                                    adapter.notifyItemChanged(getAdapterPosition());
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(Call<UpdateWishListModel> call, Throwable t) {
                            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                            adapter.notifyItemChanged(getAdapterPosition());
                        }
                    });
        }

        // This check runs right after the first block has queued its request. The flag changes
        // only inside the asynchronous callback, so on a tap of a "1" course it still reads "1"
        // and this branch does not also run.
        if (course.isWishlist.equals("0")) {
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
            getWebService().updateWishlist(SharedPrefUtils.getString(context, "userId"), SharedPrefUtils.getString(context, "token"), course.courseId, "1")
                    .enqueue(new Callback<UpdateWishListModel>() {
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
     * Renders a course from the user's own list, following the same three-state layout and price
     * rules as showSuperCategoryDetailCourses. A tap on an owned course opens a bottom sheet to
     * choose between course content and assessments instead of going straight to the details
     * screen.
     */
    private void showMyCourses(final NewHomeModel.Response.MyCourse course) {
        tvNumberOfCourses.setVisibility(View.GONE);
        if (course.courseImageUrl.isEmpty()) {
            Picasso.with(context).load(R.drawable.ic_courses_selected).into(ivCoursePhoto);
        } else {
            Picasso.with(context).load(course.courseImageUrl).placeholder(R.drawable.im_default_courses_home).into(ivCoursePhoto);
        }
        tvCourseName.setText(course.courseName);
        tvCategoryName.setText(course.categoryName);

        // Throws NumberFormatException for an empty or non-numeric courseId, as in the
        // category-detail bind.
        courseID = Integer.parseInt(course.courseId);
        courseName = course.courseName;

        coursePrice3 = course.coursePrice3;
        coursePrice6 = course.coursePrice6;
        coursePrice12 = course.coursePrice12;

        tvUsersCount.setVisibility(View.GONE);

        if (course.courseIsFree.equals("1")) {
            ivWishlist.setVisibility(View.INVISIBLE);
            tvRupeeIcon.setVisibility(View.GONE);
            tvCoursePrice.setText(context.getString(R.string.free));
            tvCoursePrice.setTextColor(colorRed);
            tvUsersCount.setVisibility(View.GONE);
            tvBuyBtn.setVisibility(View.GONE);
            tvViewBtn.setVisibility(View.VISIBLE);
            tvCoursePrice.setVisibility(View.VISIBLE);
            tvExpiryDate.setVisibility(View.GONE);
        } else {
            ivWishlist.setVisibility(View.VISIBLE);
            if (course.isWishlist.equals("0")) {
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            } else if (course.isWishlist.equals("1")) {
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
            }

            ivWishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateWishList(course);
                }
            });

            // Uses the same first-non-"0" price order as the category-detail bind. For example,
            // "0", "0", "1200" displays 1200.
            if (!course.coursePrice3.equals("0")) {
                tvCoursePrice.setText(course.coursePrice3);
            } else if (!course.coursePrice6.equals("0")) {
                tvCoursePrice.setText(course.coursePrice6);
            } else if (!course.coursePrice12.equals("0")) {
                tvCoursePrice.setText(course.coursePrice12);
            }

            tvCoursePrice.setTextColor(colorBlue);
            tvUsersCount.setVisibility(View.GONE);
            tvBuyBtn.setVisibility(View.VISIBLE);
            if (course.courseExpireOn.isEmpty()) {
                tvBuyBtn.setVisibility(View.VISIBLE);
                tvRupeeIcon.setVisibility(View.VISIBLE);
                llCourseInfo.setVisibility(View.VISIBLE);
                tvViewBtn.setVisibility(View.GONE);
                tvExpiryDate.setVisibility(View.GONE);
            } else {
                tvRupeeIcon.setVisibility(View.GONE);
                tvBuyBtn.setVisibility(View.GONE);
                llCourseInfo.setVisibility(View.GONE);
                tvViewBtn.setVisibility(View.VISIBLE);
                tvExpiryDate.setVisibility(View.VISIBLE);
                try {
                    // Converts the server's yyyy-MM-dd value into day, abbreviated month and
                    // four-digit year. On a ParseException it is logged and the text is cleared.
                    tvExpiryDate.setText(DateUtils.formatDate("dd MMM yyyy", "yyyy-MM-dd", course.courseExpireOn));
                } catch (ParseException e) {
                    tvExpiryDate.setText("");
                    Log.d("TAG", "CourseView date parsing error -> " + e);
                }
            }
        }

        // Unlike the category-detail version, this buy listener leaves Constants.courseMedium
        // unchanged, so the purchase screen sees whatever value was last written there.
        tvBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EClassApplication) ((Activity) context).getApplication()).trackEvent("PurchaseCourse", "HomeBuyNowClicked", course.courseName + "_" + course.courseId);
                showCustomDialog(course);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Constants.expireOn is cleared for free courses and set to the expiry date for
                // owned ones. It is left as it was for a paid course that has not been bought.
                if (course.courseIsFree.equals("1")) {
                    Constants.expireOn = "";
                    context.startActivity(new Intent(context, CourseDetailsActivity.class)
                            .putExtra("courseId", course.courseId)
                            .putExtra("courseName", course.courseName)
                            .putExtra("coursePrice3", course.coursePrice3)
                            .putExtra("coursePrice6", course.coursePrice6)
                            .putExtra("coursePrice12", course.coursePrice12)
                            .putExtra("isBought", true)
                            .putExtra("courseImageUrl", course.courseImageUrl));


                    ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "HomeFreeClicked", course.courseName + "_" + course.courseId);
                } else {
                    if (course.courseExpireOn.isEmpty()) {
                        context.startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", false)
                                .putExtra("courseImageUrl", course.courseImageUrl));

                    } else {

                        // Written before the sheet is built, so the expiry is already in the
                        // shared field whichever sheet option the user picks.
                        Constants.expireOn = course.courseExpireOn;
                        // bottom sheet to choose between course content and assessments
                        alertdialog = new BottomSheetDialog(context);
                        // Android requires window features to be requested before setContentView
                        // adds the content, so these two calls must keep this order.
                        alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertdialog.setContentView(R.layout.custom_type_dialog);
                        // The sheet's views exist only after setContentView has inflated
                        // custom_type_dialog, which is why the lookups come after that call.
                        final LinearLayout lnr_digital = alertdialog.findViewById(R.id.lnr_digital);
                        final LinearLayout lnr_assessment = alertdialog.findViewById(R.id.lnr_assessment);
                        // With no network the lookup is skipped, so the sheet is built and given
                        // listeners but never shown on this tap.
                        if (UIUtils.isNetworkAvailable(context)) {
                            // Asks the assessment service about this course with the "A" argument.
                            // Any successful HTTP status sets the shared course id, starts
                            // CheckType and shows the sheet with the assessment option visible. An
                            // unsuccessful status shows the sheet with only the digital-content
                            // option.
                            getWebServiceTest().getDBDetails(course.courseId, "A").enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    if (response.isSuccessful()) {
                                        // COURSEID must be written before CheckType, because
                                        // CheckType reads the course id from this static field
                                        // instead of taking a parameter.
                                        ConstantManager.COURSEID = course.courseId;
                                        // CheckType only queues its own request. Its result lands
                                        // in ConstantManager.arr_type after the sheet below is
                                        // already showing.
                                        CheckType();
                                        alertdialog.show();
                                        if (lnr_assessment.getVisibility() == View.GONE) {
                                            lnr_assessment.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        alertdialog.show();
                                        lnr_assessment.setVisibility(View.GONE);

                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    // The Runnable shows the sheet without the assessment option.
                                    // The cast to Activity throws ClassCastException for any other
                                    // kind of context, and the surrounding catch prints that
                                    // exception instead of propagating it.
                                    try {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                alertdialog.show();
                                                lnr_assessment.setVisibility(View.GONE);

                                            }
                                        });
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }

                        // The digital-content option closes the sheet and logs an event whose
                        // label depends on the free flag. It then starts CourseDetailsActivity for
                        // a result with request code 1 and isBought true, because only owned
                        // courses reach this sheet.
                        lnr_digital.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertdialog.dismiss();
                                if (course.courseIsFree.equals("1")) {
                                    ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "MCFreeStandardSelected", courseName + "_" + course.courseId);
                                } else {
                                    ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "MCPurchasedStandardSelected", courseName + "_" + course.courseId);
                                }
                                ((Activity) context).startActivityForResult(new Intent(context, CourseDetailsActivity.class)
                                        .putExtra("courseId", course.courseId)
                                        .putExtra("courseName", course.courseName)
                                        .putExtra("coursePrice3", course.coursePrice3)
                                        .putExtra("coursePrice6", course.coursePrice6)
                                        .putExtra("coursePrice12", course.coursePrice12)
                                        .putExtra("isBought", true)
                                        .putExtra("courseImageUrl", course.courseImageUrl), 1);
                            }
                        });

                        // The assessment option writes COURSEID again right before starting
                        // AssessmentTypesActivity. This is needed because another row's tap may
                        // have overwritten the shared static field since this sheet was opened.
                        // The activity is started for a result with request code 1.
                        lnr_assessment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertdialog.dismiss();
                                if (course.courseIsFree.equals("1")) {
                                    ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "MCFreeStandardSelected", courseName + "_" + course.courseId);
                                } else {
                                    ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "MCPurchasedStandardSelected", courseName + "_" + course.courseId);
                                }
                                ConstantManager.COURSEID = course.courseId;
                                ((Activity) context).startActivityForResult(new Intent(context, AssessmentTypesActivity.class)
                                        .putExtra("courseId", ConstantManager.COURSEID)
                                        .putExtra("courseName", courseName)
                                        .putExtra("isBought", true), 1);
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Fetches which optional assessment types the course in ConstantManager.COURSEID offers and
     * builds the list of type entries stored in ConstantManager.arr_type. Without network, with an
     * unsuccessful status or on failure, nothing is assigned and the previous list stays in place.
     */
    private void CheckType() {
        if (UIUtils.isNetworkAvailable(context)) {
            getWebServiceTest().getTypeCheck(ConstantManager.COURSEID).enqueue(new Callback<TypecheckModel>() {
                @Override
                public void onResponse(Call<TypecheckModel> call, Response<TypecheckModel> response) {
                    if (response.isSuccessful()) {
                        ArrayList<AssessmentTypeModel> list = new ArrayList<>();
                        Log.e("Success", response.body().toString());

                        // The three flags are read once from the body and used for both the
                        // all-present check and the per-type additions below.
                        boolean RV = response.body().isRV();
                        boolean PP = response.body().isPP();
                        boolean OF = response.body().isOF();

                        // With all three flags true the list holds six entries in the order mcq,
                        // practicetest, revisetest, an entry with an empty name and drawable 0,
                        // report and otherfiles. The non-short-circuit & evaluates every operand,
                        // which for plain booleans gives the same result as &&.
                        if (RV & PP & OF) {
                            list.add(new AssessmentTypeModel("mcq", R.drawable.mcq_test));
                            list.add(new AssessmentTypeModel("practicetest", R.drawable.practice_test));
                            list.add(new AssessmentTypeModel("revisetest", R.drawable.revise_test));
                            list.add(new AssessmentTypeModel("", 0));
                            list.add(new AssessmentTypeModel("report", R.drawable.report));
                            list.add(new AssessmentTypeModel("otherfiles", R.drawable.ic_otherfiles));
                        } else {
                            // mcq and report are always added, and the optional types keep the
                            // order practice, revise, other files. For example, PP true, RV false
                            // and OF true give mcq, practicetest, report, otherfiles.
                            list.add(new AssessmentTypeModel("mcq", R.drawable.mcq_test));
                            if (PP)
                                list.add(new AssessmentTypeModel("practicetest", R.drawable.practice_test));
                            if (RV)
                                list.add(new AssessmentTypeModel("revisetest", R.drawable.revise_test));
                            list.add(new AssessmentTypeModel("report", R.drawable.report));
                            if (OF)
                                list.add(new AssessmentTypeModel("otherfiles", R.drawable.ic_otherfiles));
                        }

                        // The list is filled locally and assigned to the static field in one step,
                        // so readers of arr_type see either the previous list or this complete
                        // one.
                        ConstantManager.arr_type = list;
                    }
                }

                @Override
                public void onFailure(Call<TypecheckModel> call, Throwable t) {
                    // String.valueOf turns a null exception message into the text "null" for the
                    // log line.
                    Log.e("Failure", String.valueOf(t.getMessage()));
                }
            });
        }
    }

    /**
     * Same optimistic toggle as the category-detail overload, applied to a my-courses record: the
     * icon changes first, the flag changes only on "success", and the icon is restored on "error",
     * a null body or a failed call. The toast texts here are inline strings instead of string
     * resources.
     */
    private void updateWishList(final NewHomeModel.Response.MyCourse course) {
        if (course.isWishlist.equals("1")) {

            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            getWebService().updateWishlist(SharedPrefUtils.getString(context, "userId"), SharedPrefUtils.getString(context, "token"), course.courseId, "0")
                    .enqueue(new Callback<UpdateWishListModel>() {
                        @Override
                        public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                            switch (response.body() == null ? "error" : response.body().getStatus()) {
                                case "success":
                                    course.isWishlist = "0";
                                    adapter.notifyItemChanged(getAdapterPosition());
                                    Toast.makeText(context, "Course removed from wishlist", Toast.LENGTH_SHORT).show();
                                    break;
                                case "error":
                                    ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                                    adapter.notifyItemChanged(getAdapterPosition());
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(Call<UpdateWishListModel> call, Throwable t) {
                            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                            adapter.notifyItemChanged(getAdapterPosition());
                        }
                    });
        }

        // As in the other overload, this second check still sees the old flag, because the first
        // block's request completes asynchronously. So a single tap sends at most one request.
        if (course.isWishlist.equals("0")) {
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
            getWebService().updateWishlist(SharedPrefUtils.getString(context, "userId"), SharedPrefUtils.getString(context, "token"), course.courseId, "1")
                    .enqueue(new Callback<UpdateWishListModel>() {
                        @Override
                        public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                            switch (response.body() == null ? "error" : response.body().getStatus()) {
                                case "success":
                                    course.isWishlist = "1";
                                    adapter.notifyItemChanged(getAdapterPosition());
                                    Toast.makeText(context, "Course added to wishlist", Toast.LENGTH_SHORT).show();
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
     * Builds the client on first call and caches it in the field, so later wishlist requests from
     * this holder reuse it. OkHttp carries the LoggingInterceptor, and Gson converts response
     * bodies into the model types.
     */
    private WebService getWebService() {

        if (webService == null) {

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();

            // Initialize retrofit
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create()).build();

            // Create web service
            webService = retrofit.create(WebService.class);
        }
        return webService;

    }

    /**
     * Lazy builder with the same interceptor and converter as getWebService, but aimed at
     * BASE_URL_ASSESS. It serves the database-details lookup and the type check, which use the
     * String and TypecheckModel results.
     */
    private WebService getWebServiceTest() {
        if (webServiceTest == null) {

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();

            // Initialize retrofit
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL_ASSESS)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create()).build();

            // Create web service
            webServiceTest = retrofit.create(WebService.class);
        }
        return webServiceTest;
    }

    /**
     * Both course record types reach this method as ICourseDetails. The course is passed to
     * CourseBuyActivity through the static Constants.SHARE_COURSE_OBJECT, not an Intent extra. The
     * field is written before startActivity, so it already holds this course when the purchase
     * screen starts, and it stays until another row's buy tap replaces it.
     */
    private void showCustomDialog(final ICourseDetails course) {
        Intent intent = new Intent(context, CourseBuyActivity.class);
        Constants.SHARE_COURSE_OBJECT = course;
        context.startActivity(intent);
    }

    @Override
    public void getItemPos(int position) {

    }
}
