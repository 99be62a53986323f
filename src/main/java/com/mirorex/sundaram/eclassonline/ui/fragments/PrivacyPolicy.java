/*
 * Renders a PDF from the app's assets with the PDF viewer library, under a toolbar whose menu
 * button opens the home screen's drawer. Both an unreadable asset and a load error from the viewer
 * end in onError, which shows the error panel with a fixed message.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;

import java.io.IOException;

/**
 * Privacy policy page of the home screen. Shows the policy document shipped with the app
 * (assets/privacy_policy.pdf).
 */
public class PrivacyPolicy extends Fragment implements OnErrorListener {

    /**
     * Asset name opened through AssetManager in showPolicy.
     */
    private static final String POLICY_ASSET = "privacy_policy.pdf";

    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    public PrivacyPolicy() {
        // Required empty public constructor
    }

    public static PrivacyPolicy newInstance() {
        return new PrivacyPolicy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        showPolicy();
    }

    /**
     * The host must be an AppCompatActivity for these casts, and a HomeActivity for the menu click
     * below.
     */
    private void setupToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        title.setText(R.string.privacy_policy_title);
        ivMenuIcon.setVisibility(View.VISIBLE);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openDrawer();
            }
        });
    }

    private void showPolicy() {
        try {
            // AssetManager.open throws IOException when the asset cannot be read; loading then
            // happens in the viewer, which reports its errors through onError(this).
            pdfView.fromStream(getContext().getAssets().open(POLICY_ASSET))
                    .defaultPage(0)
                    .spacing(5)
                    .pageFitPolicy(FitPolicy.BOTH)
                    .onError(this)
                    .load();
        } catch (IOException e) {
            // Opening failures reuse the viewer's error path, so the user sees one message
            // whatever failed.
            onError(e);
        }
    }

    /**
     * No retry is offered: the panel stays visible until the fragment's view is rebuilt.
     */
    @Override
    public void onError(Throwable t) {
        tvErrorMessage.setText(R.string.privacy_policy_not_opened);
        rlErrorMessage.setVisibility(View.VISIBLE);
    }
}
