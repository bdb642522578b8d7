/*
 * Models a user as Gson maps it from JSON keys, with two other ways in: a constructor that reads
 * an org.json JSONObject field by field, and Parcelable support that writes and reads a fixed
 * subset of fields. The JSONObject path fills only some fields and scales second-based timestamps
 * to milliseconds, keeping two of them as text. The parcel path carries dealerId and planId rather
 * than the dealer and plan objects, and stores booleans as ints. Every constructor starts with
 * origin set to "api" by the instance initializer.
 */
package nl.sollerex.stapp.in.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class User implements Parcelable {

    @SerializedName("id")
    public long id;

    /**
     * The JSON username key fills email.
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

    /**
     * Gson accepts birth_date or birthdate; the JSONObject constructor reads only birthdate and
     * stores milliseconds as text.
     */
    @SerializedName(value = "birth_date", alternate = "birthdate")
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

    @SerializedName("dealer")
    public Dealer dealer;

    @SerializedName("itsme_id")
    public String itsmeId;

    @SerializedName("digipassAccessToken")
    public String digipassAccessToken;

    @Expose(deserialize = false, serialize = false)
    public String origin;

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

    @SerializedName(value = "driverslicense_expiration_date", alternate = "driverslicenseExpirationDate")
    public String driverslicenseExpirationDate;

    @SerializedName("referrer_code")
    public String referrerCode;

    {
        // Instance initializers run in every constructor, so Gson's no-arg path, the JSONObject
        // path and the Parcel path all start with "api"; the parcel does not carry origin.
        origin = "api";
    }

	/**
	 * The dealer and plan ids as a parcel carries them; dealer and plan above hold the JSON objects.
	 */
	public long     dealerId;
	public long     planId;

	public User() {}

	/**
	 * The opt getters give 0, false or an empty string for a missing key instead of throwing.
	 * Fields not read here, such as credits, dealer, plan and planPaid, keep their defaults.
	 */
	public User(JSONObject user) {
		id = user.optLong("id");
		email = user.optString("username");
		firstName = user.optString("first_name");
		lastName = user.optString("last_name");
		phoneNumber = user.optString("phone_number");
		zipCode = user.optString("zip_code");
		address = user.optString("address");
		city = user.optString("city");
		streetNumber = user.optString("street_number");
		// Takes the value as seconds and scales it to milliseconds kept as text: 86400 becomes
		// "86400000", and a missing key becomes "0".
		birthDate = String.valueOf(user.optLong("birthdate") * 1000);
		driverslicenseNumber = user.optString("driverslicense_number");
		// Same seconds-to-milliseconds scaling, kept as a long.
		plan_active_till = user.optLong("plan_active_till") * 1000;
		isPrivate = user.optBoolean("is_private");
		privateBankAccount = user.optString("private_bank_account");
		isBusiness = user.optBoolean("is_business");
		businessBankAccount = user.optString("business_bank_account");
		businessKvkNumber = user.optString("business_kvk_number");
		// Reads the camel-case key, unlike birthdate above, and scales and stores it as text the
		// same way.
		driverslicenseExpirationDate = String.valueOf(user.optLong("driverslicenseExpirationDate") * 1000);
		digipassAccessToken = user.optString("digipassAccessToken");
		referrerCode = user.optString("referrer_code");
		inviteCode = user.optString("invite_code");
		canPayInvoice = user.optBoolean("can_pay_invoice");
		isSubAccount = user.optBoolean("is_subaccount");
		hasAcceptedTermsAndConditions = user.optBoolean("terms_conditions_accepted");
		driverslicenseUploaded = user.optBoolean("driverslicense_uploaded");
		unlimitedCredits = user.optBoolean("unlimited_credits");
		itsmeId = user.optString("itsme_id");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(email);
		dest.writeString(password);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(birthDate);
		dest.writeString(phoneNumber);
		dest.writeString(zipCode);
		dest.writeString(address);
		dest.writeString(city);
		dest.writeString(streetNumber);
		dest.writeString(driverslicenseNumber);
		dest.writeString(privateBankAccount);
		dest.writeString(businessBankAccount);
		dest.writeString(businessKvkNumber);
		dest.writeString(driverslicenseExpirationDate);
		dest.writeString(digipassAccessToken);
		// Booleans travel as ints 1 or 0; the reader treats only 1 as true.
		dest.writeInt(isPrivate? 1 : 0);
		dest.writeInt(isBusiness? 1 : 0);
		// Within this class only User(Parcel) assigns these ids, so the caller must set them for
		// the parcel to carry real values.
		dest.writeLong(dealerId);
		dest.writeLong(planId);
		dest.writeLong(plan_active_till);
		dest.writeString(referrerCode);
		dest.writeString(inviteCode);
		dest.writeInt(canPayInvoice? 1 : 0);
		dest.writeInt(isSubAccount? 1 : 0);
		dest.writeInt(hasAcceptedTermsAndConditions? 1 : 0);
		dest.writeInt(driverslicenseUploaded? 1 : 0);
		dest.writeInt(unlimitedCredits? 1 : 0);
		dest.writeString(itsmeId);
	}

	/**
	 * Private, so parcels are rebuilt only through CREATOR; it reads each value in writeToParcel's
	 * order.
	 */
	private User(Parcel parcel) {
		id = parcel.readLong();
		email = parcel.readString();
		password = parcel.readString();
		firstName = parcel.readString();
		lastName = parcel.readString();
		birthDate = parcel.readString();
		phoneNumber = parcel.readString();
		zipCode = parcel.readString();
		address = parcel.readString();
		city = parcel.readString();
		streetNumber = parcel.readString();
		driverslicenseNumber = parcel.readString();
		privateBankAccount = parcel.readString();
		businessBankAccount = parcel.readString();
		businessKvkNumber = parcel.readString();
		driverslicenseExpirationDate = parcel.readString();
		digipassAccessToken = parcel.readString();
		isPrivate = parcel.readInt() == 1;
		isBusiness = parcel.readInt() == 1;
		dealerId = parcel.readLong();
		planId = parcel.readLong();
		plan_active_till = parcel.readLong();
		referrerCode = parcel.readString();
		inviteCode = parcel.readString();
		canPayInvoice = parcel.readInt() == 1;
		isSubAccount = parcel.readInt() == 1;
		hasAcceptedTermsAndConditions = parcel.readInt() == 1;
		driverslicenseUploaded = parcel.readInt() == 1;
		unlimitedCredits = parcel.readInt() == 1;
		itsmeId = parcel.readString();
	}

	/**
	 * Android calls createFromParcel to rebuild a User; newArray only allocates the array.
	 */
	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		public User createFromParcel(Parcel in) {
			return new User(in);
		}

		public User[] newArray(int size) {
			return new User[size];
		}
	};
}
