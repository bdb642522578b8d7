/*
 * Plain holder pairing a Dealer with a float distance; it does not extend BaseResponse.
 */
package nl.sollerex.stapp.in.data.api.response;

import nl.sollerex.stapp.in.api.model.Dealer;

/**
 * A dealer with its distance in km from the asked zip code or position.
 */
public class DealerNearbyResponse {
    public Dealer dealer;
    public float distance;
}
