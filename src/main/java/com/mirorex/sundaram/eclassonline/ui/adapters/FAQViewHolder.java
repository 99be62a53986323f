/*
 * Shows one FAQ entry and opens or closes its answer on a tap. Each FAQModel's isShown flag holds
 * the open state. The last tapped position is shared through the HomeActivity used as context, so
 * a tap on a different row first closes the row tapped before it. Each change is applied by asking
 * the adapter to rebind the affected rows, which runs setData again.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.FAQModel;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;

import java.util.List;

public class FAQViewHolder extends SimpleViewHolder {

  @BindView(R.id.tv_question)
  TextView tvQuestion;
  @BindView(R.id.iv_faq_arrow)
  ImageView ivFaqArrow;
  @BindView(R.id.ll_question)
  LinearLayout llQuestion;
  @BindView(R.id.tv_answer)
  TextView tvAnswer;
  @BindView(R.id.ll_answer)
  LinearLayout llAnswer;

 /**
  * The last model that hidePrevFAQ collapsed.
  */
 FAQModel prevFAQ;

  public FAQViewHolder(View itemView,
      SimpleAdapter adapter, List list, Context context) {
    super(itemView, adapter, list, context);
    // Fills the @BindView fields from itemView; this must run before setData uses them.
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void getItemPos(int adapterPosition) {
  }

  @Override
  public void setData(final Object data) {
    final FAQModel faqModel = (FAQModel) data;

    tvQuestion.setText(faqModel.getQuestion());
    tvAnswer.setText(faqModel.getAnswer());
    // Applies the current isShown state, so a rebind after notifyItemChanged redraws the row open
    // or closed.
    isAnswerOpened(faqModel);

    llQuestion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Runs before the toggle. Tapping the same row again closes nothing else, because its
        // position equals prevPosition.
        hidePrevFAQ(faqModel,getAdapterPosition());
        if(faqModel.isShown){
          faqModel.isShown=false;
          adapter.notifyItemChanged(getAdapterPosition());
        }else {
          faqModel.isShown=true;
          adapter.notifyItemChanged(getAdapterPosition());
        }
      }
    });
  }


  private void hidePrevFAQ(FAQModel faq,int position) {
    // context must be a HomeActivity, and -1 means no row has been tapped yet. For example,
    // tapping row 2 records 2; tapping row 5 then closes row 2's model, rebinds row 2 and records
    // 5.
    if (((HomeActivity) context).prevPosition==-1) {
      ((HomeActivity) context).prevPosition = position;
    } else {
      if(((HomeActivity) context).prevPosition!=position){

        FAQModel model=(FAQModel) list.get(((HomeActivity) context).prevPosition);
        model.isShown=false;
        adapter.notifyItemChanged(((HomeActivity) context).prevPosition);
        prevFAQ=model;
        ((HomeActivity) context).prevPosition = position;
      }
    }
  }

  private void isAnswerOpened(FAQModel faqModel){
    if(faqModel.isShown){
      llAnswer.setVisibility(View.VISIBLE);
      ivFaqArrow.setImageResource(R.drawable.ic_faq_up_arrow);
    }else{
      llAnswer.setVisibility(View.GONE);
      ivFaqArrow.setImageResource(R.drawable.ic_faq_right_arrow);
    }
  }
}
