/*
 * Displays one chapter row in a list and, when the row is tapped, loads that chapter's content
 * over the network and opens ContentActivity with it. Binding picks the chapter name's typeface
 * and text size from its font name through setFont, and numbers the row from its adapter position.
 * A tap shows a progress dialog, checks connectivity, then makes two chained Retrofit calls
 * through the lazily built WebService: the first collects content-type ids from
 * getChapterContentTypes, the second fetches the chapter content and, on success, passes both to
 * the next screen. The hosting context must be a ChaptersActivity, because the Urdu typeface,
 * course data and message display are all reached through that cast.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.AllContentModel;
import com.mirorex.sundaram.eclassonline.model.ChapterModel;
import com.mirorex.sundaram.eclassonline.model.ContentModel;
import com.mirorex.sundaram.eclassonline.ui.activities.ChaptersActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Row holder for ChapterModel.Response items; the context it uses is inherited from
 * SimpleViewHolder and is set by the super constructor before initFonts reads it.
 */
public class ChaptersViewHolder extends SimpleViewHolder {
    @BindView(R.id.tv_row_number)
    TextView tvRowNumber;
    @BindView(R.id.iv_chapter_icon)
    RelativeLayout ivChapterIcon;
    @BindView(R.id.tv_chapter_name)
    TextView tvChapterName;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    /**
     * Typeface handed over by the activity, so Urdu rows reuse one instance instead of loading a
     * font asset on each bind.
     */
    private Typeface urdu;
    /**
     * Font names read from string resources; setData compares each chapter's chapterFontName
     * against these four values to choose the font.
     */
    private String subakFont;
    private String urduFont;
    private String krutidevFont;
    private String englishFont;
    /**
     * Built on first use by getWebService and then kept for the life of this holder, so each
     * holder builds its own client once.
     */
    private WebService webService;

    /**
     * Views must be bound before anything touches them, and initFonts needs the inherited context,
     * so it runs after the super call.
     */
    public ChaptersViewHolder(View itemView, SimpleAdapter adapter, List itemsList, Context context) {
        super(itemView, adapter, itemsList, context);
        ButterKnife.bind(this, itemView);
        initFonts();
    }

    @Override
    public void getItemPos(int pos) {

    }

    /**
     * Throws ClassCastException here at construction if the context is not a ChaptersActivity.
     */
    private void initFonts() {
        subakFont = context.getString(R.string.hindi);
        urdu = ((ChaptersActivity) context).urduFont();
        urduFont = context.getString(R.string.urdu_font);
        krutidevFont = context.getString(R.string.marathi);
        englishFont = context.getString(R.string.english_font);
    }

    @Override
    public void setData(Object item) {
        // The item must be a ChapterModel.Response with a non-null chapterFontName, since equals
        // is called on that name directly.
        ChapterModel.Response subject = (ChapterModel.Response) item;
        // Only one of these checks can match, since setFont needs a name equal to one of the four
        // strings. If none matches, the view takes the default typeface and the size left on the
        // recycled view stays as it was.
        tvChapterName.setTypeface(Typeface.DEFAULT);
        if (subject.chapterFontName.equals(subakFont)) {
            setFont(subakFont, tvChapterName);
        }
        if (subject.chapterFontName.equals(urduFont)) {
            setFont(urduFont, tvChapterName);
        }
        if (subject.chapterFontName.equals(krutidevFont)) {
            setFont(krutidevFont, tvChapterName);
        }
        if (subject.chapterFontName.equals(englishFont)) {
            setFont(englishFont, tvChapterName);
        }
        tvChapterName.setText(subject.chapterName);
        // Adapter positions start at zero, so the first row (position 0) shows "1" and the fifth
        // (position 4) shows "5".
        tvRowNumber.setText(Integer.toString(getAdapterPosition() + 1));

        // The listener is replaced on every bind, so a recycled view always captures the chapter
        // it currently shows.
        itemView.setOnClickListener(v -> {
            ProgressDialog progressDialog = UIUtils.createProgressDialog(context, false);
            progressDialog.show();
            // Without a network the dialog is closed at once and the activity's no-internet
            // message is shown; no request is made.
            if (UIUtils.isNetworkAvailable(context)) {
                // First request: userId and token from shared preferences, plus the chapter id and
                // the activity's course id.
                getWebService().getChapterContentTypes(SharedPrefUtils.getString(context, "userId"),
                        SharedPrefUtils.getString(context, "token"), subject.chapterId, ((ChaptersActivity) context).courseId())
                        .enqueue(new Callback<ContentModel>() {
                            @Override
                            public void onResponse(Call<ContentModel> call, Response<ContentModel> response) {
                                Log.d("contentTypesssss", "onResponse: ");
                                // Ids of the content types available for this chapter
                                ArrayList<Integer> ids = new ArrayList<>();
                                // A missing body (for example an HTTP error status) closes the
                                // dialog and shows a generic message.
                                if (response.body() != null) {
                                    ContentModel model = response.body();
                                    switch (model.getStatus()) {
                                        case "success":
                                            // Each element adds one id per flag equal to "1", in
                                            // the fixed order 5, 0, 2, 1, 3, 4. Example: one
                                            // element with only hasVideos and hasMcqs set gives
                                            // [5, 1]; two such elements give [5, 1, 5, 1], since
                                            // nothing removes duplicates.
                                            for (int i = 0; i < response.body().response.size(); i++) {
                                                if (response.body().response.get(i).hasVideos.equals("1")) {
                                                    ids.add(5);
                                                }
                                                if (response.body().response.get(i).hasChapters.equals("1")) {
                                                    ids.add(0);
                                                }
                                                if (response.body().response.get(i).hasConcepts.equals("1")) {
                                                    ids.add(2);
                                                }
                                                if (response.body().response.get(i).hasMcqs.equals("1")) {
                                                    ids.add(1);
                                                }
                                                if (response.body().response.get(i).hasMindmap.equals("1")) {
                                                    ids.add(3);
                                                }
                                                if (response.body().response.get(i).hasQanda.equals("1")) {
                                                    ids.add(4);
                                                }
                                                // The content request starts only on the last
                                                // element, after its flags are added, so it is sent
                                                // exactly once and ids already holds every element's
                                                // ids.
                                                if (i == response.body().response.size() - 1) {
                                                    Log.d("ParametersTest", "userId: " + SharedPrefUtils.getString(context, "userId") + " chapterID: " + subject.chapterId);
                                                    // Second request needs only userId, token and
                                                    // chapter id; the course id is not sent.
                                                    getWebService().getContent(SharedPrefUtils.getString(context, "userId"),
                                                            SharedPrefUtils.getString(context, "token"), subject.chapterId).enqueue(new Callback<AllContentModel>() {
                                                        @Override
                                                        public void onResponse(Call<AllContentModel> call, Response<AllContentModel> response) {
                                                            // Dismissing before the status switch closes the
                                                            // dialog on every status, including values no case
                                                            // handles.
                                                            progressDialog.dismiss();
                                                            Log.d("TAG", "onResponse: concepts Response" + (response.body() != null ? response.body().status : null));
                                                            AllContentModel model = response.body();
                                                            if (model != null) {
                                                                AllContentModel model2 = response.body();
                                                                switch (model2.getStatus()) {
                                                                    // An empty server message falls back to a fixed
                                                                    // text; the message field must be non-null for this
                                                                    // check.
                                                                    case "noresult":
                                                                        ((ChaptersActivity) context).showMessage(!response.body().message.equals("") ? response.body().message : "No Result Found!");
                                                                        break;
                                                                    case "error":
                                                                        ((ChaptersActivity) context).showMessage(!response.body().message.equals("") ? response.body().message : "Something went wrong please try again!");
                                                                        break;
                                                                    case "success":
                                                                        // Chapter fields plus course name, ids and the three
                                                                        // course prices are read from the activity and
                                                                        // forwarded to ContentActivity.
                                                                        Intent intent = new Intent(context, ContentActivity.class);
                                                                        intent.putExtra("chapterId", subject.chapterId);
                                                                        intent.putExtra("chapterName", subject.chapterName);
                                                                        intent.putExtra("fontName", subject.chapterFontName);
                                                                        intent.putExtra("purchased", subject.purchased);
                                                                        intent.putExtra("courseName", ((ChaptersActivity) context).getCourseName());
                                                                        intent.putExtra("subjectId", ((ChaptersActivity) context).getSubjectId());
                                                                        intent.putExtra("courseId", ((ChaptersActivity) context).getCourseId());
                                                                        intent.putExtra("coursePrice3", ((ChaptersActivity) context).coursePrice3());
                                                                        intent.putExtra("coursePrice6", ((ChaptersActivity) context).coursePrice6());
                                                                        intent.putExtra("coursePrice12", ((ChaptersActivity) context).coursePrice12());
                                                                        // The response list is cast to Parcelable elements
                                                                        // so it can travel in the intent; its element type
                                                                        // must implement Parcelable.
                                                                        intent.putParcelableArrayListExtra("responseList", (ArrayList<? extends Parcelable>) model2.response);
                                                                        // Id 6 is always appended after the content-type ids
                                                                        // on success, so [5, 1] is sent as [5, 1, 6].
                                                                        ids.add(6);
                                                                        intent.putIntegerArrayListExtra("dummyIds", ids);
                                                                        context.startActivity(intent);
                                                                        break;
                                                                }
                                                            } else {
                                                                // A null body from the content request shows the
                                                                // generic retry message.
                                                                progressDialog.dismiss();
                                                                ((ChaptersActivity) context).showMessage("Something went wrong please try again!");
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<AllContentModel> call, Throwable t) {
                                                            progressDialog.dismiss();
                                                            // Only a throwable whose message is exactly
                                                            // "timeout" gets the low-network text; any other
                                                            // failure gets the generic one.
                                                            if ("timeout".equals(t.getMessage())) {
                                                                ((ChaptersActivity) context).showMessage("Network is low please try again later!");
                                                            } else {
                                                                ((ChaptersActivity) context).showMessage("Something went wrong please try again later!");
                                                            }
                                                            t.printStackTrace();
                                                        }
                                                    });
                                                }
                                            }
                                            // With an empty list the loop never runs and no second
                                            // request is made, so the dialog has to be closed
                                            // here; no message is shown.
                                            if (response.body().response.size() == 0) {
                                                progressDialog.dismiss();
                                            }
                                            break;
                                        // The first request's own noresult and error statuses use
                                        // the server message when it is non-empty, else a fixed
                                        // text.
                                        case "noresult":
                                            progressDialog.dismiss();
                                            ((ChaptersActivity) context).showMessage(response.body().message.equals("") ? "No Result Found!" : response.body().message);
                                            break;
                                        case "error":
                                            progressDialog.dismiss();
                                            ((ChaptersActivity) context).showMessage(response.body().message.equals("") ? "Something went wrong please try again!" : response.body().message);
                                            break;
                                        // Any other status only closes the dialog, with no message
                                        // and no navigation.
                                        default:
                                            progressDialog.dismiss();
                                            break;

                                    }
                                } else {
                                    progressDialog.dismiss();
                                    ((ChaptersActivity) context).showMessage("Something went wrong please try again");
                                }
                            }

                            // A transport failure on the first request closes the dialog and shows
                            // the generic message.
                            @Override
                            public void onFailure(Call<ContentModel> call, Throwable t) {
                                progressDialog.dismiss();
                                ((ChaptersActivity) context).showMessage("Something went wrong please try again");
                            }
                        });
            } else {
                progressDialog.dismiss();
                ((ChaptersActivity) context).showNoInternet();
            }
        });
    }

    /**
     * English keeps the default typeface with the medium size, Urdu uses the activity's typeface,
     * and any other name loads "fonts/" + name + ".TTF" from assets. getDimension returns pixels,
     * hence COMPLEX_UNIT_PX. The asset must exist under that exact case-sensitive name, or
     * createFromAsset throws.
     */
    private void setFont(String fontName, TextView chapterName) {
        if (fontName.equals(englishFont)) {
            chapterName.setTypeface(Typeface.DEFAULT);
            chapterName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.medium));
        } else if (fontName.equals(urduFont)) {
            chapterName.setTypeface(urdu);
            chapterName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
        } else {
            // The asset font is loaded again on every bind and is not cached.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts" + "/" + fontName + ".TTF");
            chapterName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
            chapterName.setTypeface(typeface);
        }
    }

    /**
     * Builds an OkHttp client with LoggingInterceptor, a Retrofit instance on BASE_URL_V2 with
     * Gson conversion, and the WebService proxy, all once per holder.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL_V2)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

}
