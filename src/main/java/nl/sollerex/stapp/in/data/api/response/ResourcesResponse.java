/*
 * Server answer of the resource search with two arrays, the free resources and the later
 * suggestions; Gson names map the suggestion fields.
 */
package nl.sollerex.stapp.in.data.api.response;

import com.google.gson.annotations.SerializedName;

import nl.sollerex.stapp.in.api.model.BaseResponse;
import nl.sollerex.stapp.in.api.model.Resource;

/**
 * Resources free in the asked period and range. When none are free, suggestions name resources
 * that are free from a later begin date.
 */
public class ResourcesResponse extends BaseResponse {
    public EmbeddedResource[] resources;
    public Suggestion[] suggestions;

    /**
     * Adds nothing to Resource; it only gives the embedded entries their own type.
     */
    public static class EmbeddedResource extends Resource {
    }

    public static class Suggestion {
        @SerializedName("resource")
        public EmbeddedResource suggestionResource;

        /**
         * Epoch milliseconds.
         */
        @SerializedName("begin_date")
        public long suggestionBeginDate;
    }
}
