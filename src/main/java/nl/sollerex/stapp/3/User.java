package nl.sollerex.stapp.in.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("id")
    public long id;

    /**
     * The JSON "username" value is stored as email.
     */
    @SerializedName("username")
    public String email;

    @Expose(deserialize = false, serialize = false)
    public String password;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("city")
    public String city;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("credits_prive")
    public float creditsPrivate;

    @SerializedName("credits_business")
    public float creditsBusiness;

    @SerializedName("plan_active_till")
    public long plan_active_till;

    @SerializedName("flag_score")
    public int flagScore;

    @SerializedName("street_number")
    public String streetNumber;

    @SerializedName("address")
    public String address;

    @SerializedName("zip_code")
    public String zipCode;

    @SerializedName("birth_date")
    public String birthDate;

    @SerializedName("private_bank_account")
    public String privateBankAccount;

    @SerializedName("business_kvk_number")
    public String businessKvkNumber;

    @SerializedName("business_bank_account")
    public String businessBankAccount;

    @SerializedName("image_url")
    public String profileImageUrl;

    @SerializedName("invite_code")
    public String inviteCode;

    @SerializedName("plan_paid")
    public boolean planPaid;

    @SerializedName("total_km")
    public int totalKm;

    @SerializedName("total_fuel_consumption")
    public int totalFuelConsumption;

    @SerializedName("plan")
    public Plan plan;

    @SerializedName("is_subaccount")
    public boolean isSubAccount;

    /**
     * Fully qualified, but it is the Dealer model in this same package.
     */
    @SerializedName("dealer")
    public nl.sollerex.stapp.in.api.model.Dealer dealer;

    @SerializedName("itsme_id")
    public String itsmeId;

    @SerializedName("digipassAccessToken")
    public String digipassAccessToken;

    @Expose(deserialize = false, serialize = false)
    public String origin;

    /**
     * Numeric, not boolean. Callers compare the int value.
     */
    @SerializedName("needsNFCCard")
    public int needsNFCCard;

    @SerializedName("unlimited_credits")
    public boolean unlimitedCredits;

    @SerializedName("can_pay_invoice")
    public boolean canPayInvoice;

    @SerializedName("is_private")
    public boolean isPrivate;

    @SerializedName("is_business")
    public boolean isBusiness;

    @SerializedName("is_complete_for_private_usage")
    public boolean isCompleteForPrivateUsage;

    @SerializedName("terms_conditions_accepted")
    public boolean hasAcceptedTermsAndConditions;

    @SerializedName("driverslicense_uploaded")
    public boolean driverslicenseUploaded;

    @SerializedName("driverslicense_number")
    public String driverslicenseNumber;

    @SerializedName("driverslicense_expiration_date")
    public String driverslicenseExpirationDate;

    @SerializedName("referrer_code")
    public String referrerCode;

    {
        // Runs for every instance made through the implicit constructor. Users deserialized by
        // Gson therefore also start with "api".
        origin = "api";
    }
}
