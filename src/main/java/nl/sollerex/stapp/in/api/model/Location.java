/*
 * Plain Gson model of a named place with coordinates, an image link and address parts.
 */
package nl.sollerex.stapp.in.api.model;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("image_url")
    public String image_url;

    @SerializedName("zip_code")
    public String zip_code;

    @SerializedName("city")
    public String city;

    @SerializedName("streetnumber")
    public String streetnumber;

    @SerializedName("adres")
    public String adres;

    /**
     * Gives just the name, so anything that shows this object through toString displays the place
     * name.
     */
    @Override
    public String toString() {
        return name;
    }
}
