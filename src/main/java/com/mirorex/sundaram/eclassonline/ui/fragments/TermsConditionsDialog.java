/*
 * Builds an AlertDialog around a custom layout holding a checkbox and a Done label. Tapping Done
 * closes the dialog and then hands the checkbox state to mTermsListener, if one is set.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mirorex.sundaram.eclassonline.R;

/**
 * Shows the terms and conditions with an accept checkbox. Done closes the dialog and reports the
 * checkbox state to mTermsListener, which the host sets after newInstance().
 */
public class TermsConditionsDialog extends DialogFragment {

    public interface TermsListener {
        void onDoneClicked(boolean isChecked);
    }

    /**
     * Not kept in the arguments, so a dialog the system re-creates has no listener and Done only
     * closes it.
     */
    public TermsListener mTermsListener;

    public static TermsConditionsDialog newInstance() {
        // The arguments bundle is empty; the dialog takes no parameters.
        Bundle args = new Bundle();
        TermsConditionsDialog fragment = new TermsConditionsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because AlertDialog.Builder.setView places the view inside
        // the dialog.
        View view = inflater.inflate(R.layout.dialog_terms_conditions, null);
        final CheckBox cbTermsAccept = view.findViewById(R.id.cb_terms_accept);
        TextView tvTermsDone = view.findViewById(R.id.tv_terms_done);
        tvTermsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes first, so the listener runs with the dialog already dismissing and
                // only ever gets the final checkbox state.
                dismiss();
                if (mTermsListener != null) {
                    mTermsListener.onDoneClicked(cbTermsAccept.isChecked());
                }
            }
        });
        alertDialog.setView(view);
        return alertDialog.create();
    }
}
