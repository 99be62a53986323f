/*
 * Connects the four annotated view fields of SendPRDialogFragment to views found by id under a
 * given root, and clears them again on unbind. Each lookup casts the view and fails with an
 * exception naming the field if it is missing or of the wrong type; unbind nulls the fields and
 * the stored target, so calling it twice throws.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class SendPRDialogFragment_ViewBinding implements Unbinder {
  private SendPRDialogFragment target;

  @UiThread
  public SendPRDialogFragment_ViewBinding(SendPRDialogFragment target, View source) {
    this.target = target;

    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    target.all_chapter_cb = Utils.findRequiredViewAsType(source, R.id.all_chap_cb, "field 'all_chapter_cb'", CheckBox.class);
    target.chap_submit_btn = Utils.findRequiredViewAsType(source, R.id.chap_submit_btn, "field 'chap_submit_btn'", Button.class);
    target.rvChaptersPr = Utils.findRequiredViewAsType(source, R.id.rv_chapters_pr, "field 'rvChaptersPr'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendPRDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.all_chapter_cb = null;
    target.chap_submit_btn = null;
    target.rvChaptersPr = null;
  }
}
