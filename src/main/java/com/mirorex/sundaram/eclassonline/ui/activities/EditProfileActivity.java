/*
 * Lets the signed-in user edit their stored profile. Fields are pre-filled from SharedPrefUtils;
 * standard, medium, state and city are picked from list dialogs; date of birth comes from a date
 * picker; and a new photo can be taken from the gallery or the camera. onCreate binds the views,
 * then showUserInfo loads the stored values and sets stateName, cityName and the codes that
 * setUpSpinner reads, so that order matters. Done runs isValidInput, then sends a form request, or
 * a multipart request when a compressed photo is waiting in fileToUpload. On success the values
 * are saved back and the activity finishes with RESULT_OK; on failure a retry banner appears.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.common.collect.Multimap;
import com.squareup.picasso.Picasso;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.utils.AnimUtils;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.DialogButtonsListener;
import com.mirorex.sundaram.eclassonline.utils.ImageCompressor;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;
import com.mirorex.sundaram.eclassonline.utils.TextValidationUtils;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * State and city are tracked both as display names and as integer codes. A code of -1 means
 * nothing is chosen, and isValidInput rejects it.
 */
public class EditProfileActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbarContainer;
    @BindView(R.id.iv_notif_icon)
    ImageView ivNotifIcon;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlErrorMessage;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.iv_change_profile_pic)
    ImageView ivChangeProfilePic;
    @BindView(R.id.et_first_name)
    TextInputEditText etFirstName;
    @BindView(R.id.et_last_name)
    TextInputEditText etLastName;
    @BindView(R.id.et_mobile_no)
    TextInputEditText etMobileNo;
    @BindView(R.id.tv_done_btn)
    TextView tvDoneBtn;
    @BindView(R.id.rl_change_profile_pic)
    RelativeLayout rlChangeProfilePic;
    @BindView(R.id.tv_standard)
    TextView tv_standard;
    @BindView(R.id.tv_medium)
    TextView tv_medium;
    @BindView(R.id.et_school)
    TextInputEditText etSchool;
    @BindView(R.id.et_dob)
    EditText etDob;
    @BindView(R.id.camera_icon)
    View ivCameraIcon;
    @BindView(R.id.tv_change_profile_pic)
    View tvChangePicText;

    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;


    /**
     * Becomes true only after a picked or captured image has been compressed into fileToUpload, so
     * onDoneBtnClicked takes the multipart path only when a file exists.
     */
    private boolean isPhotoSelected;

    /**
     * Current standard and medium selections. showUserInfo starts them from the stored values and
     * the list dialogs overwrite them; validation and both requests read them.
     */
    private String standard, medium;
    /**
     * Holds the FileProvider URI handed to the camera. onActivityResult reads the photo back from
     * this field, because the camera writes to EXTRA_OUTPUT instead of returning a URI in its
     * result intent.
     */
    private Uri cameraUri;
    /**
     * Compressed image in the cache directory, uploaded as the "photo" part by
     * editProfileWithPhoto.
     */
    private File fileToUpload;
    /**
     * Main-thread handler that runs the delayed auto-hide of the message banner. showMessage and
     * showNoInternetMessage both clear its pending callbacks.
     */
    private Handler defaultHandler;
    private final int ERROR_TIMEOUT_MS = 3000;
    private static final String TAG = "EditProfileActivity";
    private WebService webService;
    /**
     * Each of these codes serves as both the activity request code and the permission request
     * code, so onRequestPermissionsResult and onActivityResult can tell gallery from camera with
     * the same constant.
     */
    private final int RQ_GALLERY = 1;
    private final int RQ_CAMERA = 2;
    private String TITLE;
    private Calendar myCalendar;
    private EClassApplication eClassApplication;

    /**
     * Position-based ids sent to the server and stored in preferences. A state code of 26 or more
     * is one above the state's list position, while a city code is the city's position in
     * Constants.cityName().
     */
    private int stateCode = -1, cityCode = -1;
    /**
     * cityName here is the field; showUserInfo has a local list with the same name, so it writes
     * the field through this.cityName.
     */
    private String cityName, stateName;

    /**
     * City names for the currently selected state. The state dialog clears and refills this same
     * list instance, and because cityAdapter wraps it, the city dialog always shows the latest
     * state's cities.
     */
    private ArrayList<String> tempCity;
    private ArrayAdapter<String> cityAdapter;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the screen is reported to tracking each time it becomes
        // visible again, not only on first creation.
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Edit Profile Screen");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title string is read before super.onCreate and before any language switch below, so
        // it is resolved in whatever locale is active at that moment.
        TITLE = getString(R.string.edit_profile);
        super.onCreate(savedInstanceState);
        // The language change runs before setContentView, so the layout is inflated after it takes
        // effect.
        if (SharedPrefUtils.getString(this, "selectedLanguage").equals("hi")) {
            UIUtils.changeLanguage(this, "hi");
        }
        setContentView(R.layout.l_edit_profile);
        // Binding must come before initialize(), which writes into the bound views.
        ButterKnife.bind(this);
        // initialize() must run before setUpSpinner(): showUserInfo sets stateName, cityName and
        // the codes that setUpSpinner uses to rebuild the state and city selection.
        initialize();
        setUpSpinner();

        // Shared by the date listener and the click handler. The picker opens on today's date
        // first, then on the last date chosen, because the same Calendar is updated on each pick.
        myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker passes a zero-based month, which is also what Calendar.MONTH expects,
                // so the value is stored without adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        etDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(EditProfileActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Builds the state and city pickers. It first turns the names found by showUserInfo back into
     * codes, then preloads the city list for that state, then wires the state and city dialogs.
     */
    private void setUpSpinner() {

        Multimap<String, String> cityMap = Constants.cityMap();
        List<String> state = Constants.stateList();
        List<String> cityNames = Constants.cityName();

        tempCity = new ArrayList<>();

        // This block runs when either a state or a city name is known from the stored profile.
        // Codes are found by searching the lists, and if a name occurs more than once, the last
        // match wins.
        if (!(stateName == null || stateName.equals("")) || !(cityName == null || cityName.equals(""))) {
            for (int i = 0; i < state.size(); i++) {
                if (stateName.equals(state.get(i))) {
                    // Same position-to-code rule as in showUserInfo: position 25 gives code 25,
                    // position 26 gives code 27.
                    stateCode = i < 26 ? i : i + 1;
                }
            }
            for (int i = 0; i < cityNames.size(); i++) {
                if (cityNames.get(i).equals(cityName)) {
                    cityCode = i;
                }
            }
            tv_state.setText(stateName);
            tv_city.setText(cityName);
            Log.d(TAG, "onViewCreated: wellhellooo set your city and state here " + cityCode + " " + stateCode);
        } else {
            Log.d(TAG, "onViewCreated: wellhellooo not reallyyy");
        }


        // Preloads the cities of the stored state, so the city dialog has choices before the user
        // touches the state picker. cityMap is keyed by the code as a string, for example "27".
        if (stateCode != -1) {

            for (String item : (cityMap.get(String.valueOf(stateCode)))) {
                tempCity.add(item);

            }
        }

        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this, android.R.layout
                .simple_list_item_1, state);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(EditProfileActivity.this)
                        .setTitle(R.string.select_a_state)
                        .setAdapter(stateAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Picking a state resets the city. The loop below finds the
                                // state's code, loads that state's cities into tempCity, and then
                                // selects the first city.
                                stateName = stateAdapter.getItem(which);
                                tv_state.setText(stateName);
                                dialog.dismiss();

                                tempCity.clear();

                                for (int i = 0; i < state.size(); i++) {

                                    if (stateName.equals(state.get(i))) {
                                        stateCode = i;
                                        // Example: picking the state at list position 30 gives
                                        // stateCode 31, and its cities come from cityMap key "31".
                                        if (stateCode >= 26)
                                            stateCode++;
                                        for (String item : (cityMap.get(String.valueOf(stateCode)))) {
                                            tempCity.add(item);
                                        }

                                    }

                                    // The test on the last index makes this run once, after the
                                    // loop has scanned every state and tempCity is filled. The
                                    // first city of the new state becomes the shown city, and its
                                    // position in the full city list becomes cityCode.
                                    if (i == state.size() - 1) {

                                        tv_city.setText(tempCity.get(0));

                                        for (int j = 0; j < cityNames.size(); j++) {
                                            if (tempCity.get(0).equals(cityNames.get(j))) {
                                                Log.d(TAG, "onClick: cityCode " + j + " cityName " + tempCity.get(0));
                                                cityCode = j;
                                            }
                                        }

                                    }

                                }
                            }
                        }).create();

                dialog.show();
            }
        });


        // tempCity was assigned just above, so the adapter is always built here. It holds the same
        // list object that the state dialog later refills.
        if (tempCity != null) {
            cityAdapter = new ArrayAdapter<String>(this, android.R.layout
                    .simple_list_item_1, tempCity);
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(EditProfileActivity.this)
                        .setTitle(R.string.select_a_city)
                        .setAdapter(cityAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The picked name is looked up in the full city list, and its
                                // position becomes cityCode; if a name appears more than once, the
                                // last position wins.
                                String myCityName = cityAdapter.getItem(which);
                                for (int i = 0; i < cityNames.size(); i++) {
                                    if (myCityName.equals(cityNames.get(i))) {
                                        cityCode = i;
                                    }
                                }
                                tv_city.setText(myCityName);
                                dialog.dismiss();
                            }
                        }).create();

                dialog.show();
            }
        });
    }


    /**
     * Writes the calendar date in ISO form: 5 March 2001 becomes "2001-03-05". This is the text
     * sent to the server as dob and saved back after success.
     */
    private void updateLabel() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

        etDob.setText(sdf.format(myCalendar.getTime()));
    }

    private void initialize() {
        // The handler is created here because showUserInfo ends with isValidInput, which can call
        // showMessage and post to it.
        defaultHandler = new Handler();
        setupToolbar();
        showUserInfo();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The action bar's own title is blanked so that only the custom title view in the toolbar
        // shows the screen name.
        getSupportActionBar().setTitle("");
        title.setText(TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Fills the form from the profile stored in preferences and wires the standard and medium
     * dialogs. It also converts the stored state and city ids into names and codes for
     * setUpSpinner.
     */
    private void showUserInfo() {

        Multimap<String, String> cityMap = Constants.cityMap();
        List<String> state = Constants.stateList();
        List<String> cityName = Constants.cityName();
        tempCity = new ArrayList<>();

        String firstName, lastName, mobileNumber, photoUrl, dob, schoolName, stateId, cityId, medium, standard;

        firstName = SharedPrefUtils.getString(getApplicationContext(),
                "firstName");
        lastName = SharedPrefUtils.getString(getApplicationContext(),
                "lastName");
        mobileNumber = SharedPrefUtils.getString(getApplicationContext(),
                "mobileNumber");
        photoUrl = SharedPrefUtils.getString(getApplicationContext(),
                "photoUrl");
        dob = SharedPrefUtils.getString(getApplicationContext(),
                "dob");
        schoolName = SharedPrefUtils.getString(getApplicationContext(),
                "schoolName");
        cityId = SharedPrefUtils.getString(getApplicationContext(),
                "cityId");
        stateId = SharedPrefUtils.getString(getApplicationContext(),
                "stateId");
        standard = SharedPrefUtils.getString(getApplicationContext(),
                "standard");
        medium = SharedPrefUtils.getString(getApplicationContext(),
                "medium");


        etDob.setText(dob);
        etSchool.setText(schoolName);
        etFirstName.setText(firstName);
        etLastName.setText(lastName);
        etMobileNo.setText(mobileNumber);
        // The stored standard and medium are copied into the fields, because validation and both
        // requests read the fields rather than the text views.
        this.standard = standard;
        this.medium = medium;
        tv_standard.setText(standard);
        tv_medium.setText(medium);

        // Both adapters are built once. Each dialog shown later reuses them.
        final ArrayAdapter<String> standardAdapter = new ArrayAdapter<String>(this, android.R.layout
                .simple_list_item_1, Constants.getStandardList());
        final ArrayAdapter<String> mediumAdapter = new ArrayAdapter<String>(this, android.R.layout
                .simple_list_item_1, Constants.getMediumList());

        tv_standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(EditProfileActivity.this)
                        .setTitle(R.string.select_a_standard)
                        .setAdapter(standardAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The qualified name targets the field, since this method has a
                                // local variable named standard.
                                EditProfileActivity.this.standard = standardAdapter.getItem(which);
                                tv_standard.setText(EditProfileActivity.this.standard);
                                dialog.dismiss();
                            }
                        }).create();

                dialog.show();
            }
        });

        tv_medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(EditProfileActivity.this)
                        .setTitle(R.string.select_a_medium)
                        .setAdapter(mediumAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Same as the standard dialog: the field is updated, not the local
                                // variable medium.
                                EditProfileActivity.this.medium = mediumAdapter.getItem(which);
                                tv_medium.setText(EditProfileActivity.this.medium);
                                dialog.dismiss();
                            }
                        }).create();

                dialog.show();
            }
        });

        // An empty stored state id means no location was saved, so both pickers show "-" and both
        // codes stay -1 until the user chooses.
        if (stateId.equals("")) {
            tv_state.setText("-");
            tv_city.setText("-");
            stateCode = -1;
            cityCode = -1;
        } else {
            for (int i = 0; i < state.size(); i++) {
                // Stored ids are list positions kept as strings, one above the position from 26 on,
                // so "3" selects position 3 of the state list and "33" position 32.
                if (String.valueOf(i < 26 ? i : i + 1).equals(stateId)) {
                    tv_state.setText(state.get(i));
                    stateName = state.get(i);
                    stateCode = i < 26 ? i : i + 1;
                    try {
                        if (cityId.equals("")) {
                            tv_city.setText("-");
                            cityCode = -1;
                        } else {
                            // The city lookup uses the stored state id string directly as the
                            // cityMap key. The stored city id is then matched against positions in
                            // the full city list, so "12" selects position 12.
                            for (String item : (cityMap.get(String.valueOf(stateId)))) {
                                tempCity.add(item);
                            }
                            for (int j = 0; j < cityName.size(); j++) {
                                if (String.valueOf(j).equals(String.valueOf(cityId))) {
                                    tv_city.setText(cityName.get(j));
                                    this.cityName = cityName.get(j);
                                    cityCode = j;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while resolving the city, such as a missing map entry,
                        // leaves the city unselected instead of ending the screen.
                        tv_city.setText("-");
                        cityCode = -1;
                    }
                }
            }
        }

        // When a photo URL is stored, the camera hint and its text are hidden, and Picasso loads
        // the remote image over the placeholder.
        if (!photoUrl.isEmpty()) {
            tvChangePicText.setVisibility(View.GONE);
            ivCameraIcon.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).setLoggingEnabled(true);
            Picasso.with(EditProfileActivity.this).load(photoUrl).
                    placeholder(R.drawable.im_default_edit_profile_upload).into(ivChangeProfilePic);
        }

        // The result is ignored. The call is here so that, as soon as the form opens, the banner
        // names the first required field still missing from the stored profile.
        isValidInput();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button goes through onBackPressed, so it uses the same slide-out
        // animation and sets no result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.tv_done_btn)
    public void onDoneBtnClicked(View v) {
        // The photo path is chosen only when onActivityResult has produced a compressed file;
        // otherwise only text fields are sent.
        if (isValidInput()) {
            if (isPhotoSelected) {
                editProfileWithPhoto();
            } else {
                editProfile();
            }
        }
    }

    /**
     * Checks fields in a fixed order and reports only the first failure, which showMessage
     * displays for three seconds. Last name is not checked. A mobile number may be empty, but when
     * it is present it must pass the length check for 10. The state and city tests rely on -1
     * meaning "not chosen".
     */
    private boolean isValidInput() {
        if (TextValidationUtils.isEmpty(etFirstName)) {
            showMessage(getString(R.string.empty_first_name));
            return false;
        } else if (!TextValidationUtils.isEmpty(etMobileNo) && !TextValidationUtils.isTextLengthValid
                (etMobileNo, 10)) {
            showMessage(getString(R.string.min_mobile_no_length));
            return false;
        } else if (standard == null || standard.isEmpty()) {
            showMessage(getString(R.string.empty_standard));
            return false;
        } else if (medium == null || medium.isEmpty()) {
            showMessage(getString(R.string.empty_medium));
            return false;
        } else if (stateCode == -1) {
            showMessage(getString(R.string.empty_state));
            return false;
        } else if (cityCode == -1) {
            showMessage(getString(R.string.empty_city));
            return false;
        } else if (TextValidationUtils.isEmpty(etDob)) {
            showMessage(getString(R.string.enter_your_dob));
            return false;
        } else if (TextValidationUtils.isEmpty(etSchool)) {
            showMessage(getString(R.string.empty_school));
            return false;
        }
        return true;
    }

    @OnClick(R.id.rl_change_profile_pic)
    public void onChangePicClicked(View v) {
        // Offers two choices: item 0 picks from the gallery and item 1 captures with the camera.
        // On API 23 and above each needs its storage permission first; below that, permissions are
        // granted at install time and the intent starts directly.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        CharSequence[] items = new CharSequence[2];
        items[0] = "Gallery";
        items[1] = "Camera";
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int rs = ContextCompat.checkSelfPermission(EditProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

                            // Without the permission, an explanation dialog is shown first when
                            // the system says a rationale is due (after an earlier denial); its
                            // Okay button then makes the request. Otherwise the request is made at
                            // once, and onRequestPermissionsResult continues the flow.
                            if (rs != PackageManager.PERMISSION_GRANTED) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(EditProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    UIUtils.buildAlertDialog(EditProfileActivity.this, "", "Eclass online needs Storage permission to access photos on your device", "Okay", true, new DialogButtonsListener() {
                                        @Override
                                        public void onPositiveButtonPress() {
                                            ActivityCompat
                                                    .requestPermissions(EditProfileActivity .this,
                                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                                            RQ_GALLERY);
                                        }

                                        @Override
                                        public void onNegativeButtonPress() {

                                        }
                                    }).show();
                                } else
                                    ActivityCompat
                                            .requestPermissions(EditProfileActivity.this,
                                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                                    RQ_GALLERY);
                            } else {
                                // Permission already granted: the gallery opens straight away, and
                                // its chosen URI comes back in onActivityResult under RQ_GALLERY.
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, RQ_GALLERY);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(intent, RQ_GALLERY);
                        }
                        break;
                    case 1:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int rs = ContextCompat.checkSelfPermission(EditProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (rs != PackageManager.PERMISSION_GRANTED) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(EditProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    UIUtils.buildAlertDialog(EditProfileActivity.this, "", "Eclass online needs Storage permission to access photos on your device", "Okay", true, new DialogButtonsListener() {
                                        @Override
                                        public void onPositiveButtonPress() {
                                            ActivityCompat
                                                    .requestPermissions(EditProfileActivity.this,
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            RQ_CAMERA);
                                        }

                                        @Override
                                        public void onNegativeButtonPress() {

                                        }
                                    }).show();
                                } else
                                    ActivityCompat
                                            .requestPermissions(EditProfileActivity.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    RQ_CAMERA);

                            } else {
                                // The authority must match the FileProvider declared for this
                                // package, packageName + ".provider", or getUriForFile throws. The
                                // read grant lets the camera app use the URI.
                                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                try {
                                    cameraUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", createTempFile());
                                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } catch (IOException e) {
                                    // If the temp file cannot be created, the camera is not
                                    // launched and the dialog simply closes.
                                    e.printStackTrace();
                                    return;
                                }

                                startActivityForResult(captureIntent, RQ_CAMERA);
                            }
                        } else {
                            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                cameraUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", createTempFile());
                                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }
                            startActivityForResult(captureIntent, RQ_CAMERA);
                        }
                        break;
                }
            }
        });
        builder.setTitle("Select Picture");
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Creates an empty file in a ".temp" folder on external storage for the camera to write into.
     * mkdir's result is ignored, so an existing folder is reused, and createTempFile adds a unique
     * part to the name between "temp" and ".png".
     */
    private File createTempFile() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        folder.mkdir();

        File createdFile = File.createTempFile("temp", ".png", folder);
        return createdFile;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RQ_GALLERY) {
            // Only the first grant result is checked, since each request asks for one permission.
            // If permission is denied, nothing further happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, RQ_GALLERY);
            }
        } else if (requestCode == RQ_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Repeats the camera launch from onChangePicClicked now that storage permission
                // has been granted.
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    cameraUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", createTempFile());
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                startActivityForResult(captureIntent, RQ_CAMERA);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, so the previous photo and isPhotoSelected stay as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RQ_GALLERY:
                    Uri targetUri = data.getData();
                    try {
                        // If compressImage throws, fileToUpload and isPhotoSelected are left
                        // unchanged. Only a later failure, while decoding for the preview, can
                        // leave the flag set.
                        fileToUpload = compressImage(targetUri);
                        tvChangePicText.setVisibility(View.GONE);
                        ivCameraIcon.setVisibility(View.GONE);
                        ivChangeProfilePic.setVisibility(View.VISIBLE);
                        isPhotoSelected = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(fileToUpload.getAbsolutePath());
                        // The preview is forced to 500 by 500 pixels whatever the source aspect
                        // ratio. The filter flag is off, so scaling uses nearest-neighbour
                        // sampling.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, false);
                        ivChangeProfilePic.setImageBitmap(scaledBitmap);
                    } catch (Exception e) {
                        Log.d(TAG, "onActivityResult: Cannot set Image");
                    }
                    break;
                case RQ_CAMERA:
                    // The camera result intent carries no URI, so the location saved in cameraUri
                    // before launch is used.
                    targetUri = cameraUri;
                    try {
                        fileToUpload = compressImage(targetUri);
                        tvChangePicText.setVisibility(View.GONE);
                        ivCameraIcon.setVisibility(View.GONE);
                        ivChangeProfilePic.setVisibility(View.VISIBLE);
                        isPhotoSelected = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(fileToUpload.getAbsolutePath());
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, false);
                        ivChangeProfilePic.setImageBitmap(scaledBitmap);
                    } catch (Exception e) {
                        Log.d(TAG, "onActivityResult: Cannot set Image");
                    }
                    break;

            }
        }

    }

    /**
     * Passes the URI string to ImageCompressor for a reduced bitmap, encodes it, and writes it to
     * a fixed cache file. Each new pick therefore overwrites the previous one. The finally block
     * closes the stream even when the write fails.
     */
    private File compressImage(Uri targetUri) throws IOException {
        Bitmap myBitmap = new ImageCompressor(getApplicationContext()).compressImage(targetUri.toString());
        File finalFile = getOutputMediaFile("tempImage");
        byte[] imageInByte = bitmapToByte(myBitmap);
        FileOutputStream fos = new FileOutputStream(finalFile);
        try {
            fos.write(imageInByte);
        } finally {
            fos.close();
        }
        return finalFile;
    }

    /**
     * Only builds the path and does not create the file: "tempImage" gives
     * <cacheDir>/tempImage.jpg.
     */
    public File getOutputMediaFile(String prefix) {
        File mediaStorageDir = getCacheDir();
        return new File(mediaStorageDir.getAbsolutePath() + File.separator + prefix + ".jpg");
    }

    public byte[] bitmapToByte(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100. The byte array holds the
        // whole encoded image in memory.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Builds the Retrofit client on first use and caches it in the field, so both request methods
     * share one instance. Gson turns the JSON responses into ServerModel.
     */
    private WebService getWebService() {
        if (webService == null) {
            Retrofit retrofit = new Retrofit.Builder().
                    baseUrl(WebService.BASE_URL).
                    addConverterFactory(GsonConverterFactory.create()).
                    build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

    private void editProfile() {

        // hideMessage runs before the request so that an old error or retry banner is cleared,
        // including when this method is re-run from Try again.
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
        progressDialog.show();
        hideMessage();

        String firstName = etFirstName.getText().toString();
        String lastName = etLastName.getText().toString();
        String mobileNumber = etMobileNo.getText().toString();
        String cityId, stateId, school, dob;

        // The -1 to 0 replacement is written into the fields themselves, so the success handler
        // below sees 0, not -1.
        if (cityCode == -1)
            this.cityCode = 0;
        if (stateCode == -1)
            this.stateCode = 0;


        cityId = String.valueOf(this.cityCode);
        stateId = String.valueOf(this.stateCode);

        school = String.valueOf(etSchool.getText().toString());
        dob = String.valueOf(etDob.getText().toString());


        // Credentials come from the stored userId and token. The same fixed "1" is sent as the
        // type value in both request methods.
        Call<ServerModel> call = getWebService().
                editProfileNew(firstName, lastName, mobileNumber,
                        SharedPrefUtils.getString(getApplicationContext(),
                                "userId"),
                        SharedPrefUtils.getString(getApplicationContext(),
                                "token"),
                        cityId, stateId, String.valueOf(1), school, dob, this.standard, this.medium);
        call.enqueue(new retrofit2.Callback<ServerModel>() {
            @Override
            public void onResponse(Call<ServerModel> call, final Response<ServerModel> response) {
                progressDialog.dismiss();
                // A null body covers non-success HTTP codes and unparseable replies; it is handled
                // like a network failure, with a retry that re-runs the whole request.
                ServerModel serverModel = response.body();
                if (serverModel != null) {
                    Log.d(TAG, "onClick: request message : " + serverModel.message);
                    if (serverModel.getStatus().equals("success")) {
                        // profilePercentage is read from the first element of the response list,
                        // so a success reply is expected to carry at least one entry.
                        SharedPrefUtils.put(getApplicationContext(), "profilePercentage", serverModel.response.get(0).profilePercentage);
                        eClassApplication.trackEvent("EditProfile", "DoneClicked",
                                tv_state.getText().toString() + "_" + tv_city.getText().toString());
                        SharedPrefUtils.put(getApplicationContext(),
                                "firstName", firstName);
                        // An empty last name or mobile number does not overwrite the stored value.
                        if (!lastName.isEmpty())
                            SharedPrefUtils.put(getApplicationContext(),
                                    "lastName", lastName);
                        if (!mobileNumber.isEmpty())
                            SharedPrefUtils.put(getApplicationContext(),
                                    "mobileNumber", mobileNumber);
                        SharedPrefUtils.put(getApplicationContext(), "profilePercentage", serverModel.response.get(0).profilePercentage);
                        // As in editProfileWithPhoto(), location ids are stored only after the
                        // server reports success.
                        if (stateCode != -1) {
                            SharedPrefUtils.put(getApplicationContext(),
                                    "cityId", String.valueOf(cityCode));
                            SharedPrefUtils.put(getApplicationContext(),
                                    "stateId", String.valueOf(stateCode));
                        }

                        SharedPrefUtils.put(getApplicationContext(),
                                "dob", dob);

                        SharedPrefUtils.put(getApplicationContext(),
                                "schoolName", school);

                        SharedPrefUtils.put(getApplicationContext(), "standard", standard);

                        SharedPrefUtils.put(getApplicationContext(), "medium", medium);

                        // The caller receives the server message as the "serverMessage" extra
                        // together with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("serverMessage", serverModel.message);
                        setResult(Activity.RESULT_OK, intent);
                        AnimUtils.backwardAnimation(EditProfileActivity.this);
                        EditProfileActivity.this.finish();
                    } else {
                        // A reply that is not "success" shows the server's own message for three
                        // seconds and leaves the form open for editing.
                        showMessage(serverModel.message);
                    }
                } else {
                    progressDialog.dismiss();
                    showNoInternetMessage(getString(R.string.no_internet),
                            new Runnable() {
                                @Override
                                public void run() {
                                    editProfile();
                                }
                            }
                    );
                }
            }

            @Override
            public void onFailure(Call<ServerModel> call, Throwable t) {
                progressDialog.dismiss();
                showNoInternetMessage(getString(R.string.no_internet),
                        new Runnable() {
                            @Override
                            public void run() {
                                editProfile();
                            }
                        }
                );
            }
        });
    }

    /**
     * Unlike showMessage, nothing is scheduled to hide this banner: pending auto-hide callbacks
     * are cancelled, so it stays until hideMessage runs. Each call replaces the Try again
     * listener, so only the latest retry action runs.
     */
    private void showNoInternetMessage(String message, final Runnable tryAgain) {
        defaultHandler.removeCallbacksAndMessages(null);
        rlErrorMessage.setVisibility(View.VISIBLE);
        tvTryAgain.setVisibility(View.VISIBLE);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryAgain.run();
            }
        });
        tvErrorMessage.setText(message);
    }

    /**
     * Same flow as editProfile, but sent as a multipart form: the image goes in a part named
     * "photo" using the file's own name, and every text value goes in a text/plain part.
     * fileToUpload must be set, which onDoneBtnClicked ensures through isPhotoSelected.
     */
    private void editProfileWithPhoto() {
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
        progressDialog.show();
        hideMessage();

        String firstName = etFirstName.getText().toString();
        String lastName = etLastName.getText().toString();
        String mobileNumber = etMobileNo.getText().toString();

        String cityId, stateId, school, dob;

        // As in editProfile, an unset code becomes 0 in the field itself before it is sent.
        if (cityCode == -1)
            this.cityCode = 0;
        if (stateCode == -1)
            this.stateCode = 0;
        cityId = String.valueOf(this.cityCode);
        stateId = String.valueOf(this.stateCode);

        school = String.valueOf(etSchool.getText().toString());
        dob = String.valueOf(etDob.getText().toString());

        String userId, token;

        userId = SharedPrefUtils.getString(getApplicationContext(), "userId");
        token = SharedPrefUtils.getString(getApplicationContext(), "token");

        RequestBody requestFileForImage = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), fileToUpload);
        MultipartBody.Part body = MultipartBody.Part.createFormData("photo", fileToUpload.getName(), requestFileForImage);

        RequestBody fName = RequestBody.create(okhttp3.MediaType.parse("text/plain"), firstName);
        RequestBody lName = RequestBody.create(okhttp3.MediaType.parse("text/plain"), lastName);
        RequestBody mobileNo = RequestBody.create(okhttp3.MediaType.parse("text/plain"), mobileNumber);
        RequestBody id = RequestBody.create(okhttp3.MediaType.parse("text/plain"), userId);
        RequestBody utoken = RequestBody.create(okhttp3.MediaType.parse("text/plain"), token);
        RequestBody city = RequestBody.create(okhttp3.MediaType.parse("text/plain"), cityId);
        RequestBody state = RequestBody.create(okhttp3.MediaType.parse("text/plain"), stateId);
        RequestBody uType = RequestBody.create(okhttp3.MediaType.parse("text/plain"), String.valueOf(1));
        RequestBody mSchool = RequestBody.create(okhttp3.MediaType.parse("text/plain"), school);
        RequestBody mDob = RequestBody.create(okhttp3.MediaType.parse("text/plain"), dob);
        RequestBody mStandard = RequestBody.create(okhttp3.MediaType.parse("text/plain"), standard);
        RequestBody mMedium = RequestBody.create(okhttp3.MediaType.parse("text/plain"), medium);

        Call<ServerModel> call = getWebService().editProfileNew(fName, lName, mobileNo, id, utoken, body, city, state, uType, mSchool, mDob, mStandard, mMedium);

        call.enqueue(new retrofit2.Callback<ServerModel>() {
            @Override
            public void onResponse(Call<ServerModel> call, final Response<ServerModel> response) {
                progressDialog.dismiss();
                ServerModel serverModel = response.body();
                if (serverModel != null) {
                    Log.d(TAG, "onClick: request message : " + serverModel.message);
                    if (serverModel.getStatus().equals("success")) {
                        SharedPrefUtils.put(getApplicationContext(), "profilePercentage", serverModel.response.get(0).profilePercentage);
                        eClassApplication.trackEvent("EditProfile", "ImageUploaded", "ImageUploadComplete");
                        SharedPrefUtils.put(getApplicationContext(),
                                "firstName", firstName);
                        if (!lastName.isEmpty())
                            SharedPrefUtils.put(getApplicationContext(),
                                    "lastName", lastName);
                        if (!mobileNumber.isEmpty())
                            SharedPrefUtils.put(getApplicationContext(),
                                    "mobileNumber", mobileNumber);
                        // Saves the photo URL the server returns, so showUserInfo loads the
                        // uploaded image the next time this screen opens.
                        SharedPrefUtils.put(getApplicationContext(),
                                "photoUrl", serverModel.response.get(0).photo);
                        // Unlike editProfile, the location ids are saved only when both codes are
                        // set.
                        if (stateCode != -1 && cityCode != -1) {
                            SharedPrefUtils.put(getApplicationContext(), "cityId", String.valueOf(cityCode));
                            SharedPrefUtils.put(getApplicationContext(), "stateId", String.valueOf(stateCode));
                        }
                        SharedPrefUtils.put(getApplicationContext(), "dob", dob);
                        SharedPrefUtils.put(getApplicationContext(), "standard", standard);
                        SharedPrefUtils.put(getApplicationContext(), "schoolName", school);
                        SharedPrefUtils.put(getApplicationContext(), "medium", medium);
                        Intent intent = new Intent();
                        intent.putExtra("serverMessage", serverModel.message);
                        setResult(Activity.RESULT_OK, intent);
                        AnimUtils.backwardAnimation(EditProfileActivity.this);
                        EditProfileActivity.this.finish();
                    } else {
                        showMessage(serverModel.message);
                    }
                } else {
                    // A retry re-sends the same fileToUpload, which stays in the cache until a new
                    // pick overwrites it.
                    progressDialog.dismiss();
                    showNoInternetMessage(getString(R.string.no_internet),
                            new Runnable() {
                                @Override
                                public void run() {
                                    editProfileWithPhoto();
                                }
                            }
                    );
                }
            }

            @Override
            public void onFailure(Call<ServerModel> call, Throwable t) {
                progressDialog.dismiss();
                showNoInternetMessage(getString(R.string.no_internet),
                        new Runnable() {
                            @Override
                            public void run() {
                                editProfileWithPhoto();
                            }
                        }
                );
            }
        });
    }

    /**
     * The banner hides ERROR_TIMEOUT_MS (3000 ms) after the latest call.
     */
    private void showMessage(String message) {
        rlErrorMessage.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(message);
        // Cancelling pending callbacks restarts the timer, so an earlier message's hide cannot cut
        // a newer message short.
        defaultHandler.removeCallbacksAndMessages(null);
        defaultHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        hideMessage();
                    }
                }, ERROR_TIMEOUT_MS
        );
    }

    private void hideMessage() {
        // Also hides Try again, so the banner goes back to the plain-message state that
        // showMessage expects.
        rlErrorMessage.setVisibility(View.GONE);
        tvTryAgain.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. finish runs with a slide animation and no setResult,
        // so the caller gets RESULT_CANCELED.
        overridePendingTransition(R.anim.a_slide_in_left, R.anim.a_slide_out_right);
        EditProfileActivity.this.finish();
    }
}
