/*
 * Holds private and business credit balances, plus ongoing ones, as Doubles; Gson fills each field
 * from its SerializedName JSON key.
 */
package nl.sollerex.stapp.`in`.data.api.response

import com.google.gson.annotations.SerializedName

data class CreditSummaryResponse(
    @SerializedName("credits_prive")
    val creditsPrivate: Double,
    @SerializedName("credits_business")
    val creditsBusiness: Double,
    @SerializedName("credits_ongoing_prive")
    val creditsOngoingPrivate: Double,
    @SerializedName("credits_ongoing_business")
    val creditsOngoingBusiness: Double,
)
