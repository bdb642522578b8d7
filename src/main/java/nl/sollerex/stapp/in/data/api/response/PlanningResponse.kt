/*
 * Extends BaseResponse with the previous and next reservations, either of which may be null.
 */
package nl.sollerex.stapp.`in`.data.api.response

import nl.sollerex.stapp.`in`.api.model.BaseResponse
import nl.sollerex.stapp.`in`.data.api.model.ReservationPlanning

data class PlanningResponse(val prev_reservation: ReservationPlanning?, val next_reservation: ReservationPlanning?) :
    BaseResponse()
