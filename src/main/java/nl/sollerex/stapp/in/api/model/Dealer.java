package nl.sollerex.stapp.in.api.model;

import plan.Plan;

import android.os.Parcel;
import android.os.Parcelable;

import o3.c_2;

public class Dealer implements Parcelable {
    public long     id;
    public String   name;
    public String   phone_number;
    public String   zip_code;
    public String   street_number;
    public String   city;
    public String   email;
    public boolean sunday_active;
    public boolean is_credit_provider;
    public boolean is_plan_provider;
    public boolean is_private_credits_disabled_for_users;
    public boolean enable_reservation_descriptions;
    public boolean enable_driverslicense;
    public boolean is_new_users_auto_accept_terms;
    public String tos_url;
    public String pp_url;

    @c_2("plans")
    public Plan[] plans;

    @c_2("bypass_credits")
    public boolean          bypass_credits;
    public int              minimum_reservation_time;

	@c_2("sunday_buy_credits_active")
	public boolean sunday_active_buy_credits;
    public String   tier_price_description;

    public Country country;

    public int     start_amount;
	public boolean start_amount_is_credit;
	public int     start_credit;
    public String  label_credits;
    public String  label_credits_plural;
    public boolean show_all_reservation_types;


    public boolean itsme_required;

    public Dealer() {}

    public boolean canSkipLicenseValidation() {
        // Dealers with no country or with code BE may always skip; others only when
        // enable_driverslicense is off.
        return country != null && !country.code.equals("BE") ? !enable_driverslicense : true;
    }

    public boolean canSkipLicenseExpirationTime() {
        return country.code.equals("BE");
    }

    public String getTosUrl() {
        return tos_url;
    }

    public String getPpUrl() {
        return pp_url;
    }

    /**
     * The zip check applies to every country except BE; with no country it is skipped.
     */
    public boolean requireZipCodeCheck() {
        return (country != null ? !country.code.equals("BE") : false);
    }

    public boolean isBelgianDealer() {
        return country.code.equals("BE");
    }

    public boolean canPayWithMandate() {
        return false;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly, since the parcel holds no names. Each
     * boolean is one byte, 1 or 0. Country is written between itsme_required and bypass_credits.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.id);
        out.writeString(this.name);
        out.writeString(this.phone_number);
        out.writeString(this.zip_code);
        out.writeString(this.street_number);
        out.writeString(this.city);
        out.writeString(this.email);
        out.writeString(this.tos_url);
        out.writeString(this.pp_url);
        out.writeByte((byte) (this.sunday_active ? 1 : 0));
        out.writeByte((byte) (this.sunday_active_buy_credits ? 1 : 0));
        out.writeByte((byte) (this.is_credit_provider ? 1 : 0));
        out.writeByte((byte) (this.is_plan_provider ? 1 : 0));
        out.writeByte((byte) (this.is_private_credits_disabled_for_users ? 1 : 0));
        out.writeByte((byte) (this.enable_reservation_descriptions ? 1 : 0));
        out.writeByte((byte) (this.enable_driverslicense ? 1 : 0));
        out.writeInt(minimum_reservation_time);
        out.writeByte((byte) (this.is_new_users_auto_accept_terms ? 1 : 0));
        out.writeString(this.tier_price_description);
        out.writeInt(start_amount);
        out.writeByte((byte) (start_amount_is_credit ? 1 : 0));
        out.writeInt(start_credit);
        out.writeString(label_credits);
        out.writeString(label_credits_plural);
        out.writeByte((byte) (this.itsme_required ? 1 : 0));
        out.writeParcelable(country, flags);
        out.writeByte((byte) (this.bypass_credits ? 1 : 0));
    }

    public static final Parcelable.Creator<Dealer> CREATOR = new Parcelable.Creator<Dealer>() {
        public Dealer createFromParcel(Parcel in) {
            return new Dealer(in);
        }

        public Dealer[] newArray(int size) {
            return new Dealer[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; any nonzero byte counts as true.
     */
    protected Dealer(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.phone_number = in.readString();
        this.zip_code = in.readString();
        this.street_number = in.readString();
        this.city = in.readString();
        this.email = in.readString();
        this.tos_url = in.readString();
        this.pp_url = in.readString();
        this.sunday_active = in.readByte() != 0;
        this.sunday_active_buy_credits = in.readByte() != 0;
        this.is_credit_provider = in.readByte() != 0;
        this.is_plan_provider = in.readByte() != 0;
        this.is_private_credits_disabled_for_users = in.readByte() != 0;
        this.enable_reservation_descriptions = in.readByte() != 0;
        this.enable_driverslicense = in.readByte() != 0;
        this.minimum_reservation_time = in.readInt();
        this.is_new_users_auto_accept_terms = in.readByte() != 0;
        this.tier_price_description = in.readString();
        this.start_amount = in.readInt();
        this.start_amount_is_credit = in.readByte() != 0;
        this.start_credit = in.readInt();
        this.label_credits = in.readString();
        this.label_credits_plural = in.readString();
        this.itsme_required = in.readByte() != 0;
        // Country's own class loader is passed so the nested parcelable can be rebuilt.
        this.country = in.readParcelable(Country.class.getClassLoader());
        this.bypass_credits = in.readByte() != 0;
    }

    /**
     * With city "Gent" and name "Noord" this gives "Gent (Noord)"; with no city, only the name.
     */
    public String toString() {
        return city == null ? name : String.format("%s (%s)", city, name);
    }

	/**
	 * Empty or null labels are filled with the euro defaults and kept in the fields for later
	 * calls. The text must parse as a float, or Float.valueOf throws: "1" and "1.0" give the
	 * singular, while "0" and "2" give the plural.
	 */
	public String unitLabelFor(String amount) {
		if (this.label_credits == null || this.label_credits.equals("")) {
			this.label_credits = "euro";
		}
		if (this.label_credits_plural == null || this.label_credits_plural.equals("")) {
			this.label_credits_plural = "euro's";
		}
		return Float.valueOf(amount) == 1 ? this.label_credits : this.label_credits_plural;
	}

	/**
	 * Same rule as the text form: only exactly 1 is singular, so 0 and 0.5 take the plural.
	 */
	public String unitLabelFor(float amount) {
		if (this.label_credits == null || this.label_credits.equals("")) {
			this.label_credits = "euro";
		}
		if (this.label_credits_plural == null || this.label_credits_plural.equals("")) {
			this.label_credits_plural = "euro's";
		}
		return amount == 1 ? this.label_credits : this.label_credits_plural;
	}

	public boolean requiresEid() {
		return this.itsme_required;
	}
}
