/*
 * View holder for a super-category row with a title, a "view courses" text, a nested course list,
 * an empty-list label and its container.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.R;

import java.util.List;

public class SuperCategoriesCourseViewHolder extends SimpleViewHolder {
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

    public SuperCategoriesCourseViewHolder(View itemView, SimpleAdapter parentAdapter, List dataSet, Context context) {
        super(itemView, parentAdapter, dataSet, context);
        // Fills the @BindView fields from itemView; until this runs, each of them is null.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object object) {

    }

    @Override
    public void getItemPos(int position) {

    }
}
