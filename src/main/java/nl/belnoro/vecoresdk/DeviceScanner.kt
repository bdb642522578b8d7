package nl.belnoro.vecoresdk

import V1.b_2
import V1.k_2

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Handler

/**
 * Runs a legacy LE scan that stops after 10 s, or at the first device whose name equals
 * deviceName.
 */
class DeviceScanner constructor(private val adapter: BluetoothAdapter) {
    private val handler = Handler()

    private val scanStateHolder = b_2()
    private val foundDevice = k_2<BluetoothDevice>(scanStateHolder.b())

    // Set when searching for a specific device. Scan results will only signal "found" when the name matches
    var deviceName: String? = null
    var scanning = false


    fun startScan() {
        // Stop scanning after 10 seconds.
        handler.postDelayed({ stopScan() }, 10000)

        scanning = true
        adapter.startLeScan(scanCallback)
    }

    fun stopScan() {
        scanning = false
        adapter.stopLeScan(scanCallback)
        scanStateHolder.a()
    }

    private val scanCallback = BluetoothAdapter.LeScanCallback {
        device, _, _ ->
        if (deviceName != null && deviceName == device.name) {
            // Found our device
            foundDevice.e(device)
            scanning = false
            adapter.stopLeScan(scanCallback)
            scanStateHolder.a()
        }
    }
}
