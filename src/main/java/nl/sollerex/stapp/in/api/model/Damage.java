/*
 * Describes one reported damage, built either from an org.json JSONObject or from a Parcel, and
 * read back through getters. The JSON constructor and the Parcel path fill the same four fields,
 * so an item can be parsed once and then passed between Android components.
 */
package nl.sollerex.stapp.in.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class Damage implements Parcelable {

    public static final Creator CREATOR = new Creator() {
        @Override
        public Damage createFromParcel(Parcel in) {
            return new Damage(in);
        }

        @Override
        public Damage[] newArray(int size) {
            return new Damage[size];
        }
    };
    @SerializedName("create_date")
    private final long creationDate;
    @SerializedName("description")
    private final String description;
    @SerializedName("id")
    private int id;
    @SerializedName("image_url")
    private final String imageUrl;
    /**
     * Initializes the data from a {@link JSONObject}.
     */
    public Damage(JSONObject jsonObject) {
        // optInt and optString fall back to 0 and an empty string when a key is absent, so a
        // sparse object still builds.
        id = jsonObject.optInt("id");
        imageUrl = jsonObject.optString("image_url");
        description = jsonObject.optString("description");
        // The JSON gives seconds; multiplying by 1000 stores milliseconds, e.g. 1,500 becomes
        // 1,500,000.
        creationDate = jsonObject.optLong("create_date") * 1000;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match the read order of the Parcel constructor below.
        out.writeInt(id);
        out.writeString(imageUrl);
        out.writeString(description);
        out.writeLong(creationDate);
    }

    public Damage(Parcel in) {
        id = in.readInt();
        imageUrl = in.readString();
        description = in.readString();
        creationDate = in.readLong();
    }
}
