/*
 * Keeps a registration code in a SharedPreferences file named by the caller, so separate instances
 * with the same name share it.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The registration in progress, kept in its own SharedPreferences file so that it survives the
 * trip to the itsme app.
 */
public class RegistrationPrefs {

    private final SharedPreferences prefs;

    public RegistrationPrefs(Context context, String name) {
        // MODE_PRIVATE restricts the file to this app, and the name chooses which file backs the
        // instance.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The registration code, or "" when none is kept.
     */
    public String getCode() {
        return prefs.getString("code", "");
    }

    public void setCode(String code) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getCode already sees the new code.
        prefs.edit().putString("code", code).apply();
    }
}
