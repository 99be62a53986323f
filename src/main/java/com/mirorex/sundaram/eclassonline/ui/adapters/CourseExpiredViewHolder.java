/*
 * Shows one expired course and lets the user wishlist it or open its details. showMyCourse fills
 * image, name, medium and purchase mode, then lays out a free row or a paid row; a paid row adds
 * order details and either a buy-now price, when no expiry date is set, or the formatted expiry
 * date. A row tap logs an analytics event through EClassApplication and starts
 * CourseDetailsActivity for a result. A wishlist tap flips the icon at once and sends the new
 * state through a lazily built WebService. It then stores the flag and refreshes the row on
 * success, or restores the icon on error or failure.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.MyCoursesModel;
import com.mirorex.sundaram.eclassonline.model.UpdateWishListModel;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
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

public class CourseExpiredViewHolder extends SimpleViewHolder {
    @BindView(R.id.iv_course_photo)
    ImageView ivCoursePhoto;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_purchased_on)
    TextView tvPurchasedOn;
    @BindView(R.id.tv_purchased_date)
    TextView tvPurchasedDate;
    @BindView(R.id.tv_expires_on)
    TextView tvExpiresOn;
    @BindView(R.id.tv_expiry_date)
    TextView tvExpiryDate;

    @BindView(R.id.ll_course_info)
    LinearLayout llCourseInfo;
    @BindView(R.id.tv_users_count)
    TextView tvUsersCount;
    @BindView(R.id.ll_order_id)
    LinearLayout llOrderId;
    @BindView(R.id.ll_duration)
    LinearLayout llDuration;
    @BindView(R.id.ll_purchased_on)
    LinearLayout llPurchasedOn;
    @BindView(R.id.ll_expired_on)
    LinearLayout llExpiredOn;
    @BindView(R.id.iv_wishlist)
    ImageView ivWishlist;

    @BindView(R.id.tv_medium)
    TextView tvMedium;
    @BindView(R.id.tv_purchase_mode)
    TextView tvPurchaseMode;
    @BindView(R.id.ll_medium)
    LinearLayout llMedium;
    @BindView(R.id.ll_purchase_mode)
    LinearLayout llPurchaseMode;

    /**
     * Prefix of the buy-now text built in showMyCourse.
     */
    @BindString(R.string.rupee_symbol)
    String rupeeSymbol;

    private String courseName;
    private String courseId;
    private String buyNowString;
    @BindColor(R.color.blue)
    int colorBlue;
    @BindColor(R.color.red)
    int colorRed;
    /**
     * Built on first use by getWebService and then reused for every wishlist request from this
     * holder.
     */
    private WebService webService;

    public CourseExpiredViewHolder(View itemView, SimpleAdapter adapter, List data, Context context) {
        super(itemView, adapter, data, context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void getItemPos(int pos) {

    }


    @Override
    public void setData(Object data) {
        // The cast throws ClassCastException for any other item type, so the adapter must give
        // this holder only Expired entries.
        MyCoursesModel.Response.Expired course = (MyCoursesModel.Response.Expired) data;
        showMyCourse(course);
    }

    private void showMyCourse(final MyCoursesModel.Response.Expired course) {
        // Stored in fields for the row click listener, which reads them when tapped rather than at
        // bind time.
        courseName = course.courseName;
        courseId = course.courseId;

        // courseImageUrl must not be null. An empty URL shows the bundled drawable; otherwise
        // Picasso loads the URL and shows the default image until it arrives.
        if (course.courseImageUrl.isEmpty()) {
            Picasso.with(context).load(R.drawable.ic_courses_selected).into(ivCoursePhoto);
        } else {
            Picasso.with(context).load(course.courseImageUrl).placeholder(R.drawable.im_default_courses_home).into(ivCoursePhoto);
        }

        tvCourseName.setText(course.courseName);
        tvExpiryDate.setText(course.courseExpireOn);
        // A null medium hides the whole medium row rather than showing an empty label.
        if (course.medium != null) {
            tvMedium.setText(course.medium);
        } else {
            llMedium.setVisibility(View.GONE);
        }
        // Show how a paid course was purchased
        if (course.courseIsFree.equals("0")) {
            // Chosen by precedence: a non-empty purchase token wins over a promocode, and with
            // neither the course counts as offline activation. For example, an empty token and
            // promocode ABC give "Promocode ABC".
            String mode;
            if (course.purchasetoken != null && !course.purchasetoken.isEmpty()) {
                mode = "Online Payment (Razorpay)";
            } else if (course.promocode != null && !course.promocode.isEmpty()) {
                mode = "Promocode " + course.promocode;
            } else {
                mode = "Offline Activation";
            }
            tvPurchaseMode.setText(mode);
        } else {
            llPurchaseMode.setVisibility(View.GONE);
        }

        // courseIsFree is tested against "0" above and "1" here, so any other value hides the
        // purchase mode row yet still takes the paid layout below.
        if (course.courseIsFree.equals("1")) {
            ivWishlist.setVisibility(View.INVISIBLE);
            tvCoursePrice.setVisibility(View.VISIBLE);
            tvCoursePrice.setText(context.getString(R.string.free));
            // Clears a price click listener that an earlier bind of this holder may have set.
            tvCoursePrice.setOnClickListener(null);

            tvCoursePrice.setTextColor(colorRed);

            tvUsersCount.setVisibility(View.GONE);

            llOrderId.setVisibility(View.GONE);
            llDuration.setVisibility(View.GONE);
            llPurchasedOn.setVisibility(View.GONE);
            llExpiredOn.setVisibility(View.GONE);
            tvExpiryDate.setVisibility(View.GONE);
        } else {
            // Shown again because a recycled holder may have hidden it while showing a free
            // course.
            ivWishlist.setVisibility(View.VISIBLE);
            // A flag other than "0" or "1" leaves whatever icon the view already held.
            if (course.isWishlist.equals("0")) {
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            } else if (course.isWishlist.equals("1")) {
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
            }
            ivWishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateWishList(course);
                }
            });

            // Paid rows reset these rows to visible for the same reason, since a free course hides
            // them.
            llOrderId.setVisibility(View.VISIBLE);
            llDuration.setVisibility(View.VISIBLE);
            llPurchasedOn.setVisibility(View.VISIBLE);
            llExpiredOn.setVisibility(View.VISIBLE);

            tvOrderId.setVisibility(View.VISIBLE);
            tvOrderId.setText(course.orderId);
            tvDuration.setText(course.duration);
            try {

                // On a ParseException tvPurchasedDate is cleared.
                tvPurchasedDate.setText(DateUtils.formatDate("dd MMM yyyy", "yyyy-MM-dd",
                        course.purchasedOn));
            } catch (ParseException pe) {
                tvPurchasedDate.setText("");
                pe.printStackTrace();
            }

            // An empty expiry date selects the buy-now layout. Any other value is shown as a
            // formatted date, with the price and user count hidden.
            if (course.courseExpireOn.isEmpty()) {
                tvCoursePrice.setVisibility(View.VISIBLE);
                // A click listener makes the price view take its own taps, so tapping the price
                // does nothing instead of reaching the row listener.
                tvCoursePrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                tvCoursePrice.setTextColor(context.getResources().getColor(R.color.blue));

                tvUsersCount.setVisibility(View.VISIBLE);
                // The first of coursePrice3, coursePrice6 and coursePrice12 that is not "0"
                // becomes the price shown. For example, "0", "499" and "899" give the rupee
                // symbol, "499" and the buy-now text. If all three are "0", buyNowString is empty.
                if (!course.coursePrice3.equals("0")) {
                    buyNowString = rupeeSymbol + " " + course.coursePrice3 + " " + context.getString(R.string.buy_now);

                } else if (!course.coursePrice6.equals("0")) {
                    buyNowString = rupeeSymbol + " " + course.coursePrice6 + " " + context.getString(R.string.buy_now);
                } else if (!course.coursePrice12.equals("0")) {
                    buyNowString = rupeeSymbol + " " + course.coursePrice12 + " " + context.getString(R.string.buy_now);
                } else {
                    buyNowString = "";
                }

                tvCoursePrice.setText(buyNowString);
                // The buy-now layout hides the expiry date, which is empty in this branch.
                tvExpiryDate.setVisibility(View.GONE);
            } else {
                // Dated paid rows hide the price and user count, which the buy-now branch may have
                // shown on this recycled holder.
                tvCoursePrice.setVisibility(View.GONE);
                tvUsersCount.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EClassApplication) ((Activity) context).getApplication()).
                                trackEvent("ViewCourse", "MCPurchasedStandardSelected", courseName+"_"+ course.courseId);
                    }
                });
                tvExpiryDate.setVisibility(View.VISIBLE);
                try {
                    tvExpiryDate.setText(DateUtils.formatDate("dd MMM yyyy", "yyyy-MM-dd",
                            course.courseExpireOn));
                } catch (ParseException pe) {
                    // A parse failure clears tvExpiryDate.
                    tvExpiryDate.setText("");
                    Log.d("TAG", "CourseView date parsing error -> " + pe);
                }
            }
        }

        // Set after both branches, so this listener replaces the one set for dated paid rows and
        // is the one in effect for every row. The casts require the constructor's context to be an
        // Activity. The details screen starts with request code 1, isBought false and the three
        // prices.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The event label joins name and id with an underscore, so a course named Physics
                // with id 12 is tracked as Physics_12.
                if (course.courseIsFree.equals("1")) {
                    ((EClassApplication) ((Activity) context).getApplication()).
                            trackEvent("ViewCourse", "MCFreeStandardSelected", courseName+"_"+ course.courseId);
                } else {
                    ((EClassApplication) ((Activity) context).getApplication()).
                            trackEvent("ViewCourse", "MCPurchasedStandardSelected", courseName+"_"+ course.courseId);
                }

                ((Activity) context).startActivityForResult(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", courseId)
                                .putExtra("courseName", courseName)
                                .putExtra("coursePrice3", course.coursePrice3)
                                .putExtra("coursePrice6", course.coursePrice6)
                                .putExtra("coursePrice12", course.coursePrice12)
                                .putExtra("isBought", false)
                                .putExtra("courseImageUrl", course.courseImageUrl),
                        1);

            }
        });


    }

    /**
     * The two checks are separate ifs, but the first branch changes isWishlist only inside its
     * callback, which runs after this method returns, so one tap sends one request.
     */
    private void updateWishList(final MyCoursesModel.Response.Expired course) {
        if (course.isWishlist.equals("1")) {
            // The icon changes before the request so the tap shows at once. userId and token come
            // from shared preferences, and the last argument "0" asks for removal.
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            getWebService().updateWishlist(SharedPrefUtils.getString(context, "userId"),
                    SharedPrefUtils.getString(context, "token"),
                    course.courseId, "0")
                    .enqueue(new Callback<UpdateWishListModel>() {
                        @Override
                        public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                            // A null body counts as "error". A status other than "success" or
                            // "error" leaves the flipped icon in place and isWishlist unchanged.
                            String message = response.body() == null ? "error" : response.body().getStatus();
                            switch (message) {
                                case "success":
                                    course.isWishlist = "0";
                                    // notifyItemChanged makes the adapter bind this row again from
                                    // the updated model. The position is read when the reply
                                    // arrives, so it follows moves made meanwhile.
                                    adapter.notifyItemChanged(getAdapterPosition());
                                    Toast.makeText(context, context.getString(R.string.course_removed_wishlist), Toast.LENGTH_SHORT).show();
                                    break;
                                case "error":
                                    ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                                    adapter.notifyItemChanged(getAdapterPosition());
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(Call<UpdateWishListModel> call, Throwable t) {
                            // A network or conversion failure puts back the filled icon, since
                            // isWishlist is still "1".
                            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                            adapter.notifyItemChanged(getAdapterPosition());
                        }
                    });
        }
        // Adding mirrors the removal branch above: the icon is filled first, "1" is sent, and the
        // flag becomes "1" only on success.
        if (course.isWishlist.equals("0")) {
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
            getWebService().updateWishlist(SharedPrefUtils.getString(context, "userId"),
                    SharedPrefUtils.getString(context, "token"),
                    course.courseId, "1")
                    .enqueue(new Callback<UpdateWishListModel>() {
                        @Override
                        public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                            // Null bodies are treated as errors here too, and an unknown status
                            // leaves the filled icon with isWishlist still "0".
                            String message = response.body() == null ? "error" : response.body().getStatus();
                            switch (message) {
                                case "success":
                                    course.isWishlist = "1";
                                    adapter.notifyItemChanged(getAdapterPosition());
                                    Toast.makeText(context, context.getString(R.string.course_added_to_wishlist), Toast.LENGTH_SHORT).show();
                                    break;
                                case "error":
                                    ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
                                    adapter.notifyItemChanged(getAdapterPosition());
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(Call<UpdateWishListModel> call, Throwable t) {
                            // Failure restores the empty icon, matching the unchanged flag.
                            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
                            adapter.notifyItemChanged(getAdapterPosition());
                        }
                    });
        }
    }

    /**
     * Builds the client on the first call only. Every request goes through LoggingInterceptor, and
     * replies are read by Gson into the model types.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }
}
