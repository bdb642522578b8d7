/*
 * Holds one resource as public fields bound to JSON keys by Gson annotations, with nested type,
 * location and cost objects. getImageUrl picks the first non-empty image url from the resource
 * itself, then its resource type, then its location.
 */
package nl.sollerex.stapp.in.api.model;

import com.google.gson.annotations.SerializedName;

public class Resource {

    @SerializedName("id")
    public long id;

    @SerializedName("resourcetype")
    public ResourceType resourceType;

    @SerializedName("resourcekind")
    public ResourceKind resourceKind;

    /**
     * The JSON key is spelled licence_plate, while the field is licensePlate.
     */
    @SerializedName("licence_plate")
    public String licensePlate;

    @SerializedName("location")
    public Location location;

    @SerializedName("costs")
    public Costs costs;

    @SerializedName("use_offline_keys")
    public boolean useOfflineKeys;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("sort_order")
    public int sortOrder;

    @SerializedName("ev_range")
    public double electricalRange;

    @SerializedName("vin")
    public String vin;

    @SerializedName("locktype")
    public String lockType;

    @SerializedName("is_active")
    public boolean isActive;

    @SerializedName("full_electric")
    public boolean isFullElectric;

    /**
     * The resource's image url if not empty. If empty, try to get the image url from the
     * resource type or location.
     *
     * @return image url
     */
    public String getImageUrl() {
        // Null and empty strings both count as unset, so a resource with imageUrl "" and a type
        // url set returns the type url.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            return imageUrl;
        } else if (resourceType != null && resourceType.imageUrl != null && !resourceType.imageUrl.isEmpty()) {
            return resourceType.imageUrl;
        } else if (location != null && location.image_url != null && !location.image_url.isEmpty()) {
            return location.image_url;
        } else {
            // Falls back to an empty string, so the result is never null.
            return "";
        }
    }
}
