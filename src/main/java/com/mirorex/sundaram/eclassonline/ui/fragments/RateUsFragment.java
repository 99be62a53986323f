/*
 * Shows a rate-the-app dialog with three choices. "Now" opens the app's store listing, "later"
 * only closes the dialog, and "never" also closes it. Both "now" and "never" save the rateUsFlag
 * preference as true, while "later" leaves it unchanged. Views are looked up and listeners
 * attached once the activity is created.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

public class RateUsFragment extends DialogFragment {

    private TextView tvRateNow;
    private TextView tvRateLater;
    private TextView tvRateNever;

    public RateUsFragment() {
    }

    /**
     * Uses the no-title dialog style with theme 0, which keeps the default dialog theme.
     */
    public static RateUsFragment newInstance() {
        Bundle args = new Bundle();
        RateUsFragment fragment = new RateUsFragment();
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.l_rate_us, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        initialize();
    }

    private void initialize() {
        tvRateNow.setOnClickListener(rateNowClickListener());
        tvRateLater.setOnClickListener(rateLaterClickListener());
        tvRateNever.setOnClickListener(rateNeverClickListener());
    }

    private View.OnClickListener rateNowClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before the store is opened, so it is recorded even if the
                // store launch fails.
                SharedPrefUtils.put(getActivity(), "rateUsFlag", true);
                try {
                    // Tries the market scheme first, which only an installed store app handles.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mirorex.sundaram.eclassonline")));
                } catch (ActivityNotFoundException e) {
                    // No store app installed: fall back to the web listing
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mirorex.sundaram.eclassonline")));
                }
                // Closes the dialog after the store screen has been launched.
                getDialog().dismiss();
            }
        };
    }

    private View.OnClickListener rateLaterClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        };
    }

    private View.OnClickListener rateNeverClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the same flag as "Now" without opening the store.
                SharedPrefUtils.put(getActivity(), "rateUsFlag", true);
                getDialog().dismiss();
            }
        };
    }

    private void findViews() {
        // Each id must exist in the rate-us layout, or initialize throws a NullPointerException
        // when it sets the listeners.
        tvRateNow = getView().findViewById(R.id.tv_rate_now);
        tvRateLater = getView().findViewById(R.id.tv_rate_later);
        tvRateNever = getView().findViewById(R.id.tv_rate_never);
    }
}
