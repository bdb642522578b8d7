/*
 * Models a dealer as Gson reads it from the server's JSON keys, with some fields named differently
 * from their keys or accepting an alternate key. Helper methods derive answers from the fields:
 * user-property lookups, unit labels for amounts, and country-code checks that decide license and
 * zip-code handling. Parcelable support moves a fixed subset of fields, in one order, through
 * writeToParcel and the Parcel constructor, nesting Country as its own parcelable and carrying
 * plans as Gson JSON text. Fields outside that subset come back from a parcel with Java defaults,
 * except mustCharge, whose initializer sets true.
 */
package nl.sollerex.stapp.in.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import plan.Plan;

import android.os.Parcel;
import android.os.Parcelable;

public class Dealer implements Parcelable {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("email")
    public String email;

    @SerializedName("phone_number")
    public String phone_number;

    @SerializedName("zip_code")
    public String zip_code;

    @SerializedName("city")
    public String city;

    @SerializedName("tos_url")
    public String tos_url;

    @SerializedName("pp_url")
    public String pp_url;

    /**
     * Gson fills this from either the primary or the alternate key; unitLabelSingular and
     * unitLabelPlural replace a null or empty value with a default.
     */
    @SerializedName(value = "white_credits_label", alternate = "label_credits")
    public String white_credits_label;

    @SerializedName(value = "white_credits_label_plural", alternate = "label_credits_plural")
    public String white_credits_label_plural;

    /**
     * Left null when the JSON has no such key, which hasUserProperty treats as having no
     * properties.
     */
    @SerializedName("enableduserproperties")
    public UserProperty[] enabledUserProperties;

    /**
     * Has no annotation, so Gson matches it by its Java name, userProperties.
     */
    public String userProperties;

    @SerializedName("start_credit")
    public int start_credit;

    @SerializedName("enable_replacement_resource_button")
    public boolean enable_replacement_resource_button;

    @SerializedName("replacement_resource_text")
    public ReplacementText replacement_resource_text;

    @SerializedName("enable_driverslicense")
    public boolean enable_driverslicense;

    @SerializedName("enable_driverslicense_business")
    public boolean enable_driverslicense_business;
    
    @SerializedName("itsme_required")
    public boolean itsme_required;

    @SerializedName("is_new_users_auto_accept_terms")
    public boolean is_new_users_auto_accept_terms;

    @SerializedName("plans")
    public Plan[] plans;

    @SerializedName("minimum_reservation_time")
    public int minimum_reservation_time;

    @SerializedName("enable_reservation_descriptions")
    public boolean enable_reservation_descriptions;

    @SerializedName("lock_reservation_after_hours")
    public int lockReservationAfterHours;

    @SerializedName("tier_price_description")
    public String tier_price_description;


    @SerializedName("show_all_reservation_types")
    public boolean show_all_reservation_types;


    @SerializedName("is_credit_provider")
    public boolean is_credit_provider;


    @SerializedName("is_plan_provider")
    public boolean is_plan_provider;

    @SerializedName("start_amount")
    public int start_amount;

    @SerializedName("start_amount_is_credit")
    public boolean start_amount_is_credit;

    @SerializedName("skip_identity_check")
    public boolean skip_identity_check;

    @SerializedName("country")
    public Country country;

    /**
     * Filled from the enable_name_address_details key, not from a key matching the field name.
     */
    @SerializedName("enable_name_address_details")
    public boolean nameDetailsMandatory;

    @SerializedName("distance")
    public float distance;


    @SerializedName("street_number")
    public String street_number;


    @SerializedName("is_private_credits_disabled_for_users")
    public boolean is_private_credits_disabled_for_users;

    @SerializedName("sunday_active")
    public boolean sunday_active;

    @SerializedName("sunday_buy_credits_active")
    public boolean sunday_active_buy_credits;


    @SerializedName("bypass_credits")
    public boolean bypassCreditsPrivate;


    @SerializedName("bypass_credits_business")
    public boolean bypassCreditsBusiness;


    /**
     * Gson can build Dealer through its no-arg constructor, so this stays true unless the JSON
     * holds a mustCharge key; the Parcel constructor also leaves it true.
     */
    public boolean mustCharge = true;

    /**
     * Linear scan with a case-sensitive equals on propertyName. The first match returns true at
     * once; a null array or no match gives false.
     */
    public boolean hasUserProperty(String prop) {
        if (enabledUserProperties == null) {
            return false;
        } else {
            for (UserProperty userProperty : enabledUserProperties) {
                if (userProperty.propertyName.equals(prop)) {
                    return true;
                }
            }

            return false;
        }
    }

    public boolean isBelgianDealer() {
        // No country, a null or a differently cased code gives false.
        return country != null && "BE".equals(country.code);
    }

    /**
     * Only an amount of exactly 1 takes the singular; 0, 0.5 and 2 all take the plural. With no
     * labels set, 1 gives "euro" and 2 gives "euro's".
     */
    public String unitLabelFor(float amount) {
        return amount == 1 ? unitLabelSingular() : unitLabelPlural();
    }

    /**
     * Writes the default into the field itself when it is null or empty, so later reads, including
     * writeToParcel, see "euro's" rather than the empty value.
     */
    public String unitLabelPlural() {
        if (white_credits_label_plural == null || white_credits_label_plural.equals("")) {
            white_credits_label_plural = "euro's";
        }

        return white_credits_label_plural;
    }

    /**
     * Fills in "euro" the same lazy way, changing the field on first use.
     */
    public String unitLabelSingular() {
        if (white_credits_label == null || white_credits_label.equals("")) {
            white_credits_label = "euro";
        }

        return white_credits_label;
    }

    /**
     * Stamps this dealer's id on each plan. Plans must be set before the call; the length check
     * only skips the loop for an empty array.
     */
    public void updatePlansWithDealerId() {

        if (plans.length > 0) {

            for (int i = 0; i < plans.length; i++) {

                plans[i].dealerId = id;
            }
        }
    }

    /**
     * Replacement-resource text per language, read from the en, nl and fr keys.
     */
    public static class ReplacementText {
        @SerializedName("en")
        public String en;

        @SerializedName("nl")
        public String nl;

        @SerializedName("fr")
        public String fr;
    }

    /**
     * Country as nested in the dealer JSON; its code drives the BE checks in Dealer. It parcels
     * id, name and code in that order, and its Parcel constructor reads them back in the same
     * order.
     */
    public static class Country implements Parcelable {

        @SerializedName("id")
        public long id;

        @SerializedName("name")
        public String name;

        @SerializedName("code")
        public String code;

        public Country() {}

        protected Country(Parcel in) {
            this.id = in.readLong();
            this.name = in.readString();
            this.code = in.readString();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel out, int flags) {
            out.writeLong(this.id);
            out.writeString(this.name);
            out.writeString(this.code);
        }

        public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
            public Country createFromParcel(Parcel in) {
                return new Country(in);
            }

            public Country[] newArray(int size) {
                return new Country[size];
            }
        };
    }

    /**
     * One enabled user property; hasUserProperty compares only propertyName.
     */
    public static class UserProperty {

        @SerializedName("id")
        public long id;

        @SerializedName("property_name")
        public String propertyName;
    }

    /**
     * Float.valueOf throws NumberFormatException on text that is not a number; "1" and "1.0" both
     * give the singular.
     */
    public String unitLabelFor(String amount) {
        return unitLabelFor(Float.valueOf(amount));
    }

    /**
     * Narrows to float before comparing with 1, so 1.0 gives the singular.
     */
    public String unitLabelFor(double amount) {
        return unitLabelFor((float) amount);
    }

    /**
     * Answers false whatever the dealer's fields hold.
     */
    public boolean canPayWithMandate() {
        return false;
    }

    public Dealer() {}

    /**
     * With no country or a BE country the result is true; for any other country validation can be
     * skipped only when enable_driverslicense is false. Example: code "NL" with
     * enable_driverslicense true gives false.
     */
    public boolean canSkipLicenseValidation() {
        return country != null && !country.code.equals("BE") ? !enable_driverslicense : true;
    }

    /**
     * Same test as isBelgianDealer: true only for a country whose code is exactly "BE".
     */
    public boolean canSkipLicenseExpirationTime() {
        return country != null && "BE".equals(country.code);
    }

    public String getTosUrl() {
        return tos_url;
    }

    public String getPpUrl() {
        return pp_url;
    }

    /**
     * True for a country other than BE; a missing country gives false, so no zip-code check is
     * asked for.
     */
    public boolean requireZipCodeCheck() {
        return (country != null ? !country.code.equals("BE") : false);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly, since the parcel holds no names. Each
     * boolean is one byte, 1 or 0. Country is written between itsme_required and bypass_credits;
     * the plans follow last, as JSON.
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
        out.writeString(white_credits_label);
        out.writeString(white_credits_label_plural);
        out.writeByte((byte) (this.itsme_required ? 1 : 0));
        // A null country is written as a null marker; the constructor reads it back using
        // Country's class loader.
        out.writeParcelable(country, flags);
        out.writeByte((byte) (this.bypassCreditsPrivate ? 1 : 0));
        out.writeByte((byte) (this.show_all_reservation_types ? 1 : 0));
        // Gson turns a null array into the text null, which the constructor reads back as a null
        // array.
        out.writeString(new Gson().toJson(plans));
    }

    /**
     * Android calls createFromParcel to rebuild a Dealer; newArray only allocates the array.
     */
    public static final Parcelable.Creator<Dealer> CREATOR = new Parcelable.Creator<Dealer>() {
        public Dealer createFromParcel(Parcel in) {
            return new Dealer(in);
        }

        public Dealer[] newArray(int size) {
            return new Dealer[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes, so a new field has to go in at the same
     * position in both.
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
        // Any nonzero byte reads as true, matching the 1 or 0 written.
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
        this.white_credits_label = in.readString();
        this.white_credits_label_plural = in.readString();
        this.itsme_required = in.readByte() != 0;
        this.country = in.readParcelable(Country.class.getClassLoader());
        this.bypassCreditsPrivate = in.readByte() != 0;
        this.show_all_reservation_types = in.readByte() != 0;
        this.plans = new Gson().fromJson(in.readString(), Plan[].class);
    }

    /**
     * Gives "city (name)" when city is set, such as "Antwerp (North)"; with no city it returns the
     * name alone, which may be null.
     */
    public String toString() {
        return city == null ? name : String.format("%s (%s)", city, name);
    }

	public boolean requiresEid() {
		return this.itsme_required;
	}
}
