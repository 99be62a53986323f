/*
 * Shows one super category as a tappable card with an image, a name, and counts of courses and
 * mediums. setData casts the item to GetSuperCategoriesModel.Response and hands it to
 * setSuperCategories. That method fills the views, with Picasso loading the image, and sets a
 * click on the whole row that opens AllCoursesActivity for that category.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.GetSuperCategoriesModel;
import com.mirorex.sundaram.eclassonline.ui.activities.AllCoursesActivity;

import java.util.List;

public class SuperCategoryViewHolder extends SimpleViewHolder {
    @BindView(R.id.iv_course_photo)
    ImageView ivCoursePhoto;

    @BindView(R.id.tv_course_name)
    TextView tvCourseName;

    @BindView(R.id.tv_noOfCourses)
    TextView tvNoOfCourses;

    @BindView(R.id.tv_noOfMediums)
    TextView tvNoOfMediums;

    @BindView(R.id.ll_courseName)
    LinearLayout llCourseName;

    public SuperCategoryViewHolder(View itemView, SimpleAdapter parentAdapter, List dataSet, Context context) {
        super(itemView, parentAdapter, dataSet, context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object object) {
        GetSuperCategoriesModel.Response response = (GetSuperCategoriesModel.Response) object;
        setSuperCategories(response);

    }

    @Override
    public void getItemPos(int position) {

    }

    private void setSuperCategories(GetSuperCategoriesModel.Response model) {
        // Image loading is skipped only when the image field is null; the texts and the click
        // handler are still set.
        if (ivCoursePhoto != null) {
            Picasso.with(context).load(model.superCategoryImageUrl).into(ivCoursePhoto);
        }

        tvCourseName.setText(model.superCategoryName);
        // The label resource is followed directly by the count with no separator added, so any
        // spacing must come from the string resource itself.
        tvNoOfCourses.setText(context.getString(R.string.no_of_courses) + model.noOfCourses);
        tvNoOfMediums.setText(context.getString(R.string.no_of_mediums) + model.noOfMediums);

        // Putting the listener on itemView makes the whole row clickable. Rebinding replaces it,
        // so a recycled row opens the category it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, AllCoursesActivity.class)
                        .putExtra("superCategoryId", model.superCategoryId)
                        .putExtra( "superCategoryName", model.superCategoryName));
            }
        });

    }
}
