/*
 * Shows one login history entry: setData casts the row object and writes its createdDate and
 * createdTime strings into the two text views.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.LoginHistoryModel;

import java.util.List;

public class LoginHistoryViewHolder extends SimpleViewHolder {
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_dateTime)
    LinearLayout llDateTime;

    /**
     * Views are bound in the constructor, so they exist before any setData call.
     */
    public LoginHistoryViewHolder(View itemView, SimpleAdapter adapter, List dataSet, Context context) {
        super(itemView, adapter, dataSet, context);
        ButterKnife.bind(this, itemView);
    }

    /**
     * No-op: this row does not use its position.
     */
    @Override
    public void getItemPos(int pos) {

    }

    @Override
    public void setData(Object data) {
        // The cast requires the data set to hold LoginHistoryModel.Response.History items; any
        // other type throws ClassCastException.
        final LoginHistoryModel.Response.History loginHistory = (LoginHistoryModel.Response.History) data;
        setLoginHistory(loginHistory);
    }

    private void setLoginHistory(LoginHistoryModel.Response.History loginHistory) {
        tvDate.setText(loginHistory.createdDate);
        tvTime.setText(loginHistory.createdTime);
    }
}
