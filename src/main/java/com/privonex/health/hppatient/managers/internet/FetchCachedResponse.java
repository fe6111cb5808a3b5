/*
 * Sends URL-encoded form fields by POST on a new thread and reports back on the main thread. If
 * the response_cache preferences already hold an answer for the same url and query,
 * responseFromCache gets it first, synchronously on the caller's thread. Each successful live
 * answer replaces the stored one. The progress view is shown before the request and hidden just
 * before responseFromLive or responseFromLiveError runs, so one post can produce two callbacks.
 */
package com.privonex.health.hppatient.managers.internet;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

/**
 * Posts a form in the background; a stored earlier live answer to it is handed on first. No
 * request here sends the auth token, so sendAuthToken goes unused.
 */
public class FetchCachedResponse {

    private final Context context;
    private final String url;
    private final View progressView;

    public interface FindCachedResponse {
        void responseFromCache(String response);

        void responseFromLive(String response);

        void responseFromLiveError(String error);
    }

    public FetchCachedResponse(Context context, String url, boolean sendAuthToken, View progressView) {
        this.context = context;
        this.url = url;
        this.progressView = progressView;
    }

    public void postResponse(String[] params, String[] values, FindCachedResponse callback) {
        Uri.Builder form = new Uri.Builder();
        for (int i = 0; i < params.length; i++) {
            form.appendQueryParameter(params[i], values[i]);
        }
        String query = form.build().getEncodedQuery();
        SharedPreferences cache = context.getSharedPreferences("response_cache", Context.MODE_PRIVATE);
        if (cache.contains(url + query)) {
            callback.responseFromCache(cache.getString(url + query, ""));
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        progressView.setVisibility(View.VISIBLE);
        new Thread(() -> {
            try {
                String response = post(query);
                // Only successes are stored; a failed request leaves any earlier answer in place.
                cache.edit().putString(url + query, response).apply();
                mainHandler.post(() -> {
                    progressView.setVisibility(View.GONE);
                    callback.responseFromLive(response);
                });
            } catch (IOException e) {
                mainHandler.post(() -> {
                    progressView.setVisibility(View.GONE);
                    callback.responseFromLiveError(e.toString());
                });
            }
        }).start();
    }

    private String post(String query) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(query.getBytes("UTF-8"));
        // The \A delimiter makes the whole body one token, and an empty body gives the empty
        // string. For an error status such as 404, HttpURLConnection throws from getInputStream,
        // so the call ends in responseFromLiveError.
        Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return body.hasNext() ? body.next() : "";
    }
}
