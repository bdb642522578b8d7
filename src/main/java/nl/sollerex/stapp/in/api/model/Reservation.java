/*
 * Gson model of one reservation, nesting its Resource, Transaction and Costs objects alongside
 * time stamps, distance figures and flags. Time stamps are kept as raw longs, with no unit
 * conversion here.
 */
package nl.sollerex.stapp.in.api.model;

import com.google.gson.annotations.SerializedName;

public class Reservation {

    @SerializedName("id")
    public long id;

    @SerializedName("resource")
    public Resource resource;

    @SerializedName("transaction")
    public Transaction transaction;

    @SerializedName("costs")
    public Costs costs;

    @SerializedName("freeKm")
    public double freeKm;

    @SerializedName("extraKm")
    public double extraKm;

    @SerializedName("create_date")
    public long createDate;

    @SerializedName("begin_date")
    public long beginDate;

    @SerializedName("end_date")
    public long endDate;

    @SerializedName("is_finished")
    public boolean is_finished;

    @SerializedName("finished_date")
    public long finishedDate;

    @SerializedName("is_business")
    public boolean isBusiness;

    @SerializedName("canRemove")
    public boolean canRemove;

    @SerializedName("private_manage_key")
    public String privateManageKey;

    @SerializedName("reservation_type")
    public int reservationType;

    @SerializedName("fuel_consumption")
    public double fuel_consumption;

    @SerializedName("mileage")
    public float mileage;

    public Boolean checklistOk, damageOk;

    {
        checklistOk = damageOk = false;
    }
}
