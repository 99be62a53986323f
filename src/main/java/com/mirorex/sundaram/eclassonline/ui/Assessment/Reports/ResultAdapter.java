/*
 * Adapter for a RecyclerView that turns each ResultModel of the list into one card.
 * onCreateViewHolder inflates item_assess_result, and ResultViewHolder looks up its five TextViews
 * once. onBindViewHolder then fills them through format strings, using orAll for an empty chapter
 * or topic and formatTime for the timestamp. The list is read live by position, so the item count
 * and the cards follow whatever list the caller passed in.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Reports;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One card per submitted test of the report: when it was taken, its chapters and topics, the
 * right answers out of the questions, and the score in percent.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {

    /**
     * Used for the string resources while binding; inflation uses the parent's context instead.
     */
    private final Context context;
    /**
     * Kept as the caller's own list, not a copy, so any change the caller makes shows once the
     * adapter is notified.
     */
    private final ArrayList<ResultModel> mResultList;

    public ResultAdapter(Context context, ArrayList<ResultModel> mResultList) {
        this.context = context;
        this.mResultList = mResultList;
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once per holder, so binding a recycled card needs no further findViewById calls.
         */
        TextView tv_date, tv_chapter, tv_topic, tv_score, tv_percentage;

        public ResultViewHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.as_tv_result_date);
            tv_chapter = view.findViewById(R.id.as_tv_result_chapter);
            tv_topic = view.findViewById(R.id.as_tv_result_topic);
            tv_score = view.findViewById(R.id.as_tv_result_score);
            tv_percentage = view.findViewById(R.id.as_tv_result_percentage);
        }
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assess_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        ResultModel result = mResultList.get(position);
        holder.tv_date.setText(formatTime(result.getLastAccessTime()));
        holder.tv_chapter.setText(context.getString(R.string.as_result_chapter, orAll(result.getChapterName(), R.string.as_all_chapters)));
        holder.tv_topic.setText(context.getString(R.string.as_result_topic, orAll(result.getTopicName(), R.string.as_all_topics)));
        // Both counts are text and go into the format as they are, with no parsing.
        holder.tv_score.setText(context.getString(R.string.as_result_score, result.getTotalRightAnswerCount(), result.getTestTotalQuestion()));
        holder.tv_percentage.setText(context.getString(R.string.as_percent, result.getPercentage()));
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    /**
     * An empty name list means the whole chapter or subject was chosen.
     */
    private String orAll(String names, int allText) {
        // TextUtils.isEmpty treats null and "" alike, so both show the "all" text.
        return TextUtils.isEmpty(names) ? context.getString(allText) : names;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" shown as "dd MMM yyyy, hh:mm a"; other text is shown as it is.
     */
    private static String formatTime(String time) {
        try {
            // A new formatter is built on each call, so no SimpleDateFormat is shared. Locale.US
            // keeps month names and AM/PM in English on any device.
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time));
        } catch (ParseException | NullPointerException e) {
            // A null time throws NullPointerException and shows "". Text that does not parse is
            // shown unchanged.
            return time == null ? "" : time;
        }
    }
}
