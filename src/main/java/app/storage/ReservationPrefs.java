/*
 * Holds one picked resource at a time: saveResource overwrites the previous pick and getResource
 * rebuilds it from JSON with Gson, opening the preferences file through App.instance on each call.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.model.CachedResource;
import nl.sollerex.stapp.in.App;
import nl.sollerex.stapp.in.api.model.Resource;

/**
 * The reservation being made, kept in its own preferences file: the resource the user picked from
 * the search result, as JSON under "resource", with its id under "resource_id".
 */
public class ReservationPrefs {

    private static SharedPreferences prefs() {
        return App.instance.getSharedPreferences("reservation_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Keeps resource number item of the group.
     */
    public static void saveResource(CachedResource resource, int item) {
        // item must be a valid index into the group's list, or get throws
        // IndexOutOfBoundsException.
        Resource picked = resource.getResources().get(item);
        prefs().edit()
                .putLong("resource_id", picked.id)
                .putString("resource", new Gson().toJson(picked))
                .apply();
    }

    /**
     * The picked resource, or null when none is kept.
     */
    public static Resource getResource() {
        // With nothing stored the string is null and Gson returns null.
        return new Gson().fromJson(prefs().getString("resource", null), Resource.class);
    }
}
