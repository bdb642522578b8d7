/*
 * Server answer wrapping at most one Reservation, on top of BaseResponse.
 */
package nl.sollerex.stapp.in.data.api.response;

import nl.sollerex.stapp.in.api.model.BaseResponse;
import nl.sollerex.stapp.in.api.model.Reservation;

/**
 * A single reservation; null when the server does not know it.
 */
public class ReservationResponse extends BaseResponse {
    public Reservation reservation;
}
