/*
 * Static Bluetooth LE helpers with no shared state. isValidDevice walks the raw advertisement of a
 * scan result and collects every advertised 16- and 128-bit service UUID. It accepts the device
 * when one UUID fits a fixed pattern and carries the wanted lock id. hexStringToBytes turns hex
 * text into raw bytes.
 */
package nl.belnoro.vecoresdk;

import android.bluetooth.le.ScanResult;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class BleUtils {
    /**
     * Returns false when the scan has no record bytes. Otherwise every parsed UUID and its
     * extracted id go into one debug line, which is logged under the BLE tag whether or not a
     * match is found.
     */
    public static boolean isValidDevice(ScanResult scanResult, int lockId) {
        if (scanResult.getScanRecord() == null || scanResult.getScanRecord().getBytes() == null) {
            Log.d("BLE", "IsValidDevice: scanResult is null");
            return false;
        }

        ArrayList<UUID> parsedUuids = new ArrayList<>();
        byte[] scanRecord = scanResult.getScanRecord().getBytes();
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);

        // Each advertising structure is a length byte, a type byte and length minus one data
        // bytes. The loop stops once two or fewer bytes remain.
        while (buffer.remaining() > 2) {
            byte length = buffer.get();
            // A zero length marks the end of the significant data, so the rest of the record is
            // padding.
            if (length == 0) break;

            byte type = buffer.get();
            switch (type) {
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                    // length still counts the type byte. A 16-bit list with length 5 yields two
                    // UUIDs and leaves 1.
                    while (length >= 2) {
                        parsedUuids.add(UUID.fromString(String.format(
                                "%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                        length -= 2;
                    }
                    break;

                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                    while (length >= 16) {
                        // Advertised 128-bit UUIDs are stored least significant byte first.
                        // Reading two little-endian longs, low half first, rebuilds the UUID.
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        parsedUuids.add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;

                default:
                    // Skip other data types
                    buffer.position(buffer.position() + length - 1);
                    break;
            }
        }

        String uuids = "";

        // Look for a UUID carrying the requested lock id
        for (int i = 0; i < parsedUuids.size(); i++) {
            UUID uuid = parsedUuids.get(i);

            uuids += uuid.toString() + " ";

            final String uuidS = uuid.toString().toUpperCase(Locale.ROOT);

            // Extract the 4 characters from the UUID that represent the lockId
            String lockIdStr = uuidS.substring(4, 8);
            // For example, 7369002A-... gives the substring 002A, which is parsed as hex to 42.
            int lockIdInt = Integer.parseInt(lockIdStr, 16);

            uuids += String.valueOf(lockIdInt) + " ";

            uuids += "matching against: " + String.valueOf(lockId) + " ";

            // The id counts only when the whole uppercased UUID fits this pattern.
            if (uuidS.matches("7369([A-Za-z0-9]{4})-696F-6E6C-696E-65676570726F")) {
                if (lockIdInt == lockId) {
                    Log.d("BLE", uuids);
                    return true;
                }
            }
        }

        Log.d("BLE", uuids);

        return false;
    }

    // convert hex string to byte
    public static byte[] hexStringToBytes(String hex) {
        int len = hex.length();
        // Expects an even-length string, where each digit pair becomes one byte, so "0aFF" gives
        // {0x0A, (byte) 0xFF}. An odd length reads past the end and throws.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }
}
