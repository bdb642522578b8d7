/*
 * Gson model of a plan with its cost, extra credits, length in days and whether new users may pick
 * it.
 */
package nl.sollerex.stapp.in.api.model;

import com.google.gson.annotations.SerializedName;

public class Plan {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("costs")
    public int costs;

    /**
     * Stored under the snake-case name and reached through getExtraCredits and setExtraCredits.
     */
    @SerializedName("extra_credits")
    public int extra_credits;

    @SerializedName("plan_days")
    public int plan_days;

    /**
     * Stays false when the JSON lacks this key, as Gson leaves unmatched fields at their defaults.
     */
    @SerializedName("available_for_new_users")
    public boolean available_for_new_users;

    /**
     * Getters and setters pass straight through to the public fields, so both routes share one
     * value; some use camel-case names over snake-case fields, e.g. getPlanDays reads plan_days.
     */
    public int getCosts() {
        return costs;
    }

    public String getDescription() {
        return description;
    }

    public int getExtraCredits() {
        return extra_credits;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPlanDays() {
        return plan_days;
    }

    public boolean isAvailable_for_new_users() {
        return available_for_new_users;
    }

    public void setAvailable_for_new_users(boolean available_for_new_users) {
        this.available_for_new_users = available_for_new_users;
    }

    public void setCosts(int costs) {
        this.costs = costs;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtraCredits(int extra_credits) {
        this.extra_credits = extra_credits;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlanDays(int plan_days) {
        this.plan_days = plan_days;
    }
}
