/*
 * GATT UUID strings for talking to the device: one service with a write characteristic for sending
 * and a notify characteristic for receiving. It also holds the standard 0x2902 client
 * configuration descriptor.
 */
package nl.belnoro.vecoresdk;

import java.util.HashMap;

public class BleUuids
{
    /**
     * Keys are the uppercase strings as declared, so a lowercase lookup finds nothing.
     */
    public static HashMap<String, String> descriptions = new HashMap<String, String>();

    public static String clientConfigUuid = "00002902-0000-1000-8000-00805f9b34fb";
    public static String serviceUuid = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";
    public static String writeCharUuid = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
    public static String notifyCharUuid = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";

    static
    {
        descriptions.put(serviceUuid, "Service uuid used for communication");
        descriptions.put(writeCharUuid, "Data-transmission for sending data");
        descriptions.put(notifyCharUuid, "Data-transmission for receiving data");
    }


}
