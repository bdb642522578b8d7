/*
 * Turns BLE scan results into a connection: a matching result marks the owning service as found,
 * notifies listeners, stops scanning and sets up a connection to that device's address.
 */
package nl.belnoro.vecoresdk

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.util.Log

@Suppress("DEPRECATION")
internal class GeproScanCallback(val service: GeproBoxBluetoothService) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        super.onScanResult(callbackType, result)

        val device                                = result.device
        // Only a result that passes isValidDevice against the service's lockId leads to a
        // connection.
        if (BleUtils.isValidDevice(result, service.lockId)) {
            Log.i("VecoreSDK","Valid device")
            service.state            = VecoreSDK.State.STATE_FOUND
            service.notifyStateChange()
            // Scanning is switched off before the connection is set up; a non-matching result does
            // nothing beyond the super call.
            service.setScanning(false)
            service.setupBleConnectionWith(device.address)
        }
    }
}
