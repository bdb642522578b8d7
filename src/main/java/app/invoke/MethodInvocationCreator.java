package app.invoke;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a MethodInvocation from a safe-parcel. Field ids 1 to 9 map to the constructor
 * arguments in the same order.
 */
public final class MethodInvocationCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field6 = null;
        String field7 = null;
        long field4 = 0;
        long field5 = 0;
        int field1 = 0;
        int field2 = 0;
        int field3 = 0;
        int field8 = 0;
        // These defaults apply when a field id is absent. field9 falls back to -1; every other
        // field falls back to 0 or null.
        int field9 = -1;
        // Every branch must move dataPosition forward, or this loop never reaches end.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    field1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.readInt(parcel, header);
                    break;
                // Ids other than 1 to 9 go to the default handler instead of one of the fields.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MethodInvocation(field1, field2, field3, field4, field5, field6, field7, field8, field9);
    }

    /**
     * The array is typed so the result can be cast to MethodInvocation[].
     */
    public final Object[] newArray(int size) {
        return new MethodInvocation[size];
    }
}
