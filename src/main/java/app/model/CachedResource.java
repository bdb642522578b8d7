/*
 * Groups the resources of one vehicle type at one location. The type and the location are fixed at
 * construction, and the group starts empty and is filled through the list that getResources
 * returns.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import nl.sollerex.stapp.in.api.model.Location;
import nl.sollerex.stapp.in.api.model.Resource;
import nl.sollerex.stapp.in.api.model.ResourceType;

/**
 * Resources of one vehicle type at one location, as ResourceSorter groups a search result. The
 * list shows a group per vehicle, and a pick names the group and the index of the resource in it.
 */
public class CachedResource {

    private final ResourceType vehicle;
    private final Location location;
    /**
     * Handed out live by getResources, so additions by the caller change this group; a pick's
     * index refers to the order in this list.
     */
    private final List<Resource> resources = new ArrayList<>();

    public CachedResource(ResourceType vehicle, Location location) {
        this.vehicle = vehicle;
        this.location = location;
    }

    public ResourceType getVehicle() {
        return vehicle;
    }

    /**
     * Null when the server sent the resources without a location.
     */
    public Location getLocation() {
        return location;
    }

    public List<Resource> getResources() {
        return resources;
    }
}
