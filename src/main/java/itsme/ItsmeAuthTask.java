/*
 * Fetches a JSON document over HTTP on a new thread and delivers the parsed object, or an empty
 * one on any failure, back on the main thread. get and read are package-level helpers;
 * ItsmeTokenTask reuses read for its POST.
 */
package itsme;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import logging.Logger;

/**
 * Loads the itsme provider's discovery document in the background and hands it to the activity,
 * which must be an ItsmeLoginListener, on the main thread. Starting is part of construction.
 * A failed load hands over an empty document, so the listener's check of the keys shows its error.
 */
public class ItsmeAuthTask {

    public interface ItsmeLoginListener {
        void onConfigLoaded(JSONObject config);
    }

    public ItsmeAuthTask(Activity activity) {
        // The cast throws ClassCastException at once if the activity does not implement the
        // listener.
        ItsmeLoginListener listener = (ItsmeLoginListener) activity;
        String url = ItsmeUtility.getDiscoveryUrl();
        new Thread(() -> {
            JSONObject config;
            try {
                config = new JSONObject(get(url));
            } catch (IOException | JSONException e) {
                Logger.e(e, "itsme discovery failed");
                config = new JSONObject();
            }
            JSONObject result = config;
            new Handler(Looper.getMainLooper()).post(() -> {
                // A result that arrives after the activity was destroyed is dropped, not
                // delivered.
                if (!activity.isDestroyed()) {
                    listener.onConfigLoaded(result);
                }
            });
        }).start();
    }

    static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return read(connection);
        } finally {
            // Runs even when read throws, so the connection is released on every path.
            connection.disconnect();
        }
    }

    static String read(HttpURLConnection connection) throws IOException {
        // Any status of 400 or above becomes an IOException, so callers see a failed load instead
        // of an error body.
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
