package com.mirorex.sundaram.eclassonline.VideoCipher;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.mirorex.sundaram.eclassonline.R;
import com.mirorex.sundaram.eclassonline.model.AllContentModel;
import com.mirorex.sundaram.eclassonline.utils.Constants;

import java.util.List;

/**
 * Plays the VdoCipher videos of Constants.lst_PlayAll one after another, each from its saved
 * position. When one ends it is reported to the server and, if another follows, a 3 s countdown
 * starts the next; tapping the countdown stops the chain and leaves. On back the position of the
 * current video goes back to the caller, in "responseList" at the video's index.
 */
public class PlayAllVideo extends PlayerActivity {

    private static final String STATE_INDEX = "videoIndex";
    private static final int COUNTDOWN_SECONDS = 3;

    private List<? extends AllContentModel.Response.Chapter> videos;
    private int index;
    /**
     * Whether the current video has been reported, so that onDestroy doesn't report it again.
     */
    private boolean reported;
    private CountDownTimer countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        videos = Constants.lst_PlayAll;
        super.onCreate(savedInstanceState);
        if (videos == null || videos.isEmpty()) {
            finish();
            return;
        }
        nextTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCountDown();
                onBackPressed();
            }
        });
    }

    @Override
    protected void startItem() {
        showVideo(0, true);
    }

    @Override
    protected void restoreItem(Bundle savedInstanceState) {
        showVideo(savedInstanceState.getInt(STATE_INDEX), false);
        restorePosition(savedInstanceState);
    }

    private void showVideo(int index, boolean askToResume) {
        if (videos == null || index >= videos.size()) {
            return;
        }
        this.index = index;
        reported = false;
        AllContentModel.Response.Chapter video = videos.get(index);
        showItem(video.vdoCipherUrl, video.position, video.contentName, video.contentFontName,
                askToResume);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_INDEX, index);
    }

    /**
     * Reports the video that ended and counts down to the next one, if any.
     */
    @Override
    protected void onPlaybackEnded() {
        reportCurrent();
        if (index + 1 >= videos.size()) {
            super.onPlaybackEnded();
            return;
        }
        stopCountDown();
        nextTimer.setVisibility(View.VISIBLE);
        countDown = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                nextTimer.setText(getString(R.string.vdo_next_video_in,
                        (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                countDown = null;
                nextTimer.setVisibility(View.GONE);
                if (exoPlayer != null) {
                    showVideo(index + 1, true);
                    prepareMedia();
                }
            }
        }.start();
    }

    private void stopCountDown() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        nextTimer.setVisibility(View.GONE);
    }

    private void reportCurrent() {
        if (reported) {
            return;
        }
        reported = true;
        AllContentModel.Response.Chapter video = videos.get(index);
        reportWatched(video.contentId, video.chapterId, playBackPosition);
    }

    /**
     * A countdown cut short by leaving starts again when the finished video comes back.
     */
    @Override
    protected void onStop() {
        stopCountDown();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (watched && videos != null && !videos.isEmpty()) {
            reportCurrent();
        }
        watched = false;
        super.onDestroy();
    }

    @Override
    protected String currentContentTypeId() {
        return videos.get(index).contentTypeId;
    }

    @Override
    protected int currentItemPosition() {
        return index;
    }
}
