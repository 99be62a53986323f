/*
 * Shows the user's expired courses in a RecyclerView, or a no-courses image and message when there
 * are none. newInstance puts the list both in a field and, as JSON, in the arguments. onCreateView
 * inflates and binds the views, and falls back to decoding that JSON when the field is empty, as
 * it is after the system recreates the fragment. onActivityCreated runs after onCreateView, so
 * initialize can rely on bound views when it picks between the empty state and a SimpleAdapter.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.MyCoursesModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.CourseExpiredViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;

import java.util.List;

public class MyCoursesExpiredFragment extends Fragment {

    /**
     * Null until newInstance assigns it or onCreateView decodes it from the arguments.
     */
    public List<MyCoursesModel.Response.Expired> expiredCourses;
    @BindView(R.id.rv_my_courses_expired)
    RecyclerView rvMyCoursesExpired;
    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.no_results)
    LinearLayout noResults;
    /**
     * Only created when there is at least one expired course.
     */
    private SimpleAdapter adapter;

    /**
     * The list is kept in a field and, as JSON, in the arguments Bundle, so a fragment the system
     * recreates gets it back.
     */
    public static MyCoursesExpiredFragment newInstance(List<MyCoursesModel.Response.Expired> expiredCourses) {
        Bundle args = new Bundle();
        args.putString("expiredCourses", new Gson().toJson(expiredCourses));
        MyCoursesExpiredFragment fragment = new MyCoursesExpiredFragment();
        fragment.setArguments(args);
        fragment.expiredCourses = expiredCourses;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_courses_expired, container, false);
        ButterKnife.bind(this, view);
        // The anonymous TypeToken subclass carries the generic element type, so Gson builds
        // Expired objects instead of plain maps; if newInstance was given null, Gson wrote "null"
        // and decoding yields null again.
        if (expiredCourses == null)
            expiredCourses = new Gson().fromJson(getArguments().getString("expiredCourses"),
                    new TypeToken<List<MyCoursesModel.Response.Expired>>() {
                    }.getType());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    private void initialize() {
        // A null list and an empty list both end here, and the RecyclerView is left without an
        // adapter.
        if (expiredCourses == null || expiredCourses.size() == 0) {
            noResults.setVisibility(View.VISIBLE);
            ivNoResults.setImageResource(R.drawable.ic_no_courses);
            tvNoResults.setText(R.string.no_expired_courses);
        } else {
            // The row layout and CourseExpiredViewHolder class are handed to SimpleAdapter,
            // together with the list and activity, for building each course row.
            adapter = new SimpleAdapter(R.layout.l_single_my_courses_expired, expiredCourses, getActivity(), CourseExpiredViewHolder.class);
            rvMyCoursesExpired.setAdapter(adapter);
        }

    }
}
