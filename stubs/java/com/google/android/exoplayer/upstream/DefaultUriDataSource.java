/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.upstream.DefaultUriDataSource (not
 * served): the data source of the app's video screens. It opens http(s), file and content Uris with
 * android.media.MediaMetadataRetriever and reads only their metadata.
 */
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads network and local media.
 */
public final class DefaultUriDataSource implements DataSource {

    private final Context context;
    private final TransferListener listener;
    private final String userAgent;

    public DefaultUriDataSource(Context context, TransferListener listener, String userAgent,
                                boolean allowCrossProtocolRedirects) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.userAgent = userAgent;
    }

    @Override
    public Map<Integer, String> readMetadata(Uri uri, int... keys) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if (listener != null) {
            listener.onTransferStart();
        }
        try {
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", userAgent);
                retriever.setDataSource(uri.toString(), headers);
            } else {
                retriever.setDataSource(context, uri);
            }
            Map<Integer, String> values = new HashMap<>();
            for (int key : keys) {
                String value = retriever.extractMetadata(key);
                if (value != null) {
                    values.put(key, value);
                }
            }
            return values;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // Nothing is left to free.
            }
            if (listener != null) {
                listener.onTransferEnd();
            }
        }
    }
}
