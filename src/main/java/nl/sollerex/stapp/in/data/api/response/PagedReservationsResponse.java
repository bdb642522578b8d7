/*
 * Server answer carrying one page as a Reservation array, on top of BaseResponse.
 */
package nl.sollerex.stapp.in.data.api.response;

import nl.sollerex.stapp.in.api.model.BaseResponse;
import nl.sollerex.stapp.in.api.model.Reservation;

/**
 * One page of the user's reservations; an empty page ends the list.
 */
public class PagedReservationsResponse extends BaseResponse {
    public Reservation[] reservation;
}
