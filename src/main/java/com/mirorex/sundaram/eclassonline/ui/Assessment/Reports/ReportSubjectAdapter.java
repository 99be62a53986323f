/*
 * Shows each SubjectModel as a report card in a RecyclerView, with its name, total test count,
 * completion percentage and a progress bar. The selected subject is shared through the static
 * ConstantManager.SUBJ_ID and SUBJECT_NAME. While SUBJ_ID is -1, the first bind picks a subject,
 * either the preset subjectId and row or the row being bound, and calls
 * ReportsActivity.Resultbind. row_index marks the highlighted card, which is drawn larger with a
 * border and green accents; the other cards are smaller with blue accents, and isTablet picks
 * bigger sizes for each. Tapping a card moves the shared selection, redraws every row and asks the
 * activity to load that subject's results.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Reports;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.Assessment.ConstantManager;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.SubjectModel;

import java.util.ArrayList;

public class ReportSubjectAdapter extends RecyclerView.Adapter<ReportSubjectAdapter.ReportSubjectViewHolder> {



    /**
     * Backing list; getItemCount and every bind and click read from it by adapter position.
     */
    ArrayList<SubjectModel> msubjectlist;
    Activity context;
    /**
     * Position of the highlighted card; -1 matches no position, so no card is highlighted until a
     * selection is made here.
     */
    int row_index=-1;
    /**
     * subjectId 0 means no preset subject, so the first bind selects the row being bound; row is
     * the list index of the preset subject.
     */
    int subjectId = 0, row=-1;


    /**
     * The activity is stored as a plain Activity, and the bind and click code cast it back to
     * ReportsActivity to call Resultbind.
     */
    public ReportSubjectAdapter(ReportsActivity context, ArrayList<SubjectModel> msubjectlist, int subId, int row) {
        this.context = context;
        this.msubjectlist = msubjectlist;
        this.subjectId = subId;
        this.row=row;
    }



    /**
     * Looks up the card's views once when the holder is created, so rebinding a recycled holder
     * only updates them.
     */
    public class ReportSubjectViewHolder extends RecyclerView.ViewHolder {

        TextView  tv_subjectname, tv_totaltest,tv_complete_percentage ;
        ProgressBar pb_testprogress;
        CardView cardview;
        public ReportSubjectViewHolder(View view) {
            super(view);

            tv_subjectname = (TextView) view.findViewById(R.id.tv_subjectname);
            tv_totaltest = (TextView) view.findViewById(R.id.tv_totaltest);
            tv_complete_percentage = (TextView) view.findViewById(R.id.tv_complete_percentage);
            pb_testprogress = (ProgressBar) view.findViewById(R.id.pb_testprogress);
            // The card is the view that gets resized, restyled and made clickable.
            cardview = view.findViewById(R.id.cardview);
        }
    }

    @Override
    public int getItemCount() {
        return msubjectlist.size();
    }



    @Override
    public ReportSubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed so the item gets layout params from it, and attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assess_reports, parent, false);
        ReportSubjectAdapter.ReportSubjectViewHolder viewHolder = new ReportSubjectAdapter.ReportSubjectViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ReportSubjectViewHolder holder, final int position) {

        holder.tv_subjectname.setText(msubjectlist.get(position).getSubjectName());

        holder.tv_totaltest.setText(msubjectlist.get(position).getTotalTestCount().toString());

        // A percentage string of "72" is shown as "Completed 72%".
        holder.tv_complete_percentage.setText("Completed "+msubjectlist.get(position).getPerformancePercentage().toString()+"%");

        // The percentage must be a whole-number string, since parseInt rejects values such as
        // "72.5"; the bar shows it as the progress value.
        holder.pb_testprogress.setProgress(Integer.parseInt(msubjectlist.get(position).getPerformancePercentage()));
        Log.d("my_checker", "ConstantManager.SUBJ_ID: "+ConstantManager.SUBJ_ID);
        Log.d("my_checker: ",msubjectlist.get(position).getPerformancePercentage());
        // No subject selected yet: select the preset subject, or else the one being bound
        if(ConstantManager.SUBJ_ID == -1){
            // With a preset subject, row must be a valid index, because it is used to read the
            // display name from the list.
            if(this.subjectId != 0){
                ConstantManager.SUBJ_ID = subjectId;
                this.row_index = row;
                ConstantManager.SUBJECT_NAME=msubjectlist.get(row_index).getSubjectDisplayName();
                ((ReportsActivity) context).Resultbind(subjectId);
            }
            else{
                // SUBJ_ID is set inside this block, so later binds skip it and only the first row
                // bound while it was -1 is chosen.
                int subId=msubjectlist.get(position).getSubjectId();
                this.row_index = position;
                ConstantManager.SUBJ_ID = subId ;
                ConstantManager.SUBJECT_NAME=msubjectlist.get(position).getSubjectDisplayName();
                ((ReportsActivity) context).Resultbind(subId);
            }
        }
        Log.d("my_checker", "row_index: "+row_index);
        // Holders are recycled, so both branches set size, background, text sizes and bar tint
        // every time instead of keeping what an earlier bind left.
        if(row_index == position){
            if(!isTablet(context)){
                ViewGroup.LayoutParams params = holder.cardview.getLayoutParams();
                // Converts dp to pixels and truncates; at a density of 2.0, 200 dp becomes 400 px
                // wide and 140 dp becomes 280 px high.
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, context.getResources().getDisplayMetrics());
                holder.cardview.setLayoutParams(params);
                holder.cardview.setBackground(context.getResources().getDrawable(R.drawable.border));
                holder.tv_totaltest.setTextColor(context.getResources().getColor(R.color.green1));
                holder.tv_subjectname.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                holder.tv_complete_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.tv_totaltest.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                // setProgressTintList exists only from API 21, so on older devices the bar keeps
                // its default tint.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    holder.pb_testprogress.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green1)));
            }
            else{
                // The tablet version of the selected card is 300 by 200 dp, with text two sp
                // larger than on a phone.
                ViewGroup.LayoutParams params = holder.cardview.getLayoutParams();
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
                holder.cardview.setLayoutParams(params);
                holder.cardview.setBackground(context.getResources().getDrawable(R.drawable.border));
                holder.tv_totaltest.setTextColor(context.getResources().getColor(R.color.green1));
                holder.tv_subjectname.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                holder.tv_complete_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                holder.tv_totaltest.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.pb_testprogress.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green1)));
            }
        }
        else{
            // Cards that are not selected shrink to 180 by 110 dp on phones and take the filled
            // rounded background with blue accents.
            if(!isTablet(context)){
                ViewGroup.LayoutParams params = holder.cardview.getLayoutParams();
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, context.getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, context.getResources().getDisplayMetrics());
                holder.cardview.setLayoutParams(params);
                holder.cardview.setBackground(context.getResources().getDrawable(R.drawable.rounder_corner_fill));
                // Unlike the selected branch, this one also resets the name and percentage text
                // colours.
                holder.tv_subjectname.setTextColor(Color.BLACK);
                holder.tv_complete_percentage.setTextColor(context.getResources().getColor(R.color.dark_grey2));
                holder.tv_totaltest.setTextColor(context.getResources().getColor(R.color.blue));
                holder.tv_subjectname.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                holder.tv_complete_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                holder.tv_totaltest.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.pb_testprogress.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue)));
            }
            else{
                // Cards that are not selected on tablets are 250 by 150 dp.
                ViewGroup.LayoutParams params = holder.cardview.getLayoutParams();
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, context.getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics());
                holder.cardview.setLayoutParams(params);
                holder.cardview.setBackground(context.getResources().getDrawable(R.drawable.rounder_corner_fill));
                holder.tv_subjectname.setTextColor(Color.BLACK);
                holder.tv_complete_percentage.setTextColor(context.getResources().getColor(R.color.dark_grey2));
                holder.tv_totaltest.setTextColor(context.getResources().getColor(R.color.blue));
                holder.tv_subjectname.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                holder.tv_complete_percentage.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.tv_totaltest.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.pb_testprogress.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue)));
            }
        }


        // A new listener is set on each bind and keeps the position it was bound with.
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int subId=msubjectlist.get(position).getSubjectId();
                // row_index is updated before notifyDataSetChanged so the redraw enlarges the
                // tapped card and shrinks the old one; SUBJ_ID is no longer -1, so the redraw does
                // not select a subject again.
                row_index = position;
                ConstantManager.SUBJ_ID = subId;
                ConstantManager.SUBJECT_NAME=msubjectlist.get(position).getSubjectDisplayName();
                notifyDataSetChanged();
                ((ReportsActivity) context).Resultbind(subId);

            }
        });
    }
    // Large and extra-large screens count as tablets
    public boolean isTablet(Context context) {
        // Masking screenLayout keeps only its size bits; 4 is the value of
        // Configuration.SCREENLAYOUT_SIZE_XLARGE.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        // Small and normal screens return false and get the phone sizes.
        return (xlarge || large);
    }
}
