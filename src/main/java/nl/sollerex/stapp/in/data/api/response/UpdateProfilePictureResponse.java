/*
 * Server answer to a picture upload; Gson maps image_url to imageUrl.
 */
package nl.sollerex.stapp.in.data.api.response;

import com.google.gson.annotations.SerializedName;

import nl.sollerex.stapp.in.api.model.BaseResponse;

public class UpdateProfilePictureResponse extends BaseResponse {
    @SerializedName("image_url")
    public String imageUrl;
}
