/*
 * Binds one Q&A content row in a list hosted by ContentActivity. It picks the typeface and size
 * for the name and description from each item's font-name strings, then shows either a video
 * thumbnail with a play overlay or a PDF icon. On tap it opens a player or PDF viewer when the
 * course is purchased, and otherwise shows a buy dialog. Video thumbnails for Vimeo links are
 * pulled from a frame of the video on a background task. Picasso loads a thumbnail URL for every
 * other video link. The bound item is stored as the thumbnail view's tag, so a late frame for a
 * row that has since been recycled is dropped. The context is cast to ContentActivity throughout,
 * so any other host fails with ClassCastException.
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

public class SubjectQandAViewHolder extends SimpleViewHolder {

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
     * Urdu typeface supplied by ContentActivity, used as is instead of being loaded from assets
     * like the other non-English fonts.
     */
    private Typeface urdu;
    /**
     * Font names read from string resources; item font names are matched against them ignoring
     * case.
     */
    private String subakFont, urduFont, krutidevFont,englishFont;
    /**
     * Pixel sizes the two text views had when this holder was built, kept so the English branch
     * can undo the larger size set for Urdu or asset fonts on a recycled view.
     */
    private float nameTextSize, descriptionTextSize;

    public SubjectQandAViewHolder(View view, SimpleAdapter simpleAdapter, List objectsList, Context context) {
        super(view, simpleAdapter, objectsList, context);
        // Binding must come before the size reads below, because the view fields stay null until
        // bound.
        ButterKnife.bind(this, view);
        // getTextSize returns pixels, which is why setFont restores these values with
        // COMPLEX_UNIT_PX.
        nameTextSize = tvContentName.getTextSize();
        descriptionTextSize = tvContentDescription.getTextSize();
        initFonts();
    }

    private void initFonts() {
        subakFont=context.getString(R.string.hindi);
        urdu = ((ContentActivity)context).urduFont();
        urduFont=context.getString(R.string.urdu_font);
        krutidevFont=context.getString(R.string.marathi);
        englishFont=context.getString(R.string.english_font);
    }

    @Override
    public void setData(Object object) {
        // Any object that is not a QandA fails this cast with ClassCastException.
        AllContentModel.Response.QandA subject = (AllContentModel.Response.QandA) object;

        // The name's font is chosen by chapterFontName. The four checks are independent: with no
        // match, the view keeps the default typeface set here. A null font name throws
        // NullPointerException.
        tvContentName.setTypeface(Typeface.DEFAULT);
        if (subject.chapterFontName.equalsIgnoreCase(subakFont)) {
            setFont(subakFont,tvContentName);
        }
        if (subject.chapterFontName.equalsIgnoreCase(urduFont)) {
           setFont(urduFont,tvContentName);
        }
        if (subject.chapterFontName.equalsIgnoreCase(krutidevFont)) {
            setFont(krutidevFont,tvContentName);
        }
        if (subject.chapterFontName.equalsIgnoreCase(englishFont)) {
            setFont(englishFont,tvContentName);
        }
        tvContentName.setText(subject.contentName);

        // The description follows the same scheme, keyed by contentDescriptionFontName; resetting
        // first clears a typeface left over from the item this recycled view showed before.
        tvContentDescription.setTypeface(Typeface.DEFAULT);
        if (subject.contentDescriptionFontName.equalsIgnoreCase(subakFont)) {
            setFont(subakFont,tvContentDescription);
        }
        if (subject.contentDescriptionFontName.equalsIgnoreCase(urduFont)) {
            setFont(urduFont,tvContentDescription);
        }
        if (subject.contentDescriptionFontName.equalsIgnoreCase(krutidevFont)) {
            setFont(krutidevFont,tvContentDescription);
        }
        if (subject.contentDescriptionFontName.equalsIgnoreCase(englishFont)) {
            setFont(englishFont,tvContentDescription);
        }
        tvContentDescription.setText(subject.contentDescription);


        /*1 = video
        2 = pdf*/


        ivVideoIcon.setTag(subject);
        // Cancels any pending Picasso load on this view, so a thumbnail requested for a previous
        // item cannot land after this bind.
        Picasso.with(context).cancelRequest(ivVideoIcon);
        // Subtype "1" is a video and "2" a PDF. For any other value neither branch runs, and the
        // icons keep the visibility and image from the previous bind. A null contentSubType throws
        // NullPointerException here.
        if (subject.contentSubType.equals("1")) {
            ivPlayIcon.setVisibility(View.VISIBLE);
            ivVideoIcon.setVisibility(View.VISIBLE);
            // Vimeo links get a frame taken from the video itself; every other video URL is
            // treated as YouTube and turned into a thumbnail URL.
            if (ProjectUtils.isVimeoLink(subject.contentUrl)) {
                setVideoThumbNail(subject);
            } else {
                Picasso.with(context)
                        .load(ProjectUtils.createYouTubeThumbnailUrl(subject.contentUrl))
                        .placeholder(R.drawable.im_default_video_content)
                        .into(ivVideoIcon);
            }
        } else if (subject.contentSubType.equals("2")) {
            // PDF rows hide the play overlay and show a fixed PDF icon.
            ivPlayIcon.setVisibility(View.GONE);
            ivVideoIcon.setVisibility(View.VISIBLE);
            ivVideoIcon.setImageResource(R.drawable.im_default_pdf_content);
            tvContentDescription.setText(subject.contentDescription);
        }

        // Read at bind time and captured by the click listener below, so a tap uses the values the
        // activity returned when the row was bound.
        final String subjectId = ((ContentActivity) context).getSubjectId();
        final String courseId = ((ContentActivity) context).getCourseId();

        // Setting a new listener on each bind replaces the old one, so the listener acts on this
        // bind's subject.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The purchase check is an exact, case-sensitive match on "Yes"; any other value,
                // including null from a non-null call, shows the buy dialog instead of opening
                // content.
                if(((ContentActivity) context).isPurchased().equals("Yes")){
                // Only subtype "1" opens a player; every other subtype, including "2" and unknown
                // values, goes to the PDF viewer.
                if (subject.contentSubType.equals("1")){
                    ((EClassApplication) ((Activity) context)
                            .getApplication()).trackEvent("ViewVideo",
                            "ChapterVideoSelected", subject.chapterName + "_" +
                                    subject.contentName + "_" + subject.contentId);


                    // Player choice, in order: a non-null vdoCipherUrl opens PlayerActivity, then
                    // a Vimeo URL opens VideoActivity, and anything else opens YouTubeActivity.
                    // All three start for result with request code 500 and the same extra keys,
                    // including "itemPostion" spelled as shown, which the receiving activities
                    // must read under those exact names.
                    if (subject.vdoCipherUrl != null) {
                        ((ContentActivity) context).startActivityForResult(new
                                        Intent(context, PlayerActivity.class
                                )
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
                                        .putExtra("contentType", 5)
                                ,500);

                    } else if (ProjectUtils.isVimeoLink(subject.contentUrl)) {
                        ((ContentActivity) context).startActivityForResult(new
                                        Intent(context, VideoActivity.class
                                )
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
                                        .putExtra("contentType", 5)
                                , 500);
                    } else {
                        ((ContentActivity) context).startActivityForResult(new
                                        Intent(context, YouTubeActivity.class
                                )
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
                                        .putExtra("contentType", 5)
                                , 500);
                    }
                } else {
                    ((EClassApplication) ((Activity) context)
                            .getApplication()).trackEvent("ViewPDF",
                            "ChapterConceptsSelected", subject.chapterName + "_" + subject.contentName + "_" + subject.contentId);
                    // The PDF viewer is started without a result, and the document URL travels
                    // under the "videoUrl" key.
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
                            .putExtra("contentType", 5)
                    );
                }

                }else {
                    // A fresh dialog is built on each tap of an unpurchased row.
                    new ViewDialog().showDialog((ContentActivity) context);
                }
            }
        });
    }

    /**
     * Extracts a frame on a background thread and sets it on the main thread. The tag check in
     * onPostExecute compares references: if the view has been rebound to another item in the
     * meantime, the bitmap is discarded.
     */
    public void setVideoThumbNail(final AllContentModel.Response.QandA
                                          subject) {
        // The outer catch covers failures while creating or starting the task; failures inside the
        // task are handled in doInBackground.
        try{new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap bitmap = null;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try {
                    bitmap = retriveVideoFrameFromVideo(subject.contentUrl);
                    if (bitmap != null) {
                        // The frame is compressed to JPEG at quality 50 in memory and decoded
                        // again, so the view gets the decoded JPEG copy rather than the raw frame.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                        byte[] byteArray = bytes.toByteArray();
                        bitmap =
                                BitmapFactory.decodeByteArray(byteArray, 0,
                                        byteArray.length);
                    } else {
                        // A null frame falls back to the default video drawable, so the view still
                        // receives an image.
                        bitmap = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.im_default_video_content);
                    }
                } catch (Throwable e) {
                    // Catching Throwable also covers errors such as OutOfMemoryError during
                    // decoding; the row then gets the default drawable.
                    e.printStackTrace();
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.im_default_video_content);
                }
                return bitmap;
            }
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // Reference comparison with the subject captured when the task started; a rebind
                // sets a different object as the tag.
                if (ivVideoIcon.getTag() == subject) {
                    ivVideoIcon.setImageBitmap(bitmap);
                }
            }
        }.execute();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Being static and synchronized, it locks on the class, so only one extraction runs at a time
     * across all holders.
     */
    synchronized public static Bitmap retriveVideoFrameFromVideo(String
                                                                         videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // An empty header map is passed for a URL source.
            mediaMetadataRetriever.setDataSource(videoPath, new
                    HashMap<String, String>());
            // The time argument is in microseconds, so 1500 asks for a frame near 1.5 ms into the
            // video.
            bitmap = mediaMetadataRetriever.getFrameAtTime(1500);
        } catch (Exception e) {
            e.printStackTrace();
            // Wraps the cause's message in a Throwable, which doInBackground catches to fall back
            // to the default image.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        } finally {
            // Release runs in finally, so the retriever is freed whether the frame was read or
            // not.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /**
     * Three branches. English restores the default typeface and the original size. Urdu uses the
     * preloaded typeface. Any other name loads "fonts/<name>.TTF" from assets, so a name "X" needs
     * an asset named exactly X.TTF, and a missing asset makes createFromAsset fail. Urdu and asset
     * fonts both take the content_font_name dimension as their size.
     */
    private void setFont(String savedFontFromDB,TextView textView) {

        // English resets to the default typeface and the text size the view had when this holder
        // was built, so a size set earlier by the Urdu or asset branch does not stay.
        if(savedFontFromDB.equalsIgnoreCase(englishFont)){
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView == tvContentName ? nameTextSize : descriptionTextSize);
        }else if(savedFontFromDB.equalsIgnoreCase(urduFont)){
            textView.setTypeface(urdu);
            // getDimension returns pixels, matching the COMPLEX_UNIT_PX unit.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimension(R.dimen.content_font_name));
        } else {
            // A new Typeface is created from assets on every call; nothing is cached between
            // binds.
            Typeface tf = Typeface.createFromAsset(context.getAssets(),
                    "fonts/"+savedFontFromDB+".TTF");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
            textView.setTypeface(tf);
        }
    }

    /**
     * Nothing to do here for this row type.
     */
    @Override
    public void getItemPos(int selectedPos) {
    }

    /**
     * Inner class so it can reach the holder's context for price lookups and showCustomDialog.
     */
    public  class ViewDialog {

        public void showDialog(Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The order matters: setCanceledOnTouchOutside(true) below also makes the dialog
            // cancelable, so the back key dismisses it despite this call.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.buy_from_content);
            // Transparent window background, so only the layout's own drawn shape is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);

            ImageView iv_cancel=(ImageView)dialog.findViewById(R.id.iv_cancel);
            TextView tvBuyNowText = (TextView) dialog.findViewById(R.id.tv_buyNowText);
            // Shows the first price that is not "0", checked in the order coursePrice3,
            // coursePrice6, coursePrice12. For example, "0", "499", "999" gives buy_popup_1 +
            // "499" + buy_popup_2. If all three are "0", the layout's default text stays.
            if(!((ContentActivity) context).coursePrice3().equals("0")){
                tvBuyNowText.setText(activity.getString(R.string.buy_popup_1)+((ContentActivity) context).coursePrice3()+activity.getString(R.string.buy_popup_2));
            }else if(!((ContentActivity) context).coursePrice6().equals("0")){
                tvBuyNowText.setText(activity.getString(R.string.buy_popup_1)+((ContentActivity) context).coursePrice6()+activity.getString(R.string.buy_popup_2));
            }else if(!((ContentActivity) context).coursePrice12().equals("0")){
                tvBuyNowText.setText(activity.getString(R.string.buy_popup_1)+((ContentActivity) context).coursePrice12()+activity.getString(R.string.buy_popup_2));
            }

            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView  tv = (TextView)dialog.findViewById(R.id.tv_buyNow);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the purchase flow and then closes this dialog.
                    showCustomDialog(0);
                    dialog.dismiss();
                }
            });

             dialog.show();

        }
    }

    /**
     * The position argument is not used. It calls the activity's shareCourse, then opens
     * CourseBuyActivity without expecting a result.
     */
    private void showCustomDialog(int position) {
        ((ContentActivity) context).shareCourse();
        Intent intent = new Intent(context, CourseBuyActivity.class);
        context.startActivity(intent);
    }

}
