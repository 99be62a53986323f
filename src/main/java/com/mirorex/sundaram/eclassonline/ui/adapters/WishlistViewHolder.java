/*
 * Fills one wishlist row from a GetWishlistModel.Response and handles its two click targets.
 * setData casts the item, fetches the Urdu typeface from the host activity, then calls
 * setWishList. setWishList picks one of three layouts: free, not yet bought (price and description
 * in a chosen font) or bought (order id and expiry date). Tapping the heart calls updateWishList,
 * which flips the icon at once and sends the change through a lazily built Retrofit service. On
 * the reply it either updates the shared list and adapter or restores the icon, and tapping the
 * row opens CourseDetailsActivity for a result.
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
import com.mirorex.sundaram.eclassonline.model.GetWishlistModel;
import com.mirorex.sundaram.eclassonline.model.UpdateWishListModel;
import com.mirorex.sundaram.eclassonline.ui.activities.BookmarkWishlistActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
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

public class WishlistViewHolder extends SimpleViewHolder {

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
     * Built on first use by getWebService and kept for later toggles made through this holder.
     */
    private WebService webService;

    /**
     * The four font names come from string resources in initFonts, and courseDescriptionFontName
     * is matched against them without regard to case. buyNowString holds the last price label
     * built in setWishList.
     */
    private String buyNowString, subakFont, urduFont, krutidevFont,englishFont;
    /**
     * Set on each setData from the host activity and used by setFont for the Urdu name only.
     */
    private Typeface urdu;
    /**
     * Text size of the description as laid out, in pixels because getTextSize returns pixels;
     * setWishList restores it with COMPLEX_UNIT_PX before any font change.
     */
    private float defaultDescSize;
    /**
     * Binding must come first: defaultDescSize reads tvCourseDesc, which is null until
     * ButterKnife.bind fills it, and it is read here before setFont can ever change the size.
     */
    public WishlistViewHolder(View itemView, SimpleAdapter adapter, List data, Context context) {
        super(itemView, adapter, data, context);
        ButterKnife.bind(this,itemView);
        initFonts();
        defaultDescSize = tvCourseDesc.getTextSize();
    }

    /**
     * The context must be a BookmarkWishlistActivity, or the cast here throws ClassCastException;
     * the row click later also needs it to be an Activity.
     */
    @Override
    public void setData(Object data) {
        GetWishlistModel.Response wishListItem = ((GetWishlistModel.Response) data);
        urdu = ((BookmarkWishlistActivity) context).urduFont();

            setWishList(wishListItem);

    }

    @Override
    public void getItemPos(int pos) {

    }
    private void initFonts()
    {
        subakFont=context.getString(R.string.hindi);
        urduFont=context.getString(R.string.urdu_font);
        krutidevFont=context.getString(R.string.marathi);
        englishFont=context.getString(R.string.english_font);

    }
    private void setWishList(final GetWishlistModel.Response result) {

        tvCourseName.setText(result.courseName);
        tvSuperCategory.setText(result.superCategoryName);
        tvMedium.setText(result.categoryName);
        // setData can run again on this holder for another item, so the typeface and size are
        // reset first; otherwise a font chosen for an earlier item would stay on a row whose font
        // name matches none.
        tvCourseDesc.setTypeface(Typeface.DEFAULT);
        tvCourseDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultDescSize);
        // An empty URL shows a bundled icon; otherwise the image loads from the network with a
        // placeholder until it arrives.
        if(result.courseImageUrl.isEmpty()) {
            Picasso.with(context).load(R.drawable.ic_courses_selected).into(ivCoursePhoto);
        }else{
            Picasso.with(context).load(result.courseImageUrl).placeholder(R.drawable.im_default_courses_home).into(ivCoursePhoto);
        }
        // Free courses hide the heart, show "Free" in red and the description in the default font
        // reset above; the bought block and expiry text are hidden.
        if (result.isFree.equals("1")) {
            ivWishlist.setVisibility(View.INVISIBLE);
            tvCoursePrice.setVisibility(View.VISIBLE);
            tvCoursePrice.setText("Free");
            llCourseInfoNotBought.setVisibility(View.VISIBLE);
            tvCourseDesc.setVisibility(View.VISIBLE);
            tvCourseDesc.setText(result.courseDescription);
            tvCoursePrice.setTextColor(colorRed);
            tvExpiryDate.setVisibility(View.GONE);
            llCourseInfoBought.setVisibility(View.GONE);
        } else {
            ivWishlist.setVisibility(View.VISIBLE);
            // A value other than "0" or "1" leaves whatever drawable the icon already had.
            if (result.isWishlist.equals("0")) {
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            } else if (result.isWishlist.equals("1")) {
                ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
            }
            // The listener captures this result, so a tap acts on the item bound at that time, and
            // the add or remove choice is read from result.isWishlist when tapped, not from the
            // drawable.
            ivWishlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateWishList(result);
                }
            });

            // no expiry date means the course has not been bought yet
            if (result.courseExpireOn.isEmpty() || result.courseExpireOn.equals("")) {
                llCourseInfoBought.setVisibility(View.GONE);
                llCourseInfoNotBought.setVisibility(View.VISIBLE);
                tvCourseDesc.setVisibility(View.VISIBLE);
                // If no name matches, setFont is not called and the description keeps the default
                // typeface and size set above.
                if(result.courseDescriptionFontName.equalsIgnoreCase(subakFont)){
                    setFont(subakFont,tvCourseDesc);}
                if(result.courseDescriptionFontName.equalsIgnoreCase(urduFont)){
                    setFont(urduFont,tvCourseDesc);}
                if(result.courseDescriptionFontName.equalsIgnoreCase(krutidevFont)){
                    setFont(krutidevFont,tvCourseDesc);}
                if(result.courseDescriptionFontName.equalsIgnoreCase(englishFont)){
                    setFont(englishFont,tvCourseDesc);}

                tvCourseDesc.setText(result.courseDescription);
                tvCoursePrice.setVisibility(View.VISIBLE);
                // The first price that is not "0" wins, checked in the order 3, 6, 12. For
                // example, prices "0", "499", "899" give rupeeSymbol + " 499 Buy Now". If all
                // three are "0", buyNowString is empty.
                if (!result.coursePrice3.equals("0")) {
                    buyNowString = rupeeSymbol + " " + result.coursePrice3 + " Buy Now";
                } else if (!result.coursePrice6.equals("0")) {
                    buyNowString = rupeeSymbol + " " + result.coursePrice6 + " Buy Now";
                } else if (!result.coursePrice12.equals("0")) {
                    buyNowString = rupeeSymbol + " " + result.coursePrice12 + " Buy Now";
                } else {
                    buyNowString = "";
                }
                tvCoursePrice.setTextColor(context.getResources().getColor(R.color.blue));
                tvCoursePrice.setText(buyNowString);
                tvExpiryDate.setVisibility(View.GONE);
            } else {
                // Bought course: description and price are hidden, and the order id and expiry
                // text follow their resource labels directly, with no separator added here.
                llCourseInfoBought.setVisibility(View.VISIBLE);
                llCourseInfoNotBought.setVisibility(View.GONE);
                tvCourseDesc.setVisibility(View.GONE);
                tvExpiryDate.setVisibility(View.VISIBLE);
                tvCoursePrice.setVisibility(View.GONE);
                tvOrderId.setText(context.getString(R.string.order_id_new) + result.orderId);
                tvExpiryDate.setText(context.getString(R.string.expires_on) + result.courseExpireOn);
            }
        }

        // Every branch starts CourseDetailsActivity with request code 1 and the same extras,
        // differing only in isBought: true for free courses or ones with an expiry date, false
        // when courseExpireOn is empty. The reply goes to the hosting activity's onActivityResult.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result.isFree.equals("1")) {
                    ((Activity) context).startActivityForResult(new Intent(context, CourseDetailsActivity.class)
                            .putExtra("courseId", result.courseId)
                            .putExtra("courseName", result.courseName)
                            .putExtra("coursePrice3", result.coursePrice3)
                            .putExtra("coursePrice6", result.coursePrice6)
                            .putExtra("coursePrice12", result.coursePrice12)
                            .putExtra("isBought", true)
                            .putExtra("courseImageUrl",result.courseImageUrl), 1);
                } else {
                    if (result.courseExpireOn.isEmpty()) {
                        ((Activity) context).startActivityForResult(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", result.courseId)
                                .putExtra("courseName", result.courseName)
                                .putExtra("coursePrice3", result.coursePrice3)
                                .putExtra("coursePrice6", result.coursePrice6)
                                .putExtra("coursePrice12", result.coursePrice12)
                                .putExtra("isBought", false)
                                .putExtra("courseImageUrl",result.courseImageUrl), 1);
                    } else {
                        ((Activity) context).startActivityForResult(new Intent(context, CourseDetailsActivity.class)
                                .putExtra("courseId", result.courseId)
                                .putExtra("courseName", result.courseName)
                                .putExtra("coursePrice3", result.coursePrice3)
                                .putExtra("coursePrice6", result.coursePrice6)
                                .putExtra("coursePrice12", result.coursePrice12)
                                .putExtra("isBought", true)
                                .putExtra("courseImageUrl",result.courseImageUrl), 1);
                    }
                }
            }
        });
    }

    /**
     * Changes the icon before the request so the tap shows at once, then sends "0" to remove or
     * "1" to add. Only the success callbacks change result.isWishlist, and Retrofit delivers them
     * after this method returns, so the second check below does not see the first block's change
     * and one request goes out per tap.
     */
    private void updateWishList(final GetWishlistModel.Response result) {
        if (result.isWishlist.equals("1")) {
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
            getWebService().updateWishlist(SharedPrefUtils.getString(context, "userId"),
                    SharedPrefUtils.getString(context, "token"),
                    result.courseId, "0").enqueue(new Callback<UpdateWishListModel>() {
                @Override
                public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                    // A missing body is treated as "error". A status other than "success" or
                    // "error" matches neither case, so the icon keeps its new look and nothing is
                    // redrawn.
                    switch (response.body() == null ? "error" : response.body().getStatus()) {
                        case "success":
                            result.isWishlist = "0";
                            // On a successful removal the row is dropped from the list, not just
                            // redrawn. The item itself is removed, whatever row shows it now.
                            list.remove(result);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(context, R.string.course_removed_wishlist, Toast.LENGTH_SHORT).show();
                            break;
                        case "error":
                            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                            // notifyItemChanged rebinds this row, which redraws the icon from
                            // result.isWishlist, still "1" at this point.
                            adapter.notifyItemChanged(getAdapterPosition());
                    }
                }

                @Override
                public void onFailure(Call<UpdateWishListModel> call, Throwable t) {
                    ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
                    adapter.notifyItemChanged(getAdapterPosition());
                }
            });
        }
        if (result.isWishlist.equals("0")) {
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_filled));
            getWebService().updateWishlist(SharedPrefUtils.getString(context, "userId"), SharedPrefUtils.getString(context, "token"),
                    result.courseId, "1").enqueue(new Callback<UpdateWishListModel>() {
                @Override
                public void onResponse(Call<UpdateWishListModel> call, Response<UpdateWishListModel> response) {
                    switch (response.body() == null ? "error" : response.body().getStatus()) {
                        case "success":
                            result.isWishlist = "1";
                            // The item stays in the list after being added; the full refresh
                            // redraws rows from the updated isWishlist.
                            adapter.notifyDataSetChanged();
                            Toast.makeText(context, R.string.course_added_to_wishlist, Toast.LENGTH_SHORT).show();
                            break;
                        case "error":
                            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wishlist_empty));
                            adapter.notifyItemChanged(getAdapterPosition());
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
     * English uses the default typeface and keeps the current size. Urdu uses the typeface taken
     * from the activity, and any other name loads fonts/<name>.TTF from the assets. Both
     * non-English cases also set the content_font_name dimension as the size.
     */
    private void setFont(String fontName, TextView tv) {
        if(fontName.equalsIgnoreCase(englishFont)){
            tv.setTypeface(Typeface.DEFAULT);
        }else
        {
            if(fontName.equalsIgnoreCase(urduFont)){
                tv.setTypeface(urdu);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
            }
            else {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".TTF");
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
                tv.setTypeface(typeface);
            }
        }
    }
    /**
     * Each holder builds its own OkHttp client with the logging interceptor and its own Retrofit
     * instance the first time a toggle needs it; later calls reuse the cached service.
     */
    private WebService getWebService() {
        if (webService == null) {
            LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
            OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(loggingInterceptor);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

}
