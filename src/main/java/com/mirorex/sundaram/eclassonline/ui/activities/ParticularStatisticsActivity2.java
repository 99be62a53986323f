/*
 * Shows a chapter's statistics for one content type in a list, with a spinner that picks which
 * statistics view the list's adapter renders. onCreate reads the intent, builds the spinner labels
 * from the content ids it was given, maps the content type name to a numeric id, and starts the
 * first load. setupData fetches the chapter statistics over Retrofit while a progress dialog
 * shows. On success it fills the RecyclerView; on "error", "noresult", a null body or a failure it
 * reveals a panel that retries the load when tapped. Picking a different spinner entry stores its
 * label in statistics_data and reloads, and onDestroy cancels the latest request and closes the
 * dialog it still holds.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.data.Entry;
import com.google.api.client.util.Joiner;
import com.google.common.base.Splitter;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.ChapterStatisticsModel;
import com.mirorex.sundaram.eclassonline.model.ParticularStatisticsModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.MultipleViewsAdapter;
import com.mirorex.sundaram.eclassonline.ui.adapters.ParticularStatAdapter;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ParticularStatisticsActivity2 extends BaseActivity {

    private static final String TAG = "ParticularStatisticsActivity";

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;

    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.no_results)
    LinearLayout noResults;

    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;

    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.error)
    LinearLayout error;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    private Typeface urdu;
    private EClassApplication eClassApplication;
    private WebService webService;
    private int totalNoOfTimeSeen = 0;


    RecyclerView.LayoutManager layoutManager;

    @BindView(R.id.recycler_statistics_list)
    RecyclerView statistics_list;

    @BindView(R.id.statistics_selection)
    Spinner statistics_selection;

    /**
     * Static, so it is shared by every instance of this activity; it holds the spinner position
     * the shown data was loaded for and is compared in onItemSelected to decide whether to reload.
     */
    public static int selectedSpinnerPosition;

    /**
     * Content ids from the "contentsPresentList" extra; getSpinnerData turns them into the spinner
     * labels.
     */
    private ArrayList<Integer> dummyIds;

    List<ParticularStatisticsModel> particularStatisticsModelList;

    ParticularStatAdapter statAdapter;
    MultipleViewsAdapter multipleViewsAdapter;
    /**
     * Content type names matched against the "contentType" extra in onCreate.
     */
    private final String Videos = "Videos",Chapters="Chapters",MCQs="MCQs",Concepts="Concepts",Mindmap="Mindmap",QandA="QandA";
    /**
     * Numeric id set from the content type name in onCreate and returned by contentType().
     */
    private int contentTypeId;
    /**
     * The latest request and progress dialog, kept so onDestroy can cancel and close them; each
     * setupData call replaces both.
     */
    private Call<ChapterStatisticsModel> statisticsCall;
    private ProgressDialog statisticsDialog;

    @Override
    protected void onDestroy() {
        if (statisticsCall != null) {
            statisticsCall.cancel();
        }
        if (statisticsDialog != null && statisticsDialog.isShowing()) {
            statisticsDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so trackScreen is called again each time the activity comes back to
        // the foreground.
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Statistics specific screen");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String currentLanguage = SharedPrefUtils.getString(this, "selectedLanguage");
        // Runs before setContentView, so the layout is inflated after any language change.
        if (currentLanguage.equals("hi")) {
            UIUtils.changeLanguage(this, "hi");
        }

        setContentView(R.layout.activity_particular_stasticstics2);
        urdu = Typeface.createFromAsset(getAssets(), "fonts/urdu.TTF");

        dummyIds = getIntent().getIntegerArrayListExtra("contentsPresentList");

        // Must run before setupToolbar and the spinner setup, which use the bound views.
        ButterKnife.bind(ParticularStatisticsActivity2.this);
        setupToolbar();

        String contentType = getIntent().getStringExtra("contentType");

        // Example: ids [0, 1, 3] give ["Content Statistics", "MindMap Statistics"], because 1 has
        // no label and is dropped.
        statistics_data_list=getSpinnerData(dummyIds);

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, statistics_data_list); //selected item will look like a spinner set from XML
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statistics_selection.setAdapter(spinnerArrayAdapter);


        final int selectedItem = spinnerArrayAdapter.getPosition("Content Statistics");

        // "Content Statistics" is the default entry when it exists, and the first load is for the
        // entry the spinner shows.
        if (selectedItem != -1)
            statistics_selection.setSelection(selectedItem);

        // The -1 check keeps get() from being called with an invalid index when the label list is
        // empty.
        selectedSpinnerPosition = statistics_selection.getSelectedItemPosition();
        if (selectedSpinnerPosition != -1)
            statistics_data = statistics_data_list.get(selectedSpinnerPosition);

        Log.d("selectedPOs1","::"+statistics_selection.getSelectedItemPosition());


        // Maps the name to its id, e.g. "Mindmap" gives 4 and "Videos" gives 7; a name outside the
        // six cases leaves contentTypeId at 0.
        switch (contentType) {
            case Videos:
                contentTypeId = 7;
                break;

            case Mindmap:
                contentTypeId = 4;
                break;

            case QandA:
                contentTypeId = 5;
                break;

            case Concepts:
                contentTypeId = 3;
                break;

            case Chapters:
                contentTypeId = 1;

                break;

            case MCQs:
                contentTypeId = 2;
                break;

        }
        // Runs after contentTypeId and statistics_data are set, so the first load and its adapter
        // see both.
        setupData();
    }


    private void setupToolbar() {
        // The title is shown in the separate title view, so the action bar's own title is cleared.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(getIntent().getStringExtra("contentType"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public Typeface urduFont() {
        return urdu;
    }

    public Integer contentType() {
        return contentTypeId;
    }


    /**
     * entries and labels are replaced with empty lists at the start of every setupData call.
     */
    private int[] pieChartColors;
    List<Entry> entries;
    List<String> labels;

    /**
     * Loads statistics for the intent's chapter id and shows them. It is re-entered from the
     * spinner and from every retry panel; each call first hides all three panels, so only the
     * latest outcome is visible, and opens a new progress dialog that its own callback dismisses.
     */
    private void setupData() {
        ProgressDialog progressDialog = UIUtils.createProgressDialog(ParticularStatisticsActivity2.this, false);
        progressDialog.show();
        // Stored so onDestroy can close it if the activity ends before a reply arrives.
        statisticsDialog = progressDialog;
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);

        String userId = getIntent().getStringExtra("userId");
        String token = getIntent().getStringExtra("token");
        String subjectId = getIntent().getStringExtra("subjectId");
        final String chapterId = getIntent().getStringExtra("chapterId");

        Log.d("setupData: params", userId + " " + subjectId + " " + contentTypeId);
        Log.d("setupData: ", String.valueOf(contentTypeId));

        entries = new ArrayList<>();
        labels = new ArrayList<>();

        Log.d("ApiDetail:", userId + "::" + chapterId);

            // Overwrites the previous call, so onDestroy only cancels the most recent one.
            statisticsCall = getWebService().getChapterStatisticsV3(userId, token, chapterId);
            statisticsCall.enqueue(new Callback<ChapterStatisticsModel>() {
                @Override
                public void onResponse(Call<ChapterStatisticsModel> call, Response<ChapterStatisticsModel> response) {
                    // Dismissed on every response, before the body is checked.
                    progressDialog.dismiss();
                    final ChapterStatisticsModel chapterStatisticsModel = response.body();
                    // Retrofit leaves body() null for a non-2xx reply, and that case is shown the
                    // same way as no connection.
                    if (chapterStatisticsModel != null) {
                        // A status other than these three shows nothing beyond closing the dialog.
                        switch (chapterStatisticsModel.getStatus()) {
                            case "success":

                                // statistics_data holds the label the spinner shows, or "" when
                                // it has none.
                                statAdapter = new ParticularStatAdapter(getApplicationContext(), chapterStatisticsModel.response,statistics_data);
                                // A new adapter and layout manager are set on each successful
                                // load, replacing the previous list.
                                statistics_list.setHasFixedSize(true);
                                statistics_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                statistics_list.setAdapter(statAdapter);
                                Log.d("TAG-stats", "onResponse: " + Arrays.toString(new ArrayList[]{statistics_data_list}));
                                Log.d("selectedPOs2","::"+statistics_selection.getSelectedItemPosition());

                                // Registered only after a successful load, and again on each one.
                                // The position check skips a reload when the reported position is
                                // the one already loaded.
                                statistics_selection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        // Updated before setupData so the reload's adapter is
                                        // built with the newly picked label.
                                        statistics_data = statistics_data_list.get(position).toString();

                                        if(selectedSpinnerPosition!=position){
                                            setupData();
                                        }
                                        // Set after the comparison; setting it first would make
                                        // every pick look unchanged, and no reload would happen.
                                        selectedSpinnerPosition=position;

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                                Log.d("TAG-stats", "dummy_id's"+String.valueOf(dummyIds));

                                break;

                            case "error":
                                error.setVisibility(View.VISIBLE);

                                // Tapping the panel retries the whole load.
                                error.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setupData();
                                    }
                                });
                                break;


                            case "noresult":
                                noResults.setVisibility(View.VISIBLE);

                                noResults.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setupData();
                                    }
                                });
                                break;
                        }
                    } else {
                        // Shown for a null body here and for any failure in onFailure, both with
                        // the same tap-to-retry.
                        noInternet.setVisibility(View.VISIBLE);
                        noInternet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setupData();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ChapterStatisticsModel> call, Throwable t) {
                    progressDialog.dismiss();

                    // Every failure of the call lands here and shows the same retry panel as a
                    // null body.
                    noInternet.setVisibility(View.VISIBLE);
                    noInternet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setupData();
                        }
                    });
                }
            });
    }

    /**
     * Spinner labels from getSpinnerData; their positions match the spinner's positions.
     */
    ArrayList<String> statistics_data_list =new ArrayList<>();
    /**
     * Label of the selected entry, passed to ParticularStatAdapter; stays "" until a selection
     * exists.
     */
    String statistics_data="";

    // Turns content ids into spinner labels, dropping ids that have no statistics view
    private ArrayList<String> getSpinnerData(ArrayList<Integer>dummyId){
        ArrayList<String> array = new ArrayList<>();

        array = getStringArray(dummyId);

        // Edits the string copy in place: each id's own string is found by indexOf, so with
        // duplicate ids each pass hits the next copy still unlabelled. Example: [3, 3] gives two
        // "MindMap Statistics" entries, while [1, 1] removes both "1"s.
        for(int i=0;i<dummyId.size();i++){

            // Only ids 0, 2, 3, 4 and 5 are kept; & evaluates every comparison but gives the same
            // result as && here.
            if(dummyId.get(i)!=0 & dummyId.get(i)!=2 & dummyId.get(i)!=3 & dummyId.get(i)!=4 & dummyId.get(i)!=5){
                Log.d("Delete_data_from_array",dummyId.get(i).toString());
                array.remove(array.indexOf(dummyId.get(i).toString()));
            }
            else{
                switch (dummyId.get(i)){

                    case 0:
                        array.set(array.indexOf("0"),"Content Statistics");
                        break;

                    case 2:
                        array.set(array.indexOf("2"),"Concept Statistics");
                        break;
                    case 3:
                        array.set(array.indexOf("3"),"MindMap Statistics");
                        break;

                    case 4:
                        array.set(array.indexOf("4"),"QandA Statistics");
                        break;

                    case 5:
                        array.set(array.indexOf("5"),"Video Statistics");
                        break;
                }
            }
        }

        return array;
    }

    /**
     * Splits on commas, trims each piece and drops empty ones, then rejoins with commas: " a, ,b,"
     * becomes "a,b".
     */
    public String removeUnwantedComma(String text){
        final Splitter splitter = Splitter.on(',').omitEmptyStrings().trimResults();
        return Joiner.on(',').join(splitter.split(text));
    }


     /**
      * Converts each id with String.valueOf, keeping order and duplicates; the catch only logs and
      * skips that entry.
      */
     private ArrayList<String> getStringArray(ArrayList<Integer>arr){
        ArrayList<String> str = new ArrayList<>();

        for (int number: arr) {
            try{
                str.add(String.valueOf(number));
            }
            catch (Exception e){
                Log.w("StringFormat","Parsing failed! " + number + " can not be an String");
            }
        }
        return str;
    }





    /**
     * Builds the Retrofit client once, with a logging interceptor and Gson conversion against
     * WebService.BASE_URL_V2, and reuses it for every later load.
     */
    private WebService getWebService() {
        if (webService == null) {
            final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL_V2)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

    /**
     * Damped oscillation easing: f(t) = 1 - e^(-t/amplitude) * cos(frequency * t), which starts at
     * 0, swings around 1 and settles at 1 as the exponential decays. With amplitude 1 and
     * frequency 10, t = 0 gives 0 and t = 1 gives about 1 - 0.368 * (-0.839) ≈ 1.31.
     */
    class MyBounceInterpolator implements Interpolator{
        double mAmplitude = 1;
        double mFrequency = 10;

        /**
         * The constructor always overwrites the field defaults of 1 and 10.
         */
        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        @Override
        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }

}
