/*
 * Fills one row of a content list with a video or PDF item and decides what a tap on that row
 * opens. setData picks a typeface for the title and the description from the item's font names
 * through setFont. It then shows either a play icon with a thumbnail or a PDF icon, and installs a
 * click listener. Video thumbnails come from Picasso for non-Vimeo links, or from a frame pulled
 * off the video on a background task; the boundData field lets a late task tell whether the row
 * still shows its item. A tap opens a player or viewer when the hosting ContentActivity reports
 * the course as purchased, and otherwise a buy dialog that leads to CourseBuyActivity. The context
 * passed in must be a ContentActivity, because the constructor and every click path cast it.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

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
 * Holder for rows whose data is an AllContentModel.Response.Video. The ButterKnife-bound views
 * below are filled in by the constructor and are null until then.
 */
public class SubjectVideoViewHolder extends SimpleViewHolder {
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
    private String courseId;
    /**
     * Last item handed to setData, kept by reference so the thumbnail task can compare it against
     * the item the task was started for.
     */
    private Object boundData;

    /**
     * Font names are read from string resources in initFonts and compared case-insensitively
     * against each item's font names.
     */
    private String subakFont;
    private String urduFont;
    private String krutidevFont;
    private String englishFont;
    /**
     * Typeface supplied by the hosting ContentActivity and reused for every Urdu row instead of
     * being loaded on each bind.
     */
    private Typeface urdu;
    /**
     * Original pixel sizes of the two text views. They are read once, before any setFont call can
     * change them, so English rows can restore them.
     */
    private float nameTextSize;
    private float descriptionTextSize;

    public SubjectVideoViewHolder(View view, SimpleAdapter adapter, List dataList, Context context) {
        super(view, adapter, dataList, context);
        // Binding has to come first, because the next two lines read text sizes from the bound
        // views, which are null before this call.
        ButterKnife.bind(this, view);
        nameTextSize = tvContentName.getTextSize();
        descriptionTextSize = tvContentDescription.getTextSize();
        initFonts();
    }

    private void initFonts() {
        // Throws ClassCastException if the holder is built with any context other than a
        // ContentActivity.
        urdu = ((ContentActivity) context).urduFont();
        subakFont = context.getString(R.string.hindi);
        urduFont=context.getString(R.string.urdu_font);
        krutidevFont = context.getString(R.string.marathi);
        englishFont=context.getString(R.string.english_font);

    }


    @Override
    public void setData(Object data) {
        // The item is cast without a check, so the adapter must pass only Video objects to this
        // holder type.
        final AllContentModel.Response.Video subject = (AllContentModel.Response.Video) data;
        // Stored before any thumbnail work starts, so onPostExecute can detect a row that was
        // rebound in the meantime.
        boundData = data;
        // Holders are reused across rows, so the typeface is reset first. A font name that matches
        // none of the four known names then leaves the default typeface. Each check calls
        // equalsIgnoreCase on contentFontName, so that field must not be null.
        tvContentName.setTypeface(Typeface.DEFAULT);
        if(subject.contentFontName.equalsIgnoreCase(subakFont)){
            setFont(subakFont,tvContentName);
        }
        if(subject.contentFontName.equalsIgnoreCase(urduFont)){
            setFont(urduFont,tvContentName);
        }
        if(subject.contentFontName.equalsIgnoreCase(krutidevFont)){
            setFont(krutidevFont,tvContentName);
        }
        if(subject.contentFontName.equalsIgnoreCase(englishFont)){
            setFont(englishFont, tvContentName);
        }

        tvContentName.setText(subject.contentName);
        // The description follows the same reset-then-match steps, using
        // contentDescriptionFontName.
        tvContentDescription.setTypeface(Typeface.DEFAULT);
        if(subject.contentDescriptionFontName.equalsIgnoreCase(subakFont)){
            setFont(subakFont,tvContentDescription);
        }
        if(subject.contentDescriptionFontName.equalsIgnoreCase(urduFont)){
            setFont(urduFont,tvContentDescription);
        }
        if(subject.contentDescriptionFontName.equalsIgnoreCase(krutidevFont)){
            setFont(krutidevFont,tvContentDescription);
        }
        if(subject.contentDescriptionFontName.equalsIgnoreCase(englishFont)){
            setFont(englishFont, tvContentDescription);
        }

        tvContentDescription.setText(subject.contentDescription);
        // Cancels any Picasso load still pending from this holder's previous item, so it cannot
        // land on the new row's icon.
        Picasso.with(context).cancelRequest(ivVideoIcon);
        // Subtype "1" is drawn as a video and "2" as a PDF. Any other value leaves the icon
        // visibility and image as the previous binding set them.
        if(subject.contentSubType.equals("1")){
            ivPlayIcon.setVisibility(View.VISIBLE);
            ivVideoIcon.setVisibility(View.VISIBLE);
            // Vimeo links get a frame extracted on a background task. Every other URL is treated
            // as a YouTube link and turned into a thumbnail URL, with the default video drawable
            // shown while it loads.
            if (ProjectUtils.isVimeoLink(subject.contentUrl)) {
                setVideoThumbNail(subject);
            }else {
                String youtubeImage = ProjectUtils.createYouTubeThumbnailUrl(subject.contentUrl);
                Picasso.with(context).load(youtubeImage).placeholder(R.drawable.im_default_video_content).into(ivVideoIcon);
            }

        }else if(subject.contentSubType.equals("2")){
            ivPlayIcon.setVisibility(View.GONE);
            ivVideoIcon.setVisibility(View.VISIBLE);
            ivVideoIcon.setImageResource(R.drawable.im_default_pdf_content);
            tvContentDescription.setText(subject.contentDescription);
        }

        // Both ids are read from the activity at bind time and captured by the listener, so a tap
        // sends the values that were current when the row was bound.
        final String subjectId = ((ContentActivity)context).getSubjectId();
        final String courseId = ((ContentActivity) context).getCourseId();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact, case-sensitive string "Yes" counts as purchased. Anything else
                // opens the buy dialog instead of the content.
                if (((ContentActivity) context).isPurchased().equals("Yes")) {
                // Subtype "1" opens a player. Every other subtype, not only "2", falls through to
                // the PDF viewer below.
                if(subject.contentSubType.equals("1")){
                    ((EClassApplication)((Activity)context).getApplication()).trackEvent("ViewVideo", "ChapterVideoSelected", subject.chapterName+"_"+subject.contentName+"_"+subject.contentId);
                    // A non-null vdoCipherUrl takes priority over contentUrl and opens
                    // PlayerActivity. Only when it is null does the Vimeo check choose between
                    // VideoActivity and YouTubeActivity. All three launches use request code 500
                    // and the same extras, so the result comes back to ContentActivity's
                    // onActivityResult. getAdapterPosition is read at tap time and can be -1
                    // (RecyclerView.NO_POSITION) if the row is no longer laid out.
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
                                .putExtra("chapterName", subject.chapterName)
                                .putExtra("chapterId", subject.chapterId)
                                .putExtra("contentId", subject.contentId)
                                .putExtra("contentTypeId", subject.contentTypeId)
                                .putExtra("itemPostion", getAdapterPosition())
                                .putParcelableArrayListExtra("responseList", ((ContentActivity) context).getResponseList())
                                .putExtra("contentType", 7), 500);
                    } else {
                        // Uses the same split as the thumbnail code in setData, so a row's
                        // thumbnail source and its player agree.
                        if (ProjectUtils.isVimeoLink(subject.contentUrl)) {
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
                                    .putExtra("chapterName", subject.chapterName)
                                    .putExtra("chapterId", subject.chapterId)
                                    .putExtra("contentId", subject.contentId)
                                    .putExtra("contentTypeId", subject.contentTypeId)
                                    .putExtra("itemPostion", getAdapterPosition())
                                    .putParcelableArrayListExtra("responseList", ((ContentActivity) context).getResponseList())
                                    .putExtra("contentType", 7), 500);
                        }else {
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
                                    .putExtra("chapterName", subject.chapterName)
                                    .putExtra("chapterId", subject.chapterId)
                                    .putExtra("contentId", subject.contentId)
                                    .putExtra("contentTypeId", subject.contentTypeId)
                                    .putExtra("itemPostion", getAdapterPosition())
                                    .putParcelableArrayListExtra("responseList", ((ContentActivity) context).getResponseList())
                                    .putExtra("contentType", 7), 500);
                        }
                    }
                }
                else{
                    ((EClassApplication)((Activity)context).getApplication()).trackEvent("ViewPDF", "ChapterConceptsSelected", subject.chapterName+"_"+subject.contentName+"_"+subject.contentId);
                    // PDFs open with startActivity, so no result is returned. The document URL
                    // travels under the "videoUrl" key, as on the video paths.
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
                            .putExtra("contentType", 7));
                }
                }
                else{
                    // A new dialog object is created on each tap of a row that is not purchased.
                    ViewDialog alert = new ViewDialog();
                    alert.showDialog((ContentActivity) context);
                }
            }
        });
    }

    /**
     * Required by SimpleViewHolder; this row type ignores the position.
     */
    @Override
    public void getItemPos(int position) {

    }

    /**
     * Static and synchronized on the class, so frame extraction is serialized across every holder
     * and two rows' background tasks never run a retriever at the same time. Returns null when no
     * frame can be read at the requested time.
     */
    public static synchronized Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The header-taking overload is used for a network URL, here with no extra headers.
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            // The time is in microseconds, so 1500 asks for a frame about 1.5 ms into the video.
            // By default getFrameAtTime returns the nearest sync frame to that time.
            bitmap = mediaMetadataRetriever.getFrameAtTime(1500);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is rethrown as a Throwable that carries the original message.
            // setVideoThumbNail catches it and falls back to the default drawable.
            throw new Throwable(
                    "Exception in retriveVideoFrameFromVideo(String videoPath)"
                            + e.getMessage());

        } finally {
            // Release runs on success and on failure alike. The null check covers a constructor
            // that threw before assignment.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /**
     * For English, restores the view's original size, picking the name or description size by
     * comparing the view reference. For Urdu, uses the shared typeface. Any other name is loaded
     * from assets as fonts/<name>.TTF, so a name "X" needs fonts/X.TTF, and createFromAsset throws
     * RuntimeException when that file is absent; this asset font is loaded anew on every call.
     * Both non-English paths take their size from the content_font_name dimension.
     */
    private void setFont(String font,TextView textView){

        if(font.equalsIgnoreCase(englishFont)){
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView == tvContentName ? nameTextSize : descriptionTextSize);
        }
        else if(font.equalsIgnoreCase(urduFont)) {
            textView.setTypeface(urdu);
            float pixel=context.getResources().getDimension(R.dimen.content_font_name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);

        }
        else{
            Typeface typeface= Typeface.createFromAsset(context.getAssets(),"fonts/"+font+".TTF");
            float pixel=context.getResources().getDimension(R.dimen.content_font_name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
            textView.setTypeface(typeface);
        }
    }


    /**
     * Runs the frame extraction off the main thread and posts the bitmap back on it. The task
     * holds the subject it was started for.
     */
    public void setVideoThumbNail(final AllContentModel.Response.Video subject){
        try {
            new AsyncTask<Void, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Void... voids) {
                    Bitmap bitmap  = null;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    try {
                        bitmap = retriveVideoFrameFromVideo(subject.contentUrl);
                       if (bitmap != null) {
                           // Re-encodes the frame as JPEG at quality 50 and decodes it again,
                           // which gives a lossy copy of the frame before it is shown.
                           bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                           byte[] bb = bos.toByteArray();
                           bitmap = BitmapFactory.decodeByteArray(bb, 0, bb.length);
                       } else {
                           // A null frame and a thrown error both fall back to the default video
                           // drawable.
                           bitmap =  BitmapFactory.decodeResource(context.getResources(),R.drawable.im_default_video_content);
                       }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        bitmap =  BitmapFactory.decodeResource(context.getResources(),R.drawable.im_default_video_content);
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    // Identity check against the holder's current item. If the row was scrolled
                    // from item A to item B before A's frame arrived, boundData is B and A's
                    // bitmap is dropped.
                    if (boundData == subject) {
                        ivVideoIcon.setImageBitmap(bitmap);
                    }
                }
            }.execute();

        } catch (Throwable throwable) {
            // Errors from creating or starting the task are only logged, and the icon keeps its
            // current image.
            throwable.printStackTrace();
        }
    }

    /**
     * An inner class rather than a static one, so it can read the holder's context and call
     * showCustomDialog.
     */
    public class ViewDialog {

        /**
         * Builds the buy prompt for a row that is not purchased: a dialog with no title, on a
         * transparent window, with a cancel icon and a buy button.
         */
        public void showDialog(Activity activity){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.buy_from_content);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);

            ImageView iv_cancel = (ImageView)dialog.findViewById(R.id.iv_cancel);
            TextView buyNowText=(TextView) dialog.findViewById(R.id.tv_buyNowText);
            // Shows the first price that is not the string "0", checked in the order 3, 6, 12. For
            // example, coursePrice3 "0" and coursePrice6 "499" give buy_popup_1 + "499" +
            // buy_popup_2. When all three are "0", the layout's own text stays.
            if(!((ContentActivity)context).coursePrice3().equals("0")){
                buyNowText.setText(activity.getString(R.string.buy_popup_1) +((ContentActivity)context).coursePrice3()+ activity.getString(R.string.buy_popup_2));
            }
            else if(!((ContentActivity)context).coursePrice6().equals("0")){
                buyNowText.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity)context).coursePrice6() + activity.getString(R.string.buy_popup_2));
            }
            else if(!((ContentActivity)context).coursePrice12().equals("0")){
                buyNowText.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity)context).coursePrice12() + activity.getString(R.string.buy_popup_2));
            }

            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            TextView dialogButton = (TextView) dialog.findViewById(R.id.tv_buyNow);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the purchase flow first, then closes this prompt.
                    showCustomDialog(0);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }

    /**
     * Asks the ContentActivity to run shareCourse, then opens CourseBuyActivity on top of it.
     */
    private void showCustomDialog(int position) {
        ((ContentActivity) context).shareCourse();
        Intent activity = new Intent(context, CourseBuyActivity.class);
        context.startActivity(activity);
    }

    /**
     * True only when the package manager finds at least one activity for the intent; a null or
     * empty result gives false.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }
}
