package com.mirorex.sundaram.eclassonline.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.AllContentModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SubjectMCQViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SubjectMindMapViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SubjectQandAViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SubjectVideoViewHolder;
import com.mirorex.sundaram.eclassonline.ui.fragments.SubjectChaptersFragment;
import com.mirorex.sundaram.eclassonline.ui.fragments.SubjectConceptsFragment;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of one chapter, a tab per content kind it has. The kinds come as slot numbers in the
 * "dummyIds" extra (0 chapters, 1 MCQs, 2 concepts, 3 mind maps, 4 Q&A, 5 videos, and 6 for the
 * statistics tab), and each slot number is also the index of that kind's entry in the
 * "responseList" extra. The rows cast their context to this activity for the ids, prices, fonts,
 * purchase state and content list; players started from them (request 500) hand back the list
 * with updated watch positions.
 */
public class ContentActivity extends BaseActivity {
    private static final int SLOT_CHAPTERS = 0;
    private static final int SLOT_MCQS = 1;
    private static final int SLOT_CONCEPTS = 2;
    private static final int SLOT_MINDMAP = 3;
    private static final int SLOT_QANDA = 4;
    private static final int SLOT_VIDEOS = 5;
    private static final int SLOT_STATISTICS = 6;
    private static final int RQ_PLAYER = 500;

    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.container)
    ViewPager container;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;

    private String chapterId;
    private String subjectId;
    private String courseId;
    private String courseName;
    private String coursePrice3;
    private String coursePrice6;
    private String coursePrice12;
    /**
     * The chapter's "purchased" flag from getChaptersv2.php; only "Yes" opens the content.
     */
    private String purchased;
    private ArrayList<AllContentModel.Response> responseList;
    private ArrayList<Integer> contentIds;
    private Typeface urdu;
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPrefUtils.getString(this, "selectedLanguage").equals("hi")) {
            UIUtils.changeLanguage(this, "hi");
        }
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        urdu = Typeface.createFromAsset(getAssets(), "fonts/urdu.TTF");

        Intent intent = getIntent();
        chapterId = intent.getStringExtra("chapterId");
        subjectId = intent.getStringExtra("subjectId");
        courseId = intent.getStringExtra("courseId");
        courseName = intent.getStringExtra("courseName");
        coursePrice3 = intent.getStringExtra("coursePrice3");
        coursePrice6 = intent.getStringExtra("coursePrice6");
        coursePrice12 = intent.getStringExtra("coursePrice12");
        purchased = intent.getStringExtra("purchased");
        responseList = intent.getParcelableArrayListExtra("responseList");
        contentIds = intent.getIntegerArrayListExtra("dummyIds");
        if (contentIds == null) {
            contentIds = new ArrayList<>();
        }

        setUpToolBar();
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlErrorMessage.setVisibility(View.GONE);
            }
        });
        setUpTabs();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((EClassApplication) getApplication()).trackScreen("Content Page");
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ChaptersActivity.showTitle(this, title, getIntent().getStringExtra("chapterName"), urdu);
    }

    /**
     * One page per slot in contentIds, in their order. Slots the content list has no entry for
     * are left out. Pages are rebuilt whenever the adapter is notified (see refreshPages).
     */
    private void setUpTabs() {
        final List<Integer> slots = new ArrayList<>();
        for (int slot : contentIds) {
            if (slot == SLOT_STATISTICS || (responseList != null && slot < responseList.size())) {
                slots.add(slot);
            }
        }
        if (responseList == null || responseList.isEmpty()) {
            tvErrorMessage.setText(R.string.content_no_items);
            rlErrorMessage.setVisibility(View.VISIBLE);
        }
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                int slot = slots.get(position);
                switch (slot) {
                    case SLOT_CHAPTERS:
                        return SubjectChaptersFragment.newInstance(responseList.get(SLOT_CHAPTERS).chapters);
                    case SLOT_CONCEPTS:
                        return SubjectConceptsFragment.newInstance(responseList.get(SLOT_CONCEPTS).concepts);
                    default:
                        return ContentPageFragment.newInstance(slot);
                }
            }

            @Override
            public int getCount() {
                return slots.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(tabTitle(slots.get(position)));
            }

            /**
             * Every page is built again on notifyDataSetChanged, so it shows the current list and
             * purchase state.
             */
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        };
        container.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(container);
    }

    private static int tabTitle(int slot) {
        switch (slot) {
            case SLOT_CHAPTERS:
                return R.string.content_tab_chapters;
            case SLOT_MCQS:
                return R.string.content_tab_mcqs;
            case SLOT_CONCEPTS:
                return R.string.content_tab_concepts;
            case SLOT_MINDMAP:
                return R.string.content_tab_mindmap;
            case SLOT_QANDA:
                return R.string.content_tab_qanda;
            case SLOT_VIDEOS:
                return R.string.content_tab_videos;
            default:
                return R.string.content_tab_statistics;
        }
    }

    /**
     * Keeps the state in the intent too, so a re-created screen starts from it, and rebuilds the
     * pages.
     */
    private void refreshPages() {
        getIntent().putExtra("purchased", purchased);
        getIntent().putParcelableArrayListExtra("responseList", responseList);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Players started from the rows (request 500) return the content list with the watch
     * position of the played item updated; a player started without a list returns only a
     * position, which belongs to no row here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQ_PLAYER && resultCode == RESULT_OK && data != null) {
            ArrayList<AllContentModel.Response> updated = data.getParcelableArrayListExtra("responseList");
            if (updated != null) {
                responseList = updated;
                refreshPages();
            }
        }
    }

    public Typeface urduFont() {
        return urdu;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String coursePrice3() {
        return coursePrice3;
    }

    public String coursePrice6() {
        return coursePrice6;
    }

    public String coursePrice12() {
        return coursePrice12;
    }

    /**
     * "Yes" when the chapter's content is bought; "" when the flag is missing.
     */
    public String isPurchased() {
        return purchased == null ? "" : purchased;
    }

    /**
     * Called once the server has accepted a purchase of this course (a promo code): the content
     * opens from now on.
     */
    public void setPurchased() {
        purchased = "Yes";
        refreshPages();
    }

    public ArrayList<AllContentModel.Response> getResponseList() {
        return responseList;
    }

    /**
     * Makes this chapter's course the one CourseBuyActivity shows; its rows call this before
     * opening that screen.
     */
    public void shareCourse() {
        CourseBuyActivity.shareCourse(courseId, courseName, "", "", coursePrice3, coursePrice6, coursePrice12);
    }

    /**
     * Called by PaymentMethodDialog for "pay through Google Play".
     */
    public void makeInAppPurchase(int courseID, int duration, String courseName) {
        CourseBuyActivity.buyOnPlay(this, courseID, duration, courseName, null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A page of ContentActivity without a fragment of its own: the list of the MCQs, mind maps,
     * Q&A or videos of the chapter, or the statistics entries. It reads its list from the host.
     */
    public static class ContentPageFragment extends Fragment {

        static ContentPageFragment newInstance(int slot) {
            Bundle args = new Bundle();
            args.putInt("slot", slot);
            ContentPageFragment fragment = new ContentPageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            int slot = getArguments().getInt("slot");
            ContentActivity activity = (ContentActivity) getActivity();
            if (slot == SLOT_STATISTICS) {
                View view = inflater.inflate(R.layout.l_content_statistics_page, container, false);
                activity.setUpStatistics(view);
                return view;
            }
            View view = inflater.inflate(R.layout.l_content_list_page, container, false);
            AllContentModel.Response content = activity.getResponseList().get(slot);
            List items;
            int rowLayout = R.layout.l_single_content_item_view;
            Class<? extends SimpleViewHolder> holder;
            switch (slot) {
                case SLOT_MCQS:
                    items = content.mcqs;
                    rowLayout = R.layout.l_single_mcq_content_view;
                    holder = SubjectMCQViewHolder.class;
                    break;
                case SLOT_MINDMAP:
                    items = content.mindmap;
                    holder = SubjectMindMapViewHolder.class;
                    break;
                case SLOT_QANDA:
                    items = content.qanda;
                    holder = SubjectQandAViewHolder.class;
                    break;
                default:
                    items = content.videos;
                    holder = SubjectVideoViewHolder.class;
                    break;
            }
            RecyclerView rvContent = view.findViewById(R.id.rv_content);
            rvContent.setLayoutManager(new LinearLayoutManager(activity));
            rvContent.setAdapter(new SimpleAdapter(rowLayout, items, activity, holder));
            if (items == null || items.isEmpty()) {
                view.findViewById(R.id.tv_no_results).setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * The statistics tab: the chapter's viewing statistics as a chart or as a list, and its MCQ
     * test statistics when it has MCQs. The statistics screens take the user and chapter as extras.
     */
    private void setUpStatistics(View page) {
        page.findViewById(R.id.tv_stat_chart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(statisticsIntent(ParticularStatisticsActivity.class));
            }
        });
        page.findViewById(R.id.tv_stat_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(statisticsIntent(ParticularStatisticsActivity2.class));
            }
        });
        View mcqStatistics = page.findViewById(R.id.tv_stat_mcq);
        if (contentIds.contains(SLOT_MCQS)) {
            mcqStatistics.setVisibility(View.VISIBLE);
            mcqStatistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ContentActivity.this, MCQStatistics.class)
                            .putExtra("chapterId", chapterId)
                            .putExtra("contentType", "MCQs"));
                }
            });
        }
    }

    /**
     * "contentType" is the name the statistics screens switch on; "Chapters" covers the whole
     * chapter. "contentsPresentList" tells them which kinds the chapter has.
     */
    private Intent statisticsIntent(Class<?> screen) {
        return new Intent(this, screen)
                .putExtra("userId", SharedPrefUtils.getString(this, "userId"))
                .putExtra("token", SharedPrefUtils.getString(this, "token"))
                .putExtra("subjectId", subjectId)
                .putExtra("chapterId", chapterId)
                .putExtra("contentType", "Chapters")
                .putIntegerArrayListExtra("contentsPresentList", contentIds);
    }
}
