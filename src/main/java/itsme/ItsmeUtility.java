/*
 * Static getters and setters over one private SharedPreferences file, plus PKCE helpers that
 * create a verifier, store it and derive its challenge. init must run before any method that reads
 * or writes preferences; otherwise prefs is null and those methods throw. Writes use apply, so
 * they show in memory at once and reach disk later. The discovery URL alone is a static field and
 * returns to its default when the process restarts.
 */
package itsme;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * The one store of an itsme flow: mode, state, PKCE verifier, endpoints and the returned subject.
 * It is kept in SharedPreferences because the app may be killed while the user is in the itsme
 * app, and ItsmeReturnActivity reads it when the redirect comes back.
 */
public final class ItsmeUtility {

    /** Login; must differ from 1 (registration) and 2 (identity return), see ItsmeReturnActivity. */
    public static final int MODE_LOGIN = 0;

    private static final String PREFS = "itsme";
    /** Redirect path per mode: 0 login, 1 registration, 2 identity return. */
    private static final String[] REDIRECT_PATHS = {"login", "register", "identity"};

    /** The provider's discovery document; a setting that runs and tests point at the stand-in. */
    private static String discoveryUrl = "https://idp.itsme.example/.well-known/openid-configuration";

    private static SharedPreferences prefs;

    private ItsmeUtility() {
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getDiscoveryUrl() {
        return discoveryUrl;
    }

    public static void setDiscoveryUrl(String url) {
        discoveryUrl = url;
    }

    /**
     * The redirect URI registered for a mode. Every one ends in "openid", the segment that
     * ItsmeReturnActivity accepts.
     */
    public static String getRedirectUriForMode(int mode) {
        // mode indexes REDIRECT_PATHS, so only 0 to 2 work and any other value throws; for
        // example, mode 2 gives the identity path.
        return "stappin://itsme/" + REDIRECT_PATHS[mode] + "/openid";
    }

    public static int getMode() {
        // Returns MODE_LOGIN when no mode has been stored.
        return prefs.getInt("mode", MODE_LOGIN);
    }

    public static void setMode(int mode) {
        prefs.edit().putInt("mode", mode).apply();
    }

    public static String getState() {
        // Returns null until setState has run; getTokenUrl and getSubject behave the same way.
        return prefs.getString("state", null);
    }

    public static void setState(String state) {
        prefs.edit().putString("state", state).apply();
    }

    public static String getTokenUrl() {
        return prefs.getString("token_url", null);
    }

    public static void setTokenUrl(String url) {
        prefs.edit().putString("token_url", url).apply();
    }

    public static void setJwksUrl(String url) {
        prefs.edit().putString("jwks_url", url).apply();
    }

    public static String getSubject() {
        return prefs.getString("subject", null);
    }

    public static void setSubject(String subject) {
        prefs.edit().putString("subject", subject).apply();
    }

    /**
     * Creates a PKCE code verifier (RFC 7636, 43 characters) and stores it for the token exchange.
     */
    public static String createVerifier() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        String verifier = base64Url(bytes);
        // Each call replaces the stored verifier, so the token exchange sends only the latest one.
        prefs.edit().putString("verifier", verifier).apply();
        return verifier;
    }

    public static String getStoredVerifier() {
        return prefs.getString("verifier", null);
    }

    /**
     * The S256 challenge of a verifier.
     */
    public static String createChallenge(String verifier) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The 32 hash bytes, like the 32 random bytes in createVerifier, encode to ceil(256 /
            // 6) = 43 characters.
            return base64Url(digest.digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(byte[] bytes) {
        // URL-safe alphabet with no padding or line breaks, as PKCE requires for both verifier and
        // challenge.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
