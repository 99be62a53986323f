/*
 * Connects the view fields of Webpdfview to the views in its layout, and later releases them. The
 * constructor looks up each of the twenty views by id under a source view, which defaults to the
 * window's decor view, and assigns each one to the matching field. unbind sets the same fields
 * back to null and may be called only once.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.PracticeTest;

import android.view.View;
import android.webkit.WebView;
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

public class Webpdfview_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled; it is set to null by unbind.
   */
  private Webpdfview target;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  public Webpdfview_ViewBinding(Webpdfview target) {
    this(target, target.getWindow().getDecorView());
  }

  public Webpdfview_ViewBinding(Webpdfview target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing under source or if the
    // view has a different type. A layout that lacks any of these ids therefore fails here, during
    // binding, rather than later at first use.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_pdf_viewer_activity, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_pdf_viewer_activity, "field 'progressBar'", ProgressBar.class);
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

  /**
   * Releases the view references so the activity no longer holds them.
   */
  @Override
  public void unbind() {
    Webpdfview target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the check above catches any repeated call.
    this.target = null;

    // Resets the same twenty fields that the constructor assigned.
    target.webView = null;
    target.progressBar = null;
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
