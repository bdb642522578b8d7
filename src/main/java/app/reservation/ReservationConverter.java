/*
 * Turns a reservation's resource and costs into JSON text with Gson and back, with one Gson
 * instance shared by all four methods.
 */
package app.reservation;

import com.google.gson.Gson;

import nl.sollerex.stapp.in.api.model.Costs;
import nl.sollerex.stapp.in.api.model.Resource;

/**
 * Stores a reservation's resource and costs as their JSON text. null stays null both ways.
 */
public class ReservationConverter {
    private final Gson gson = new Gson();

    public String resourceToString(Resource resource) {
        return resource == null ? null : gson.toJson(resource);
    }

    public Resource toResource(String value) {
        // Gives a new object with the stored fields, not the instance that was saved; malformed
        // text makes Gson throw JsonSyntaxException.
        return value == null ? null : gson.fromJson(value, Resource.class);
    }

    public String costsToString(Costs costs) {
        return costs == null ? null : gson.toJson(costs);
    }

    public Costs toCosts(String value) {
        return value == null ? null : gson.fromJson(value, Costs.class);
    }
}
