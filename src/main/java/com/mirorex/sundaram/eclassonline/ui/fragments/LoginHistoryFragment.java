/*
 * Shows the stored user's profile and a list of their login history fetched from the web service,
 * and launches the email dialog and content viewers. onCreateView inflates and binds the views;
 * onActivityCreated then creates the message handler, loads fonts and calls initialize, which
 * fills the profile from shared preferences, sets up the toolbar and starts the request. The
 * Retrofit callback dismisses the progress dialog and either fills the RecyclerView or shows an
 * error panel that repeats the request when tapped. The two video openers use request code 500,
 * which onActivityResult checks.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.LoginHistoryModel;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.PDFViewerActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.VideoActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.YouTubeActivity;
import com.mirorex.sundaram.eclassonline.ui.adapters.LoginHistoryViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LoginHistoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoginHistoryFragment extends Fragment {

    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
    @BindView(R.id.iv_profile)
    CircleImageView ivProfile;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_sendEmail)
    TextView tvSendEmail;
    @BindView(R.id.iv_play_icon)
    ImageView ivPlayIcon;
    @BindView(R.id.tv_yourLoginHistory)
    TextView tvYourLoginHistory;
    @BindView(R.id.rl_lastSeenContent)
    RelativeLayout rlLastSeenContent;
    @BindView(R.id.tv_standardName)
    TextView tvStandardName;
    @BindView(R.id.tv_subjectName)
    TextView tvSubjectName;
    @BindView(R.id.tv_chapterName)
    TextView tvChapterName;
    @BindView(R.id.tv_contentTitle)
    TextView tvContentTitle;
    @BindView(R.id.tv_contentName)
    TextView tvContentName;
    @BindView(R.id.tv_content_lastSeen)
    TextView tvContentLastSeen;
    @BindView(R.id.rl_profile_main)
    RelativeLayout rlProfileMain;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.rv_dateTime)
    RecyclerView rvDateTime;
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
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    /**
     * Filled by ButterKnife.bind with the resolved transparent color; setupToolbar applies it to
     * the toolbar background.
     */
    @BindColor(android.R.color.transparent)
    int colorTransparent;
    @BindView(R.id.ll_personalInfo)
    LinearLayout llPersonalInfo;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.divider3)
    View divider3;

    private final String  TITLE = "Login History";

    /**
     * Created in onActivityCreated; showMessage posts to it, so it must not be called before that
     * point.
     */
    private Handler defaultHandler;
    /**
     * Delay in milliseconds before showMessage hides its banner.
     */
    private final int ERROR_TIMEOUT_MS = 3000;
    /**
     * Built lazily on first use by getWebService and reused after that.
     */
    private WebService webService;

    /**
     * Loaded once from assets, so setFont can reuse it for Urdu text instead of reading the file
     * on every call.
     */
    private Typeface urdu;

    /**
     * Font names read from string resources in initFonts; setFont compares incoming names against
     * these, ignoring case.
     */
    private String subakFont;
    private String urduFont;
    private String krutidevFont;
    private String englishFont;

    /**
     * Rows taken from the second response element and handed to the adapter; a successful fetch
     * replaces it.
     */
    private List<LoginHistoryModel.Response.History> history;
    private SimpleAdapter adapter;

    public LoginHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * The argument Bundle is empty, and the fragment reads no arguments.
     */
    public static LoginHistoryFragment newInstance() {
        LoginHistoryFragment fragment = new LoginHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_history, container, false);
        // Fields marked BindView or BindColor are filled here and stay null until this runs, so
        // every later step depends on onCreateView having completed; a missing id throws at this
        // point.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Handler() attaches to the looper of the calling thread, here the main thread, so the
        // delayed hide in showMessage runs on the UI thread.
        defaultHandler = new Handler();

        initFonts();
        // Runs after binding, so the toolbar, profile views and list all exist.
        initialize();
        setUpListeners();
    }

    private void setUpListeners() {
        tvSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to AppCompatActivity, so a host of any other type fails with
                // a ClassCastException on the tap.
                FragmentManager fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
                SendLoginHistoryEmailDialog loginHistoryEmailDialog = SendLoginHistoryEmailDialog.newInstance();
                // The tag lets the fragment manager find this dialog by name.
                loginHistoryEmailDialog.show(fragmentManager, "fragment_cusDialog");
            }
        });
    }

    /**
     * Starts the PDF viewer with the item's URL, name, font and ids, plus the stored user id and
     * token. contentType is fixed at 3, and no result is requested, unlike the two video openers.
     */
    public void openPDF(LoginHistoryModel.Response.Content content) {
        getActivity().startActivity(new Intent(getActivity(), PDFViewerActivity.class)
                .putExtra("videoUrl", content.contentUrl)
                .putExtra("courseName", content.contentName)
                .putExtra("fontName", content.contentFontName)
                .putExtra("userId", SharedPrefUtils.getString(getContext(),"userId"))
                .putExtra("token", SharedPrefUtils.getString(getContext(), "token"))
                .putExtra("subjectId",content.subjectId)
                .putExtra("courseId",content.courseId)
                .putExtra("chapterId",content.chapterId)
                .putExtra("contentId",content.contentId)
                .putExtra("contentType",3));
    }

    /**
     * Launched for a result with request code 500, so onActivityResult can recognise the return;
     * position, chapterName and contentTypeId are sent in addition to the PDF extras.
     */
    public void openYouTubeVideo(LoginHistoryModel.Response.Content content) {
        startActivityForResult(new Intent(getActivity(), YouTubeActivity.class)
                        .putExtra("videoUrl", content.contentUrl)
                        .putExtra("position", content.position)
                        .putExtra("courseName", content.contentName)
                        .putExtra("fontName", content.contentFontName)
                        .putExtra("chapterName", content.chapterName)
                        .putExtra("userId", SharedPrefUtils.getString(getActivity(),"userId"))
                        .putExtra("token", SharedPrefUtils.getString(getActivity(), "token"))
                        .putExtra("subjectId",content.subjectId)
                        .putExtra("courseId",content.courseId)
                        .putExtra("chapterId",content.chapterId)
                        .putExtra("contentId",content.contentId)
                        .putExtra("contentTypeId",content.contentTypeId)
                        .putExtra("contentType", 3)
                , 500);
    }

    /**
     * Same extras and request code as openYouTubeVideo, sent to VideoActivity instead.
     */
    public void openVimeoVideo(LoginHistoryModel.Response.Content content) {
        startActivityForResult(new Intent(getActivity(), VideoActivity.class)
                        .putExtra("videoUrl", content.contentUrl)
                        .putExtra("position", content.position)
                        .putExtra("courseName", content.contentName)
                        .putExtra("fontName", content.contentFontName)
                        .putExtra("chapterName", content.chapterName)
                        .putExtra("userId", SharedPrefUtils.getString(getActivity(),"userId"))
                        .putExtra("token", SharedPrefUtils.getString(getActivity(), "token"))
                        .putExtra("subjectId",content.subjectId)
                        .putExtra("courseId",content.courseId)
                        .putExtra("chapterId",content.chapterId)
                        .putExtra("contentId",content.contentId)
                        .putExtra("contentTypeId",content.contentTypeId)
                        .putExtra("contentType", 3)
                , 500);
    }

    /**
     * Needs an attached context; createFromAsset throws if fonts/urdu.TTF is not in the assets.
     */
    private void  initFonts() {
        urdu = Typeface.createFromAsset(getContext().getAssets(), "fonts/urdu.TTF");
        subakFont = getContext().getString(R.string.hindi);
        urduFont = getContext().getString(R.string.urdu_font);
        krutidevFont = getContext().getString(R.string.marathi);
        englishFont = getContext().getString(R.string.english_font);
    }

    /**
     * The profile and toolbar are set right away; getLoginHistory only starts the request, and the
     * list is filled later in its callback.
     */
    private void initialize() {
        setUpProfileInfo();
        setupToolbar();
        getLoginHistory();
    }

    private void setUpProfileInfo() {
        String fName = SharedPrefUtils.getString(getContext(), "firstName");
        String lName = SharedPrefUtils.getString(getContext(), "lastName");
        String email = SharedPrefUtils.getString(getContext(), "email");
        String photoUrl = SharedPrefUtils.getString(getContext(), "photoUrl");
        tvName.setText(fName + " " +lName);
        tvEmail.setText(email);
        // Picasso is called only for a non-empty stored URL, and the default profile drawable
        // shows while the image loads.
        if (!photoUrl.isEmpty())
            Picasso.with(getContext()).load(photoUrl).placeholder(R.drawable.im_default_profile).into(ivProfile);

    }

    /**
     * Each call posts its own hide. So a message shown 1000 ms after another one is hidden 2000 ms
     * later, when the first timer fires.
     */
    public void showMessage(String message) {
        rlErrorMessage.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(message);
        defaultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMessage();
            }
        }, ERROR_TIMEOUT_MS);
    }

    /**
     * Also hides the try-again text, although showMessage does not make it visible.
     */
    private void hideMessage() {
        rlErrorMessage.setVisibility(View.GONE);
        tvTryAgain.setVisibility(View.GONE);
    }

    private void setupToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // The custom title view carries the text; the action bar title is blanked just above, so
        // it is not drawn twice.
        title.setText(getString(R.string.login_history));
        ivMenuIcon.setVisibility(View.VISIBLE);
        // The host must be HomeActivity; the menu icon opens its drawer.
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openDrawer();
            }
        });
        toolbar.setBackgroundColor(colorTransparent);
    }

    private void getLoginHistory() {
        // Dismissed in both onResponse and onFailure, so every completed request closes it.
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(getContext(), false);
        progressDialog.show();
        String userId = SharedPrefUtils.getString(getContext(), "userId");
        String token = SharedPrefUtils.getString(getContext(), "token");
        // The call runs asynchronously, and Retrofit delivers the callbacks on Android's main
        // thread, so they may touch views directly.
        getWebService().getLastContentVisited(userId, token).enqueue(new Callback<LoginHistoryModel>() {
            @Override
            public void onResponse(Call<LoginHistoryModel> call, Response<LoginHistoryModel> response) {
                progressDialog.dismiss();
                LoginHistoryModel loginHistoryModel = response.body();
                // A missing body, as on an HTTP error where body() returns null, or a missing
                // status is treated as "error".
                String status = loginHistoryModel == null || loginHistoryModel.getStatus() == null
                        ? "error" : loginHistoryModel.getStatus();
                // Any other status string matches neither case, so only the progress dialog is
                // dismissed and the screen keeps its previous state.
                switch (status) {
                    case "success":
                        error.setVisibility(View.GONE);
                        // Reads the second element of the response list, so a success reply must
                        // carry at least two elements; each success builds a new adapter around
                        // that list.
                        history = loginHistoryModel.response.get(1).history;
                        adapter = new SimpleAdapter(R.layout.l_single_login_history,
                                history, getContext(), LoginHistoryViewHolder.class);

                        rvDateTime.setLayoutManager(new LinearLayoutManager(getContext()));
                        rvDateTime.setAdapter(adapter);


                        break;

                    case "error":
                        error.setVisibility(View.VISIBLE);
                        // Tapping the error panel repeats the whole request with a new progress
                        // dialog; every failure sets the listener again, replacing the last one.
                        error.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getLoginHistory();
                            }
                        });
                        break;
                }
            }

            @Override
            public void onFailure(Call<LoginHistoryModel> call, Throwable t) {
                progressDialog.dismiss();
                error.setVisibility(View.VISIBLE);
                error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getLoginHistory();
                    }
                });
            }
        });
    }

    /**
     * On first call, builds the Retrofit service with OkHttp logging through LoggingInterceptor
     * and Gson parsing; later calls return the cached instance.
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

    /**
     * fontName must be non-null. It is matched against englishFont first, then urduFont, ignoring
     * case; any other name is loaded from assets as "fonts/" + name + ".TTF", so "abc" becomes
     * fonts/abc.TTF. That file is read afresh on each call, and the load throws if the file is
     * missing. Urdu and asset fonts also get the content_font_name size in pixels, while English
     * text keeps its current size.
     */
    private void setFont(String fontName, TextView textView) {
        if (fontName.equalsIgnoreCase(englishFont)) {
            textView.setTypeface(Typeface.DEFAULT);
        } else if (fontName.equalsIgnoreCase((urduFont))) {
            textView.setTypeface(urdu);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.content_font_name));
        } else {
            //Load the desired font now
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName + ".TTF");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.content_font_name));
            textView.setTypeface(typeface);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the two video screens, which both use request code 500,
        // enters this branch.
        if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            data.getStringExtra("position");
        }
    }
}
