/*
 * Fills one row of a multiple-choice test list and handles a tap on it. setData shows a one-based
 * row number, plus the item's name and description, each in a typeface picked by comparing the
 * item's font names with the font strings read at construction. A tap opens MCQtimerActivity when
 * the hosting activity reports a purchase. Otherwise it shows a buy popup, whose button calls
 * showCustomDialog to start CourseBuyActivity. Fonts, ids, the purchase flag and prices all come
 * from the context cast to ContentActivity, so any other context fails at construction.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.AllContentModel;
import com.mirorex.sundaram.eclassonline.ui.activities.ContentActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.CourseBuyActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.MCQtimerActivity;

import java.util.List;

public class SubjectMCQViewHolder extends SimpleViewHolder {


    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.tv_row_number)
    TextView rowText;
    @BindView(R.id.tv_contentName)
    TextView tvContentName;
    @BindView(R.id.tv_contentDescription)
    TextView tvContentDescription;


    /**
     * Font name strings from resources, matched case-insensitively against the item's font names
     * in setData and setFont.
     */
    private String subakFont;
    private String urduFont;
    private String krutidevFont;
    private String englishFont;
    /**
     * Urdu typeface supplied by the hosting activity, used instead of loading a font file from
     * assets.
     */
    private Typeface urdu;
    private String courseId;
    /**
     * Pixel sizes from the layout, saved before any setFont call changes them. A recycled row
     * whose earlier item used a non-English font gets its original size back from these when an
     * English item is bound.
     */
    private float nameTextSize;
    private float descriptionTextSize;


    public SubjectMCQViewHolder(View itemView, SimpleAdapter adapter, List list, Context context) {

        super(itemView, adapter, list, context);
        // Fields are null until bound, so binding must come before the text sizes are read.
        ButterKnife.bind(this, itemView);
        nameTextSize = tvContentName.getTextSize();
        descriptionTextSize = tvContentDescription.getTextSize();
        initFonts();
    }

    private void initFonts() {

        // Throws ClassCastException if the holder was built with a context that is not a
        // ContentActivity.
        urdu = ((ContentActivity) context).urduFont();
        subakFont = context.getString(R.string.hindi);
        urduFont = context.getString(R.string.urdu_font);
        krutidevFont = context.getString(R.string.marathi);
        englishFont = context.getString(R.string.english_font);
    }

    @Override
    public void getItemPos(int i) {
    }

    @Override
    public void setData(Object data) {
        // The adapter must pass Mcq items; any other type makes this cast throw.
        final AllContentModel.Response.Mcq subject = (AllContentModel.Response.Mcq) data;

        // These are independent checks, not else-if. If no name matches, the view takes the
        // default typeface and keeps the size it already had. A null font name throws.
        tvContentName.setTypeface(Typeface.DEFAULT);
        if (subject.contentFontName.equalsIgnoreCase(subakFont))
            setFont(subakFont, tvContentName);
        if (subject.contentFontName.equalsIgnoreCase(urduFont))
            setFont(urduFont, tvContentName);
        if (subject.contentFontName.equalsIgnoreCase(krutidevFont))
            setFont(krutidevFont, tvContentName);
        if (subject.contentFontName.equalsIgnoreCase(englishFont))
            setFont(englishFont, tvContentName);

        tvContentName.setText(subject.contentName);

        tvContentDescription.setTypeface(Typeface.DEFAULT);
        if (subject.contentDescriptionFontName.equalsIgnoreCase(subakFont))
            setFont(subakFont, tvContentDescription);
        if (subject.contentDescriptionFontName.equalsIgnoreCase(urduFont))
            setFont(urduFont, tvContentDescription);
        if (subject.contentDescriptionFontName.equalsIgnoreCase(krutidevFont))
            setFont(krutidevFont, tvContentDescription);
        if (subject.contentDescriptionFontName.equalsIgnoreCase(englishFont))
            setFont(englishFont, tvContentDescription);

        tvContentDescription.setText(subject.contentDescription);

        // Read on each bind and captured by the click listener below, so the intent carries the
        // activity's current ids.
        final String subjectId = ((ContentActivity) context).getSubjectId();
        final String courseId = ((ContentActivity) context).getCourseId();

        // Adapter positions start at zero, so the first row shows "1".
        rowText.setText(Integer.toString(getAdapterPosition() + 1));

        // Replaced on each bind, so a recycled view opens the item now shown rather than an
        // earlier one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Case-sensitive match with "Yes"; a value such as "yes" or "No" shows the buy
                // popup instead.
                if (((ContentActivity) context).isPurchased().equals("Yes")) {
                    ((EClassApplication) ((Activity) context).getApplication()).trackEvent("MCQSection",
                            "ChapterMCQSelected", subject.chapterName + "_" + subject.contentName + "_" +
                                    subject.contentId);
                    // The position extra is recomputed at tap time and sent as a string, for
                    // example "3" for the third row; contentTypeId goes as an int.
                    context.startActivity(new Intent(context, MCQtimerActivity.class)
                            .putExtra("contentId", subject.contentId)
                            .putExtra("settingTimer", true)
                            .putExtra("chapterName", subject.chapterName)
                            .putExtra("mcqPosition", Integer.toString(getAdapterPosition() + 1))
                            .putExtra("subjectId", subjectId)
                            .putExtra("courseId", courseId)
                            .putExtra("chapterId", subject.chapterId)
                            .putExtra("contentId", subject.contentId)
                            .putExtra("contentName", subject.contentName)
                            .putExtra("contentFontName", subject.contentFontName)
                            .putExtra("contentTypeId", 2));

                } else {
                    // A fresh dialog is built on every unpurchased tap.
                    ViewDialog alert = new ViewDialog();
                    alert.showDialog(((ContentActivity) context));


                }


            }
        });


    }

    /**
     * English sets the text size the view had when this holder was built. Every other font also
     * applies the content_font_name size.
     */
    private void setFont(String font, TextView textView) {
        // English is tested first and restores the saved sizes, picking the name or description
        // size by which view was passed.
        if (font.equalsIgnoreCase(englishFont)) {
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView == tvContentName ? nameTextSize : descriptionTextSize);
        } else if (font.equalsIgnoreCase(urduFont)) {
            textView.setTypeface(urdu);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
        } else {
            // The asset path is built from the resource string, so a font string "X" loads
            // fonts/X.TTF with an upper-case extension.
            Typeface face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + font + ".TTF");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_font_name));
            textView.setTypeface(face);
        }
    }


    /**
     * Non-static so it can reach the holder's context and showCustomDialog.
     */
    public class ViewDialog {

        public void showDialog(final Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.buy_from_content);
            // A transparent window background lets the rounded shape of the buy_from_content
            // layout show without the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);


            ImageView cancelIcon = (ImageView) dialog.findViewById(R.id.iv_cancel);


            TextView tvBuyNow = (TextView) dialog.findViewById(R.id.tv_buyNowText);

            // Plan prices are tried in order 3, 6, 12, and the first one not equal to the string
            // "0" is shown. For example, "0", "499", "999" gives buy_popup_1 + "499" +
            // buy_popup_2. If all three are "0", the layout's own text stays. The test compares
            // strings, so "0.00" counts as a price.
            if (!((ContentActivity) context).coursePrice3().equals("0")) {
                tvBuyNow.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice3() +
                        activity.getString(R.string.buy_popup_2));
            } else if (!((ContentActivity) context).coursePrice6().equals("0")) {
                tvBuyNow.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice6() +
                        activity.getString(R.string.buy_popup_2));
            } else if (!((ContentActivity) context).coursePrice12().equals("0")) {
                tvBuyNow.setText(activity.getString(R.string.buy_popup_1) + ((ContentActivity) context).coursePrice12() +
                        activity.getString(R.string.buy_popup_2));
            }

            cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            TextView buyNow = (TextView) dialog.findViewById(R.id.tv_buyNow);

            buyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the purchase flow first, then closes the popup.
                    showCustomDialog(0);

                    dialog.dismiss();
                }
            });


            dialog.show();

        }


    }

    /**
     * Lets the hosting activity run shareCourse before CourseBuyActivity is started on the same
     * context.
     */
    private void showCustomDialog(int contentType) {

        ((ContentActivity) context).shareCourse();
        Intent intent = new Intent(context, CourseBuyActivity.class);
        context.startActivity(intent);


    }
}
