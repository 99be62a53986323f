/*
 * Shows a grid of assessment kinds for one course, but only once that course's database file is in
 * the app's private data directory. On create it lists the files already in dataDir/courseName. It
 * then asks the service which kinds are enabled (CheckType) and for the database file's URL
 * (getDBDetails), and compares that URL's last segment with the listed names to show either the
 * grid or a download panel. A download checks free space, fetches the body with Retrofit and hands
 * it to an AsyncTask, which streams it to disk through saveToDisk; on success the database is
 * opened, the grid is shown and the "isDownloaded" preference is set. Fields such as filename,
 * DestPath and FileURL, and static ConstantManager values (COURSEID, arr_type, DB_PATH,
 * DB_PATH_Relative, ASSESSMENT_TYPE), carry state between the callbacks. displayTypes reads
 * ConstantManager.arr_type, so it depends on CheckType having filled that list.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.Assessment.DataBase.SQLiteDB;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.AssessmentTypeModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.TypecheckModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.PracticeTest.PracticesubjectActivity;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Reports.ReportsActivity;
import com.mirorex.sundaram.eclassonline.utils.DialogButtonsListener;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AssessmentTypesActivity extends BaseActivity
{

    private static final String TAG = "MyLogs";
    private EClassApplication eClassApplication;
    /**
     * Assigned only after a successful download, in onPostExecute, from SQLiteDB.getInstance on
     * the downloaded file's path.
     */
    SQLiteDB DbHleper;
    String MediumName = "", Path = "";
    RecyclerView rvSubjects;
    GridLayoutManager mLayoutManager;
    /**
     * title is the toolbar's custom title view; txtProgressPercent shows the download percentage
     * or the retry prompt.
     */
    TextView title, txtProgressPercent;
    TextView successTextView;
    Toolbar toolbar;
    ImageView iv_sync, iv_download;
    AssessmentTypeAdapter typeAdapter;
    /**
     * istablet is set in displayTypes and read by the adapter to choose the icon height. The three
     * *_check flags hold the RV, PP and OF answers from CheckType.
     */
    boolean istablet = false, Revise_check = false, Practice_check = false, Others_check = false, value = false;
    /**
     * lnr_download is the download panel and lnr_type the grid panel; they are switched so that
     * one of them is visible. no_internet and error are overlays, and no_internet also marks a
     * failed download for onPostExecute.
     */
    LinearLayout lnr_download, lnr_type, no_internet, error;

    WebService webService;

    /**
     * Toolbar text for the grid state, read from resources in onCreate; displayTypes restores it
     * after the download panel has replaced it with "Download Assessment".
     */
    private String TITLE;

    @Override
    protected void onStart() {
        super.onStart();
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Assessment Type");

    }

    SharedPreferences sharedPreferences;
    /**
     * FileURL is the raw body returned by getDBDetails; downloadZipFile strips quotes from it
     * before use. internalDBFile is set to filename once a file of that name is found in the
     * course directory, and keeps that value on later calls.
     */
    String FileURL = "", internalDBFile = "";
    /**
     * Starts as an empty array so the length check in getDBDetails is valid even when
     * checkInternalDBFile found no directory.
     */
    String[] getinternalDBFileDetail = new String[0];
    ProgressBar progressBar;

    /**
     * dataDir/courseName/ with a trailing slash, filled by getDBDetails; onPostExecute deletes a
     * failed file from here.
     */
    String DestPath = "";
    DownloadZipFileTask downloadZipFileTask;
    /**
     * foldername comes from the "courseName" intent extra; filename is the last path segment of
     * FileURL, e.g. "a/b/course.db" gives "course.db".
     */
    String foldername = "", filename = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TITLE = getString(R.string.assessmenttype);
        setContentView(R.layout.activity_assessment_types);
        initialize();
        showDialog();
        checkInternalDBFile();

        CheckType();
        getDBDetails();
        // Retry on tap: when a network is now available, reruns the same start sequence, including
        // rebinding views and re-registering the sync listener, and hides the panel.
        no_internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtils.isNetworkAvailable(AssessmentTypesActivity.this))
                {
                    initialize();
                    showDialog();
                    checkInternalDBFile();
                    CheckType();
                    getDBDetails();
                    no_internet.setVisibility(View.GONE);
                }
                else
                    no_internet.setVisibility(View.VISIBLE);
            }
        });
        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                downloadZipFile();
            }
        });
    }

    /**
     * Set inside the getDBDetails directory scan and not reset anywhere in this class, so a true
     * value from an earlier response carries over to later ones.
     */
    boolean isDeleted = false, isNotExist = false;

    /**
     * Prepares the list of files already in the course directory. Before that, it removes a file
     * named filename if the last download did not finish.
     */
    private void checkInternalDBFile()
    {
        foldername = getIntent().getStringExtra("courseName");
        String superDataDirPath = getApplicationInfo().dataDir;
        String innerDataDirPath = superDataDirPath + "/";
        String courseDirPath = innerDataDirPath + foldername + "/";
        Log.d(TAG, "checkInternalDBFile() superDataDirPath: " + superDataDirPath);

        SharedPreferences sp = getSharedPreferences("pref", Context.MODE_PRIVATE);
        Log.d(TAG, "checkInternalDBFile() sp: " + sp.toString());

        if (sp != null) {
            // Boolean.parseBoolean(null) is false, so a missing key reads as not downloaded.
            boolean isDownloaded = sp.getBoolean("isDownloaded", Boolean.parseBoolean(null));
            Log.d(TAG, "checkInternalDBFile() isDownloaded: " + isDownloaded);

            // The flag stays false until onPostExecute records a finished download, and a failed
            // download sets it false again. A file named filename in the course directory is
            // therefore treated as incomplete and deleted.
            if (isDownloaded == false) {
                File file1 = new File(courseDirPath);
                if (file1.exists())
                {
                    if (file1.isDirectory())
                    {
                        String[] children = file1.list();
                        for (int i = 0; i < children.length; i++) {
                            Log.d(TAG, "checkInternalDBFile() Delete: children[i]: " + children[i] + " filename: " + filename);
                            if (children[i].equals(filename)) {
                                Log.d(TAG, "checkInternalDBFile() Deleted");
                                new File(file1, children[i]).delete();
                            }
                        }
                    }
                }
            }
        }
        // Collects every entry name in the course directory, directories included, for the
        // exact-name match in getDBDetails.
        File file = new File(courseDirPath);
        List<String> dbinternalList = new ArrayList<>();
        if (file.exists())
        {
            File f[] = file.listFiles();
            // When the directory is empty, the array keeps whatever an earlier call stored.
            if (f.length > 0)
            {
                for (int i = 0; i < f.length; i++)
                {
                    dbinternalList.add(f[i].getName());
                }
                getinternalDBFileDetail = dbinternalList.toArray(new String[dbinternalList.size()]);
            }
            Log.d(TAG, "checkInternalDBFile() DirectoryExist: internalDBFile: " + internalDBFile + " filename:" + Arrays.toString(getinternalDBFileDetail));
        }
    }


    /**
     * Asks the service for the current database file URL for ConstantManager.COURSEID. From that
     * URL it derives filename and the course path and stores both in ConstantManager. It then
     * decides between the grid and the download panel by comparing filename with the names found
     * by checkInternalDBFile.
     */
    public void getDBDetails()
    {
        if (UIUtils.isNetworkAvailable(this))
        {
            getWebService().getDBDetails(ConstantManager.COURSEID,"A").enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response)
                {
                    if (response.isSuccessful())
                    {
                        Log.e("onResponse", response.body().toString());
                        // The body string is the download URL; a blank body leaves the screen as
                        // it is, apart from dismissing the dialog.
                        FileURL = response.body().toString();
                        if (FileURL.isEmpty() == false)
                        {
                            // Everything after the last '/' becomes the file name, e.g.
                            // "files/x/course.db" gives "course.db".
                            filename = FileURL.substring(FileURL.lastIndexOf('/') + 1);
                            DestPath = "";
                            foldername = getIntent().getStringExtra("courseName");
                            String innerDataDirPath = getApplicationInfo().dataDir + "/" + foldername;
                            DestPath = innerDataDirPath + "/";


                            // DB_PATH is the full file path and DB_PATH_Relative the directory
                            // with its trailing slash. saveToDisk, onBackPressed and onPostExecute
                            // build their paths from DB_PATH_Relative.
                            ConstantManager.DB_PATH = DestPath + filename;
                            ConstantManager.DB_PATH_Relative = DestPath;


                            File file1 = new File(innerDataDirPath);
                            // mkdir creates only the last level; the app's dataDir already exists
                            // as its parent.
                            if (!file1.exists())
                                file1.mkdir();
                            // An empty list means nothing was ever stored for this course, so the
                            // download panel is shown.
                            if (getinternalDBFileDetail.length > 0)
                            {
                                Log.d("getDb", "size:" + getinternalDBFileDetail.length);
                                // Exact-name comparison: if the server now names a different file,
                                // e.g. "course2.db" while "course1.db" is stored, no entry
                                // matches.
                                for (int i = 0; i < getinternalDBFileDetail.length; i++)
                                {
                                    Log.d("getDb", "1:" + getinternalDBFileDetail[i] + "  " + filename);
                                    if (getinternalDBFileDetail[i].equals(filename)) {
                                        internalDBFile = filename;
                                    }
                                    Log.d("getDb", "2:" + internalDBFile);
                                }
                                Log.d(TAG, "getDBDetails() filename: " + filename + " internalDBFile: " + internalDBFile);
                                // The current file is already on disk, so the grid is shown
                                // without downloading.
                                if (internalDBFile.equals(filename)) {
                                    lnr_download.setVisibility(View.GONE);
                                    lnr_type.setVisibility(View.VISIBLE);
                                    displayTypes();
                                } else {
                                    // No match in the earlier list: the directory is listed again,
                                    // a file named filename is deleted, and any other entry sets
                                    // isNotExist. With "course1.db" present and "course2.db"
                                    // expected, isNotExist becomes true and the download panel
                                    // appears. The older file itself is left in place.
                                    file1 = new File(DestPath);
                                    if (file1.exists()) {
                                        if (file1.isDirectory()) {
                                            String[] children = file1.list();
                                            for (int i = 0; i < children.length; i++) {
                                                Log.d(TAG, "getDBDetails() Delete: children[i]: " + children[i] + " filename: " + filename);
                                                if (children[i].equals(filename)) {
                                                    Log.d(TAG, "getDBDetails() Deleted");
                                                    new File(file1, children[i]).delete();
                                                    isDeleted = true;
                                                } else {
                                                    isNotExist = true;
                                                }
                                            }
                                        }
                                        // If either flag is set, the download panel is shown. If
                                        // the directory is now empty and neither flag was set
                                        // earlier, the grid is shown instead.
                                        if (isDeleted == true || isNotExist == true) {
                                            if (lnr_download.getVisibility() != View.VISIBLE)
                                                lnr_download.setVisibility(View.VISIBLE);
                                            lnr_type.setVisibility(View.GONE);
                                            setupToolbar("Download Assessment");
                                            iv_sync.setVisibility(View.GONE);
                                        } else {
                                            lnr_download.setVisibility(View.GONE);
                                            lnr_type.setVisibility(View.VISIBLE);
                                            displayTypes();
                                        }
                                    } else {
                                        lnr_download.setVisibility(View.GONE);
                                        lnr_type.setVisibility(View.VISIBLE);
                                        displayTypes();
                                    }
                                }
                            } else {
                                // Same download-panel state as above; iv_sync is hidden while the
                                // download panel is up.
                                if (lnr_download.getVisibility() != View.VISIBLE)
                                    lnr_download.setVisibility(View.VISIBLE);
                                lnr_type.setVisibility(View.GONE);
                                setupToolbar("Download Assessment");
                                iv_sync.setVisibility(View.GONE);
                            }
                        }
                    }
                    else
                    {
                        // Any non-2xx answer shows a one-button dialog whose OK closes this
                        // screen.
                        UIUtils.buildAlertDialog(AssessmentTypesActivity.this, "Info", "No Data Available!!!", getString(R.string.ok), false, new DialogButtonsListener() {
                            @Override
                            public void onPositiveButtonPress() {
                                finish();
                            }

                            @Override
                            public void onNegativeButtonPress() {

                            }
                        }).show();
                    }
                    // Closes the dialog from showDialog after either branch of a received
                    // response.
                    dismissDialog();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t)
                {
                    dismissDialog();
                    error.setVisibility(View.VISIBLE);
                }
            });

        }
        else
            no_internet.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the Retrofit service once, with the logging interceptor, the Gson converter and the
     * assessment base URL, and caches it in webService. getDBDetails and CheckType both use this
     * instance.
     */
    private WebService getWebService()
    {
        if (webService == null)
        {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor()).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL_ASSESS)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

    /**
     * Free space on the data partition in whole megabytes, as returned by
     * getAvailableInternalMemorySize.
     */
    long freeInternalValue;

    /**
     * Starts the database download after two checks: more than 200 MB must be free and a network
     * must be available. The streaming itself is left to DownloadZipFileTask.
     */
    private void downloadZipFile()
    {
        freeInternalValue = getAvailableInternalMemorySize();
        // Strictly more than 200 MB is needed, e.g. 150 MB free shows the storage alert and no
        // request is made.
        if (freeInternalValue > 200)
        {
            if (UIUtils.isNetworkAvailable(this))
            {
                String appcode = FileURL;
                // Removes one leading and one trailing double quote, so "\"files/course.db\""
                // becomes "files/course.db".
                appcode = appcode.replaceAll("^\"|\"$", "");
                // Uses a separate service from createService with a plain OkHttpClient, without
                // the logging interceptor that getWebService adds.
                WebService webService1 = createService(WebService.class, WebService.BASE_URL_ASSESS);
                webService1.downloadFileByUrl(appcode).enqueue(new Callback<ResponseBody>()
                {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                    {

                        if (response.isSuccessful())
                        {
                            Log.d("onResponse", "Got the body for the file");
                            // The body is not read here; it goes to DownloadZipFileTask, which
                            // reads it on its background thread in saveToDisk.
                            Toast.makeText(getApplicationContext(), "Downloading...", Toast.LENGTH_SHORT).show();
                            iv_download.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            downloadZipFileTask = new DownloadZipFileTask();
                            downloadZipFileTask.execute(response.body());

                        }
                        else
                        {
                            // A non-2xx answer shows the error overlay and leaves the download
                            // button visible.
                            error.setVisibility(View.VISIBLE);
                            Log.d("Response Failure", "Connection failed " + response.errorBody());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t)
                    {
                        t.printStackTrace();
                        error.setVisibility(View.VISIBLE);
                        Log.e("onFailure", String.valueOf(t.getMessage()));
                    }
                });

            }
            else
                no_internet.setVisibility(View.VISIBLE);
        } else {
            // Below the threshold only an alert is shown; the download panel stays as it was.
            showAlert(AssessmentTypesActivity.this, "Info", "Insufficient Internal Storage!!");
        }
    }

    public void showAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", null);
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Free space on the data partition in MB: available blocks times block size, divided by
     * 1048576 and truncated. For example, 52000 blocks of 4096 bytes is 212992000 bytes, which
     * gives 203. Both values are held in long before multiplying, so large partitions do not
     * overflow int.
     */
    public static long getAvailableInternalMemorySize() {

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks * blockSize) / 1048576;
    }

    //For Download
    public <T> T createService(Class<T> serviceClass, String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().build());
        Retrofit retrofit = builder.build();
        return retrofit.create(serviceClass);
    }

    /**
     * Switches the screen to the grid state and rebuilds the adapter and layout manager from
     * ConstantManager.arr_type. The progress bar is shown and hidden again within this one call.
     */
    private void displayTypes()
    {
        setupToolbar(TITLE);
        iv_sync.setVisibility(View.VISIBLE);

        if (progressBar.getVisibility() == View.GONE)
            progressBar.setVisibility(View.VISIBLE);

        // istablet is updated only in portrait; in landscape it keeps its earlier value, which is
        // false until a portrait pass has run.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT)
        {

            // In portrait
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // Check if device is tablet
            istablet = isTablet(this);

        }
        else
        {
            // In landscape
            Toast.makeText(this,"Landscape Mode",Toast.LENGTH_LONG).show();
        }

        typeAdapter = new AssessmentTypeAdapter(ConstantManager.arr_type);

        // CheckType builds lists of 2, 3, 4 or 6 entries. With 2 or 4 entries a plain two-column
        // grid is used; otherwise a six-span grid with per-position widths is used.
        if (ConstantManager.arr_type.size() == 4 || ConstantManager.arr_type.size() == 2) {
            mLayoutManager = new GridLayoutManager(this, 2);
        } else {
            mLayoutManager = new GridLayoutManager(this, 6);

            // Full six-entry list: positions 0 to 2 take 2 spans each and fill the first row. The
            // blank entry at position 3 takes 1 span and positions 4 and 5 take 2 each, so the
            // last two tiles sit with one empty span on each side. With three entries, the three
            // 2-span tiles fill one row. Positions past 5 fall back to 2.
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    switch (position) {
                        case 0:
                            return 2;
                        case 1:
                            return 2;
                        case 2:
                            return 2;
                        case 3:
                            return 1;
                        case 4:
                            return 2;
                        case 5:
                            return 2;
                    }
                    return 2;
                }
            });
        }

        rvSubjects.setLayoutManager(mLayoutManager);
        rvSubjects.setAdapter(typeAdapter);

        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Fetches which assessment kinds are enabled for the course and stores the tile list in
     * ConstantManager.arr_type. Without a network it does nothing, because getDBDetails already
     * shows the no-internet panel.
     */
    private void CheckType() {

        if (UIUtils.isNetworkAvailable(this)) {
            getWebService().getTypeCheck(ConstantManager.COURSEID).enqueue(new Callback<TypecheckModel>() {
                @Override
                public void onResponse(Call<TypecheckModel> call, Response<TypecheckModel> response) {

                    if (response.isSuccessful()) {
                        ArrayList<AssessmentTypeModel> arr_type = new ArrayList<>();
                        Log.e("Success", response.body().toString());

                        Revise_check = response.body().isRV();
                        Practice_check = response.body().isPP();
                        Others_check = response.body().isOF();

                        // When all three are enabled, six entries are built, including a blank
                        // placeholder ("" with icon 0) that the six-span layout needs at position
                        // 3.
                        if (Revise_check && Practice_check && Others_check) {

                            arr_type.add(new AssessmentTypeModel("mcq", R.drawable.mcq_test));
                            arr_type.add(new AssessmentTypeModel("practicetest", R.drawable.practice_test));
                            arr_type.add(new AssessmentTypeModel("revisetest", R.drawable.revise_test));
                            // The placeholder's empty name matches no branch in the click handler,
                            // so tapping it starts nothing.
                            arr_type.add(new AssessmentTypeModel("", 0));
                            arr_type.add(new AssessmentTypeModel("report", R.drawable.report));
                            arr_type.add(new AssessmentTypeModel("otherfiles", R.drawable.ic_otherfiles));

                        } else {
                            // Otherwise mcq and report are always present and the three optional
                            // kinds keep the same relative order, giving 2 to 4 entries.
                            arr_type.add(new AssessmentTypeModel("mcq", R.drawable.mcq_test));

                            if (Practice_check == true) {
                                arr_type.add(new AssessmentTypeModel("practicetest", R.drawable.practice_test));
                            }
                            if (Revise_check == true) {
                                arr_type.add(new AssessmentTypeModel("revisetest", R.drawable.revise_test));

                            }

                            arr_type.add(new AssessmentTypeModel("report", R.drawable.report));
                            if (Others_check == true) {

                                arr_type.add(new AssessmentTypeModel("otherfiles", R.drawable.ic_otherfiles));

                            }
                        }

                        // The list is published statically before redrawing. If getDBDetails
                        // showed the grid first, this redraw replaces it; if this response comes
                        // first, typeAdapter is still null and getDBDetails draws the grid later.
                        ConstantManager.arr_type = arr_type;
                        if (typeAdapter != null)
                            displayTypes();


                    } else {
                        // A non-2xx answer shows the error overlay and leaves arr_type unchanged.
                        error.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<TypecheckModel> call, Throwable t) {
                    error.setVisibility(View.VISIBLE);
                    Log.e("Failure", String.valueOf(t.getMessage()));
                }
            });

        }
    }

    /**
     * Binds the views, applies the grid title and wires the sync button.
     */
    private void initialize() {
        title = (TextView) findViewById(R.id.title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        iv_sync = (ImageView) findViewById(R.id.iv_sync);
        rvSubjects = (RecyclerView) findViewById(R.id.rv_type);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        txtProgressPercent = (TextView) findViewById(R.id.txtProgressPercent);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        lnr_download = (LinearLayout) findViewById(R.id.lnr_download);
        lnr_type = (LinearLayout) findViewById(R.id.lnr_type);
        no_internet = (LinearLayout) findViewById(R.id.no_internet);
        error = (LinearLayout) findViewById(R.id.error);

        setupToolbar(TITLE);
        iv_sync.setVisibility(View.VISIBLE);
        iv_sync.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The sync dialog's OK only switches back to the download panel; the stored file
                // is replaced when the download runs, because saveToDisk deletes an existing file
                // first.
                AlertDialog.Builder builder = new AlertDialog.Builder(AssessmentTypesActivity.this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage("Do you want to download the database again?");
                builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress text and download button are reset only when the panel was
                        // hidden, so an already visible panel keeps its current state.
                        if (lnr_download.getVisibility() != View.VISIBLE) {
                            lnr_download.setVisibility(View.VISIBLE);
                            txtProgressPercent.setVisibility(View.VISIBLE);
                            txtProgressPercent.setText("");
                            iv_download.setVisibility(View.VISIBLE);
                        }
                        lnr_type.setVisibility(View.GONE);

                        setupToolbar("Download Assessment");
                        iv_sync.setVisibility(View.GONE);

                    }

                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }
        });
    }

    /**
     * The title is drawn in the custom title TextView and the action bar's own title is blanked.
     * The up arrow is enabled and routed through onOptionsItemSelected to onBackPressed.
     */
    private void setupToolbar(String Title)
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(Title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    /**
     * Grid adapter over the list passed in, which is the ConstantManager.arr_type instance at
     * construction time. It keeps one selected position and starts the matching screen on tap.
     */
    private class AssessmentTypeAdapter extends RecyclerView.Adapter<AssessmentTypeAdapter.MyViewHolder>

    {

        /**
         * -1 (NO_POSITION) until the first tap.
         */
        private int selectedPos = RecyclerView.NO_POSITION;

        ArrayList<AssessmentTypeModel> mList;

        public AssessmentTypeAdapter(ArrayList<AssessmentTypeModel> mList)
        {
            super();
            this.mList = mList;
        }

        @Override
        public AssessmentTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_assessmenttype, parent, false);

            return new AssessmentTypeAdapter.MyViewHolder(view);

        }

        @Override
        public void onBindViewHolder(final AssessmentTypeAdapter.MyViewHolder holder, int position)
        {
            holder.itemView.setSelected(selectedPos == position);

            // On large screens the layout's own icon height is kept; otherwise the height is
            // forced to 250 pixels.
            if (istablet)
            {
                holder.imageView.setImageResource(mList.get(position).getTypeIcon());
            }
            else
            {
                holder.imageView.getLayoutParams().height = 250;
                holder.imageView.setImageResource(mList.get(position).getTypeIcon());

            }

        }

        @Override
        public int getItemCount()
        {
            return mList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder

        {

            ImageView imageView;

            public MyViewHolder(View itemView)
            {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.img);

                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        try
                        {

                            // Refreshes the previously selected tile so its selected state clears,
                            // then records the tapped position.
                            notifyItemChanged(selectedPos);
                            selectedPos = getAdapterPosition();
                        }
                        catch (Exception e)
                        {
                            Log.e("Error", e.getMessage());
                        }
                        try {
                            // Maps the tapped tile's name to a ConstantManager.ASSESSMENT_TYPE
                            // code before starting its screen. PP, RV and OF all open
                            // PracticesubjectActivity and differ only by that code.
                            String mBundle = mList.get(selectedPos).getTypenName();

                            if (mBundle.equals("mcq")) {
                                ConstantManager.ASSESSMENT_TYPE = "MCQ";
                                startActivity(new Intent(AssessmentTypesActivity.this, AssessmentSubjects.class));

                            } else if (mBundle.equals("practicetest")) {
                                ConstantManager.ASSESSMENT_TYPE = "PP";
                                startActivity(new Intent(AssessmentTypesActivity.this, PracticesubjectActivity.class));

                            } else if (mBundle.equals("revisetest")) {
                                ConstantManager.ASSESSMENT_TYPE = "RV";
                                startActivity(new Intent(AssessmentTypesActivity.this, PracticesubjectActivity.class));
                            } else if (mBundle.equals("report")) {
                                ConstantManager.ASSESSMENT_TYPE = "REP";
                                startActivity(new Intent(AssessmentTypesActivity.this, ReportsActivity.class));
                            } else if (mBundle.equals("otherfiles")) {
                                ConstantManager.ASSESSMENT_TYPE = "OF";
                                startActivity(new Intent(AssessmentTypesActivity.this, PracticesubjectActivity.class));
                            }

                        } catch (Exception e) {
                            Log.e("Error", e.getMessage());
                        }
                    }
                });

            }

        }

    }

    /**
     * True for LARGE and XLARGE screen-size buckets, e.g. a NORMAL phone (2) is below LARGE (3)
     * and counts as not a tablet.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onBackPressed() {

        if (lnr_download.getVisibility() == View.VISIBLE && txtProgressPercent.getVisibility() == View.VISIBLE) {
            if (downloadZipFileTask != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage("Do you want to stop downloading the database?");
                builder.setPositiveButton("Ok",new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // isAsync is true only between the start of saveToDisk and onPostExecute,
                        // so a task that has finished is not cancelled.
                        if (isAsync == true) {
                            downloadZipFileTask.cancel(true);
                        }
                        File file1 = new File(ConstantManager.DB_PATH_Relative);
                        if (file1.exists()) {
                            if (file1.isDirectory()) {
                                String[] children = file1.list();
                                // Every entry in the course directory is removed, not only
                                // filename.
                                for (int i = 0; i < children.length; i++) {
                                    new File(file1, children[i]).delete();
                                }
                            }
                        }
                        finish();
                    }
                });
                builder.setNegativeButton("Cancel",null);
                builder.create().show();
            } else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    /**
     * Streams the downloaded body to disk off the main thread. Progress is sent as
     * Pair(bytesSoFar, totalLength); the String result is always null.
     */
    private class DownloadZipFileTask extends AsyncTask<ResponseBody, Pair<Integer, Long>, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(ResponseBody... urls) {
            // Without a network nothing is written, but onPostExecute still runs and decides
            // success from the no_internet panel.
            if (UIUtils.isNetworkAvailable(AssessmentTypesActivity.this)) {
                try {
                    // Written on the worker thread and read on the main thread by onBackPressed.
                    isAsync = true;
                    saveToDisk(urls[0]);
                } catch (Exception e) {
                }
            }

            return null;

        }

        @Override
        protected void onProgressUpdate(Pair<Integer, Long>... progress) {
            // Three kinds of pair arrive here: (total, length) after each chunk, (100, 100) when
            // the copy ends, and (-1, 0) after an I/O error.
            if (UIUtils.isNetworkAvailable(AssessmentTypesActivity.this)) {
                Log.d("API123", progress[0].second + " ");
                if (progress[0].first == 100) {
                    Toast.makeText(getApplicationContext(), "File downloaded successfully", Toast.LENGTH_SHORT).show();
                }

                // contentLength is -1 when the size is unknown, so no percentage is shown.
                // Otherwise, e.g. 1048576 of 4194304 bytes gives 25%.
                if (progress[0].second > 0) {
                    int currentProgress = (int) ((double) progress[0].first / (double) progress[0].second * 100);
                    progressBar.setProgress(currentProgress);
                    txtProgressPercent.setText("Progress " + currentProgress + "%");
                }

                // Showing no_internet here is what makes onPostExecute take its failure branch.
                if (progress[0].first == -1) {
                    Toast.makeText(getApplicationContext(), "Download failed. Please try again.", Toast.LENGTH_SHORT).show();
                    no_internet.setVisibility(View.VISIBLE);
                    txtProgressPercent.setText(R.string.downloadclick);
                }
            } else {
                no_internet.setVisibility(View.VISIBLE);
                txtProgressPercent.setText(R.string.downloadclick);
            }
        }

        /**
         * publishProgress is protected in AsyncTask, so saveToDisk, which runs in the outer class,
         * reports through this public wrapper.
         */
        public void doProgress(Pair<Integer, Long> progressDetails) {
            publishProgress(progressDetails);
        }

        @Override
        protected void onPostExecute(String result) {
            isAsync = false;
            lnr_download.setVisibility(View.GONE);
            lnr_type.setVisibility(View.VISIBLE);
            if (no_internet.getVisibility() != View.VISIBLE) {
                // The database is opened at DB_PATH_Relative + filename, and alterTable runs on it
                // before the grid is drawn.
                DbHleper = SQLiteDB.getInstance(AssessmentTypesActivity.this, ConstantManager.DB_PATH_Relative + filename);
                if (DbHleper != null)
                    DbHleper.alterTable();
                displayTypes();

                SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isDownloaded", true);
                // commit writes the flag before returning, so a later checkInternalDBFile reads
                // the new value.
                editor.commit();
            } else {
                // Only the file named filename is removed, so the next checkInternalDBFile finds
                // no stale copy.
                File file1 = new File(DestPath);
                if (file1.exists()) {
                    if (file1.isDirectory()) {
                        String[] children = file1.list();
                        for (int i = 0; i < children.length; i++) {
                            Log.d(TAG, "onPostExecute(): filename: " + filename + " children[i]: " + children[i]);
                            if (children[i].equals(filename)) {
                                Log.d(TAG, "onPostExecute() Deleted");
                                new File(file1, children[i]).delete();
                            }
                        }
                    }

                }

                lnr_type.setVisibility(View.GONE);
                lnr_download.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                txtProgressPercent.setVisibility(View.GONE);
                iv_download.setVisibility(View.GONE);
                downloadZipFileTask.cancel(true);
                SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isDownloaded", false);
                editor.commit();
                finish();
            }
        }
    }

    /**
     * Writes the body to DB_PATH_Relative + filename in 4096-byte chunks, reporting the running
     * total after each chunk and then (100, 100) when done. The directory must already exist;
     * getDBDetails creates it.
     */
    private void saveToDisk(ResponseBody body) {
        try {

            File destinationFile = new File(ConstantManager.DB_PATH_Relative + filename);

            // An existing file is deleted and recreated empty before the stream opens it.
            if (destinationFile.exists()) {
                File file = new File(destinationFile.getAbsolutePath());
                file.delete();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {

                long length = body.contentLength();
                byte data[] = new byte[4096];

                DataInputStream input = new DataInputStream(body.byteStream());
                DataOutputStream output = new DataOutputStream(new FileOutputStream(destinationFile));

                int total = 0;
                int count;
                try {
                    // read returns -1 only at end of stream, so every byte read is written before
                    // the loop exits.
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);

                        total = total + count;

                        Pair<Integer, Long> pairs = new Pair<>(total, length);
                        downloadZipFileTask.doProgress(pairs);
                    }
                    output.flush();
                } finally {
                    // Nested finally blocks close the output even if closing the input throws.
                    try {
                        input.close();
                    } finally {
                        output.close();
                    }
                }

                Pair<Integer, Long> pairs = new Pair<>(100, 100L);
                downloadZipFileTask.doProgress(pairs);
            } catch (IOException e) {
                Log.e("Exception", "Failed to save the file! " + e.getMessage());
                downloadZipFileTask.doProgress(new Pair<>(-1, 0L));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Exception", "Failed to save the file!");
            return;
        }
    }

    /**
     * Stores the new dialog in progressDialog so dismissDialog can close it.
     */
    public void showDialog()
    {
        progressDialog = UIUtils.createProgressDialog(this, false);
        progressDialog.show();
    }

    public void dismissDialog()
    {
        // The null check covers a call before showDialog has ever run.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    ProgressDialog progressDialog;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button behaves like the back button
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set true by doInBackground and false in onPostExecute; onBackPressed reads it before
     * cancelling.
     */
    boolean isAsync = false;

    /**
     * Copies the bundled asset named dbname to path/dbname in 1 KB chunks. A failure is only
     * logged.
     */
    private void CopyDB(String msg, String path, String dbname)
    {
        InputStream inputStream = null;
        try
        {
            inputStream = getAssets().open(dbname);
            String destinationfile = path + "/" + dbname;
            OutputStream myOuput = new FileOutputStream(destinationfile);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = inputStream.read(buffer)) > 0) {
                myOuput.write(buffer, 0, length);
            }
            myOuput.flush();
            myOuput.close();
            inputStream.close();

        }
        catch (Exception e)
        {
            Log.e("Exception", "Copy File exc " + e.getMessage());
        }
    }
}
