/*
 * Represents one fine with amounts, paid state, dates and a PDF link, filled from an org.json
 * JSONObject or restored from a Parcel. Dates come in as seconds and are kept as java.util.Date in
 * milliseconds, and getDate turns the penalty date into Dutch display text. Setters let callers
 * change most fields after parsing, while amountEuros is fixed at construction.
 */
package nl.sollerex.stapp.in.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class Fine implements Parcelable {

    public static final Creator CREATOR = new Creator() {
        @Override
        public Fine createFromParcel(Parcel in) {
            return new Fine(in);
        }

        @Override
        public Fine[] newArray(int size) {
            return new Fine[size];
        }
    };
    @SerializedName("amount")
    private double amount;
    @SerializedName("amount_euros")
    private final double amountEuros;
    private Date createDate;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("paid_status")
    private boolean paidStatus;
    @SerializedName("penalty_date")
    private Date penaltyDate;
    @SerializedName("pdf_url")
    private String pdf;

    /**
     * Initializes the data from a {@link JSONObject}.
     */
    public Fine(JSONObject jsonObject) {
        id = jsonObject.optInt("id");
        name = jsonObject.optString("name");
        // optDouble yields NaN when the key is missing, and optBoolean yields false.
        amount = jsonObject.optDouble("amount");
        amountEuros = jsonObject.optDouble("amount_euros");
        paidStatus = jsonObject.optBoolean("paid_status");
        // Seconds times 1000 give the milliseconds Date expects, e.g. 60 becomes 60,000, one
        // minute after the epoch.
        penaltyDate = new Date(jsonObject.optLong("penalty_date") * 1000);
        createDate = new Date(jsonObject.optLong("penalty_date") * 1000);
        pdf = jsonObject.optString("pdf_url");
    }

    public double getAmount() {
        return amount;
    }

    public double getAmountEuros() {
        return amountEuros;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getDate() {
        // A new formatter is built on each call with a Dutch locale and the device's default time
        // zone; 5 March at 14:07 comes out as "05-03 / 14:07 uur".
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd-MM / HH:mm 'uur'", new Locale("NL"));

        return simpleDate.format(penaltyDate);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPdf() {
        return pdf;
    }

    public Date getPenaltyDate() {
        return penaltyDate;
    }

    public boolean isPaidStatus() {
        return paidStatus;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaidStatus(boolean paidStatus) {
        this.paidStatus = paidStatus;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public void setPenaltyDate(Date penaltyDate) {
        this.penaltyDate = penaltyDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both dates must be non-null here because getTime is called on them, and the field order must
     * match the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeDouble(amount);
        out.writeDouble(amountEuros);
        // The flag is written as an int, 1 or 0, and reads back as true only for 1.
        out.writeInt(paidStatus ? 1 : 0);
        out.writeLong(penaltyDate.getTime());
        out.writeLong(createDate.getTime());
        out.writeString(pdf);
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them.
     */
    public Fine(Parcel in) {
        id = in.readInt();
        name = in.readString();
        amount = in.readDouble();
        amountEuros = in.readDouble();
        paidStatus = in.readInt() == 1;
        penaltyDate = new Date(in.readLong());
        createDate = new Date(in.readLong());
        pdf = in.readString();
    }
}
