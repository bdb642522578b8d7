/*
 * Reads and writes app settings through one private preferences file. Every getter reads a key
 * with a fallback default. Every setter writes through apply(), which updates the in-memory copy
 * at once and saves to disk in the background.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import nl.sollerex.stapp.in.api.model.TokenData;

/**
 * App-wide settings in one preferences file: first run, login country, the last e-mail, the session
 * token and the user's dealer. init(Context) must run before the static members; the Application
 * and UserService.getInstance call it.
 */
public class AppPrefs {

    /**
     * Null until init runs; any getter or setter called before it throws a NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // The application context is taken so the handle does not keep the calling Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isFirstRun() {
        // Defaults to true, so a fresh install counts as a first run until markFirstRunDone writes
        // false.
        return prefs.getBoolean("first_run", true);
    }

    public static void markFirstRunDone() {
        prefs.edit().putBoolean("first_run", false).apply();
    }

    /**
     * "nl" or "be", or null before the user picked a country.
     */
    public static String getLoginCountry() {
        return prefs.getString("login_country", null);
    }

    public static void setLoginCountry(String country) {
        prefs.edit().putString("login_country", country).apply();
    }

    /**
     * Kept after logout, so the login form can be prefilled.
     */
    public static String getEmail() {
        return prefs.getString("email", null);
    }

    public static void setEmail(String email) {
        prefs.edit().putString("email", email).apply();
    }

    /**
     * The stored session token; hash is null when nobody is logged in.
     */
    public static TokenData getToken() {
        // Never returns null: with no stored token this gives a TokenData with a null hash and
        // expiration 0.
        return new TokenData(prefs.getString("token_hash", null), prefs.getLong("token_expiration", 0));
    }

    public static void setToken(TokenData token) {
        // A null token stores a null hash and 0, which getToken reads back as the same empty
        // TokenData.
        prefs.edit()
                .putString("token_hash", token == null ? null : token.hash)
                .putLong("token_expiration", token == null ? 0 : token.expirationDate)
                .apply();
    }

    /**
     * The user's dealer as JSON, or null.
     */
    public static String getDealer() {
        return prefs.getString("dealer", null);
    }

    public static void setDealer(String dealerJson) {
        prefs.edit().putString("dealer", dealerJson).apply();
    }
}
