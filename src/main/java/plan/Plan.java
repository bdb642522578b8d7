/*
 * Holds one plan. Gson fills it by the names in @SerializedName, while dealerId has no such name
 * and stays 0 until it is set after parsing.
 */
package plan;

import com.google.gson.annotations.SerializedName;

/**
 * A dealer's plan: a row of the Plan table, the plan embedded in the stored user, and an entry of
 * the dealer's "plans" array. dealerId is not in the JSON; Dealer.updatePlansWithDealerId sets it.
 */
public class Plan {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("costs")
    public int costs;

    @SerializedName("plan_days")
    public int days;

    @SerializedName("extra_credits")
    public int extraCredits;

    @SerializedName("available_for_new_users")
    public boolean availableForNewUsers;

    /**
     * Stored in the dealer_id column, so each row ties a plan to the dealer that sent it.
     */
    public long dealerId;
}
