/*
 * Holds a resource type as public fields bound to JSON keys by Gson annotations, including its
 * brand, tank capacity, nested resource class and an image url.
 */
package nl.sollerex.stapp.in.api.model;

import com.google.gson.annotations.SerializedName;

public class ResourceType {

    @SerializedName("id")
    public long id;

    @SerializedName("type")
    public String type;

    @SerializedName("brand")
    public String brand;

    @SerializedName("tank_capacity")
    public int tankCapacity;

    @SerializedName("resourceclass")
    public ResourceClass resourceClass;

    /**
     * Resource.getImageUrl reads this second, after the resource's own image url.
     */
    @SerializedName("image_url")
    public String imageUrl;
}
