/*
 * Binds one course content item, either a video or a PDF, into a list row: it picks a typeface and
 * size for its name and description, loads a thumbnail, and sends taps to the matching viewer or
 * to a purchase prompt. setData runs on every bind, and first cancels any Picasso load or
 * thumbnail task left over from the item this reused row showed before. For Vimeo links,
 * setVideoThumbNail grabs a frame through retriveVideoFrameFromVideo on a background AsyncTask,
 * while other videos get a YouTube thumbnail URL through Picasso. The hosting context must be a
 * ContentActivity, which supplies the Urdu typeface, the ids, the purchase state, the prices and
 * the response list. When the course is not bought, ViewDialog shows a price, and its buy button
 * goes through showCustomDialog to CourseBuyActivity.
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
import android.util.Log;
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

public class SubjectConceptViewHolder extends SimpleViewHolder {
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
     * Font-name strings read from resources once per holder; setData compares each item's font
     * names against them by exact string equality.
     */
    private String subakFont;
    private Typeface urdu;
    private String krutidevFont;
    private String englishFont;
    private String urduFont;
    private String courseId;
    /**
     * The thumbnail task started for the item this row currently shows, kept so a later bind can
     * cancel it before the row is reused; null when none is pending.
     */
    private AsyncTask<Void, Void, Bitmap> thumbnailTask;

    public SubjectConceptViewHolder(View view, SimpleAdapter adapter, List list, Context context) {
        super(view, adapter, list, context);
        ButterKnife.bind(this, view);
        initFonts();
    }

    private void initFonts() {
        subakFont = context.getString(R.string.hindi);
        // Casts the context to ContentActivity, so building this holder in any other context
        // throws ClassCastException.
        urdu = ((ContentActivity) context).urduFont();
        urduFont = context.getString(R.string.urdu_font);
        krutidevFont = context.getString(R.string.marathi);
        englishFont = context.getString(R.string.english_font);
    }

    @Override
    public void setData(final Object data) {
        final AllContentModel.Response.Concepts subject = (AllContentModel.Response.Concepts) data;

        // At most one branch applies per text view. If the name matches none of the four, the view
        // takes the default typeface and keeps the size it already had.
        tvContentName.setTypeface(Typeface.DEFAULT);
        // The checks are not chained with else, but the four resource strings are compared by
        // equals, so with distinct names at most one setFont call runs.
        if (subject.contentFontName.equals(subakFont)) {
            setFont(subakFont, tvContentName);
        }
        if (subject.contentFontName.equals(urduFont)) {
            setFont(urduFont, tvContentName);
        }
        if (subject.contentFontName.equals(krutidevFont)) {
            setFont(krutidevFont, tvContentName);
        }
        if (subject.contentFontName.equals(englishFont)) {
            setFont(englishFont, tvContentName);
        }
        tvContentName.setText(subject.contentName);


        tvContentDescription.setTypeface(Typeface.DEFAULT);
        if (subject.contentDescriptionFontName.equals(subakFont)) {
            setFont(subakFont, tvContentDescription);
        }
        if (subject.contentDescriptionFontName.equals(urduFont)) {
            setFont(urduFont, tvContentDescription);
        }
        if (subject.contentDescriptionFontName.equals(krutidevFont)) {
            setFont(krutidevFont, tvContentDescription);
        }
        if (subject.contentDescriptionFontName.equals(englishFont)) {
            setFont(englishFont, tvContentDescription);
        }
        tvContentDescription.setText(subject.contentDescription);

        // Read at bind time and captured by the click listener below, so a tap uses the ids that
        // were current when the row was bound.
        String subjectId = ((ContentActivity) context).getSubjectId();
        String courseId = ((ContentActivity) context).getCourseId();

        // Cancelling first matters for recycled rows: without it, a slow Picasso load or frame
        // grab for the previous item could overwrite this item's icon.
        Picasso.with(context).cancelRequest(ivVideoIcon);
        if (thumbnailTask != null) {
            // With cancel(false) the background work may still finish, but AsyncTask then calls
            // onCancelled instead of onPostExecute, so the stale bitmap is never set.
            thumbnailTask.cancel(false);
            thumbnailTask = null;
        }

        // Any subtype other than "1" or "2" matches neither branch, so the icons keep whatever
        // visibility and image the reused row last had.
        if (subject.contentSubType.equals("1")) {//VideoType
            ivPlayIcon.setVisibility(View.VISIBLE);
            ivVideoIcon.setVisibility(View.VISIBLE);
            if (ProjectUtils.isVimeoLink(subject.contentUrl)) {
                setVideoThumbNail(subject);
            } else {
                Picasso.with(context).load(ProjectUtils.createYouTubeThumbnailUrl(subject.contentUrl)).placeholder(R.drawable.im_default_video_content).into(ivVideoIcon);
            }
        } else if (subject.contentSubType.equals("2")) {//PdfType
            ivPlayIcon.setVisibility(View.GONE);
            ivVideoIcon.setVisibility(View.VISIBLE);
            ivVideoIcon.setImageResource(R.drawable.im_default_pdf_content);
            tvContentDescription.setText(subject.contentDescription);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the exact string "Yes" counts as bought; any other value, such as "No",
                // opens the purchase dialog instead.
                if (((ContentActivity) context).isPurchased().equals("Yes")) {
                    // Only subtype "1" is played as video; every other subtype, not just "2",
                    // opens the PDF viewer below.
                    if (subject.contentSubType.equals("1")) {
                        ((EClassApplication) ((Activity) context).getApplication()).
                                trackEvent("ViewVideo", "ChapterVideoSelected", subject.chapterName + "_" + subject.contentName + "_" + subject.contentId);
                        // The VdoCipher URL takes priority over the content URL. A Vimeo link
                        // comes next and goes to VideoActivity, and anything else is treated as
                        // YouTube. All three players start with request code 500, so
                        // ContentActivity receives their results.
                        if (subject.vdoCipherUrl != null) {
                            ((ContentActivity) context).startActivityForResult(new Intent(context, PlayerActivity.class)
                                    .putExtra("vdoCipherUrl", subject.vdoCipherUrl)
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
                                    .putExtra("contentType", 3), 500);
                        } else if (ProjectUtils.isVimeoLink(subject.contentUrl)) {
                            Log.d("Print", "VideoUrl: " + subject.contentUrl);
                            ((ContentActivity) context).startActivityForResult(new Intent(context, VideoActivity.class)
                                    .putExtra("videoUrl", subject.contentUrl)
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
                                    .putExtra("contentType", 3), 500);
                        } else {
                            ((ContentActivity) context).startActivityForResult(new Intent(context, YouTubeActivity.class)
                                    .putExtra("videoUrl", subject.contentUrl)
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
                                    .putExtra("contentType", 3), 500);
                        }
                    } else {
                        ((EClassApplication) ((Activity) context).getApplication()).trackEvent("ViewPDF", "ChapterConceptsSelected", subject.chapterName + "_" + subject.contentName + "_" + subject.contentId);
                        // Started with startActivity rather than startActivityForResult, so
                        // ContentActivity gets no result back from the PDF viewer.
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
                                .putExtra("contentType", 3));
                    }
                } else {
                    // The dialog reads the course prices from the same ContentActivity, so the
                    // context cast applies here too.
                    new ViewDialog().showDialog(((ContentActivity) context));

                }
            }
        });

    }

    /**
     * Returns right after starting the task, and the icon is set later on the main thread in
     * onPostExecute. The task is stored so the next setData on this row can cancel it.
     */
    public void setVideoThumbNail(final AllContentModel.Response.Concepts subject) {
        try {
            AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try {
                        Bitmap b = retriveVideoFrameFromVideo(subject.contentUrl);
                        if (b != null) {
                            // Re-encodes the frame as JPEG at quality 50 and decodes it again, so
                            // the row shows the lower-quality copy, not the raw frame.
                            b.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                            byte[] byteArray = bytes.toByteArray();
                            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        } else {
                            // A null frame, such as a stream with no frame at that time, falls
                            // back to the default video drawable, the same as a thrown error does.
                            return BitmapFactory.decodeResource(context.getResources(), R.drawable.im_default_video_content);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        return BitmapFactory.decodeResource(context.getResources(), R.drawable.im_default_video_content);
                    }

                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    // Runs only if the task was not cancelled, so a row rebound to another item
                    // keeps its new image.
                    ivVideoIcon.setImageBitmap(bitmap);
                }
            };
            thumbnailTask = task;
            task.execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a frame of the video at the given path.
     *
     * @param videoPath
     * @return the frame, of type android.graphics.Bitmap
     * @throws Throwable if the frame could not be retrieved
     */
    public static synchronized Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable {
        // Static synchronized, so frame grabs from all holders run one at a time on the class
        // lock.
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The overload that takes a URI and a header map makes the retriever read the path as
            // a network source; the map is empty, so no extra headers are sent.
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap());
            bitmap = mediaMetadataRetriever.getFrameAtTime(1500); // unit is microsecond
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any Exception is wrapped in a plain Throwable carrying its message, and
            // setVideoThumbNail catches it and uses the default drawable.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"
                    + ex.getMessage());
        } finally {
            // Release runs in finally, so the retriever is freed whether the frame grab succeeds
            // or throws.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /**
     * English keeps the default typeface at the medium size. Urdu uses the typeface
     * ContentActivity already loaded, at the content size. Any other name is loaded from the
     * assets path "fonts/" + name + ".TTF" at the content size.
     */
    private void setFont(String fontName, TextView tvText) {

        if (fontName.equals(englishFont)) {
            tvText.setTypeface(Typeface.DEFAULT);
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.medium));
        } else if (fontName.equals(urduFont)) {
            tvText.setTypeface(urdu);
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
        } else {
            // A new Typeface is created from assets on every call, so each bind of a Hindi or
            // Marathi row loads the font file again.
            Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".TTF");
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
            tvText.setTypeface(customTypeface);
        }
    }

    @Override
    public void getItemPos(int pos) {

    }

    /**
     * Inner class, so it reads the holder's context to fetch prices from ContentActivity.
     */
    public class ViewDialog {


        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.buy_from_content);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);

            ImageView cancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
            TextView buyNowText = (TextView) dialog.findViewById(R.id.tv_buyNowText);

            // Shows the first price not equal to "0", checking 3, 6 and then 12. For example, if
            // coursePrice3 is "0" and coursePrice6 is "499", the text shows 499. If all three are
            // "0", the layout's own text stays.
            if (!((ContentActivity) context).coursePrice3().equals("0")) {
                buyNowText.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice3() + activity.getString(R.string.buy_popup_2));
            } else if (!((ContentActivity) context).coursePrice6().equals("0")) {
                buyNowText.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice6() + activity.getString(R.string.buy_popup_2));

            } else if (!((ContentActivity) context).coursePrice12().equals("0")) {
                buyNowText.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice12() + activity.getString(R.string.buy_popup_2));

            }

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView buyNow = (TextView) dialog.findViewById(R.id.tv_buyNow);
            buyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The purchase screen is started before the dialog is dismissed; the int
                    // argument is not read by showCustomDialog.
                    showCustomDialog(0);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Calls shareCourse on ContentActivity before opening CourseBuyActivity, with no extras on the
     * intent.
     */
    private void showCustomDialog(int i) {
        ((ContentActivity) context).shareCourse();
        Intent intent = new Intent(context, CourseBuyActivity.class);
        context.startActivity(intent);
    }
}
