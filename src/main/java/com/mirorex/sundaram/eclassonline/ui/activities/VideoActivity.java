/*
 * Plays one video from the "videoUrl" extra through an ExoPlayer 1.x pipeline drawn on a
 * SurfaceView, with a MediaController driven through an EdzamPlayer wrapper, double-tap skip
 * zones, a full-screen toggle, Cast session hooks and a native ad. The lifecycle order matters.
 * onCreate builds the views and, for a nonzero saved position, a resume dialog. onStart builds a
 * new player each time. onResume seeks to playBackPosition, onPause saves the position and stops
 * playback, and onStop releases the player and nulls it. Wall-clock stamps taken in onResume and
 * onPause are paired in onDestroy into watched minutes and posted with the last position to a
 * statistics endpoint. On back, the position is written into the caller's content list or a result
 * intent, and a back-press counter kept in shared preferences and the static Constants field
 * decides when the ad takes the screen instead.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindColor;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.TransferListener;
import com.google.android.exoplayer.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.EClassApplication;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.VideoCipher.CipherUtils;
import com.mirorex.sundaram.eclassonline.model.AllContentModel;
import com.mirorex.sundaram.eclassonline.model.UpdateStatisticsModel;
import com.mirorex.sundaram.eclassonline.utils.Constants;
import com.mirorex.sundaram.eclassonline.utils.DialogButtonsListener;
import com.mirorex.sundaram.eclassonline.utils.EdzamPlayer;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoActivity extends BaseActivity implements MediaCodecVideoTrackRenderer.EventListener,
        Animation.AnimationListener {

    /**
     * Preference key for the back-press counter; onCreate reads it and the end of onBackPressed
     * writes it back to the SHARED_PREFS file.
     */
    private static final String BACK_COUNTER = "backCount";
    private static final String SHARED_PREFS = "sharedPrefs";
    /**
     * Each allocator segment is 64 KiB; with BUFFER_SEGMENT_COUNT the sample source may hold up to
     * 65536 * 160 = 10,485,760 bytes (10 MiB) of media.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 160;
    private static final String TAG = "VideoActivity";

    /**
     * Whether playback starts once the player is ready. It is false while the resume dialog waits
     * for an answer and after onStop, and setUpPlayer and the dialog buttons copy it into the
     * player.
     */
    private boolean playWhenReady;
    private ExoPlayer exoplayer;
    private MediaCodecVideoTrackRenderer videoRenderer;
    private MediaCodecAudioTrackRenderer audioRenderer;
    private ExoPlayer.Listener exoPlayerListener;
    private SurfaceHolder surfaceHolder;
    private Uri uri;
    private String userAgent;
    /**
     * Resume point in milliseconds, first parsed from the "position" extra. onPause,
     * onRestoreInstanceState and STATE_ENDED overwrite it. onResume seeks to it and
     * updateStatistics reports it.
     */
    private long playBackPosition;
    private Allocator allocator;
    private ExtractorSampleSource sampleSource;
    private SurfaceView surfaceView;
    private AspectRatioFrameLayout aspectFrameLayout;
    private Surface surface;
    /**
     * Passed to MediaController.setMediaPlayer, so it acts as the controller's MediaPlayerControl
     * over exoplayer; it is rebuilt in every setUpPlayer call along with the player.
     */
    private EdzamPlayer playerControl;
    private RelativeLayout root;
    private MediaController mediaController;
    private ProgressBar progressBar;
    /**
     * Set on the first paused READY callback so a pause appends only one end stamp; STATE_ENDED
     * also skips its stamp when it is already true.
     */
    Boolean isPaused = false;
    private TextView title;
    private Toolbar toolbar;
    private String fontName, urduFont, subakFont, krutidevFont, englishFont;
    /**
     * Index of this item inside the list chosen by contentType in onBackPressed; the extra
     * defaults to -1 when it is absent.
     */
    private int itemPostion;
    private boolean isHomePressed = false;
    private ArrayList<AllContentModel.Response> responseList;
    private String contentType;
    private WebService webService;
    /**
     * Follows the full-screen button only. Rotation seen in onConfigurationChanged changes the
     * icon but leaves this flag alone, so the button's next press still acts on the flag.
     */
    public boolean isLandscape = false;
    private String minutes = "";
    private AlertDialog alertDialog;
    private String position;
    Animation animateForward;
    Animation animateBackwrd;
    /**
     * Appended by the player listener: a start stamp on each READY while playing, an end stamp on
     * a pause or the end of the video.
     */
    ArrayList<Long> startTimeList;
    ArrayList<Long> endTimeList;
    /**
     * One stamp per onPause (stop) and per onResume (start); calcVideoPlayTime pairs them by
     * index, so a resume at 10000 and a pause at 130000 add 120000 ms.
     */
    ArrayList<Long> tempStopTimeArray;
    ArrayList<Long> tempStartTimeArray;
    ImageView img_back, img_forwardl;
    LinearLayout lnr_backward_skip, lnr_forward_skip;
    private Long startTime, endTime;
    private CastContext mCastContext;
    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    SharedPreferences sharedPreferences;
    private EClassApplication eClassApplication;
    private UnifiedNativeAd nativeAd;
    private RelativeLayout adContainer;
    private ImageView fullScreen;
    private OrientationEventListener mOrientationListener;
    private Thread t;
    private PlaybackState mPlaybackState;
    RelativeLayout.LayoutParams params;
    private DisplayMetrics displayMetrics;
    private int orientation;
    private Display display;
    /**
     * Becomes true once the ad has replaced the video, so later back presses take the exit branch.
     */
    private boolean check = false;

    //bufffering code...  implement this when possible
    private int initialBufferedPercentage = 0;


    private Runnable runnable;
    private Timer bufferTimer;
    private Bundle vBundle;
    float height, width;

    @BindColor(android.R.color.transparent)
    int colorTransparent;

    /**
     * Set when the native ad fails to load; onBackPressed then never swaps the video for the ad
     * container.
     */
    boolean isAdFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any lifecycle callback so onResume and onPause can append to them from
        // the first cycle.
        tempStopTimeArray = new ArrayList<>();
        tempStartTimeArray = new ArrayList<>();

        setContentView(R.layout.l_video_activity);

        // FLAG_SECURE keeps this window out of screenshots, screen recordings and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        adContainer = findViewById(R.id.ad_container);
        // The ad container stays hidden until onBackPressed reveals it in place of the video
        // frame.
        adContainer.setVisibility(View.GONE);

        sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);

        // The persisted count falls back to the current static value, then this opening adds one;
        // a stored 2 becomes 3, so the first back press in this screen can show the ad.
        Constants.BACK_PRESS_COUNTER = sharedPreferences.getInt(BACK_COUNTER, Constants.BACK_PRESS_COUNTER);

        Constants.BACK_PRESS_COUNTER = Constants.BACK_PRESS_COUNTER + 1;

        Log.e(TAG, "onCreate: is called creating activity");
        // The "position" extra is a millisecond count in string form and is required;
        // Long.parseLong(null) throws NumberFormatException.
        playBackPosition = Long.parseLong(getIntent().getStringExtra("position"));
        // With a saved position, playback is held until the user picks Resume or Start over.
        // onStart creates exoplayer before the dialog can be answered, so both buttons can use it.
        if (playBackPosition != 0) {
            playWhenReady = false;
            alertDialog = UIUtils.buildAlertDialog(this, "", getString(R.string.do_wish_to_resume),
                    getString(R.string.resume),
                    getString(R.string.start_over),
                    true,
                    new DialogButtonsListener() {
                        @Override
                        public void onNegativeButtonPress() {

                            try {
                                // Cast setup is wrapped so that any failure from CastContext is
                                // printed and the video still plays locally; the same block
                                // appears in both buttons and in the fresh-start branch.
                                setupCastListener();
                                mCastContext = CastContext.getSharedInstance(VideoActivity.this);
                                mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Start over: the stored position is reset to 0 so later
                            // onPause/onResume cycles and the statistics start from the beginning.
                            playBackPosition = 0;
                            exoplayer.seekTo(playBackPosition);
                            playWhenReady = true;
                            exoplayer.setPlayWhenReady(playWhenReady);
                        }

                        @Override
                        public void onPositiveButtonPress() {

                            try {
                                setupCastListener();
                                mCastContext = CastContext.getSharedInstance(VideoActivity.this);
                                mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Resume seeks to playBackPosition, which onPause may have updated if
                            // the activity was paused while the dialog was open.
                            playWhenReady = true;
                            exoplayer.seekTo(playBackPosition);
                            exoplayer.setPlayWhenReady(playWhenReady);
                        }
                    });

            // requestWindowFeature must come before show, since a window feature cannot be
            // requested once the dialog content exists.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.show();
        } else {
            try {
                setupCastListener();
                mCastContext = CastContext.getSharedInstance(this);
                mCastSession = mCastContext.getSessionManager().getCurrentCastSession();

            } catch (Exception e) {
                e.printStackTrace();
            }
            playWhenReady = true;
        }
        // fontName must be read and initFonts must run before findViews, because findViews
        // compares fontName with the names initFonts loads.
        fontName = getIntent().getStringExtra("fontName");
        responseList = getIntent().getParcelableArrayListExtra("responseList");
        initFonts();
        findViews();
        fullScreen = findViewById(R.id.iv_notif_icon);
        // Height and width are read once from the application display metrics and are not
        // refreshed on rotation here.
        displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        fullScreen.setVisibility(View.VISIBLE);
        fullScreen.setImageResource(R.drawable.btn_full_screen);

        vBundle = getIntent().getExtras();

        startTimeList = new ArrayList<>();
        endTimeList = new ArrayList<>();

        Log.d(TAG, "onCreate: fontName" + fontName);

        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        orientation = getResources().getConfiguration().orientation;

        // Toggles between immersive landscape and normal portrait, swapping the icon, system bars
        // and action bar together.
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG, "onClick: orient ");

                if (!isLandscape) {

                    fullScreen.setImageResource(R.drawable.common_full_open_on_phone);
                    // IMMERSIVE_STICKY with FULLSCREEN and HIDE_NAVIGATION hides both bars; a
                    // swipe shows them briefly and they hide again on their own.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }

                    // Requesting landscape locks the screen there until the button requests
                    // portrait; the orientation field is re-read afterward.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    orientation = getResources().getConfiguration().orientation;

                    isLandscape = true;

                } else {

                    fullScreen.setImageResource(R.drawable.btn_full_screen);
                    // SYSTEM_UI_FLAG_VISIBLE clears the immersive flags set above, bringing the
                    // status and navigation bars back.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().show();
                    }
                    // Returns to a fixed portrait lock rather than sensor-driven rotation.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    orientation = getResources().getConfiguration().orientation;

                    isLandscape = false;

                }
            }
        });

        // Right-hand zone: a double tap plays the forward arrow animation and skips 15 seconds
        // ahead.
        lnr_forward_skip.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(VideoActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    //                  image view forward animation............
                    animateForward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_right);
                    animateForward.setAnimationListener(VideoActivity.this);
                    img_forwardl.startAnimation(animateForward);

                    // The target is the current position plus 15000 ms, so a double tap at 60000
                    // ms seeks to 75000 ms.
                    playerControl.seekTo((int) (exoplayer.getCurrentPosition() + 15000));

                    return super.onDoubleTap(e);
                }

            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true for every event keeps the down/up sequence flowing to the
                // GestureDetector, which needs it to recognise a double tap.
                return true;
            }
        });

        // Left-hand zone: a double tap plays the backward arrow animation and skips 5 seconds
        // back.
        lnr_backward_skip.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(VideoActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    //              image view backward animation............

                    animateBackwrd = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_left);
                    animateBackwrd.setAnimationListener(VideoActivity.this);
                    img_back.startAnimation(animateBackwrd);

                    // The target is the current position minus 5000 ms, so a double tap at 20000
                    // ms seeks to 15000 ms.
                    playerControl.seekTo((int) (exoplayer.getCurrentPosition() - 5000));

                    return super.onDoubleTap(e);
                }

            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // The ad is requested once per creation; the loaded view waits in the hidden container
        // until onBackPressed shows it.
        refreshAd();

    }

    @Override
    public void onAnimationStart(Animation animation) {

        // Identity checks pick the arrow: each double tap loads a fresh Animation into
        // animateForward or animateBackwrd, so the fields hold the latest one started.
        if (animation == animateForward) {
            img_forwardl.setVisibility(View.VISIBLE);
        }

        if (animation == animateBackwrd) {
            img_back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // The arrow is shown only while its animation runs and is hidden again when it ends.
        if (animation == animateForward) {
            img_forwardl.setVisibility(View.INVISIBLE);
        }

        if (animation == animateBackwrd) {
            img_back.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Registers a one-shot listener on the Cast session's remote media client. The first status
     * update opens ExpandedControlsActivity, then the listener removes itself. It returns quietly
     * when there is no session or no client, and any exception is printed.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {

        try {


            if (mCastSession == null) {


                return;
            }

            final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();

            if (remoteMediaClient == null) {

                return;
            }

            remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
                @Override
                public void onStatusUpdated() {
                    Intent intent = new Intent(VideoActivity.this, ExpandedControlsActivity.class);
                    startActivity(intent);
                    // Removing the listener inside its own callback keeps later status updates
                    // from opening the expanded controls again.
                    remoteMediaClient.removeListener(this);

                }

                @Override
                public void onMetadataUpdated() {

                }

                @Override
                public void onQueueStatusUpdated() {

                }

                @Override
                public void onPreloadStatusUpdated() {

                }

                @Override
                public void onSendingRemoteMediaRequest() {

                }

                @Override
                public void onAdBreakStatusUpdated() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the session listener that onResume registers and onPause removes. Session start or
     * resume goes to onApplicationConnected; start failure, resume failure and end go to
     * onApplicationDisconnected, which does nothing.
     */
    private void setupCastListener() {

        try {

            mSessionManagerListener = new SessionManagerListener<CastSession>() {
                @Override
                public void onSessionStarting(CastSession castSession) {

                }

                @Override
                public void onSessionStarted(CastSession castSession, String s) {
                    onApplicationConnected(castSession);

                }

                @Override
                public void onSessionStartFailed(CastSession castSession, int i) {
                    onApplicationDisconnected();

                }

                @Override
                public void onSessionEnding(CastSession castSession) {

                }

                @Override
                public void onSessionEnded(CastSession castSession, int i) {
                    onApplicationDisconnected();
                }

                @Override
                public void onSessionResuming(CastSession castSession, String s) {

                }

                @Override
                public void onSessionResumed(CastSession castSession, boolean b) {
                    onApplicationConnected(castSession);
                }

                @Override
                public void onSessionResumeFailed(CastSession castSession, int i) {
                    onApplicationDisconnected();
                }

                @Override
                public void onSessionSuspended(CastSession castSession, int i) {

                }

                // Storing the live session lets the STATE_READY branch see a connected session;
                // loadRemoteMedia then hooks the remote client.
                private void onApplicationConnected(CastSession castSession) {
                    mCastSession = castSession;
                    loadRemoteMedia(0, true);
                }

                private void onApplicationDisconnected() {

                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the full-screen icon in step with the orientation reported by the new configuration;
     * isLandscape is not changed here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            fullScreen.setImageResource(R.drawable.common_full_open_on_phone);

            orientation = getResources().getConfiguration().orientation;

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            fullScreen.setImageResource(R.drawable.btn_full_screen);

            orientation = getResources().getConfiguration().orientation;

        }

    }

    /**
     * Loads the four font names from string resources; findViews compares them with fontName, and
     * setFont uses them to build asset file names.
     */
    private void initFonts() {
        subakFont = getString(R.string.hindi);
        urduFont = getString(R.string.urdu_font);
        krutidevFont = getString(R.string.marathi);
        englishFont = getString(R.string.english_font);
    }

    /**
     * A player is built on every start because onStop releases and nulls it; setUpPlayer must run
     * before onResume, which seeks exoplayer.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: is called starting activity");
        setUpPlayer();
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Video Playing Screen");
    }

    /**
     * The toolbar home button goes through onBackPressed, so position saving and the ad logic
     * apply to it too.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        try {
            // mCastContext stays null until Cast setup runs, at once for a fresh start or on a
            // dialog button for a resume. Any exception here is caught so playback is not
            // affected.
            mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();

        long currentTimeMillis = System.currentTimeMillis();
        // Each resume adds a start stamp that calcVideoPlayTime pairs with the stop stamp of the
        // following onPause.
        tempStartTimeArray.add(currentTimeMillis);

        Log.e(TAG, "onResume: resuming*******" + String.valueOf(playBackPosition));
        // The player built in onStart starts at 0; this seek restores the position from onPause,
        // the saved instance state or the intent extra.
        exoplayer.seekTo(playBackPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The position comes from the wrapper while the player still exists; Android calls
        // onRestoreInstanceState after onStart and before onResume, so the seek in onResume picks
        // up the restored value.
        outState.putLong("playBackPosition", playerControl.getCurrentPosition());
        Log.e(TAG, "onSaveInstanceState: saving playback position");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e(TAG, "onRestoreInstanceState: restoring the playback position");
        playBackPosition = savedInstanceState.getLong("playBackPosition");
    }

    /**
     * Besides binding views, reads contentTypeId and itemPostion, which onBackPressed uses to find
     * where to store the position; it expects fontName and the font names to be set already.
     */
    private void findViews() {
        contentType = getIntent().getStringExtra("contentTypeId");
        itemPostion = getIntent().getIntExtra("itemPostion", -1);
        root = findViewById(R.id.root_video_player);
        progressBar = findViewById(R.id.video_progressBar);
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        // A fontName matching none of the four names leaves the title with the layout's typeface;
        // matching is case-insensitive.
        if (fontName != null) {
            if (fontName.equalsIgnoreCase(subakFont)) {
                setFont(subakFont);
            }
            if (fontName.equalsIgnoreCase(urduFont)) {
                setFont(urduFont);
            }

            if (fontName.equalsIgnoreCase(krutidevFont)) {
                setFont(krutidevFont);
            }

            if (fontName.equalsIgnoreCase(englishFont)) {
                setFont(englishFont);
            }
        }
        title.setText(getIntent().getStringExtra("courseName"));

        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.btn_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // ACTION_DOWN toggles the controller and toolbar; ACTION_UP calls performClick for
        // accessibility; returning true consumes the whole gesture.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleControlVisibility();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                return true;
            }
        });
        surfaceView = findViewById(R.id.surface_view);
        aspectFrameLayout = findViewById(R.id.video_frame);

        // The controller is anchored to the root layout now, and setUpPlayer attaches its player
        // each time one is built.
        mediaController = new MediaController(this);
        mediaController.setAnchorView(root);

        lnr_backward_skip = findViewById(R.id.lnr_backward_skip);
        lnr_forward_skip = findViewById(R.id.lnr_forward_skip);
        img_back = findViewById(R.id.img_back);
        img_forwardl = findViewById(R.id.img_forward);
    }

    /**
     * The English name keeps the default typeface and size. Any other name loads
     * "fonts/<name>.TTF" from assets, so a name X loads fonts/X.TTF, and sets the title size in
     * pixels from the content_font_name dimension. Typeface.createFromAsset throws a
     * RuntimeException if the asset is absent.
     */
    private void setFont(String fontName) {
        if (fontName.equalsIgnoreCase(englishFont)) {
            title.setTypeface(Typeface.DEFAULT);
            return;
        }
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/" + fontName + ".TTF");
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.content_font_name));
        title.setTypeface(font);
    }

    /**
     * Data flows from the URL through DefaultUriDataSource into one ExtractorSampleSource, which
     * feeds both MediaCodec renderers. The player is prepared with both renderers and the video
     * renderer gets the SurfaceView's surface. EdzamPlayer bridges the player to the
     * MediaController.
     */
    private void setUpPlayer() {


        Log.e(TAG, "setUpPlayer: *******");

        userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
        uri = Uri.parse(getIntent().getStringExtra("videoUrl"));


        // The renderer count of 2 matches the video and audio renderers passed to prepare below.
        exoplayer = ExoPlayer.Factory.newInstance(2);

        // This Handler is created on the main thread, so video renderer events such as
        // onVideoSizeChanged reach this activity on the UI thread.
        Handler handler = new Handler();

        exoPlayerListener = new ExoPlayer.Listener() {


            private long currentTimeMillis;
            private SimpleDateFormat simpleDateFormat;


            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The switch and the inner checks read the player's current state, not the
                // callback parameter. As a result the spinner shows for IDLE, PREPARING and
                // BUFFERING and hides for READY and ENDED.
                switch (exoplayer.getPlaybackState()) {
                    case ExoPlayer.STATE_IDLE:

                        if (exoplayer.getPlaybackState() == (ExoPlayer.STATE_IDLE)

                                || exoplayer.getPlaybackState() == (ExoPlayer.STATE_BUFFERING)) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {

                            progressBar.setVisibility(View.GONE);
                            Log.d(TAG, "onPlayerStateChanged: not in buffer mode so hide the view here");
                        }
                        Log.d(TAG, "onPlayerStateChanged: ");
                        break;
                    case ExoPlayer.STATE_PREPARING:
                        Log.d(TAG, "onPlayerStateChanged: ");

                        if (exoplayer.getPlaybackState() == (ExoPlayer.STATE_PREPARING)

                                || exoplayer.getPlaybackState() == (ExoPlayer.STATE_BUFFERING)) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {

                            progressBar.setVisibility(View.GONE);
                            Log.d(TAG, "onPlayerStateChanged: not in buffer mode so hide the view here");
                        }
                        break;
                    case ExoPlayer.STATE_BUFFERING:
                        progressBar.setVisibility(View.GONE);


                        if (exoplayer.getPlaybackState() == ExoPlayer.STATE_BUFFERING)

                            progressBar.setVisibility(View.VISIBLE);
                        else {

                            progressBar.setVisibility(View.GONE);
                            Log.d(TAG, "onPlayerStateChanged: not in buffer mode so hide the view here");
                        }

                        Log.e(TAG, "onPlayerStateChanged: buffereing******+++++++++++++++++++!!!!");

                        break;
                    case ExoPlayer.STATE_READY:

                        // When a Cast session is connected, each READY callback calls
                        // loadRemoteMedia, which adds another one-shot remote listener.
                        try {
                            if (mCastSession != null && mCastSession.isConnected()) {
                                loadRemoteMedia(playerControl.getCurrentPosition(), true);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        if (exoplayer.getPlaybackState() == (ExoPlayer.STATE_BUFFERING)) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {

                            progressBar.setVisibility(View.GONE);
                            Log.d(TAG, "onPlayerStateChanged: not in buffer mode so hide the view here");
                        }
                        Log.e(TAG, " 8------->  * played");
                        if (progressBar != null && progressBar.isShown()) {
                            progressBar.setVisibility(View.GONE);
                        }

                        // While playing, every READY callback (for example after each rebuffer)
                        // appends a start stamp and clears isPaused. On pause, only the first
                        // READY callback appends an end stamp, guarded by isPaused.
                        if (exoplayer.getPlayWhenReady()) {
                            //the video is playing and write code to pause..

                            isPaused = false;
                            long currentTimeMillis = System.currentTimeMillis();
                            startTimeList.add(currentTimeMillis);
                            simpleDateFormat = new SimpleDateFormat("dd MMM, hh:mm:ss");
                            String currentDate = simpleDateFormat.format(new Date(currentTimeMillis));
                            Log.d("TAG", "onResume start time : " + currentDate);
                            Log.e(TAG, "onPlayerStateChanged: playing");
                        } else {
                            //the video is paused and write code to play

                            if (!isPaused) {
                                isPaused = true;
                                long currentTimeMillis = System.currentTimeMillis();
                                endTimeList.add(currentTimeMillis);
                                simpleDateFormat = new SimpleDateFormat("dd MMM, hh:mm:ss");
                                String currentDate = simpleDateFormat.format(new Date(currentTimeMillis));
                                Log.d("TAG", "onPause end time : " + currentDate);
                                Log.e(TAG, "onPlayerStateChanged: paused");
                            }
                        }

                        Log.e(TAG, "onPlayerStateChanged: ready");


                        break;
                    case ExoPlayer.STATE_ENDED:

                        if (exoplayer.getPlaybackState() == (ExoPlayer.STATE_BUFFERING)) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {

                            progressBar.setVisibility(View.GONE);
                            Log.d(TAG, "onPlayerStateChanged: not in buffer mode so hide the view here");
                        }

                        // At the end of the video the final position is kept for the statistics,
                        // and an end stamp is added unless a pause already recorded one.
                        if (!isPaused) {
                            playBackPosition = exoplayer.getCurrentPosition();
                            currentTimeMillis = System.currentTimeMillis();
                            endTimeList.add(currentTimeMillis);
                            String currentDate = new SimpleDateFormat("dd MMM, hh:mm:ss").format(new Date(currentTimeMillis));
                            Log.d("TAG", "onPause end time : " + currentDate);
                            Log.e(TAG, "onPlayerStateChanged: paused");
                        }
                        break;
                }
            }

            @Override
            public void onPlayWhenReadyCommitted() {

                Log.d(TAG, "onPlayWhenReadyCommitted: ");

            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                Log.d(TAG, "onPlayerError: ");
            }
        };

        exoplayer.addListener(exoPlayerListener);

        // Media is buffered in 64 KiB segments, and the sample source may use up to 10 MiB of
        // them.
        allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        // The final true lets redirects switch protocol, such as http to https; the transfer
        // listener passed in has empty callbacks.
        DefaultUriDataSource dataSource = new DefaultUriDataSource(this, getTransferListener(), userAgent, true);
        sampleSource = new ExtractorSampleSource(uri, dataSource, allocator, BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT);
        // The video renderer scales video to fit the surface. It allows 5000 ms of joining time,
        // reports events to this activity through the main-thread handler, and calls
        // onDroppedFrames after 50 dropped frames.
        videoRenderer = new MediaCodecVideoTrackRenderer(this, sampleSource, MediaCodecSelector.DEFAULT,
                MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, handler, this, 50);


        // Both renderers read from the same ExtractorSampleSource, which splits the container into
        // its audio and video tracks.
        audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.getSurfaceFrame().set(0, 0, 0, 0);
        surface = surfaceHolder.getSurface();
        // surfaceCreated sends the current surface to the renderer without blocking.
        // surfaceDestroyed clears the field and sends it with a blocking call, so the renderer has
        // stopped using the old surface before the callback returns.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.e(TAG, "surfaceCreated: *****");
                pushSurface(false);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.e(TAG, "surfaceDestroyed: ");
                if (exoplayer != null) {
                    surface = null;
                    pushSurface(true);
                }
            }
        });
        // The wrapper is rebuilt for each new player and handed to the controller, which is then
        // enabled.
        playerControl = new EdzamPlayer(exoplayer);
        mediaController.setMediaPlayer(playerControl);
        mediaController.setEnabled(true);

        playerControl.pause();
        // Order: prepare with both renderers, give the video renderer its surface, then apply
        // playWhenReady, which is false while the resume dialog waits and after onStop.
        exoplayer.prepare(videoRenderer, audioRenderer);
        exoplayer.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        exoplayer.setPlayWhenReady(playWhenReady);

        // The raw "position" extra is kept as a string; parsing happened in onCreate.
        position = getIntent().getStringExtra("position");
    }

    private TransferListener getTransferListener() {
        return new TransferListener() {
            @Override
            public void onTransferStart() {

            }

            @Override
            public void onBytesTransferred(int bytesTransferred) {

            }

            @Override
            public void onTransferEnd() {

            }
        };
    }


    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The aspect ratio is width times pixel aspect ratio over height; 1280x720 with square
        // pixels gives 1.777, and a zero height falls back to 1 instead of dividing by zero.
        aspectFrameLayout.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
        Log.e(TAG, "onVideoSizeChanged: 0000");
    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {

    }

    /**
     * Hides the controller and toolbar together when the controller is showing, otherwise shows
     * both.
     */
    private void toggleControlVisibility() {
        if (mediaController.isShowing()) {
            mediaController.hide();
            toolbar.setVisibility(View.GONE);
        } else {
            showControls();
        }
    }

    private void showControls() {
        // A timeout of 0 keeps the controller on screen until hide() is called.
        mediaController.show(0);
        toolbar.setVisibility(View.VISIBLE);
    }

    private void pushSurface(boolean blockForSurfacePush) {
        // The renderer is null after onStop, so a surface callback arriving then sends nothing.
        if (videoRenderer == null) {
            return;
        }

        // Blocking waits until the player thread has handled the message; the non-blocking path
        // only queues it.
        if (blockForSurfacePush) {
            exoplayer.blockingSendMessage(
                    videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        } else {
            exoplayer.sendMessage(
                    videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        }
    }

    @Override
    public void onDrawnToSurface(Surface surface) {
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
    }

    @Override
    public void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    @Override
    protected void onPause() {
        // Adds the stop stamp paired with the latest onResume, saves the position for the next
        // onResume, stops playback and removes the Cast session listener.
        super.onPause();

        long currentTimeMillis = System.currentTimeMillis();
        tempStopTimeArray.add(currentTimeMillis);
        Log.e(TAG, "onPause: activity paused");
        // The position is read before onStop releases the player; the next onResume seeks the
        // newly built player to it.
        playBackPosition = (playerControl.getCurrentPosition());
        exoplayer.setPlayWhenReady(false);
        try {
            mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // After release the player, the renderer and playWhenReady are reset. A return to this
        // screen builds a paused player that waits for the user to press play.
        mediaController.hide();
        exoplayer.release();
        playWhenReady = false;
        exoplayer = null;
        videoRenderer = null;
        Log.e(TAG, "onStop: player released" + String.valueOf(playBackPosition));
    }

    /**
     * Pairs tempStartTimeArray[i] with tempStopTimeArray[i] and sums the gaps in milliseconds. The
     * stop list must be at least as long as the start list, or get(i) throws. The sum is kept in
     * minutes with two decimals: 185000 ms gives "3.08".
     */
    private void calcVideoPlayTime() {
        // Boxed Long arithmetic; an empty start list leaves the sum at 0.
        Long sum = 0L;
        Long difference;

        for (int i = 0; i < tempStartTimeArray.size(); i++) {

            Long sT = tempStartTimeArray.get(i);
            Long eT = tempStopTimeArray.get(i);

            difference = eT - sT;
            sum = sum + difference;
            System.out.println(sum);
        }
        Log.d("GettingInfo", "calcVideoPlayTime: total time" + sum);
        // With the pattern "#.00" a sum under one minute has no leading zero: 30000 ms formats as
        // ".50".
        DecimalFormat f = new DecimalFormat("#.00");
        //Returns a minute value
        final long minutes = sum / 1000 / 60;
        //Returns a sec value
        final long seconds = sum / 1000 % 60;


        //returns time like 3.45
        this.minutes = f.format(sum / 60000.0);


        // The log joins the decimal minutes with the leftover seconds, so 185000 ms logs "3.08.5".
        Log.d("GettingInfo_calcVideo", "minutes" + String.valueOf(this.minutes + "." + seconds));


        Log.d("GettingInfo_calcVideo", "minutes11:: " + CipherUtils.digitalClockTime((int) playBackPosition));


        // Logs whole minutes and leftover seconds; 185000 ms gives "03 min, 05 sec".
        Log.d("GettingInfo_calcVideo", "onStop total Video time : " +

                String.format("%02d min, %02d sec",
                        TimeUnit.MILLISECONDS.toMinutes(sum),
                        TimeUnit.MILLISECONDS.toSeconds(sum) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sum))
                )
        );


    }


    @Override
    protected void onDestroy() {

        // Statistics are sent only when at least one resume and one pause were stamped, so minutes
        // has been computed before updateStatistics reads it.
        if (isVideoPlayTimeRecorded()) {
            calcVideoPlayTime();
            updateStatistics();
        }
        if (nativeAd != null) {
            // Destroying the native ad releases the one ad this activity still holds.
            nativeAd.destroy();
        }

        super.onDestroy();
        Log.e(TAG, "onDestroy: activity is destroyed");
    }

    /**
     * True only when both stamp lists exist and each has at least one entry.
     */
    private boolean isVideoPlayTimeRecorded() {

        Boolean isStartTimeList = tempStartTimeArray != null;
        Boolean isStartTimeSize = tempStartTimeArray.size() > 0;
        Boolean isStopTimeList = tempStopTimeArray != null;
        Boolean isStopTimeSize = tempStopTimeArray.size() > 0;

        Log.d("GettingInfo_isTimeR", "isVideoPlayTimeRecorded: " + isStartTimeList + isStartTimeSize + isStopTimeList + isStopTimeSize);

        return tempStartTimeArray != null && tempStartTimeArray.size() > 0
                && tempStopTimeArray != null && tempStopTimeArray.size() > 0;
    }


    /**
     * The int extra "contentType" is separate from the String "contentTypeId" read in findViews,
     * and it defaults to 0. The watched minutes go with the position in milliseconds. A failed
     * request is ignored.
     */
    private void updateStatistics() {
        // All identifiers for the statistics request come from the launching intent; a missing
        // string extra is null.
        String userId = getIntent().getStringExtra("userId");
        String token = getIntent().getStringExtra("token");
        String subjectId = getIntent().getStringExtra("subjectId");
        String courseId = getIntent().getStringExtra("courseId");
        String chapterId = getIntent().getStringExtra("chapterId");
        String contentId = getIntent().getStringExtra("contentId");
        int contentTypeCode = getIntent().getIntExtra("contentType", 0);


        Log.d("GettingInfo", "updateStatistics: minutessssssss " + minutes);
        Log.d("GettingInfo", "InUS_PlayBackPos" + String.valueOf(playBackPosition));
        // Runs from onDestroy, so the enqueued call can finish after the activity is already
        // destroyed; onResponse then calls finish on it.
        getWebService().updateStatistics(userId, token,
                contentId, minutes,
                subjectId, courseId, chapterId, String.valueOf(contentTypeCode),
                String.valueOf(playBackPosition)).enqueue(new Callback<UpdateStatisticsModel>() {
            @Override
            public void onResponse(Call<UpdateStatisticsModel> call, Response<UpdateStatisticsModel> response) {
                finish();
            }


            @Override
            public void onFailure(Call<UpdateStatisticsModel> call, Throwable t) {

            }
        });
    }


    /**
     * Builds the Retrofit service once, with the logging interceptor and Gson conversion, and
     * reuses it for later calls.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

    /**
     * Requests one native ad whose video starts with sound. On load, the view is filled and placed
     * in the ad container, and its close button ends the activity. On failure, isAdFailed stops
     * onBackPressed from showing the container.
     */
    private void refreshAd() {
        VideoOptions vo = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(vo)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(this, this.
                getString(R.string.native_advance_video_ad_unit_id));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Any earlier ad is destroyed before the new one is stored, so the activity holds
                // one ad at a time.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ad_container);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_layout, null);

                populateNativeAd(unifiedNativeAd, adView);

                adView.findViewById(R.id.btn_ad_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                // Clearing the container first leaves only the newest ad view in it.
                relativeLayout.removeAllViews();
                relativeLayout.addView(adView);
            }
        });

        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "onAdFailedToLoad: AD FAILED TO LOAD");
                super.onAdFailedToLoad(loadAdError);
                isAdFailed = true;
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd((new AdRequest.Builder().build()));
        // This runs right after loadAd returns, before the load has succeeded or failed.
        Log.d(TAG, "refreshAd: AD DID NOT BUILD");

    }

    /**
     * Registers each asset view with the ad view, then fills each optional asset or hides it.
     * INVISIBLE keeps its layout space. A present call-to-action keeps the visibility it was
     * inflated with. setNativeAd comes last, after every asset view is registered.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setBodyView(adView.findViewById(R.id.ad_body_text));
        adView.setStarRatingView(adView.findViewById(R.id.star_rating));
        adView.setMediaView((MediaView) adView.findViewById(R.id.media_view));
        adView.setCallToActionView(adView.findViewById(R.id.add_call_to_action));
        adView.setIconView(adView.findViewById(R.id.advertise_icon));

        // The headline is set without a null check, unlike the optional assets below.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            adView.getBodyView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        adView.setNativeAd(nativeAd);
    }


    @Override
    public void onBackPressed() {

        try {
            new Handler().removeCallbacks(runnable);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (toolbar.isShown()) {
            toolbar.setVisibility(View.GONE);
        }

        // The ad branch runs when the count is exactly 3, the ad has not failed and it was not
        // shown yet. It pauses, swaps the video frame for the ad container, resets the count to 0
        // and keeps the activity open, so the next press takes the exit branch.
        if (!check && Constants.BACK_PRESS_COUNTER == 3 && !isAdFailed) {
            playerControl.pause();
            aspectFrameLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            check = true;
            Constants.BACK_PRESS_COUNTER = 0;
        } else {
            if (responseList != null) {
                // Content type codes select the list entry: "1" chapters at index 0, "7" videos at
                // 5, "4" mindmap at 3, "5" qanda at 4. Any other code returns the list unchanged.
                switch (contentType) {
                    case "1":
                        responseList.get(0).chapters.get(itemPostion).position = String.valueOf(exoplayer.getCurrentPosition());
                        break;
                    case "7":
                        responseList.get(5).videos.get(itemPostion).position = String.valueOf(exoplayer.getCurrentPosition());
                        break;
                    case "4":
                        responseList.get(3).mindmap.get(itemPostion).position = String.valueOf(exoplayer.getCurrentPosition());
                        break;
                    case "5":
                        responseList.get(4).qanda.get(itemPostion).position = String.valueOf(exoplayer.getCurrentPosition());
                        break;
                }
                // The updated list goes back to the caller as the result, so it can resume this
                // item from the stored position.
                Intent intent = new Intent(this, ContentActivity.class);
                intent.putParcelableArrayListExtra("responseList", responseList);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Without a list, only the current position is returned, as a millisecond string
                // under "position".
                Intent intent = new Intent();
                intent.putExtra("position", String.valueOf(exoplayer.getCurrentPosition()));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        // The counter is saved on every back press, including the 0 written by the ad branch, so
        // the next opening counts from there.
        sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(BACK_COUNTER, Constants.BACK_PRESS_COUNTER);
        editor.apply();
    }
}
