/*
 * Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.PDFView. The real view renders
 * through the native pdfium library, which cannot load on the JVM host. This plain renderer
 * stand-in reads the document it is given, counts its pages, calls the load or error listener,
 * and draws each page as a plain placeholder reading "page n / N".
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A PDF view for layouts. {@code fromStream(in)...load()} reads the stream off the main thread
 * and closes it. A stream without a "%PDF-" header in its first 1024 bytes, a null stream, a read
 * failure or a document with no page object calls the error listener; otherwise the load listener
 * gets the number of page objects ("/Type /Page", not "/Pages"). Both are called on the main
 * thread, and a later load() or detaching the view drops an earlier load's answer. One page is
 * shown at a time; a swipe along the paging direction (horizontal with swipeHorizontal(true),
 * else vertical) turns the page.
 */
public class PDFView extends View {
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9])");
    private static final float PAGE_ASPECT = 210f / 297f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pageRect = new RectF();

    private int loadGeneration;
    private int pageCount;
    private int currentPage;
    private boolean swipeHorizontal;
    private int spacingPx;
    private float downX, downY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setColor(Color.DKGRAY);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /**
     * The settings of one load.
     */
    public class Configurator {
        private final InputStream stream;
        private int defaultPage;
        private boolean horizontal;
        private int spacing;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private OnPageErrorListener onPageError;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        /** Space around the page, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /** Pages are always fitted whole into the view, which is FitPolicy.BOTH. */
        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageError = listener;
            return this;
        }

        public void load() {
            startLoad(this);
        }
    }

    private void startLoad(final Configurator config) {
        final int generation = ++loadGeneration;
        pageCount = 0;
        currentPage = 0;
        swipeHorizontal = config.horizontal;
        spacingPx = Math.round(config.spacing * getResources().getDisplayMetrics().density);
        invalidate();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int pages = 0;
                Throwable error = null;
                try {
                    pages = countPages(readAll(config.stream));
                } catch (IOException e) {
                    error = e;
                }
                final int result = pages;
                final Throwable failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (failure != null) {
                            if (config.onError != null) {
                                config.onError.onError(failure);
                            }
                            return;
                        }
                        pageCount = result;
                        currentPage = Math.max(0, Math.min(config.defaultPage, result - 1));
                        invalidate();
                        if (config.onLoad != null) {
                            config.onLoad.loadComplete(result);
                        }
                    }
                });
            }
        }, "PDFView-load").start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("No document stream");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static int countPages(byte[] data) throws IOException {
        String content = new String(data, StandardCharsets.ISO_8859_1);
        int header = content.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("Not a PDF document: no %PDF- header");
        }
        int pages = 0;
        Matcher m = PAGE_OBJECT.matcher(content);
        while (m.find()) {
            pages++;
        }
        if (pages == 0) {
            throw new IOException("No page found in the PDF document");
        }
        return pages;
    }

    @Override
    protected void onDetachedFromWindow() {
        loadGeneration++;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        canvas.drawColor(Color.LTGRAY);
        float availW = getWidth() - 2f * spacingPx;
        float availH = getHeight() - 2f * spacingPx;
        if (availW <= 0 || availH <= 0) {
            return;
        }
        float w = Math.min(availW, availH * PAGE_ASPECT);
        float h = w / PAGE_ASPECT;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        pageRect.set(left, top, left + w, top + h);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(Color.WHITE);
        canvas.drawRect(pageRect, fill);
        fill.setStyle(Paint.Style.STROKE);
        fill.setColor(Color.GRAY);
        canvas.drawRect(pageRect, fill);
        canvas.drawText("page " + (currentPage + 1) + " / " + pageCount,
                pageRect.centerX(), pageRect.centerY() - (text.ascent() + text.descent()) / 2f, text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageCount == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float delta = swipeHorizontal ? event.getX() - downX : event.getY() - downY;
                float threshold = (swipeHorizontal ? getWidth() : getHeight()) / 5f;
                if (delta <= -threshold && currentPage < pageCount - 1) {
                    currentPage++;
                    invalidate();
                } else if (delta >= threshold && currentPage > 0) {
                    currentPage--;
                    invalidate();
                } else {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
