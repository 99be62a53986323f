/*
 * Fills one row of a search results list from a GlobalSearchModel.Response and handles taps on the
 * row and on its wishlist icon. setData casts the row object, takes the Urdu typeface from the
 * hosting SearchActivity and passes the row to setSearchResults. setSearchResults picks one of
 * three layouts: free course, paid course not yet bought (empty courseExpireOn), or bought course
 * with order id and expiry. Tapping the row opens CourseDetailsActivity with the course extras and
 * finishes the host activity. Tapping the heart flips the icon at once, calls the wishlist
 * endpoint through a Retrofit WebService built on first use, and puts the old icon back on error.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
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
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.GlobalSearchModel;
import com.mirorex.sundaram.eclassonline.model.UpdateWishListModel;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.SearchActivity;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GlobalSearchViewHolder extends SimpleViewHolder {
    @BindView(R.id.iv_course_photo)
    ImageView ivCoursePhoto;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_superCategory)
    TextView tvSuperCategory;
    @BindView(R.id.tv_medium)
    TextView tvMedium;
    @BindView(R.id.tv_course_desc)
    TextView tvCourseDesc;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_expiry_date)
    TextView tvExpiryDate;
    @BindView(R.id.ll_course_info_bought)
    LinearLayout llCourseInfoBought;
    @BindView(R.id.ll_course_info)
    LinearLayout llCourseInfo;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.ll_course_info_notBought)
    LinearLayout llCourseInfoNotBought;
    @BindView(R.id.iv_wishlist)
    ImageView ivWishlist;

    @BindColor(R.color.blue)
    int colorBlue;
    @BindColor(R.color.red)
    int colorRed;
    @BindString(R.string.rupee_symbol)
    String rupeeSymbol;

    /**
     * Built on the first wishlist tap by getWebService and reused for every later call from this
     * holder.
     */
    private WebService webService;
    /**
     * Price label for the current row, rewritten on each bind of an unbought paid course.
     */
    private String buyNowString;

    /**
     * Set again from SearchActivity on every setData call; setFont applies it when the description
     * font is the Urdu one.
     */
    private Typeface urdu;
    /**
     * Font names are read from string resources in initFonts and compared case-insensitively with
     * courseDescriptionFontName; names other than the English and Urdu ones also give the asset
     * file fonts/<name>.TTF.
     */
    private String subakFont;
    private String urduFont;
    private String krutidevFont;
    private String englishFont;
    /**
     * Description text size in pixels as inflated. It is restored on every bind so a size set by
     * setFont for one course does not carry over to a recycled row.
     */
    private float defaultDescSize;

    /**
     * ButterKnife.bind must run before defaultDescSize is read, because tvCourseDesc is null until
     * the views are bound.
     */
    public GlobalSearchViewHolder(View itemView, SimpleAdapter adapter, List dataSet, Context context) {
        super(itemView, adapter, dataSet, context);
        ButterKnife.bind(this, itemView);
        initFonts();
        defaultDescSize = tvCourseDesc.getTextSize();
    }

    /**
     * No-op: this row does not need its position reported.
     */
    @Override
    public void getItemPos(int pos) {

    }

    @Override
    public void setData(Object data) {
        // The cast requires the adapter's data set to hold GlobalSearchModel.Response items; any
        // other type throws ClassCastException.
        final GlobalSearchModel.Response response = (GlobalSearchModel.Response) data;
        // This cast requires the holder's context to be a SearchActivity.
        urdu = ((SearchActivity) context).urduFont();
        setSearchResults(response);
    }

    private void initFonts() {
        subakFont = context.getString(R.string.hindi);
        urduFont = context.getString(R.string.urdu_font);
        krutidevFont = context.getString(R.string.marathi);
        englishFont = context.getString(R.string.english_font);
    }

    private void setSearchResults(final GlobalSearchModel.Response response) {
        tvCourseName.setText(response.courseName);
        tvSuperCategory.setText(response.superCategoryName);
        tvMedium.setText(response.categoryName);
        // Resets typeface and size first, because a recycled row can still carry the font of an
        // earlier course.
        tvCourseDesc.setTypeface(Typeface.DEFAULT);
        tvCourseDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultDescSize);

        // An empty URL shows a fixed drawable. Otherwise Picasso loads the URL and shows the
        // placeholder until the image arrives. courseImageUrl must be non-null.
        if (response.courseImageUrl.isEmpty()) {
            Picasso.with(context).load(R.drawable.ic_courses_selected).into(ivCoursePhoto);
        } else {
            Picasso.with(context).load(response.courseImageUrl).placeholder(R.drawable.im_default_courses_home).into(ivCoursePhoto);
        }

        // isFree is compared as the string "1". Free rows hide the heart with INVISIBLE, which
        // keeps its space, and show the red free label.
        if (response.isFree.equals("1")) {
            ivWishlist.setVisibility(View.INVISIBLE);
            tvCoursePrice.setVisibility(View.VISIBLE);
            tvCoursePrice.setText(context.getString(R.string.free));
            llCourseInfoNotBought.setVisibility(View.VISIBLE);
            tvCourseDesc.setVisibility(View.VISIBLE);
            tvCourseDesc.setText(response.courseDescription);
            tvCoursePrice.setTextColor(colorRed);
            tvExpiryDate.setVisibility(View.GONE);
            llCourseInfoBought.setVisibility(View.GONE);
        } else {
            ivWishlist.setVisibility(View.VISIBLE);
            // Only "0" and "1" set the heart drawable; any other value leaves the image unchanged.
            if (response.isWishlist.equals("0")) {
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            } else if (response.isWishlist.equals("1")) {
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));

            }
            // The listener captures this bind's response, so a rebind replaces it with the new
            // row's data.
            ivWishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateWishList(response);
                }
            });


            // An empty expiry means a paid course that is not bought: the description and price
            // are shown and the bought block is hidden.
            if (response.courseExpireOn.isEmpty() || response.courseExpireOn.equals("")) {
                llCourseInfoBought.setVisibility(View.GONE);
                llCourseInfoNotBought.setVisibility(View.VISIBLE);
                tvCourseDesc.setVisibility(View.VISIBLE);

                // At most one of these matches. If none does, tvCourseDesc keeps the default
                // typeface and size set above.
                if(response.courseDescriptionFontName.equalsIgnoreCase(subakFont)){
                    setFont(subakFont,tvCourseDesc);
                }
                if(response.courseDescriptionFontName.equalsIgnoreCase(urduFont)){
                    setFont(urduFont,tvCourseDesc);
                }
                if(response.courseDescriptionFontName.equalsIgnoreCase(krutidevFont)){
                    setFont(krutidevFont,tvCourseDesc);
                }
                if(response.courseDescriptionFontName.equalsIgnoreCase(englishFont)){
                    setFont(englishFont,tvCourseDesc);
                }
                tvCourseDesc.setText(response.courseDescription);

                tvCoursePrice.setVisibility(View.VISIBLE);

                // Shows the first non-zero price among 3, 6 and 12. For example, coursePrice3 "0"
                // and coursePrice6 "499" give rupeeSymbol + " 499 " + the buy_now string. If all
                // three are "0", buyNowString is empty.
                if (!response.coursePrice3.equals("0")) {
                    buyNowString = rupeeSymbol + " "
                            + response.coursePrice3 + " "
                            + context.getString(R.string.buy_now);

                } else if (!response.coursePrice6.equals("0")) {
                    buyNowString = rupeeSymbol + " "
                            + response.coursePrice6 + " "
                            + context.getString(R.string.buy_now);

                } else if (!response.coursePrice12.equals("0")) {
                    buyNowString = rupeeSymbol + " "
                            + response.coursePrice12 + " "
                            + context.getString(R.string.buy_now);
                } else {
                    buyNowString = "";
                }

                tvCoursePrice.setTextColor(context.getResources().getColor(R.color.blue));
                tvCoursePrice.setText(buyNowString);

                tvExpiryDate.setVisibility(View.GONE);

            } else {
                // A non-empty expiry means the course is bought: the order id and expiry are
                // shown, and the description and price are hidden.
                llCourseInfoBought.setVisibility(View.VISIBLE);
                llCourseInfoNotBought.setVisibility(View.GONE);
                tvCourseDesc.setVisibility(View.GONE);
                tvExpiryDate.setVisibility(View.VISIBLE);
                tvCoursePrice.setVisibility(View.GONE);
                // Label and value are joined with no separator, so the order_id_new and expires_on
                // strings must carry any spacing themselves.
                tvOrderId.setText(context.getString(R.string.order_id_new) +
                        response.orderId);
                tvExpiryDate.setText(context.getString(R.string.expires_on)
                        + response.courseExpireOn);
            }
        }

        // Every path starts CourseDetailsActivity with request code 1 and the same extras, then
        // finishes the host activity. Only isBought differs: it is true for free courses and for
        // paid courses with an expiry, and false when courseExpireOn is empty.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(response.isFree.equals("1")){
                    ((Activity) context)
                            .startActivityForResult(new Intent(context, CourseDetailsActivity.class)
                                    .putExtra("courseId", response.courseId)
                                    .putExtra("courseName", response.courseName)
                                    .putExtra("coursePrice3", response.coursePrice3)
                                    .putExtra("coursePrice6", response.coursePrice6)
                                    .putExtra("coursePrice12", response.coursePrice12)
                                    .putExtra("isBought", true)
                                    .putExtra("courseImageUrl", response.courseImageUrl), 1);
                    ((Activity) context).finish();
                } else {
                    // Uses the same empty-expiry test as the layout choice, so isBought matches
                    // what the row showed.
                    if (response.courseExpireOn.isEmpty()) {
                        ((Activity) context)
                                .startActivityForResult(new Intent(context, CourseDetailsActivity.class)
                                        .putExtra("courseId", response.courseId)
                                        .putExtra("courseName", response.courseName)
                                        .putExtra("coursePrice3", response.coursePrice3)
                                        .putExtra("coursePrice6", response.coursePrice6)
                                        .putExtra("coursePrice12", response.coursePrice12)
                                        .putExtra("isBought", false)
                                        .putExtra("courseImageUrl", response.courseImageUrl), 1);
                        ((Activity) context).finish();
                    } else {
                        ((Activity) context)
                                .startActivityForResult(new Intent(context, CourseDetailsActivity.class)
                                        .putExtra("courseId", response.courseId)
                                        .putExtra("courseName", response.courseName)
                                        .putExtra("coursePrice3", response.coursePrice3)
                                        .putExtra("coursePrice6", response.coursePrice6)
                                        .putExtra("coursePrice12", response.coursePrice12)
                                        .putExtra("isBought", true)
                                        .putExtra("courseImageUrl", response.courseImageUrl), 1);
                        ((Activity) context).finish();
                    }
                }
            }
        });
    }

    /**
     * English resets to the default typeface and leaves the size alone. Urdu uses the typeface
     * from SearchActivity. Any other name loads fonts/<name>.TTF from assets. Both non-English
     * branches set the size to the content_font_name dimension in pixels, and setSearchResults
     * undoes that on the next bind.
     */
    private void setFont(String selectedLanguageFontName, TextView textView) {

        if (selectedLanguageFontName.equalsIgnoreCase(englishFont)) {
            textView.setTypeface(Typeface.DEFAULT);
        } else if (selectedLanguageFontName.equalsIgnoreCase(urduFont)) {
            textView.setTypeface(urdu);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
        } else {
            // The asset path is "fonts/" + name + ".TTF", so the string resource must match the
            // asset file name exactly, including case.
            Typeface custom = Typeface.createFromAsset(context.getAssets(), "fonts/" + selectedLanguageFontName + ".TTF");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
            textView.setTypeface(custom);
        }
    }

    /**
     * Optimistic toggle: the icon flips before the request, and course.isWishlist changes only in
     * the success callback. A "success" status keeps the new icon, stores the new flag and shows a
     * toast. A null body, an "error" status or a network failure puts the old icon back.
     */
    private void updateWishList(final GlobalSearchModel.Response course) {
        if (course.isWishlist.equals("1")) {
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            // userId and token come from shared preferences. The last argument is the requested
            // state, here "0" to remove.
            getWebService().updateWishlist(SharedPrefUtils.getString(context,
                    "userId"), SharedPrefUtils.getString(context, "token"), course.courseId, "0").enqueue(new Callback<UpdateWishListModel>() {
                @Override
                public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                    // A null body is mapped to "error", so it takes the rollback path instead of
                    // calling getStatus on null.
                    switch (response.body() == null ? "error" : response.body().getStatus()) {
                        case "success":
                            course.isWishlist = "0";
                            // notifyItemChanged rebinds the row, so setSearchResults redraws the
                            // heart from course.isWishlist.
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
                    ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                    adapter.notifyItemChanged(getAdapterPosition());
                }
            });

        }
        // This check sees the flag unchanged by the block above, because the flag is set only in
        // the callback and Retrofit delivers that after this method returns. So one tap sends a
        // single request.
        if (course.isWishlist.equals("0")) {
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
            getWebService().updateWishlist(SharedPrefUtils.getString(context,
                    "userId"), SharedPrefUtils.getString(context, "token"), course.courseId, "1").enqueue(new Callback<UpdateWishListModel>() {
                @Override
                public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                    switch (response.body() == null ? "error" : response.body().getStatus()) {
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
                    ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
                    adapter.notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Creates the Retrofit client once per holder, with LoggingInterceptor on OkHttp and Gson for
     * response bodies; later calls return the same instance.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }
}
