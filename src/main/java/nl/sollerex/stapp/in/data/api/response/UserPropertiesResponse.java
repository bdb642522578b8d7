/*
 * Gson holder for one property name; it does not extend BaseResponse.
 */
package nl.sollerex.stapp.in.data.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * One user property a dealer asks for at registration, e.g. "first_name".
 */
public class UserPropertiesResponse {
    @SerializedName("property_name")
    public String propertyName;
}
