/*
 * Shows the course's subjects in a RecyclerView, using the list held by the host
 * CourseDetailsActivity once that activity exists. A null or empty list shows a no-results panel
 * and no adapter is built. Otherwise SimpleAdapter renders the list using the single-subject row
 * layout and SubjectViewHolder. onStart records the screen view with the application.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.CourseDetailsModel;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.ui.adapters.SubjectViewHolder;

import java.util.List;

public class CourseDetailsSubjectsFragment extends Fragment {
    @BindView(R.id.rv_subjects)
    RecyclerView rvSubjects;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;
    @BindView(R.id.no_results)
    LinearLayout noResults;
    private EClassApplication eClassApplication;
    /**
     * Read from the host activity in initialize; null and empty are handled alike.
     */
    private List<CourseDetailsModel.Response.Subject> courseSubjects;
    private SimpleAdapter adapter;

    public static CourseDetailsSubjectsFragment newInstance() {
        Bundle args = new Bundle();
        CourseDetailsSubjectsFragment fragment = new CourseDetailsSubjectsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.l_course_details_subjects, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        eClassApplication = (EClassApplication) getActivity().getApplication();
        eClassApplication.trackScreen("Standard Subjects Tab");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist, and after the activity exists, which
        // the cast in initialize needs.
        initialize();
    }

    private void initialize() {
        courseSubjects = ((CourseDetailsActivity) getActivity()).getCourseSubjects();
        // Returns before an adapter is created, so rvSubjects has none. The panel gets the
        // no-courses icon and the no-subjects message.
        if (courseSubjects == null || courseSubjects.size() == 0) {
            noResults.setVisibility(View.VISIBLE);
            ivNoResults.setImageResource(R.drawable.ic_no_courses);
            tvNoResults.setText(R.string.no_subjects_in_course_msg);
            return;
        }
        // Takes the row layout and the SubjectViewHolder class along with the list and the
        // activity.
        adapter = new SimpleAdapter(R.layout.l_single_subject_view, courseSubjects, getActivity(), SubjectViewHolder.class);
        rvSubjects.setAdapter(adapter);
    }

}
