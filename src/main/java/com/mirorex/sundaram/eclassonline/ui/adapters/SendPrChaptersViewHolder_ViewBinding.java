package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

/**
 * Binds the chapter check box of a performance-report row. It holds the target only until
 * unbind.
 */
public class SendPrChaptersViewHolder_ViewBinding implements Unbinder {
  private SendPrChaptersViewHolder target;

  public SendPrChaptersViewHolder_ViewBinding(SendPrChaptersViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no CheckBox with this id.
    target.cbChapter = Utils.findRequiredViewAsType(source, R.id.cb_chapter, "field 'cbChapter'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SendPrChaptersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChapter = null;
  }
}
