/*
 * Posted after each descriptor write; the constructor keeps none of its arguments, so the event
 * carries no data.
 */
package nl.belnoro.vecoresdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

public class DescriptorWriteEvent {

    public DescriptorWriteEvent(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }
}
