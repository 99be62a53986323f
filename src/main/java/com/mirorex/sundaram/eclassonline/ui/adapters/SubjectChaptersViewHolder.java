/*
 * Binds one chapter content row, either a video or a PDF, inside a list hosted by ContentActivity,
 * and can also start an offline video download. setData drives the row: it styles the two texts
 * through setFont, loads a thumbnail with Picasso or a background frame grab, and sets the
 * bookmark icon and the click listeners. A row click opens a player or PDF screen for purchased
 * courses; otherwise it opens a buy dialog that leads to CourseBuyActivity. The download path goes
 * through four steps: downloadVideo fetches an OTP and playback info, getOptions requests the
 * options on a shared HandlerThread, showSelectionDialog lets the user pick tracks, and
 * downloadSelectedOptions enqueues the request into an offlineVdos folder. Every cast assumes the
 * context is a ContentActivity.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.DataBase.EdzamDatabaseHelper;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.VideoCipher.CipherUtils;
import com.mirorex.sundaram.eclassonline.VideoCipher.OptionSelector;
import com.mirorex.sundaram.eclassonline.VideoCipher.PlayerActivity;
import com.mirorex.sundaram.eclassonline.model.AllContentModel;
import com.mirorex.sundaram.eclassonline.model.VideoDetailsModel;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseBuyActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.PDFViewerActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.VideoActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.YouTubeActivity;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.ProjectUtils;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.vdocipher.aegis.media.ErrorDescription;
import com.vdocipher.aegis.offline.DownloadOptions;
import com.vdocipher.aegis.offline.DownloadRequest;
import com.vdocipher.aegis.offline.DownloadSelections;
import com.vdocipher.aegis.offline.DownloadStatus;
import com.vdocipher.aegis.offline.OptionsDownloader;
import com.vdocipher.aegis.offline.VdoDownloadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class SubjectChaptersViewHolder extends SimpleViewHolder {

    public static boolean UpdatedVideo = false;
    /**
     * MyVideostatus and videoDownloading are static, so a download started from any row sets them
     * for every holder and for any other class that reads them.
     */
    public static boolean MyVideostatus = false;
    private static final String TAG = "DownloadVideo";
    @BindView(R.id.tv_contentName)
    TextView tvContentName;
    @BindView(R.id.tv_contentDescription)
    TextView tvContentDescription;
    @BindView(R.id.iv_video_icon)
    ImageView ivVideoIcon;
    @BindView(R.id.download_video)
    ImageView ivDownload;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.tv_downloadDescription)
    TextView tvDownloadStatus;
    @BindView(R.id.iv_play_icon)
    ImageView ivPlayIcon;
    @BindView(R.id.iv_bookmark)
    ImageView ivbookmark;
    /**
     * The item currently bound to this holder. The thumbnail task compares its own captured item
     * against this field to tell whether the row was rebound while it ran.
     */
    AllContentModel.Response.Chapter subject;
    private Typeface urdu;
    private String krutidevFont;
    private String subakFont;
    private String urduFont;
    private String englishFont;
    /**
     * These are the layout's original sizes in pixels, captured once in the constructor. setFont
     * restores them for English text, so a recycled row that had used the larger non-English size
     * returns to its layout size.
     */
    private float nameTextSize;
    private float descriptionTextSize;
    public static boolean videoExist = false;
    public static boolean videoExpired = false;
    public static String toastData = "";
    /**
     * Only showCustomDialog writes this field. setData declares a local variable with the same
     * name, and that local hides the field inside setData.
     */
    private String courseId;
    public static boolean videoDownloading = false;
    /**
     * This field is created lazily by maybeCreateManager. It is volatile because downloadVideo's
     * callbacks can run off the main thread.
     */
    public volatile VdoDownloadManager vdoDownloadManager;
    DownloadStatus downloadStatus;
    EdzamDatabaseHelper dbhelper;

    /**
     * ButterKnife.bind has to run before the text sizes are read, because the bound views stay
     * null until it does.
     */
    public SubjectChaptersViewHolder(View itemView, SimpleAdapter adapter, List arrayList, Context context) {
        super(itemView, adapter, arrayList, context);
        ButterKnife.bind(this, itemView);
        nameTextSize = tvContentName.getTextSize();
        descriptionTextSize = tvContentDescription.getTextSize();
        dbhelper = EdzamDatabaseHelper.getInstance(context);
        initFonts();
    }

    /**
     * These resource strings are the names that contentFontName and contentDescriptionFontName
     * must match, ignoring case, for setData to apply a non-default font. The Urdu typeface itself
     * is preloaded by ContentActivity and only reused here.
     */
    private void initFonts() {
        urdu = ((ContentActivity) context).urduFont();
        subakFont = context.getString(R.string.hindi);
        urduFont = context.getString(R.string.urdu_font);
        krutidevFont = context.getString(R.string.marathi);
        englishFont = context.getString(R.string.english_font);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setData(Object data) {
        subject = (AllContentModel.Response.Chapter) data;
        ivbookmark.setVisibility(View.VISIBLE);

        // The four checks are independent and an unmatched name takes the default typeface, so a
        // recycled row keeps only the size the previous item set. A null contentFontName throws
        // NullPointerException here.
        tvContentName.setTypeface(Typeface.DEFAULT);
        if (subject.contentFontName.equalsIgnoreCase(subakFont)) {
            setFont(subakFont, tvContentName);
        }
        if (subject.contentFontName.equalsIgnoreCase(urduFont)) {
            setFont(urduFont, tvContentName);
        }
        if (subject.contentFontName.equalsIgnoreCase(krutidevFont)) {

            setFont(krutidevFont, tvContentName);
        }

        if (subject.contentFontName.equalsIgnoreCase(englishFont)) {
            setFont(englishFont, tvContentName);
        }
        tvContentName.setText(subject.contentName);
        tvContentDescription.setTypeface(Typeface.DEFAULT);
        if (subject.contentDescriptionFontName.equalsIgnoreCase(subakFont)) {
            setFont(subakFont, tvContentDescription);
        }
        if (subject.contentDescriptionFontName.equalsIgnoreCase(urduFont)) {
            setFont(urduFont, tvContentDescription);
        }
        if (subject.contentDescriptionFontName.equalsIgnoreCase(krutidevFont)) {
            setFont(krutidevFont, tvContentDescription);
        }
        if (subject.contentDescriptionFontName.equalsIgnoreCase(englishFont)) {
            setFont(englishFont, tvContentDescription);
        }
        tvContentDescription.setText(subject.contentDescription);
        // This cancels any Picasso load still pending for this recycled ImageView. Without it, an
        // earlier item's thumbnail could arrive after the PDF icon or the frame grab for the new
        // item.
        Picasso.with(context).cancelRequest(ivVideoIcon);

        // Subtype "1" is treated as a video and "2" as a PDF. Any other value leaves both icons
        // exactly as the previous bind left them.
        if (subject.contentSubType.equals("1")) {
            ivPlayIcon.setVisibility(View.VISIBLE);
            ivVideoIcon.setVisibility(View.VISIBLE);
            if (ProjectUtils.isVimeoLink(subject.contentUrl)) {
                // ProjectUtils.isVimeoLink decides the thumbnail source. A matching URL gets a
                // frame grabbed from the video itself, and any other URL gets an image URL built
                // from it by ProjectUtils, with a placeholder shown while that loads.
                setVideoThumbNail(subject);
            } else {
                Picasso.with(context).load(ProjectUtils.createYouTubeThumbnailUrl(subject.contentUrl)).
                        placeholder(R.drawable.im_default_video_content).into(ivVideoIcon);
            }
        } else if (subject.contentSubType.equals("2")) {
            ivPlayIcon.setVisibility(View.GONE);
            ivVideoIcon.setVisibility(View.VISIBLE);
            ivVideoIcon.setImageResource(R.drawable.im_default_pdf_content);
            tvContentDescription.setText(subject.contentDescription);
        }

        // The subject and course ids are read once at bind time. Both click listeners below
        // capture them, so they reflect the activity's values when the row was bound, not when it
        // is clicked.
        String subjectId = ((ContentActivity) context).getSubjectId();
        String courseId = ((ContentActivity) context).getCourseId();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is an exact match against "Yes". Any other value, including "yes",
                // shows the buy dialog instead.
                if (((ContentActivity) context).isPurchased().equals("Yes")) {
                    if (subject.contentSubType.equals("1")) {
                        ((EClassApplication) ((Activity) context).getApplication()).
                                trackEvent("ViewVideo", "ChapterVideoSelected", subject.chapterName + "_" +
                                        subject.contentName + "_" + subject.contentId);
                        // A non-null vdoCipherUrl wins over contentUrl. All three video launches
                        // send the same extras with request code 500, so ContentActivity's result
                        // handling sees the same code whichever player ran. The "itemPostion" key
                        // must match the reading side as spelled, and getAdapterPosition is read
                        // at click time.
                        if (subject.vdoCipherUrl != null) {
                            Log.e("PlayVideoFrom", "online");
                            ((ContentActivity) context).startActivityForResult(new Intent(context, PlayerActivity.class)
                                    .putExtra("vdoCipherUrl", subject.vdoCipherUrl)
                                    .putExtra("position", subject.position)
                                    .putExtra("courseName", subject.contentName)
                                    .putExtra("fontName", subject.contentFontName)
                                    .putExtra("chapterName", subject.chapterName)
                                    .putExtra("userId", SharedPrefUtils.getString(context, "userId"))
                                    .putExtra("token", SharedPrefUtils.getString(context, "token"))
                                    .putExtra("subjectId", subjectId).putExtra("courseId", courseId)
                                    .putExtra("chapterId", subject.chapterId)
                                    .putExtra("contentId", subject.contentId)
                                    .putExtra("contentTypeId", subject.contentTypeId)
                                    .putExtra("itemPostion", getAdapterPosition())
                                    .putParcelableArrayListExtra("responseList", ((ContentActivity) context).getResponseList())
                                    .putExtra("contentType", 1), 500);
                        } else {
                            // This uses the same isVimeoLink test as the thumbnail, so the player
                            // chosen here matches the thumbnail source chosen in setData.
                            if (ProjectUtils.isVimeoLink(subject.contentUrl)) {
                                ((ContentActivity) context).startActivityForResult(new Intent(context, VideoActivity.class)
                                        .putExtra("videoUrl", subject.contentUrl)
                                        .putExtra("position", subject.position)
                                        .putExtra("courseName", subject.contentName)
                                        .putExtra("fontName", subject.contentFontName)
                                        .putExtra("chapterName", subject.chapterName)
                                        .putExtra("userId", SharedPrefUtils.getString(context, "userId"))
                                        .putExtra("token", SharedPrefUtils.getString(context, "token"))
                                        .putExtra("subjectId", subjectId).putExtra("courseId", courseId)
                                        .putExtra("chapterId", subject.chapterId)
                                        .putExtra("contentId", subject.contentId)
                                        .putExtra("contentTypeId", subject.contentTypeId)
                                        .putExtra("itemPostion", getAdapterPosition())
                                        .putParcelableArrayListExtra("responseList", ((ContentActivity) context).getResponseList())
                                        .putExtra("contentType", 1), 500);
                            } else {
                                ((ContentActivity) context).startActivityForResult(new Intent(context, YouTubeActivity.class)
                                        .putExtra("videoUrl", subject.contentUrl)
                                        .putExtra("position", subject.position)
                                        .putExtra("courseName", subject.contentName)
                                        .putExtra("fontName", subject.contentFontName)
                                        .putExtra("chapterName", subject.chapterName)
                                        .putExtra("userId", SharedPrefUtils.getString(context, "userId"))
                                        .putExtra("token", SharedPrefUtils.getString(context, "token"))
                                        .putExtra("subjectId", subjectId).putExtra("courseId", courseId)
                                        .putExtra("chapterId", subject.chapterId)
                                        .putExtra("contentId", subject.contentId)
                                        .putExtra("contentTypeId", subject.contentTypeId)
                                        .putExtra("itemPostion", getAdapterPosition())
                                        .putParcelableArrayListExtra("responseList", ((ContentActivity) context).getResponseList())
                                        .putExtra("contentType", 1), 500);
                            }
                        }
                    } else {
                        ((EClassApplication) ((Activity) context).getApplication()).
                                trackEvent("ViewPDF", "ChapterConceptsSelected", subject.chapterName + "_" +
                                        subject.contentName + "_" + subject.contentId);
                        // Any subtype other than "1" lands here. The viewer is started without a
                        // result code, and the document URL travels under the "videoUrl" key.
                        context.startActivity(new Intent(context, PDFViewerActivity.class)
                                .putExtra("videoUrl", subject.contentUrl)
                                .putExtra("courseName", subject.contentName)
                                .putExtra("fontName", subject.contentFontName)
                                .putExtra("userId", SharedPrefUtils.getString(context, "userId"))
                                .putExtra("token", SharedPrefUtils.getString(context, "token"))
                                .putExtra("subjectId", subjectId).putExtra("courseId", courseId)
                                .putExtra("chapterId", subject.chapterId)
                                .putExtra("contentId", subject.contentId)
                                .putExtra("contentType", 1));
                    }
                } else {
                    // ViewDialog is an inner class, so it reads the course prices through this
                    // holder's context rather than through the activity argument.
                    SubjectChaptersViewHolder.ViewDialog viewDialog = new SubjectChaptersViewHolder.ViewDialog();
                    viewDialog.showDialog((ContentActivity) context);
                }
            }
        });

        // The icon is recomputed on every bind so a recycled row never shows the previous item's
        // state. Integer.parseInt throws NumberFormatException if an id, or the stored userId, is
        // missing or not numeric.
        if (dbhelper.isBookmarked(Integer.parseInt(subject.contentId), Integer.parseInt(subject.contentTypeId),
                Integer.parseInt(SharedPrefUtils.getString(context, "userId")))) {
            ivbookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_fill));
        } else {
            ivbookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_empty));
        }

        ivbookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These ids are parsed at click time from the values captured at bind time, and
                // they identify the bookmark row together with the content, type and user ids.
                int SubjectId = Integer.parseInt(subjectId);
                int CourseId = Integer.parseInt(courseId);
                int CnapterId = Integer.parseInt(subject.chapterId);
                // The toggle first checks whether a row exists for this content, type and user. If
                // it does, a flag of 1 is rewritten to 0 with the empty icon, and 0 is rewritten
                // to 1 with the filled icon. A flag of -1 only shows a toast, and any other value
                // does nothing.
                if (dbhelper.isContentBookmarked(Integer.parseInt(subject.contentId), Integer.parseInt(subject.contentTypeId),
                        Integer.parseInt(SharedPrefUtils.getString(context, "userId")))) {
                    int numericBoolean = dbhelper.getIsBookmarkedValue(Integer.parseInt(subject.contentId), Integer.parseInt(subject.contentTypeId),
                            Integer.parseInt(SharedPrefUtils.getString(context, "userId")), SubjectId, CourseId, CnapterId);
                    if (numericBoolean == 1) {
                        int row = dbhelper.updateBookmark(CourseId, SubjectId, CnapterId, Integer.parseInt(subject.contentId),
                                Integer.parseInt(subject.contentTypeId), Integer.parseInt(SharedPrefUtils.getString(context, "userId")), 0, Constants.expireOn);
                        // The icon changes only when updateBookmark reports at least one affected
                        // row, so a failed update leaves the icon as it was.
                        if (row > 0) {
                            ivbookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_empty));
                        }
                    } else if (numericBoolean == 0) {
                        int row = dbhelper.updateBookmark(CourseId, SubjectId, CnapterId, Integer.parseInt(subject.contentId),
                                Integer.parseInt(subject.contentTypeId), Integer.parseInt(SharedPrefUtils.getString(context, "userId")), 1, Constants.expireOn);
                        if (row > 0) {
                            ivbookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_fill));
                        }
                    } else if (numericBoolean == -1) {
                        Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // When no row exists yet, a full detail record is inserted, and the icon fills
                    // only if the insert reports success.
                    boolean flag = insertBookmarkDetail();
                    if (flag) {
                        ivbookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_fill));
                    }
                }
            }
        });
    }

    /**
     * Builds a VideoJsonData from the bound item, the activity's ids, the stored user id and
     * token, and the static subject name, course name and expiry in Constants, so those three hold
     * whatever was last set globally. The object and its Gson JSON are both handed to the database
     * helper, and the helper's boolean is returned unchanged.
     */
    private boolean insertBookmarkDetail() {
        String subjectId = ((ContentActivity) context).getSubjectId();
        String courseId = ((ContentActivity) context).getCourseId();
        VideoDetailsModel.VideoJsonData data = new VideoDetailsModel.VideoJsonData();

        data.setContentUrl(subject.contentUrl);
        data.setPosition(subject.position);
        data.setContentName(subject.contentName);
        data.setContentFontName(subject.contentFontName);
        data.setChapterName(subject.chapterName);
        data.setUserid(SharedPrefUtils.getString(context, "userId"));
        data.setToken(SharedPrefUtils.getString(context, "token"));
        data.setSubjectid(subjectId);
        data.setCourseid(courseId);
        data.setChapterId(subject.chapterId);
        data.setContentId(subject.contentId);
        data.setContentTypeId(subject.contentTypeId);
        data.setSubjectname(Constants.subjectName);
        data.setCoursename(Constants.courseName);
        data.setCourseexpireon(Constants.expireOn);

        Gson gson = new Gson();
        String json = gson.toJson(data);
        boolean flag = dbhelper.InsertBookMarkDetail(data, json);

        return flag;

    }

    @Override
    public void getItemPos(int pos) {

    }

    /**
     * Frame extraction runs on an AsyncTask, and the result is set on ivVideoIcon in onPostExecute
     * on the main thread if the holder is still bound to the same item. Any failure, or a null
     * frame, shows the default video drawable instead.
     */
    public void setVideoThumbNail(AllContentModel.Response.Chapter subject) {

        try {
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        Bitmap bitmap = retriveVideoFrameFromVideo(subject.contentUrl);
                        if (bitmap != null) {
                            // The frame is re-encoded as JPEG at quality 50 and then decoded
                            // again. The returned bitmap keeps the frame's pixel size but holds
                            // the lossy pixels.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                            byte[] byteArray = out.toByteArray();
                            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        } else {
                            return BitmapFactory.decodeResource(context.getResources(), R.drawable.im_default_video_content);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    return BitmapFactory.decodeResource(context.getResources(), R.drawable.im_default_video_content);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    // This is a reference comparison. If the same content is rebound with a new
                    // Chapter object before the task finishes, the frame is dropped and the icon
                    // keeps whatever it showed before.
                    if (SubjectChaptersViewHolder.this.subject == subject) {
                        ivVideoIcon.setImageBitmap(bitmap);
                    }
                }
            }.execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Because the method is static synchronized, it locks on the class, so only one frame
     * extraction runs at a time across all holders. getFrameAtTime takes microseconds, so 1500
     * asks for the frame near 1.5 ms, which is at the very start of the video. The empty header
     * map selects the URL form of setDataSource, and release runs in finally even after a failure.
     */
    public synchronized static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {

        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            bitmap = mediaMetadataRetriever.getFrameAtTime(1500);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /**
     * English uses the default typeface and the text size the view had when this holder was
     * built. Urdu uses the typeface
     * preloaded by ContentActivity. Any other name loads "fonts/<name>.TTF" from assets, so the
     * asset file must match the name and the upper-case extension exactly. Non-English fonts also
     * set the size in pixels from the content_font_name dimension.
     */
    private void setFont(String fontName, TextView which) {
        if (fontName.equalsIgnoreCase(englishFont)) {
            which.setTypeface(Typeface.DEFAULT);
            which.setTextSize(TypedValue.COMPLEX_UNIT_PX, which == tvContentName ? nameTextSize : descriptionTextSize);
        } else if (fontName.equalsIgnoreCase(urduFont)) {
            which.setTypeface(urdu);
            which.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
        } else {
            // A new Typeface is created from assets on every call, with nothing cached. If the
            // asset is missing, createFromAsset throws, and that exception propagates out of
            // setData.
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".TTF");
            which.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
            which.setTypeface(face);
        }
    }

    /**
     * Shows the purchase prompt for a row whose course is not bought, using the layout
     * buy_from_content.
     */
    public class ViewDialog {

        public void showDialog(Activity activity) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.buy_from_content);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable again, so
            // after this line both an outside tap and the back key close it, despite the
            // setCancelable(false) above.
            dialog.setCanceledOnTouchOutside(true);

            ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_cancel);
            TextView tvBuy = dialog.findViewById(R.id.tv_buyNowText);

            // The first price that is not "0" is used, checked in the order 3, 6, 12. For example,
            // prices "0", "499" and "899" produce buy_popup_1 + "499" + buy_popup_2. If all three
            // are "0", the layout's own text stays.
            if (!((ContentActivity) context).coursePrice3().equals("0")) {
                tvBuy.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice3() + activity.getString(R.string.buy_popup_2));

            } else if (!((ContentActivity) context).coursePrice6().equals("0")) {
                tvBuy.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice6() + activity.getString(R.string.buy_popup_2));

            } else if (!((ContentActivity) context).coursePrice12().equals("0")) {
                tvBuy.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice12() + activity.getString(R.string.buy_popup_2));

            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            TextView tv_buyNow = (TextView) dialog.findViewById(R.id.tv_buyNow);
            tv_buyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The purchase screen is started before this dialog is dismissed, and the 0
                    // argument is ignored by showCustomDialog.
                    showCustomDialog(0);
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }

    /**
     * The position argument is not used. This records the course id, hands the course to the
     * purchase screen and opens it.
     */
    private void showCustomDialog(int position) {
        courseId = ((ContentActivity) context).getCourseId();
        ((ContentActivity) context).shareCourse();
        Intent intent = new Intent(context, CourseBuyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the package manager lists at least one activity for the intent. Flags
     * 0 means the query does not restrict results to MATCH_DEFAULT_ONLY activities.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfo == null || resolveInfo.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * The path is built by hand from the external storage root, the app's package name and the
     * offlineVdos folder name used by downloadSelectedOptions. For example, the file name "abc"
     * becomes <root>/Android/data/<package>/files/offlineVdos/abc. The method returns whether that
     * file exists.
     */
    public boolean getFileFromStorage(String filename) {
        String filePath;
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files/offlineVdos" + "/" + filename;

        Log.e("PlayVideoFrom:", "Path: " + filePath);
        boolean fileExist;
        File file = new File(filePath);
        if (file.exists()) {
            fileExist = true;
        } else {
            fileExist = false;
        }
        return fileExist;
    }

    /**
     * The result is the file's last-modified time minus now, converted to minutes and truncated
     * toward zero, and it is 0 when the file is absent. For a file modified two hours ago, the
     * difference is -7,200,000 ms, which gives -120. Files modified in the past always give zero
     * or a negative value.
     */
    public int daysRemain(String filename) {
        File file;
        String filePath;
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files/offlineVdos" + "/" + filename;
        file = new File(filePath);
        Log.e("filePath: ", filePath + " Exist: " + file.exists());
        int days_remain = 0;
        if (file.exists()) {
            Date file_date = new Date(file.lastModified());
            java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
            Calendar c = Calendar.getInstance();
            Log.e("DatesHere", "file_date: " + file_date.getTime() + " current_date: " + c.getTimeInMillis());
            long sub_date = file_date.getTime() - c.getTimeInMillis();
            days_remain = (int) TimeUnit.MILLISECONDS.toMinutes(sub_date);
        }
        Log.e("ReturnValue", "days_remain " + days_remain);
        return days_remain;
    }

    /**
     * Each call starts a new plain thread, so CipherUtils.getVideoDetails and the call to
     * getOptions run off the main thread. The Pair carries the OTP first and the playback info
     * second. An IOException or JSONException is only logged, and no dialog follows.
     */
    public void downloadVideo(String video_id) {

        Thread thread = new Thread(() -> {

            Pair<String, String> otpData = null;
            try {
                otpData = CipherUtils.getVideoDetails(video_id);
                Log.e("vDCipher: ", "playbackInfo: " + otpData.second);
                String otp = otpData.first;
                String playbackInfo = otpData.second;

                getOptions(otp, playbackInfo);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        });
        thread.start();
    }

    /**
     * The manager is created on first need, and later calls reuse the field. There is no lock
     * here; the volatile field only makes the assigned value visible to other threads.
     */
    private void maybeCreateManager() {
        if (vdoDownloadManager == null) {
            vdoDownloadManager = VdoDownloadManager.getInstance(context);
        }
    }

    /**
     * This thread is static, so every holder shares it. It is started once and is never quit
     * anywhere in this class.
     */
    private static HandlerThread optionsThread;

    /**
     * The synchronized static lock stops two callers from each starting a HandlerThread. getLooper
     * blocks until the started thread has prepared its looper.
     */
    private static synchronized Looper getOptionsLooper() {
        if (optionsThread == null) {
            optionsThread = new HandlerThread(TAG);
            optionsThread.start();
        }
        return optionsThread.getLooper();
    }

    /**
     * All calls share one HandlerThread named TAG and post the options request onto its
     * looper. The callbacks below show dialogs and toasts using the holder's context.
     */
    private void getOptions(String otp, String playbackInfo) {
        Log.e("getOptions: ", "playbackInfo: " + playbackInfo);
        Handler workerHandler = new Handler(getOptionsLooper());

        // A new OptionsDownloader is created for each request. Its result comes back through
        // exactly one of the two callbacks.
        workerHandler.post(() -> new OptionsDownloader()
                .downloadOptionsWithOtp(otp, playbackInfo, new OptionsDownloader.Callback() {
                    @Override
                    public void onOptionsReceived(DownloadOptions downloadOptions) {
                        Log.i(TAG, "onOptionsReceived");
                        // The media duration from the received options is passed on so the
                        // selection dialog can use it alongside the tracks.
                        showSelectionDialog(downloadOptions, downloadOptions.mediaInfo.duration);
                    }

                    @Override
                    public void onOptionsNotReceived(ErrorDescription error) {
                        String message = "onOptionsNotReceived : " + error.toString();
                        Log.e(TAG, message);
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }));

    }

    /**
     * One shared callback receives the user's track choice. Exactly two indices are required: for
     * example, [0, 3] proceeds to the download, while [2] only shows "Invalid selection".
     */
    private OptionSelector.OptionsSelectedCallback optionsSelectedCallback = new OptionSelector.OptionsSelectedCallback() {
        @Override
        public void onTracksSelected(DownloadOptions downloadOptions, int[] selectedTrackIndices) {
            Log.i(TAG, selectedTrackIndices.length + " options selected: " + Arrays.toString(selectedTrackIndices));
            if (selectedTrackIndices.length != 2) {
                Toast.makeText(context, "Invalid selection", Toast.LENGTH_LONG).show();
                return;
            }
            downloadSelectedOptions(downloadOptions, selectedTrackIndices);
        }
    };

    /**
     * The dialog lists options in the highest-and-lowest-quality style, and the user's choice
     * returns through optionsSelectedCallback.
     */
    public void showSelectionDialog(DownloadOptions downloadOptions, long duration) {
        OptionSelector optionSelector = new OptionSelector(downloadOptions, duration,
                optionsSelectedCallback,
                OptionSelector.OptionStyle.SHOW_HIGHEST_AND_LOWEST_QUALITY);
        optionSelector.showSelectionDialog(context, "Download options");
    }

    /**
     * Only MEDIA_MOUNTED counts as writable. A read-only mount, or a missing or removed volume,
     * returns false.
     */
    private boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private void downloadSelectedOptions(DownloadOptions downloadOptions, int[] selectedTrackIndices) {
        // Both static flags and the toast are set before any storage check. An early return below
        // leaves both flags true.
        SubjectChaptersViewHolder.MyVideostatus = true;
        videoDownloading = true;
        Toast.makeText(context, "Downloading video.. Please wait!!", Toast.LENGTH_SHORT).show();

        DownloadSelections downloadSelections = new DownloadSelections(downloadOptions, selectedTrackIndices);

        // Create a directory where the media will be saved
        if (!isExternalStorageWritable()) {
            Toast.makeText(context, "External storage is not available", Toast.LENGTH_LONG).show();
            return;
        }

        String dir;
        try {
            // getExternalFilesDir returns null when shared storage is unavailable. The resulting
            // NullPointerException from getPath is caught and reported instead of crashing.
            dir = context.getExternalFilesDir(null).getPath() + File.separator + "offlineVdos";
        } catch (NullPointerException e) {
            Log.e(TAG, "external storage not available: " + Log.getStackTraceString(e));
            Toast.makeText(context, "external storage not available", Toast.LENGTH_LONG).show();
            return;
        }

        // create the dir if required.
        File f = new File(dir);
        // mkdir creates only the last path segment. This is enough here because
        // getExternalFilesDir creates the app's files directory itself before returning it.
        if (!(f.exists() && f.isDirectory())) {
            boolean makeDir = f.mkdir();
            if (!makeDir) {
                Log.e(TAG, "failed to create storage directory");
                Toast.makeText(context, "failed to create storage directory", Toast.LENGTH_LONG).show();
                return;
            }
        }

        Log.i(TAG, "will save media to " + dir);

        // download request
        DownloadRequest request = new DownloadRequest.Builder(downloadSelections, dir).build();

        // enqueue download request
        try {
            // maybeCreateManager sets vdoDownloadManager if needed, because enqueue is called on
            // the field directly. A rejected request is reported with a toast, and the flags above
            // stay set.
            maybeCreateManager();
            vdoDownloadManager.enqueue(request);
        } catch (IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "error enqueuing download request");
            Toast.makeText(context, "error enqueuing download request", Toast.LENGTH_LONG).show();
        }
    }
}
