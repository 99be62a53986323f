/*
 * Looks up the wishlist screen's views in an inflated view hierarchy by resource id and stores
 * each one in a field of the given fragment, along with the transparent colour as a resolved int.
 * The constructor must run on a hierarchy that already holds every id listed. unbind then nulls
 * those view fields so the fragment stops referring to the views, and it may be called only once
 * per binding.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class WishlistFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment; set to null after unbind to mark the bindings as
   * cleared.
   */
  private WishlistFragment target;

  public WishlistFragment_ViewBinding(WishlistFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted
    // field text is only used in the error raised when the id is missing or the view has another
    // type.
    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
    target.rvWishlist = Utils.findRequiredViewAsType(source, R.id.rv_wishlist, "field 'rvWishlist'", RecyclerView.class);
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);

    // The colour is resolved once from the source view's context; it is an int, so unbind leaves
    // it as it is.
    Context context = source.getContext();
    target.colorTransparent = ContextCompat.getColor(context, android.R.color.transparent);
  }

  @Override
  public void unbind() {
    WishlistFragment target = this.target;
    // A second unbind call fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.ivMenuIcon = null;
    target.title = null;
    target.ivNotifIcon = null;
    target.toolbar = null;
    target.toolbarContainer = null;
    target.rvWishlist = null;
    target.ivNoInternet = null;
    target.tvNoInternet = null;
    target.noInternet = null;
    target.ivError = null;
    target.tvError = null;
    target.error = null;
    target.ivNoResults = null;
    target.tvNoResults = null;
    target.noResults = null;
  }
}
