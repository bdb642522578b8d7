/*
 * Sorts a copy of the resources by sortOrder, then folds them into groups keyed by type and
 * location id, returning the groups in the order their first member appeared.
 */
package app.storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.CachedResource;
import nl.sollerex.stapp.in.api.model.Resource;
import nl.sollerex.stapp.in.data.api.response.ResourcesResponse;

/**
 * Groups the resources of a search result by vehicle type and location, in the server's sort
 * order: the first resource of a group decides where the group stands.
 */
public class ResourceSorter {

    private final ResourcesResponse.EmbeddedResource[] resources;

    public ResourceSorter(ResourcesResponse.EmbeddedResource[] resources) {
        // A null array is taken as empty, so groupResources then returns an empty list.
        this.resources = resources == null ? new ResourcesResponse.EmbeddedResource[0] : resources;
    }

    /**
     * A new list on every call, so callers may sort it in place.
     */
    public List<CachedResource> groupResources() {
        // Cloned so the sort never reorders the caller's array.
        Resource[] sorted = resources.clone();
        Arrays.sort(sorted, Comparator.comparingInt(r -> r.sortOrder));

        // LinkedHashMap keeps groups in insertion order, which after the ascending sort is the
        // order of each group's lowest sortOrder.
        Map<String, CachedResource> groups = new LinkedHashMap<>();
        for (Resource resource : sorted) {
            // Type id 3 at location 7 gives the key 3/7; a missing type or location becomes -1, so
            // every resource with neither falls in the one group -1/-1.
            String key = (resource.resourceType == null ? -1 : resource.resourceType.id) + "/"
                    + (resource.location == null ? -1 : resource.location.id);
            CachedResource group = groups.get(key);
            if (group == null) {
                group = new CachedResource(resource.resourceType, resource.location);
                groups.put(key, group);
            }
            group.getResources().add(resource);
        }
        return new ArrayList<>(groups.values());
    }
}
