package nl.sollerex.stapp.in.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import o3.c_2;

import org.json.JSONObject;

/**
 * Account data, built from a JSONObject or restored from a Parcel.
 */
public class User implements Parcelable {
	public long     id;
	/**
	 * Neither constructor sets this field, so it stays "api" unless assigned later.
	 */
	public String   origin = "api";
	@c_2("username")
	public String   email;
	public String   password;
	@c_2("first_name")
	public String   firstName;
	@c_2("last_name")
	public String   lastName;
	@c_2("birthdate")
	public String   birthDate;
	@c_2("phone_number")
	public String   phoneNumber;
	@c_2("zip_code")
	public String   zipCode;
	@c_2("address")
	public String   address;
	@c_2("city")
	public String   city;
	@c_2("street_number")
	public String   streetNumber;
	@c_2("driverslicense_number")
	public String   driverslicenseNumber;
	@c_2("private_bank_account")
	public String   privateBankAccount;
	@c_2("business_bank_account")
	public String   businessBankAccount;
	@c_2("business_kvk_number")
	public String   businessKvkNumber;
	@c_2("driverslicenseExpirationDate")
	public String   driverslicenseExpirationDate;
	@c_2("digipassAccessToken")
	public String   digipassAccessToken;
	@c_2("is_private")
	public boolean  isPrivate;
	@c_2("is_business")
	public boolean  isBusiness;
	public long     dealer;
	public long     plan;
	public long     plan_active_till;
	@c_2("plan_paid")
	public boolean  planPaid;
	@c_2("referrer_code")
	public String   referrerCode;
	@c_2("invite_code")
	public String   inviteCode;
	@c_2("can_pay_invoice")
	public boolean  canPayInvoice;
	@c_2("is_subaccount")
	public boolean  isSubAccount;
	@c_2("terms_conditions_accepted")
	public boolean  hasAcceptedTermsAndConditions;
	@c_2("driverslicense_uploaded")
	public boolean  driverslicenseUploaded;
	@c_2("unlimited_credits")
	public boolean  unlimitedCredits;
	public int      needsNFCCard;
	@c_2("itsme_id")
	public String   itsmeId;

	public User() {}

	/**
	 * A missing key gives 0, false or an empty string, so no field read here ends up null. Fields
	 * not read here, such as password, dealer and plan, keep their defaults.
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
		// Seconds become milliseconds stored as text: 86400 gives "86400000", and a missing
		// birthdate gives "0".
		birthDate = String.valueOf(user.optLong("birthdate") * 1000);
		driverslicenseNumber = user.optString("driverslicense_number");
		// Scaled from seconds to milliseconds like the dates, but kept as a long; missing gives 0.
		plan_active_till = user.optLong("plan_active_till") * 1000;
		isPrivate = user.optBoolean("is_private");
		privateBankAccount = user.optString("private_bank_account");
		isBusiness = user.optBoolean("is_business");
		businessBankAccount = user.optString("business_bank_account");
		businessKvkNumber = user.optString("business_kvk_number");
		// Same seconds-to-milliseconds text form as birthDate, so a missing value gives "0".
		driverslicenseExpirationDate = String.valueOf(user.optLong("driverslicenseExpirationDate") * 1000);
		digipassAccessToken = user.optString("digipassAccessToken");
		referrerCode = user.optString("referrer_code");
		inviteCode = user.optString("invite_code");
		canPayInvoice = user.optBoolean("can_pay_invoice");
		isSubAccount = user.optBoolean("is_subaccount");
		hasAcceptedTermsAndConditions = user.optBoolean("terms_conditions_accepted");
		driverslicenseUploaded = user.optBoolean("driverslicense_uploaded");
		unlimitedCredits = user.optBoolean("unlimited_credits");
		itsmeId = user.optString("itsmeId");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order must match the Parcel constructor field for field. Booleans go as ints 1 or 0.
	 */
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
		dest.writeInt(isPrivate? 1 : 0);
		dest.writeInt(isBusiness? 1 : 0);
		dest.writeLong(dealer);
		dest.writeLong(plan);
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
	 * Reads back in writeToParcel order; only exactly 1 counts as true.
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
		dealer = parcel.readLong();
		plan = parcel.readLong();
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

	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		public User createFromParcel(Parcel in) {
			return new User(in);
		}

		public User[] newArray(int size) {
			return new User[size];
		}
	};
}
