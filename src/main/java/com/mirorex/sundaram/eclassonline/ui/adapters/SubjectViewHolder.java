/*
 * Fills one subject row on a course details screen and opens that subject's chapters when it is
 * tapped. setData loads the subject image through Picasso, sets the name's typeface and size
 * through setFont from the subject's font name, and sets the name and description text. The click
 * listener logs an event and starts ChaptersActivity with the subject's ids, plus the course name,
 * the purchase state and the three prices read from the hosting CourseDetailsActivity at tap time.
 * The context must be a CourseDetailsActivity, because initFonts and the listener cast it. A
 * Retrofit WebService is also built on first use by getWebService and cached in a field.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.CourseDetailsModel;
import com.mirorex.sundaram.eclassonline.ui.activities.ChaptersActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseDetailsActivity;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SubjectViewHolder extends SimpleViewHolder {
    /**
     * Null until getWebService first runs; later calls reuse it.
     */
    private WebService webService;

    @BindView(R.id.iv_subject_photo)
    ImageView ivSubjectPhoto;
    @BindView(R.id.tv_subject_name)
    TextView tvSubjectName;
    @BindView(R.id.tv_subject_desc)
    TextView tvSubjectDesc;

    private String subakFont;
    private String urduFont;
    private String krutidevFont;
    private String englishFont;
    private Typeface urdu;
    /**
     * Name size before any setFont call, restored for English rows.
     */
    private float defaultNameSize;


    public SubjectViewHolder(View view, SimpleAdapter adapter, List dataList, Context context) {
        super(view, adapter, dataList, context);
        ButterKnife.bind(this, view);
        // Runs after bind because it reads the bound name view's text size.
        initFonts();
    }

    private void initFonts() {
        // Throws ClassCastException unless the context is a CourseDetailsActivity.
        urdu = ((CourseDetailsActivity) context).urduFont();
        subakFont = context.getString(R.string.hindi);
        urduFont=context.getString(R.string.urdu_font);
        krutidevFont = context.getString(R.string.marathi);
        englishFont=context.getString(R.string.english_font);
        defaultNameSize = tvSubjectName.getTextSize();

    }

    @Override
    public void setData(Object data) {
        final CourseDetailsModel.Response.Subject subject = (CourseDetailsModel.Response.Subject) data;
        // An empty URL loads the default drawable directly rather than requesting an empty path.
        // subjectImageUrl must be non-null for this check.
        if (subject.subjectImageUrl.isEmpty()) {
            Picasso.with(context).load(R.drawable.im_default_courses_home).into(ivSubjectPhoto);
        } else {
            Picasso.with(context).load(subject.subjectImageUrl).placeholder(R.drawable.im_default_courses_home).into(ivSubjectPhoto);
        }
        // The typeface is reset first because holders are reused. A font name that matches none of
        // the four known names leaves the default typeface. Only the name view gets a font; the
        // description keeps its layout typeface.
        tvSubjectName.setTypeface(Typeface.DEFAULT);
        if(subject.subjectFontName.equalsIgnoreCase(subakFont)){
            setFont(subakFont,tvSubjectName);
        }
        if(subject.subjectFontName.equalsIgnoreCase(urduFont)){
            setFont(urduFont,tvSubjectName);
        }
        if(subject.subjectFontName.equalsIgnoreCase(krutidevFont)){
            setFont(krutidevFont,tvSubjectName);
        }
        if(subject.subjectFontName.equalsIgnoreCase(englishFont)){
            setFont(englishFont,tvSubjectName);
        }


        tvSubjectName.setText(subject.subjectName);
        tvSubjectDesc.setText(subject.subjectDescription);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EClassApplication)((Activity)context).getApplication()).trackEvent("ViewSubject", "SubjectSelected", ((CourseDetailsActivity)context).courseName()+"_"+subject.subjectName+"_"+subject.subjectId);
                Intent activity = new Intent(context, ChaptersActivity.class);
                activity.putExtra("subjectId", subject.subjectId);
                activity.putExtra("courseId", subject.courseId);
                // These values come from the activity when the row is tapped, not when it was
                // bound.
                activity.putExtra("courseName", ((CourseDetailsActivity) context).courseName());
                activity.putExtra("isBought", ((CourseDetailsActivity) context).isBought());
                activity.putExtra("coursePrice3", ((CourseDetailsActivity) context).coursePrice3());
                activity.putExtra("coursePrice6", ((CourseDetailsActivity) context).coursePrice6());
                activity.putExtra("coursePrice12", ((CourseDetailsActivity) context).coursePrice12());
                activity.putExtra("fontName", subject.subjectFontName);
                activity.putExtra("subjectName", subject.subjectName);
                context.startActivity(activity);
            }
        });
    }

    @Override
    public void getItemPos(int position) {

    }

    /**
     * For English, sets the default typeface and the size captured in initFonts. For Urdu, uses
     * the activity's shared typeface. Any other name loads fonts/<name>.TTF from assets, which
     * throws RuntimeException if the file is missing. The non-English paths size the text by the
     * content_font_name dimension.
     */
    private void setFont(String font,TextView textView){

        if(font.equalsIgnoreCase(englishFont)){
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultNameSize);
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
     * On the first call, builds an OkHttp client with LoggingInterceptor and a Retrofit instance
     * with the Gson converter at WebService.BASE_URL, then caches the created service for every
     * later call.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }
}
