/*
 * Holds one checklist item read by Gson from the JSON keys named in its annotations, and lets
 * Android pass it between components as a Parcel through CREATOR and writeToParcel.
 */
package nl.sollerex.stapp.in.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Checklist implements Parcelable {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("default_value")
    public boolean defaultValue;

    @SerializedName("required")
    public boolean required;

    public static final Creator<Checklist> CREATOR = new Creator<Checklist>() {
        @Override
        public Checklist createFromParcel(Parcel in) {
            return new Checklist(in);
        }

        @Override
        public Checklist[] newArray(int size) {
            return new Checklist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the private Parcel constructor exactly, because a Parcel is read
     * back by position; each boolean goes out as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeByte((byte) (defaultValue ? 1 : 0));
        dest.writeByte((byte) (required ? 1 : 0));
    }

    public Checklist() {}

    /**
     * Any non-zero byte reads back as true.
     */
    private Checklist(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        defaultValue = in.readByte() != 0;
        required = in.readByte() != 0;
    }
}
