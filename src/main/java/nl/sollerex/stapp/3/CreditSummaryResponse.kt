package nl.sollerex.stapp.`in`.data.api.response

import o3.c_2

/**
 * All amounts are Double, so sums can carry floating-point rounding error.
 */
data class CreditSummaryResponse(
    @c_2("credits_prive")
    val creditsPrivate: Double,
    @c_2("credits_business")
    val creditsBusiness: Double,
    @c_2("credits_ongoing_prive")
    val creditsOngoingPrivate: Double,
    @c_2("credits_ongoing_business")
    val creditsOngoingBusiness: Double,
)
