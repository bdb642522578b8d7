/*
 * Holds a user's first and last name, printed space-separated by toString.
 */
package nl.sollerex.stapp.`in`.data.api.model

data class ReservationPlanningUser(
    val first_name: String,
    val last_name: String
) {
    override fun toString(): String {
        return "$first_name $last_name"
    }
}
