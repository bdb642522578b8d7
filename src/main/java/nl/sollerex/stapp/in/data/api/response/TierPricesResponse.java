/*
 * Server answer listing TierPrice entries, on top of BaseResponse.
 */
package nl.sollerex.stapp.in.data.api.response;

import nl.sollerex.stapp.in.api.model.BaseResponse;
import nl.sollerex.stapp.in.api.model.TierPrice;

public class TierPricesResponse extends BaseResponse {
    public TierPrice[] tier_prices;
}
