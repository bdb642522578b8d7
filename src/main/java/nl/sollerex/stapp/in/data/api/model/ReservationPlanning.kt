/*
 * Carries a reservation's begin and end timestamps and an optional, nullable user.
 */
package nl.sollerex.stapp.`in`.data.api.model

data class ReservationPlanning(val begin_date: Long, val end_date: Long, val user: ReservationPlanningUser?)
