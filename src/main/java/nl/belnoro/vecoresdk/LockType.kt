/*
 * Maps lock type strings in JSON to enum constants and back. Through @JsonAdapter, Gson uses
 * Serializer for LockType, reading through fromValue and writing each constant's value string.
 */
package nl.belnoro.vecoresdk

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

@JsonAdapter(LockType.Serializer::class)
internal enum class LockType(val value: String?) {
    UNKNOWN(null),
    STAPPIN_BOX("stappinbox"),
    MOBI_LOCK("mobilock"),
    AXA_LOCK("axalock"),
    INVERSE_BOX("inversbox"),
    WEBFLEET_BOX("webfleetbox"),
    WEBFLEET_BOX_DEPRECATED("webfleetbox-gprs-deprecated"),
    STAPPIN_BOX_JWT("stappinbox_jwt"),
    WEBFLEET_BOX_JWT("webfleetbox_jwt");

    companion object {
        /**
         * This is a linear, case-sensitive match over all constants; any unlisted string, such as
         * "StappinBox", yields UNKNOWN instead of failing.
         */
        fun fromValue(value: String): LockType {
            for (type in values()) {
                if (type.value == value) {
                    return type
                }
            }

            return UNKNOWN
        }
    }

    class Serializer : JsonDeserializer<LockType?>, JsonSerializer<LockType> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): LockType {
            return fromValue(json.asString)
        }

        override fun serialize(
            src: LockType,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            // UNKNOWN holds a null value, so context.serialize writes JSON null for it.
            return context.serialize(src.value)
        }
    }
}
