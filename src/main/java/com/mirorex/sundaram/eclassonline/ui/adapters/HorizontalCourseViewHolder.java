/*
 * Binds one course row in a RecyclerView list from either of two course model types, and wires its
 * taps to the wishlist service, a purchase-duration dialog and the course details screen. setData
 * checks the model type and calls the matching show method. That method copies the name, id and
 * three prices into fields, styles the description font through setFont, picks the free, purchased
 * or buy-now layout, and attaches fresh click listeners. A wishlist tap flips the heart icon at
 * once and sends the change through a lazily built Retrofit service. On reply, the row either
 * stores the new flag in the model and asks the adapter to rebind, or puts the old icon back. Each
 * model type has its own show and wishlist method with the same flow; they differ in font-name
 * case handling, one extra analytics event and where the toast text comes from.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.appPurchase.IabHelper;
import com.mirorex.sundaram.eclassonline.model.SuperCategoriesCoursesModel;
import com.mirorex.sundaram.eclassonline.model.SuperCategoryModel;
import com.mirorex.sundaram.eclassonline.model.UpdateWishListModel;
import com.mirorex.sundaram.eclassonline.ui.activities.AllCoursesActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.fragments.CourseDurationDialog;
import com.mirorex.sundaram.eclassonline.utils.DateUtils;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.text.ParseException;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holders are recycled, so every show method must set each view's visibility, text, colour and
 * listener again; anything a branch leaves untouched keeps the previous item's state.
 */
public class HorizontalCourseViewHolder extends SimpleViewHolder {

    @BindView(R.id.iv_course_photo)
    ImageView ivCoursePhoto;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_desc)
    TextView tvCourseDesc;
    @BindView(R.id.tv_expiry_date)
    TextView tvExpiryDate;

    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_view_now)
    TextView tvViewNow;
    @BindView(R.id.ll_course_info)
    LinearLayout llCourseInfo;
    @BindView(R.id.iv_wishlist)
    ImageView ivWishlist;

    /**
     * Resolved by ButterKnife.bind in the constructor; colorRed styles the free label.
     */
    @BindColor(R.color.blue)
    int colorBlue;
    @BindColor(R.color.red)
    int colorRed;
    /**
     * Prefix of the buy-now label built in the show methods.
     */
    @BindString(R.string.rupee_symbol)
    String rupeeSymbol;
    /**
     * Rebuilt on every paid, unpurchased bind from the first price that is not "0", and read right
     * after it is set.
     */
    private String buyNowString;
    /**
     * Font names read from string resources in initFonts; the show methods compare each course's
     * description font name against them to choose a face in setFont.
     */
    private String subakFont, urduFont, krutidevFont, englishFont;

    /**
     * Typeface fetched from AllCoursesActivity in setData for SuperCategoryModel items and applied
     * by setFont's urdu branch.
     */
    private Typeface urdu;
    /**
     * Description text size in pixels, captured in the constructor before any font change, so the
     * english branch of setFont can restore it on a recycled view.
     */
    private float defaultDescSize;

    /**
     * Built on first use by getWebService, then reused for every wishlist call from this holder.
     */
    private WebService webService;
    /**
     * Id, name and the three prices of the item last bound here; showCustomDialog reads them when
     * the price label is tapped, so every bind must refresh them.
     */
    private String courseId;
    private String coursePrice3;
    private String coursePrice6;
    private String coursePrice12;
    private String courseName;
    @BindView(R.id.tv_users_count)
    TextView tvUsersCount;

    IabHelper mHelper;


    public HorizontalCourseViewHolder(View view, SimpleAdapter adapter, List list, Context context) {
        super(view, adapter, list, context);
        // Must run before the next lines; tvCourseDesc and the bound colour and string fields stay
        // null or zero until ButterKnife fills them.
        ButterKnife.bind(this, view);
        initFonts();
        // getTextSize returns pixels, which is why setFont restores this value with
        // COMPLEX_UNIT_PX.
        defaultDescSize = tvCourseDesc.getTextSize();


    }

    /*
 check if model contains SuperCategoryModel.Response.Course or SuperCategoriesCoursesModel.Response.Course object.
 */
    @Override
    public void setData(Object data) {
        // This branch casts the context to AllCoursesActivity, so such items must be shown from
        // that activity or the cast throws ClassCastException.
        if (data instanceof SuperCategoryModel.Response.Course) {
            urdu = ((AllCoursesActivity) context).urduFont();
            showSuperCategoryCourse((SuperCategoryModel.Response.Course) data);
        } else if (data instanceof SuperCategoriesCoursesModel.Response.Course) {


            // This branch leaves urdu as it was; any other data type fails both checks, and the
            // row keeps whatever it showed before.
            showSuperCategoryDetailCourses((SuperCategoriesCoursesModel.Response.Course) data);

        }
    }

    /**
     * Every string field read here (font name, image URL, isFree, isWishlist, expiry, prices) must
     * be non-null, since each is dereferenced without a check.
     */
    private void showSuperCategoryDetailCourses(final SuperCategoriesCoursesModel.Response.Course course) {
        //initialise global variables
        courseName = course.courseName;
        courseId = course.courseId;
        coursePrice3 = course.coursePrice3;
        coursePrice6 = course.coursePrice6;
        coursePrice12 = course.coursePrice12;

        // Reset the face first so a recycled row does not keep the previous item's custom font
        // when the name matches none of the four.
        tvCourseDesc.setTypeface(Typeface.DEFAULT);
        // Matching ignores case here, unlike the other show method; each test is independent, so a
        // name equal to two resource names would apply both, the later one winning.
        if (course.courseDescriptionFontName.equalsIgnoreCase(subakFont))
            setFont(subakFont, tvCourseDesc);
        if (course.courseDescriptionFontName.equalsIgnoreCase(urduFont))
            setFont(urduFont, tvCourseDesc);
        if (course.courseDescriptionFontName.equalsIgnoreCase(krutidevFont))
            setFont(krutidevFont, tvCourseDesc);
        if (course.courseDescriptionFontName.equalsIgnoreCase(englishFont))
            setFont(englishFont, tvCourseDesc);

        // An empty URL loads a bundled drawable; otherwise Picasso fetches the URL and shows the
        // placeholder until it arrives.
        if (course.courseImageUrl.isEmpty())
            Picasso.with(context).load(R.drawable.ic_courses_selected).into(ivCoursePhoto);
        else
            Picasso.with(context).load(course.courseImageUrl).placeholder(R.drawable.im_default_courses_home).into(ivCoursePhoto);
        // tvUsersCount gets its text here, but every branch below sets it GONE.
        tvCourseName.setText(courseName);
        tvUsersCount.setText(course.courseUsersCount);
        tvCourseDesc.setText(course.courseDescription);

        // Raw expiry text; the purchased branch below replaces it with the formatted date, and the
        // other branches hide the view.
        tvExpiryDate.setText(course.courseExpireOn);

        // The layout is chosen in this order: isFree "1" gives the free label, otherwise a
        // non-empty expiry means purchased, otherwise the buy-now price is shown.
        if (course.isFree.equals("1")) {
            //free course


            ivWishlist.setVisibility(View.INVISIBLE);
            // INVISIBLE above keeps the heart's space in the layout so the row does not shift,
            // while the price view shows the free string in red.
            tvCoursePrice.setVisibility(View.VISIBLE);
            tvCoursePrice.setText(R.string.free);
            // The price view may still carry a listener from an earlier paid bind of this recycled
            // row; turning clickability off keeps it from opening the dialog.
            tvCoursePrice.setClickable(false);
            tvCoursePrice.setTextColor(colorRed);
            tvUsersCount.setVisibility(View.GONE);
            tvViewNow.setVisibility(View.GONE);
            tvExpiryDate.setVisibility(View.GONE);

        } else {
            ivWishlist.setVisibility(View.VISIBLE);
			
            // Any value other than "0" or "1" leaves the drawable from the previous bind.
            if (course.isWishlist.equals("0")) {
                //move gray icon
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            } else if (course.isWishlist.equals("1")) {
                //wishlist filled
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
            }

            // Replaced on each bind so the tap acts on the course now shown, not one captured by
            // an older listener.
            ivWishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateWishList(course);
                }
            });
			
            // A non-empty expiry string marks the course as purchased.
            if (!course.courseExpireOn.isEmpty() && !course.courseExpireOn.equals("")) {
                //if user has purchased course

                tvCoursePrice.setVisibility(View.GONE);
                tvUsersCount.setVisibility(View.GONE);
                // Purchased layout: price and user count hidden, view-now label and formatted
                // expiry shown.
                tvViewNow.setVisibility(View.VISIBLE);
                tvViewNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                tvExpiryDate.setVisibility(View.VISIBLE);
                //format time
                try {
                    // Passes the two patterns "dd MMM yyyy" and "yyyy-MM-dd" to
                    // DateUtils.formatDate; if the value does not parse, the catch clears the
                    // label and logs the error instead of showing raw text.
                    String formattedExpiry = DateUtils.formatDate("dd MMM yyyy", "yyyy-MM-dd", course.courseExpireOn);
                    tvExpiryDate.setText(formattedExpiry);
                } catch (ParseException e) {
                    tvExpiryDate.setText("");
                    Log.d("TAG", "CourseView date parsing error -> " + e);
                }
            } else {
                //user hasn't purchased course show buy now plan
                tvCoursePrice.setVisibility(View.VISIBLE);
                // Shows the first price that is not the string "0", checked in the order 3, 6, 12.
                // Example: prices "0", "499", "899" give rupeeSymbol + " 499 " + the buy_now
                // string; all three "0" give an empty label. Only the exact string "0" counts as
                // absent, so "0.00" would be shown.
                if (!course.coursePrice3.equals("0"))
                    buyNowString = rupeeSymbol + " " + course.coursePrice3 + " " + context.getString(R.string.buy_now);
                else if (!course.coursePrice6.equals("0"))
                    buyNowString = rupeeSymbol + " " + course.coursePrice6 + " " + context.getString(R.string.buy_now);
                else if (!course.coursePrice12.equals("0"))
                    buyNowString = rupeeSymbol + " " + course.coursePrice12 + " " + context.getString(R.string.buy_now);
                else
                    buyNowString = "";

                tvUsersCount.setVisibility(View.GONE);
                // Sets the colour again because a recycled row may have held the red free label.
                tvCoursePrice.setTextColor(context.getResources().getColor(R.color.blue));
                tvCoursePrice.setText(buyNowString);
                tvCoursePrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the row's current adapter position; the dialog also gets the id,
                        // name and prices stored in the fields at bind time.
                        showCustomDialog(getAdapterPosition());
                    }
                });
                tvViewNow.setVisibility(View.GONE);
                tvExpiryDate.setVisibility(View.GONE);
            }
        }

        // Row tap: logs analytics through the application object, then opens the details screen.
        // The context must be an Activity whose application is EClassApplication, or the casts
        // throw.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example label: name "Maths" with id "12" gives "Maths_12"; courseName is the
                // field, set from this same course on the latest bind.
                if (course.courseExpireOn.isEmpty())
                    ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "PCNonPurchasedStandardSelected", courseName + "_" + course.courseId);
                else
                    ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "PCPurchasedStandardSelected", courseName + "_" + course.courseId);

                ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "StandardSelected", courseName + "_" + course.courseId);

                // isBought is true for free courses and for purchased ones, and false only for a
                // paid course with an empty expiry; the free check comes first, so it wins even
                // when an expiry is present.
                if (course.isFree.equals("1")) {
                    // Only HomeActivity and AllCoursesActivity contexts start the screen; for any
                    // other activity the tap logs events and does nothing else.
                    if (context instanceof HomeActivity)
                        ((Activity) context).startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", true)
                                .putExtra("courseImageUrl", course.courseImageUrl));
                    else if (context instanceof AllCoursesActivity)
                        ((AllCoursesActivity) context).startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", true)
                                .putExtra("courseImageUrl", course.courseImageUrl));
                } else if (course.courseExpireOn.isEmpty()) {
                    if (context instanceof HomeActivity)
                        ((Activity) context).startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", false)
                                .putExtra("courseImageUrl", course.courseImageUrl));
                    else if (context instanceof AllCoursesActivity)
                        ((AllCoursesActivity) context).startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", false)
                                .putExtra("courseImageUrl", course.courseImageUrl));

                } else {
                    if (context instanceof HomeActivity)
                        ((Activity) context).startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", true)
                                .putExtra("courseImageUrl", course.courseImageUrl));
                    else if (context instanceof AllCoursesActivity)
                        ((AllCoursesActivity) context).startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", true)
                                .putExtra("courseImageUrl", course.courseImageUrl));
                }
            }
        });

    }

    /**
     * Toggles the wishlist flag optimistically: the icon flips before the request, and the reply
     * decides whether the model keeps the new value or the old icon comes back.
     */
    private void updateWishList(SuperCategoriesCoursesModel.Response.Course course) {
        // The model's flag only changes inside the callbacks, which run after this method returns,
        // so the "0" test below still sees "1" and at most one request is sent per tap.
        if (course.isWishlist.equals("1")) {
            //inprogress icon move empty
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));

            // Sends the user id and token stored in shared preferences, the course id and the new
            // flag "0".
            getWebService().updateWishlist(
                    SharedPrefUtils.getString(context, "userId"),
                    SharedPrefUtils.getString(context, "token"),
                    course.courseId,
                    "0").enqueue(new Callback<UpdateWishListModel>() {
                @Override
                public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                    // A null body counts as "error". Any status other than "success" or "error"
                    // matches no case, so the flipped icon stays and the model is not changed.
                    switch (response.body() == null ? "error" : response.body().getStatus()) {
                        case "success":
                            //success move empty icon
                            course.isWishlist = "0";
                            // Rebinding from the model redraws the heart from the saved flag;
                            // getAdapterPosition is read when the reply arrives, so it follows the
                            // row if the list moved in the meantime.
                            adapter.notifyItemChanged(getAdapterPosition());
                            Toast.makeText(context, R.string.course_removed_wishlist, Toast.LENGTH_SHORT).show();
                            break;
                        case "error":
                            //error move field icon
                            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                            // The filled heart is restored first, then the row is rebound from the
                            // unchanged model.
                            adapter.notifyItemChanged(getAdapterPosition());
                            break;
                    }
                }

                @Override
                public void onFailure(Call<UpdateWishListModel> call, Throwable t) {
                    //move filled icon
                    ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                    adapter.notifyItemChanged(getAdapterPosition());
                }
            });
        }
        // Mirror of the branch above for adding: the empty heart becomes filled and the request
        // sends "1".
        if (course.isWishlist.equals("0")) {
            //move filled icon
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));

            getWebService().updateWishlist(
                    SharedPrefUtils.getString(context, "userId"),
                    SharedPrefUtils.getString(context, "token"),
                    course.courseId,
                    "1").enqueue(new Callback<UpdateWishListModel>() {
                @Override
                public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                    switch (response.body() == null ? "error" : response.body().getStatus()) {
                        case "success":
                            //success move field icon
                            course.isWishlist = "1";
                            adapter.notifyItemChanged(getAdapterPosition());
                            Toast.makeText(context, R.string.course_added_to_wishlist, Toast.LENGTH_SHORT).show();
                            break;
                        case "error":
                            //error move empty icon
                            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
                            adapter.notifyItemChanged(getAdapterPosition());
                            break;
                    }
                }

                @Override
                public void onFailure(Call<UpdateWishListModel> call, Throwable t) {
                    // Undo the optimistic filled icon when the request fails.
                    ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
                    adapter.notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Reads only from the context, so it can run in the constructor; the four names are the keys
     * the show methods and setFont compare against.
     */
    private void initFonts() {
        subakFont = context.getString(R.string.hindi);
        urduFont = context.getString(R.string.urdu_font);
        krutidevFont = context.getString(R.string.marathi);
        englishFont = context.getString(R.string.english_font);
    }

    /**
     * Same layout rules as the detail-list variant, for SuperCategoryModel courses, with the same
     * non-null requirement on every string field it reads.
     */
    private void showSuperCategoryCourse(final SuperCategoryModel.Response.Course course) {
        //initialise global variables
        courseName = course.courseName;
        courseId = course.courseId;
        coursePrice3 = course.coursePrice3;
        coursePrice6 = course.coursePrice6;
        coursePrice12 = course.coursePrice12;

        tvCourseDesc.setTypeface(Typeface.DEFAULT);
        // Uses equals, so a name that differs from the resource only in case leaves the default
        // face set above.
        if (course.courseDescriptionFontName.equals(subakFont))
            setFont(subakFont, tvCourseDesc);
        if (course.courseDescriptionFontName.equals(urduFont))
            setFont(urduFont, tvCourseDesc);
        if (course.courseDescriptionFontName.equals(krutidevFont))
            setFont(krutidevFont, tvCourseDesc);
        if (course.courseDescriptionFontName.equals(englishFont))
            setFont(englishFont, tvCourseDesc);

        if (course.courseImageUrl.isEmpty())
            Picasso.with(context).load(R.drawable.ic_courses_selected).into(ivCoursePhoto);
        else
            Picasso.with(context).load(course.courseImageUrl).placeholder(R.drawable.im_default_courses_home).into(ivCoursePhoto);
        tvCourseName.setText(courseName);
        tvUsersCount.setText(course.courseUsersCount);
        tvCourseDesc.setText(course.courseDescription);

        tvExpiryDate.setText(course.courseExpireOn);

        if (course.isFree.equals("1")) {
            //free course


            ivWishlist.setVisibility(View.INVISIBLE);
            tvCoursePrice.setVisibility(View.VISIBLE);
            tvCoursePrice.setText(R.string.free);
            // As in the other variant, turning clickability off stops a leftover price listener
            // from an earlier paid bind.
            tvCoursePrice.setClickable(false);
            tvCoursePrice.setTextColor(colorRed);
            tvUsersCount.setVisibility(View.GONE);
            tvViewNow.setVisibility(View.GONE);
            tvExpiryDate.setVisibility(View.GONE);

        } else {
            ivWishlist.setVisibility(View.VISIBLE);

            if (course.isWishlist.equals("0")) {
                //move gray icon
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            } else if (course.isWishlist.equals("1")) {
                //wishlist filled
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
            }

            ivWishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateWishList(course);
                }
            });
            // Purchased when the expiry string is non-empty; the date is then reformatted,
            // otherwise the price label is shown.
            if (!course.courseExpireOn.isEmpty() && !course.courseExpireOn.equals("")) {
                //if user has purchased course

                tvCoursePrice.setVisibility(View.GONE);
                tvUsersCount.setVisibility(View.GONE);
                tvViewNow.setVisibility(View.VISIBLE);
                tvViewNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                tvExpiryDate.setVisibility(View.VISIBLE);
                //format time
                try {
                    String formattedExpiry = DateUtils.formatDate("dd MMM yyyy", "yyyy-MM-dd", course.courseExpireOn);
                    tvExpiryDate.setText(formattedExpiry);
                } catch (ParseException e) {
                    tvExpiryDate.setText("");
                    Log.d("TAG", "CourseView date parsing error -> " + e);
                }
            } else {
                //user hasn't purchased course show buy now plan
                tvCoursePrice.setVisibility(View.VISIBLE);
                // Same rule as the other show method: the first price that is not "0", in the
                // order 3, 6, 12.
                if (!course.coursePrice3.equals("0"))
                    buyNowString = rupeeSymbol + " " + course.coursePrice3 + " " + context.getString(R.string.buy_now);
                else if (!course.coursePrice6.equals("0"))
                    buyNowString = rupeeSymbol + " " + course.coursePrice6 + " " + context.getString(R.string.buy_now);
                else if (!course.coursePrice12.equals("0"))
                    buyNowString = rupeeSymbol + " " + course.coursePrice12 + " " + context.getString(R.string.buy_now);
                else
                    buyNowString = "";

                tvUsersCount.setVisibility(View.GONE);
                tvCoursePrice.setTextColor(context.getResources().getColor(R.color.blue));
                tvCoursePrice.setText(buyNowString);
                tvCoursePrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCustomDialog(getAdapterPosition());
                    }
                });
                tvViewNow.setVisibility(View.GONE);
                tvExpiryDate.setVisibility(View.GONE);
            }
        }

        // Row tap for this model type, with the same context requirement: an Activity whose
        // application is EClassApplication.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (course.courseExpireOn.isEmpty())
                    ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "PCNonPurchasedStandardSelected", courseName + "_" + course.courseId);
                else
                    ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "PCPurchasedStandardSelected", courseName + "_" + course.courseId);

                // Only this variant logs the extra free-course event, in addition to the purchased
                // or non-purchased event above.
                if (course.isFree.equals("1"))
                    ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "PCFreeStandardSelected", courseName + "_" + course.courseId);

                ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewCourse", "StandardSelected", courseName + "_" + course.courseId);

                // Same isBought rule: true for free or purchased courses, false for a paid course
                // with no expiry.
                if (course.isFree.equals("1")) {
                    if (context instanceof HomeActivity)
                        ((Activity) context).startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", true)
                                .putExtra("courseImageUrl", course.courseImageUrl));
                    else if (context instanceof AllCoursesActivity)
                        ((AllCoursesActivity) context).startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", true)
                                .putExtra("courseImageUrl", course.courseImageUrl));


                } else if (course.courseExpireOn.isEmpty()) {
                    if (context instanceof HomeActivity)
                        ((Activity) context).startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", false)
                                .putExtra("courseImageUrl", course.courseImageUrl));
                    else if (context instanceof AllCoursesActivity)
                        ((AllCoursesActivity) context).startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", false)
                                .putExtra("courseImageUrl", course.courseImageUrl));

                } else {
                    if (context instanceof HomeActivity)
                        ((Activity) context).startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", true)
                                .putExtra("courseImageUrl", course.courseImageUrl));
                    else if (context instanceof AllCoursesActivity)
                        ((AllCoursesActivity) context).startActivity(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", course.courseId)
                                .putExtra("courseName", course.courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", true)
                                .putExtra("courseImageUrl", course.courseImageUrl));
                }
            }
        });
    }

    /**
     * Same optimistic toggle as the other overload, for SuperCategoryModel courses; the overload
     * is chosen at compile time by the course type the listener captured.
     */
    private void updateWishList(SuperCategoryModel.Response.Course course) {

        if (course.isWishlist.equals("1")) {
            //inprogress icon move empty
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));

            getWebService().updateWishlist(
                    SharedPrefUtils.getString(context, "userId"),
                    SharedPrefUtils.getString(context, "token"),
                    course.courseId,
                    "0").enqueue(new Callback<UpdateWishListModel>() {
                @Override
                public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                    // A null body is treated as "error"; unknown statuses leave the icon flipped
                    // and the model unchanged.
                    switch (response.body() == null ? "error" : response.body().getStatus()) {
                        case "success":
                            //success move empty icon
                            course.isWishlist = "0";
                            adapter.notifyItemChanged(getAdapterPosition());
                            // This overload uses literal toast text, while the other reads string
                            // resources.
                            Toast.makeText(context, "Course removed from wishlist", Toast.LENGTH_SHORT).show();
                            break;
                        case "error":
                            //error move field icon
                            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                            adapter.notifyItemChanged(getAdapterPosition());
                            break;
                    }
                }

                @Override
                public void onFailure(Call<UpdateWishListModel> call, Throwable t) {
                    //move filled icon
                    ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                    adapter.notifyItemChanged(getAdapterPosition());
                }
            });
        }
        // Add branch: the filled heart is shown at once and flag "1" is sent; on success the model
        // stores "1".
        if (course.isWishlist.equals("0")) {
            //move filled icon
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));

            getWebService().updateWishlist(
                    SharedPrefUtils.getString(context, "userId"),
                    SharedPrefUtils.getString(context, "token"),
                    course.courseId,
                    "1").enqueue(new Callback<UpdateWishListModel>() {
                @Override
                public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                    switch (response.body() == null ? "error" : response.body().getStatus()) {
                        case "success":
                            //success move field icon
                            course.isWishlist = "1";
                            // Rebind so the icon is drawn from the saved flag.
                            adapter.notifyItemChanged(getAdapterPosition());
                            Toast.makeText(context, "Course added to wishlist", Toast.LENGTH_SHORT).show();
                            break;
                        case "error":
                            //error move empty icon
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
     * Built once per holder: an OkHttp client with the logging interceptor, then Retrofit at
     * WebService.BASE_URL with Gson conversion, then the WebService proxy. Later calls return the
     * same instance.
     */
    private WebService getWebService() {
        if (webService == null) {
            //add logging interceptor to log network calls
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).build();
            webService = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(WebService.class);
        }
        return webService;
    }

    /**
     * itemCount receives the adapter position from the price tap. courseId must be a decimal
     * integer string, since Integer.parseInt throws NumberFormatException otherwise; the final -1
     * is passed through as given.
     */
    private void showCustomDialog(int itemCount) {

        // The context must be an AppCompatActivity to supply the support fragment manager.
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        CourseDurationDialog cusDialog = CourseDurationDialog.newInstance(itemCount, Integer.parseInt(courseId), courseName, coursePrice3, coursePrice6, coursePrice12, -1);
        cusDialog.show(fm, "fragment_cusDialog");
    }


    /**
     * Sets the face and size for one of the four known font names. The english branch resets the
     * typeface and the text size the view had when this holder was built.
     */
    private void setFont(String fontName, TextView textView) {
        // Matching ignores case, so a name in any case picks the same branch.
        if (fontName.equalsIgnoreCase(englishFont)) {
            textView.setTypeface(Typeface.DEFAULT);
            // Pixels match the unit getTextSize gave in the constructor, so the original size
            // comes back exactly.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultDescSize);
        } else if (fontName.equalsIgnoreCase(urduFont)) {
            textView.setTypeface(urdu);
            // Urdu uses the face taken from AllCoursesActivity and the shared content dimension,
            // which getDimension returns in pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
        } else {
            // Other names load an asset file; for example, the name "abc" gives "fonts/abc.TTF".
            // createFromAsset throws a RuntimeException if the file is missing, and a new Typeface
            // is created on each call.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".TTF");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
            textView.setTypeface(typeFace);
        }

    }

    /**
     * Required by SimpleViewHolder; this holder does nothing with the position.
     */
    @Override
    public void getItemPos(int adapterPosition) {

    }
}
