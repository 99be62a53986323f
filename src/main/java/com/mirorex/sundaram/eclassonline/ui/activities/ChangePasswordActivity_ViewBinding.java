/*
 * Wires ChangePasswordActivity's view fields to its layout and routes clicks on the Done button to
 * onDoneBtnClicked. unbind clears the fields and detaches that click listener. The constructor
 * must run after the activity's layout is set, and unbind may run only once.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.mirorex.sundaram.eclassonline.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * Kept apart from the activity's tvDoneBtn field so unbind can still reach the button after
     * that field is cleared.
     */
    private View doneBtnView;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // The decor view covers the whole window, so the lookups below find views anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
        target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
        target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", TextInputEditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", TextInputEditText.class);
        target.etCnfNewPassword = Utils.findRequiredViewAsType(source, R.id.et_cnf_new_password, "field 'etCnfNewPassword'", TextInputEditText.class);
        // The button is found as a plain View first so the same reference serves both the typed
        // field and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_done_btn, "field 'tvDoneBtn' and method 'onDoneBtnClicked'");
        target.tvDoneBtn = Utils.castView(view, R.id.tv_done_btn, "field 'tvDoneBtn'", TextView.class);
        doneBtnView = view;
        // ButterKnife's debouncing listener drops further clicks until the main thread has handled
        // the first, so a fast double tap calls onDoneBtnClicked once and sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDoneBtnClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind throws here, before doneBtnView, already null by then, would be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.tvErrorMessage = null;
        target.tvTryAgain = null;
        target.rlErrorMessage = null;
        target.toolbarContainer = null;
        target.etOldPassword = null;
        target.etNewPassword = null;
        target.etCnfNewPassword = null;
        target.tvDoneBtn = null;

        // Removing the listener drops the button's reference to the activity held by the anonymous
        // listener.
        doneBtnView.setOnClickListener(null);
        doneBtnView = null;
    }
}
