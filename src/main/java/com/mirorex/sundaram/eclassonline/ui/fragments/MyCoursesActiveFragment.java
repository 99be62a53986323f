/*
 * Shows a student's active courses in a list, plus a panel for the content they last visited, and
 * opens that content in a PDF viewer or a video player when the panel is tapped. newInstance
 * stores the course list. onCreateView binds the views, restores the list if needed and loads font
 * names. onViewCreated then starts the history request, and onActivityCreated fills the list and
 * attaches the panel's click handler. The history response is kept in the content field, which the
 * click handler reads later, so a tap before a successful response does nothing.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.VideoCipher.PlayerActivity;
import com.mirorex.sundaram.eclassonline.model.LoginHistoryModel;
import com.mirorex.sundaram.eclassonline.model.MyCoursesModel;
import com.mirorex.sundaram.eclassonline.ui.activities.PDFViewerActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.VideoActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.YouTubeActivity;
import com.mirorex.sundaram.eclassonline.ui.adapters.CourseActiveViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.ProjectUtils;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyCoursesActiveFragment extends Fragment {

    /**
     * The courses shown in the list. newInstance sets this directly, and onCreateView rebuilds it
     * from the arguments' JSON when it is null.
     */
    public List<MyCoursesModel.Response.MyCourse> activeCourses;

    /**
     * The Urdu typeface, loaded once from assets in onCreateView and reused by setFont for every
     * view that needs it.
     */
    private Typeface urdu;
    ProgressDialog progressDialog;
    private WebService webService;
    @BindView(R.id.rv_my_courses_active)
    RecyclerView rvMyCoursesActive;
    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.no_results)
    LinearLayout noResults;

    private SimpleAdapter adapter;

    @BindView(R.id.tv_standardName)
    TextView tvStandardName;
    @BindView(R.id.tv_subjectName)
    TextView tvSubjectName;
    @BindView(R.id.rl_lastSeenContent)
    RelativeLayout rlLastSeenContent;
    @BindView(R.id.tv_chapterName)
    TextView tvChapterName;
    @BindView(R.id.tv_content_lastSeen)
    TextView tvContentLastSeen;
    @BindView(R.id.tv_contentName)
    TextView tvContentName;
    @BindView(R.id.tv_contentTitle)
    TextView tvContentTitle;
    /**
     * Font names from string resources. They are compared, ignoring case, with the font names in
     * the history response to pick a typeface.
     */
    private String englishFont;
    private String subakFont;
    private String krutidevFont;
    private String urduFont;

    /**
     * Items of the last-visited history. Only the first item is shown and opened, and the field
     * stays null until a successful response arrives.
     */
    private List<LoginHistoryModel.Response.Content> content;

    /**
     * Passes the list two ways: the field for immediate use, and a Gson JSON string in the
     * arguments, which survives when the system recreates the fragment without calling this
     * method.
     */
    public static MyCoursesActiveFragment newInstance(List<MyCoursesModel.Response.MyCourse> activeCourses) {
        Bundle args = new Bundle();

        MyCoursesActiveFragment fragment = new MyCoursesActiveFragment();
        args.putString("activeCourses", new Gson().toJson(activeCourses));
        fragment.setArguments(args);
        fragment.activeCourses = activeCourses;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_courses_active, container,
                false);
        // Binding must come before any use of the annotated fields, here and in the later
        // lifecycle methods.
        ButterKnife.bind(this, rootView);
        // A fragment the system recreates gets its list back from the arguments.
        if (activeCourses == null)
            activeCourses = new Gson().fromJson(getArguments().getString("activeCourses"),
                    new TypeToken<List<MyCoursesModel.Response.MyCourse>>() {
                    }.getType());
        // Loaded here because getContext is available once the fragment is attached. setFont
        // relies on this typeface being set before any history response arrives.
        urdu = Typeface.createFromAsset(getContext().getAssets(), "fonts/urdu.TTF");
        subakFont = getString(R.string.hindi);
        urduFont = getString(R.string.urdu_font);
        krutidevFont = getString(R.string.marathi);
        englishFont = getString(R.string.english_font);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the asynchronous history request as soon as the views exist; the result fills the
        // last-seen panel later.
        getHistorydata();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views and the restored activeCourses are ready.
        initialize();
    }

    /**
     * A missing or empty list shows the no-results panel with the no-courses image instead of
     * creating an adapter. The click listener is attached in both cases, since the last-seen panel
     * does not depend on the course list.
     */
    private void initialize() {
        if (activeCourses == null || activeCourses.size() == 0) {
            noResults.setVisibility(View.VISIBLE);
            ivNoResults.setImageResource(R.drawable.ic_no_courses);
            tvNoResults.setText(R.string.no_active_courses);
        } else {
            adapter = new SimpleAdapter(R.layout.l_single_my_course_active_view, activeCourses, getActivity(), CourseActiveViewHolder.class);
            rvMyCoursesActive.setAdapter(adapter);
        }

            rlLastSeenContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first history item is opened, matching what the panel shows.
                    if (content != null && !content.isEmpty()) {
                        LoginHistoryModel.Response.Content con = content.get(0);

                        // A course counts as active only when isCourseExpired is exactly the
                        // string "0"; any other value shows the expiry dialog.
                        if (con.isCourseExpired.equals("0")) {

                            // A contentSubTypeId of "1" is handled as video, and every other value
                            // is opened as a PDF. For a video, a non-empty vdoCipherUrl wins;
                            // otherwise contentUrl is checked with ProjectUtils.isVimeoLink to
                            // choose between the Vimeo and YouTube players. Example: subtype "1",
                            // an empty vdoCipherUrl and a contentUrl that isVimeoLink rejects
                            // opens YouTubeActivity.
                            if (con.contentSubTypeId.equals("1")) {
                                Log.d("VdoCipherUrl", "MyCoursesActiveFragment" + con.vdoCipherUrl);

                                if (con.vdoCipherUrl == null || con.vdoCipherUrl.isEmpty()) {
                                    if (ProjectUtils.isVimeoLink(con.contentUrl)) {
                                        openVimeoVideo(con);
                                    } else {
                                        openYouTubeVideo(con);
                                    }
                                } else {
                                    openVideoCipher(con);
                                }

                            } else {
                                openPDF(con);
                            }
                        } else {
                            //Course Expired Message
                            UIUtils.buildAlertDialog(getActivity(), getString(R.string.dialog_course_expired_title),
                                    getString(R.string.dialog_course_expired_text), "Dismiss", true).show();
                        }

                    }
                }
            });
    }

    /**
     * Starts the PDF viewer from the host activity without asking for a result. Unlike the video
     * methods, it passes no position or chapter name. userId and token are read from shared
     * preferences at call time.
     */
    public void openPDF(LoginHistoryModel.Response.Content con) {
        getActivity().startActivity(new Intent(getActivity(), PDFViewerActivity.class)
                .putExtra("videoUrl", con.contentUrl)
                .putExtra("courseName", con.contentName)
                .putExtra("fontName", con.contentFontName)
                .putExtra("userId", SharedPrefUtils.getString(getContext(), "userId"))
                .putExtra("token", SharedPrefUtils.getString(getContext(), "token"))
                .putExtra("subjectId", con.subjectId)
                .putExtra("courseId", con.courseId)
                .putExtra("chapterId", con.chapterId)
                .putExtra("contentId", con.contentId)
                .putExtra("contentType", 3));

    }

    /**
     * Started through the fragment with request code 500, the same code the other two players use,
     * so any result comes back to this fragment. The media address travels as videoUrl.
     */
    public void openYouTubeVideo(LoginHistoryModel.Response.Content con) {
        startActivityForResult(new Intent(getActivity(), YouTubeActivity.class)
                .putExtra("videoUrl", con.contentUrl)
                .putExtra("position", con.position)
                .putExtra("courseName", con.contentName)
                .putExtra("fontName", con.contentFontName)
                .putExtra("chapterName", con.chapterName)
                .putExtra("userId", SharedPrefUtils.getString(getActivity(), "userId"))
                .putExtra("token", SharedPrefUtils.getString(getActivity(), "token"))
                .putExtra("subjectId", con.subjectId)
                .putExtra("courseId", con.courseId)
                .putExtra("chapterId", con.chapterId)
                .putExtra("contentId", con.contentId)
                .putExtra("contentTypeId", con.contentTypeId)
                .putExtra("contentType", 3), 500);
    }

    /**
     * Takes the same extras as openYouTubeVideo but launches VideoActivity. Chosen when contentUrl
     * passes ProjectUtils.isVimeoLink.
     */
    public void openVimeoVideo(LoginHistoryModel.Response.Content con) {
        startActivityForResult(new Intent(getActivity(), VideoActivity.class)
                .putExtra("videoUrl", con.contentUrl)
                .putExtra("position", con.position)
                .putExtra("courseName", con.contentName)
                .putExtra("fontName", con.contentFontName)
                .putExtra("chapterName", con.chapterName)
                .putExtra("userId", SharedPrefUtils.getString(getActivity(), "userId"))
                .putExtra("token", SharedPrefUtils.getString(getActivity(), "token"))
                .putExtra("subjectId", con.subjectId)
                .putExtra("courseId", con.courseId)
                .putExtra("chapterId", con.chapterId)
                .putExtra("contentId", con.contentId)
                .putExtra("contentTypeId", con.contentTypeId)
                .putExtra("contentType", 3), 500);
    }

    /**
     * Launches PlayerActivity with vdoCipherUrl instead of contentUrl. Chosen whenever the history
     * item has a non-empty vdoCipherUrl.
     */
    public void openVideoCipher(LoginHistoryModel.Response.Content con) {
        startActivityForResult(new Intent(getActivity(), PlayerActivity.class)
                .putExtra("vdoCipherUrl", con.vdoCipherUrl)
                .putExtra("position", con.position)
                .putExtra("courseName", con.contentName)
                .putExtra("fontName", con.contentFontName)
                .putExtra("chapterName", con.chapterName)
                .putExtra("userId", SharedPrefUtils.getString(getActivity(), "userId"))
                .putExtra("token", SharedPrefUtils.getString(getActivity(), "token"))
                .putExtra("subjectId", con.subjectId)
                .putExtra("courseId", con.courseId)
                .putExtra("chapterId", con.chapterId)
                .putExtra("contentId", con.contentId)
                .putExtra("contentTypeId", con.contentTypeId)
                .putExtra("contentType", 3), 500);
    }

    /**
     * English keeps the default typeface and the current text size, and Urdu uses the preloaded
     * typeface. Any other name is loaded as fonts/<name>.TTF, so a name such as "abc" needs
     * fonts/abc.TTF in assets. Both non-English branches also set the text size in pixels from the
     * content_font_name dimension.
     */
    private void setFont(String font, TextView tv) {
        if (font.equalsIgnoreCase(englishFont)) {
            Typeface eng = Typeface.DEFAULT;
            tv.setTypeface(eng);
        } else if (font.equalsIgnoreCase(urduFont)) {
            tv.setTypeface(urdu);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.content_font_name));
        } else {
            // Other fonts are loaded from the bundled assets by name
            Typeface subak = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + font + ".TTF");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.content_font_name));
            tv.setTypeface(subak);
        }
    }

    /**
     * Requests the last visited content for the stored userId and token. The callback updates the
     * panel and the content field. The error and noresult statuses leave content untouched, so an
     * earlier value stays clickable.
     */
    public void getHistorydata() {
        Call<LoginHistoryModel> call = getWebService().getLastContentVisited
                (SharedPrefUtils.getString(getContext(), "userId"),
                        SharedPrefUtils.getString(getContext(), "token"));
        call.enqueue(new Callback<LoginHistoryModel>() {
            @Override
            public void onResponse(Call<LoginHistoryModel> call, Response<LoginHistoryModel> response) {
                try {
                    LoginHistoryModel loginHistoryModel;
                    Log.d("MyCourses: ", "Success");
                    loginHistoryModel = response.body();
                    if (loginHistoryModel != null) {
                        switch (loginHistoryModel.getStatus()) {
                            case "success":
                                // Only the first response entry is read. If the response list is
                                // empty or its content is null, the exception is caught below and
                                // the panel is hidden.
                                content = loginHistoryModel.response.get(0).content;
                                dismissProgress();
                                if (content.size() > 0) {
                                    rlLastSeenContent.setVisibility(View.VISIBLE);

                                    // The panel shows the category names joined by " - ", the
                                    // course name, the subject, the chapter, and the content name
                                    // with its type name in parentheses.
                                    tvContentName.setText(content.get(0).superyCategoryName + " - " + content.get(0).categoryName);
                                    tvStandardName.setText(content.get(0).courseName);
                                    // The subject, chapter and content-title views each take their
                                    // typeface from the matching font name in the item. A name
                                    // that equals none of the four resource names leaves that
                                    // view's typeface unchanged.
                                    if (content.get(0).subjectFontName.equalsIgnoreCase(subakFont)) {
                                        setFont(subakFont, tvSubjectName);
                                    }
                                    if (content.get(0).subjectFontName.equalsIgnoreCase(urduFont)) {
                                        setFont(urduFont, tvSubjectName);
                                    }
                                    if (content.get(0).subjectFontName.equalsIgnoreCase(krutidevFont)) {
                                        setFont(krutidevFont, tvSubjectName);
                                    }
                                    if (content.get(0).subjectFontName.equalsIgnoreCase(englishFont)) {
                                        setFont(englishFont, tvSubjectName);
                                    }
                                    tvSubjectName.setText(content.get(0).subjectName);
                                    if (content.get(0).chapterFontName.equalsIgnoreCase(subakFont)) {
                                        setFont(subakFont, tvChapterName);
                                    }
                                    if (content.get(0).chapterFontName.equalsIgnoreCase(urduFont)) {
                                        setFont(urduFont, tvChapterName);
                                    }
                                    if (content.get(0).chapterFontName.equalsIgnoreCase(krutidevFont)) {
                                        setFont(krutidevFont, tvChapterName);
                                    }
                                    if (content.get(0).chapterFontName.equalsIgnoreCase(englishFont)) {
                                        setFont(englishFont, tvChapterName);
                                    }
                                    tvChapterName.setText(content.get(0).chapterName);
                                    if (content.get(0).contentFontName.equalsIgnoreCase(subakFont)) {
                                        setFont(subakFont, tvContentTitle);
                                    }
                                    if (content.get(0).contentFontName.equalsIgnoreCase(urduFont)) {
                                        setFont(urduFont, tvContentTitle);
                                    }
                                    if (content.get(0).contentFontName.equalsIgnoreCase(krutidevFont)) {
                                        setFont(krutidevFont, tvContentTitle);
                                    }
                                    if (content.get(0).contentFontName.equalsIgnoreCase(englishFont)) {
                                        setFont(englishFont, tvContentTitle);
                                    }
                                    tvContentTitle.setText(content.get(0).contentName + " (" + content.get(0).contentTypeName + ")");

                                } else {
                                    rlLastSeenContent.setVisibility(View.GONE);
                                }
                                break;
                            case "error":
                                dismissProgress();
                                break;
                            case "noresult":
                                dismissProgress();
                                // The panel covers the list, so it only takes the place of an
                                // empty one.
                                if (activeCourses == null || activeCourses.isEmpty()) {
                                    noResults.setVisibility(View.VISIBLE);
                                    ivNoResults.setImageResource(R.drawable.ic_no_courses);
                                    tvNoResults.setText(loginHistoryModel.message);
                                }
                                break;
                        }
                    } else {
                        dismissProgress();
                    }

                } catch (Exception e) {
                    // Any exception while reading the response, such as a missing list or a null
                    // field, hides the panel instead of escaping the callback.
                    Log.e("Error", String.valueOf(e.getMessage()), e);
                    rlLastSeenContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LoginHistoryModel> call, Throwable e) {

            }
        });
    }

    /**
     * Built on first use and cached in the field, so every later request reuses the same client.
     * The client has 30-second connect, write and read timeouts and applies LoggingInterceptor on
     * each call, and Gson turns the JSON body into LoginHistoryModel.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient client =
                    new OkHttpClient.Builder()
                            .addInterceptor(new LoggingInterceptor())
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();

            webService = new Retrofit.Builder().baseUrl(WebService.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(WebService.class);
        }
        return webService;
    }

    /**
     * Dismisses any dialog already referenced before creating a new one, so a second call does not
     * leave the first dialog on screen.
     */
    public void showProgress() {
        dismissProgress();
        progressDialog = UIUtils.createProgressDialog(getActivity(), false);
        progressDialog.show();
    }

    /**
     * Posts the dismissal to the UI thread so it can be called from any thread. The field still
     * holds the dismissed dialog, so later calls dismiss that same dialog again.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
