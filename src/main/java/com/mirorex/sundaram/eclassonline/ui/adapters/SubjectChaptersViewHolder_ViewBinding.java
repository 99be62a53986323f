/*
 * Looks up each row view by id in the source view and stores it in the matching holder field, then
 * sets those same eight fields back to null on unbind. unbind works once per binding; a second
 * call finds the stored target cleared and throws.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

/**
 * Binds the chapter-content row's views (name, description, icons, download text and bookmark) to
 * the holder. It holds the target only until unbind.
 */
public class SubjectChaptersViewHolder_ViewBinding implements Unbinder {
  private SubjectChaptersViewHolder target;

  public SubjectChaptersViewHolder_ViewBinding(SubjectChaptersViewHolder target, View source) {
    this.target = target;

    // The last argument names the field in the error raised when the id is missing from the row
    // layout or the view has another type.
    target.tvContentName = Utils.findRequiredViewAsType(source, R.id.tv_contentName, "field 'tvContentName'", TextView.class);
    target.tvContentDescription = Utils.findRequiredViewAsType(source, R.id.tv_contentDescription, "field 'tvContentDescription'", TextView.class);
    target.ivVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'ivVideoIcon'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.download_video, "field 'ivDownload'", ImageView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.tvDownloadStatus = Utils.findRequiredViewAsType(source, R.id.tv_downloadDescription, "field 'tvDownloadStatus'", TextView.class);
    target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
    target.ivbookmark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'ivbookmark'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the holder reachable after the field is cleared below, so its views can
    // still be nulled.
    SubjectChaptersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before nulling the views is what makes a repeated unbind throw.
    this.target = null;

    // Drops the holder's references to the row views.
    target.tvContentName = null;
    target.tvContentDescription = null;
    target.ivVideoIcon = null;
    target.ivDownload = null;
    target.llText = null;
    target.tvDownloadStatus = null;
    target.ivPlayIcon = null;
    target.ivbookmark = null;
  }
}
