/*
 * Fills the About tab of a course details screen from the course data held by the host
 * CourseDetailsActivity. onCreateView binds the views and reads font names, then onActivityCreated
 * runs initialize. initialize picks an explainer (video thumbnail, image or none), styles the
 * description and key-features text, and shows one of three states: free, priced with a Buy Now
 * button, or bought with a validity date. Clicking the explainer area plays the video in a player
 * chosen by the URL type. Buy Now hands the course data to CourseBuyActivity before starting it.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.VideoCipher.PlayerActivity;
import com.mirorex.sundaram.eclassonline.model.CourseDetailsModel;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseBuyActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.VideoActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.YouTubeActivity;
import com.mirorex.sundaram.eclassonline.utils.DateUtils;
import com.mirorex.sundaram.eclassonline.utils.ProjectUtils;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.HashMap;

public class CourseDetailsAboutFragment extends Fragment {
    @BindView(R.id.tv_users_count)
    TextView tvUsersCount;
    @BindView(R.id.iv_play_icon)
    ImageView ivPlayIcon;
    @BindView(R.id.iv_course_explainer)
    ImageView ivCourseExplainer;
    @BindView(R.id.iv_expiry_icon)
    ImageView ivExpiryIcon;
    @BindView(R.id.tv_course_desc)
    TextView tvCourseDesc;
    @BindView(R.id.tv_key_features)
    TextView tvKeyFeatures;
    @BindView(R.id.tv_expiry_date)
    TextView tvExpiryDate;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.lL_buy_now)
    LinearLayout lLBuyNow;
    @BindView(R.id.rl_course_explainer)
    View rlCourseExpainer;
    @BindView(R.id.ll_validity)
    View llValidity;
    @BindView(R.id.ll_course_price)
    View llCoursePrice;
    @BindColor(R.color.blue)
    int colorBlue;
    @BindColor(R.color.black)
    int colorBlack;
    @BindColor(R.color.red)
    int colorRed;
    @BindString(R.string.rupee_symbol)
    String rupeeSymbol;

    /**
     * Set in initialize from the host activity's getCourseInfo; the click handlers read it later
     * and expect it to be non-null whenever they act.
     */
    private CourseDetailsModel.Response.About courseInfo;
    /**
     * Assigned in onStart and used by the Buy Now listener, which can only fire once the fragment
     * has started.
     */
    private EClassApplication eClassApplication;
    /**
     * Typeface supplied by CourseDetailsActivity; setFont applies it when a text's font name
     * matches urduFont.
     */
    private Typeface urdu;
    private String priceString;
    private int courseId;
    /**
     * Set true only in the video branch of initialize; onVideoClicked ignores clicks while it is
     * false, so an image explainer or a missing one never opens a player.
     */
    private boolean isExplainerVideo;
    /**
     * Font names from string resources, compared case-insensitively with the font names in the
     * course data to choose a typeface.
     */
    private String subakFont;
    private String urduFont;
    private String krutidevFont;
    private String englishFont;

    //Explainer Types
    private static final int EXPLAINER_NONE = 1;
    /**
     * Codes returned by explainerType; any value that is neither video nor image falls to the
     * default branch of initialize, which only hides the play icon.
     */
    private static final int EXPLAINER_IMAGE = 2;
    private static final int EXPLAINER_VIDEO = 3;

    /**
     * Creates the fragment with an empty arguments bundle; all data comes from the host activity
     * instead.
     */
    public static CourseDetailsAboutFragment newInstance() {
        Bundle args = new Bundle();
        CourseDetailsAboutFragment fragment = new CourseDetailsAboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.l_course_details_about, container, false);
        // Binds the annotated views, colours and string before initFonts and initialize use them.
        ButterKnife.bind(this, view);
        // Requires the context to be a CourseDetailsActivity; otherwise the cast in initFonts
        // throws ClassCastException.
        initFonts();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because it reads course data through
        // getActivity(), cast to CourseDetailsActivity, and needs the bound views to exist.
        initialize();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Kept in a field for the Buy Now click listener as well as for screen tracking.
        eClassApplication = (EClassApplication) getActivity().getApplication();
        eClassApplication.trackScreen("Standard About Tab");
    }

    private void initFonts() {
        urdu = ((CourseDetailsActivity) getContext()).urduFont();
        subakFont = getContext().getString(R.string.hindi);
        urduFont = getContext().getString(R.string.urdu_font);
        krutidevFont = getContext().getString(R.string.marathi);
        englishFont = getContext().getString(R.string.english_font);
    }

    private void initialize() {
        courseInfo = ((CourseDetailsActivity) getActivity()).getCourseInfo();
        // With no course data the whole tab is hidden and nothing else is set up, so
        // isExplainerVideo stays false and explainer clicks do nothing.
        if (courseInfo == null) {
            Toast.makeText(getActivity(), "Course details not found!", Toast.LENGTH_SHORT).show();
            getView().setVisibility(View.GONE);
            return;
        }

        switch (explainerType()) {
            case EXPLAINER_VIDEO: {
                //Show video thumbnail with play icon
                ivPlayIcon.setVisibility(View.VISIBLE);
                // The default image is shown at once, so the area is not blank while the thumbnail
                // loads asynchronously.
                ivCourseExplainer.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_default_feature_image));
                // Vimeo links get a frame pulled from the video itself. Any other URL is treated
                // as YouTube, and Picasso loads the thumbnail URL built from it.
                if (ProjectUtils.isVimeoLink(courseInfo.explainerVideoUrl))
                    setVideoThumbNail();
                else
                    Picasso.with(getContext())
                            .load(ProjectUtils.createYouTubeThumbnailUrl(courseInfo.explainerVideoUrl))
                            .placeholder(R.drawable.im_default_feature_image)
                            .into(ivCourseExplainer);
                isExplainerVideo = true;
                break;
            }
            case EXPLAINER_IMAGE: {
                //Set course explainer
                ivPlayIcon.setVisibility(View.GONE);
                Picasso.with(getContext()).load(courseInfo.explainerImageUrl)
                        .placeholder(R.drawable.im_default_feature_image)
                        .into(ivCourseExplainer);
                break;
            }
            default: {
                ivPlayIcon.setVisibility(View.GONE);
                break;
            }
        }

        // Throws NumberFormatException if courseId is not a whole number; the value is used only
        // in the Buy Now tracking label.
        courseId = Integer.parseInt(courseInfo.courseId);

        //Set course description
        if (courseInfo.courseDescriptionFontName.equalsIgnoreCase(subakFont))
            setFont(subakFont, tvCourseDesc);
        // Each font check is independent. If the name matches none of the four fonts, the view
        // keeps its layout typeface and size.
        if (courseInfo.courseDescriptionFontName.equalsIgnoreCase(urduFont))
            setFont(urduFont, tvCourseDesc);
        if (courseInfo.courseDescriptionFontName.equalsIgnoreCase(krutidevFont))
            setFont(krutidevFont, tvCourseDesc);
        if (courseInfo.courseDescriptionFontName.equalsIgnoreCase(englishFont))
            setFont(englishFont, tvCourseDesc);
        tvCourseDesc.setText(courseInfo.courseDescription);

        //Set Key Features
        if (courseInfo.keyFeaturesFontName.equalsIgnoreCase(subakFont))
            setFont(subakFont, tvKeyFeatures);
        // Same matching as for the description, but driven by keyFeaturesFontName; the text is set
        // after the font has been chosen.
        if (courseInfo.keyFeaturesFontName.equalsIgnoreCase(urduFont))
            setFont(urduFont, tvKeyFeatures);
        if (courseInfo.keyFeaturesFontName.equalsIgnoreCase(krutidevFont))
            setFont(krutidevFont, tvKeyFeatures);
        if (courseInfo.keyFeaturesFontName.equalsIgnoreCase(englishFont))
            setFont(englishFont, tvKeyFeatures);
        tvKeyFeatures.setText(courseInfo.keyFeatures);

        //Check if course is free
        if (courseInfo.isFree.equals("1")) {
            //Free course: show free label and hide buy option
            tvCoursePrice.setText(getString(R.string.free));
            tvCoursePrice.setTextColor(colorRed);
            // One of three states is shown. An isFree of "1" means free; otherwise an empty
            // expireOn means not yet bought, and a non-empty one means bought, with an expiry
            // date.
            llCoursePrice.setVisibility(View.VISIBLE);
            tvUsersCount.setVisibility(View.INVISIBLE);
            lLBuyNow.setVisibility(View.INVISIBLE);
            // Removes any click listener on the hidden Buy Now row.
            lLBuyNow.setOnClickListener(null);
            llValidity.setVisibility(View.GONE);
        } else if (courseInfo.expireOn.isEmpty()) {
            //Check which price is available
            if (!courseInfo.coursePrice3.equals("0"))
                priceString = getString(R.string.price) + rupeeSymbol + " " + courseInfo.coursePrice3;
            else if (!courseInfo.coursePrice6.equals("0"))
                priceString = getString(R.string.price) + rupeeSymbol + " " + courseInfo.coursePrice6;
            else if (!courseInfo.coursePrice12.equals("0"))
                priceString = getString(R.string.price) + rupeeSymbol + " " + courseInfo.coursePrice12;
            // priceString holds the first non-zero price among the 3, 6 and 12 options, taken in
            // that order. For example, coursePrice3 "0" and coursePrice6 "499" give the price
            // label, the rupee symbol, a space and 499.
            tvCoursePrice.setText(priceString);
            tvCoursePrice.setTextColor(colorRed);
            llCoursePrice.setVisibility(View.VISIBLE);
            tvUsersCount.setVisibility(View.INVISIBLE);
            lLBuyNow.setVisibility(View.VISIBLE);
            // Logs a PurchaseCourse event labelled with the course name and the id joined by an
            // underscore, then opens the purchase screen.
            lLBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Open buy screen
                    eClassApplication.trackEvent("PurchaseCourse", "StandardBuyNowClicked", courseInfo.courseName
                            + "_" + courseId);
                    showCustomDialog();
                }
            });
            llValidity.setVisibility(View.GONE);
            // Flags the course model object returned by getCourseInfo as paid, meaning it must be
            // bought.
            courseInfo.isPaid = true;
        } else {
            // The raw expireOn text is set first, so it stays on screen if the date cannot be
            // parsed below.
            tvExpiryDate.setText(courseInfo.expireOn);
            tvExpiryDate.setTextColor(colorBlack);
            llValidity.setVisibility(View.VISIBLE);
            tvUsersCount.setVisibility(View.VISIBLE);
            tvUsersCount.setText(courseInfo.purchaseCount);
            lLBuyNow.setVisibility(View.GONE);
            llCoursePrice.setVisibility(View.GONE);
            try {
                // Reformats expireOn between the yyyy-MM-dd and dd MMM yyyy patterns and prefixes
                // "Valid till"; a ParseException is only logged.
                String validData = "Valid till " + DateUtils.formatDate("dd MMM yyyy", "yyyy-MM-dd", courseInfo.expireOn);
                tvExpiryDate.setText(validData);
            } catch (ParseException e) {
                Log.d("TAG", "CourseDetailAboutFragment date parsing error -> " + e);
            }
        }
    }

    /**
     * Method is to set Video Thumbnail in the course explainer
     */
    private void setVideoThumbNail() {
        // The outer try catches only failures in creating or starting the task; errors inside the
        // task are handled in doInBackground.
        try {
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    // Runs off the main thread because setDataSource on a remote URL does network
                    // I/O.
                    ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                    try {
                        Bitmap bm2 = retriveVideoFrameFromVideo(courseInfo.explainerVideoUrl);
                        if (bm2 != null) {
                            // The frame is compressed to JPEG at quality 50 and decoded again, so
                            // the view shows this reduced-quality copy.
                            bm2.compress(Bitmap.CompressFormat.JPEG, 50, bStream);
                            byte[] bt = bStream.toByteArray();
                            return BitmapFactory.decodeByteArray(bt, 0, bt.length);
                        } else {
                            // A null frame and any thrown error both end with the default video
                            // drawable.
                            return BitmapFactory.decodeResource(getResources(), R.drawable.im_default_video_content);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    return BitmapFactory.decodeResource(getResources(), R.drawable.im_default_video_content);
                }

                @Override
                protected void onPostExecute(Bitmap s) {
                    super.onPostExecute(s);
                    // onPostExecute runs on the main thread, so the view can be updated here.
                    ivCourseExplainer.setImageBitmap(s);
                }
            }.execute();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * this method is used to get a particular video frame as Image
     *
     * @param videoPath
     * @throws Throwable
     */
    public static synchronized Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        // Static and synchronized, so calls from every instance take the class lock and run one at
        // a time. It opens the URL with an empty header map, takes the closest sync frame to 1500
        // microseconds, and releases the retriever in finally on success or failure. Any Exception
        // is rethrown as a Throwable carrying its message.
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(1500);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
    }

    /**
     * Method to show purchase screen on clicking Buy Now
     */
    private void showCustomDialog() {
        // Course id, name, category, the image URL from the host's launch intent and the three
        // prices go to CourseBuyActivity.shareCourse before the screen starts, because the intent
        // itself carries no extras.
        CourseBuyActivity.shareCourse(courseInfo.courseId, courseInfo.courseName, courseInfo.courseCategoryName, getActivity().getIntent().getStringExtra("courseImageUrl"), courseInfo.coursePrice3, courseInfo.coursePrice6, courseInfo.coursePrice12);
        Intent intent = new Intent(getActivity(), CourseBuyActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Method to check what type of explainer content is added for this course
     */
    private int explainerType() {
        // Video wins whenever its URL is non-empty, even if an image URL is also set. For example,
        // an image URL plus a video URL gives EXPLAINER_VIDEO, and an image URL alone gives
        // EXPLAINER_IMAGE. Both fields must be non-null.
        if (courseInfo.explainerImageUrl.isEmpty() && courseInfo.explainerVideoUrl.isEmpty()) {
            return EXPLAINER_NONE;
        } else if (courseInfo.explainerVideoUrl.isEmpty()) {
            return EXPLAINER_IMAGE;
        } else if (courseInfo.explainerImageUrl.isEmpty()) {
            return EXPLAINER_VIDEO;
        } else {
            return EXPLAINER_VIDEO;
        }
    }

    /**
     * Wired to the explainer container by the view binding. The player is chosen in this order: a
     * non-null vdoCipherUrl in PlayerActivity, then a Vimeo link in VideoActivity, otherwise
     * YouTubeActivity. position is passed as the string "0".
     */
    @OnClick(R.id.rl_course_explainer)
    public void onVideoClicked(View view) {
        //Play explainer video
        if (isExplainerVideo) {
            if (courseInfo.vdoCipherUrl != null) {
                startActivity(new Intent(getActivity(), PlayerActivity.class)
                        .putExtra("vdoCipherUrl", courseInfo.vdoCipherUrl)
                        .putExtra("courseName", courseInfo.courseName));
            } else if (ProjectUtils.isVimeoLink(courseInfo.explainerVideoUrl)) {
                startActivity(new Intent(getActivity(), VideoActivity.class)
                        .putExtra("videoUrl", courseInfo.explainerVideoUrl)
                        .putExtra("position", "0")
                        .putExtra("courseName", courseInfo.courseName));
            } else {
                startActivity(new Intent(getActivity(), YouTubeActivity.class)
                        .putExtra("videoUrl", courseInfo.explainerVideoUrl)
                        .putExtra("position", "0")
                        .putExtra("courseName", courseInfo.courseName));
            }
        }
    }

    private void setFont(String fontName, TextView textView) {
        // English resets to the default typeface without changing size, and Urdu uses the
        // activity's typeface. Any other name loads an asset at fonts/ plus the name plus .TTF.
        // Both non-English cases set the text size in pixels from the content_font_name dimension.
        if (fontName.equalsIgnoreCase(englishFont)) {
            textView.setTypeface(Typeface.DEFAULT);
        } else if (fontName.equalsIgnoreCase(urduFont)) {
            textView.setTypeface(urdu);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.content_font_name));
        } else {
            Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName + ".TTF");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.content_font_name));
            textView.setTypeface(face);

        }
    }

}
