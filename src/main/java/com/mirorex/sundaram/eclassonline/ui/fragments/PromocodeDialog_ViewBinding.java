/*
 * Binds the promo dialog's title, input field, input layout and submit button to the dialog's
 * fields, and clears them on unbind. Each lookup throws if the id is missing or has another type.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirorex.sundaram.eclassonline.R;

/**
 * The target field doubles as the marker for whether unbind has already run.
 */
public class PromocodeDialog_ViewBinding implements Unbinder {
    private PromocodeDialog target;

    @UiThread
    public PromocodeDialog_ViewBinding(PromocodeDialog target, View source) {
        this.target = target;

        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
        target.et_promo = Utils.findRequiredViewAsType(source, R.id.et_promo, "field 'et_promo'", TextInputEditText.class);
        target.til_promo = Utils.findRequiredViewAsType(source, R.id.til_promo, "field 'til_promo'", TextInputLayout.class);
        target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
    }

    /**
     * Nulls the view fields so the dialog stops referencing them. A second call throws, because
     * the target was already cleared.
     */
    @Override
    public void unbind() {
        PromocodeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTitle = null;
        target.et_promo = null;
        target.til_promo = null;
        target.btSubmit = null;
    }
}
