package com.mirorex.sundaram.eclassonline.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request (method, URL, headers) and its response (code, URL, time taken, headers).
 * The request and response pass through unchanged; the body is not read.
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startNs = System.nanoTime();
        Log.d(TAG, String.format("--> %s %s%n%s", request.method(), request.url(), request.headers()));

        Response response = chain.proceed(request);

        long tookMs = (System.nanoTime() - startNs) / 1000000L;
        Log.d(TAG, String.format("<-- %d %s (%d ms)%n%s", response.code(), response.request().url(), tookMs, response.headers()));
        return response;
    }
}
