/*
 * Gson model of one credit transaction, optionally tied to a Reservation, with its amount kept as
 * JSON text.
 */
package nl.sollerex.stapp.in.api.model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Transaction {

    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("dd MMMM yyyy 'om' HH:mm 'uur'", new Locale("NL"));

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("reservation")
    public Reservation reservation;

    @SerializedName("create_date")
    public long dateCreated;

    @SerializedName("credit_amount")
    public String creditAmount;

    @SerializedName("is_bonus")
    public boolean isBonus;

    /**
     * Parses the stored text on each call, e.g. "12.5" gives 12.5; null text throws
     * NullPointerException and non-numeric text throws NumberFormatException.
     */
    public double getCreditAmount() {
        return Double.parseDouble(creditAmount);
    }
}
