/*
 * Lets the user tick one or more of three fixed difficulty levels, then builds a random question
 * set and hands over to AMCQActivity. The tick state lives in ConstantManager.Selected_level
 * rather than in the adapter, so the list rows and the start button read the same list. On start,
 * the chapter, topic and level selections are joined into comma strings and passed to
 * SQLiteDB.getQuestionByIds. Up to 20 of the results are picked at random and stored in
 * ConstantManager.questionmodel, and then this screen finishes.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.Assessment.DataBase.SQLiteDB;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.LevelModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.QuestionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LevelActivity extends BaseActivity {
    ListView listView;
    Button btn_starttest;
    ListCheckBoxAdapter adapter;
    Activity LeveActivity;
    SQLiteDB dbhelper;
    ArrayList<QuestionModel> arrQuestionData;
    HashMap<Integer,QuestionModel> arrQuestionFinal;
    /**
     * Positions into arrQuestionData chosen by Random, in the order the questions will be shown.
     */
    ArrayList<Integer> arrRandomList;
    Toolbar toolbar;
    TextView title;
    LinearLayout toolbarContainer;
    private EClassApplication eClassApplication;

    @Override
    protected void onStart() {
        super.onStart();
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Assessment Level");
    }

    /**
     * Filled in onCreate before initialize runs, because setupToolbar copies it into the title
     * view.
     */
    String TITLE="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initialize(), since setupToolbar reads TITLE into the toolbar title.
        TITLE= getString(R.string.assess_levels);
        setContentView(R.layout.activity_level);
        initialize();
        listView = (ListView) findViewById(R.id.listView);
        List<LevelModel> data = new ArrayList<>();
        // Level ids 1 to 3 are what end up, as strings, in ConstantManager.Selected_level and in
        // the level filter sent to the query.
        data.add(new LevelModel(1,"Level I "," (Easy Level Questions)"));
        data.add(new LevelModel(2,"Level II "," (Moderate Level Questions)"));
        data.add(new LevelModel(3,"Level III "," (Difficult Level Questions)"));

        adapter = new ListCheckBoxAdapter(getApplicationContext(), data);
        listView.setAdapter(adapter);

    }
    protected void initialize() {
        setupToolbar();
        btn_starttest=(Button)findViewById(R.id.btn_starttest);
        btn_starttest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the level selection is required here; empty chapter or topic lists become
                // empty strings through ListToString.
                if(ConstantManager.Selected_level.size()>0)
                {
                    String str_chapterId= ListToString(ConstantManager.Selected_Chapters_Id);
                    String str_topicId= ListToString(ConstantManager.Selected_Topic_Id);
                    String str_level= ListToString(ConstantManager.Selected_level);
                    dbhelper= SQLiteDB.getInstance(LevelActivity.this, ConstantManager.DB_PATH);
                    arrQuestionData=new ArrayList<>();
                    // SUBJECT_ID is held as text and parsed here, so a non-numeric value throws
                    // NumberFormatException.
                    arrQuestionData=dbhelper.getQuestionByIds(str_chapterId,str_topicId,str_level,Integer.parseInt(ConstantManager.SUBJECT_ID));

                    if(arrQuestionData.size()>0&&arrQuestionData!=null) {
                        int totalQuestion=arrQuestionData.size();
                        // Caps a test at 20 questions: 35 results give 20 distinct shuffled
                        // positions, and 7 results give all 7 in shuffled order.
                        if(totalQuestion>=20) {
                            arrRandomList = Random(0,totalQuestion,20);
                        }
                        else
                        {
                            arrRandomList = Random(0,totalQuestion,totalQuestion);
                        }

                        // A fresh map replaces any earlier set; keys 0 to n-1 fix the display
                        // order and each value is the question at the matching random position.
                        ConstantManager.questionmodel=new HashMap<>();
                        for(int i=0;i<arrRandomList.size();i++)
                        {
                            ConstantManager.questionmodel.put(i,arrQuestionData.get(arrRandomList.get(i)));
                        }
                        // Finishing here means going back from the test does not return to this
                        // level screen.
                        startActivity(new Intent(LevelActivity.this,AMCQActivity.class));
                        finish();
                    }
                    else{
                        Toast.makeText(LevelActivity.this,"No data available",Toast.LENGTH_LONG).show();
                    }

                }
                else
                {
                    Toast.makeText(LevelActivity.this,"Please select level",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    public void setupToolbar() {
        title = (TextView) findViewById(R.id.title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarContainer = (LinearLayout) findViewById(R.id.toolbar_container);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    /**
     * Binds each LevelModel to a row with a name, a description and a checkbox whose state is read
     * from and written to ConstantManager.Selected_level.
     */
    public class ListCheckBoxAdapter extends BaseAdapter {

        Context context;
        public List<LevelModel> mleveldata;
        LayoutInflater layoutInflater;

        public ListCheckBoxAdapter(Context context, List<LevelModel> mleveldata) {
            this.context = context;
            this.mleveldata = mleveldata;
            // Uses the enclosing activity's inflater service, not the context passed in.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return mleveldata.size();
        }

        @Override
        public Object getItem(int position) {
            return mleveldata.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Turns the level id into a long through its string form, so rows report ids 1 to 3.
            return Long.parseLong(String.valueOf(mleveldata.get(position).getLevelId()));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Inflates a row only when there is no recycled view; otherwise the ViewHolder stored
            // in the tag saves the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.custom_level, null);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.level);
                viewHolder.tv_info = (TextView) convertView.findViewById(R.id.level_info);
                viewHolder.cb_level = (CheckBox) convertView.findViewById(R.id.cb_level);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_name.setText(mleveldata.get(position).getLevelName());
            viewHolder.tv_info.setText(mleveldata.get(position).getLevelInfo());
            // Recomputed on every bind so that a recycled row does not keep the tick of the row it
            // showed before.
            viewHolder.cb_level.setChecked(ConstantManager.Selected_level.contains(String.valueOf(mleveldata.get(position).getLevelId())));

            // Replaced on every bind so the listener captures the position this view now shows.
            viewHolder.cb_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Boolean Checked = false;
                    String Levelid = String.valueOf(mleveldata.get(position).getLevelId());
                    Checked = ConstantManager.Selected_level.contains(Levelid) ? true : false;
                    if (Checked) {
                        Checked = false;
                        // indexOf returns an int, so this removes by index and takes out the first
                        // matching id.
                        ConstantManager.Selected_level.remove(ConstantManager.Selected_level.indexOf(Levelid));
                        viewHolder.cb_level.setChecked(false);

                    } else {
                        Checked = true;
                        ConstantManager.Selected_level.add(Levelid);
                        viewHolder.cb_level.setChecked(true);

                    }


                }
            });
            return convertView;
        }

        private class ViewHolder {

            TextView tv_name;
            TextView tv_info;
            CheckBox cb_level;
        }
    }
    /**
     * Returns TotalValues distinct integers from StartVal up to but not including EndVal, in
     * random order, by shuffling the whole range and taking a prefix; (0, 5, 3) might give [4, 0,
     * 2]. An empty range gives an empty list, and a TotalValues larger than the range throws
     * IndexOutOfBoundsException, which the caller avoids by never asking for more than
     * totalQuestion.
     */
    private ArrayList<Integer> Random(int StartVal, int EndVal, int TotalValues) {
        ArrayList<Integer> arr = new ArrayList<>();
        ArrayList<Integer> finalarr = new ArrayList<>();

        for (int i = StartVal; i < EndVal; i++) {
            arr.add(new Integer(i));
        }
        java.util.Collections.shuffle(arr);

        if (arr.size() > 0) {
            for (int i = 0; i < TotalValues; i++) {
                finalarr.add(arr.get(i));
            }
        }
        return finalarr;

    }
    /**
     * Joins the items with commas, for example ["1", "3"] gives "1,3"; an empty list gives an
     * empty string.
     */
    public static String ListToString (ArrayList < String > List) {
            String SelectedItems = "";
            if (List.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (String pw : List) {
                    builder.append(pw);
                    builder.append(",");
                }
                // Drops the trailing comma; the list is non-empty here, so the builder holds at
                // least one character.
                SelectedItems = builder.deleteCharAt(builder.length() - 1).toString();
            }
            return SelectedItems;

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow is routed through the same path as the back button.
        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
