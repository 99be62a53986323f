package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.MessageModel;
import com.mirorex.sundaram.eclassonline.model.NotificationsModel;
import com.mirorex.sundaram.eclassonline.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

/**
 * Binds either a NotificationsModel.Response or a MessageModel. An object of any other type leaves
 * the views as they were.
 */
public class NotificationsViewHolder extends SimpleViewHolder {

    @BindView(R.id.rl_single_notification)
    RelativeLayout rlSingleNotification;
    @BindView(R.id.tv_notification_header)
    TextView tvNotificationHeader;
    @BindView(R.id.tv_notification_date)
    TextView tvNotificationDate;

    public NotificationsViewHolder(View itemView, SimpleAdapter adapter, List items, Context context) {
        super(itemView, adapter, items, context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object object) {

        if (object instanceof NotificationsModel.Response) {

            NotificationsModel.Response model = (NotificationsModel.Response) object;

            tvNotificationHeader.setText(model.notificationMessage);
            // isRead must be non-null. Only "0" applies the unread colour; any other value leaves
            // the current background untouched.
            if (model.isRead.equals("0"))
                rlSingleNotification.setBackgroundColor(ContextCompat.getColor(context, R.color.light_blue));

            // On ParseException the date is blanked, as in the MessageModel branch below.
            try {
                tvNotificationDate.setText(DateUtils.formatDate("dd MMM yyyy HH:mm", "yyyy-MM-dd HH:mm:ss", model.createdAt));
            } catch (ParseException e) {
                tvNotificationDate.setText("");
                e.printStackTrace();
            }
        }


        if (object instanceof MessageModel) {

            MessageModel model = (MessageModel) object;

            tvNotificationHeader.setText(model.msg);

            try {
                // A parse failure blanks the date, so a reused row shows no leftover value.
                tvNotificationDate.setText(DateUtils.formatSeconds(model.time, "dd MMM yyyy HH:mm"));
            } catch (ParseException e) {
                tvNotificationDate.setText("");
                Log.e("Error", e.getMessage());
            }
        }

    }

    @Override
    public void getItemPos(int pos) {

    }
}
