/*
 * Stand-in for ExoPlayer r1's com.google.android.exoplayer.upstream.DefaultUriDataSource (not
 * served): the data source of the app's video screens. It reads only what media says about itself:
 * of http(s) media the length its server states in the X-Content-Duration header (seconds), of
 * file and content Uris their metadata, through android.media.MediaMetadataRetriever.
 */
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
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
                return readServed(uri);
            }
            retriever.setDataSource(context, uri);
            Map<Integer, String> values = new HashMap<>();
            for (int key : keys) {
                String value = retriever.extractMetadata(key);
                if (value != null) {
                    values.put(key, value);
                }
            }
            return values;
        } catch (IOException | RuntimeException e) {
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

    /** Asks the server for the media's headers; its length comes back as the duration, in ms. */
    private Map<Integer, String> readServed(Uri uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            connection.setRequestMethod("HEAD");
            connection.setRequestProperty("User-Agent", userAgent);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            Map<Integer, String> values = new HashMap<>();
            String seconds = connection.getHeaderField("X-Content-Duration");
            if (seconds != null) {
                values.put(MediaMetadataRetriever.METADATA_KEY_DURATION,
                        String.valueOf(Math.round(Double.parseDouble(seconds) * 1000)));
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }
}
