/*
 * Gson model naming a kind of resource, with both its singular and plural name.
 */
package nl.sollerex.stapp.in.api.model;

import com.google.gson.annotations.SerializedName;

public class ResourceKind {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("plural_name")
    public String pluralName;


}
