/*
 * Shows one super category as a titled row with a nested list of its courses. setData takes a
 * SuperCategoryDetail, sets the title, and gives the nested RecyclerView a new SimpleAdapter that
 * builds a CourseViewHolder per course. It also makes the "view courses" text open
 * AllCoursesActivity with the category id and name. When the "app_tour" preference is true,
 * showAppTour highlights the course list and, on dismissal, passes the tour on to the first
 * course's holder.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.NewHomeModel;
import com.mirorex.sundaram.eclassonline.ui.activities.AllCoursesActivity;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;
import me.toptas.fancyshowcase.listener.DismissListener;

public class SuperCategoriesDetailViewHolder extends SimpleViewHolder {
    @BindView(R.id.tv_courseName)
    TextView tvCourseName;

    @BindView(R.id.tv_viewCourses)
    TextView tvViewCourses;

    @BindView(R.id.rv_popular_courses)
    RecyclerView rvPopularCourses;

    @BindView(R.id.tv_popular_courses_empty)
    TextView tvPopularCoursesEmpty;

    @BindView(R.id.ll_pop_courses)
    LinearLayout llPopCourses;

    /**
     * showAppTour reads the tour preference through this copy of the constructor's context.
     */
    private Context mContext;

    public SuperCategoriesDetailViewHolder(View itemView, SimpleAdapter parentAdapter, List dataSet, Context context) {
        super(itemView, parentAdapter, dataSet, context);
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    @Override
    public void setData(Object object) {
        // The cast assumes the adapter's data set holds SuperCategoryDetail items; any other type
        // throws ClassCastException here.
        NewHomeModel.Response.SuperCategoryDetail superCategoryDetail = (NewHomeModel.Response.SuperCategoryDetail) object;
        tvCourseName.setText(superCategoryDetail.superCategoryName);

        // A fresh adapter is made on every bind, so a recycled holder shows the new item's courses
        // rather than the previous ones.
        rvPopularCourses.setAdapter(new SimpleAdapter(R.layout.l_single_course_view, superCategoryDetail.courses, context, CourseViewHolder.class));


        // The listener is replaced on each bind and captures this item, so a click sends the id
        // and name of the category currently shown.
        tvViewCourses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, AllCoursesActivity.class)
                        .putExtra("superCategoryId", superCategoryDetail.superCategoryId)
                        .putExtra( "superCategoryName", superCategoryDetail.superCategoryName));
            }
        });

    }

    @Override
    public void getItemPos(int position) {

    }

    public void showAppTour(Activity activity) {
        if (SharedPrefUtils.getBoolean(mContext, "app_tour")) {
            new FancyShowCaseView.Builder(activity)
                    .title("Explore all Courses")
                    .focusOn(rvPopularCourses)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .dismissListener(new DismissListener() {
                        @Override
                        public void onDismiss(String s) {
                            // findViewHolderForAdapterPosition returns null when the first course
                            // is not laid out, for example with an empty course list, and the tour
                            // then stops here. The cast relies on setData having built the nested
                            // adapter with CourseViewHolder.
                            if (rvPopularCourses.findViewHolderForAdapterPosition(0) != null) {
                                ((CourseViewHolder) rvPopularCourses.findViewHolderForAdapterPosition(0)).showAppTour(activity);
                            }
                        }

                        @Override
                        public void onSkipped(String s) {

                        }
                    })
                    .build()
                    .show();

        }

    }

}
