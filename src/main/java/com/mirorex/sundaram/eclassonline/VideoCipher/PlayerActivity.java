/*
 * Drives one VdoCipher video through the activity lifecycle with the ExoPlayer 1 API. onCreate
 * finds the views and either starts the intent's item or restores it after re-creation; onStart
 * builds a player and prepareMedia hands it the current media; onPause records the position and
 * pauses; onStop releases the player. The fields media, playBackPosition, playWhenReady and
 * watched are shared by the resume dialog, the lifecycle callbacks and prepareMedia, so whatever a
 * rebuilt player starts from is set there. Subclasses replace the item hooks, onPlaybackEnded and
 * the list-position hooks, and onBackPressed and onDestroy hand the position back and report it.
 */
package com.mirorex.sundaram.eclassonline.VideoCipher;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.Util;
import com.mirorex.sundaram.eclassonline.BaseActivity;
import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.AllContentModel;
import com.mirorex.sundaram.eclassonline.model.UpdateStatisticsModel;
import com.mirorex.sundaram.eclassonline.utils.DialogButtonsListener;
import com.mirorex.sundaram.eclassonline.utils.EdzamPlayer;
import com.mirorex.sundaram.eclassonline.utils.LoggingInterceptor;
import com.mirorex.sundaram.eclassonline.utils.UIUtils;
import com.mirorex.sundaram.eclassonline.utils.WebService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Plays the VdoCipher video named by the "vdoCipherUrl" extra, from the "position" extra (ms, as
 * a String; a saved position asks whether to resume or start over). The title comes from
 * "courseName" in the "fontName" font. On back the position goes back to the caller: written
 * into the "responseList" item at "itemPostion" (by "contentTypeId") when a list was given, else
 * as the "position" extra. A watched video is reported to the server with updateStatistics.
 */
public class PlayerActivity extends BaseActivity implements MediaCodecVideoTrackRenderer.EventListener {

    /**
     * Also names the app in the user agent the data source sends.
     */
    private static final String TAG = "PlayerActivity";
    /**
     * Allocation unit of the loader.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    /**
     * 160 segments of 64 KiB: the buffer the sample source may hold.
     */
    private static final int BUFFER_SEGMENT_COUNT = 160;
    /**
     * Bundle keys read back by restorePosition.
     */
    private static final String STATE_POSITION = "playBackPosition";
    private static final String STATE_WATCHED = "watched";

    /**
     * Non-null only between onStart and onStop; every use outside setUpPlayer and prepareMedia
     * checks for null first.
     */
    protected ExoPlayer exoPlayer;
    /**
     * Rebuilt by each prepareMedia; the surface callbacks send the surface to whichever renderer
     * is current.
     */
    private MediaCodecVideoTrackRenderer videoRenderer;
    private MediaController mediaController;
    private AspectRatioFrameLayout videoFrame;
    /**
     * Null between surfaceDestroyed and the next surfaceCreated; prepareMedia passes on whatever
     * value it holds.
     */
    private Surface surface;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private TextView title;
    /**
     * Not used by this class beyond findViews; subclasses show their countdown in it.
     */
    protected TextView nextTimer;
    private WebService webService;

    /**
     * The media now playing and its saved position in ms.
     */
    protected String media;
    protected long playBackPosition;
    /**
     * Whether the player should play once ready; false while the resume question is open.
     */
    private boolean playWhenReady;
    /**
     * Whether the current video has played at all, so that it is reported to the server.
     */
    protected boolean watched;
    /**
     * Null when the caller passed no list; onBackPressed then returns only a "position" extra.
     */
    private ArrayList<AllContentModel.Response> responseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews looks up its views.
        setContentView(R.layout.vdo_player_activity);
        // FLAG_SECURE keeps the video out of screenshots, recordings and the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Must come before startItem or restoreItem, because showItem writes to the title view.
        findViews();
        responseList = getIntent().getParcelableArrayListExtra("responseList");
        // A null bundle means a fresh start; otherwise the activity was re-created and its saved
        // state is restored.
        if (savedInstanceState == null) {
            startItem();
        } else {
            restoreItem(savedInstanceState);
        }
    }

    /**
     * Takes the video, position, title and font from the intent and asks about resuming.
     */
    protected void startItem() {
        showItem(getIntent().getStringExtra("vdoCipherUrl"), getIntent().getStringExtra("position"),
                getIntent().getStringExtra("courseName"), getIntent().getStringExtra("fontName"),
                true);
    }

    /**
     * Takes the video back after the activity was re-created, at the saved position, paused.
     */
    protected void restoreItem(Bundle savedInstanceState) {
        showItem(getIntent().getStringExtra("vdoCipherUrl"), null,
                getIntent().getStringExtra("courseName"), getIntent().getStringExtra("fontName"),
                false);
        // Comes after showItem because showItem resets playBackPosition to 0 and watched to false,
        // which would otherwise overwrite the saved values.
        restorePosition(savedInstanceState);
    }

    protected void restorePosition(Bundle savedInstanceState) {
        // getLong gives 0 when the key is absent, so a bundle without it restarts from the
        // beginning.
        playBackPosition = savedInstanceState.getLong(STATE_POSITION);
        watched = savedInstanceState.getBoolean(STATE_WATCHED);
        // The player rebuilt in onStart then waits paused at the saved position.
        playWhenReady = false;
    }

    /**
     * Makes the given video the current one. With askToResume, a saved position (non-zero) is
     * offered for resuming, otherwise it plays from the start; without, it waits paused.
     */
    protected void showItem(String media, String position, String name, String fontName,
                            boolean askToResume) {
        this.media = media;
        // For example "125000" gives 125000 ms, while " -5 " gives 0 and "abc" gives 0.
        playBackPosition = parsePosition(position);
        watched = false;
        title.setText(name);
        setFont(fontName);
        // Without askToResume the flag becomes false and the video waits paused. With askToResume
        // but position 0, the flag becomes true and the video plays from the start.
        if (!askToResume || playBackPosition == 0) {
            playWhenReady = askToResume;
            return;
        }
        // Keeps a player built while the question is open from starting on its own.
        playWhenReady = false;
        AlertDialog alertDialog = UIUtils.buildAlertDialog(this, "",
                getString(R.string.do_wish_to_resume), getString(R.string.resume),
                getString(R.string.start_over), true, new DialogButtonsListener() {
                    @Override
                    public void onPositiveButtonPress() {
                        // Resume keeps the saved position, and play seeks to it.
                        play();
                    }

                    @Override
                    public void onNegativeButtonPress() {
                        // Start over zeroes the position before play seeks, so playback begins at
                        // 0.
                        playBackPosition = 0;
                        play();
                    }
                });
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
    }

    /**
     * If no player exists yet, the flag alone makes the next prepareMedia start at
     * playBackPosition.
     */
    private void play() {
        playWhenReady = true;
        if (exoPlayer != null) {
            exoPlayer.seekTo(playBackPosition);
            exoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Null, blank, non-numeric or negative text all come back as 0.
     */
    private static long parsePosition(String position) {
        if (position == null) {
            return 0;
        }
        try {
            return Math.max(0, Long.parseLong(position.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void findViews() {
        toolbar = findViewById(R.id.vdo_toolbar);
        title = findViewById(R.id.vdo_title);
        progressBar = findViewById(R.id.vdo_progress);
        nextTimer = findViewById(R.id.vdo_next_timer);
        videoFrame = findViewById(R.id.vdo_video_frame);
        View videoRoot = findViewById(R.id.vdo_video_root);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A touch on the video shows or hides the controls and the toolbar.
        videoRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The toggle fires on the down event; the up event is passed on through
                // performClick.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleControls();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                // Returning true consumes the gesture, so the listener also gets its later events.
                return true;
            }
        });
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoRoot);

        SurfaceView surfaceView = findViewById(R.id.vdo_surface_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // This surface may not be valid yet; surfaceCreated replaces it with the live one.
        surface = surfaceHolder.getSurface();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder.getSurface();
                // A player built before the surface existed gets the new surface here.
                if (exoPlayer != null && videoRenderer != null) {
                    exoPlayer.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE,
                            surface);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            // The renderer lets go of the surface before it is torn down.
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surface = null;
                if (exoPlayer != null && videoRenderer != null) {
                    // The blocking send waits until the renderer has taken the null surface, so
                    // the surface is dropped before the call returns.
                    exoPlayer.blockingSendMessage(videoRenderer,
                            MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, null);
                }
            }
        });
    }

    /**
     * English uses the default typeface; another font is the asset "fonts/<name>.TTF". A font
     * that can't be loaded leaves the default.
     */
    private void setFont(String fontName) {
        // A missing font name also falls back to the default typeface.
        if (fontName == null || fontName.equalsIgnoreCase(getString(R.string.english_font))) {
            title.setTypeface(Typeface.DEFAULT);
            return;
        }
        // Only these three names load an asset; any other name leaves the title's current typeface
        // and size unchanged.
        if (!fontName.equalsIgnoreCase(getString(R.string.hindi))
                && !fontName.equalsIgnoreCase(getString(R.string.urdu_font))
                && !fontName.equalsIgnoreCase(getString(R.string.marathi))) {
            return;
        }
        try {
            title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontName + ".TTF"));
            // The text size changes only when the asset loaded.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.content_font_name));
        } catch (RuntimeException e) {
            Log.e(TAG, "setFont: no font " + fontName, e);
        }
    }

    private void toggleControls() {
        if (mediaController.isShowing()) {
            mediaController.hide();
            toolbar.setVisibility(View.GONE);
        } else {
            // A timeout of 0 keeps the controller shown until it is hidden.
            mediaController.show(0);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUpPlayer();
    }

    /**
     * Builds the player for the current media; it is released again in onStop.
     */
    private void setUpPlayer() {
        // Two renderers, matching the video and audio renderers that prepareMedia passes to
        // prepare.
        exoPlayer = ExoPlayer.Factory.newInstance(2);
        exoPlayer.addListener(new ExoPlayer.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                onStateChanged(playWhenReady, playbackState);
            }

            @Override
            public void onPlayWhenReadyCommitted() {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // The error is only logged and shown; the player is not rebuilt, so playback stays
                // stopped until the next onStart.
                Log.e(TAG, "onPlayerError: " + media, error);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PlayerActivity.this, R.string.vdo_play_error, Toast.LENGTH_LONG).show();
            }
        });
        // The controller is bound to each new player, since onStop throws the old one away.
        prepareMedia();
        EdzamPlayer playerControl = new EdzamPlayer(exoPlayer);
        mediaController.setMediaPlayer(playerControl);
        mediaController.setEnabled(true);
    }

    /**
     * Hands the current media to the player, paused until playWhenReady allows.
     */
    protected void prepareMedia() {
        DefaultUriDataSource dataSource = new DefaultUriDataSource(this, null,
                Util.getUserAgent(this, TAG), true);
        // A null media becomes an empty Uri. The buffer limit is 64 KiB × 160 = 10,485,760 bytes.
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(
                Uri.parse(media == null ? "" : media), dataSource,
                new DefaultAllocator(BUFFER_SEGMENT_SIZE), BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT);
        // The renderer reports events to this activity through a Handler on the thread that built
        // it. It is allowed 5000 ms to join, and dropped-frame reports start after 50 frames.
        videoRenderer = new MediaCodecVideoTrackRenderer(this, sampleSource,
                MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000,
                new Handler(), this, 50);
        // Audio reads from the same sample source as video.
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                MediaCodecSelector.DEFAULT);
        // Held paused during prepare, so nothing plays before the surface is set and the seek to
        // the saved position is made.
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.prepare(videoRenderer, audioRenderer);
        exoPlayer.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        exoPlayer.seekTo(playBackPosition);
        // For example, while the resume dialog is open the flag is false, so the player waits at
        // playBackPosition until play runs.
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    /**
     * The spinner shows while the media is read; playing marks the video watched.
     */
    private void onStateChanged(boolean playing, int playbackState) {
        // The spinner is visible while preparing or buffering and hidden in every other state.
        progressBar.setVisibility(playbackState == ExoPlayer.STATE_PREPARING
                || playbackState == ExoPlayer.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        // Only a ready state that is actually playing counts as watched; a paused, ready player
        // does not.
        if (playbackState == ExoPlayer.STATE_READY && playing) {
            watched = true;
        } else if (playbackState == ExoPlayer.STATE_ENDED && exoPlayer != null) {
            // The end position is kept so that the report and the back result carry it.
            playBackPosition = exoPlayer.getCurrentPosition();
            onPlaybackEnded();
        }
    }

    /**
     * Called when the current video has played to its end. Shows the controls.
     */
    protected void onPlaybackEnded() {
        // A timeout of 0 keeps the controls up once the video has finished.
        mediaController.show(0);
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * The position is read here, before onStop releases the player; the player comes back paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            // Read here because onStop releases the player, after which no live position exists.
            playBackPosition = exoPlayer.getCurrentPosition();
            exoPlayer.setPlayWhenReady(false);
        }
        // Clearing the flag makes the player rebuilt in onStart come back paused.
        playWhenReady = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mediaController.hide();
        if (exoPlayer != null) {
            // Nulling the field after release makes every later use skip the player.
            exoPlayer.release();
            exoPlayer = null;
        }
        // With no renderer, the surface callbacks send no messages to a released player.
        videoRenderer = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The live position when a player exists, else the one recorded in onPause or at the end
        // of playback.
        outState.putLong(STATE_POSITION,
                exoPlayer != null ? exoPlayer.getCurrentPosition() : playBackPosition);
        outState.putBoolean(STATE_WATCHED, watched);
    }

    @Override
    protected void onDestroy() {
        // The ids come from the intent; PlayAllVideo reports its own items with their own ids.
        if (watched) {
            reportWatched(getIntent().getStringExtra("contentId"),
                    getIntent().getStringExtra("chapterId"), playBackPosition);
        }
        super.onDestroy();
    }

    /**
     * Sends the position reached in a video to the server. The answer is not needed.
     */
    protected void reportWatched(String contentId, String chapterId, long position) {
        // The position is sent twice, as clock text and as raw milliseconds: 3725000 ms gives
        // "1:02:05" and "3725000". A missing "contentType" extra is sent as "0".
        getWebService().updateStatistics(getIntent().getStringExtra("userId"),
                getIntent().getStringExtra("token"), contentId,
                CipherUtils.digitalClockTime((int) position),
                getIntent().getStringExtra("subjectId"), getIntent().getStringExtra("courseId"),
                chapterId, String.valueOf(getIntent().getIntExtra("contentType", 0)),
                String.valueOf(position)).enqueue(new Callback<UpdateStatisticsModel>() {
            // The answer is ignored; only failures are logged.
            @Override
            public void onResponse(Call<UpdateStatisticsModel> call,
                                   Response<UpdateStatisticsModel> response) {
            }

            @Override
            public void onFailure(Call<UpdateStatisticsModel> call, Throwable t) {
                Log.e(TAG, "updateStatistics failed", t);
            }
        });
    }

    /**
     * Built on the first report and reused for all later reports from this activity.
     */
    private WebService getWebService() {
        if (webService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            webService = new Retrofit.Builder()
                    .baseUrl(WebService.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WebService.class);
        }
        return webService;
    }

    @Override
    public void onBackPressed() {
        // Takes the live position when a player exists; otherwise the last recorded value is used.
        if (exoPlayer != null) {
            playBackPosition = exoPlayer.getCurrentPosition();
        }
        Intent result;
        if (responseList != null) {
            // Through the hooks, PlayAllVideo writes to the index of the video it is showing, not
            // to the intent's item.
            writePosition(currentContentTypeId(), currentItemPosition(), playBackPosition);
            result = new Intent();
            result.putParcelableArrayListExtra("responseList", responseList);
        } else {
            result = new Intent();
            result.putExtra("position", String.valueOf(playBackPosition));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    protected String currentContentTypeId() {
        return getIntent().getStringExtra("contentTypeId");
    }

    protected int currentItemPosition() {
        return getIntent().getIntExtra("itemPostion", -1);
    }

    /**
     * Writes the position into the content list the caller shows, in the group the content type
     * selects: "1" chapters (list index 0), "4" mind maps (3), "5" Q and A (4), "7" videos (5).
     */
    private void writePosition(String contentTypeId, int itemPosition, long position) {
        // Without "itemPostion" the index is -1, so nothing is written and the list goes back
        // unchanged.
        if (contentTypeId == null || itemPosition < 0) {
            return;
        }
        List<?> group;
        AllContentModel.Response response;
        // For example, "7" with item 2 and 125000 ms sets responseList[5].videos[2].position to
        // "125000".
        switch (contentTypeId) {
            case "1":
                response = responseAt(0);
                group = response == null ? null : response.chapters;
                break;
            case "4":
                response = responseAt(3);
                group = response == null ? null : response.mindmap;
                break;
            case "5":
                response = responseAt(4);
                group = response == null ? null : response.qanda;
                break;
            case "7":
                response = responseAt(5);
                group = response == null ? null : response.videos;
                break;
            default:
                return;
        }
        // A missing group or an index past its end leaves the list unchanged.
        if (group == null || itemPosition >= group.size()) {
            return;
        }
        Object item = group.get(itemPosition);
        String value = String.valueOf(position);
        // The element is matched against each of the four model types; an element of any other
        // type is left unchanged.
        if (item instanceof AllContentModel.Response.Chapter) {
            ((AllContentModel.Response.Chapter) item).position = value;
        } else if (item instanceof AllContentModel.Response.Mindmap) {
            ((AllContentModel.Response.Mindmap) item).position = value;
        } else if (item instanceof AllContentModel.Response.QandA) {
            ((AllContentModel.Response.QandA) item).position = value;
        } else if (item instanceof AllContentModel.Response.Video) {
            ((AllContentModel.Response.Video) item).position = value;
        }
    }

    private AllContentModel.Response responseAt(int index) {
        // Only reached with a non-null list, since onBackPressed checks it; an index past the end
        // gives null.
        return index < responseList.size() ? responseList.get(index) : null;
    }

    /**
     * Shapes the video frame to the picture; a height of 0 counts as square.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
        // For example, 1920 × 1080 with a pixel ratio of 1.0 gives about 1.778.
        videoFrame.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {
    }

    @Override
    public void onDrawnToSurface(Surface surface) {
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        // Only logged; the player's own error callback hides the spinner and shows the message.
        Log.e(TAG, "onDecoderInitializationError", e);
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        Log.e(TAG, "onCryptoError", e);
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs,
                                     long initializationDurationMs) {
    }
}
