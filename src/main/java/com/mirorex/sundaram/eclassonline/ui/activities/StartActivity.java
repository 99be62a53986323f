/*
 * Runs the app's entry screen: after a two-second splash it opens HomeActivity when a user id is
 * already stored, and otherwise shows a four-page tour followed by a login/signup chooser. The
 * chooser, login, signup, forgot-password and password-sent screens are inflated on demand and
 * swapped inside one container, and the enum field activeScreen records which one is showing so
 * that back navigation can step to the previous screen. Email login, email signup (with or without
 * a photo), Facebook login and Google sign-in each call the lazily built Retrofit web service. On
 * a "success" status the returned profile is written to shared preferences and HomeActivity
 * replaces this activity; a null body or a network failure shows a retry bar instead. A nested
 * helper reads /proc/mounts to list storage volumes, and a search method walks those volumes for a
 * fixed folder name.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.common.collect.Multimap;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.DataBase.EdzamDatabaseHelper;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.LoginGoogleModel;
import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.ui.fragments.OfflineAppDialog;
import com.mirorex.sundaram.eclassonline.ui.fragments.TermsConditionsDialog;
import com.mirorex.sundaram.eclassonline.utils.AnimUtils;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.DialogButtonsListener;
import com.mirorex.sundaram.eclassonline.utils.ImageCompressor;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.TextValidationUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own Google API connection-failure listener and as the terms dialog's listener, so
 * both callbacks arrive on this activity. One Handler, defaultHandler, carries every delayed step
 * here: the splash wait, the tour's closing animation and the error bar's auto-hide.
 */
public class StartActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, TermsConditionsDialog.TermsListener {
  /**
   * Holds the server message from the most recent successful email login or signup. It is set just
   * before HomeActivity starts and is also passed to it as the "serverMessage" extra.
   */
  public static String message;
  // Log tag
  private final String TAG = "StartActivity";
  @BindView(R.id.fl_content)
  FrameLayout flContainer;
  /**
   * The four tour dots and the skip/done label are found by hand in the splash runnable, not bound
   * by ButterKnife, so they stay null until the tour is shown.
   */
  ImageView dot1;
  ImageView dot2;
  ImageView dot3;
  ImageView dot4;
  TextView skipOrDone;
  @BindView(R.id.iv_logo)
  ImageView ivLogo;

  // RelativeLayout for the TOP Title Bar
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;

  @BindView(R.id.ll_dots)
  LinearLayout ldots;

  @BindView(R.id.l_header)
  LinearLayout lHeader;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  // RelativeLayout for the Error message Bar
  @BindView(R.id.rl_error_message)
  RelativeLayout rlErrorMessage;
  // TextView for Error Message
  @BindView(R.id.tv_error_message)
  TextView tvErrorMessage;
  @BindView(R.id.tv_try_again)
  TextView tvTryAgain;
  /**
   * Read only by externalStorage1, which splits this text on newlines and checks it for "fat"; it
   * starts empty and nothing shown here assigns it.
   */
  String externalpath = new String();
  String internalpath = new String();
  /**
   * Created in the splash runnable just before tourScreenSetUp hands it to the pager.
   */
  private MyViewPagerAdapter myViewPagerAdapter;
  // Handler for delayed execution
  private Handler defaultHandler;
  /**
   * Inflated once, when the tour ends; later screens are swapped in for it, and back navigation
   * swaps it back from the login and signup screens.
   */
  private View loginSignupScreen;
  @BindView(R.id.rl_vpcontainer)
  RelativeLayout rl_vpcontainer;

  // UI components for Login
  private EditText etEmail;
  /**
   * etEmail and etPwd point to the fields of whichever screen was inflated last. Login, signup and
   * forgot-password each rebind them, and onBackPressed rebinds etEmail to the login screen's
   * field on the way back.
   */
  private EditText etPwd;
  private View tvForgotPwd;
  private View tvLoginBtn;
  private View tvFbBtn;
  private View tvSignupBtn;
  @BindView(R.id.vp_tour_home)
  ViewPager vp_tour;

  /**
   * Built lazily by getWebService and then reused for every call, so timeouts and interceptors are
   * configured in one place.
   */
  private WebService webService;
  private View loginScreen;

  // UI components for Signup

  private EditText etFirstName;
  private EditText etLastName;
  private EditText etMobNo;

  private EditText etSchool;
  private TextView tv_city;
  private TextView tv_state;
  /**
   * Wraps the tempCity list itself, so when the state picker clears and refills tempCity the city
   * dialog shows the new cities without a new adapter.
   */
  private ArrayAdapter<String> cityAdapter;
  /**
   * medium and standard stay null until picked from their dialogs; signup validation rejects null
   * or empty values before any request is built.
   */
  private String medium;
  private String standard;
  private View googleLoginBtn;
  /**
   * Rebuilt on every tap of the chooser's signup button, so each visit starts with empty text
   * fields.
   */
  private View signupScreen;

  private View tvSubmitBtn;
  private View forgotPwdScreen;

  // UI components for password sent screen
  private TextView tvMessage;
  private View pwdSentScreen;

  // UI components for Upload Pic popup in signup
  private View rlUploadPic;
  /**
   * Filled with a 500x500 scaled copy of the compressed photo in onActivityResult.
   */
  private CircleImageView ivUploadPic;

  /**
   * Each of these codes serves as both a permission request code and an activity result code.
   * RQ_GALLERY=1, RQ_CAMERA=2, RQ_READ=3 and RC_SIGN_IN=456 are all distinct, so onActivityResult
   * and onRequestPermissionsResult can tell the flows apart.
   */
  private final int RQ_GALLERY = 1;
  private final int RQ_CAMERA = 2;

  // Time for splash screen
  private final int SPLASH_TIMEOUT_MS = 2000;
  // Time for animations
  private int ANIM_TIME_MS = 500;
  // MAx error message display timeout
  private final int ERROR_TIMEOUT_MS = 3000;
  // Layout IDs
  private int[] layouts;
  // Uri of photo selected by user
  private Uri cameraUri;
  // array list have all the Available cities
  private ArrayList<String> tempCity;
  /**
   * The folder name that externalStorage1 looks for at the root of each storage volume;
   * checkForSDCard reports whether the returned path contains it.
   */
  public static String BASE_LOCATION = ".Sundaram";
  public static String SDCARD_PATH;
  public static String pathIssuer = "";
  public static String BASE_PATH = "";
  public static String ORIGINAL_PATH = "";

  // Object for storing the google sign in API
  private com.google.android.gms.common.api.GoogleApiClient mGoogleApiClient;
  private final int RQ_READ = 3;
  /**
   * Filled by StorageUtils.getStorageList once read permission is known to be granted.
   * externalStorage1 reads it from its second tier onward, so that method needs it filled first.
   */
  List<StorageUtils.StorageInfo> list;
  /**
   * Request code for the Google sign-in intent; onActivityResult uses it to route the result to
   * handleSignInResult.
   */
  private int RC_SIGN_IN = 456;

  //for detecting country and state code
  private int cityCode = -1;
  /**
   * cityCode and stateCode use -1 for "not chosen", and signup validation stops on that value.
   * stateCode uses the shifted numbering described in setUpSpinner, while cityCode is a plain
   * index into Constants.cityName().
   */
  private int stateCode = -1;
  /**
   * selectedState and selectedCity hold display names that setUpSpinner pre-fills from stored ids;
   * the city dialog writes to a local variable of the same name, so only the state picker updates
   * these fields afterwards.
   */
  private String selectedState;
  private String selectedCity;

  /**
   * Set by the terms dialog's Done callback. Once true, later signup presses in this activity skip
   * the dialog and submit directly.
   */
  private boolean isTermsConditionAccepted = false;
  /**
   * Points at the compressed cache copy of the chosen photo. It is assigned before isPhotoSelected
   * becomes true, so the photo signup path always has a file to send.
   */
  private File fileToUpload;
  /**
   * Decides between the multipart signup with a photo and the plain form signup.
   */
  private boolean isPhotoSelected;
  /**
   * Created fresh on each Facebook button press; onActivityResult forwards results to it only when
   * it is non-null, that is, after at least one press.
   */
  private CallbackManager fbCallbackManager;
  private GoogleSignInOptions gso;
  private EClassApplication eClassApplication;
  /**
   * Only email among these fields is assigned, in handleSignInResult; the Google flow otherwise
   * passes values as method arguments.
   */
  private String googleId, googleToken, email, photoUrl, firstName, lastName;
  private String currentVersion;
  private String latestVersion;
  /**
   * Names the screens that can sit in flContainer; onBackPressed maps each one to the screen it
   * returns to.
   */
  private enum START_UP_SCREENS {
    LOGIN_SIGNUP,
    SIGNUP,
    LOGIN,
    FORGOT_PASSWORD,
    PASSWORD_SENT
  }

  /**
   * Null during the splash and the tour, so a back press then falls through to the default
   * behaviour and leaves the activity.
   */
  private START_UP_SCREENS activeScreen;

  /**
   * Sets up the activity in a fixed order: layout, orientation, database, view binding, package
   * hash, Google client, analytics and then the splash timer. ButterKnife must bind before the
   * splash runnable fires, because that runnable and the tour use the bound views.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.l_start);
    // API 26 alone gets an unspecified orientation; every other version is locked to portrait.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Touches the database helper singleton once so that it exists before later screens use it.
    initializeDatabase();
    ButterKnife.bind(this);
    Constants.getPackageHash(this);
    // The Google client must exist before the sign-in button can be pressed, because signIn builds
    // its intent from mGoogleApiClient.
    configureGmailSignUp();
    eClassApplication = (EClassApplication) getApplication();
    eClassApplication.trackScreen("Splash");
    // Starts the splash delay; the tour or the home screen appears SPLASH_TIMEOUT_MS (2000 ms)
    // later.
    initialize();
    // Starts the mobile ads SDK; the completion callback is empty, so nothing here waits for it.
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {

      }
    });
  }

  /**
   * Calls getInstance only for its side effect of creating the shared helper; the returned
   * instance is not kept.
   */
  private void initializeDatabase() {
    EdzamDatabaseHelper.getInstance(StartActivity.this);
  }

  /**
   * Requests the default sign-in scope plus the email address. enableAutoManage ties the client's
   * connect and disconnect to this activity's lifecycle and sends connection failures to
   * onConnectionFailed, because the activity passes itself as the listener.
   */
  private void configureGmailSignUp() {

    Log.e(TAG, "configureGmailSignUp: ----------");
    // Configure sign-in to request the user's ID, email address, and basic
    // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
    gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .build();

    // Build a GoogleApiClient with access to the Google Sign-In API and the
    // options specified by gso.
    mGoogleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
        .enableAutoManage(this, this)
        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
        .build();

  }

  /**
   * On API 23 and above it checks read-storage permission. When granted it fills list and restarts
   * the splash through initialize; otherwise it asks with RQ_READ and onRequestPermissionsResult
   * carries on from there. Below API 23 the permission comes with installation, so it takes the
   * granted path directly.
   */
  public boolean isStoragePermissionGranted() {
    if (Build.VERSION.SDK_INT >= 23) {
      if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        list = StorageUtils.getStorageList();
        initialize();
        Log.v(TAG, "Permission is granted");
        return true;
      } else {
        Log.v(TAG, "Permission is revoked");
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RQ_READ);
        return false;
      }
    } else { //permission is automatically granted on sdk<23 upon installation
      list = StorageUtils.getStorageList();
      initialize();
      Log.v(TAG, "Permission is granted");
      return true;
    }
  }


  @Override
  protected void onStart() {
    super.onStart();
  }

  /**
   * True only when externalStorage1 returned a path that contains BASE_LOCATION; its "/" fallback
   * makes this false.
   */
  private Boolean checkForSDCard() {
    if (externalStorage1().contains(BASE_LOCATION)) {
      Log.d(TAG, "checkForSDCard: present");
      return true;
    } else {
      Log.d(TAG, "checkForSDCard: not present");
      return false;
    }
  }

  /**
   * Searches for a BASE_LOCATION folder in tiers and returns the first match found, with a
   * trailing slash. The tiers are: every child of /storage, then the last line of externalpath (or
   * the primary external storage when that text mentions "fat"), then the last volume in list,
   * then every volume in list, then mnt/sd-ext, then a fixed USB path. For example, if
   * /storage/ABCD-1234/.Sundaram exists, the first tier returns "/storage/ABCD-1234/.Sundaram/".
   * If nothing matches it returns "/".
   */
  protected String externalStorage1() {
    String str = new String();
    File f1 = new File("/storage");
    final File[] root_list = f1.listFiles();
    if (root_list != null) {
      // Each entry under /storage is treated as a volume root, and a match needs the child's full
      // path string to equal root + "/" + BASE_LOCATION exactly.
      for (int i = 0; i < root_list.length; i++) {
        File fnew = new File("/storage/" + root_list[i].getName() + "/");
        final File[] files_list = fnew.listFiles();
        if (files_list != null) {
          for (int j = 0; j < files_list.length; j++) {
            if (files_list[j].toString().equals(fnew.getAbsolutePath() + "/" + BASE_LOCATION)) {
              return fnew.getAbsolutePath() + "/" + BASE_LOCATION + "/";
            }
          }
        } else {
          // An unreadable root, for which listFiles gives null, resets str so the later tiers
          // still run.
          str = "";
        }
      }
    }
    String path1 = "";
    // This condition compares two equal literals, so the block below always runs.
    if ("".equals("")) {
      // Takes the last line of externalpath and removes any "*" characters to get a candidate root
      // path.
      String int1[] = externalpath.split("\n");
      path1 = int1[int1.length - 1].replace("*", "");
      File int1New = null;
      // When externalpath mentions "fat", the primary external storage directory is searched
      // instead of the parsed path.
      if (externalpath.contains("fat")) {
        int1New = Environment.getExternalStorageDirectory().getAbsoluteFile();
      } else {
        int1New = new File(path1);
      }
      final File[] filesi1 = int1New.listFiles();

      if (filesi1 != null) {
        for (int j = 0; j < filesi1.length; j++) {
          if (externalpath.contains("fat")) {
            if (filesi1[j].toString().equals(int1New.getPath() + "/" + BASE_LOCATION)) {
              str = int1New.getPath() + "/" + filesi1[j].getName();
            }
          } else {
            if (filesi1[j].toString().equals(path1 + "/" + BASE_LOCATION)) {
              str = path1 + "/" + filesi1[j].getName();
            }
          }

        }

        // Returns early only when a match was recorded in this tier and that path exists on disk;
        // otherwise the next tier runs.
        if (new File(str).exists()) {
          return str + "/";
        }
      } else {
        str = "";
      }
    }

    // Second list-based tier: only the last volume reported by StorageUtils is tried here, which
    // needs list to be non-null.
    if (str.equals("")) {
      String path2 = new String();
      if (list.size() > 0) {
        path2 = list.get(list.size() - 1).path;
      }
      File int1New = null;
      if (externalpath.contains("fat")) {
        int1New = Environment.getExternalStorageDirectory().getAbsoluteFile();
      } else {
        int1New = new File(path2);
      }

      final File[] filesi1 = int1New.listFiles();

      if (filesi1 != null) {
        for (int j = 0; j < filesi1.length; j++) {
          if (externalpath.contains("fat")) {
            if (filesi1[j].toString().equals(int1New.getPath() + "/" + BASE_LOCATION)) {
              str = int1New.getPath() + "/" + filesi1[j].getName();
            }
          } else {
            if (filesi1[j].toString().equals(path2 + "/" + BASE_LOCATION)) {
              str = path2 + "/" + filesi1[j].getName();
            }
          }


        }
        if (new File(str).exists()) {
          return str + "/";
        }
      }
    }

    if (str.equals("")) {
      // Tries every volume in list in order and returns the first one that holds the folder; break
      // stops the scan of that volume's children once a match is found.
      for (int i = 0; i < list.size(); i++) {
        String path2 = list.get(i).path;
        File fnew2 = new File(path2);
        final File[] files_list2 = fnew2.listFiles();
        if (files_list2 != null) {
          for (int i1 = 0; i1 < files_list2.length; i1++) {
            if (files_list2[i1].toString().equals(path2 + "/" + BASE_LOCATION)) {
              str = path2 + "/" + files_list2[i1].getName();
              break;
            }

          }
          if (new File(str).exists()) {
            return str + "/";
          }
        } else {
          str = "";
        }
      }
    }
    if (str.equals("")) {
      // The path has no leading slash, so it is resolved against the process's working directory.
      // If that directory cannot be listed, the method returns "/" at once and skips the USB tier.
      final File[] root_list5 = new File("mnt/sd-ext/").listFiles();
      if (root_list5 != null) {
        for (int i = 0; i < root_list5.length; i++) {

          if (root_list5[i].toString().equals("mnt/sd-ext/" + BASE_LOCATION)) {
            str = "mnt/sd-ext//" + root_list5[i].getName();
            break;
          }
        }
        if (new File(str).exists()) {
          return str + "/";
        }
      } else {
        return "/";
      }
    }


    //sandisk
    if (str.equalsIgnoreCase("")) {

      // Last tier, a fixed USB mount path; like the previous tier it returns "/" when the
      // directory cannot be listed.
      File file = new File("mnt/usb_storage/USB_DISK0/udisk0");
      final File[] root_list6 = file.listFiles();
      if (root_list6 != null) {
        for (int i = 0; i < root_list6.length; i++) {
          if (root_list6[i].toString().equals("mnt/usb_storage/USB_DISK0/udisk0" + BASE_LOCATION)) {
            str = "mnt/usb_storage/USB_DISK0/udisk0/" + root_list6[i].getName();
            break;
          }
        }
        if (new File(str).exists()) {
          return str + "/";
        }
      } else {
        return "/";
      }
    }


    // Reached when a tier ran but found nothing; callers treat "/" as "folder not found".
    return "/";

  }

  /**
   * Called by the terms dialog. The checkbox state is stored, so a later signup press can skip the
   * dialog; when it is checked, the submission that the dialog interrupted continues with either
   * the photo or the plain signup.
   */
  @Override
  public void onDoneClicked(boolean isChecked) {
    isTermsConditionAccepted = isChecked;
    if (isChecked) {
      if (isPhotoSelected) {
        signUpWithPhoto();
      } else {
        signUp();
      }
    } else {
      Toast.makeText(this, "Please accept terms and conditions.", Toast.LENGTH_LONG).show();
    }
  }

  // Initialize the splash screen variables
  private void initialize() {
    // Initialize Handler
    defaultHandler = new Handler();

    // After the splash delay, show the tour for a new user or go to the home screen
    showLoginOptions();
  }

  // To get the hash of the package
  private void generateKeyHash() {

    // Logs a Base64 SHA digest of each signing certificate of this package and, in the second
    // block, of another package. A missing package or digest algorithm is swallowed, so the method
    // never throws.
    try {
      PackageInfo info = getPackageManager().getPackageInfo("com.mirorex.sundaram.eclassonline", PackageManager.GET_SIGNATURES);
      for (Signature signature : info.signatures) {
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update(signature.toByteArray());
        Log.d("KeyHash: eclassonline", Base64.encodeToString(md.digest(), Base64.DEFAULT));
      }
    } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

    }
    //observatory keyhash
    try {
      PackageInfo info = getPackageManager().getPackageInfo("com.observatory.sundaram", PackageManager.GET_SIGNATURES);
      for (Signature signature : info.signatures) {
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update(signature.toByteArray());
        Log.d("KeyHash: observatory", Base64.encodeToString(md.digest(), Base64.DEFAULT));
      }
    } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

    }

  }

  // Show Login Options (Login or Signup)
  private void showLoginOptions() {
    // After SPLASH_TIMEOUT_MS it decides the route from the stored "userId": every successful
    // login or signup here writes that key, so an empty value means no one is signed in and the
    // tour is shown, while any other value goes straight to HomeActivity.
    defaultHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (SharedPrefUtils.getString(StartActivity.this, "userId").isEmpty()) {
          eClassApplication.trackScreen("Tutorial Screens");
          dot1 = (ImageView) findViewById(R.id.dot1);
          dot2 = (ImageView) findViewById(R.id.dot2);
          dot3 = (ImageView) findViewById(R.id.dot3);
          dot4 = (ImageView) findViewById(R.id.dot4);
          skipOrDone = (TextView) findViewById(R.id.skipOrDone);
          skipOrDone.setText(getString(R.string.skip));
          // Exactly four tour pages; the adapter's count follows this array, and onPageSelected's
          // cases 0 to 3 assume this length.
          layouts = new int[]{R.layout.fragment_tour_1, R.layout.fragment_tour_2, R.layout.fragment_tour_3, R.layout.fragment_tour_4};
          myViewPagerAdapter = new MyViewPagerAdapter();
          tourScreenSetUp();
        } else {
          goToHomeScreen();
        }
      }
    }, SPLASH_TIMEOUT_MS);

  }

  /**
   * finish() removes this activity, so back from the home screen does not return to the splash.
   */
  public void goToHomeScreen() {
    startActivity(new Intent(StartActivity.this, HomeActivity.class));
    overridePendingTransition(R.anim.a_slide_in_right, R.anim.a_slide_out_left);
    finish();
  }

  /**
   * Shows the offline dialog fragment under the tag "fragment_offlineApp" through the support
   * fragment manager.
   */
  private void showOfflineAppDialog() {
    FragmentManager fm = getSupportFragmentManager();
    OfflineAppDialog offlineAppDialog = OfflineAppDialog.newInstance();
    offlineAppDialog.show(fm, "fragment_offlineApp");
  }

  /**
   * Plays the swap from logo to tour: the logo slides out left and the pager slides in from the
   * right. The page listener is attached only at the end of this method, so the first dot is
   * highlighted by hand here.
   */
  public void tourScreenSetUp() {
    vp_tour.setAdapter(myViewPagerAdapter);
    dot1.setImageResource(R.drawable.selected_dot);
    vp_tour.setCurrentItem(0, true);
    ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.edzam_sundaram));
    Animation slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.a_slide_out_left);
    ivLogo.startAnimation(slideOutLeft);
    vp_tour.setVisibility(View.VISIBLE);
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.a_slide_in_right);
    vp_tour.startAnimation(animation);
    ldots.setVisibility(View.VISIBLE);
    skipOrDone.setVisibility(View.VISIBLE);

    // Skip and Done share this handler: it hides the tour, slides the logo back in and, after
    // ANIM_TIME_MS (500 ms), moves the logo up and adds the login/signup chooser. That delayed
    // step runs on defaultHandler, so a removeCallbacksAndMessages call in between would cancel
    // it.
    skipOrDone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        rl_vpcontainer.setVisibility(View.GONE);
        ldots.setVisibility(View.INVISIBLE);

        skipOrDone.setVisibility(View.INVISIBLE);
        Animation animationUtils = AnimationUtils.loadAnimation(StartActivity.this, R.anim.a_slide_out_left);
        vp_tour.startAnimation(animationUtils);
        Animation animationLogo = AnimationUtils.loadAnimation(StartActivity.this, R.anim.a_slide_in_right);
        ivLogo.startAnimation(animationLogo);
        vp_tour.setVisibility(View.GONE);
        defaultHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            Animation animation = AnimationUtils.loadAnimation(StartActivity.this, R.anim.a_move_up);
            ivLogo.startAnimation(animation);
            showLoginSignupScreen();
          }
        }, ANIM_TIME_MS);
      }
    });
    vp_tour.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Highlights the dot for the selected page and clears the other three; only the last page
        // (index 3) changes the label to "done", and the others show "skip".
        switch (i) {
          case 3:
            dot4.setImageResource(R.drawable.selected_dot);
            dot1.setImageResource(R.drawable.not_selected_dot);
            dot2.setImageResource(R.drawable.not_selected_dot);
            dot3.setImageResource(R.drawable.not_selected_dot);
            skipOrDone.setText(getString(R.string.done));
            break;

          case 2:
            dot3.setImageResource(R.drawable.selected_dot);
            dot1.setImageResource(R.drawable.not_selected_dot);
            dot2.setImageResource(R.drawable.not_selected_dot);
            dot4.setImageResource(R.drawable.not_selected_dot);
            skipOrDone.setText(getString((R.string.skip)));
            break;

          case 1:
            dot2.setImageResource(R.drawable.selected_dot);
            dot1.setImageResource(R.drawable.not_selected_dot);
            dot3.setImageResource(R.drawable.not_selected_dot);
            dot4.setImageResource(R.drawable.not_selected_dot);
            skipOrDone.setText(getString(R.string.skip));
            break;

          case 0:
            dot1.setImageResource(R.drawable.selected_dot);
            skipOrDone.setText(getString(R.string.skip));
            dot2.setImageResource(R.drawable.not_selected_dot);
            dot3.setImageResource(R.drawable.not_selected_dot);
            dot4.setImageResource(R.drawable.not_selected_dot);
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  // Set up the Login / Signup Screen
  private void showLoginSignupScreen() {
    // Inflated without a parent, so layout params are set by hand to fill the container. The view
    // is added to flContainer rather than swapped in, and activeScreen becomes LOGIN_SIGNUP, from
    // which back leaves the activity.
    eClassApplication.trackScreen("Login/SignUp");
    loginSignupScreen = getLayoutInflater().inflate(R.layout.l_login_signup, null);
    loginSignupScreen.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // Set up the Google and Facebook button listeners
    tvFbBtn = loginSignupScreen.findViewById(R.id.tv_fb_btn);
    googleLoginBtn = loginSignupScreen.findViewById(R.id.bt_googleLogin);
    // The click listeners are built by factory methods that each return a new anonymous listener.
    googleLoginBtn.setOnClickListener(onGoogleBtnClicked());
    tvFbBtn.setOnClickListener(onFacebookBtnClicked());

    // Set up the Login button listener
    tvLoginBtn = loginSignupScreen.findViewById(R.id.tv_login_btn);
    tvLoginBtn.setOnClickListener(showLoginScreen());

    // Set up the Signup button and its listener
    tvSignupBtn = loginSignupScreen.findViewById(R.id.tv_signup_btn);
    tvSignupBtn.setOnClickListener(showSignupScreen());


    flContainer.addView(loginSignupScreen);

    loginSignupScreen.startAnimation(AnimationUtils.loadAnimation(StartActivity.this, R.anim.a_fade_in));
    activeScreen = START_UP_SCREENS.LOGIN_SIGNUP;
  }

  // Returns the listener for click on Google button
  private View.OnClickListener onGoogleBtnClicked() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        signIn();
      }
    };
  }

  /**
   * Launches the Google sign-in UI; its result comes back through onActivityResult under
   * RC_SIGN_IN. A failure to build or start the intent is only printed.
   */
  private void signIn() {
    try {
      Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
      startActivityForResult(signInIntent, RC_SIGN_IN);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Returns the listener for click on Facebook button
  private View.OnClickListener onFacebookBtnClicked() {
    // Each press creates a new CallbackManager, starts the Facebook login asking for the "email"
    // permission, and then registers the callback. That order is enough because the login result
    // reaches the callback only later, when onActivityResult forwards it to fbCallbackManager. Any
    // exception thrown while setting this up is swallowed.
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          fbCallbackManager = CallbackManager.Factory.create();
          LoginManager loginManager = LoginManager.getInstance();
          loginManager.logInWithReadPermissions(StartActivity.this, Arrays.asList("email"));
          loginManager.registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
              eClassApplication.trackEvent("LoginSignUp", "ContinueWithFBPressed", "FacebookLoginLaunched");
              Log.d(TAG, "facebook callback onSuccess: " + loginResult.getAccessToken());
              // On login success, a Graph "me" request fetches the profile fields. A Graph error
              // is only logged, and a missing field such as email throws JSONException, which is
              // printed, so no server login happens in either case.
              GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                  if (response.getError() != null) {
                    Log.d(TAG, "GraphRequest onCompleted: Error");
                  } else {
                    Log.d(TAG, "GraphRequest onCompleted: Success");
                    try {
                      String fbToken = AccessToken.getCurrentAccessToken().getToken();
                      String fbId = object.getString("id");
                      // The profile image URL is built from the user's id in the fixed
                      // "picture?type=large" form instead of being read from the response.
                      String imgUrl = "https://graph.facebook.com/" + object.getString("id") + "/picture?type=large";
                      String fName = object.getString("first_name");
                      String lName = object.getString("last_name");
                      String email = object.getString("email");
                      loginWithFacebook(fName, lName, email, fbId, fbToken, imgUrl);
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }
                }
              });
              // Limits the Graph response to the four fields read in onCompleted.
              Bundle bundle = new Bundle();
              bundle.putString("fields", "id, first_name, last_name, email");
              request.setParameters(bundle);
              request.executeAsync();
            }

            @Override
            public void onCancel() {
              Log.d(TAG, "facebook callback onCancel ");
            }

            @Override
            public void onError(FacebookException error) {
              Log.d(TAG, "facebook callback onError: " + error);
            }
          });
        } catch (Exception e) {
        }
      }
    };

  }

  /**
   * Sends the Facebook profile and token to the server. On a "success" status the first element of
   * the response list fills the preference keys, isFacebookUser is set and HomeActivity replaces
   * this screen; any other status shows the server message. A null body (Retrofit returns null for
   * a non-2xx reply) or a failed call shows the retry bar, which re-sends the same arguments.
   */
  private void loginWithFacebook(final String firstName, final String lastName, final String email, final String fbId, final String fbToken, final String imgUrl) {

    final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
    progressDialog.show();

    // Clears any visible error bar before the new request so that an old message does not linger
    // under the progress dialog.
    hideMessage();
    WebService webService = getWebService();
    webService.loginWithFacebookNew(firstName, lastName, email, fbId, fbToken, imgUrl).enqueue(new Callback<ServerModel>() {
      @Override
      public void onResponse(Call<ServerModel> call, Response<ServerModel> response) {
        progressDialog.dismiss();
        final ServerModel model = response.body();
        if (model != null) {
          Log.d(TAG, "onClick: request message : " + model.message);
          if (model.getStatus().equals("success")) {

            SharedPrefUtils.put(getApplicationContext(), "firstName", model.response.get(0).firstName);
            SharedPrefUtils.put(getApplicationContext(), "lastName", model.response.get(0).lastName);
            // The email stored is the one from Facebook, not a value from the server response.
            SharedPrefUtils.put(getApplicationContext(), "email", email);
            SharedPrefUtils.put(getApplicationContext(), "profilePercentage", model.response.get(0).profilePercentage);
            SharedPrefUtils.put(getApplicationContext(), "userId", model.response.get(0).userId);
            SharedPrefUtils.put(getApplicationContext(), "token", model.response.get(0).token);
            SharedPrefUtils.put(getApplicationContext(), "dob", model.response.get(0).dob);
            SharedPrefUtils.put(getApplicationContext(), "mobileNumber", model.response.get(0).mobile);
            SharedPrefUtils.put(getApplicationContext(), "photoUrl", model.response.get(0).photo);
            SharedPrefUtils.put(getApplicationContext(), "cityId", model.response.get(0).cityId);
            SharedPrefUtils.put(getApplicationContext(), "stateId", model.response.get(0).stateId);
            SharedPrefUtils.put(getApplicationContext(), "schoolName", model.response.get(0).school);
            SharedPrefUtils.put(getApplicationContext(), "standard", model.response.get(0).standard);
            SharedPrefUtils.put(getApplicationContext(), "medium", model.response.get(0).medium);
            SharedPrefUtils.put(getApplicationContext(), "isFacebookUser", true);

            Intent intent = new Intent(StartActivity.this, HomeActivity.class);

            startActivity(intent);
            overridePendingTransition(R.anim.a_slide_in_right, R.anim.a_slide_out_left);
            finish();

          } else {
            showMessage(model.message);
          }
        } else {
          // The dialog was already dismissed at the top of onResponse; dismissing it again has no
          // further effect.
          progressDialog.dismiss();
          showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
            @Override
            public void run() {
              loginWithFacebook(firstName, lastName, email, fbId, fbToken, imgUrl);
            }
          });
        }
      }

      @Override
      public void onFailure(Call<ServerModel> call, Throwable t) {
        progressDialog.dismiss();
        showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
          @Override
          public void run() {
            loginWithFacebook(firstName, lastName, email, fbId, fbToken, imgUrl);
          }
        });
      }
    });
  }


  // Returns the listener for the click on Signup button
  private View.OnClickListener showSignupScreen() {
    // Inflates a fresh signup screen on each press and rebinds the shared fields, including
    // tvSignupBtn, which from here on refers to this screen's submit button. It then swaps the
    // screen in for the chooser with a forward animation and sets activeScreen so back returns to
    // the chooser.
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        eClassApplication.trackScreen("SignUp");
        signupScreen = getLayoutInflater().inflate(R.layout.l_signup, null);
        signupScreen.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Set up UI components of the Signup screen
        etFirstName = (EditText) signupScreen.findViewById(R.id.et_first_name);
        etLastName = (EditText) signupScreen.findViewById(R.id.et_last_name);
        etEmail = (EditText) signupScreen.findViewById(R.id.et_email);
        etMobNo = (EditText) signupScreen.findViewById(R.id.et_mobile_no);

        etPwd = (EditText) signupScreen.findViewById(R.id.et_password);
        tvSignupBtn = signupScreen.findViewById(R.id.tv_signup_btn);
        tvSignupBtn.setOnClickListener(onSignupBtnClicked());

        rlUploadPic = signupScreen.findViewById(R.id.rl_upload_pic);
        ivUploadPic = (CircleImageView) signupScreen.findViewById(R.id.iv_upload_pic);

        rlUploadPic.setOnClickListener(onUploadPicClicked());
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(onBackClicked());

        etSchool = (EditText) signupScreen.findViewById(R.id.et_school);
        tv_state = (TextView) signupScreen.findViewById(R.id.tv_state);
        tv_city = (TextView) signupScreen.findViewById(R.id.tv_city);
        tv_standard = (TextView) signupScreen.findViewById(R.id.tv_standard);
        tv_medium = (TextView) signupScreen.findViewById(R.id.tv_medium);

        // Must run after tv_state, tv_city, tv_standard and tv_medium are found, since it attaches
        // their click handlers and may pre-fill their text.
        setUpSpinner();

        UIUtils.replaceView(flContainer, signupScreen, loginSignupScreen);
        AnimUtils.forwardAnimation(StartActivity.this, signupScreen, loginSignupScreen);
        activeScreen = START_UP_SCREENS.SIGNUP;

        // The IME "next" action on the school field opens the state picker instead of moving
        // focus, because state is chosen from a dialog, not typed.
        etSchool.setOnEditorActionListener(new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
              etSchool.clearFocus();
              tv_state.performClick();
              return true;
            }
            return false;
          }
        });


      }
    };
  }

  private TextView tv_standard;
  private TextView tv_medium;

  /**
   * Pre-fills state and city from the stored ids, builds tempCity for the current state and wires
   * four picker dialogs (state, city, standard, medium) onto their text views. stateCode and
   * cityCode are left as the ids that signup will send.
   */
  private void setUpSpinner() {

    // The map is keyed by the state code as a string, using the same shifted numbering that is
    // stored as stateId.
    Multimap<String, String> cityMap = Constants.cityMap();
    final List<String> stateList = Constants.stateList();

    final List<String> cityNameList = Constants.cityName();

    // Sign-in stores ids: a state's list index (one more from index 26 on), a city's index in cityName()
    String stateId = SharedPrefUtils.getString(this, "stateId");
    String cityId = SharedPrefUtils.getString(this, "cityId");
    // Example: a stored stateId "30" is above 26, so the name is read from index 29; a stored "5"
    // reads index 5.
    selectedState = stateId.isEmpty() ? "" : stateList.get(Integer.parseInt(stateId) - (Integer.parseInt(stateId) > 26 ? 1 : 0));
    // The stored cityId is a direct index into cityNameList, with no shift.
    selectedCity = cityId.isEmpty() ? "" : cityNameList.get(Integer.parseInt(cityId));
    tempCity = new ArrayList<>();

    // With nothing stored, both codes keep their current values (initially -1) and the labels stay
    // as inflated.
    if (selectedState.equals("") && selectedCity.equals("")) {
      Log.d(TAG, "onViewCreated: wellhellooo not reallyyy");
    } else {
      // Turns the names back into codes by scanning the lists; an index of 26 or more maps to a
      // code one higher, so index 29 gives stateCode 30, matching the map keys.
      for (int i = 0; i < stateList.size(); i++) {
        if (selectedState.equals(stateList.get(i))) {
          stateCode = i >= 26 ? i + 1 : i;
        }
      }
      for (int i = 0; i < cityNameList.size(); i++) {
        if (selectedCity.equals(cityNameList.get(i))) {
          cityCode = i;
        }
      }

      tv_state.setText(selectedState);
      tv_city.setText(selectedCity);
      Log.d(TAG, "onViewCreated: wellhellooo set your city and state here " + cityCode + " " + stateCode);
    }
    // tempCity is filled only for a known state, so before any state is chosen the city dialog has
    // nothing to list.
    if (stateCode != -1) {
      for (String s : cityMap.get(String.valueOf(stateCode))) {
        tempCity.add(s);
      }
    }
    final ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this,
        android.R.layout.simple_list_item_1, stateList);
    stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    tv_state.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        new AlertDialog.Builder(StartActivity.this)
            .setTitle(R.string.select_a_state)
            .setAdapter(stateAdapter, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item

                selectedState = stateAdapter.getItem(which);
                tv_state.setText(selectedState);
                dialog.dismiss();
                // tempCity is cleared and refilled in place rather than replaced, because
                // cityAdapter wraps this same list object.
                tempCity.clear();
                // The matching index gives the shifted stateCode and loads its cities. On the
                // final pass of the loop the first city of that state is shown and cityCode is set
                // to its index in the full name list, so picking a state always selects a default
                // city.
                for (int i = 0; i < stateList.size(); i++) {
                  if (selectedState.equals(stateList.get(i))) {
                    stateCode = i;
                    if (stateCode >= 26) {
                      stateCode = stateCode + 1;
                    }
                    for (String s : cityMap.get(String.valueOf(stateCode))) {

                      tempCity.add(s);
                    }
                  }
                  if (i == stateList.size() - 1) {
                    tv_city.setText(tempCity.get(0));
                    for (int j = 0; j < cityNameList.size(); j++) {
                      if (tempCity.get(0).equals(cityNameList.get(j))) {
                        Log.d(TAG, "onClick: cityCode " + j + " cityName " + tempCity.get(0));
                        cityCode = j;
                      }
                    }
                  }
                }

              }
            })
            .create()
            .show();
      }
    });

    if (tempCity != null) {
      cityAdapter = new ArrayAdapter<String>(this,
          android.R.layout.simple_list_item_1, tempCity);
      cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }


    // The chosen name is looked up in the full city name list, so cityCode is a global index and
    // not a position within tempCity.
    tv_city.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        new AlertDialog.Builder(StartActivity.this)
            .setTitle(R.string.select_a_city)
            .setAdapter(cityAdapter, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item

                String selectedCity = cityAdapter.getItem(which);
                for (int j = 0; j < cityNameList.size(); j++) {
                  if (selectedCity.equals(cityNameList.get(j))) {
                    cityCode = j;
                  }
                }
                tv_city.setText(selectedCity);
                dialog.dismiss();
              }
            })
            .create()
            .show();
      }
    });

    // Standard and medium are sent as the picked text itself, not as codes, so they need no index
    // mapping.
    final ArrayAdapter<String> standardAdapter = new ArrayAdapter<String>(this,
        android.R.layout.simple_list_item_1, Constants.getStandardList());

    final ArrayAdapter<String> mediumAdapter = new ArrayAdapter<String>(this,
        android.R.layout.simple_list_item_1, Constants.getMediumList());

    tv_standard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        new AlertDialog.Builder(StartActivity.this)
            .setTitle(R.string.select_a_standard)
            .setAdapter(standardAdapter, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item

                standard = standardAdapter.getItem(which);
                tv_standard.setText(standard);
                dialog.dismiss();
              }
            })
            .create()
            .show();
      }
    });

    tv_medium.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        new AlertDialog.Builder(StartActivity.this)
            .setTitle(R.string.select_a_medium)
            .setAdapter(mediumAdapter, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                medium = mediumAdapter.getItem(which);
                tv_medium.setText(medium);
                dialog.dismiss();
              }
            })
            .create()
            .show();
      }
    });
  }

  // Returns the listener for the click on Upload Pic button
  public View.OnClickListener onUploadPicClicked() {
    // Offers Gallery (0) or Camera (1). On API 23 and above both need read and write storage
    // permission. If they are missing, a rationale dialog or a direct request is shown using
    // RQ_GALLERY or RQ_CAMERA, so onRequestPermissionsResult knows which action to resume once
    // access is granted.
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Show dialog to select pic from Gallery / Camera
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(StartActivity.this);
        String[] options = new String[2];
        options[0] = "Gallery";
        options[1] = "Camera";
        // Handle events from the two options given
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            switch (which) {
              case 0:
                // Gallery option is clicked
                if (Build.VERSION.SDK_INT >= 23) {
                  if (ContextCompat.checkSelfPermission(StartActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                      ContextCompat.checkSelfPermission(StartActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, RQ_GALLERY);
                  } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                      UIUtils.buildAlertDialog(StartActivity.this, "", "Eclass online needs Storage permission to access photos on your device", "Okay", true, new DialogButtonsListener() {
                        @Override
                        public void onPositiveButtonPress() {
                          ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, RQ_GALLERY);

                        }

                        @Override
                        public void onNegativeButtonPress() {
                        }
                      }).show();
                    } else {
                      ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, RQ_GALLERY);
                    }

                  }
                } else {
                  Intent intent = new Intent(Intent.ACTION_PICK);
                  intent.setType("image/*");
                  startActivityForResult(intent, RQ_GALLERY);
                }
                break;

              case 1:
                // Camera option is clicked
                if (Build.VERSION.SDK_INT >= 23) {
                  if (ContextCompat.checkSelfPermission(StartActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                      ContextCompat.checkSelfPermission(StartActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openCameraIntent();
                  } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                      UIUtils.buildAlertDialog(StartActivity.this, "", "Eclass online needs Storage permission to access photos on your device", "Okay", true, new DialogButtonsListener() {
                        @Override
                        public void onPositiveButtonPress() {
                          ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, RQ_CAMERA);

                        }

                        @Override
                        public void onNegativeButtonPress() {
                        }
                      }).show();
                    } else {
                      ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, RQ_CAMERA);
                    }

                  }

                } else {
                  openCameraIntent();
                }
                break;
            }
          }
        };
        builder.setItems(options, listener);
        builder.setTitle("Select Picture");
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
      }
    };
  }

  // Returns temporary file created
  private File createTempFile() throws IOException {
    // Creates the ".temp" folder under external storage if needed (the result of mkdir is ignored)
    // and returns a new uniquely named "temp….png" file in it. An IOException here makes
    // openCameraIntent return without launching the camera.
    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
    file.mkdir();
    File tempFile = File.createTempFile("temp", ".png", file);
    return tempFile;
  }

  // Returns the listener for the Signup button
  private View.OnClickListener onSignupBtnClicked() {
    // Checks required fields in a fixed order (first name, email, mobile, password, school, state,
    // city, standard, medium) and stops at the first failure with its message; last name is
    // optional. Only then does it check email format, a password of at least 4 characters and the
    // mobile number.
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UIUtils.hideKeyboard(StartActivity.this);

        if (TextValidationUtils.isEmpty(etFirstName)) {
          showMessage(getString(R.string.empty_first_name));
          return;
        }

        if (TextValidationUtils.isEmpty(etEmail)) {
          showMessage(getString(R.string.empty_email));
          return;
        }
        if (TextValidationUtils.isEmpty(etMobNo)) {
          showMessage(getString(R.string.empty_mob_no));
          return;
        }
        if (TextValidationUtils.isEmpty(etPwd)) {
          showMessage(getString(R.string.empty_password));
          return;
        }
        if (TextValidationUtils.isEmpty(etSchool)) {
          showMessage(getString(R.string.empty_school));
          return;
        }
        if (stateCode == -1) {
          showMessage(getString(R.string.empty_state));
          return;
        }
        if (cityCode == -1) {
          showMessage(getString(R.string.empty_city));
          return;
        }

        if (standard == null || standard.isEmpty()) {
          showMessage(getString(R.string.empty_standard));
          return;
        }
        if (medium == null || medium.isEmpty()) {
          showMessage(getString(R.string.empty_medium));
          return;
        }

        // Check if the email is NOT valid
        if (!TextValidationUtils.isEmailValid(etEmail)) {
          showMessage(getString(R.string.invalid_email));
        } else if (!TextValidationUtils.isTextLengthValid(etPwd, 4)) {
          // Check if the password length is less than the min password length allowed
          showMessage(getString(R.string.min_password_length));
        } else {
          // The trimmed number must have at least 10 characters and must not start with "+". For
          // example, "98765" is rejected as invalid, "+919876543210" is rejected for its country
          // code, and "9876543210" passes.
          if (etMobNo.getText().toString().trim().length() >= 10) {
            String mobNo = etMobNo.getText().toString();
            if ((mobNo != null && !mobNo.isEmpty()) && (mobNo.startsWith("+91") || mobNo.startsWith("+"))) {
              showMessage("Please enter mobile Number without country code.");
            } else {

              // On the first valid submit the terms dialog opens, and its onDoneClicked callback
              // carries on with the signup; once the terms are accepted, later submits go straight
              // to the request.
              if (isTermsConditionAccepted) {
                if (isPhotoSelected) {
                  signUpWithPhoto();
                } else {
                  signUp();
                }
              } else {
                FragmentManager fm = getSupportFragmentManager();
                TermsConditionsDialog termsConditionsDialog = TermsConditionsDialog.newInstance();
                // The listener is set on the dialog instance directly before it is shown, so the
                // callback reaches this activity.
                termsConditionsDialog.mTermsListener = StartActivity.this;
                termsConditionsDialog.show(fm, "fragment_tcDialog");
              }

            }
          } else {
            showMessage("Please enter valid mobile number");
          }
        }
      }
    };
  }

  /**
   * Sends the signup as a multipart request with the compressed photo. The form values are read
   * when the call starts, so a retry picks up any edits made since the failure. On success it
   * stores the local form values together with the server's profile percentage, user id, token,
   * photo URL and standard, then opens HomeActivity with the server message.
   */
  private void signUpWithPhoto() {

    final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
    progressDialog.show();

    hideMessage();
    WebService webService = getWebService();

    final String fname = etFirstName.getText().toString();
    final String lName = etLastName.getText().toString();
    final String email = etEmail.getText().toString();
    final String password = etPwd.getText().toString();
    final String mobileNo = etMobNo.getText().toString();
    // Any code still at -1 is sent as 0; after the validation in onSignupBtnClicked both codes are
    // already set.
    if (cityCode == -1) cityCode = 0;
    if (stateCode == -1) stateCode = 0;

    final String schoolName = etSchool.getText().toString();
    /*CREATE MULTI PART REQUEST*/
    RequestBody requestBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), fileToUpload);
    MultipartBody.Part bodyPhoto = MultipartBody.Part.createFormData("photo", fileToUpload.getName(), requestBody1);
    RequestBody emailBody = RequestBody.create(MediaType.parse("text/plain"), email);
    RequestBody passwordBody = RequestBody.create(MediaType.parse("text/plain"), password);
    RequestBody mobileNoBody = RequestBody.create(MediaType.parse("text/plain"), mobileNo);
    RequestBody fnameBody = RequestBody.create(MediaType.parse("text/plain"), fname);
    RequestBody lNameBody = RequestBody.create(MediaType.parse("text/plain"), lName);
    RequestBody cityBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(this.cityCode));
    RequestBody stateBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(this.stateCode));
    RequestBody schoolBody = RequestBody.create(MediaType.parse("text/plain"), schoolName);
    RequestBody standardBody = RequestBody.create(MediaType.parse("text/plain"), standard);
    RequestBody mediumBody = RequestBody.create(MediaType.parse("text/plain"), medium);

    webService.signupNew(fnameBody, lNameBody, emailBody, passwordBody, mobileNoBody, bodyPhoto, cityBody, stateBody, schoolBody, standardBody, mediumBody).enqueue(new Callback<ServerModel>() {
      @Override
      public void onResponse(Call<ServerModel> call, Response<ServerModel> response) {
        progressDialog.dismiss();
        ServerModel model = response.body();
        if (model != null) {
          Log.d(TAG, "onClick: request message : " + model.message);
          if (model.getStatus().equals("success")) {

            SharedPrefUtils.put(getApplicationContext(), "firstName", fname);
            SharedPrefUtils.put(getApplicationContext(), "lastName", lName);
            SharedPrefUtils.put(getApplicationContext(), "email", email);
            SharedPrefUtils.put(getApplicationContext(), "profilePercentage", model.response.get(0).profilePercentage);
            SharedPrefUtils.put(getApplicationContext(), "mobileNumber", mobileNo);
            SharedPrefUtils.put(getApplicationContext(), "userId", model.response.get(0).userId);
            SharedPrefUtils.put(getApplicationContext(), "token", model.response.get(0).token);
            SharedPrefUtils.put(getApplicationContext(), "photoUrl", model.response.get(0).photo);
            SharedPrefUtils.put(getApplicationContext(), "cityId", String.valueOf(cityCode));
            SharedPrefUtils.put(getApplicationContext(), "stateId", String.valueOf(stateCode));
            SharedPrefUtils.put(getApplicationContext(), "schoolName", schoolName);
            SharedPrefUtils.put(getApplicationContext(), "standard", model.response.get(0).standard);
            SharedPrefUtils.put(getApplicationContext(), "medium", medium);

            Intent intent = new Intent(StartActivity.this, HomeActivity.class);
            message = model.message;
            intent.putExtra("serverMessage", message);
            startActivity(intent);
            overridePendingTransition(R.anim.a_slide_in_right, R.anim.a_slide_out_left);
            finish();

          } else {
            showMessage(model.message);
          }
        } else {
          progressDialog.dismiss();
          showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
            @Override
            public void run() {
              signUpWithPhoto();
            }
          });
        }
      }

      @Override
      public void onFailure(Call<ServerModel> call, Throwable t) {
        progressDialog.dismiss();
        showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
          @Override
          public void run() {
            signUpWithPhoto();
          }
        });
      }
    });
  }

  // Returns the listener for the Back button
  private View.OnClickListener onBackClicked() {
    // The header back arrow and the system back button share onBackPressed, so screen transitions
    // are defined in one place.
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    };
  }

  // Returns the listener for the Login button
  public View.OnClickListener showLoginScreen() {
    // Inflates a fresh login screen on each press and rebinds etEmail, etPwd and tvLoginBtn to its
    // fields before swapping it in for the chooser with a forward animation.
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        eClassApplication.trackScreen("Login");
        loginScreen = getLayoutInflater().inflate(R.layout.l_login, null);
        loginScreen.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set up UI components for Login screen
        etEmail = (EditText) loginScreen.findViewById(R.id.et_email);
        etPwd = (EditText) loginScreen.findViewById(R.id.et_password);
        tvForgotPwd = loginScreen.findViewById(R.id.tv_forgot_pwd);
        tvLoginBtn = loginScreen.findViewById(R.id.tv_login_btn);

        tvLoginBtn.setOnClickListener(onLoginBtnClicked());
        tvForgotPwd.setOnClickListener(showForgotPwdScreen());
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(onBackClicked());

        UIUtils.replaceView(flContainer, loginScreen, loginSignupScreen);
        AnimUtils.forwardAnimation(StartActivity.this, loginScreen, loginSignupScreen);
        activeScreen = START_UP_SCREENS.LOGIN;
      }
    };
  }

  // Returns the listener for the Login button click
  private View.OnClickListener onLoginBtnClicked() {
    // Requires non-empty email and password, a valid email format and a password of at least 4
    // characters, checked in that order, before calling login().
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UIUtils.hideKeyboard(StartActivity.this);

        if (TextValidationUtils.isEmpty(etEmail)) {
          showMessage(getString(R.string.empty_email));
          return;
        }
        if (TextValidationUtils.isEmpty(etPwd)) {
          showMessage(getString(R.string.empty_password));
          return;
        }

        // Check if the email validation is false
        if (!TextValidationUtils.isEmailValid(etEmail)) {
          showMessage(getString(R.string.invalid_email));
        } else if (!TextValidationUtils.isTextLengthValid(etPwd, 4)) {
          // Check if the password length is less than the min password length allowed
          showMessage(getString(R.string.min_password_length));
        } else {
          login();
        }
      }
    };
  }

  /**
   * Reads email and password when called, so the retry bar's login() call sends whatever the
   * fields hold at that moment. On success it writes the profile from the first response element
   * to preferences and opens HomeActivity with the server message.
   */
  private void login() {

    final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
    progressDialog.show();

    hideMessage();
    WebService webService = getWebService();

    final String email = etEmail.getText().toString();
    final String password = etPwd.getText().toString();

    webService.loginNew(email, password).enqueue(new Callback<ServerModel>() {
      @Override
      public void onResponse(Call<ServerModel> call, Response<ServerModel> response) {
        progressDialog.dismiss();
        final ServerModel model = response.body();
        if (model != null) {
          Log.d(TAG, "onClick: request message : " + model.message);
          if (model.getStatus().equals("success")) {
            eClassApplication.trackEvent("LoginSignUp", "LoginSubmitPressed", "LoginSuccess");
            SharedPrefUtils.put(getApplicationContext(), "firstName", model.response.get(0).firstName);
            SharedPrefUtils.put(getApplicationContext(), "lastName", model.response.get(0).lastName);
            SharedPrefUtils.put(getApplicationContext(), "profilePercentage", model.response.get(0).profilePercentage);
            SharedPrefUtils.put(getApplicationContext(), "email", email);
            SharedPrefUtils.put(getApplicationContext(), "userId", model.response.get(0).userId);
            SharedPrefUtils.put(getApplicationContext(), "token", model.response.get(0).token);
            SharedPrefUtils.put(getApplicationContext(), "photoUrl", model.response.get(0).photo);
            SharedPrefUtils.put(getApplicationContext(), "cityId", model.response.get(0).cityId);
            SharedPrefUtils.put(getApplicationContext(), "stateId", model.response.get(0).stateId);
            SharedPrefUtils.put(getApplicationContext(), "schoolName", model.response.get(0).school);
            SharedPrefUtils.put(getApplicationContext(), "mobileNumber", model.response.get(0).mobile);
            SharedPrefUtils.put(getApplicationContext(), "standard", model.response.get(0).standard);
            SharedPrefUtils.put(getApplicationContext(), "dob", model.response.get(0).dob);
            SharedPrefUtils.put(getApplicationContext(), "medium", model.response.get(0).medium);

            Intent intent = new Intent(StartActivity.this, HomeActivity.class);
            message = model.message;
            intent.putExtra("serverMessage", message);
            startActivity(intent);
            overridePendingTransition(R.anim.a_slide_in_right, R.anim.a_slide_out_left);
            finish();

          } else {
            showMessage(model.message);
          }
        } else {
          progressDialog.dismiss();
          showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
            @Override
            public void run() {
              login();
            }
          });
        }
      }

      @Override
      public void onFailure(Call<ServerModel> call, Throwable t) {
        progressDialog.dismiss();
        showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
          @Override
          public void run() {
            login();
          }
        });
      }
    });
  }

  /**
   * Sends the signup without a photo, using the current codes as strings. On success it stores the
   * local form values plus the server's profile percentage, user id and token, then opens
   * HomeActivity with the server message; a retry re-reads the form.
   */
  private void signUp() {

    final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
    progressDialog.show();

    hideMessage();
    WebService webService = getWebService();

    final String firstName = etFirstName.getText().toString();
    final String lastName = etLastName.getText().toString();
    final String email = etEmail.getText().toString();
    final String password = etPwd.getText().toString();
    final String mobileNo = etMobNo.getText().toString();
    final String cityId = String.valueOf(this.cityCode);
    final String stateId = String.valueOf(this.stateCode);
    final String schoolName = etSchool.getText().toString();

    webService.signupNew(firstName, lastName, email, password, mobileNo, cityId, stateId, schoolName, standard, medium).enqueue(new Callback<ServerModel>() {
      @Override
      public void onResponse(Call<ServerModel> call, Response<ServerModel> response) {
        progressDialog.dismiss();
        ServerModel model = response.body();
        if (model != null) {
          Log.d(TAG, "onClick: request message : " + model.message);
          if (model.getStatus().equals("success")) {
            eClassApplication.trackEvent("LoginSignUp", "SignUpSubmitPressed", "SignUpSuccess");

            SharedPrefUtils.put(getApplicationContext(), "firstName", firstName);
            SharedPrefUtils.put(getApplicationContext(), "lastName", lastName);
            SharedPrefUtils.put(getApplicationContext(), "email", email);
            SharedPrefUtils.put(getApplicationContext(), "profilePercentage", model.response.get(0).profilePercentage);
            SharedPrefUtils.put(getApplicationContext(), "mobileNumber", mobileNo);
            SharedPrefUtils.put(getApplicationContext(), "userId", model.response.get(0).userId);
            SharedPrefUtils.put(getApplicationContext(), "token", model.response.get(0).token);
            SharedPrefUtils.put(getApplicationContext(), "cityId", String.valueOf(cityCode));
            SharedPrefUtils.put(getApplicationContext(), "stateId", String.valueOf(stateCode));
            SharedPrefUtils.put(getApplicationContext(), "standard", standard);
            SharedPrefUtils.put(getApplicationContext(), "schoolName", schoolName);
            SharedPrefUtils.put(getApplicationContext(), "medium", medium);

            Intent intent = new Intent(StartActivity.this, HomeActivity.class);
            message = model.message;
            intent.putExtra("serverMessage", message);
            startActivity(intent);
            overridePendingTransition(R.anim.a_slide_in_right, R.anim.a_slide_out_left);
            finish();

          } else {
            showMessage(model.message);
          }
        } else {
          progressDialog.dismiss();
          showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
            @Override
            public void run() {
              signUp();
            }
          });
        }
      }

      @Override
      public void onFailure(Call<ServerModel> call, Throwable t) {
        progressDialog.dismiss();
        showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
          @Override
          public void run() {
            signUp();
          }
        });
      }
    });
  }

  // Hide the error message
  private void hideMessage() {
    // Only hides the bar; a pending auto-hide runnable stays queued on defaultHandler.
    rlErrorMessage.setVisibility(View.GONE);
    tvTryAgain.setVisibility(View.GONE);
  }

  /**
   * Cancels every pending runnable on defaultHandler, including showMessage's auto-hide, so the
   * retry bar stays until hideMessage runs. Each call replaces the Try Again listener, so only the
   * latest failed request is retried.
   */
  private void showNoInternetMessage(String message, final Runnable runnable) {
    defaultHandler.removeCallbacksAndMessages(null);
    rlErrorMessage.setVisibility(View.VISIBLE);
    tvTryAgain.setVisibility(View.VISIBLE);
    tvTryAgain.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        runnable.run();
      }
    });
    tvErrorMessage.setText(message);
  }

  // Get the Web Service
  private WebService getWebService() {
    // Built on first use: OkHttp with 5-minute connect, read and write timeouts and the logging
    // interceptor, and Retrofit with the Gson converter at WebService.BASE_URL.
    if (webService == null) {
      final OkHttpClient okHttpClient = new OkHttpClient.Builder()
          .connectTimeout(5, TimeUnit.MINUTES)
          .readTimeout(5, TimeUnit.MINUTES)
          .writeTimeout(5, TimeUnit.MINUTES)
          .addInterceptor(new LoggingInterceptor())
          .build();
      String serverUrl = WebService.BASE_URL;
      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl(serverUrl)
          .client(okHttpClient)
          .addConverterFactory(GsonConverterFactory.create())
          .build();
      webService = retrofit.create(WebService.class);
    }
    return webService;
  }

  // Show an error message on the start screen
  private void showMessage(String message) {
    // Each new message cancels the previous auto-hide and starts a new 3000 ms timer. For example,
    // two errors 2 s apart keep the bar visible until 3 s after the second one.
    rlErrorMessage.setVisibility(View.VISIBLE);
    tvErrorMessage.setText(message);
    defaultHandler.removeCallbacksAndMessages(null);
    defaultHandler.postDelayed(new Runnable() {

      @Override
      public void run() {
        hideMessage();
      }
    }, ERROR_TIMEOUT_MS);
  }

  // Returns the listener for the Forgot Password button
  private View.OnClickListener showForgotPwdScreen() {
    // Inflates the forgot-password screen, points etEmail at its field and swaps it in for the
    // login screen. The back arrow keeps the listener set by the login screen, which calls
    // onBackPressed.
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        eClassApplication.trackScreen("Forgot Password");
        forgotPwdScreen = getLayoutInflater().inflate(R.layout.l_forgot_pwd, null);
        forgotPwdScreen.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set up UI components corresponding to the Forgot password screen
        etEmail = (EditText) forgotPwdScreen.findViewById(R.id.et_email);
        tvSubmitBtn = forgotPwdScreen.findViewById(R.id.tv_submit_btn);
        tvSubmitBtn.setOnClickListener(onSubmitBtnClicked());
        ivBack.setVisibility(View.VISIBLE);
        UIUtils.replaceView(flContainer, forgotPwdScreen, loginScreen);
        AnimUtils.forwardAnimation(StartActivity.this, forgotPwdScreen, loginScreen);
        activeScreen = START_UP_SCREENS.FORGOT_PASSWORD;
      }
    };
  }

  // Returns the listener for the submit button
  private View.OnClickListener onSubmitBtnClicked() {
    // Needs a non-empty, valid email before calling forgotPassword.
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UIUtils.hideKeyboard(StartActivity.this);

        if (TextValidationUtils.isEmpty(etEmail)) {
          showMessage(getString(R.string.empty_email));
          return;
        }

        if (!TextValidationUtils.isEmailValid(etEmail)) {
          showMessage(getString(R.string.invalid_email));
        } else {
          forgotPassword();
        }
      }
    };
  }

  // Call the Server API to allow the forgot password
  private void forgotPassword() {

    // On a "success" status it shows the password-sent screen with the server's message; any other
    // status shows that message in the error bar, and a null body or failure offers a retry that
    // re-reads the email field.
    final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
    progressDialog.show();

    hideMessage();

    WebService webService = getWebService();
    final String email = etEmail.getText().toString();
    webService.forgotPassword(email).enqueue(new Callback<ServerModel>() {
      @Override
      public void onResponse(Call<ServerModel> call, Response<ServerModel> response) {
        progressDialog.dismiss();
        ServerModel model = response.body();
        if (model != null) {
          Log.d(TAG, "onClick: request message : " + model.message);
          if (model.getStatus().equals("success")) {
            eClassApplication.trackEvent("LoginSignUp", "ForgotPwdSubmitPressed", "ForgotPwdScreen");
            showPwdSentScreen(model.message);
          } else {
            showMessage(model.message);
          }
        } else {
          progressDialog.dismiss();
          showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
            @Override
            public void run() {
              forgotPassword();
            }
          });
        }
      }

      @Override
      public void onFailure(Call<ServerModel> call, Throwable t) {
        progressDialog.dismiss();
        showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
          @Override
          public void run() {
            forgotPassword();
          }
        });
      }
    });
  }

  // Show the Password sent screen
  private void showPwdSentScreen(String serverMessage) {
    // The screen's login button calls onBackPressed, which in the PASSWORD_SENT state returns to
    // the login screen.
    eClassApplication.trackScreen("Forgot Pwd Done");
    pwdSentScreen = getLayoutInflater().inflate(R.layout.l_password_sent, null);
    pwdSentScreen.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    tvMessage = (TextView) pwdSentScreen.findViewById(R.id.tv_message);
    tvMessage.setText(serverMessage);
    tvLoginBtn = pwdSentScreen.findViewById(R.id.tv_login_btn);
    tvLoginBtn.setOnClickListener(onBackClicked());
    ivBack.setVisibility(View.VISIBLE);
    UIUtils.replaceView(flContainer, pwdSentScreen, forgotPwdScreen);
    AnimUtils.forwardAnimation(StartActivity.this, pwdSentScreen, forgotPwdScreen);
    activeScreen = START_UP_SCREENS.PASSWORD_SENT;
  }

  // Overide method of parent class
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // RQ_READ always restarts the splash through initialize, and list is filled only when access
    // was granted. For gallery and camera requests only the first result (write storage) is
    // checked before resuming the action; a denial does nothing.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case RQ_READ:
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          list = StorageUtils.getStorageList();
          initialize();
        } else {
          initialize();
        }
        return;
      case RQ_GALLERY:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          Intent intent = new Intent(Intent.ACTION_PICK);
          intent.setType("image/*");
          startActivityForResult(intent, RQ_GALLERY);
        }
        break;
      case RQ_CAMERA:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          openCameraIntent();
        }
        break;
    }
  }


  // Opens the device Camera to capture a photo into a temp file
  private void openCameraIntent() {
    // The camera writes its image straight into a FileProvider Uri for a new temp file; the
    // authority is the package name plus ".provider". Because EXTRA_OUTPUT is set,
    // onActivityResult reads the photo from cameraUri and not from the returned intent. When no
    // camera app can handle the intent, a toast is shown.
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // to get the temp fle where the image will be stored
    try {
      cameraUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", createTempFile());
      intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } catch (IOException e) {
      e.printStackTrace();
      return;
    }
    try {
      startActivityForResult(intent, RQ_CAMERA);
    } catch (Exception e) {
      Toast.makeText(getApplicationContext(), getString(R.string.camera_not_found_msg), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // When the "hasLaunchedOffline" preference is true, the splash routine runs again and the flag
    // is cleared, so this happens only once per setting of the flag.
    if (SharedPrefUtils.getBoolean(this, "hasLaunchedOffline")) {
      initialize();
      SharedPrefUtils.put(this, "hasLaunchedOffline", false);
    }
  }

  // ViewPagerAdapter for the Tour Screens
  public class MyViewPagerAdapter extends PagerAdapter {
    /**
     * Set in each instantiateItem call from the system inflater service.
     */
    private LayoutInflater layoutInflater;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflates with attachToRoot false and then adds the view itself; the view is returned as
      // the page key, which isViewFromObject compares by identity and destroyItem removes.
      View view = layoutInflater.inflate(layouts[position], container, false);
      container.addView(view);
      return view;
    }

    @Override
    public int getCount() {
      return layouts.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
      return view == obj;
    }
  }

  // Overide method of parent class
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The Google result is handled first and every result is then forwarded to Facebook's manager
    // when one exists. Only RESULT_OK reaches the photo cases, where the image is compressed to a
    // cache file, flagged as selected and shown scaled to 500x500. Any failure is logged and
    // leaves the earlier photo state unchanged, because fileToUpload is assigned only after
    // compression succeeds.
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == RC_SIGN_IN) {
      GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
      handleSignInResult(result);
    }
    //Facebook callback manager
    if (fbCallbackManager != null)
      fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case RQ_GALLERY:
          Uri selectedImage = data.getData();
          try {
            // Extract the pic from selected image
            fileToUpload = compressImage(selectedImage);
            ivUploadPic.setVisibility(View.VISIBLE);
            isPhotoSelected = true;
            Bitmap bmp = BitmapFactory.decodeFile(fileToUpload.getAbsolutePath());
            Bitmap resized = Bitmap.createScaledBitmap(bmp, 500, 500, false);
            ivUploadPic.setImageBitmap(resized);
          } catch (Exception e) {
            Log.d(TAG, "onActivityResult: Cannot set Image");
          }
          break;

        case RQ_CAMERA:
          // If camera capture intent
          selectedImage = cameraUri;
          try {
            fileToUpload = compressImage(selectedImage);
            ivUploadPic.setVisibility(View.VISIBLE);
            isPhotoSelected = true;
            Bitmap bmp = BitmapFactory.decodeFile(fileToUpload.getAbsolutePath());
            Bitmap resized = Bitmap.createScaledBitmap(bmp, 500, 500, false);
            ivUploadPic.setImageBitmap(resized);
          } catch (Exception e) {
            Log.d(TAG, "onActivityResult: Cannot set Image");
          }
          break;
      }
    }
  }

  //Show Google SignIn Results
  private void handleSignInResult(GoogleSignInResult result) {
    // On success it splits the display name at the first space: "Jane Mary Doe" gives first name
    // "Jane" and last name "Mary Doe", and a name with no space gives an empty last name. A
    // missing display name restarts the sign-in, and an unsuccessful result is only logged.
    Log.d(TAG, "handleSignInResult:" + result.isSuccess() + " / " + result.getStatus().getStatusCode() + " / " + result.getStatus().getStatusMessage() + " / " + result.getStatus().describeContents());
    if (result.isSuccess()) {
      // Signed in successfully, show authenticated UI.
      GoogleSignInAccount acct = result.getSignInAccount();
      if (acct != null) {
        Log.e(TAG, "handleSignInResult: " + acct.getId() + " / " + acct.getEmail() + " / " + acct.getDisplayName());
        String googleId = acct.getId();
        String firstName = "";
        String lastName = "";
        if (acct.getDisplayName() != null) {

          String fullName = acct.getDisplayName();

          int index = fullName.indexOf(" ");
          if (index == -1) {
            firstName = fullName;
            lastName = "";
          } else {
            firstName = fullName.substring(0, index);
            lastName = fullName.substring(index + 1, fullName.length());
          }


          // Writes the field email, not a local variable, before passing it on.
          email = acct.getEmail();
          String photoUrl = "";
          if (acct.getPhotoUrl() != null)
            photoUrl = acct.getPhotoUrl().toString();
          callLoginWebService(googleId, firstName, lastName, email, photoUrl);
        } else {
          signIn();
        }
      }


    } else {
      Log.e(TAG, "handleSignInResult: false-----");
    }
  }

  // Calls the Google login API with the account details from Google Sign-In
  private void callLoginWebService(final String googleId, final String firstName, final String lastName, final String email, final String photoUrl) {


    // Sends the Google profile with the fixed time value "0000". On a "success" status it stores
    // the first response element under the same keys as the Facebook login, including
    // isFacebookUser, and opens HomeActivity; a null body or failure offers a retry with the same
    // arguments.
    final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
    progressDialog.show();

    hideMessage();
    WebService webService = getWebService();
    String time = "0000";

    webService.loginWithGoogleNew(firstName, email, googleId, time, lastName, photoUrl).enqueue(new Callback<LoginGoogleModel>() {
      @Override
      public void onResponse(Call<LoginGoogleModel> call, Response<LoginGoogleModel> response) {
        progressDialog.dismiss();
        final LoginGoogleModel model = response.body();
        if (model != null) {
          Log.d(TAG, "onClick: request message : " + model.message);
          if (model.getStatus().equals("success")) {
            SharedPrefUtils.put(getApplicationContext(), "firstName", model.response.get(0).firstName);
            SharedPrefUtils.put(getApplicationContext(), "lastName", model.response.get(0).lastName);
            SharedPrefUtils.put(getApplicationContext(), "email", email);
            SharedPrefUtils.put(getApplicationContext(), "profilePercentage", model.response.get(0).profilePercentage);
            SharedPrefUtils.put(getApplicationContext(), "userId", model.response.get(0).userId);
            SharedPrefUtils.put(getApplicationContext(), "token", model.response.get(0).token);
            SharedPrefUtils.put(getApplicationContext(), "dob", model.response.get(0).dob);
            SharedPrefUtils.put(getApplicationContext(), "mobileNumber", model.response.get(0).mobile);
            SharedPrefUtils.put(getApplicationContext(), "photoUrl", model.response.get(0).photo);
            SharedPrefUtils.put(getApplicationContext(), "cityId", model.response.get(0).cityId);
            SharedPrefUtils.put(getApplicationContext(), "stateId", model.response.get(0).stateId);
            SharedPrefUtils.put(getApplicationContext(), "schoolName", model.response.get(0).school);
            SharedPrefUtils.put(getApplicationContext(), "standard", model.response.get(0).standard);
            SharedPrefUtils.put(getApplicationContext(), "medium", model.response.get(0).medium);
            SharedPrefUtils.put(getApplicationContext(), "isFacebookUser", true);

            Intent intent = new Intent(StartActivity.this, HomeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.a_slide_in_right, R.anim.a_slide_out_left);
            finish();

          } else {
            showMessage(model.message);
          }
        } else {
          progressDialog.dismiss();
          showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
            @Override
            public void run() {
              callLoginWebService(googleId, firstName, lastName, email, photoUrl);
            }
          });
        }
      }

      @Override
      public void onFailure(Call<LoginGoogleModel> call, Throwable t) {
        progressDialog.dismiss();
        showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
          @Override
          public void run() {
            callLoginWebService(googleId, firstName, lastName, email, photoUrl);
          }
        });
      }
    });
  }

  // Compresses the picked image and writes it to a cache file
  private File compressImage(Uri imageUri) throws IOException {
    // Compresses through ImageCompressor and writes the result as PNG bytes to the cache file
    // "tempImage.jpg". Each pick overwrites the same file, so fileToUpload always refers to the
    // latest image. The stream is closed even when the write fails.
    ImageCompressor compressor = new ImageCompressor(getApplicationContext());
    Bitmap b = compressor.compressImage(imageUri.toString());
    File finalFile = getOutputMediaFile("tempImage");
    byte[] imgarray = bitmapToByte(b);
    FileOutputStream fos;
    fos = new FileOutputStream(finalFile);
    try {
      fos.write(imgarray);
    } finally {
      fos.close();
    }
    return finalFile;
  }

  /**
   * Only builds the path inside the app cache directory; the file is created when compressImage
   * opens a stream on it.
   */
  public File getOutputMediaFile(String filename) {
    File cacheDir = getCacheDir();
    File outputFile = new File(cacheDir.getAbsolutePath() + File.separator + filename + ".jpg");
    return outputFile;
  }

  /**
   * PNG is lossless, so the quality value of 100 has no effect on the output.
   */
  public byte[] bitmapToByte(Bitmap bmp) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
    byte[] byteArray = stream.toByteArray();
    return byteArray;
  }

  /**
   * Steps back one screen: login and signup return to the chooser and hide the arrow, while
   * forgot-password and password-sent return to the login screen. Those two also rebind etEmail to
   * the login field that the forgot screen had taken over. From the chooser, or with no screen set
   * yet, the default back behaviour runs.
   */
  @Override
  public void onBackPressed() {
    if (activeScreen != null) {
      hideMessage();
      switch (activeScreen) {
        case LOGIN:
          UIUtils.replaceView(flContainer, loginSignupScreen, loginScreen);
          AnimUtils.backwardAnimation(StartActivity.this, loginSignupScreen, loginScreen);
          activeScreen = START_UP_SCREENS.LOGIN_SIGNUP;
          ivBack.setVisibility(View.INVISIBLE);
          break;

        case SIGNUP:
          UIUtils.replaceView(flContainer, loginSignupScreen, signupScreen);
          AnimUtils.backwardAnimation(StartActivity.this, loginSignupScreen, signupScreen);
          activeScreen = START_UP_SCREENS.LOGIN_SIGNUP;
          ivBack.setVisibility(View.INVISIBLE);
          break;

        case FORGOT_PASSWORD:
          UIUtils.replaceView(flContainer, loginScreen, forgotPwdScreen);
          AnimUtils.backwardAnimation(StartActivity.this, loginScreen, forgotPwdScreen);
          activeScreen = START_UP_SCREENS.LOGIN;
          etEmail = (EditText) loginScreen.findViewById(R.id.et_email);
          break;

        case PASSWORD_SENT:
          UIUtils.replaceView(flContainer, loginScreen, pwdSentScreen);
          AnimUtils.backwardAnimation(StartActivity.this, loginScreen, pwdSentScreen);
          activeScreen = START_UP_SCREENS.LOGIN;
          etEmail = (EditText) loginScreen.findViewById(R.id.et_email);
          break;

        case LOGIN_SIGNUP:
          super.onBackPressed();
          break;
      }
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Logs in with the given email and second value through the same endpoint as login() and stores
   * the response the same way. Its retry bar calls login(), which reads the login screen's fields
   * instead of these arguments.
   */
  private void loginForSocial(String email, String stringExtra) {
    final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
    progressDialog.show();

    hideMessage();
    WebService webService = getWebService();

    webService.loginNew(email, stringExtra).enqueue(new Callback<ServerModel>() {
      @Override
      public void onResponse(Call<ServerModel> call, Response<ServerModel> response) {
        progressDialog.dismiss();
        final ServerModel model = response.body();
        if (model != null) {
          Log.d(TAG, "onClick: request message : " + model.message);
          if (model.getStatus().equals("success")) {
            eClassApplication.trackEvent("LoginSignUp", "LoginSubmitPressed", "LoginSuccess");

            SharedPrefUtils.put(getApplicationContext(), "firstName", model.response.get(0).firstName);
            SharedPrefUtils.put(getApplicationContext(), "lastName", model.response.get(0).lastName);
            SharedPrefUtils.put(getApplicationContext(), "profilePercentage", model.response.get(0).profilePercentage);
            SharedPrefUtils.put(getApplicationContext(), "email", email);
            SharedPrefUtils.put(getApplicationContext(), "userId", model.response.get(0).userId);
            SharedPrefUtils.put(getApplicationContext(), "token", model.response.get(0).token);
            SharedPrefUtils.put(getApplicationContext(), "photoUrl", model.response.get(0).photo);
            SharedPrefUtils.put(getApplicationContext(), "cityId", model.response.get(0).cityId);
            SharedPrefUtils.put(getApplicationContext(), "stateId", model.response.get(0).stateId);
            SharedPrefUtils.put(getApplicationContext(), "schoolName", model.response.get(0).school);
            SharedPrefUtils.put(getApplicationContext(), "mobileNumber", model.response.get(0).mobile);
            SharedPrefUtils.put(getApplicationContext(), "standard", model.response.get(0).standard);
            SharedPrefUtils.put(getApplicationContext(), "dob", model.response.get(0).dob);
            SharedPrefUtils.put(getApplicationContext(), "medium", model.response.get(0).medium);

            Intent intent = new Intent(StartActivity.this, HomeActivity.class);
            message = model.message;
            intent.putExtra("serverMessage", message);
            startActivity(intent);
            overridePendingTransition(R.anim.a_slide_in_right, R.anim.a_slide_out_left);
            finish();

          } else {
            showMessage(model.message);
          }
        } else {
          progressDialog.dismiss();
          showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
            @Override
            public void run() {
              login();
            }
          });
        }
      }

      @Override
      public void onFailure(Call<ServerModel> call, Throwable t) {
        progressDialog.dismiss();
        showNoInternetMessage(getString(R.string.no_internet), new Runnable() {
          @Override
          public void run() {
            login();
          }
        });
      }
    });
  }

  /**
   * Connection failures from the auto-managed Google client are ignored; a later sign-in attempt
   * simply runs again.
   */
  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

  }

  /**
   * Builds the volume list from /proc/mounts plus the primary external storage state.
   */
  static class StorageUtils {
    private static final String TAG = "StorageUtils";

    /**
     * An immutable record of one volume's path, internal flag, read-only flag and number; the
     * primary volume uses -1 as its number.
     */
    public static class StorageInfo {
      public final String path;
      public final boolean internal;
      public final boolean readonly;
      public final int display_number;

      StorageInfo(String path, boolean internal, boolean readonly, int display_number) {
        this.path = path;
        this.internal = internal;
        this.readonly = readonly;
        this.display_number = display_number;
      }

      /**
       * For example, an internal volume reads "Internal SD card", and a removable read-only volume
       * numbered 2 reads "SD card 2 (Read only)".
       */
      public String getDisplayName() {
        StringBuilder res = new StringBuilder();
        if (internal) {
          res.append("Internal SD card");
        } else if (display_number > 1) {
          res.append("SD card " + display_number);
        } else {
          res.append("SD card");
        }
        if (readonly) {
          res.append(" (Read only)");
        }
        return res.toString();
      }
    }

    /**
     * Puts the primary external storage at index 0 and appends removable vold volumes in mount
     * order. An I/O error returns whatever was collected so far, and the reader is always closed.
     */
    public static List<StorageInfo> getStorageList() {

      List<StorageInfo> list = new ArrayList<>();
      String def_path = Environment.getExternalStorageDirectory().getPath();
      boolean def_path_internal = !Environment.isExternalStorageRemovable();
      String def_path_state = Environment.getExternalStorageState();
      // The primary storage is counted as available when it is mounted either read-write or
      // read-only.
      boolean def_path_available = def_path_state.equals(Environment.MEDIA_MOUNTED) || def_path_state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
      boolean def_path_readonly = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
      BufferedReader buf_reader = null;
      try {
        HashSet<String> paths = new HashSet<String>();
        buf_reader = new BufferedReader(new FileReader("/proc/mounts"));
        String line;

        Log.d(TAG, "/proc/mounts");
        int cur_display_number = 1;
        while ((line = buf_reader.readLine()) != null) {
          Log.d(TAG, line);
          // Only lines that mention "vfat" or "/mnt" are examined; all others are skipped.
          if (line.contains("vfat") || line.contains("/mnt")) {
            StringTokenizer tokens = new StringTokenizer(line, " ");
            // Tokens are read in mount-table order: device, mount point, filesystem type, then the
            // comma-separated options.
            String _device = tokens.nextToken();
            // device is first token
            String _mount_point = tokens.nextToken();
            // mount point is 2nd token
            if (paths.contains(_mount_point)) {
              continue;
            }
            String _mount_point_state = tokens.nextToken();
            // A volume is read-only when "ro" is one of its mount options.
            boolean _mount_point_readonly = Arrays.asList(tokens.nextToken().split(",")).contains("ro");
            // The primary path always goes to the front of the list with number -1, whatever order
            // the mount table gives.
            if (_mount_point.equals(def_path)) {
              paths.add(def_path);
              list.add(0, new StorageInfo(def_path, def_path_internal, _mount_point_readonly, -1));
            } else if (line.contains("/dev/block/vold")) {
              // Vold block devices are kept except secure, asec, obb, device-mapper and tmpfs
              // mounts, and each kept one gets the next number starting at 1.
              if (!line.contains("/mnt/secure") && !line.contains("/mnt/asec") && !line.contains("/mnt/obb") && !line.contains("/dev/mapper") && !line.contains("tmpfs")) {
                paths.add(_mount_point);
                list.add(new StorageInfo(_mount_point, false, _mount_point_readonly, cur_display_number++));
              }
            }
          }
        }

        // If the mount table never listed the primary path but it is mounted, it is still added at
        // the front using the state flags read earlier.
        if (!paths.contains(def_path) && def_path_available) {
          list.add(0, new StorageInfo(def_path, def_path_internal, def_path_readonly, -1));
        }
      } catch (FileNotFoundException ex) {
        ex.printStackTrace();
      } catch (IOException ex) {
        ex.printStackTrace();
      } finally {
        if (buf_reader != null) {
          try {
            buf_reader.close();
          } catch (IOException ex) {
          }
        }
      }
      return list;
    }
  }
}
