package com.mirorex.sundaram.eclassonline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picked or captured image (content or file URI) into a bitmap no larger than
 * MAX_SIZE x MAX_SIZE, keeping its aspect ratio.
 */
public class ImageCompressor {

    private static final int MAX_SIZE = 1024;

    private final Context context;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    /**
     * Throws IOException when the image cannot be read or decoded.
     */
    public Bitmap compressImage(String imageUriString) throws IOException {
        Uri uri = Uri.parse(imageUriString);

        // First pass reads only the size, to pick a power-of-two sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = openStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= MAX_SIZE || options.outHeight / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        in = openStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + imageUriString);
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= MAX_SIZE && height <= MAX_SIZE) {
            return bitmap;
        }
        float scale = Math.min((float) MAX_SIZE / width, (float) MAX_SIZE / height);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private InputStream openStream(Uri uri) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }
}
