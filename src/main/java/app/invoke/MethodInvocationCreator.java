/*
 * Reads a MethodInvocation out of a safe-parcel for Parcelable. createFromParcel reads the object
 * header to learn where the object ends. It then reads one field header at a time and dispatches
 * on its field id until the parcel position reaches that end. Fields may come in any order, and a
 * repeated id overwrites the earlier value.
 */
package app.invoke;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a MethodInvocation from a safe-parcel. Field ids 1 to 9 map to the constructor
 * arguments in the same order; each is named as MethodInvocation's getter for it.
 */
public final class MethodInvocationCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position just past this object's data; the loop below must stop there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String callingModuleId = null;
        String callingEntryPoint = null;
        long startTimeMillis = 0;
        long endTimeMillis = 0;
        int methodKey = 0;
        int resultStatusCode = 0;
        int connectionResultStatusCode = 0;
        int serviceId = 0;
        // These defaults apply when a field id is absent. latencyMillis falls back to -1; every
        // other field falls back to 0 or null.
        int latencyMillis = -1;
        while (parcel.dataPosition() < end) {
            // Each header packs a field id with the size of the field's data, and the read calls
            // below take it to know how much to consume.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    methodKey = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    resultStatusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    connectionResultStatusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    startTimeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    endTimeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    callingModuleId = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    callingEntryPoint = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    serviceId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    latencyMillis = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Ids other than 1 to 9 are skipped by their encoded size, so a parcel
                    // carrying extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at end once the loop has finished.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MethodInvocation(methodKey, resultStatusCode, connectionResultStatusCode, startTimeMillis, endTimeMillis, callingModuleId, callingEntryPoint, serviceId, latencyMillis);
    }

    public final Object[] newArray(int size) {
        // The array is created as MethodInvocation[] even though the declared return type is
        // Object[].
        return new MethodInvocation[size];
    }
}
