/*
 * Wires PDFViewerActivity's view fields, including the PDF view and its progress bar, to the views
 * in its layout, and releases them again. The activity reaches this class through
 * ButterKnife.bind(this) in onCreate, after setContentView, so every id is already inflated. The
 * constructors fill the fields, and unbind nulls each one, so no view references remain
 * afterwards.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.mirorex.sundaram.eclassonline.R;

public class PDFViewerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and a second unbind call uses that to detect
   * the repeat.
   */
  private PDFViewerActivity target;

  /**
   * Searches from the window's decor view, so the ids can sit anywhere in the content the activity
   * has set.
   */
  public PDFViewerActivity_ViewBinding(PDFViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once if the id is not found under source or if the view is not of the
   * stated class; the quoted text names the field in that failure. A new bound field in the
   * activity needs a lookup here and a matching null in unbind.
   */
  public PDFViewerActivity_ViewBinding(PDFViewerActivity target, View source) {
    this.target = target;

    target.pbPdfViewerActivity = Utils.findRequiredViewAsType(source, R.id.pb_pdf_viewer_activity, "field 'pbPdfViewerActivity'", ProgressBar.class);
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    // The target is dropped before the fields are cleared, so calling unbind again throws instead
    // of clearing a second time.
    PDFViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor, so the activity keeps no references to
    // views from its old layout.
    target.pbPdfViewerActivity = null;
    target.ivNoResults = null;
    target.tvNoResults = null;
    target.noResults = null;
    target.ivNoInternet = null;
    target.tvNoInternet = null;
    target.noInternet = null;
    target.ivError = null;
    target.tvError = null;
    target.error = null;
    target.ivMenuIcon = null;
    target.title = null;
    target.ivNotifIcon = null;
    target.toolbar = null;
    target.tvErrorMessage = null;
    target.tvTryAgain = null;
    target.rlErrorMessage = null;
    target.toolbarContainer = null;
    target.pdfView = null;
  }
}
