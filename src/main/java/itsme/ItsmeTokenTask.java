/*
 * Posts a form-encoded authorisation code exchange on a new thread and delivers the parsed JSON
 * reply on the main thread. The form is built on the calling thread from ItsmeUtility's stored
 * mode and verifier, so setMode and createVerifier must already have run for the same flow. post
 * writes the body and reuses ItsmeAuthTask.read for the status check and decoding.
 */
package itsme;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import logging.Logger;

/**
 * Exchanges an itsme authorisation code at the token URL in the background, with the redirect URI
 * of the stored mode and the stored PKCE verifier, and hands the answer to the listener on the
 * main thread. Starting is part of construction. A failed exchange hands over an empty object, so
 * the listener's read of "msg" shows its error.
 */
public class ItsmeTokenTask {

    public interface ItsmeTokenListener {
        void onTokenReceived(JSONObject token);
    }

    public ItsmeTokenTask(ItsmeTokenListener listener, String tokenUrl, String code) {
        // redirect_uri comes from the stored mode, so for mode 1 it ends in register/openid; it
        // has to match the URI sent in the authorisation request.
        Uri.Builder form = new Uri.Builder()
                .appendQueryParameter("grant_type", "authorization_code")
                .appendQueryParameter("code", code)
                .appendQueryParameter("redirect_uri", ItsmeUtility.getRedirectUriForMode(ItsmeUtility.getMode()));
        String verifier = ItsmeUtility.getStoredVerifier();
        if (verifier != null) {
            form.appendQueryParameter("code_verifier", verifier);
        }
        // Uri.Builder percent-encodes each value, so the encoded query is a ready
        // x-www-form-urlencoded body.
        String body = form.build().getEncodedQuery();
        new Thread(() -> {
            JSONObject token;
            try {
                token = new JSONObject(post(tokenUrl, body));
            } catch (IOException | JSONException e) {
                Logger.e(e, "itsme token exchange failed");
                token = new JSONObject();
            }
            JSONObject result = token;
            new Handler(Looper.getMainLooper()).post(() -> {
                // A listener that is not an activity always gets the result; an activity gets it
                // only if it has not been destroyed.
                if (!(listener instanceof Activity) || !((Activity) listener).isDestroyed()) {
                    listener.onTokenReceived(result);
                }
            });
        }).start();
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return ItsmeAuthTask.read(connection);
        } finally {
            connection.disconnect();
        }
    }
}
