/*
 * Plain Gson model of the cost figures nested under "costs" in a Reservation; each is a float
 * filled from the matching JSON key, and absent keys stay 0.
 */
package nl.sollerex.stapp.in.api.model;

import com.google.gson.annotations.SerializedName;

public class Costs {

    @SerializedName("days")
    public float days;

    @SerializedName("minutes")
    public float minutes;

    @SerializedName("hours")
    public float hours;

    @SerializedName("freeKM")
    public float freeKM;

    @SerializedName("creditsDay")
    public float creditsDay;

    @SerializedName("creditsHour")
    public float creditsHour;

    @SerializedName("extraCreditsKM")
    public float extraCreditsKM;

    @SerializedName("credits")
    public float credits;
}
