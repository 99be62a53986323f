/*
 * Runs the signed-in user's main screen. Each drawer row calls onNavigationItemSelected, which
 * does one of three things: it swaps a fragment page into fl_container through showPage, builds
 * the FAQ list as a plain view through showFaq, or starts another screen, dialog or link. It then
 * closes the drawer. showPage and showFaq each remove what the other put into the container, and
 * selectRow greys the chosen drawer row. Pages call back into this screen to open the drawer,
 * refresh the header, get the shared Urdu typeface or buy on Google Play; recorded purchases
 * collect in courseTokens for the home page's requests.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.BuildConfig;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.appPurchase.IabHelper;
import com.mirorex.sundaram.eclassonline.model.FAQModel;
import com.mirorex.sundaram.eclassonline.model.FeedBackModel;
import com.mirorex.sundaram.eclassonline.ui.adapters.FAQViewHolder;
import com.mirorex.sundaram.eclassonline.ui.adapters.SimpleAdapter;
import com.mirorex.sundaram.eclassonline.ui.fragments.HomeFragment;
import com.mirorex.sundaram.eclassonline.ui.fragments.LoginHistoryFragment;
import com.mirorex.sundaram.eclassonline.ui.fragments.MyCourseFragment;
import com.mirorex.sundaram.eclassonline.ui.fragments.PrivacyPolicy;
import com.mirorex.sundaram.eclassonline.ui.fragments.ProfileFragment;
import com.mirorex.sundaram.eclassonline.ui.fragments.RateUsFragment;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.FAQsUtils;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Home screen of a signed-in user. Its container shows one page at a time (home, my courses, login
 * history, profile, FAQ, privacy policy), and its navigation drawer leads to those pages, to the
 * wishlist and bookmarks, textbooks, the web portal and the game, and to language, feedback,
 * about, rate, share and logout.
 */
public class HomeActivity extends BaseActivity {

    /**
     * A start whose count is a multiple of this offers the rating dialog: with 5, the 5th, 10th
     * and 15th counted starts do and the rest don't.
     */
    private static final int RATE_US_EVERY_STARTS = 5;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_my_courses)
    LinearLayout llMyCourses;
    @BindView(R.id.ll_webportal)
    LinearLayout llWebPortal;
    @BindView(R.id.ll_login_history)
    LinearLayout llLoginHistory;
    @BindView(R.id.ll_wishlist)
    LinearLayout llWishlist;
    @BindView(R.id.ll_bookmarks)
    LinearLayout llBookMark;
    @BindView(R.id.ll_change_lng)
    LinearLayout llChangeLng;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_faq)
    LinearLayout llFaq;
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;
    @BindView(R.id.ll_rate_us)
    LinearLayout llRateUs;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_privacy_policy)
    LinearLayout llPrivacyPolicy;
    @BindView(R.id.ll_game)
    LinearLayout llGame;
    @BindView(R.id.ll_textbooks)
    LinearLayout llTextbooks;
    @BindColor(R.color.white)
    int colorWhite;
    @BindColor(R.color.light_grey2)
    int colorGrey;

    /**
     * Position of the FAQ entry that was opened last, shared by all FAQ rows; -1 while none has been
     * opened.
     */
    public int prevPosition = -1;

    /**
     * Extra from the starting intent, possibly null; it is passed to every new home page,
     * including the ones opened by back and by the drawer.
     */
    private String serverMessage;
    private Typeface urdu;
    /**
     * The FAQ view while it sits in the container, else null; the container holds either this view
     * or a fragment, never both.
     */
    private View faqPage;
    /**
     * Play billing helper of the latest purchase; it is disposed before a new purchase starts and
     * when the screen is destroyed.
     */
    private IabHelper mHelper;
    /**
     * Built on first use by getWebService.
     */
    private WebService webService;
    /**
     * Gains one entry per recorded purchase for the life of this screen; nothing here removes
     * entries.
     */
    private final JSONArray courseTokens = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout below is inflated only after the language
        // change.
        if (SharedPrefUtils.getString(this, "selectedLanguage").equals("hi"))
            UIUtils.changeLanguage(this, "hi");
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // The home page fills its category sections only while this is false, and reuses the
        // cached feed only while it is true; clearing it here makes every home load fetch the
        // feed and show all of it.
        Constants.IS_FIRST_TIME = false;

        serverMessage = getIntent().getStringExtra("serverMessage");
        // The header opens the profile with no row to mark, so selectRow paints every row white.
        findViewById(R.id.rl_drawer_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(ProfileFragment.newInstance(), null);
                closeDrawer();
            }
        });
        showUserInfo();

        // On a restore the fragment manager brings the last page back, and the start is not
        // counted again for the rating prompt.
        if (savedInstanceState == null) {
            showPage(HomeFragment.newInstance(serverMessage), llHome);
            askForRatingNow();
        }
    }

    /**
     * Every drawer row lands here; the row is told apart by its id. Rows that open a page in this
     * screen also mark themselves as the selected row.
     */
    public void onNavigationItemSelected(View v) {
        // Rows that open another screen, a link or a dialog leave the row highlight as it was.
        switch (v.getId()) {
            case R.id.ll_home:
                showPage(HomeFragment.newInstance(serverMessage), llHome);
                break;
            case R.id.ll_my_courses:
                showPage(MyCourseFragment.newInstance(), llMyCourses);
                break;
            case R.id.ll_login_history:
                showPage(LoginHistoryFragment.newInstance(), llLoginHistory);
                break;
            case R.id.ll_privacy_policy:
                showPage(PrivacyPolicy.newInstance(), llPrivacyPolicy);
                break;
            case R.id.ll_faq:
                showFaq();
                break;
            case R.id.ll_wishlist:
                startActivity(new Intent(this, BookmarkWishlistActivity.class)
                        .putExtra(BookmarkWishlistActivity.EXTRA_TAB, BookmarkWishlistActivity.TAB_WISHLIST));
                break;
            case R.id.ll_bookmarks:
                startActivity(new Intent(this, BookmarkWishlistActivity.class)
                        .putExtra(BookmarkWishlistActivity.EXTRA_TAB, BookmarkWishlistActivity.TAB_BOOKMARKS));
                break;
            case R.id.ll_textbooks:
                startActivity(new Intent(this, TextbookActivity.class));
                break;
            // ll_watch_tutorials and ll_change_lang are handled here but are not among the rows
            // selectRow paints.
            case R.id.ll_watch_tutorials:
                startActivity(new Intent(this, WatchTutorialActivity.class));
                break;
            case R.id.ll_webportal:
                openLink(getString(R.string.drawer_web_portal_url));
                break;
            case R.id.ll_game:
                openLink(getString(R.string.drawer_game_url));
                break;
            case R.id.ll_change_lng:
            case R.id.ll_change_lang:
                showLanguageDialog();
                break;
            case R.id.ll_feedback:
                showFeedbackDialog();
                break;
            case R.id.ll_about_us:
                // The version name fills the placeholder in the about text.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.about_us_title)
                        .setMessage(getString(R.string.about_us_text, BuildConfig.VERSION_NAME))
                        .setPositiveButton(R.string.ok, null)
                        .show();
                break;
            case R.id.ll_rate_us:
                RateUsFragment.newInstance().show(getSupportFragmentManager(), "fragment_rate_us");
                break;
            case R.id.ll_share:
                shareApp();
                break;
            case R.id.ll_logout:
                logout();
                break;
        }
        // Reached for every id, including ones no case matches.
        closeDrawer();
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Fills the drawer header from the stored profile. Called again by the profile page after the
     * profile was edited.
     */
    public void showUserInfo() {
        TextView tvName = findViewById(R.id.tv_drawer_name);
        TextView tvEmail = findViewById(R.id.tv_drawer_email);
        CircleImageView ivProfile = findViewById(R.id.iv_drawer_profile);
        // With no stored names, the name line is just the single space between them.
        tvName.setText(SharedPrefUtils.getString(this, "firstName") + " "
                + SharedPrefUtils.getString(this, "lastName"));
        tvEmail.setText(SharedPrefUtils.getString(this, "email"));
        String photoUrl = SharedPrefUtils.getString(this, "photoUrl");
        // An empty URL leaves the header image as it is; otherwise the placeholder shows until
        // Picasso has loaded the photo.
        if (!photoUrl.isEmpty())
            Picasso.with(this).load(photoUrl).placeholder(R.drawable.im_default_profile).into(ivProfile);
    }

    /**
     * Play purchases made on this screen, one {courseId, purchaseToken} object each. The home page
     * sends them with its feed request as "courseToken".
     */
    public JSONArray returnCourseToken() {
        // Hands out the live array rather than a copy, so entries added after the call show up in
        // it too.
        return courseTokens;
    }

    /**
     * The Urdu typeface, read from the assets once and shared by the rows of this screen.
     */
    public Typeface urduFont() {
        // Read on the first call; later calls reuse the same instance.
        if (urdu == null)
            urdu = Typeface.createFromAsset(getAssets(), "fonts/urdu.TTF");
        return urdu;
    }

    /**
     * Buys the course's plan of the given months through Google Play. A purchase the server
     * recorded joins the course tokens the home page sends.
     */
    public void makeInAppPurchase(final int courseId, int duration, String courseName) {
        // Only one helper is kept at a time: the previous purchase's helper is disposed before the
        // new one is made.
        disposeBilling();
        mHelper = CourseBuyActivity.buyOnPlay(this, courseId, duration, courseName, "HomeBuyNowGooglePlay",
                new CourseBuyActivity.OnPurchaseRecorded() {
                    @Override
                    public void onPurchaseRecorded(boolean recorded, String purchaseToken) {
                        // A purchase the server did not record adds nothing.
                        if (!recorded)
                            return;
                        try {
                            // The id is stored as a string, for example course 42 becomes
                            // {"courseId":"42","purchaseToken":...}.
                            courseTokens.put(new JSONObject().put("courseId", String.valueOf(courseId))
                                    .put("purchaseToken", purchaseToken));
                        } catch (JSONException e) {
                            // On a JSON error the token is only logged and not added.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void disposeBilling() {
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The billing helper is released before the activity itself is torn down.
        disposeBilling();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back works in three steps. An open drawer closes. Any other page goes home, including
        // the FAQ view, because the container then holds no fragment and the check sees null. Only
        // the home page leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else if (!(getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeFragment)) {
            showPage(HomeFragment.newInstance(serverMessage), llHome);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Puts the page into the container in place of the current one and marks its drawer row.
     */
    private void showPage(Fragment page, LinearLayout row) {
        // The FAQ view is taken out first, or it would stay on top of the new fragment.
        removeFaqPage();
        // commit schedules the replace on the main thread rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, page).commit();
        // A null row paints every row white.
        selectRow(row);
    }

    /**
     * The FAQ page is a plain view in the container, so that its rows reach this screen's
     * prevPosition.
     */
    private void showFaq() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment current = fragmentManager.findFragmentById(R.id.fl_container);
        // commitNow removes the fragment at once, before the FAQ view is added, so the two never
        // share the container.
        if (current != null)
            fragmentManager.beginTransaction().remove(current).commitNow();
        removeFaqPage();

        faqPage = getLayoutInflater().inflate(R.layout.l_home_faq, flContainer, false);
        flContainer.addView(faqPage);
        Toolbar toolbar = faqPage.findViewById(R.id.toolbar);
        // The FAQ view brings its own toolbar, which becomes the action bar; the empty title
        // leaves only the custom title view.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        ((TextView) faqPage.findViewById(R.id.title)).setText(R.string.faq_title);
        // The menu icon on the FAQ toolbar opens the drawer.
        ImageView ivMenuIcon = faqPage.findViewById(R.id.iv_menu_icon);
        ivMenuIcon.setVisibility(View.VISIBLE);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });

        List<String> questions = FAQsUtils.questions(this);
        List<String> answers = FAQsUtils.answers(this);
        List<FAQModel> faqs = new ArrayList<>();
        // Questions and answers are paired by index up to the shorter list: 10 questions and 9
        // answers give 9 rows.
        for (int i = 0; i < questions.size() && i < answers.size(); i++)
            faqs.add(new FAQModel(questions.get(i), answers.get(i)));
        // Reset so that no entry counts as opened on a fresh FAQ list.
        prevPosition = -1;
        RecyclerView rvFaq = faqPage.findViewById(R.id.rv_faq);
        // The adapter gets this screen, through which its rows reach prevPosition.
        rvFaq.setAdapter(new SimpleAdapter(R.layout.l_single_faq, faqs, this, FAQViewHolder.class));
        selectRow(llFaq);
    }

    private void removeFaqPage() {
        if (faqPage != null) {
            // Cleared after removal, so later calls do nothing.
            flContainer.removeView(faqPage);
            faqPage = null;
        }
    }

    private void selectRow(LinearLayout selected) {
        // All sixteen bound rows; the selected one turns grey and the rest turn white.
        LinearLayout[] rows = {llHome, llMyCourses, llWebPortal, llLoginHistory, llWishlist, llBookMark,
                llChangeLng, llFeedback, llAboutUs, llFaq, llLogout, llRateUs, llShare, llPrivacyPolicy,
                llGame, llTextbooks};
        for (LinearLayout row : rows)
            row.setBackgroundColor(row == selected ? colorGrey : colorWhite);
    }

    private void openLink(String url) {
        try {
            // With no app to open the link, a toast is shown instead of a crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.drawer_share_subject));
        // The share text is formatted with this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.drawer_share_text, getPackageName()));
        // A chooser lets the user pick the app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.drawer_share_via)));
    }

    /**
     * Stores the chosen language under "selectedLanguage", which every screen reads as it opens,
     * and reopens this screen in it.
     */
    private void showLanguageDialog() {
        // Any stored value other than hi counts as English, so the list preselects index 0
        // (English) or 1 (Hindi).
        final String current = SharedPrefUtils.getString(this, "selectedLanguage").equals("hi") ? "hi" : "en";
        String[] languages = {getString(R.string.language_english), getString(R.string.language_hindi)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.language_dialog_title)
                .setSingleChoiceItems(languages, current.equals("hi") ? 1 : 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The item index maps back to a code: 1 is hi, 0 is en.
                        String language = which == 1 ? "hi" : "en";
                        // Choosing the language already in use only closes the dialog; a new one
                        // is stored, applied and the screen reloaded.
                        if (!language.equals(current)) {
                            SharedPrefUtils.put(HomeActivity.this, "selectedLanguage", language);
                            UIUtils.changeLanguage(HomeActivity.this, language);
                            UIUtils.reload(HomeActivity.this);
                        }
                    }
                })
                .show();
    }

    private void showFeedbackDialog() {
        final EditText etFeedback = new EditText(this);
        etFeedback.setHint(R.string.feedback_dialog_hint);
        // Multi-line text with room for at least three lines.
        etFeedback.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etFeedback.setMinLines(3);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.feedback_dialog_title)
                .setView(etFeedback)
                .setPositiveButton(R.string.feedback_dialog_send, null)
                .setNegativeButton(R.string.feedback_dialog_cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Set here rather than on the builder, so an empty text keeps the dialog open.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimmed, so text made only of spaces counts as empty.
                        String feedback = etFeedback.getText().toString().trim();
                        if (feedback.isEmpty()) {
                            Toast.makeText(HomeActivity.this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        dialog.dismiss();
                        sendFeedback(feedback);
                    }
                });
            }
        });
        dialog.show();
    }

    private void sendFeedback(String feedback) {
        // Shown for the whole request and dismissed in both callbacks.
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
        progressDialog.show();
        getWebService().getFeedback(SharedPrefUtils.getString(this, "userId"),
                SharedPrefUtils.getString(this, "token"), feedback).enqueue(new Callback<FeedBackModel>() {
            @Override
            public void onResponse(Call<FeedBackModel> call, Response<FeedBackModel> response) {
                progressDialog.dismiss();
                // Retrofit gives a null body for an unsuccessful HTTP status, which leads to the
                // generic error toast, the same as a missing message.
                FeedBackModel feedBackModel = response.body();
                if (feedBackModel != null && feedBackModel.message != null)
                    Toast.makeText(HomeActivity.this, feedBackModel.message, Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(HomeActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<FeedBackModel> call, Throwable t) {
                progressDialog.dismiss();
                // Any failure, not only a lost connection, shows the no-internet message.
                Toast.makeText(HomeActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Clears the stored account and all app data, then goes back to the start screen.
     */
    private void logout() {
        ((EClassApplication) getApplication()).clearApplicationData();
        Intent intent = new Intent(this, StartActivity.class);
        // The two flags clear the task, so back cannot return to this screen after logout.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Counts the starts of this screen until the user has rated (or declined for good), and offers
     * the rating dialog every few starts.
     */
    private void askForRatingNow() {
        // Once the user has rated, starts are no longer counted.
        if (SharedPrefUtils.getBoolean(this, Constants.HAS_RATED))
            return;
        // The persisted count is read, raised by one and stored before the check: a stored 4
        // becomes 5, a multiple of 5, so the dialog opens.
        int starts = SharedPrefUtils.getInt(this, Constants.APP_START_COUNTER) + 1;
        SharedPrefUtils.put(this, Constants.APP_START_COUNTER, starts);
        if (starts % RATE_US_EVERY_STARTS == 0)
            RateUsFragment.newInstance().show(getSupportFragmentManager(), "fragment_rate_us");
    }

    /**
     * Built once per screen with a logging interceptor and Gson conversion, then reused.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            webService = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WebService.class);
        }
        return webService;
    }
}
