/*
 * Feeds a RecyclerView of statistics rows in which each ParticularStatisticsModel.Response carries
 * its own viewtype: 0 shows the shared PieData in a chart, 1 shows one data row. getItemViewType
 * hands that value to onCreateViewHolder, which inflates the matching layout, and onBindViewHolder
 * fills it. Data rows take their colour swatch from the pie's colour list at position minus one,
 * which ties row order to slice order. The ParticularStatisticsActivity context supplies the Urdu
 * typeface and contentType(), which switches data rows to MCQ labels and values when it returns 2.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.ParticularStatisticsModel;
import com.mirorex.sundaram.eclassonline.ui.activities.ParticularStatisticsActivity;
import com.mirorex.sundaram.eclassonline.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

public class MultipleViewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = "MultipleViewsAdapter";
    /**
     * These two values must match the viewtype values the items carry; any other value makes
     * onCreateViewHolder return null.
     */
    private final int piechart_type = 0;
    private final int data_type = 1;
    private List<ParticularStatisticsModel.Response> particularStatisticsModelList;
    /**
     * Shared by the chart row and by every data row's colour lookup; each chart bind restyles its
     * value text.
     */
    public PieData pieData;
    private String subakFont;
    private Context context;
    private String krutidevFont;
    private String urduFont;
    private String englishFont;
    private Typeface urdu;

    public MultipleViewsAdapter(PieData data, List<ParticularStatisticsModel.Response> particularStatisticsModelList, Context context) {
        this.particularStatisticsModelList = particularStatisticsModelList;
        this.pieData = data;
        this.context = context;
        initFonts();
    }

    private void initFonts() {
        // The cast requires the context to be ParticularStatisticsActivity, which also answers
        // contentType() during binding.
        urdu = ((ParticularStatisticsActivity) context).urduFont();
        subakFont = context.getString(R.string.hindi);
        urduFont = context.getString(R.string.urdu_font);
        krutidevFont = context.getString(R.string.marathi);
        englishFont = context.getString(R.string.english_font);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case piechart_type:
                // Inflated against the parent for its layout parameters but not attached, since
                // RecyclerView attaches item views itself.
                View pieChartView = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.l_single_piechart_view, viewGroup, false);
                return new PieChartViewHolder(pieChartView);
            case data_type:
                View view = LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.l_particular_statistics_view, viewGroup, false);
                return new ActualDataViewHolder(view);
            default:
                // RecyclerView cannot use a null holder, so every item needs viewtype 0 or 1.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ParticularStatisticsModel.Response model = particularStatisticsModelList.get(position);
        // A null item binds nothing, leaving whatever a recycled holder showed before.
        if (model != null)
            switch (model.viewtype) {
                case piechart_type:
                    Log.d(TAG, "onBindViewHolder: fontName" + model.chapterFontName);
                    ((PieChartViewHolder) holder).piechart.setData(pieData);
                    ((PieChartViewHolder) holder).piechart.setDescription(" ");
                    ((PieChartViewHolder) holder).piechart.setDrawSliceText(false);
                    pieData.setValueTextSize(10);
                    pieData.setValueTextColor(Color.WHITE);
                    ((PieChartViewHolder) holder).piechart.getLegend().setEnabled(false);
                    break;

                case data_type:
                    ((ActualDataViewHolder) holder).chapterTitle.setTypeface(Typeface.DEFAULT);
                    ((ActualDataViewHolder) holder).contentName.setTypeface(Typeface.DEFAULT);
                    ((ActualDataViewHolder) holder).chapterTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ActualDataViewHolder) holder).chapterTitleSize);
                    ((ActualDataViewHolder) holder).contentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ActualDataViewHolder) holder).contentNameSize);
                    // Any value but 2 fills the row with seen count, duration and last-seen date;
                    // 2 relabels Field1 to Field3 and reuses the same views for MCQ values.
                    if (((ParticularStatisticsActivity) context).contentType() != 2) {
                        Log.d(TAG, "onBindViewHolder: fontName" + model.chapterFontName);
                        // chapterFontName and contentFontName must be non-null. Matching here
                        // ignores case, and a name that matches none keeps the default typeface.
                        if (model.chapterFontName.equalsIgnoreCase(subakFont))
                            setFont(subakFont, ((ActualDataViewHolder) holder).chapterTitle);
                        if (model.chapterFontName.equalsIgnoreCase(urduFont))
                            setFont(urduFont, ((ActualDataViewHolder) holder).chapterTitle);
                        if (model.chapterFontName.equalsIgnoreCase(krutidevFont))
                            setFont(krutidevFont, ((ActualDataViewHolder) holder).chapterTitle);
                        if (model.chapterFontName.equalsIgnoreCase(englishFont))
                            setFont(englishFont, ((ActualDataViewHolder) holder).chapterTitle);

                        if (model.contentFontName.equalsIgnoreCase(subakFont))
                            setFont(subakFont, ((ActualDataViewHolder) holder).contentName);
                        if (model.contentFontName.equalsIgnoreCase(urduFont))
                            setFont(urduFont, ((ActualDataViewHolder) holder).contentName);
                        if (model.contentFontName.equalsIgnoreCase(krutidevFont))
                            setFont(krutidevFont, ((ActualDataViewHolder) holder).contentName);
                        if (model.contentFontName.equalsIgnoreCase(englishFont))
                            setFont(englishFont, ((ActualDataViewHolder) holder).contentName);

                        // For a non-English font setFont has already set 19 scaled pixels; these
                        // lines replace that with the dimension in pixels. The chapter title's
                        // size follows contentFontName too: with an Urdu chapter and English
                        // content, the title keeps setFont's 19sp.
                        if (!model.contentFontName.equalsIgnoreCase(englishFont))
                            ((ActualDataViewHolder) holder).contentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));

                        if (!model.contentFontName.equalsIgnoreCase(englishFont))
                            ((ActualDataViewHolder) holder).chapterTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));

                        Log.d(TAG, "onBindViewHolder: colordID" + pieData.getDataSet().getColors().size() + "    " + position);
                        ((ActualDataViewHolder) holder).colorID.setBackgroundColor(pieData.getDataSet().getColors().get(position - 1));
                        ((ActualDataViewHolder) holder).chapterTitle.setText(model.chapterName);
                        ((ActualDataViewHolder) holder).contentName.setText(model.contentName);
                        ((ActualDataViewHolder) holder).noOfTimesSeen.setText(model.numberSeen);
                        ((ActualDataViewHolder) holder).totalDuration.setText(String.valueOf(Math.round(Float.parseFloat(model.duration))));

                        // On ParseException lastSeen is cleared.
                        try {
                            ((ActualDataViewHolder) holder).lastSeen.setText(DateUtils.formatDate("dd MMM yyyy", "yyyy-MM-dd", model.lastSeen));
                        } catch (ParseException e) {
                            ((ActualDataViewHolder) holder).lastSeen.setText("");
                            e.printStackTrace();
                        }
                    } else {
                        Log.d(TAG, "onBindViewHolder: fontName" + model.chapterFontName);
                        ((ActualDataViewHolder) holder).Field1.setText(R.string.mcqField1);
                        ((ActualDataViewHolder) holder).Field2.setText(R.string.mcqField2);
                        ((ActualDataViewHolder) holder).Field3.setText(R.string.mcqField3);

                        // Matching here is case-sensitive, unlike the other branch. A name that
                        // differs only in case keeps the default typeface.
                        if (model.chapterFontName.equals(subakFont))
                            setFont(subakFont, ((ActualDataViewHolder) holder).chapterTitle);
                        if (model.chapterFontName.equals(urduFont))
                            setFont(urduFont, ((ActualDataViewHolder) holder).chapterTitle);
                        if (model.chapterFontName.equals(krutidevFont))
                            setFont(krutidevFont, ((ActualDataViewHolder) holder).chapterTitle);
                        if (model.chapterFontName.equals(englishFont))
                            setFont(englishFont, ((ActualDataViewHolder) holder).chapterTitle);

                        if (model.contentFontName.equals(subakFont))
                            setFont(subakFont, ((ActualDataViewHolder) holder).contentName);
                        if (model.contentFontName.equals(urduFont))
                            setFont(urduFont, ((ActualDataViewHolder) holder).contentName);
                        if (model.contentFontName.equals(krutidevFont))
                            setFont(krutidevFont, ((ActualDataViewHolder) holder).contentName);
                        if (model.contentFontName.equals(englishFont))
                            setFont(englishFont, ((ActualDataViewHolder) holder).contentName);

                        // The same size override as in the other branch, again keyed on
                        // contentFontName for both views.
                        if (!model.contentFontName.equals(englishFont))
                            ((ActualDataViewHolder) holder).contentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));

                        if (!model.contentFontName.equals(englishFont))
                            ((ActualDataViewHolder) holder).chapterTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));

                        Log.d(TAG, "onBindViewHolder: colordID" + pieData.getDataSet().getColors().size() + "    " + position);
                        ((ActualDataViewHolder) holder).colorID.setBackgroundColor(pieData.getDataSet().getColors().get(position - 1));
                        ((ActualDataViewHolder) holder).chapterTitle.setText(model.chapterName);
                        ((ActualDataViewHolder) holder).contentName.setText(model.contentName);
                        // In this branch noOfTimesSeen shows the lastSeen date, totalDuration
                        // shows lastAnswered and lastSeen shows the score with a percent sign. An
                        // unparseable date leaves noOfTimesSeen empty.
                        try {
                            ((ActualDataViewHolder) holder).noOfTimesSeen.setText(DateUtils.formatDate("dd MMM yyyy", "yyyy-MM-dd", model.lastSeen));
                        } catch (ParseException e) {
                            ((ActualDataViewHolder) holder).noOfTimesSeen.setText("");
                            e.printStackTrace();
                        }
                        ((ActualDataViewHolder) holder).totalDuration.setText(model.lastAnswered);
                        // lastScore is joined as text, so a null reference shows as "null%".
                        try {
                            ((ActualDataViewHolder) holder).lastSeen.setText(model.lastScore + "%");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
            }
    }

    @Override
    public int getItemCount() {
        // The count includes the chart item: one row per list entry.
        return particularStatisticsModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item picks its own layout, so this method does not force the chart into position 0,
        // but the colour lookup in onBindViewHolder relies on it being there.
        return particularStatisticsModelList.get(position).viewtype;
    }

    /**
     * English only resets the typeface; its size was already restored at the start of the data
     * bind. Urdu and asset fonts set 19 through setTextSize(float), which TextView reads as scaled
     * pixels, unlike the pixel sizes used elsewhere. Asset fonts are loaded from fonts/<name>.TTF
     * on every call, and a missing asset throws.
     */
    private void setFont(String fontName, TextView view) {
        if (fontName.equalsIgnoreCase(englishFont)) {
            view.setTypeface(Typeface.DEFAULT);
        } else {
            if (fontName.equalsIgnoreCase(urduFont)) {
                view.setTypeface(urdu);
                view.setTextSize(19);
            } else {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".TTF");
                view.setTextSize(19);
                view.setTypeface(typeface);
            }
        }
    }


    public static class PieChartViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up by id in the constructor; it stays null if the inflated layout has no
         * pie_chart_statistics view.
         */
        private PieChart piechart;

        public PieChartViewHolder(View itemView) {
            super(itemView);
            piechart = (PieChart) itemView.findViewById(R.id.pie_chart_statistics);
        }

    }

    public static class ActualDataViewHolder extends RecyclerView.ViewHolder {

        /**
         * Label views that only the MCQ branch sets; other rows keep the layout's text.
         */
        private TextView Field1;
        private TextView Field2;
        private TextView Field3;
        private TextView chapterTitle;
        private TextView contentName;
        private TextView noOfTimesSeen;
        private TextView totalDuration;
        private TextView lastSeen;
        private View colorID;
        /**
         * Sizes in pixels, read when the holder is created, so that each bind can undo font sizes
         * set for an earlier item.
         */
        private float chapterTitleSize;
        private float contentNameSize;

        public ActualDataViewHolder(View itemView) {
            super(itemView);
            chapterTitle = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            Field1 = (TextView) itemView.findViewById(R.id.tv_field1);
            Field2 = (TextView) itemView.findViewById(R.id.tv_field2);
            Field3 = (TextView) itemView.findViewById(R.id.tv_field3);
            contentName = (TextView) itemView.findViewById(R.id.tv_content_Name);
            noOfTimesSeen = (TextView) itemView.findViewById(R.id.tv_numberOfTimes);
            totalDuration = (TextView) itemView.findViewById(R.id.tv_total_duration);
            lastSeen = (TextView) itemView.findViewById(R.id.tv_last_seen);
            colorID = itemView.findViewById(R.id.color_identifier);
            chapterTitleSize = chapterTitle.getTextSize();
            contentNameSize = contentName.getTextSize();
        }
    }

}
