/*
 * Gson model of a class of resource with capacity, credit rates, an image link, a minimum
 * reservation duration, a propulsion type and an identification style. The nested
 * IdentificationStyle enum carries a numeric code and, through its JsonAdapter, is read from and
 * written to JSON as that number rather than as the constant's name.
 */
package nl.sollerex.stapp.in.api.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class ResourceClass {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("amount_persons")
    public int amountPersons;

    @SerializedName("amount_bags")
    public int amountBags;

    @SerializedName("credits_hour")
    public float creditsHour;

    @SerializedName("credits_day")
    public float creditsDay;

    @SerializedName("km_hour")
    public int kmHour;

    @SerializedName("extra_credits_km")
    public float extraCreditsKm;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("minimum_reservation_duration")
    public int minimumReservationDuration;

    @SerializedName("identification_style")
    public IdentificationStyle identificationStyle;

    @SerializedName("propulsion_type")
    public String propulsionType;

    /**
     * The annotation makes Gson use Serializer for this enum wherever it appears, instead of the
     * default name-based mapping.
     */
    @JsonAdapter(IdentificationStyle.Serializer.class)
    public enum IdentificationStyle {
        DEFAULT(1),
        EU_NL(2),
        EU_BE(3),
        EU_DE(4);

        int value;

        IdentificationStyle(int value) {
            this.value = value;
        }

        static class Serializer implements JsonSerializer<IdentificationStyle>, JsonDeserializer<IdentificationStyle> {
            @Override
            public IdentificationStyle deserialize(JsonElement json, Type typeOfT,
                                                   JsonDeserializationContext context) {
                // An empty JSON string maps to DEFAULT before any number parsing is tried.
                if (json.getAsString().equals("")) {
                    return DEFAULT;
                }

                try {
                    // A number goes through getByValue, so 3 becomes EU_BE and an unknown code
                    // such as 9 falls back to DEFAULT.
                    return getByValue(json.getAsNumber().intValue());
                } catch (JsonParseException ignore) {
                    return DEFAULT;
                }
            }


            @Override
            public JsonElement serialize(IdentificationStyle src, Type typeOfSrc,
                                         JsonSerializationContext context) {
                // Writes the numeric code, e.g. EU_NL as 2, so it round-trips through deserialize.
                return context.serialize(src.value);
            }
        }

        /**
         * Linear scan over values() that returns DEFAULT when no constant has the code.
         */
        public static IdentificationStyle getByValue(int value) {
            for (IdentificationStyle style : values()) {
                if (style.value == value) return style;
            }

            return DEFAULT;
        }
    }
}
