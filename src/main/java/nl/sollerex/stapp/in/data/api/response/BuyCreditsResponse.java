/*
 * Server answer to a credit purchase: BaseResponse plus the payment page field.
 */
package nl.sollerex.stapp.in.data.api.response;

import nl.sollerex.stapp.in.api.model.BaseResponse;

/**
 * payment_url is the page where the user pays; a purchase queued on a mandate has none.
 */
public class BuyCreditsResponse extends BaseResponse {
    public String payment_url;
}
