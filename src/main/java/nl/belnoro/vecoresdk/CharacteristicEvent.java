/*
 * Carries the characteristic whose value was read or notified, posted on the event bus by
 * BluetoothLeService.
 */
package nl.belnoro.vecoresdk;

import android.bluetooth.BluetoothGattCharacteristic;

public class CharacteristicEvent {
    public BluetoothGattCharacteristic characteristic;

    public CharacteristicEvent(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }
}
