/*
 * Shows a subject's concepts, passed in through the fragment arguments, in a RecyclerView using
 * SimpleAdapter with SubjectConceptViewHolder and the l_single_concept_view row layout. Unlike the
 * chapters tab, the list is built in onActivityCreated whatever the visibility hint is: it is
 * built the first time and only reattached after that. Each onStart reports the screen name to the
 * application's trackScreen. getWebService builds a Retrofit client on first use and caches it in
 * a field.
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

import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.AllContentModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.ui.adapters.SubjectConceptViewHolder;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SubjectConceptsFragment extends Fragment {

    private static final String TAG = "SubjectConceptsFragment";

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.no_results)
    LinearLayout noResults;

    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;

    @BindView(R.id.tv_no_results)
    TextView tvNoResults;

    @BindView(R.id.no_internet)
    LinearLayout noInternet;

    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;

    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;

    @BindView(R.id.error)
    LinearLayout error;

    @BindView(R.id.iv_error)
    ImageView ivError;

    @BindView(R.id.tv_error)
    TextView tvError;

    private ArrayList<AllContentModel.Response.Concepts> contentResponseList;

    private SimpleAdapter adapter;

    private EClassApplication eClassApplication;



    private WebService webService;


    /**
     * Stores the list in the Bundle under "responseList", the key getSubjectConcepts reads back.
     */
    public static SubjectConceptsFragment newInstance(ArrayList<AllContentModel.Response.Concepts> responseList) {
        Bundle args = new Bundle();
        SubjectConceptsFragment fragment = new SubjectConceptsFragment();
        args.putParcelableArrayList("responseList", responseList);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.l_subject_concept, container, false);
        // Must run before onActivityCreated, because that path uses rvContent.
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The application must be an EClassApplication, or the cast throws ClassCastException.
        eClassApplication = (EClassApplication) getActivity().getApplication();
        eClassApplication.trackScreen("Content Page - Concepts tab");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {

            // Builds the adapter only once per fragment instance and reuses it when the view is
            // created again.
            if (adapter == null) {
                getSubjectConcepts();
            } else {
                rvContent.setAdapter(adapter);
            }

        }
    }

    /**
     * Only forwards to the superclass; visibility plays no part in loading this list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * If the arguments hold no list, null is handed to the adapter as is. No empty-state panel is
     * shown here.
     */
    private void getSubjectConcepts() {
        contentResponseList = getArguments().getParcelableArrayList("responseList");
        adapter = new SimpleAdapter(R.layout.l_single_concept_view, contentResponseList, getContext(),SubjectConceptViewHolder.class);
        rvContent.setAdapter(adapter);
    }

    /**
     * Built on first call and cached afterwards. It targets WebService.BASE_URL, parses responses
     * with Gson, and sends every request through LoggingInterceptor.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            webService = retrofit.create(WebService.class);
        }

        return webService;
    }

}
