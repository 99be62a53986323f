/*
 * Plays the entries of the shared Constants.lst_PlayAll list one after another in a secured
 * window, using an ExoPlayer with one video and one audio renderer that draws onto a SurfaceView,
 * plus double-tap seeking, a system MediaController and an orientation toggle. onStart builds the
 * player for the entry at videoCounter and asks whether to resume when that entry carries a saved
 * position. When an entry ends, a three-second countdown calls playNextContent, which reports the
 * finished entry to the server and prepares the next entry on the same player. onResume and
 * onPause append wall-clock stamps to paired lists that onDestroy sums into a minutes string. Back
 * navigation hands the current position to the caller, inside the parcelled response list or as a
 * plain extra.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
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

/**
 * Activity for playing a Video content
 */
public class VideoActivityPlayAll extends BaseActivity implements MediaCodecVideoTrackRenderer.EventListener, Animation.AnimationListener {

    /**
     * Each allocator segment is 64 * 1024 = 65,536 bytes; multiplied by BUFFER_SEGMENT_COUNT it
     * gives the buffer size requested from the sample source.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * With 160 segments the requested buffer is 160 * 65,536 = 10,485,760 bytes, that is 10 MiB,
     * passed to both ExtractorSampleSource constructions.
     */
    private static final int BUFFER_SEGMENT_COUNT = 160;
    private static final String TAG = "VideoActivityPlayAll";
    private Surface surface;
    private SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;
    /**
     * Created in setUpPlayer and reused for every later entry by setUpPlayer_next. It is released
     * and set to null in onStop, so code that runs after onStop and before the next onStart sees
     * null here.
     */
    private ExoPlayer exoplayer;
    private Uri uri;
    private Runnable runnable;
    private Toolbar toolbar;
    private RelativeLayout root;
    private MediaController mediaController;
    private TextView title;
    private AspectRatioFrameLayout aspectFrameLayout;
    private ProgressBar progressBar;
    private Thread t;
    private Display display;
    private ImageView fullScreen;
    private DisplayMetrics displayMetrics;

    /**
     * Wall-clock millisecond stamps taken in the READY state: startTimeList gets one when playback
     * runs, endTimeList one when it pauses or the entry ends. Both are replaced with empty lists
     * in onStart and in playNextContent.
     */
    private Long startTime;
    ArrayList<Long> startTimeList;
    ArrayList<Long> endTimeList;
    /**
     * Lifecycle stamps: tempStartTimeArray gains one in every onResume and tempStopTimeArray one
     * in every onPause. In the normal resume-then-pause order, entry i of each list belongs to the
     * same foreground span, which is the pairing calcVideoPlayTime relies on.
     */
    ArrayList<Long> tempStopTimeArray;
    ArrayList<Long> tempStartTimeArray;
    private Long endTime;

    ImageView img_back , img_forwardl;
    LinearLayout lnr_next, lnr_backward_skip;
    LinearLayout lnr_forward_skip;
    private TextView txt_timer;

    private EClassApplication eClassApplication;
    // player and related objects;
    private EdzamPlayer playerControl;
    /**
     * Second wrapper around the same ExoPlayer, built by setUpPlayer_next for each following entry
     * and handed to the MediaController. The double-tap seeks, onSaveInstanceState and onPause
     * keep going through playerControl, which wraps that same player instance.
     */
    private EdzamPlayer playerControl1;
    private String userAgent;
    private Allocator allocator;
    private ExtractorSampleSource sampleSource;
    private ExoPlayer.Listener exoPlayerListener;
    /**
     * Position in milliseconds. It is parsed from the entry's position string, saved in onPause,
     * restored from saved state, captured at STATE_ENDED and then sent by updateStatistics and
     * returned by onBackPressed.
     */
    private long playBackPosition;
    /**
     * Applied with setPlayWhenReady when the player is prepared: false while a resume dialog waits
     * for an answer, true once playback may start.
     */
    private boolean playWhenReady;
    private AlertDialog alertDialog;
    private WebService webService;
    private OrientationEventListener mOrientationListener;
    private boolean isHomePressed = false;
    /**
     * Guards the pause and end bookkeeping in the player listener. It is set true the first time a
     * pause or end is recorded and cleared when READY is reached with playback running, so
     * repeated paused-READY or ENDED callbacks do not record twice.
     */
    Boolean isPaused = false;
    private MediaCodecVideoTrackRenderer videoRenderer;
    private MediaCodecAudioTrackRenderer audioRenderer;
    private CastContext mCastContext;
    private CastSession mCastSession;
    private int orientation;
    private String position;
    float height, width;
    /**
     * Filled by calcVideoPlayTime as whole minutes, a dot and the leftover seconds, for example
     * "1.30" for 90 seconds.
     */
    private String minutes = "";
    private int initialBufferedPercentage = 0;
    /**
     * Index into Constants.lst_PlayAll of the entry now playing; it starts at 0 and only
     * playNextContent advances it.
     */
    int videoCounter = 0;
    /**
     * Copied from videoCounter in findViews; onBackPressed uses it to pick which item in
     * responseList receives the current position.
     */
    private int itemPostion;
    /**
     * Read from the launching intent. When present, onBackPressed writes the position into it and
     * returns it; otherwise only a "position" string extra is returned.
     */
    private ArrayList<AllContentModel.Response> responseList;
    private String contentType;
    /**
     * Tracks the orientation last requested by the full-screen button, not the device's actual
     * orientation; each press of the button flips it.
     */
    public boolean isLandscape = false;
    private Timer bufferTimer;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    RelativeLayout.LayoutParams params;

    private String subakFont;
    private String fontName;
    private String urduFont;
    private String krutidevFont;
    private String englishFont;
    /**
     * Seconds shown by the next-video countdown. Each tick decrements it, and it is reset to 3
     * when the countdown finishes so the next countdown starts from 3 again.
     */
    int time = 3;
    private CountDownTimer nextTimer;
    /**
     * Set when the user taps the countdown text or the list runs out; the countdown's onFinish
     * checks it and does not start another entry while it is true.
     */
    boolean isStopPlayall = false;
    Animation animateForward, animateBackwrd;
    private Bundle vBundle;

    @BindColor(android.R.color.transparent)
    int colorTransparent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stamp lists are created before anything else so that onResume and onPause always
        // have lists to append to.
        tempStopTimeArray = new ArrayList();
        tempStartTimeArray = new ArrayList<Long>();
        setContentView(R.layout.activity_video_play_all);
        // FLAG_SECURE makes the system treat the window as secure, blocking screenshots and
        // keeping its content off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Log.e(TAG, "onCreate: is called creating activity");
        // initFonts must run before findViews, which compares the entry's font name against the
        // font strings loaded here; the other way round, no comparison could match and the title
        // would keep its default typeface.
        initFonts();
        findViews();
        fullScreen = findViewById(R.id.iv_notif_icon);
        displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        fullScreen.setVisibility(View.VISIBLE);
        fullScreen.setImageResource(R.drawable.btn_full_screen);
        vBundle = getIntent().getExtras();
        startTimeList = new ArrayList<>();
        endTimeList = new ArrayList<>();

        Log.d(TAG, "onCreate: fontName" + fontName);
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        orientation = this.getResources().getConfiguration().orientation;
        // Each press alternates between a requested landscape and a requested portrait orientation
        // and swaps the button icon; onConfigurationChanged sets the icon again once the
        // configuration has actually changed.
        fullScreen.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              Log.e(TAG, "onClick: orient ");
                                              if (!isLandscape) {
                                                  fullScreen.setImageResource(R.drawable.common_full_open_on_phone);
                                                  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                                  orientation = getResources().getConfiguration().orientation;
                                                  isLandscape = true;
                                              } else {
                                                  fullScreen.setImageResource(R.drawable.btn_full_screen);
                                                  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                  orientation = getResources().getConfiguration().orientation;
                                                  isLandscape = false;
                                              }
                                          }
                                      }
        );
        // Tapping the countdown text stops the play-all sequence: isStopPlayall keeps a pending
        // countdown from starting the next entry, and onBackPressed then cancels the timer and
        // leaves the screen.
        txt_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = false;
                isStopPlayall = true;
                VideoActivityPlayAll.this.onBackPressed();
            }
        });

        // The GestureDetector lives inside the listener so it receives every event on this strip.
        // onTouch returns true to consume them all, because a detector that misses the DOWN events
        // cannot recognise a double tap.
        lnr_forward_skip.setOnTouchListener(new View.OnTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(VideoActivityPlayAll.this, new GestureDetector.SimpleOnGestureListener() {
                public boolean onDoubleTap(MotionEvent e) {
                    // The animation is reloaded on every double tap and stored in the field, so
                    // onAnimationStart and onAnimationEnd compare against this newest instance.
                    animateForward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_right);
                    animateForward.setAnimationListener(VideoActivityPlayAll.this);
                    img_forwardl.startAnimation(animateForward);
                    // Seeks 15,000 ms ahead of the current position, e.g. from 40,000 to 55,000.
                    // The sum is cast to int because the wrapper's seekTo takes an int.
                    playerControl.seekTo((int) (exoplayer.getCurrentPosition() + 15000));
                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }

        });
        lnr_backward_skip.setOnTouchListener(new View.OnTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(VideoActivityPlayAll.this, new GestureDetector.SimpleOnGestureListener() {
                public boolean onDoubleTap(MotionEvent e) {
                    animateBackwrd = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_left);
                    animateBackwrd.setAnimationListener(VideoActivityPlayAll.this);
                    img_back.startAnimation(animateBackwrd);
                    // The left strip seeks 5,000 ms back, e.g. from 40,000 to 35,000, a smaller
                    // step than the 15,000 ms forward seek.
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
    }

    @Override
    protected void onStart() {
        // onStart also runs after onStop has released the player, so the whole player is rebuilt
        // here every time the activity becomes visible again.
        super.onStart();
        Log.e("VimeoPlayAll1: ", "videoCounter: " + videoCounter);
        // The entry's saved position string is parsed as milliseconds; zero means playback starts
        // from the beginning without asking.
        playBackPosition = Long.parseLong(Constants.lst_PlayAll.get(videoCounter).position);
        if (playBackPosition != 0) {
            // exoplayer will be started after recieving a response from user
            playWhenReady = false;
            // The buttons can only be pressed after onStart has returned, and by then setUpPlayer
            // below has created exoplayer, so both handlers can seek and start it. Both handlers
            // also set up the Cast listener and session, which the no-resume branch does straight
            // away.
            alertDialog = UIUtils.buildAlertDialog(this,"", getString(R.string.do_wish_to_resume), getString(R.string.resume), getString(R.string.start_over), true, new DialogButtonsListener() {
                @Override
                public void onNegativeButtonPress() {
                    try {
                        setupCastListener();
                        mCastContext = CastContext.getSharedInstance(VideoActivityPlayAll.this);
                        mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // start over from the beginning
                    playBackPosition = 0;
                    exoplayer.seekTo(playBackPosition);
                    playWhenReady = true;
                    exoplayer.setPlayWhenReady(playWhenReady);
                }

                @Override
                public void onPositiveButtonPress() {
                    try {
                        setupCastListener();
                        mCastContext = CastContext.getSharedInstance(VideoActivityPlayAll.this);
                        mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // resume video setting playWhenReady to true and to saved position
                    playWhenReady = true;
                    exoplayer.seekTo(playBackPosition);
                    exoplayer.setPlayWhenReady(playWhenReady);
                }
            });
            // FEATURE_NO_TITLE is requested before show(), since a window feature has to be
            // requested before the dialog's content is created.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.show();
        } else {
            // Any exception from the Cast setup is logged and leaves the Cast fields as they were,
            // so playback goes on locally.
            try {
                setupCastListener();
                mCastContext = CastContext.getSharedInstance(VideoActivityPlayAll.this);
                mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
            playWhenReady = true;
        }
        fontName = Constants.lst_PlayAll.get(videoCounter).contentFontName;

        // Re-read from the launching intent on every start; onBackPressed uses its presence to
        // choose what to return.
        responseList = getIntent().getParcelableArrayListExtra("responseList");
        displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        fullScreen.setVisibility(View.VISIBLE);
        startTimeList = new ArrayList<>();
        endTimeList = new ArrayList<>();

        Log.d(TAG, "onStart: fontName" + fontName);
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        orientation = this.getResources().getConfiguration().orientation;
        // Builds a fresh player for the entry at videoCounter using the playWhenReady value
        // decided above.
        setUpPlayer();
        eClassApplication = (EClassApplication) getApplication();
        eClassApplication.trackScreen("Video Playing Screen");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Animations are matched by identity against the most recently loaded instance. The start
        // shows the matching arrow and the end hides it again.
        if (animation == animateForward) {
            img_forwardl.setVisibility(View.VISIBLE);
        }
        if (animation == animateBackwrd) {
            img_back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == animateForward) {
            img_forwardl.setVisibility(View.GONE);
        }
        if (animation == animateBackwrd) {
            img_back.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Attaches a one-shot listener to the session's remote client: the first status update opens
     * ExpandedControlsActivity, and the listener then removes itself. Nothing is attached when
     * there is no session or the session has no remote client.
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
                    Intent intent = new Intent(VideoActivityPlayAll.this, ExpandedControlsActivity.class);
                    startActivity(intent);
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the session listener only once; later calls return early because the field is already
     * set, so repeated calls from the dialog handlers and from playNextContent create no
     * duplicates. Registration happens in onResume and is undone in onPause.
     */
    private void setupCastListener() {
        if (mSessionManagerListener != null) {
            return;
        }
        try {
            mSessionManagerListener = new SessionManagerListener<CastSession>() {

                @Override
                public void onSessionEnded(CastSession session, int error) {
                    onApplicationDisconnected();
                }

                @Override
                public void onSessionResumed(CastSession session, boolean wasSuspended) {
                    onApplicationConnected(session);
                }

                @Override
                public void onSessionResumeFailed(CastSession session, int error) {
                    onApplicationDisconnected();
                }

                @Override
                public void onSessionStarted(CastSession session, String sessionId) {
                    onApplicationConnected(session);
                }

                @Override
                public void onSessionStartFailed(CastSession session, int error) {
                    onApplicationDisconnected();
                }

                @Override
                public void onSessionStarting(CastSession session) {
                }

                @Override
                public void onSessionEnding(CastSession session) {
                }

                @Override
                public void onSessionResuming(CastSession session, String sessionId) {
                }

                @Override
                public void onSessionSuspended(CastSession session, int reason) {
                }

                // A started or resumed session becomes mCastSession and triggers loadRemoteMedia,
                // which waits for the next remote status update before opening the expanded
                // controls.
                private void onApplicationConnected(CastSession castSession) {
                    mCastSession = castSession;
                    loadRemoteMedia(0, true);
                }


                private void onApplicationDisconnected() {
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait change the icon and the cached orientation; any other value
        // leaves both unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen.setImageResource(R.drawable.common_full_open_on_phone);
            orientation = getResources().getConfiguration().orientation;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen.setImageResource(R.drawable.btn_full_screen);
            orientation = getResources().getConfiguration().orientation;
        }
    }

    /**
     * Each entry's font name is compared with these four strings, ignoring case, in findViews; the
     * non-English ones also name the asset files that setFont loads.
     */
    private void initFonts() {
        subakFont = getString(R.string.hindi);
        urduFont = getString(R.string.urdu_font);
        krutidevFont = getString(R.string.marathi);
        englishFont = getString(R.string.english_font);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's home button goes through onBackPressed, so the position is handed back
            // exactly as with the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        try {
            // Registers the listener built by setupCastListener. While a resume dialog is still
            // open on the first pass, mCastContext has not been assigned yet, and the resulting
            // exception is caught and logged.
            mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        // Paired with the stamp onPause adds; together they measure how long the activity stayed
        // in the foreground.
        long startTimeValue = System.currentTimeMillis(); // in milliseconds
        tempStartTimeArray.add(startTimeValue);
        Log.e(TAG, "onResume: resuming*******" + String.valueOf(playBackPosition));
        // Seeks to playBackPosition, which onRestoreInstanceState may have replaced after onStart,
        // since Android calls onRestoreInstanceState between onStart and onResume.
        exoplayer.seekTo(playBackPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the wrapper's current position under "playBackPosition"; onRestoreInstanceState
        // reads the same key back after the activity is recreated.
        savedInstanceState.putLong("playBackPosition", playerControl.getCurrentPosition());
        Log.e(TAG, "onSaveInstanceState: saving playback position");
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e(TAG, "onRestoreInstanceState: restoring the playback position");
        playBackPosition = savedInstanceState.getLong("playBackPosition");
    }

    /**
     * Refreshes the views, title and font for the entry at videoCounter. playNextContent calls it
     * again for every new entry, so each call looks the views up again, creates a new
     * MediaController and sets a new root touch listener. If the list lookup throws, finish() is
     * requested but the method still goes on to bind the views.
     */
    private void findViews() {
        try {
            contentType = Constants.lst_PlayAll.get(videoCounter).contentTypeId;
            itemPostion = videoCounter;
            fontName = Constants.lst_PlayAll.get(videoCounter).contentFontName;
        } catch (Exception e) {
            finish();
        }
        root = findViewById(R.id.root_video_player);
        progressBar = findViewById(R.id.video_progressBar);
        fullScreen = findViewById(R.id.iv_notif_icon);
        fullScreen.setImageResource(R.drawable.btn_full_screen);
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);

        txt_timer = findViewById(R.id.txt_timer);

        // The title typeface changes only when the font name equals one of the four known names,
        // ignoring case; an unknown or null name leaves the title as it is.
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

        // The title text and the toolbar back arrow are set only from the second entry onward,
        // when videoCounter is above 0.
        if (videoCounter > 0) {
            try {
                String titleText = Constants.lst_PlayAll.get(videoCounter).contentName;
                // Names of 18 or more characters are cut to 18 and get "..." appended: a
                // 25-character name shows its first 18 characters plus "...", and an 18-character
                // name also gains the dots.
                if (titleText.length() >= 18) {
                    titleText = titleText.substring(0, 18);
                    title.setText(titleText + "...");
                } else {
                    title.setText(titleText);
                }
                if (toolbar != null) {
                    toolbar.setNavigationIcon(R.drawable.btn_back);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On the player area a DOWN event toggles the controls and toolbar, and an UP event is
        // reported as a click for accessibility; returning true consumes the whole gesture.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    toggleControlVisibility();
                else if (event.getAction() == MotionEvent.ACTION_UP) v.performClick();
                return true;
            }
        });
        surfaceView = findViewById(R.id.surface_view);
        aspectFrameLayout = findViewById(R.id.video_frame);
        // The new controller is anchored to the root layout; setUpPlayer or setUpPlayer_next later
        // attaches a player wrapper to it.
        mediaController = new MediaController(this);
        mediaController.setAnchorView(root);


        lnr_backward_skip = findViewById(R.id.lnr_backward_skip);
        lnr_forward_skip = findViewById(R.id.lnr_forward_skip);
        lnr_next = findViewById(R.id.lnr_next);
        img_back = findViewById(R.id.img_back);
        img_forwardl = findViewById(R.id.img_forward);

    }

    /**
     * English keeps the system default typeface at the current size. Any other name loads
     * "fonts/<name>.TTF" from assets, so a name "abc" loads "fonts/abc.TTF", and the title size is
     * set in pixels from the content_font_name dimension.
     */
    private void setFont(String font) {
        Typeface tf = null;
        if (font.equalsIgnoreCase(englishFont)) {
            title.setTypeface(Typeface.DEFAULT);
        } else {
            tf = Typeface.createFromAsset(getAssets(), "fonts/" + font + ".TTF");
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.content_font_name));
            title.setTypeface(tf);
        }
    }

    /**
     * Builds the whole playback chain for the entry at videoCounter: a data source for its URL, an
     * extractor sample source with a 10 MiB buffer, video and audio renderers sharing that source,
     * and the surface callbacks. It has to run before the dialog buttons, onResume or the
     * double-tap seeks touch exoplayer.
     */
    private void setUpPlayer() {
        Log.e("VimeoPlayAll1: ", "setUpPlayer(): videoCounter: " + videoCounter);
        Log.e(TAG, "setUpPlayer: *******");
        userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
        uri = Uri.parse(Constants.lst_PlayAll.get(videoCounter).contentUrl);
        // 2 is the renderer count: the video and audio renderers passed to prepare.
        exoplayer = ExoPlayer.Factory.newInstance(2);
        Handler mainHandler = new Handler();
        exoPlayerListener = new ExoPlayer.Listener() {
            private long currentTimeMillis;
            private SimpleDateFormat simpleDateFormat;

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The switch reads getPlaybackState() from the player rather than the callback
                // argument. In effect IDLE, PREPARING and BUFFERING show the spinner, while READY
                // and ENDED hide it.
                switch (exoplayer.getPlaybackState()) {
                    case ExoPlayer.STATE_IDLE:
                        if (exoplayer.getPlaybackState() == ExoPlayer.STATE_IDLE || exoplayer.getPlaybackState() == ExoPlayer.STATE_BUFFERING) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Log.d(TAG, "onPlayerStateChanged: not in buffer mode so hide the view here");
                        }
                        Log.d(TAG, "onPlayerStateChanged: ");
                        break;
                    case ExoPlayer.STATE_PREPARING:
                        Log.d(TAG, "onPlayerStateChanged: ");
                        if (exoplayer.getPlaybackState() == ExoPlayer.STATE_PREPARING || exoplayer.getPlaybackState() == ExoPlayer.STATE_BUFFERING) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Log.d(TAG, "onPlayerStateChanged: not in buffer mode so hide the view here");
                        }
                        break;
                    case ExoPlayer.STATE_BUFFERING:
                        progressBar.setVisibility(View.GONE);
                        if (exoplayer.getPlaybackState() == ExoPlayer.STATE_BUFFERING) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Log.d(TAG, "onPlayerStateChanged: not in buffer mode so hide the view here");
                        }
                        Log.e(TAG, "onPlayerStateChanged: buffereing******+++++++++++++++++++!!!!");
                        break;
                    case ExoPlayer.STATE_READY:
                        //buffering completed
                        try {
                            // Whenever READY is reached with a connected Cast session,
                            // loadRemoteMedia adds another one-shot remote listener.
                            if (mCastSession != null && mCastSession.isConnected()) {
                                loadRemoteMedia(playerControl.getCurrentPosition(), true);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (exoplayer.getPlaybackState() == ExoPlayer.STATE_BUFFERING) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Log.d(TAG, "onPlayerStateChanged: not in buffer mode so hide the view here");
                        }
                        Log.e(TAG, " 8------->  * played");
                        if (progressBar != null && progressBar.isShown()) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // READY is reported both when playback runs and when it is paused, and
                        // getPlayWhenReady tells the two apart. A running player records a start
                        // stamp and clears isPaused; a paused one records one end stamp, and the
                        // isPaused guard keeps repeated paused callbacks from adding more.
                        if (exoplayer.getPlayWhenReady()) {
                            isPaused = false;
                            // time when player is resumed
                            startTime = System.currentTimeMillis(); // in milliseconds
                            startTimeList.add(startTime);
                            simpleDateFormat = new SimpleDateFormat("dd MMM, hh:mm:ss");
                            Log.d("TAG", "onResume start time : " + simpleDateFormat.format(new Date(startTime)));
                            Log.e(TAG, "onPlayerStateChanged: playing");
                        } else if (!isPaused) {
                            isPaused = true;
                            endTime = System.currentTimeMillis(); // in milliseconds
                            endTimeList.add(endTime);
                            simpleDateFormat = new SimpleDateFormat("dd MMM, hh:mm:ss");
                            Log.d("TAG", "onPause end time : " + simpleDateFormat.format(new Date(endTime)));
                            Log.e(TAG, "onPlayerStateChanged: paused");


                        }
                        Log.e(TAG, "onPlayerStateChanged: ready");
                        break;
                    case ExoPlayer.STATE_ENDED:

                        if (exoplayer.getPlaybackState() == ExoPlayer.STATE_BUFFERING) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Log.d(TAG, "onPlayerStateChanged: not in buffer mode so hide the view here");
                        }
                        // The isPaused guard makes the end-of-entry handling run once per entry
                        // even if ENDED is reported again. The final position is kept in
                        // playBackPosition so that updateStatistics can report it for this entry
                        // after videoCounter has moved on.
                        if (!isPaused) {
                            isPaused = true;
                            playBackPosition = exoplayer.getCurrentPosition();
                            currentTimeMillis = System.currentTimeMillis(); // in milliseconds
                            endTimeList.add(currentTimeMillis);
                            simpleDateFormat = new SimpleDateFormat("dd MMM, hh:mm:ss");
                            Log.d("TAG", "onPause end time : " + simpleDateFormat.format(new Date(currentTimeMillis)));
                            Log.e("VimeoPlayAll1: ", "listSize: " + Constants.lst_PlayAll.size() + " Counter: " + videoCounter);
                            // While videoCounter is a valid index this check holds and the
                            // countdown is shown; playNextContent then decides whether another
                            // entry exists.
                            if (Constants.lst_PlayAll.size() > videoCounter) {
                                Log.e("VimeoPlayAll1: ", "isPaused(): videoCounter: " + videoCounter + " listSize: " + Constants.lst_PlayAll.size());
                                Log.e("VimeoPlayAll1: ", "contentId: " + Constants.lst_PlayAll.get(videoCounter).contentId + " minutes: " + minutes + " playBackPos: " + CipherUtils.digitalClockTime((int) playBackPosition));
                                lnr_next.setVisibility(View.VISIBLE);
                                // A 3,000 ms timer with a 1,000 ms interval rewrites the banner
                                // text from the time field on each tick. onFinish hides the
                                // banner, resets time to 3 and advances to the next entry unless
                                // isStopPlayall was set in the meantime.
                                nextTimer = new CountDownTimer(3000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        txt_timer.setText("Next Video Starts in " + time + " Sec");
                                        time--;
                                    }

                                    @Override
                                    public void onFinish() {

                                        time = 3;

                                        lnr_next.setVisibility(View.INVISIBLE);
                                        Log.e("VimeoPlayAll1: ", "isStopPlayall: " + isStopPlayall);
                                        if (!isStopPlayall) {
                                            playNextContent();
                                        }
                                    }
                                }.start();
                            } else {
                                onBackPressed();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlayWhenReadyCommitted() {
                Log.d(TAG, "onPlayWhenReadyCommitted: ");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d(TAG, "onPlayerError: ");
            }
        };
        exoplayer.addListener(exoPlayerListener);
        // The allocator is created once here and reused by setUpPlayer_next for every later entry.
        allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        // The final true allows redirects that switch protocol, such as from http to https; the
        // transfer listener ignores all events.
        DefaultUriDataSource dataSource = new DefaultUriDataSource(this, getTransferListener(), userAgent, true);
        sampleSource = new ExtractorSampleSource(uri, dataSource, allocator, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
        // 5,000 ms is the allowed joining time and 50 the dropped-frame count that triggers
        // onDroppedFrames. Events go to this activity through mainHandler, so onVideoSizeChanged
        // runs on the main thread.
        videoRenderer = new MediaCodecVideoTrackRenderer(this, sampleSource, MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, mainHandler, this, 50);
        // The audio renderer reads from the same ExtractorSampleSource as the video renderer,
        // which serves both tracks of the one file.
        audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.getSurfaceFrame().set(20, 20, 20, 20);
        surface = surfaceHolder.getSurface();
        // surfaceCreated sends the surface without waiting. surfaceDestroyed clears it and blocks
        // until the renderer has taken the change, so the renderer stops using the surface before
        // the system destroys it.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.e(TAG, "surfaceCreated: *****");
                pushSurface(false);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.e(TAG, "surfaceDestroyed: ");
                if (exoplayer != null) {
                    surface = null;
                    pushSurface(true);
                }
            }
        });


        // setMediaPlayer takes a MediaController.MediaPlayerControl, so EdzamPlayer implements
        // that interface around the ExoPlayer.
        playerControl = new EdzamPlayer(exoplayer);
        mediaController.setMediaPlayer(playerControl);
        mediaController.setEnabled(true);
        // The player is paused before prepare, and its play flag is set from the field afterwards,
        // so with a resume dialog pending it stays paused until a button is pressed.
        playerControl.pause();
        exoplayer.prepare(videoRenderer, audioRenderer);
        // The current surface is sent right after prepare; if the SurfaceView has no surface yet,
        // surfaceCreated sends one later.
        exoplayer.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        exoplayer.setPlayWhenReady(playWhenReady);

        position = Constants.lst_PlayAll.get(videoCounter).position;
    }

    /**
     * Loads the entry at videoCounter into the existing player: a new data source, sample source
     * and renderers on the same allocator, a new controller wrapper, then prepare, surface, play
     * flag and a seek to playBackPosition. isPaused is set true afterwards, so paused READY
     * callbacks for the new entry record no end stamp until playback has run once. Any failure is
     * only logged.
     */
    private void setUpPlayer_next() {
        try {
            Log.e(TAG, "setUpPlayerNext: *******");
            userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
            uri = Uri.parse(Constants.lst_PlayAll.get(videoCounter).contentUrl);


            Handler mainHandler = new Handler();
            DefaultUriDataSource dataSource = new DefaultUriDataSource(this, getTransferListener(), userAgent, true);
            sampleSource = new ExtractorSampleSource(uri, dataSource, allocator, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
            videoRenderer = new MediaCodecVideoTrackRenderer(this, sampleSource, MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, mainHandler, this, 50);
            audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT);

            playerControl1 = new EdzamPlayer(exoplayer);
            mediaController.setMediaPlayer(playerControl1);
            mediaController.setEnabled(true);
            exoplayer.prepare(videoRenderer, audioRenderer);
            exoplayer.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
            exoplayer.setPlayWhenReady(playWhenReady);
            exoplayer.seekTo(playBackPosition);
            position = Constants.lst_PlayAll.get(videoCounter).position;
            isPaused = true;
        } catch (Exception ex) {
            Log.e(TAG, "setUpPlayerNext: failed", ex);
        }
    }

    /**
     * Advances the sequence: it increments videoCounter, reports the finished entry through
     * updateStatistics at index videoCounter - 1, and then loads the new entry or, past the end,
     * sets isStopPlayall. With three entries, after index 2 ends videoCounter becomes 3, index 2
     * is reported, and 3 < 3 fails, so nothing more plays.
     */
    private void playNextContent() {
        videoCounter++;
        Log.e("VimeoPlayAll1: ", "playNextContent: videoCounter: " + videoCounter);
        Log.e("VimeoPlayAll1: ", "playNextContent: listSize: " + Constants.lst_PlayAll.size());
        updateStatistics();
        if (Constants.lst_PlayAll.size() > 0 && videoCounter < Constants.lst_PlayAll.size()) {
            findViews();
            try {
                // On a NumberFormatException playBackPosition keeps the value captured when the
                // previous entry ended.
                playBackPosition = Long.parseLong(Constants.lst_PlayAll.get(videoCounter).position);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (playBackPosition != 0) {
                // Same resume-or-start-over choice as in onStart; the handlers act on the player
                // once setUpPlayer_next below has prepared the new entry.
                alertDialog = UIUtils.buildAlertDialog(this,"", getString(R.string.do_wish_to_resume), getString(R.string.resume), getString(R.string.start_over), true, new DialogButtonsListener() {
                    @Override
                    public void onNegativeButtonPress() {
                        try {
                            setupCastListener();
                            mCastContext = CastContext.getSharedInstance(VideoActivityPlayAll.this);
                            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // start over from the beginning
                        playBackPosition = 0;
                        exoplayer.seekTo(playBackPosition);
                        playWhenReady = true;
                        exoplayer.setPlayWhenReady(playWhenReady);
                    }

                    @Override
                    public void onPositiveButtonPress() {
                        try {
                            setupCastListener();
                            mCastContext = CastContext.getSharedInstance(VideoActivityPlayAll.this);
                            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // resume video setting playWhenReady to true and to saved position
                        playWhenReady = true;
                        exoplayer.seekTo(playBackPosition);
                        exoplayer.setPlayWhenReady(playWhenReady);
                    }
                });
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.show();
            } else {
                try {
                    setupCastListener();
                    mCastContext = CastContext.getSharedInstance(VideoActivityPlayAll.this);
                    mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playWhenReady = true;
            }
            fontName = Constants.lst_PlayAll.get(videoCounter).contentFontName;

            responseList = getIntent().getParcelableArrayListExtra("responseList");
            displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;
            fullScreen.setVisibility(View.VISIBLE);
            // Fresh start and end stamp lists for the new entry.
            startTimeList = new ArrayList<>();
            endTimeList = new ArrayList<>();

            Log.d(TAG, "onStart: fontName" + fontName);
            WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
            display = wm.getDefaultDisplay();
            orientation = this.getResources().getConfiguration().orientation;
            setUpPlayer_next();
            eClassApplication = (EClassApplication) getApplication();
            eClassApplication.trackScreen("Video Playing Screen");
        } else {
            isStopPlayall = true;
        }
    }



    /**
     * Every transfer callback is empty, so data-source events are ignored.
     */
    private TransferListener getTransferListener() {
        return new TransferListener() {
            @Override
            public void onTransferStart() {
            }

            @Override
            public void onBytesTransferred(int bytes) {
            }

            @Override
            public void onTransferEnd() {
            }
        };
    }

    /**
     * While the controller is showing, a tap hides both the controller and the toolbar; otherwise
     * both are shown.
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
        // A zero timeout keeps the controller visible until hide() is called, instead of letting
        // it hide itself after a few seconds.
        mediaController.show(0);
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the current surface field to the video renderer. The blocking form waits until the
     * playback thread has handled the message. It returns at once when no renderer exists, as
     * after onStop has cleared it.
     */
    private void pushSurface(boolean blocking) {
        if (videoRenderer == null) {
            return;
        }
        if (blocking) {
            exoplayer.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        } else {
            exoplayer.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        long stopTimeValue = System.currentTimeMillis(); // in milliseconds
        // Stop stamp that pairs with the start stamp from the matching onResume.
        tempStopTimeArray.add(stopTimeValue);
        Log.e(TAG, "onPause: activity paused");
        // The position is saved before pausing so that onResume can seek back to it; the player is
        // only paused here and released later, in onStop.
        playBackPosition = playerControl.getCurrentPosition();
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
        mediaController.hide();
        // The player is released every time the activity stops; onStart rebuilds everything, so
        // exoplayer and videoRenderer stay null in between.
        exoplayer.release();
        playWhenReady = false;
        exoplayer = null;
        videoRenderer = null;
        Log.e(TAG, "onStop: player released" + String.valueOf(playBackPosition));
    }

    /**
     * Adds up stop minus start for each index pair. For example, stamps 1,000 to 61,000 and 70,000
     * to 100,000 give 60,000 + 30,000 = 90,000 ms. It reads tempStopTimeArray at each start index,
     * so it needs at least as many stop stamps as start stamps, which holds when onDestroy follows
     * onPause.
     */
    private void calcVideoPlayTime() {
        Long timeDiff = 0l;
        for (int i = 0; i < tempStartTimeArray.size(); i++) {
            Long startValue = tempStartTimeArray.get(i);
            Long endValue = tempStopTimeArray.get(i);
            timeDiff = (endValue - startValue) + timeDiff;
            System.out.println(timeDiff);
        }
        Log.d(TAG, "calcVideoPlayTime: total time" + timeDiff);
        DecimalFormat df = new DecimalFormat("#.00");
        long MillSecond = timeDiff;
        // 90,000 ms gives 90,000 / 1000 / 60 = 1 minute and (90,000 / 1000) % 60 = 30 seconds, so
        // minutes becomes "1.30"; seconds are not zero-padded, so 65,000 ms gives "1.5".
        long runningTimeValue = (MillSecond / 1000 / 60);
        long leftOverSeconds = ((MillSecond / 1000) % 60);
        minutes = runningTimeValue + "." + leftOverSeconds;
        Log.d("minutes", String.valueOf(minutes + "." + leftOverSeconds));
        // Converting milliSecond to minutes and seconds and printing the same

        Log.d("TAG", "onStop total Video time : " + String.format("%02d min, %02d sec", TimeUnit.MILLISECONDS.toMinutes(timeDiff) , TimeUnit.MILLISECONDS.toSeconds(timeDiff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeDiff))));
    }

    @Override
    protected void onDestroy() {
        // The play time is summed only when both stamp lists hold at least one entry.
        if (isVideoPlayTimeRecorded()) {
            // record the video play time
            calcVideoPlayTime();
        }
        super.onDestroy();
        Log.e(TAG, "onDestroy: activity is destroyed");
    }

    private boolean isVideoPlayTimeRecorded() {
        Boolean startTimeNotNull = tempStartTimeArray != null;
        Boolean startTimeListSizeNotNull = tempStartTimeArray.size() > 0;
        Boolean endTimeNotNull = tempStopTimeArray != null;
        Boolean endTimeListSizeNotNull = tempStopTimeArray.size() > 0;
        Log.d(TAG, "isVideoPlayTimeRecorded: " + startTimeNotNull + startTimeListSizeNotNull + endTimeNotNull + endTimeListSizeNotNull);
        // True only when both stamp lists exist and each holds at least one stamp; the Boolean
        // locals above only feed the log line.
        return tempStartTimeArray != null && tempStartTimeArray.size() > 0 && tempStopTimeArray != null && tempStopTimeArray.size() > 0;
    }

    /**
     * Reports the entry at videoCounter - 1, so it must be called after playNextContent has
     * incremented the counter; with videoCounter at 0 that lookup would throw. The user, subject,
     * course and chapter ids come from the launching intent and are the same for every entry, with
     * contentType defaulting to 0 when absent.
     */
    private void updateStatistics() {
        String userId, token, subjectId, courseId, chapterId, contentId;
        userId = getIntent().getStringExtra("userId");
        token = getIntent().getStringExtra("token");
        subjectId = getIntent().getStringExtra("subjectId");
        courseId = getIntent().getStringExtra("courseId");
        chapterId = getIntent().getStringExtra("chapterId");
        contentId = getIntent().getStringExtra("contentId");
        int contentType = getIntent().getIntExtra("contentType", 0);
        Log.d(TAG, "updateStatistics: minutessssssss " + minutes);
        Log.e("VimeoPlayAll1: ", "updateStatistics: " + " ContentId: " + Constants.lst_PlayAll.get(videoCounter - 1).contentId + " Duration: " + CipherUtils.digitalClockTime((int) playBackPosition));
        WebService webService = getWebService();
        // The end position is sent twice, as CipherUtils.digitalClockTime text and as raw
        // milliseconds; minutes is only logged, not sent.
        Call<UpdateStatisticsModel> updateStatisticsModelCall = webService.updateStatistics(userId, token, Constants.lst_PlayAll.get(videoCounter - 1).contentId, CipherUtils.digitalClockTime((int) playBackPosition), subjectId, courseId, chapterId, String.valueOf(contentType), String.valueOf(playBackPosition));

        // The request runs asynchronously and both callbacks are empty, so neither the response
        // nor a failure changes anything on screen.
        updateStatisticsModelCall.enqueue(new Callback<UpdateStatisticsModel>() {
            @Override
            public void onResponse(Call<UpdateStatisticsModel> call, Response<UpdateStatisticsModel> response) {

            }

            @Override
            public void onFailure(Call<UpdateStatisticsModel> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the Retrofit service the first time it is needed, with an OkHttp client carrying
     * LoggingInterceptor and a Gson converter against WebService.BASE_URL, and caches it for later
     * calls.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(WebService.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            webService = retrofit.create(WebService.class);
        }
        return webService;
    }

    @Override
    public void onBackPressed() {
        // Cancelling the countdown keeps a pending onFinish from starting the next entry after the
        // screen has closed.
        if (nextTimer != null) {
            nextTimer.cancel();
        }
        // save the position of current video
        try {
            new Handler().removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (toolbar.isShown())
            toolbar.setVisibility(View.GONE);
        if (responseList != null) {
            // contentType is compared as a string: "1" writes into the chapters group at index 0,
            // "4" into mindmap at 3, "5" into qanda at 4 and "7" into videos at 5. Any other type
            // writes nothing, but the list is still returned. The item is chosen by itemPostion,
            // the play-all index.
            switch (contentType) {
                case "1":
                    responseList.get(0).chapters.get(itemPostion).position = String.valueOf(exoplayer.getCurrentPosition());
                    break;
                case "4":
                    responseList.get(3).mindmap.get(itemPostion).position = String.valueOf(exoplayer.getCurrentPosition());
                    break;
                case "5":
                    responseList.get(4).qanda.get(itemPostion).position = String.valueOf(exoplayer.getCurrentPosition());
                    break;
                case "7":
                    responseList.get(5).videos.get(itemPostion).position = String.valueOf(exoplayer.getCurrentPosition());
                    break;
            }
            // The updated list goes back to the caller as result data under "responseList".
            Intent in2 = new Intent(VideoActivityPlayAll.this, ContentActivity.class);
            in2.putParcelableArrayListExtra("responseList", responseList);
            setResult(RESULT_OK, in2);
            finish();
        } else {
            Intent intent = new Intent();
            // Without a response list, the caller receives playBackPosition as the string extra
            // "position": the value last set by onStart, onPause, a state restore or the end of an
            // entry.
            intent.putExtra("position", String.valueOf(playBackPosition));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The ratio is width * pixel ratio / height, falling back to 1 when height is zero; 1920 x
        // 1080 with square pixels gives about 1.78.
        aspectFrameLayout.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
        Log.e(TAG, "onVideoSizeChanged: 0000");
    }

    /**
     * This and the remaining renderer callbacks are required by the EventListener interface and
     * are left empty.
     */
    @Override
    public void onDroppedFrames(int count, long elapsed) {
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
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
    }
}
