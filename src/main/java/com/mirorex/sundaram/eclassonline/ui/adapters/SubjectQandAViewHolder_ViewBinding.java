/*
 * Fills the holder's five view fields by looking up views by id in the row view, and nulls them
 * again on unbind. SubjectQandAViewHolder's constructor triggers this through ButterKnife.bind.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class SubjectQandAViewHolder_ViewBinding implements Unbinder {
    private SubjectQandAViewHolder target;

    public SubjectQandAViewHolder_ViewBinding(SubjectQandAViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type throws, with the
        // quoted field description in the message.
        target.ivVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'ivVideoIcon'", ImageView.class);
        target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
        target.tvContentName = Utils.findRequiredViewAsType(source, R.id.tv_contentName, "field 'tvContentName'", TextView.class);
        target.tvContentDescription = Utils.findRequiredViewAsType(source, R.id.tv_contentDescription, "field 'tvContentDescription'", TextView.class);
        target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SubjectQandAViewHolder target = this.target;
        // A second unbind throws IllegalStateException, because the target reference was cleared
        // the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivVideoIcon = null;
        target.ivPlayIcon = null;
        target.tvContentName = null;
        target.tvContentDescription = null;
        target.llText = null;
    }
}
