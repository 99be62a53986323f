/*
 * Supplies ViewPager pages for ad banners: each page inflates the single-ad layout, loads the
 * image URL at its position from list with Picasso, and acts on a tap according to the adType of
 * the response entry at that position. Type "1" logs an analytics event and opens the URL at the
 * same position in actionList with ACTION_VIEW, "3" opens course details and "2" opens the
 * all-courses screen for a super category. Any other type does nothing. Only list sets the page
 * count, so actionList and response must follow the same order and be at least as long.
 */
package com.mirorex.sundaram.eclassonline.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.ShowAdsModel;
import com.mirorex.sundaram.eclassonline.ui.activities.AllCoursesActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;

import java.util.List;

public class CustomPagerServiceAdapter extends PagerAdapter {
    Context activityContext;
    List<String> list;
    List<String> actionList;
    List<ShowAdsModel.Response> response;
    /**
     * Values compared against ShowAdsModel.Response.adType in the click handler.
     */
    public final static String AD="1";
    public final static String SUPERCATEGORY="2";
    public final static String COURSE="3";
    /**
     * Overwritten on each tap and read only within that same handler.
     */
    private String adType;


    private static final String TAG = "CustomPagerAdapter";


    public CustomPagerServiceAdapter(Context activityContext, List<String> list, List<String> actionlist, List<ShowAdsModel.Response> response) {
        this.activityContext = activityContext;
        this.list = list;
        this.actionList= actionlist;
        this.response=response;
    }

    @Override
    public int getCount() {
        // A response or actionList shorter than list makes a tap on one of the later pages throw
        // IndexOutOfBoundsException.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(activityContext).inflate(R.layout.l_single_ad_view, container, false);

        ImageView featureImage = (ImageView) view.findViewById(R.id.iv_feature_img);

        // The placeholder image stays in place until the remote image loads.
        Picasso.with(activityContext.getApplicationContext()).load(list.get(position)).placeholder(R.drawable.im_default_feature_image).into(featureImage);
        // PagerAdapter expects instantiateItem to add the page to the container itself.
        container.addView(view);

        //Assign on Click Listener...
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the page is created; a null adType makes the
                // String switch throw NullPointerException.
                adType=response.get(position).adType;
                switch (adType) {

                    case AD:
                        Log.d("TAG", "ads View Pager Clicked!");
                        //Track the ad click with an event
                        ((EClassApplication) ((Activity) activityContext).getApplication()).trackEvent("ExternalLinking", "AdClicked", actionList.get(position));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The system picks the app that handles the parsed URI; if none can,
                        // startActivity throws ActivityNotFoundException.
                        intent.setData(Uri.parse(actionList.get(position)));
                        activityContext.startActivity(intent);
                        break;
                    case COURSE:
                        // Passes the course id, name and three prices from the response entry,
                        // with isBought always set to true.
                        activityContext.startActivity(new Intent(activityContext, CourseDetailsActivity.class).putExtra("courseId", response.get(position).objectId).putExtra("courseName", response.get(position).name).putExtra("coursePrice3", response.get(position).coursePrice3).putExtra("coursePrice6", response.get(position).coursePrice6).putExtra("coursePrice12", response.get(position).coursePrice12).putExtra("isBought", true));
                        break;
                    case SUPERCATEGORY:
                        activityContext.startActivity(new Intent(activityContext, AllCoursesActivity.class).putExtra("superCategoryName", response.get(position).name).putExtra("superCategoryId", response.get(position).objectId));
                        break;
                }

            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of l_single_ad_view to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
