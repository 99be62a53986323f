/*
 * Flattens the statistics reply into one list of rows when the adapter is built, then serves those
 * rows to RecyclerView. The spinner label chooses which sub-list of each reply item is read. Every
 * entry of that sub-list is appended in reply order, and items whose sub-list is null are skipped.
 * The rows are never rebuilt, so choosing another kind needs a new adapter.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.ChapterStatisticsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics list of ParticularStatisticsActivity2: one row per content item of the kind
 * chosen in its spinner, with how often and how long it was seen and when last. The reply of
 * getChapterStatisticsV3.php holds one entry per kind, by position: chapters, concepts, mind
 * maps, Q&A, videos. Before any choice (an empty label) the chapter content is shown, the
 * screen's default "Content Statistics".
 */
public class ParticularStatAdapter extends RecyclerView.Adapter<ParticularStatAdapter.StatViewHolder> {

    /**
     * Filled only by the constructor; its size is the item count.
     */
    private final List<Row> rows = new ArrayList<>();

    public ParticularStatAdapter(Context context, List<ChapterStatisticsModel.Response> items, String selectedStatistic) {
        // A null reply leaves rows empty, so the list shows nothing.
        if (items == null) {
            return;
        }
        // Labels must match exactly, including case; any other label falls to the chapter branch.
        // Example: "Video Statistics" with two items holding 3 videos and null gives 3 rows.
        switch (selectedStatistic) {
            case "Concept Statistics":
                for (ChapterStatisticsModel.Response item : items) {
                    if (item.concepts != null) {
                        for (ChapterStatisticsModel.Response.Concept c : item.concepts) {
                            rows.add(new Row(c.contentName, c.noOfTimeSeen, c.duration, c.lastSeen));
                        }
                    }
                }
                break;
            case "MindMap Statistics":
                for (ChapterStatisticsModel.Response item : items) {
                    if (item.mindmap != null) {
                        for (ChapterStatisticsModel.Response.Mindmap m : item.mindmap) {
                            rows.add(new Row(m.contentName, m.noOfTimeSeen, m.duration, m.lastSeen));
                        }
                    }
                }
                break;
            case "QandA Statistics":
                for (ChapterStatisticsModel.Response item : items) {
                    if (item.qanda != null) {
                        for (ChapterStatisticsModel.Response.Qanda q : item.qanda) {
                            rows.add(new Row(q.contentName, q.noOfTimeSeen, q.duration, q.lastSeen));
                        }
                    }
                }
                break;
            case "Video Statistics":
                for (ChapterStatisticsModel.Response item : items) {
                    if (item.videos != null) {
                        for (ChapterStatisticsModel.Response.Video v : item.videos) {
                            rows.add(new Row(v.contentName, v.noOfTimeSeen, v.duration, v.lastSeen));
                        }
                    }
                }
                break;
            default:
                // Both the empty label and unknown labels read the chapters sub-list.
                for (ChapterStatisticsModel.Response item : items) {
                    if (item.chapters != null) {
                        for (ChapterStatisticsModel.Response.Chapter ch : item.chapters) {
                            rows.add(new Row(ch.contentName, ch.noOfTimeSeen, ch.duration, ch.lastSeen));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.l_single_particular_stat_view, parent, false);
        return new StatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StatViewHolder holder, int position) {
        Row row = rows.get(position);
        holder.contentName.setText(row.contentName);
        // timesSeen is a String, so the CharSequence overload of setText is used and the value is
        // not read as a resource id.
        holder.timesSeen.setText(row.timesSeen);
        // Minutes as a decimal string, shown rounded.
        holder.totalDuration.setText(String.valueOf(Math.round(Float.parseFloat(row.duration))));
        holder.lastSeen.setText(row.lastSeen);
    }

    @Override
    public int getItemCount() {
        // Fixed after construction.
        return rows.size();
    }

    /**
     * The four values of one content item, whatever its kind.
     */
    private static class Row {
        final String contentName;
        final String timesSeen;
        final String duration;
        final String lastSeen;

        Row(String contentName, String timesSeen, String duration, String lastSeen) {
            this.contentName = contentName;
            this.timesSeen = timesSeen;
            this.duration = duration;
            this.lastSeen = lastSeen;
        }
    }

    /**
     * Looks its four TextViews up once per holder; they are reused on every later bind of that
     * holder.
     */
    static class StatViewHolder extends RecyclerView.ViewHolder {
        final TextView contentName;
        final TextView timesSeen;
        final TextView totalDuration;
        final TextView lastSeen;

        StatViewHolder(View itemView) {
            super(itemView);
            contentName = itemView.findViewById(R.id.tv_content_Name);
            timesSeen = itemView.findViewById(R.id.tv_numberOfTimes);
            totalDuration = itemView.findViewById(R.id.tv_total_duration);
            lastSeen = itemView.findViewById(R.id.tv_last_seen);
        }
    }
}
