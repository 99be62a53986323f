/*
 * Shows a modal dialog offering to open a separate offline app, hosted by StartActivity.
 * onCreateDialog inflates the layout, binds the views and calls init, which wires the two buttons.
 * "No thanks" closes the dialog and asks the host to show the tour or the home screen, depending
 * on the stored userId. "Yes" records hasLaunchedOffline in shared preferences and starts the
 * other package, falling back to its store page, first by market: link and then by web link.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.activities.StartActivity;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

public class OfflineAppDialog extends DialogFragment {

    @BindView(R.id.rl_image)
    RelativeLayout rlImage;
    @BindView(R.id.iv_popupLogo)
    ImageView ivPopupLogo;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.tv_question1)
    TextView tvQuestion1;
    @BindView(R.id.tv_question2)
    TextView tvQuestion2;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.tv_noThanks)
    TextView tvNoThanks;
    @BindView(R.id.tv_yesLaunch)
    TextView tvYesLaunch;
    Boolean hasLaunchedOffline = false;

    public static OfflineAppDialog newInstance() {
        Bundle args = new Bundle();
        OfflineAppDialog fragment = new OfflineAppDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // onCreateView inflates and binds the same layout as well.
        View view = inflater.inflate(R.layout.l_offline_app_dialog, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.l_offline_app_dialog, null);
        ButterKnife.bind(this, view);
        alertDialog.setView(view);
        // DialogFragment pushes its own cancelable flag onto the dialog after creation, so it is
        // cleared here too; the back key and outside taps then cannot close it, and one of the two
        // buttons must be chosen.
        alertDialog.setCancelable(false);
        setCancelable(false);
        // init needs the views bound just above, so it must come after ButterKnife.bind.
        init();

        return alertDialog.create();
    }

    private void init() {
        tvNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
                // An empty stored userId leads to the tour setup; any other value goes straight
                // home. The casts fail if the host is not StartActivity.
                if (SharedPrefUtils.getString(getContext(), "userId").isEmpty()) {
                    ((StartActivity) getContext()).tourScreenSetUp();
                } else {
                    ((StartActivity) getContext()).goToHomeScreen();
                }

            }
        });

        tvYesLaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLaunchIntentForPackage gives null when the package is not installed; starting
                // with that fails, and the catch below opens the store instead.
                try {
                    getDialog().dismiss();
                    SharedPrefUtils.put(getContext(), "hasLaunchedOffline", true);
                    Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.observatory.sundaram");
                    startActivity(launchIntent);
                } catch (Exception e) {
                    try {
                        // A market: link needs an installed store app to handle it; without one
                        // ActivityNotFoundException is thrown and the https page is opened
                        // instead. The flag is stored only after the start succeeds.
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.observatory.sundaram")));
                        SharedPrefUtils.put(getContext(), "hasLaunchedOffline", true);
                    } catch (ActivityNotFoundException ane) {
                        // Here the flag is written before the browser start, so it is set even if
                        // that start throws.
                        SharedPrefUtils.put(getContext(), "hasLaunchedOffline", true);
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.observatory.sundaram")));
                    }
                }
            }
        });
    }
}
