package com.mirorex.sundaram.eclassonline.VideoCipher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.mirorex.sundaram.eclassonline.R;
import com.vdocipher.aegis.media.Track;
import com.vdocipher.aegis.offline.DownloadOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the quality a VdoCipher video is downloaded in. Each choice pairs one video
 * track with the best audio track, so the callback gets two track indices (one when the video has
 * no audio track).
 */
public class OptionSelector {

    /**
     * Hears the tracks the user picked.
     */
    public interface OptionsSelectedCallback {

        /**
         * @param selectedTrackIndices indices into downloadOptions.availableTracks: the video
         *                             track, then the audio track
         */
        void onTracksSelected(DownloadOptions downloadOptions, int[] selectedTrackIndices);
    }

    /**
     * Which video qualities are offered.
     */
    public enum OptionStyle {
        /**
         * Only the highest and the lowest bitrate video track.
         */
        SHOW_HIGHEST_AND_LOWEST_QUALITY
    }

    private final DownloadOptions downloadOptions;
    private final long durationMs;
    private final OptionsSelectedCallback callback;
    private final OptionStyle optionStyle;

    /**
     * @param durationMs the video's duration, used to tell the download size of each choice
     */
    public OptionSelector(DownloadOptions downloadOptions, long durationMs,
                          OptionsSelectedCallback callback, OptionStyle optionStyle) {
        this.downloadOptions = downloadOptions;
        this.durationMs = durationMs;
        this.callback = callback;
        this.optionStyle = optionStyle;
    }

    /**
     * Shows the choices in a dialog on the main thread; picking one calls the callback.
     */
    public void showSelectionDialog(final Context context, final String title) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                buildDialog(context, title).show();
            }
        });
    }

    private AlertDialog buildDialog(Context context, String title) {
        Track[] tracks = downloadOptions.availableTracks == null
                ? new Track[0] : downloadOptions.availableTracks;
        final int audioIndex = bestAudioTrack(tracks);
        final List<Integer> videoIndices = offeredVideoTracks(tracks);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (videoIndices.isEmpty()) {
            return builder.setMessage(R.string.vdo_no_download_options)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
        int audioBitrate = audioIndex < 0 ? 0 : tracks[audioIndex].bitrate;
        String[] labels = new String[videoIndices.size()];
        for (int i = 0; i < labels.length; i++) {
            Track video = tracks[videoIndices.get(i)];
            long megabytes = (video.bitrate + (long) audioBitrate) * durationMs / 1000 / 8 / 1000000;
            labels[i] = context.getString(R.string.vdo_option_quality, video.height, megabytes);
        }
        return builder.setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int videoIndex = videoIndices.get(which);
                        callback.onTracksSelected(downloadOptions, audioIndex < 0
                                ? new int[]{videoIndex} : new int[]{videoIndex, audioIndex});
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static int bestAudioTrack(Track[] tracks) {
        int best = -1;
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i].type == Track.TYPE_AUDIO
                    && (best < 0 || tracks[i].bitrate > tracks[best].bitrate)) {
                best = i;
            }
        }
        return best;
    }

    /**
     * The highest then the lowest bitrate video track (just one when they are the same).
     */
    private List<Integer> offeredVideoTracks(Track[] tracks) {
        int highest = -1;
        int lowest = -1;
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i].type != Track.TYPE_VIDEO) {
                continue;
            }
            if (highest < 0 || tracks[i].bitrate > tracks[highest].bitrate) {
                highest = i;
            }
            if (lowest < 0 || tracks[i].bitrate < tracks[lowest].bitrate) {
                lowest = i;
            }
        }
        List<Integer> offered = new ArrayList<>();
        if (highest >= 0) {
            offered.add(highest);
            if (lowest != highest) {
                offered.add(lowest);
            }
        }
        return offered;
    }
}
