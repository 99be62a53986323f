/*
 * Shows the course's subjects from the SQLiteDB at ConstantManager.DB_PATH. A tap on a subject
 * switches the same activity to an expandable list of that subject's chapters and topics. All
 * choice state lives in ConstantManager's static lists: parentItems and childItems are parallel,
 * so index i of childItems holds the topics of chapter i. Check box clicks only change the YES/NO
 * marks on the models. updateChoice must then run to rebuild Selected_Chapters_Id,
 * Selected_Topic_Id and IS_ALL_CHECKED from those marks and redraw. Back from the chapters, or a
 * new subject, throws the choice away.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.Assessment.DataBase.SQLiteDB;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.ChapterModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.SubjectModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.TopicModel;

import java.util.ArrayList;

/**
 * First screens of an MCQ test: the subjects of the course database, then the chapters and topics
 * of the chosen subject. The choice is kept in ConstantManager (SUBJECT_ID, Selected_Chapters_Id,
 * Selected_Topic_Id, IS_ALL_CHECKED) for LevelActivity, which this screen starts next.
 * <p>
 * A chapter chosen whole goes into Selected_Chapters_Id alone; a chapter of which only some topics
 * are chosen goes in with those topics in Selected_Topic_Id.
 */
public class AssessmentSubjects extends BaseActivity {
    /**
     * Mark values stored on chapters, topics and IS_ALL_CHECKED; comparisons use YES.equals, so a
     * null mark counts as not chosen.
     */
    private static final String YES = "YES";
    private static final String NO = "NO";

    private EClassApplication eClassApplication;
    Toolbar toolbar;
    TextView title;
    LinearLayout toolbarContainer;
    LinearLayout lnr_subjects, lnr_chapters;
    RecyclerView rv_subjects;
    TextView tv_no_subjects, tv_no_chapters;
    CheckBox cb_all_chapters;
    ExpandableListView elv_chapters;
    Button btn_next;
    SQLiteDB dbhelper;
    ArrayList<SubjectModel> subjectsArray;
    ChapterAdapter chapterAdapter;
    /**
     * Read from resources in onCreate before initialize uses it. The chapter view replaces the
     * title text, and showSubjects puts this one back.
     */
    String TITLE = "";

    @Override
    protected void onStart() {
        super.onStart();
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Assessment Subjects");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TITLE = getString(R.string.assess_subjects);
        setContentView(R.layout.activity_assessment_subjects);
        // Leaving a running test finishes the screens listed here.
        ConstantManager.arrPreviousActivity.add(this);
        // Each visit starts a new choice.
        ConstantManager.Selected_level.clear();
        // Also empties parentItems and childItems, so chapters left from an earlier visit are not
        // shown. Selected_level is cleared separately because clearChapterChoice leaves it alone.
        clearChapterChoice();

        // initialize must come first: setSubjects and showSubjects use the views it looks up.
        initialize();
        setSubjects();
    }

    @Override
    protected void onDestroy() {
        ConstantManager.arrPreviousActivity.remove(this);
        super.onDestroy();
    }

    protected void initialize() {
        title = (TextView) findViewById(R.id.title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarContainer = (LinearLayout) findViewById(R.id.toolbar_container);
        lnr_subjects = (LinearLayout) findViewById(R.id.as_lnr_subjects);
        lnr_chapters = (LinearLayout) findViewById(R.id.as_lnr_chapters);
        rv_subjects = (RecyclerView) findViewById(R.id.as_rv_subjects);
        tv_no_subjects = (TextView) findViewById(R.id.as_tv_no_subjects);
        tv_no_chapters = (TextView) findViewById(R.id.as_tv_no_chapters);
        cb_all_chapters = (CheckBox) findViewById(R.id.as_cb_all_chapters);
        elv_chapters = (ExpandableListView) findViewById(R.id.as_elv_chapters);
        btn_next = (Button) findViewById(R.id.as_btn_next);

        setSupportActionBar(toolbar);
        // The action bar title is blanked because the text is shown in the separate title view.
        getSupportActionBar().setTitle("");
        title.setText(TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        cb_all_chapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the box's new state to every chapter and all of its topics. updateChoice
                // then sets the box again, to whether every chapter ended up marked.
                String state = cb_all_chapters.isChecked() ? YES : NO;
                for (int i = 0; i < ConstantManager.parentItems.size(); i++) {
                    setChapter(i, state);
                }
                updateChoice();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any chapter id is enough, including one for which only some topics are chosen.
                if (ConstantManager.Selected_Chapters_Id.isEmpty()) {
                    Toast.makeText(AssessmentSubjects.this, getString(R.string.as_select_chapter), Toast.LENGTH_LONG).show();
                } else {
                    startActivity(new Intent(AssessmentSubjects.this, LevelActivity.class));
                }
            }
        });
    }

    public void setSubjects() {
        dbhelper = SQLiteDB.getInstance(this, ConstantManager.DB_PATH);
        subjectsArray = dbhelper.getAllSubject();
        rv_subjects.setLayoutManager(new GridLayoutManager(this, 2));
        rv_subjects.setAdapter(new SubjectAdapter(subjectsArray));
        // With no subjects, the empty grid is still set and the message is shown beside it.
        tv_no_subjects.setVisibility(subjectsArray.isEmpty() ? View.VISIBLE : View.GONE);
        showSubjects();
    }

    private void showSubjects() {
        lnr_chapters.setVisibility(View.GONE);
        lnr_subjects.setVisibility(View.VISIBLE);
        title.setText(TITLE);
    }

    /**
     * Loads the chapters and topics of the subject and shows them with nothing chosen.
     */
    private void showChapters(SubjectModel subject) {
        // The id is kept as text for LevelActivity, while getChapterList below takes it as
        // returned.
        ConstantManager.SUBJECT_ID = subject.getSubjectId().toString();
        // Clearing first stops the chapters of a previously opened subject from piling up in the
        // shared lists.
        clearChapterChoice();

        dbhelper = SQLiteDB.getInstance(this, ConstantManager.DB_PATH);
        ArrayList<ChapterModel> chapters = dbhelper.getChapterList(subject.getSubjectId());
        for (ChapterModel chapter : chapters) {
            // Chapters start unchosen; topic marks are kept as getmTopicList returns them.
            chapter.setChapterChecked(NO);
            ConstantManager.parentItems.add(chapter);
            // A new list holding the same topic objects, appended at the same index as its
            // chapter, so setting a mark through childItems also changes the chapter's own topic.
            ConstantManager.childItems.add(new ArrayList<>(chapter.getmTopicList()));
        }

        // A fresh adapter per subject; it reads the shared lists directly and holds no data of its
        // own.
        chapterAdapter = new ChapterAdapter();
        elv_chapters.setAdapter(chapterAdapter);
        cb_all_chapters.setChecked(false);
        // When the subject has no chapters, the list and the select-all box are hidden and only
        // the message shows.
        boolean none = chapters.isEmpty();
        tv_no_chapters.setVisibility(none ? View.VISIBLE : View.GONE);
        elv_chapters.setVisibility(none ? View.GONE : View.VISIBLE);
        cb_all_chapters.setVisibility(none ? View.GONE : View.VISIBLE);

        lnr_subjects.setVisibility(View.GONE);
        lnr_chapters.setVisibility(View.VISIBLE);
        title.setText(displayName(subject.getSubjectDisplayName(), subject.getSubjectName()));
    }

    private void clearChapterChoice() {
        ConstantManager.Selected_Chapters_Id.clear();
        ConstantManager.Selected_Topic_Id.clear();
        ConstantManager.IS_ALL_CHECKED = NO;
        ConstantManager.parentItems.clear();
        ConstantManager.childItems.clear();
    }

    /**
     * Marks a chapter and all of its topics chosen (YES) or not (NO).
     */
    private void setChapter(int groupPosition, String state) {
        // Changes marks only; each caller follows with updateChoice to refresh the id lists and
        // the view.
        ConstantManager.parentItems.get(groupPosition).setChapterChecked(state);
        for (TopicModel topic : ConstantManager.childItems.get(groupPosition)) {
            topic.setTopicChecked(state);
        }
    }

    /**
     * Rebuilds the chosen chapter and topic ids from the marks on the chapters and topics, and
     * redraws the list.
     */
    private void updateChoice() {
        ConstantManager.Selected_Chapters_Id.clear();
        ConstantManager.Selected_Topic_Id.clear();
        // Starts true only when there is at least one chapter, and any chapter not marked YES
        // turns it false. Example: chapter A marked YES, and chapter B marked NO with topic t1 YES
        // and t2 NO. The result is Selected_Chapters_Id = [A, B], Selected_Topic_Id = [t1] and
        // IS_ALL_CHECKED = NO.
        boolean all = !ConstantManager.parentItems.isEmpty();
        for (int i = 0; i < ConstantManager.parentItems.size(); i++) {
            ChapterModel chapter = ConstantManager.parentItems.get(i);
            if (YES.equals(chapter.getChapterChecked())) {
                ConstantManager.Selected_Chapters_Id.add(chapter.getChapterId());
                // A chapter chosen whole adds none of its topic ids.
                continue;
            }
            all = false;
            boolean added = false;
            for (TopicModel topic : ConstantManager.childItems.get(i)) {
                if (YES.equals(topic.getTopicChecked())) {
                    // The chapter id goes in once, however many of its topics are chosen; a
                    // chapter with no chosen topics is left out entirely.
                    if (!added) {
                        ConstantManager.Selected_Chapters_Id.add(chapter.getChapterId());
                        added = true;
                    }
                    // Topic ids are stored as strings, while chapter ids go in as getChapterId
                    // returns them.
                    ConstantManager.Selected_Topic_Id.add(String.valueOf(topic.getTopicId()));
                }
            }
        }
        ConstantManager.IS_ALL_CHECKED = all ? YES : NO;
        // Keeps the select-all box in step with single chapter and topic clicks.
        cb_all_chapters.setChecked(all);
        chapterAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty display name falls back to the plain name.
     */
    private static String displayName(String displayName, String name) {
        return TextUtils.isEmpty(displayName) ? name : displayName;
    }

    @Override
    public void onBackPressed() {
        // From the chapter list, Back returns to the subjects.
        if (lnr_chapters.getVisibility() == View.VISIBLE) {
            // Returning to the subjects drops the partial choice, so Next cannot later see
            // chapters of a subject no longer shown.
            clearChapterChoice();
            showSubjects();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow goes through onBackPressed, so from the chapter list it also returns
        // to the subjects first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subject tiles: the display name and the icon of the subject (a PNG data URI), or the
     * placeholder when it has none.
     */
    public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.MyViewHolder> {
        private final ArrayList<SubjectModel> mSubjectData;

        public SubjectAdapter(ArrayList<SubjectModel> mSubjectData) {
            this.mSubjectData = mSubjectData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            SubjectModel subject = mSubjectData.get(position);
            holder.textView.setText(displayName(subject.getSubjectDisplayName(), subject.getSubjectName()));
            Bitmap icon = getIconBitmap(subject.getSubjectIcon());
            if (icon == null) {
                holder.imageView.setImageResource(R.drawable.no_item);
            } else {
                holder.imageView.setImageBitmap(icon);
            }
        }

        /**
         * Returns null for an empty value, for text that is not valid Base64
         * (IllegalArgumentException), or when decodeByteArray cannot read the bytes as an image;
         * each of these shows the placeholder. Only the exact PNG data-URI prefix is stripped.
         */
        private Bitmap getIconBitmap(String iconData) {
            if (TextUtils.isEmpty(iconData)) {
                return null;
            }
            try {
                byte[] bytes = Base64.decode(iconData.replace("data:image/png;base64,", ""), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        @Override
        public int getItemCount() {
            return mSubjectData.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView imageView;

            public MyViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text);
                imageView = (ImageView) itemView.findViewById(R.id.img);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION occurs while the list is being laid out again, and such a
                        // click is ignored.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            showChapters(mSubjectData.get(position));
                        }
                    }
                });
            }
        }
    }

    /**
     * Chapters (ConstantManager.parentItems) with their topics (ConstantManager.childItems at the
     * same index), each with a check box.
     */
    public class ChapterAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return ConstantManager.parentItems.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return ConstantManager.childItems.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return ConstantManager.parentItems.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return ConstantManager.childItems.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are bare positions and hasStableIds is false, so the list view does not rely on
            // them across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assess_chapter, parent, false);
            }
            ChapterModel chapter = ConstantManager.parentItems.get(groupPosition);
            TextView name = (TextView) convertView.findViewById(R.id.as_tv_chapter_name);
            final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.as_cb_chapter);
            name.setText(displayName(chapter.getChapterDisplayName(), chapter.getChapterName()));
            // setChecked does not fire the click listener, so binding does not alter the marks.
            // The listener is replaced on each bind, so a recycled row always acts on its current
            // groupPosition.
            checkBox.setChecked(YES.equals(chapter.getChapterChecked()));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChapter(groupPosition, checkBox.isChecked() ? YES : NO);
                    updateChoice();
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assess_topic, parent, false);
            }
            TopicModel topic = ConstantManager.childItems.get(groupPosition).get(childPosition);
            TextView name = (TextView) convertView.findViewById(R.id.as_tv_topic_name);
            final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.as_cb_topic);
            name.setText(displayName(topic.getTopicDisplayName(), topic.getTopicName()));
            checkBox.setChecked(YES.equals(topic.getTopicChecked()));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked topic's mark is set first, and the chapter's mark is then
                    // derived from all of its topics.
                    ConstantManager.childItems.get(groupPosition).get(childPosition).setTopicChecked(checkBox.isChecked() ? YES : NO);
                    // The chapter counts as chosen whole once every one of its topics is chosen.
                    boolean allTopics = true;
                    for (TopicModel t : ConstantManager.childItems.get(groupPosition)) {
                        allTopics &= YES.equals(t.getTopicChecked());
                    }
                    // Unticking any topic of a whole chapter drops the chapter to NO. updateChoice
                    // then lists the chapter together with its remaining chosen topics. Example:
                    // with topics t1 and t2 both ticked, the chapter is YES and adds no topic ids;
                    // unticking t2 gives the chapter id plus [t1].
                    ConstantManager.parentItems.get(groupPosition).setChapterChecked(allTopics ? YES : NO);
                    updateChoice();
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
