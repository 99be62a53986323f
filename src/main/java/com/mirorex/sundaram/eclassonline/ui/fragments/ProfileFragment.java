/*
 * Shows the signed-in user's profile inside HomeActivity, filling every value from SharedPrefUtils
 * rather than from a network call. Views are bound in onCreateView. initialize runs from
 * onActivityCreated, once the host exists, and sets up the toolbar before calling showUserInfo.
 * The menu's edit action and the change-password link start activities for result. A RESULT_OK
 * reply shows its serverMessage in a banner that a Handler hides after three seconds, and an edit
 * also refreshes both this screen and the host's user info.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Multimap;
import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.ui.activities.ChangePasswordActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.EditProfileActivity;
import com.mirorex.sundaram.eclassonline.ui.activities.HomeActivity;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends Fragment {

    //view bindings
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

    @BindView(R.id.iv_profile)
    CircleImageView ivProfile;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_standardName)
    TextView tvStandardName;
    @BindView(R.id.tv_profileCompletionStatusValue)
    TextView tvProfileCompletionStatusValue;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_mobile_no)
    TextView tvMobileNo;
    @BindView(R.id.tv_dob)
    TextView tv_dob;
    @BindView(R.id.tv_schoolName)
    TextView tv_schoolName;
    @BindView(R.id.tv_cityName)
    TextView tv_cityName;
    @BindView(R.id.tv_stateName)
    TextView tv_stateName;
    @BindView(R.id.progress_bar_red)
    ProgressBar progressBarRed;

    @BindView(R.id.progress_bar_yellow)
    ProgressBar progressBarYellow;
    @BindView(R.id.progress_bar_green)
    ProgressBar progressBarGreen;
    @BindView(R.id.ll_mobile)
    LinearLayout llMobile;
    @BindView(R.id.tv_change_pwd)
    TextView tvChangePwd;
    @BindView(R.id.imageView2)
    ImageView imageView2;

    /**
     * Resolved when the fragment binds its views, and applied to the toolbar background in
     * setupToolbar.
     */
    @BindColor(android.R.color.transparent)
    int colorTransparent;

    /**
     * Created in initialize; showMessage posts its delayed hide to this handler, so initialize has
     * to run before any message is shown.
     */
    private Handler defaultHandler;
    private final int ERROR_TIMEOUT_MS = 3000;
    /**
     * Request codes that onActivityResult uses to tell a return from edit profile apart from a
     * return from change password.
     */
    private final int RQ_EDIT_PROFILE = 11;
    private final int RQ_CHANGE_PASSWORD = 12;
    /**
     * Both lists are recreated on each showUserInfo call, and tempCity collects the cities that
     * cityMap lists under the stored state id.
     */
    private List<String> dummyCities;
    private ArrayList<String> tempCity;

    private String profilePercentage;
    private EClassApplication eClassApplication;
    private String TITLE;
    private Drawable mDrawable;

    public ProfileFragment() {
        // Required empty public constructor
    }



    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // trackScreen is called on every start, including returns from the edit and
        // change-password activities.
        eClassApplication = (EClassApplication) getActivity().getApplication();
        eClassApplication.trackScreen("Profile Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.l_profile, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Enables the options menu for this fragment, so onCreateOptionsMenu runs and adds the
        // edit action.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    private void initialize() {
        defaultHandler = new Handler();
        setupToolbar();
        showUserInfo();

        // The change-password link is hidden for users flagged isFacebookUser. INVISIBLE keeps the
        // link's space in the layout.
        if (SharedPrefUtils.getBoolean(getContext(), "isFacebookUser"))
            tvChangePwd.setVisibility(View.INVISIBLE);
    }


    /**
     * Casts the view's current background to GradientDrawable, so it works only on views whose
     * background is one; any other drawable throws ClassCastException.
     */
    public void setBackgroundColor(View viewById, int gradientColor) {
        {

            GradientDrawable gd = (GradientDrawable) viewById.getBackground();
            gd.setColor(gradientColor);
        }

    }

    /**
     * Animates the bar from 0 to targetProgress over one second with a decelerating curve, and
     * shows the same value as a percent label; for example, 65 displays "65%".
     */
    public void setProgressBar(ProgressBar progressBar, int targetProgress) {
        progressBar.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, targetProgress);
        tvProfileCompletionStatusValue.setText(String.valueOf(targetProgress) + "%");
        animation.setDuration(1000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }


    private void showUserInfo() {
        final Multimap<String, String> cityMap = Constants.cityMap();
        List<String> stateList = Constants.stateList();
        List<String> cityName = Constants.cityName();
        tempCity = new ArrayList<>();
        dummyCities = new ArrayList<>();
        profilePercentage = SharedPrefUtils.getString(getContext(), "profilePercentage");
        // Shows one colored bar and hides the other two: 50 or less is red, 51 to 79 is yellow,
        // and 80 to 100 is green. For example, "72" animates the yellow bar. A value above 100
        // matches no branch, so no bar is animated. Text that is not an integer throws
        // NumberFormatException, while a null or empty value skips the block.
        if (profilePercentage != null && !profilePercentage.equals("")) {
            if (Integer.parseInt(profilePercentage) <= 50) {

                progressBarYellow.setVisibility(View.GONE);
                progressBarGreen.setVisibility(View.GONE);
                setProgressBar(progressBarRed, Integer.parseInt(profilePercentage));
            } else if (Integer.parseInt(profilePercentage) > 50 && Integer.parseInt(profilePercentage) < 80) {

                progressBarRed.setVisibility(View.GONE);
                progressBarGreen.setVisibility(View.GONE);
                setProgressBar(progressBarYellow, Integer.parseInt(profilePercentage));
            } else if (Integer.parseInt(profilePercentage) >= 80 && Integer.parseInt(profilePercentage) <= 100) {
                progressBarRed.setVisibility(View.GONE);
                progressBarYellow.setVisibility(View.GONE);
                setProgressBar(progressBarGreen, Integer.parseInt(profilePercentage));
            }
        }

        // equals and isEmpty are called on these results directly below, so any of them being null
        // would throw; an empty string means the value is not set.
        String firstName = SharedPrefUtils.getString(getContext(), "firstName");
        String lastName = SharedPrefUtils.getString(getContext(), "lastName");
        String emailID = SharedPrefUtils.getString(getContext(), "email");
        String phoneNumber = SharedPrefUtils.getString(getContext(), "mobileNumber");
        String schoolName = SharedPrefUtils.getString(getContext(), "schoolName");
        String dob = SharedPrefUtils.getString(getContext(), "dob");
        String city = SharedPrefUtils.getString(getContext(), "cityId");
        String state = SharedPrefUtils.getString(getContext(), "stateId");
        String profileImage = SharedPrefUtils.getString(getContext(), "photoUrl");
        String standardName = SharedPrefUtils.getString(getContext(), "standard");

        tvName.setText(firstName + " " + lastName);
        tvEmail.setText(emailID);
        // An empty value shows a dash placeholder: dob and state use "-", while school and
        // standard use " - ".
        if (dob.equals(""))
            tv_dob.setText("-");
        else
            tv_dob.setText(dob);

        if (schoolName.equals(""))
            tv_schoolName.setText(" - ");
        else
            tv_schoolName.setText(schoolName);

        if (standardName.equals(""))
            tvStandardName.setText(" - ");
        else
            tvStandardName.setText(standardName);

        if (state.equals(""))
            tv_stateName.setText("-");
        else {
            // The stored state id is the list index as text, one above it from index 26 on (id 26
            // is unused). For example, "3" shows stateList.get(3) and "33" stateList.get(32); no
            // match leaves the label unchanged.
            for (int i = 0; i < stateList.size(); i++) {
                if (String.valueOf(i < 26 ? i : i + 1).equals(state)) {
                    tv_stateName.setText(stateList.get(i));
                }
            }
        }

        if (city.equals(""))
            tv_cityName.setText("-");
        else {

            // Guava's Multimap.get returns an empty collection for an absent key, so an unknown
            // state adds nothing to tempCity.
            for (String item : cityMap.get(String.valueOf(state))) {
                tempCity.add(item);
            }

            // Unlike the state id, the city id is matched directly to a cityName index with no
            // offset; for example, "5" shows cityName.get(5). No match leaves the label as it was.
            for (int i = 0; i < cityName.size(); i++) {
                if (String.valueOf(i).equals(city)) {
                    tv_cityName.setText(cityName.get(i));
                }
            }
        }

        // INVISIBLE rather than GONE keeps the mobile row's space when no number is stored.
        if (!phoneNumber.isEmpty()) {
            llMobile.setVisibility(View.VISIBLE);
            tvMobileNo.setText(phoneNumber);
        } else
            llMobile.setVisibility(View.INVISIBLE);

        if (!profileImage.isEmpty()) {
            // Picasso loads the photo asynchronously and shows the default profile image until it
            // arrives. With no stored URL, the image from the layout stays.
            Picasso.with(getContext()).load(profileImage)
                    .placeholder(R.drawable.im_default_profile)
                    .into(ivProfile);

        }
    }

    /**
     * Installs this fragment's toolbar as the host's action bar with an empty system title, so
     * only the custom title view shows text. The menu icon casts the host to HomeActivity to open
     * the drawer, so that click expects a HomeActivity host.
     */
    private void setupToolbar() {
        ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        title.setText(getString(R.string.profile_title));
        ivMenuIcon.setVisibility(View.VISIBLE);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openDrawer();
            }
        });

        // Makes the toolbar transparent, using the color bound from android.R.color.transparent.
        toolbar.setBackgroundColor(colorTransparent);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_edit) {
            Log.d(HomeActivity.class.getSimpleName(), "Edit profile clicked!");

            Intent intent = new Intent(getActivity(), EditProfileActivity.class);
            startActivityForResult(intent, RQ_EDIT_PROFILE);

            // The transition is set right after startActivityForResult so that it applies to that
            // launch: the new screen slides in from the right.
            getActivity().overridePendingTransition(R.anim.a_slide_in_right, R.anim.a_slide_out_left);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tv_change_pwd)
    public void onChangePwdClicked(View view) {
        startActivityForResult(new Intent(getActivity(), ChangePasswordActivity.class), RQ_CHANGE_PASSWORD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful edit, the server message is shown, the stored profile is read into
        // this screen again, and HomeActivity refreshes its own copy. data is read without a
        // check, so this path relies on RESULT_OK arriving with an Intent.
        if(resultCode == Activity.RESULT_OK && requestCode == RQ_EDIT_PROFILE) {
            showMessage(data.getStringExtra("serverMessage"));
            showUserInfo();
            ((HomeActivity) getActivity()).showUserInfo();
        }

        if(resultCode == Activity.RESULT_OK && requestCode == RQ_CHANGE_PASSWORD) {
            showMessage(data.getStringExtra("serverMessage"));
        }
    }

    /**
     * Makes the banner visible with the message and posts a hide that runs ERROR_TIMEOUT_MS later
     * on defaultHandler.
     */
    private void showMessage(String msg) {
        rlErrorMessage.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(msg);
        defaultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlErrorMessage.setVisibility(View.GONE);
            }
        }, ERROR_TIMEOUT_MS);
    }
}
