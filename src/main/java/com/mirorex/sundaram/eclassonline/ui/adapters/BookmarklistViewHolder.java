/*
 * Shows one bookmarked video in the bookmark list, binding its course, subject, chapter and
 * content names, a thumbnail and a bookmark icon from a VideoDetailsModel. The adapter calls
 * setData, which fetches the shared database helper and the Urdu typeface from the hosting
 * BookmarkWishlistActivity and then hands off to setWishList. setWishList fills the views, starts
 * the thumbnail load and installs two click handlers. Tapping the icon deletes the bookmark from
 * the database and from the shared list. Tapping the row checks purchase and expiry, then opens
 * one of three player activities for result, or a purchase prompt when the course was not bought.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.DataBase.EdzamDatabaseHelper;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.VideoCipher.PlayerActivity;
import com.mirorex.sundaram.eclassonline.model.NewHomeModel;
import com.mirorex.sundaram.eclassonline.model.VideoDetailsModel;
import com.mirorex.sundaram.eclassonline.ui.activities.BookmarkWishlistActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseBuyActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.VideoActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.YouTubeActivity;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.ProjectUtils;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Relies on SimpleViewHolder for the context, adapter and list fields, and assumes that context is
 * a BookmarkWishlistActivity, since several calls cast it to that type.
 */
public class BookmarklistViewHolder extends SimpleViewHolder {

    @BindView(R.id.iv_course_photo)
    ImageView ivCoursePhoto;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.iv_wishlist)
    ImageView ivWishlist;
    @BindView(R.id.tv_subjectname)
    TextView tvsubjectname;
    @BindView(R.id.tv_chaptername)
    TextView tvchaptername;
    @BindView(R.id.tv_contentname)
    TextView tv_contentname;

    /**
     * Assigned on every setData call, so the bookmark click handler must only run after the holder
     * has been bound at least once.
     */
    EdzamDatabaseHelper dbhelper;

    /**
     * Built lazily by getWebService and then reused for the life of this holder.
     */
    private WebService webService;
    private String buyNowString;
    /**
     * Typeface taken from the host activity in setData; setFont's Urdu branch reads it, so setData
     * must run before setFont is called.
     */
    private Typeface urdu;

    private String urduFont;
    private String englishFont;
    private String subakFont;
    private String krutidevFont;

    /**
     * Views are bound before initFonts runs so the injected fields exist for later calls;
     * initFonts only reads string resources through the context passed to super.
     */
    public BookmarklistViewHolder(View itemView, SimpleAdapter adapter, List list, Context context) {
        super(itemView, adapter, list, context);
         ButterKnife.bind(this,itemView);
        initFonts();

    }

    @Override
    public void getItemPos(int position) {

    }
    @Override
    public void setData(final Object data) {


        // Fetched again on every bind; getInstance is expected to hand back one shared helper, so
        // repeated calls should not open new connections.
        dbhelper=   EdzamDatabaseHelper.getInstance(context);


        final VideoDetailsModel response = (VideoDetailsModel) data;

        // Throws ClassCastException if the holder is used under any activity other than
        // BookmarkWishlistActivity.
        urdu   = ((BookmarkWishlistActivity)context).urduFont();


        setWishList(response);


    }

    /**
     * Loads the four font names that setFont compares case-insensitively against a content's font
     * name to pick a typeface.
     */
    private void initFonts() {
        subakFont = context.getString(R.string.hindi);
        urduFont = context.getString(R.string.urdu_font);
        krutidevFont = context.getString(R.string.marathi);
        englishFont = context.getString(R.string.english_font);

    }

    private void updateBookmark(VideoDetailsModel data) {



    }




    /**
     * Purchase prompt for an item whose course was not bought, built from the buy_from_content
     * layout with a transparent window background.
     */
    public class ViewDialog {

        public void showDialog(final Activity activity ) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.buy_from_content);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Called after setCancelable(false), so taps outside the dialog still close it, as
            // does the cancel icon.
            dialog.setCanceledOnTouchOutside(true);


            ImageView cancel = (ImageView) dialog.findViewById(R.id.iv_cancel);


            TextView buyNowText = (TextView) dialog.findViewById(R.id.tv_buyNowText);

            // The message is the concatenation of two string resources, with no separator added
            // between them.
            buyNowText.setText(activity.getString(R.string.buy_popup_1_bkmrk) + activity.getString(R.string.buy_popup_2));


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });


            TextView buyNow = (TextView) dialog.findViewById(R.id.tv_buyNow);
            // The buy button stays hidden, so its dismiss listener has no visible effect.
            buyNow.setVisibility(View.GONE);
            buyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });


            dialog.show();

        }
    }



    /**
     * The response object is stored as the photo's tag so that setVideoThumbNail can later check
     * the view still shows the same item.
     */
    private void setWishList(VideoDetailsModel response) {
        tvCourseName.setText(response.getJsonData().coursename);
        tvsubjectname.setText(response.getJsonData().subjectname);
        tvchaptername.setText(response.getJsonData().chapterName);
        tv_contentname.setText(response.getJsonData().contentName);
        ivCoursePhoto.setTag(response);
        // Cancels any Picasso load still pending for this recycled view, so an older item's image
        // cannot land after the new one.
        Picasso.with(context).cancelRequest(ivCoursePhoto);
         
        // Links accepted by isVimeoLink get a frame grabbed in the background; every other link is
        // assumed to produce a thumbnail URL through createYouTubeThumbnailUrl.
        if (ProjectUtils.isVimeoLink(response.getJsonData().contentUrl)) {
            setVideoThumbNail(response);
        }
        else {
            Picasso.with(context)
                    .load(ProjectUtils.createYouTubeThumbnailUrl(response.getJsonData().contentUrl))
                    .placeholder(R.drawable.im_default_video_content)
                    .into(ivCoursePhoto);
        }

        // Only the values 0 and 1 change the icon; any other value leaves whatever drawable the
        // recycled view already had.
        if (response.isBoobmarked==0)
        {
            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_empty));

        }else if(response.isBoobmarked==1){

            ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_fill));
        }

        ivWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping only acts on a bookmarked item; when the flag is 0 the click does
                // nothing.
                if (response.isBoobmarked==1)
                {
                   int response1 = dbhelper.removeBookmark(response.Bookmarkid);

                    // Success is a positive count from removeBookmark; zero or less shows a long
                    // error toast and keeps the row.
                    if (response1>0) {
                        ivWishlist.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_empty));
                         // The row is removed at its current layout position, and the whole list
                         // is then refreshed, which rebinds every visible holder.
                         list.remove(getLayoutPosition());
                         adapter.notifyDataSetChanged();
                         Toast.makeText(context, R.string.video_removed_bookmark,Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context, R.string.something_went_wrong,Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // A row counts as bought when myCourse is non-null; only bought rows with a
                    // non-empty expiry string go through the time and expiry checks.
                    boolean hasBought = response.myCourse != null;
                    if (hasBought && (response.getJsonData().courseexpireon != null && !response.getJsonData().courseexpireon.equals(""))) {
                        // The expiry check runs only when the device's automatic time zone setting
                        // is on; otherwise a prompt asks the user to change the setting and the
                        // item does not open.
                        if (isTimeZoneAutomatic(context)) {
                            // Tries the "dd MMM yyyy" pattern first and falls back to
                            // "yyyy-MM-dd"; both use the default locale and time zone, so the
                            // expiry is midnight local time on that day.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                            Date result = null;
                            try {
                                result = sdf.parse(response.getJsonData().courseexpireon);
                            } catch (ParseException e) {
                                sdf = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    result = sdf.parse(response.getJsonData().courseexpireon);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            // If neither pattern parsed, result is still null and this comparison
                            // throws; the outer catch then logs and calls ErrorHandler. A course
                            // is treated as expired from the first millisecond after its expiry
                            // midnight.
                            if (System.currentTimeMillis() > (result.getTime())) {
                                final AlertDialog dialog = new AlertDialog.Builder(context)
                                        .setMessage("Course Expired!")
                                        .setPositiveButton(android.R.string.ok, null)
                                        .setCancelable(false)
                                        .create();

                                // The button listener is attached in onShow because the dialog's
                                // buttons only exist once it has been shown.
                                dialog.setOnShowListener(new DialogInterface.OnShowListener()
                                {
                                    @Override
                                    public void onShow(DialogInterface dialogInterface)
                                    {
                                        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                        button.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View view)
                                            {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                });
                                dialog.show();
                                return;
                            }
                        } else {
                            final AlertDialog dialog = new AlertDialog.Builder(context)
                                    .setMessage("Please set your device date and time to use Automatic Date & Time. You can change this from your device settings")
                                    .setPositiveButton(android.R.string.ok, null)
                                    .setCancelable(false)
                                    .create();

                            dialog.setOnShowListener(new DialogInterface.OnShowListener()
                            {
                                @Override
                                public void onShow(DialogInterface dialogInterface)
                                {
                                    Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                    button.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View view)
                                        {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                            dialog.show();
                            return;
                        }
                    }

                    if (hasBought) {

                        // The player is chosen in order: a non-null vdoCipherUrl opens
                        // PlayerActivity, otherwise an isVimeoLink URL opens VideoActivity,
                        // otherwise YouTubeActivity. Each is started for result with request code
                        // 500, so the host activity's result handling must match that code.
                        if (response.getJsonData().vdoCipherUrl != null) {
                            ((BookmarkWishlistActivity) context).startActivityForResult(new Intent(context, PlayerActivity.class)
                                    .putExtra("vdoCipherUrl", response.getJsonData().vdoCipherUrl)
                                    .putExtra("position", response.getJsonData().position)
                                    .putExtra("courseName", response.getJsonData().contentName)
                                    .putExtra("fontName", response.getJsonData().contentFontName)
                                    .putExtra("chapterName", response.getJsonData().chapterName)
                                    .putExtra("userId", SharedPrefUtils.getString(context, "userId"))
                                    .putExtra("token", SharedPrefUtils.getString(context, "token"))
                                    .putExtra("subjectId", response.getJsonData().subjectid)
                                    .putExtra("courseId", response.getJsonData().courseid)
                                    .putExtra("chapterId", response.getJsonData().chapterId)
                                    .putExtra("contentId", response.getJsonData().contentId)
                                    .putExtra("contentTypeId", response.getJsonData().contentTypeId)
                                    .putExtra("itemPostion", getAdapterPosition())
                                    .putExtra("contentType", 1), 500);


                        } else {
                            // Sends the same extras as the PlayerActivity branch except that the
                            // content URL goes under "videoUrl"; "itemPostion" carries the adapter
                            // position so the result can be mapped back to this row.
                            if (ProjectUtils.isVimeoLink(response.getJsonData().contentUrl)) {

                                ((BookmarkWishlistActivity) context).startActivityForResult(new Intent(context, VideoActivity.class)
                                        .putExtra("videoUrl", response.getJsonData().contentUrl)

                                        .putExtra("position", response.getJsonData().position)
                                        .putExtra("courseName", response.getJsonData().contentName)
                                        .putExtra("fontName", response.getJsonData().contentFontName)
                                        .putExtra("chapterName", response.getJsonData().chapterName)
                                        .putExtra("userId", SharedPrefUtils.getString(context, "userId"))
                                        .putExtra("token", SharedPrefUtils.getString(context, "token"))
                                        .putExtra("subjectId", response.getJsonData().subjectid)
                                        .putExtra("courseId", response.getJsonData().courseid)
                                        .putExtra("chapterId", response.getJsonData().chapterId)
                                        .putExtra("contentId", response.getJsonData().contentId)
                                        .putExtra("contentTypeId", response.getJsonData().contentTypeId)
                                        .putExtra("itemPostion", getAdapterPosition())
                                        .putExtra("contentType", 1), 500);  //ContentType=1 For Video



                            } else {
                                ((BookmarkWishlistActivity) context).startActivityForResult(new Intent(context, YouTubeActivity.class)
                                        .putExtra("videoUrl", response.getJsonData().contentUrl)
                                        .putExtra("position", response.getJsonData().position)
                                        .putExtra("courseName", response.getJsonData().contentName)
                                        .putExtra("fontName", response.getJsonData().contentFontName)
                                        .putExtra("chapterName", response.getJsonData().chapterName)
                                        .putExtra("userId", SharedPrefUtils.getString(context, "userId"))
                                        .putExtra("token", SharedPrefUtils.getString(context, "token"))
                                        .putExtra("subjectId", response.getJsonData().subjectid)
                                        .putExtra("courseId", response.getJsonData().courseid)
                                        .putExtra("chapterId", response.getJsonData().chapterId)
                                        .putExtra("contentId", response.getJsonData().contentId)
                                        .putExtra("contentTypeId", response.getJsonData().contentTypeId)
                                        .putExtra("itemPostion", getAdapterPosition())
                                        .putExtra("contentType", 1), 500); 

                            }
                        }


                    } else {

                        // Runs when the course was not bought, whatever the expiry value.
                        ViewDialog alert = new ViewDialog();
                        alert.showDialog((BookmarkWishlistActivity) context);

                    }
                } catch (Exception e) {

                   // Any exception from the click, including a cast failure or a null expiry
                   // result, ends here, so the tap shows nothing to the user beyond what
                   // ErrorHandler does.
                   Log.e("BookmarklistViewHolder", "Item click failed", e);
                   ErrorHandler();


                }
            }
        });
    }

    /**
     * Reads the auto time zone flag from Settings.Global on API 17 and above and from
     * Settings.System before that, treating a missing value as 0, so off.
     */
    private boolean isTimeZoneAutomatic(Context appContext) {
        boolean isTimeZoneAutomatic = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isTimeZoneAutomatic = (Settings.Global.getInt(appContext.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1);
        } else {
            isTimeZoneAutomatic = (Settings.System.getInt(appContext.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) == 1);
        }
        return isTimeZoneAutomatic;
    }


    /**
     * Reads the stored error text under Constants.ERROR_LOG_MSG from the private "sharedPref"
     * preferences, logs it, then clears it; an empty or missing value only produces the two marker
     * log lines.
     */
    public void ErrorHandler() {

        SharedPreferences sp = context.getSharedPreferences("sharedPref", 0);
        String ErrorStack = sp.getString(Constants.ERROR_LOG_MSG,"");

        Log.e("ErrorHandler: ","Before If" );

        if (null != ErrorStack && !ErrorStack.isEmpty()){
            // log the stored error stack, then clear it
            Log.e(Constants.ERROR_LOG_MSG,ErrorStack);
            Log.e("ErrorHandler: ",ErrorStack );
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(Constants.ERROR_LOG_MSG,"" );
            // commit writes synchronously on the calling thread, so the cleared value is on disk
            // before the method returns.
            editor.commit();



        }
        Log.e("ErrorHandler: ","After If" );

    }


    /**
     * Grabs a frame in an AsyncTask and falls back to the default video drawable when no frame
     * comes back or any error is thrown.
     */
    public void setVideoThumbNail(final VideoDetailsModel response) {
        try {
            new AsyncTask<Void, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Void... params) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try {
                        Bitmap b = retriveVideoFrameFromVideo(response.getJsonData().contentUrl);

                        if (b != null) {
                            // The frame is compressed to JPEG at quality 50 and decoded again, so
                            // the bitmap shown is the recompressed copy rather than the raw frame.
                            b.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                            byte[] byteArray = bytes.toByteArray();


                            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                            return bitmap;

                        } else {
                            return BitmapFactory.decodeResource(context.getResources(), R.drawable.im_default_video_content);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return BitmapFactory.decodeResource(context.getResources(), R.drawable.im_default_video_content);
                    }
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                   // Reference comparison with the tag set in setWishList: if the holder was
                   // rebound to another item while the frame loaded, the late bitmap is dropped.
                   if (ivCoursePhoto.getTag() == response) {
                       ivCoursePhoto.setImageBitmap(bitmap);
                   }
                }
            }.execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Static and synchronized, so all holders share one class lock and only one frame grab runs at
     * a time.
     */
    public static synchronized Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The URL is opened with an empty header map; a failure here is rethrown as a
            // Throwable carrying the original message, after the finally block releases the
            // retriever.
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            // The time is in microseconds, so 1500 asks for about 1.5 ms in; OPTION_CLOSEST_SYNC
            // returns the nearest sync frame, which may be null and then leads to the default
            // drawable.
            bitmap = mediaMetadataRetriever.getFrameAtTime(1500, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable(
                    "Exception in retriveVideoFrameFromVideo(String videoPath)"
                            + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }

        }
        return bitmap;
    }


    /**
     * English uses the default typeface; Urdu uses the activity's typeface at the
     * content_font_name size. Any other name is loaded from assets as fonts/<name>.TTF, so "Abc"
     * becomes fonts/Abc.TTF, and a missing asset makes createFromAsset throw.
     */
    private void setFont(String fontName, TextView View) {
        if (fontName.equalsIgnoreCase(englishFont)) {
            View.setTypeface(Typeface.DEFAULT);
        } else if (fontName.equalsIgnoreCase(urduFont)) {
            View.setTypeface(urdu);
            View.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
        } else {
            Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".TTF");
            View.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
            View.setTypeface(type);
        }
    }

    /**
     * Built on first use with a request and response logging interceptor and Gson conversion
     * against WebService.BASE_URL, then cached in the field.
     */
    private WebService getWebService() {
        if (webService == null) {

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor()) // log your request & response
                    .build();

            webService = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WebService.class);
        }

        return webService;
    }

    /**
     * The course is handed to CourseBuyActivity through the static Constants.SHARE_COURSE_OBJECT
     * rather than the intent, so it must be set before the activity starts and can be overwritten
     * by any later caller.
     */
    private void showCustomDialog(NewHomeModel.Response.MyCourse myCourse) {
        Intent buyCourseActivity = new Intent(context, CourseBuyActivity.class);
        Constants.SHARE_COURSE_OBJECT = myCourse;
        context.startActivity(buyCourseActivity);
    }


}
