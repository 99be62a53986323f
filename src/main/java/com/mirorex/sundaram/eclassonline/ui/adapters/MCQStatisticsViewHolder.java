/*
 * Binds one MCQ statistics row. setData casts the bound object to MCQStatisticsModel.Response and
 * picks a typeface and size for the content name by comparing its font name with four string
 * resources. It then reformats the last-taken time and copies the three score fields. The
 * constructor binds the views and reads those resources once, so each later setData only compares
 * strings. The Urdu typeface comes from the MCQStatistics activity, so the holder works only when
 * built with that activity as its context.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.MCQStatisticsModel;
import com.mirorex.sundaram.eclassonline.ui.activities.MCQStatistics;
import com.mirorex.sundaram.eclassonline.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

public class MCQStatisticsViewHolder extends SimpleViewHolder {

    @BindView(R.id.tv_contentName)
    TextView tvContentName;
    @BindView(R.id.tv_lastTakenOn)
    TextView tvlastTakenOn;
    @BindView(R.id.tv_noOfquestionsAnswered)
    TextView tvnoOfquestionsAnswered;
    @BindView(R.id.tv_attemptedScore)
    TextView tvattemptedScore;
    @BindView(R.id.tv_overallScore)
    TextView tvOverallScore;
    private String subakFont;
    private String krutidevFont;
    private String englishFont;
    private String urduFont;
    /**
     * Urdu typeface handed out by the activity and used directly, instead of being loaded from
     * assets like the other non-English fonts.
     */
    private Typeface urdu;
    /**
     * Content name's text size in pixels as inflated, read before any setData can change it; the
     * English branch of setFont restores this value.
     */
    private float defaultNameSize;

    public MCQStatisticsViewHolder(View itemView, SimpleAdapter adapter, List items, Context context) {
        super(itemView, adapter, items,context);
        // Fills the @BindView fields; without it tvContentName would still be null when its size
        // is read two lines below.
        ButterKnife.bind(this, itemView);
        initFonts();
        defaultNameSize = tvContentName.getTextSize();


    }

    private void initFonts(){
        // The cast throws ClassCastException when the holder is built with any context other than
        // MCQStatistics.
        urdu = ((MCQStatistics)context).urduFont();
        subakFont = context.getString(R.string.hindi);
        urduFont = context.getString(R.string.urdu_font);
        krutidevFont = context.getString(R.string.marathi);
        englishFont = context.getString(R.string.english_font);
    }

    @Override
    public void setData(Object object) {

        MCQStatisticsModel.Response response = (MCQStatisticsModel.Response) object;

        // contentFontName must be non-null. The four checks are independent and ignore case. A
        // name that matches none of them falls back to the default typeface.
        tvContentName.setTypeface(Typeface.DEFAULT);
        if(response.contentFontName.equalsIgnoreCase(subakFont))
            setFont(subakFont,tvContentName);

        if(response.contentFontName.equalsIgnoreCase(urduFont))
            setFont(urduFont,tvContentName);

        if(response.contentFontName.equalsIgnoreCase(krutidevFont))
            setFont(krutidevFont,tvContentName);

        if(response.contentFontName.equalsIgnoreCase(englishFont))
            setFont(englishFont,tvContentName);

        tvContentName.setText(response.contentName);
        // On ParseException the date view is cleared.
        try {
            tvlastTakenOn.setText(DateUtils.formatDate("dd MMM yyyy HH:mm:ss","yyyy-MM-dd HH:mm:ss",response.lastTaken));
        } catch (ParseException e) {
            e.printStackTrace();
            tvlastTakenOn.setText("");
        }
        tvnoOfquestionsAnswered.setText(response.questionAnswered);
        tvattemptedScore.setText(response.temporaryScore);
        tvOverallScore.setText(response.overallScore);

    }

    @Override
    public void getItemPos(int pos) {

    }

    /**
     * English resets the typeface and the text size the view had when this holder was built.
     * Other fonts also set the size in pixels from R.dimen.content_font_name. A name of Foo loads
     * the asset fonts/Foo.TTF, and asset names are case-sensitive.
     */
    private void setFont(String fontName, TextView view){
        if(fontName.equalsIgnoreCase(englishFont)){
            view.setTypeface(Typeface.DEFAULT);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultNameSize);
        }else{
            if(fontName.equalsIgnoreCase(urduFont)) {
                view.setTypeface(urdu);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.content_font_name));
            } else {
                // A new Typeface is read from assets on every call, and Typeface.createFromAsset
                // throws when the asset is missing.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/"+fontName+".TTF");
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.content_font_name));
                view.setTypeface(typeface);
            }
        }
    }

}
