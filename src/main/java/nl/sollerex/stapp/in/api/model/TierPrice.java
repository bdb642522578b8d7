/*
 * Gson model of one price tier: an amount and its discount, mapped under renamed fields.
 */
package nl.sollerex.stapp.in.api.model;

import com.google.gson.annotations.SerializedName;

public class TierPrice {

    @SerializedName("id")
    public long id;

    @SerializedName("tier_amount")
    public float amount;

    @SerializedName("tier_discount")
    public float bonus;
}
