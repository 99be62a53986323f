/*
 * Fills one row of a three-level textbook browser and wires its tap to the next step. setData
 * picks a branch by the runtime type of the item, and each branch calls back into
 * TextbookActivity. A TextBookCategoriesModel item opens its sub categories, a SubCategoriesModel
 * item loads its textbooks, and a CourseBookModel item opens that book. Every branch shows the
 * same bundled drawable and one name, so only the text and the click target differ between levels.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.CourseBookModel;
import com.mirorex.sundaram.eclassonline.model.SubCategoriesModel;
import com.mirorex.sundaram.eclassonline.model.TextBookCategoriesModel;
import com.mirorex.sundaram.eclassonline.ui.activities.TextbookActivity;

import java.util.List;

public class CourseBookViewHolder extends SimpleViewHolder {
    @BindView(R.id.iv_course_photo)
    ImageView ivCoursePhoto;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    String courseName;
    String courseId;
    @BindColor(R.color.blue)
    int colorBlue;
    @BindColor(R.color.red)
    int colorRed;
    public BottomSheetDialog alertdialog;


    public CourseBookViewHolder(View itemView, SimpleAdapter adapter, List data, Context context) {
        super(itemView, adapter, data, context);
        // Fills the @BindView and @BindColor fields; it must run before setData, which writes into
        // those views.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void getItemPos(int pos) {

    }


    @Override
    public void setData(Object data) {
        // Checked in this order. An item of any other type, or null, matches no branch and leaves
        // the row showing what it was last bound to.
        if (data instanceof CourseBookModel.Response) {
            CourseBookModel.Response course = (CourseBookModel.Response) data;
            showBookDetails(course);
        } else if (data instanceof SubCategoriesModel.Response) {
            SubCategoriesModel.Response course = (SubCategoriesModel.Response) data;
            showSubCategoryDetail(course);
        } else if (data instanceof TextBookCategoriesModel.Response) {
            TextBookCategoriesModel.Response course = (TextBookCategoriesModel.Response) data;
            showSuperCategoryDetail(course);
        }


    }

    private void showSuperCategoryDetail(final TextBookCategoriesModel.Response course) {

        courseName = course.superCategoryName;
        courseId = course.superCategoryId;

        Picasso.with(context).load(R.drawable.ic_courses_selected).into(ivCoursePhoto);

        tvCourseName.setText(course.superCategoryName);

        ivCoursePhoto.setVisibility(View.VISIBLE);


        // Replaced on each bind, so a recycled row always calls back with the item it now shows.
        // The cast requires the context passed to the constructor to be a TextbookActivity.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextbookActivity) context).getAllSubCategories(course.superCategoryId);

            }
        });

    }

    private void showSubCategoryDetail(final SubCategoriesModel.Response course) {
        // A sub category row takes its name and id from the superCategory fields, and its click
        // passes that same superCategoryId to getTextBooks.
        courseName = course.superCategoryName;
        courseId = course.superCategoryId;

        Picasso.with(context).load(R.drawable.ic_courses_selected).into(ivCoursePhoto);

        tvCourseName.setText(course.superCategoryName);

        ivCoursePhoto.setVisibility(View.VISIBLE);


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextbookActivity) context).getTextBooks(course.superCategoryId);

            }
        });

    }


    private void showBookDetails(final CourseBookModel.Response course) {

        courseName = course.contentName;
        // The name comes from contentName while the id stays the superCategoryId; the click hands
        // the whole model to openBook.
        courseId = course.superCategoryId;

        Picasso.with(context).load(R.drawable.ic_courses_selected).into(ivCoursePhoto);

        tvCourseName.setText(course.contentName);

        ivCoursePhoto.setVisibility(View.VISIBLE);


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextbookActivity) context).openBook(course);

            }
        });

    }


}
