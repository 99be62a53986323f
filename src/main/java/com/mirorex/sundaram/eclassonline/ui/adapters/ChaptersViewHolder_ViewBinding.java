/*
 * Fills the four annotated view fields of ChaptersViewHolder from its row view by resource id, and
 * clears them again on unbind.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class ChaptersViewHolder_ViewBinding implements Unbinder {
    private ChaptersViewHolder target;

    /**
     * Each lookup throws if the id is missing or the view has another type, using the quoted field
     * description in the error.
     */
    public ChaptersViewHolder_ViewBinding(ChaptersViewHolder target, View source) {
        this.target = target;

        target.tvRowNumber = Utils.findRequiredViewAsType(source, R.id.tv_row_number, "field 'tvRowNumber'", TextView.class);
        target.ivChapterIcon = Utils.findRequiredViewAsType(source, R.id.iv_chapter_icon, "field 'ivChapterIcon'", RelativeLayout.class);
        target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
        target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChaptersViewHolder target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what lets a repeated unbind be detected.
        this.target = null;

        target.tvRowNumber = null;
        target.ivChapterIcon = null;
        target.tvChapterName = null;
        target.llText = null;
    }
}
