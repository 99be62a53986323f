/*
 * Binds one mind-map content row for the hosting ContentActivity. On each bind, setData picks a
 * typeface and size for the name and description from their font names, then shows a video
 * thumbnail or hides the images according to contentSubType, and installs a click listener. The
 * listener reads the host's purchase state when tapped: purchased rows open a video player or a
 * PDF viewer with extras drawn from the row and the host, and other rows show a buy popup that
 * leads to CourseBuyActivity. Thumbnails come either from Picasso or from a frame read on an
 * AsyncTask. That task is held in thumbTask so a later bind can cancel it.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.VideoCipher.PlayerActivity;
import com.mirorex.sundaram.eclassonline.model.AllContentModel;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseBuyActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.PDFViewerActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.VideoActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.YouTubeActivity;
import com.mirorex.sundaram.eclassonline.utils.ProjectUtils;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * The bound views are filled by ButterKnife in the constructor, and every cast of context assumes
 * the holder was created with a ContentActivity.
 */
public class SubjectMindMapViewHolder extends SimpleViewHolder {
    @BindView(R.id.iv_video_icon)
    ImageView ivVideoIcon;
    @BindView(R.id.iv_play_icon)
    ImageView ivPlayIcon;
    @BindView(R.id.tv_contentName)
    TextView tvContentName;
    @BindView(R.id.tv_contentDescription)
    TextView tvContentDescription;
    @BindView(R.id.ll_text)
    LinearLayout llText;

    /**
     * Urdu typeface supplied by the host activity once per holder and reused for every Urdu label.
     */
    private Typeface urdu;
    private String subakFont;
    /**
     * Font names come from string resources and are matched case-insensitively against the model's
     * font-name fields.
     */
    private String urduFont;
    private String krutidevFont;
    private String englishFont;
    private String courseId;
    /**
     * Pending frame-extraction task for the row currently bound, or null; setData cancels it, so a
     * result for an earlier row never reaches onPostExecute.
     */
    private AsyncTask<Void, Void, Bitmap> thumbTask;
    /**
     * Layout sizes in pixels, kept so that English text can return to its original size after a
     * recycled view was enlarged by another font.
     */
    private float nameTextSize;
    private float descriptionTextSize;

    public SubjectMindMapViewHolder(View itemView, SimpleAdapter parent, List objects, Context context) {
        super(itemView, parent, objects, context);
        ButterKnife.bind(this, itemView);
        // Read before any setFont call, so these are the sizes the layout declared.
        nameTextSize = tvContentName.getTextSize();
        descriptionTextSize = tvContentDescription.getTextSize();
        initFonts();
    }

    private void initFonts() {
        // Throws ClassCastException if the context is not a ContentActivity.
        urdu = ((ContentActivity) context).urduFont();
        subakFont = context.getString(R.string.hindi);
        urduFont = context.getString(R.string.urdu_font);
        krutidevFont = context.getString(R.string.marathi);
        englishFont = context.getString(R.string.english_font);
    }

    /**
     * Empty; the click handler reads the position from getAdapterPosition when tapped.
     */
    @Override
    public void getItemPos(int itemPosition) {
    }


    @Override
    public void setData(Object object) {
        // object must be a Mindmap. Both font-name fields and contentSubType must be non-null,
        // since methods are called on them directly. If a font name matches none of the four, the
        // TextView takes the default typeface and keeps whatever size it already had.
        final AllContentModel.Response.Mindmap subject = (AllContentModel.Response.Mindmap) object;
        // cancel(true) also stops onPostExecute, so the old frame cannot replace this row's icon.
        if (thumbTask != null) {
            thumbTask.cancel(true);
            thumbTask = null;
        }
        // Reset first because a recycled view still carries the previous row's typeface.
        tvContentName.setTypeface(Typeface.DEFAULT);
        // The checks are independent. If two resource names were equal ignoring case, the later
        // setFont call would win.
        if (subject.chapterFontName.equalsIgnoreCase(subakFont)) {
            setFont(subakFont, tvContentName);
        }

        if (subject.chapterFontName.equalsIgnoreCase(urduFont)) {
            setFont(urduFont, tvContentName);
        }

        if (subject.chapterFontName.equalsIgnoreCase(krutidevFont)) {
            setFont(krutidevFont, tvContentName);
        }

        if (subject.chapterFontName.equalsIgnoreCase(englishFont)) {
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
        // Drops any Picasso load still aimed at this recycled ImageView before a new image is
        // chosen.
        Picasso.with(context).cancelRequest(ivVideoIcon);
        // Subtype "1" shows the play overlay and a thumbnail. Links that isVimeoLink accepts get a
        // frame extracted on the device, and others get a URL from createYouTubeThumbnailUrl with
        // a placeholder. Subtypes other than "1" and "2" leave visibility as the recycled view had
        // it.
        if (subject.contentSubType.equals("1")) {
            ivPlayIcon.setVisibility(View.VISIBLE);
            ivVideoIcon.setVisibility(View.VISIBLE);
            if (ProjectUtils.isVimeoLink(subject.contentUrl)) {
                setVideoThumbNail(subject);
            } else {
                Picasso.with(context).
                        load(ProjectUtils.createYouTubeThumbnailUrl(subject.contentUrl)).
                        placeholder(R.drawable.im_default_video_content).
                        into(ivVideoIcon);
            }


        } else if (subject.contentSubType.equals("2")) {
            // Subtype "2" hides both images.
            ivPlayIcon.setVisibility(View.GONE);
            ivVideoIcon.setVisibility(View.GONE);
            ivVideoIcon.setImageResource(R.drawable.im_default_pdf_content);
            tvContentDescription.setText(subject.contentDescription);
        }


        // Read once per bind and captured by the listener below.
        final String subjectId = ((ContentActivity) context).getSubjectId();
        final String courseId = ((ContentActivity) context).getCourseId();


        // Replaced on every bind, so the listener always holds the subject of the current row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "Yes" counts as purchased, and isPurchased must not return
                // null.
                if (((ContentActivity) context).isPurchased().equals("Yes")) {
                    // Event label example: chapterName "Ch1", contentName "Intro" and contentId
                    // "7" give "Ch1_Intro_7".
                    if (subject.contentSubType.equals("1")) {
                        ((EClassApplication) ((Activity) context).getApplication())
                                .trackEvent("ViewVideo", "ChapterVideoSelected",
                                        subject.chapterName + "_" + subject.contentName + "_" + subject.contentId);
                        // A non-null vdoCipherUrl takes priority over contentUrl. All three video
                        // launches use request code 500 and the same extras apart from the target
                        // class and the URL key, so a change to one should be copied to the
                        // others.
                        if (subject.vdoCipherUrl != null) {
                            ((ContentActivity) context)
                                    .startActivityForResult(new Intent(context, PlayerActivity.class).putExtra("vdoCipherUrl", subject.vdoCipherUrl)
                                            .putExtra("position", subject.position)
                                            .putExtra("courseName", subject.contentName)
                                            .putExtra("fontName", subject.contentFontName)
                                            .putExtra("chapterName", subject.chapterName)
                                            .putExtra("userId", SharedPrefUtils.getString(context, "userId"))
                                            .putExtra("token", SharedPrefUtils.getString(context, "token"))
                                            .putExtra("subjectId", subjectId)
                                            .putExtra("courseId", courseId)
                                            .putExtra("chapterId", subject.chapterId)
                                            .putExtra("contentId", subject.contentId)
                                            .putExtra("contentTypeId", subject.contentTypeId)
                                            .putExtra("itemPostion", getAdapterPosition())
                                            .putParcelableArrayListExtra("responseList", ((ContentActivity) context).getResponseList())
                                            .putExtra("contentType", 4), 500);
                        } else {
                            // The same isVimeoLink test as the thumbnail picks VideoActivity; any
                            // other URL goes to YouTubeActivity.
                            if (ProjectUtils.isVimeoLink(subject.contentUrl)) {

                                ((ContentActivity) context)
                                        .startActivityForResult(new Intent(context, VideoActivity.class).putExtra("videoUrl", subject.contentUrl)
                                                .putExtra("position", subject.position)
                                                .putExtra("courseName", subject.contentName)
                                                .putExtra("fontName", subject.contentFontName)
                                                .putExtra("chapterName", subject.chapterName)
                                                .putExtra("userId", SharedPrefUtils.getString(context, "userId"))
                                                .putExtra("token", SharedPrefUtils.getString(context, "token"))
                                                .putExtra("subjectId", subjectId)
                                                .putExtra("courseId", courseId)
                                                .putExtra("chapterId", subject.chapterId)
                                                .putExtra("contentId", subject.contentId)
                                                .putExtra("contentTypeId", subject.contentTypeId)
                                                .putExtra("itemPostion", getAdapterPosition())
                                                .putParcelableArrayListExtra("responseList", ((ContentActivity) context).getResponseList())
                                                .putExtra("contentType", 4), 500);
                            } else {
                                ((ContentActivity) context)
                                        .startActivityForResult(new Intent(context, YouTubeActivity.class).putExtra("videoUrl", subject.contentUrl)
                                                .putExtra("position", subject.position)
                                                .putExtra("courseName", subject.contentName)
                                                .putExtra("fontName", subject.contentFontName)
                                                .putExtra("chapterName", subject.chapterName)
                                                .putExtra("userId", SharedPrefUtils.getString(context, "userId"))
                                                .putExtra("token", SharedPrefUtils.getString(context, "token"))
                                                .putExtra("subjectId", subjectId)
                                                .putExtra("courseId", courseId)
                                                .putExtra("chapterId", subject.chapterId)
                                                .putExtra("contentId", subject.contentId)
                                                .putExtra("contentTypeId", subject.contentTypeId)
                                                .putExtra("itemPostion", getAdapterPosition())
                                                .putParcelableArrayListExtra("responseList", ((ContentActivity) context).getResponseList())
                                                .putExtra("contentType", 4), 500);


                            }

                        }


                    } else {
                        ((EClassApplication) ((Activity) context).getApplication())
                                .trackEvent("ViewPDF", "ChapterConceptsSelected",
                                        subject.chapterName + "_" + subject.contentName + "_" + subject.contentId);
                        // Any subtype other than "1" lands here. It starts without a result,
                        // passes the URL under the "videoUrl" key, and sends no position,
                        // chapterName or responseList.
                        context.startActivity(new Intent(context, PDFViewerActivity.class)
                                .putExtra("videoUrl", subject.contentUrl)
                                .putExtra("courseName", subject.contentName)
                                .putExtra("fontName", subject.contentFontName)
                                .putExtra("userId", SharedPrefUtils.getString(context, "userId"))
                                .putExtra("token", SharedPrefUtils.getString(context, "token"))
                                .putExtra("subjectId", subjectId)
                                .putExtra("courseId", courseId)
                                .putExtra("chapterId", subject.chapterId)
                                .putExtra("contentId", subject.contentId)
                                .putExtra("contentType", 4));
                    }


                } else {
                    // Not purchased, so show the buy popup instead of opening content.
                    new ViewDialog().showDialog(((ContentActivity) context));
                }


            }
        });

    }

    /**
     * Inner class so it can reach the holder's context and showCustomDialog.
     */
    public class ViewDialog {

        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.buy_from_content);
            // The transparent window background leaves the layout's own background as the only
            // visible frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);
            ImageView cancelIcon = (ImageView) dialog.findViewById(R.id.iv_cancel);
            TextView buyNowText = (TextView) dialog.findViewById(R.id.tv_buyNowText);
            // Shows the first price that is not "0", checking 3, then 6, then 12. For example,
            // coursePrice3 "0" and coursePrice6 "499" give buy_popup_1 + "499" + buy_popup_2. If
            // all three are "0", the layout's default text stays.
            if (!((ContentActivity) context).coursePrice3().equals("0")) {
                buyNowText.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice3() + activity.getString(R.string.buy_popup_2));
            } else if (!((ContentActivity) context).coursePrice6().equals("0")) {
                buyNowText.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice6() + activity.getString(R.string.buy_popup_2));
            } else if (!((ContentActivity) context).coursePrice12().equals("0")) {
                buyNowText.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice12() + activity.getString(R.string.buy_popup_2));
            }
            cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView buyNow = (TextView) dialog.findViewById(R.id.tv_buyNow);
            buyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the purchase flow, then closes the popup.
                    showCustomDialog(0);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Calls shareCourse on the host before opening CourseBuyActivity.
     */
    private void showCustomDialog(int state) {
        ((ContentActivity) context).shareCourse();
        Intent i = new Intent(context, CourseBuyActivity.class);
        context.startActivity(i);
    }

    /**
     * The task is stored in thumbTask before execute, so setData can cancel it if the view is
     * rebound.
     */
    public void setVideoThumbNail(final AllContentModel.Response.Mindmap subject) {
        try {
            thumbTask = new AsyncTask<Void, Void, Bitmap>() {


                @Override
                protected Bitmap doInBackground(Void... voids) {

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap b = null;
                    try {
                        b = retriveVideoFrameFromVideo(subject.contentUrl);
                        if (b != null) {
                            // Round-trips the frame through JPEG at quality 50, so the bitmap
                            // shown carries compressed pixels.
                            b.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                            byte[] byteArray = stream.toByteArray();
                            b = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        } else {
                            // A null frame falls back to the default video drawable.
                            b = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_default_video_content);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        b = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_default_video_content);
                    }

                    return b;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    // Runs on the main thread, and only if the task was not cancelled.
                    ivVideoIcon.setImageBitmap(bitmap);
                }
            };
            thumbTask.execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static synchronized, so extractions from all holders run one at a time on the class lock.
     * getFrameAtTime takes microseconds, so 1500 asks for a frame 1.5 ms in. Failures are rethrown
     * as Throwable with the cause's message appended, and the retriever is released in every case.
     */
    public static synchronized Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The header-map overload is used, with an empty map.
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            bitmap = mediaMetadataRetriever.getFrameAtTime(1500);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"
                    + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }


    /**
     * English uses the platform default typeface and the size the view had when this holder was
     * built. Urdu and all other
     * fonts also set the size from R.dimen.content_font_name. getDimension returns pixels, hence
     * COMPLEX_UNIT_PX.
     */
    private void setFont(String font, TextView textView) {
        if ((font.equalsIgnoreCase(englishFont))) {
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView == tvContentName ? nameTextSize : descriptionTextSize);
        } else if ((font.equalsIgnoreCase(urduFont))) {
            textView.setTypeface(urdu);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
        } else {
            // Loads the asset "fonts/" + font + ".TTF", so the resource name "X" needs
            // "fonts/X.TTF". A missing asset throws from createFromAsset, and a new Typeface is
            // built on every call.
            Typeface subak = Typeface.createFromAsset(context.getAssets(), "fonts/" + font + ".TTF");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
            textView.setTypeface(subak);
        }
    }
}
