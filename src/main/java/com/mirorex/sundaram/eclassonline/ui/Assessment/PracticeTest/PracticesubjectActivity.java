/*
 * Shows a two-column grid of subjects read from the local SQLite database and starts a subject's
 * practice file list when it is tapped. A tap stores the subject id in the static
 * ConstantManager.SUBJECT_ID, then LoadData chains two requests. The first, getJsonFilePath, uses
 * COURSEID, SUBJECT_ID and ASSESSMENT_TYPE to get a folder name and a file path. The second,
 * getPdfDetails, uses that path to fetch the file list. A non-empty list opens PracticepdfActivity
 * with the subject id, subject name, path and folder name as extras. Empty or failed replies show
 * an alert or the error panel, and when the device is offline the no_internet panel offers a
 * retry.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.PracticeTest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.Assessment.ConstantManager;
import com.mirorex.sundaram.eclassonline.ui.Assessment.DataBase.SQLiteDB;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.JsonFilePathModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.PdfArrayModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.PdfObjectModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.SubjectModel;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PracticesubjectActivity extends BaseActivity {
    /**
     * Intent extra keys. PracticepdfActivity reads SUBJECT_NAME for its title, and the value of
     * PDFURL, "url", matches the key it reads.
     */
    public static final String SUBJECT_NAME = "subject_name";
    public static final String SUBJECT_ID = "subject_id";
    public static final String PDFURL = "url";

    private SQLiteDB dbhelper;

    LinearLayout no_internet;
    LinearLayout toolbarContainer, error;


    private RecyclerView    rvSubjects;
    private GridView grdSubjects;

    private String TITLE;
    private EClassApplication eClassApplication;


    private ArrayList<SubjectModel> subjectsArray;
    private WebService      webService;
    Toolbar toolbar;
    TextView title;
    int subjectid = 0;
    /**
     * URL and foldername hold values from the first response and are forwarded as extras to the
     * next screen.
     */
    String URL = "";
    String CourseCode = "";
    String foldername = "";

    ArrayList<PdfArrayModel> arr_listing;



    @Override
    protected void onStart() {
        super.onStart();
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Assessment Subjects");
    }
    SubjectAdapter subjectAdapter;
    SQLiteDB dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TITLE must be set before initiallized, because setupToolbar writes it into the title
        // view.
        TITLE = getString(R.string.assess_subjects);
        setContentView(R.layout.activity_practicesubject);

        initiallized();

        // Retry tap: if the network is back, initiallized runs again to rebuild the toolbar and
        // reload subjects from the database, and then the grid is shown. Otherwise the panel stays
        // visible.
        no_internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UIUtils.isNetworkAvailable(PracticesubjectActivity.this)){
                    initiallized();
                    no_internet.setVisibility(View.GONE);
                    rvSubjects.setVisibility(View.VISIBLE);
                }else
                    no_internet.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Runs from onCreate and from the retry tap. It opens the database helper before setSubjects,
     * because setSubjects reads subjects through dbhelper.
     */
    protected void initiallized() {
        title = (TextView) findViewById(R.id.title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarContainer = (LinearLayout) findViewById(R.id.toolbar_container);
        no_internet = (LinearLayout) findViewById(R.id.no_internet);
        error = (LinearLayout) findViewById(R.id.error);

        dbhelper = SQLiteDB.getInstance(this, ConstantManager.DB_PATH);

        setupToolbar();

        setSubjects();


    }

    public void setupToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }
    /**
     * The subjects are bound to rvSubjects with a two-column GridLayoutManager, and the list comes
     * from dbhelper.getAllSubject.
     */
    public void setSubjects() {

        grdSubjects = (GridView) findViewById(R.id.grdSubjects);
        rvSubjects = (RecyclerView) findViewById(R.id.rv_test_subjects);
        subjectsArray = dbhelper.getAllSubject();
        subjectAdapter = new SubjectAdapter(subjectsArray);
        rvSubjects.setLayoutManager(new GridLayoutManager(this, 2));
        rvSubjects.setAdapter(subjectAdapter);

    }
    /**
     * Does nothing when the device is offline. The second request starts only inside the first
     * one's success callback, so the folder name and path are known before the file list is
     * fetched.
     */
    private void LoadData(final String Subjectname) {


        arr_listing = new ArrayList<>();

        if (UIUtils.isNetworkAvailable(PracticesubjectActivity.this)) {
            // All three query values come from static ConstantManager fields, and SUBJECT_ID was
            // set by the row click just before this call.
            getWebService()
                    .getJsonFilePath(ConstantManager.COURSEID, ConstantManager.SUBJECT_ID, ConstantManager.ASSESSMENT_TYPE)
                    .enqueue(new Callback<JsonFilePathModel>() {

                        @Override
                        public void onResponse(Call<JsonFilePathModel> call, Response<JsonFilePathModel> response) {
                            if (response.body() != null && response.isSuccessful()) {
                                Log.e("onResponse", response.body().toString());

                                // foldername is replaced only by a non-null, non-empty folder
                                // name, so otherwise it keeps its current value.
                                if(response.body().folderName!=null && !response.body().folderName.equals(""))
                                        foldername=response.body().folderName;

                                // filePath becomes the address for the second request and also the
                                // "url" extra that PracticepdfActivity uses to fetch the list
                                // again.
                                URL = response.body().filePath;
                                getWebService()
                                        .getPdfDetails(URL)
                                        .enqueue(new Callback<PdfObjectModel>() {
                                            @Override
                                            public void onResponse(Call<PdfObjectModel> call, Response<PdfObjectModel> response) {
                                                // This step checks only for a null body and does not
                                                // check isSuccessful, so any response with a parsed
                                                // body is processed.
                                                if (response.body() != null) {
                                                    Log.e("onResponse", response.body().toString());
                                                    PdfObjectModel mpdfObjectModel =new PdfObjectModel();
                                                    mpdfObjectModel=response.body();
                                                    arr_listing=mpdfObjectModel.getFileDetails();


                                                    // A non-empty file list opens the next screen, and
                                                    // an empty one shows an alert and keeps the user on
                                                    // the grid.
                                                    if(arr_listing.size()>0)
                                                    {
                                                        Intent i = new Intent(PracticesubjectActivity.this,PracticepdfActivity.class);
                                                        i.putExtra(SUBJECT_ID, ConstantManager.SUBJECT_ID);
                                                        i.putExtra(SUBJECT_NAME, Subjectname);
                                                        i.putExtra(PDFURL,URL);
                                                        i.putExtra("folderName",foldername);
                                                        startActivity(i);
                                                    } else{
                                                        showAlert(PracticesubjectActivity.this,"Info","No Data Available!!");
                                                    }

                                                }else{
                                                    showAlert(PracticesubjectActivity.this,"Info","No Data Available!!");
                                                }
                                            }
                                            // Unlike a failure of the first request, which shows
                                            // an alert, this failure hides the grid and shows the
                                            // error panel.
                                            @Override
                                            public void onFailure(Call<PdfObjectModel> call, Throwable t) {
                                                Log.e("onFailure", String.valueOf(t.getMessage()));
                                                error.setVisibility(View.VISIBLE);
                                                rvSubjects.setVisibility(View.GONE);
                            }

                    });
                            }else  {
                                showAlert(PracticesubjectActivity.this,"Info","No Data Available!!!");
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonFilePathModel> call, Throwable t) {
                            Log.e("onFailure", String.valueOf(t.getMessage()));
                            showAlert(PracticesubjectActivity.this,"Info","No Data Available!!!");
                        }
                    });

        }
    }

    /**
     * Info dialog whose "Ok" button has no listener, so pressing it only dismisses the dialog.
     */
    public void showAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.MyViewHolder> {
        /**
         * Adapter position of the highlighted subject, where -1 means no subject is selected yet.
         */
        private int selectedPos = -1;
        private ArrayList<SubjectModel> mSubjectData;

        public SubjectAdapter(ArrayList<SubjectModel> mSubjectData) {
            this.mSubjectData = mSubjectData;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
            final MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Sets or clears the selected state on every bind, so a recycled view never keeps the
            // highlight of another subject.
            holder.itemView.setSelected(this.selectedPos == position);
            holder.textView.setText(mSubjectData.get(position).getSubjectDisplayName());
            String Subjecticon = mSubjectData.get(position).getSubjectIcon();
            // A null or empty icon string, or one that fails to decode, falls back to the no_item
            // drawable.
            if ((Subjecticon == null || Subjecticon.equals(""))) {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.no_item));
            } else {
                Bitmap iconBitmap = getIconBitmap(mSubjectData.get(position).getSubjectIcon());
                if (iconBitmap == null) {
                    holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.no_item));
                } else {
                    holder.imageView.setImageBitmap(iconBitmap);
                }
            }
        }
        private Bitmap getIconBitmap(String iconData) {
            try {
                // Strip the data-URI prefix before decoding the Base64 payload
                iconData = iconData.replace("data:image/png;base64,", "");
                // Base64.decode throws IllegalArgumentException on malformed input, which the
                // catch turns into null. BitmapFactory.decodeByteArray returns null for bytes it
                // cannot read as an image.
                byte[] bytes = Base64.decode(iconData, android.util.Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                return bitmap;
            } catch (Exception e) {
                Log.e("getIconBitmap", String.valueOf(e.getMessage()));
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

            public MyViewHolder(final View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text);
                imageView = (ImageView) itemView.findViewById(R.id.img);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Redraws the old selection, moves selectedPos, then redraws the new row.
                        // Both calls are needed so the old highlight clears and the new one
                        // appears.
                        notifyItemChanged(selectedPos);
                        selectedPos = getAdapterPosition();
                        // The static SUBJECT_ID is written before LoadData, because the first
                        // request reads it from ConstantManager rather than from a parameter.
                        ConstantManager.SUBJECT_ID = mSubjectData.get(getAdapterPosition()).getSubjectId().toString();
                        String Subjectname = mSubjectData.get(getAdapterPosition()).getSubjectDisplayName().toString();
                        notifyItemChanged(selectedPos);
                        // When the device is offline the grid is hidden and the no_internet panel
                        // is shown, and tapping that panel retries.
                        if (UIUtils.isNetworkAvailable(PracticesubjectActivity.this)){

                            LoadData(Subjectname);
                        }else {
                            no_internet.setVisibility(View.VISIBLE);
                            rvSubjects.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }
    /**
     * Builds the client on the first call and caches it, so both chained requests share the
     * logging interceptor, the BASE_URL_ASSESS base and Gson conversion.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL_ASSESS)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            webService = retrofit.create(WebService.class);
        }
        return webService;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * The toolbar's up arrow is sent through onBackPressed, so it behaves exactly like the back
     * key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
