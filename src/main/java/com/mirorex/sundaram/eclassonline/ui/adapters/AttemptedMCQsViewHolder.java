/*
 * Shows one attempted multiple-choice question in a results list: the question, the answer the
 * user picked and the correct answer, each as a text view with an optional image. The
 * constructor's ButterKnife.bind fills the view and colour fields before any bind call. setData
 * casts the item to MCQModel.Response and the holder's context to MCQResultsActivity. It then lets
 * that activity's setFont style each text view before its text is set. Last, it colours the picked
 * answer green or red and numbers the row from its adapter position.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.MCQModel;
import com.mirorex.sundaram.eclassonline.ui.activities.MCQResultsActivity;

import java.util.List;

public class AttemptedMCQsViewHolder extends SimpleViewHolder {
    @BindView(R.id.tv_question_number)
    TextView tvQuestionNumber;
    @BindView(R.id.tv_question)
    TextView tvQuestionText;
    @BindView(R.id.iv_question)
    ImageView ivQuestionImage;
    @BindView(R.id.tv_your_answer)
    TextView tvYourAnswerText;
    @BindView(R.id.iv_your_answer)
    ImageView ivYourAnswerImage;
    @BindView(R.id.tv_right_answer)
    TextView tvRightAnswerText;
    @BindView(R.id.iv_right_answer)
    ImageView ivRightAnswerImage;

    @BindColor(R.color.green1)
    int colorGreen;
    @BindColor(R.color.red)
    int colorRed;

    /**
     * Holds the item from the latest setData call; a reused holder overwrites it on each bind.
     */
    private MCQModel.Response curMCQ;

    public AttemptedMCQsViewHolder(View itemView, SimpleAdapter adapter, List items, Context c) {
        super(itemView, adapter, items, c);
        // Must run before setData, since it fills every @BindView and @BindColor field; without it
        // those views stay null.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object data) {
        this.curMCQ = (MCQModel.Response) data;
        // The cast throws ClassCastException if the holder was built with any other kind of
        // context.
        MCQResultsActivity context = (MCQResultsActivity)(this.context);

        context.setFont(this.curMCQ.questionfontName, this.tvQuestionText);
        // A flag of exactly "1" makes the text be parsed as HTML markup; any other value shows it
        // literally.
        if(this.curMCQ.questionHtml.equals("1")) {
            this.tvQuestionText.setText(Html.fromHtml(this.curMCQ.questionText));
        } else {
            this.tvQuestionText.setText(this.curMCQ.questionText);
        }
        // Visibility is set in both branches because a recycled holder keeps the image state of
        // its previous item; GONE also frees the space.
        if(!this.curMCQ.questionImageUrl.isEmpty()) {
            Picasso.with(this.context.getApplicationContext())
                    .load(this.curMCQ.questionImageUrl)
                    .into(this.ivQuestionImage);
            this.ivQuestionImage.setVisibility(View.VISIBLE);
        } else {
            this.ivQuestionImage.setVisibility(View.GONE);
        }

        // Same text, font and image steps, applied to the answer the user chose.
        context.setFont(this.curMCQ.yourAnswer.fontName, this.tvYourAnswerText);
        if(this.curMCQ.yourAnswer.html.equals("1")) {
            this.tvYourAnswerText.setText(Html.fromHtml(this.curMCQ.yourAnswer.text));
        } else {
            this.tvYourAnswerText.setText(this.curMCQ.yourAnswer.text);
        }
        if(!this.curMCQ.yourAnswer.imageUrl.isEmpty()) {
            Picasso.with(this.context.getApplicationContext())
                    .load(this.curMCQ.yourAnswer.imageUrl)
                    .into(this.ivYourAnswerImage);
            this.ivYourAnswerImage.setVisibility(View.VISIBLE);
        } else {
            this.ivYourAnswerImage.setVisibility(View.GONE);
        }

        // Same steps again for the correct answer.
        context.setFont(this.curMCQ.correctAnswer.fontName, this.tvRightAnswerText);
        if(this.curMCQ.correctAnswer.html.equals("1")) {
            this.tvRightAnswerText.setText(Html.fromHtml(this.curMCQ.correctAnswer.text));
        } else {
            this.tvRightAnswerText.setText(this.curMCQ.correctAnswer.text);
        }
        if(!this.curMCQ.correctAnswer.imageUrl.isEmpty()) {
            Picasso.with(this.context.getApplicationContext())
                    .load(this.curMCQ.correctAnswer.imageUrl)
                    .into(this.ivRightAnswerImage);
            this.ivRightAnswerImage.setVisibility(View.VISIBLE);
        } else {
            this.ivRightAnswerImage.setVisibility(View.GONE);
        }

        // correctOption is a string parsed to int; for example, attemptedAnswer 2 with
        // correctOption "2" gives green, and with "3" gives red; a non-numeric string throws
        // NumberFormatException.
        if(this.curMCQ.attemptedAnswer == Integer.parseInt(this.curMCQ.correctOption)) {
            this.tvYourAnswerText.setTextColor(this.colorGreen);
        } else {
            this.tvYourAnswerText.setTextColor(this.colorRed);

        }
        // Adapter position is zero-based, so the first row reads "Q.1: ".
        this.tvQuestionNumber.setText("Q." + (this.getAdapterPosition() + 1) + ": ");
    }

    /**
     * Required by SimpleViewHolder; this holder does nothing with the position.
     */
    @Override
    public void getItemPos(int pos) {

    }
}
