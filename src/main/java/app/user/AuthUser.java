/*
 * Holds one stored user as plain public fields, with no checks and no defaults beyond Java's, so
 * whatever is set is exactly what UserDao's insert and update receive. Numbers default to zero,
 * flags to false, and strings and plan to null until assigned.
 */
package app.user;

import plan.Plan;

/**
 * The user kept on the device, one row of the User table. origin tells the rows apart: 'api' is
 * the signed-in user, 'register' the user being registered. The fields after plan have no column
 * and are not stored.
 */
public class AuthUser {
    public long id;
    public String origin;
    public String username;
    public String password;
    public String firstName;
    public String lastName;
    /**
     * Dates such as this one and the licence expiry are kept as strings with no format enforced
     * here, while planActiveTill is a long.
     */
    public String birthdate;
    public String phoneNumber;
    public String zipCode;
    public String address;
    public String city;
    public String streetNumber;
    public String driverslicenseNumber;
    public String privateBankAccount;
    public String businessBankAccount;
    public String businessKvkNumber;
    public String driverslicenseExpirationDate;
    public boolean isPrivate;
    public boolean isBusiness;
    public boolean planPaid;
    public long dealer;
    public long planActiveTill;
    public String referrerCode;
    public String inviteCode;
    public boolean canPayInvoice;
    public boolean isSubaccount;
    /**
     * An int, unlike the boolean flags around it.
     */
    public int needsNfcCard;
    public boolean termsConditionsAccepted;
    public boolean driverslicenseUploaded;
    public String digipassAccessToken;
    public boolean unlimitedCredits;
    public String itsmeId;
    public float creditsPrive;
    public float creditsBusiness;
    public int totalKm;
    public int totalFuelConsumption;
    public String profileImage;
    public boolean isCompleteForPrivateUsage;
    public Plan plan;

    public boolean showDiscount;
    public boolean allowMismatchedAccount;
}
