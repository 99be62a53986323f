/*
 * Shows the practice-test files of one subject and opens the chosen file in Webpdfview. onCreate
 * finds the views and sets up the toolbar before LoadData, because the request callbacks write to
 * rv_pdfdata and tv_nodata. LoadData reads the "url" and "folderName" extras and fetches the file
 * list through a Retrofit service that is built once and cached. A non-empty list is handed to the
 * inner PDFAdapter. Each row's buttons join baseurl, the optional folder name and the file's
 * relative path into one address, or show an alert when that path is empty.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.PracticeTest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.Assessment.ConstantManager;
import com.mirorex.sundaram.eclassonline.ui.Assessment.DataBase.SQLiteDB;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.PdfArrayModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.PdfObjectModel;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PracticepdfActivity extends BaseActivity {

    RecyclerView rv_pdfdata;
    PDFAdapter mPDFAdapter;
    ArrayList<PdfArrayModel> arr_listing;
    /**
     * URL and foldername are filled from intent extras in LoadData, and foldername is read later
     * by every row's click handlers.
     */
    String TITLE = "", URL = "",CourseCode = "",foldername = "";

    SQLiteDB dbhelper;

    Toolbar toolbar;
    TextView title, tv_nodata;
    LinearLayout toolbarContainer;

    private EClassApplication eClassApplication;
    private WebService      webService;

    @Override
    protected void onStart() {
        super.onStart();
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Assessment Level");
    }
    /**
     * Prefix that the click handlers put in front of each relative file path; it is computed once
     * per activity instance through WebService.onServer.
     */
    public String baseurl = WebService.onServer("http://learning-portal.example");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practicepdf);

        // Must run before LoadData, since the asynchronous callbacks use rv_pdfdata and tv_nodata,
        // which are looked up here.
        initiallized();

        LoadData();
    }

    private void LoadData() {

        arr_listing=new ArrayList<>();

        // Keys match the extras that PracticesubjectActivity puts; a missing extra leaves the
        // field null.
        foldername = getIntent().getStringExtra("folderName");
        URL = getIntent().getStringExtra("url");

        // enqueue returns at once, and on Android Retrofit delivers onResponse and onFailure on
        // the main thread, so the callbacks can touch views directly.
        getWebService()
                .getPdfDetails(URL)
                .enqueue(new Callback<PdfObjectModel>() {
                    @Override
                    public void onResponse(Call<PdfObjectModel> call, Response<PdfObjectModel> response) {
                        // A non-2xx response changes nothing on screen, so the list shows neither
                        // rows nor the no-data text.
                        if (response.isSuccessful()) {
                            Log.e("onResponse", response.body().toString());
                            PdfObjectModel mpdfObjectModel =new PdfObjectModel();
                            mpdfObjectModel=response.body();
                            // Replaces the empty list created above with the server's list, and
                            // the adapter below is given this same list object.
                            arr_listing=mpdfObjectModel.getFileDetails();

                            // An empty file list hides the RecyclerView and shows the no-data text
                            // in its place.
                            if(arr_listing.size()>0)
                            {
                                rv_pdfdata.setLayoutManager(new LinearLayoutManager(PracticepdfActivity.this, LinearLayoutManager.VERTICAL, false));
                                mPDFAdapter = new PDFAdapter(PracticepdfActivity.this, arr_listing);
                                rv_pdfdata.setAdapter(mPDFAdapter);

                            } else{
                                rv_pdfdata.setVisibility(View.INVISIBLE);
                                tv_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // A network or conversion failure leads to the same no-data view as an empty
                    // list.
                    @Override
                    public void onFailure(Call<PdfObjectModel> call, Throwable t) {
                        Log.e("onFailure", "Request failed", t);
                        rv_pdfdata.setVisibility(View.INVISIBLE);
                        tv_nodata.setVisibility(View.VISIBLE);

                    }
                });

    }
    /**
     * Builds the client on the first call and reuses it afterwards, so every request shares the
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
    public void initiallized() {

        rv_pdfdata = findViewById(R.id.rv_pdfdata);
        tv_nodata = findViewById(R.id.tv_nodata);

        setupToolbar();

    }
    public void setupToolbar() {
        title = (TextView) findViewById(R.id.title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarContainer = (LinearLayout) findViewById(R.id.toolbar_container);

        // The subject name comes from the extra that PracticesubjectActivity stores under
        // SUBJECT_NAME.
        String TITLE = getIntent().getStringExtra(PracticesubjectActivity.SUBJECT_NAME);

        setSupportActionBar(toolbar);
        // The action bar title is blanked so that only the custom title TextView shows the subject
        // name.
        getSupportActionBar().setTitle("");
        title.setText(TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    /**
     * Passes the full file address as "link" and the display name as "title" to Webpdfview.
     */
    private void openLinks(String url, String FileName) {
        Intent i = new Intent(PracticepdfActivity.this, Webpdfview.class);
        i.putExtra("link", url);
        i.putExtra("title", FileName);
        startActivity(i);
    }
    /**
     * Binds one row per PdfArrayModel, with the file name and question and solution buttons.
     */
    public class PDFAdapter extends RecyclerView.Adapter<PDFAdapter.PDFAdapterViewHolder> {

        Context context;
        ArrayList<PdfArrayModel> mPDFListData;

        public PDFAdapter(Context context, ArrayList<PdfArrayModel> mPDFListData) {

            this.context = context;
            this.mPDFListData = mPDFListData;

        }
        @Override
        public PDFAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.custom_pdf_item, parent, false);
            PDFAdapterViewHolder viewHolder = new PDFAdapterViewHolder(view);

            return viewHolder;
        }


        @Override
        public void onBindViewHolder(PDFAdapterViewHolder holder, final int position) {
            holder.tv_name.setText(mPDFListData.get(position).getFileName());

            // For assessment type "OF" the question button reads "Open" and the solution button is
            // removed from the layout. For other types the row keeps its inflated defaults.
            if(ConstantManager.ASSESSMENT_TYPE.equals("OF"))
            {
                holder.btn_question.setText("Open");
                holder.btn_solution.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return mPDFListData.size();
        }

        public class PDFAdapterViewHolder extends RecyclerView.ViewHolder {

            TextView tv_name;
            Button btn_question, btn_solution;

            /**
             * Listeners are attached once per holder and read getAdapterPosition at click time, so
             * they act on whichever item the holder currently shows.
             */
            public PDFAdapterViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                btn_question = (Button) itemView.findViewById(R.id.btn_question);
                btn_solution = (Button) itemView.findViewById(R.id.btn_solution);

                btn_question.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example: if foldername is "set1" and the question path is "/q1.pdf", the
                        // result is baseurl + "/set1/q1.pdf". If foldername is null or "", it is
                        // baseurl + "/q1.pdf".
                        String filepath =foldername!=null&&!foldername.equals("")?baseurl+"/"+foldername+   mPDFListData.get(getAdapterPosition()).getQuestionFileUrl():
                                baseurl +  mPDFListData.get(getAdapterPosition()).getQuestionFileUrl();


                        // An empty relative path shows an info alert instead of opening a viewer.
                        if(!mPDFListData.get(getAdapterPosition()).getQuestionFileUrl().equals(""))
                            openLinks(filepath,mPDFListData.get(getAdapterPosition()).getFileName());
                        else
                            showAlert(PracticepdfActivity.this,"Info","No Question File Available!!");
                    }
                });
                // Same address rule as the question button, but it uses the solution file path.
                btn_solution.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String filepath =foldername!=null&&!foldername.equals("")?baseurl+"/"+foldername+mPDFListData.get(getAdapterPosition()).getSolutionFileUrl():
                                baseurl + mPDFListData.get(getAdapterPosition()).getSolutionFileUrl();


                        if(!mPDFListData.get(getAdapterPosition()).getSolutionFileUrl().equals(""))
                            openLinks(filepath,mPDFListData.get(getAdapterPosition()).getFileName());
                        else
                            showAlert(PracticepdfActivity.this,"Info","No Solution File Available!!");
                    }
                });
            }
        }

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
}
