package nl.belnoro.vecoresdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Handler

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Runs a legacy LE scan that stops after 10 s, or at the first device whose name equals
 * deviceName.
 */
class DeviceScanner constructor(private val adapter: BluetoothAdapter) {
    private val handler = Handler()

    private val scanStateHolder = CancellationTokenSource()
    val foundDevice = TaskCompletionSource<BluetoothDevice>(scanStateHolder.getToken())

    // Set when searching for a specific device. Scan results will only signal "found" when the name matches
    var deviceName: String? = null
    var scanning = false


    fun startScan() {
        // Stop scanning after 10 seconds; the stop of an earlier start is dropped.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ stopScan() }, 10000)

        scanning = true
        adapter.startLeScan(scanCallback)
    }

    fun stopScan() {
        scanning = false
        adapter.stopLeScan(scanCallback)
        scanStateHolder.cancel()
    }

    private val scanCallback: BluetoothAdapter.LeScanCallback = BluetoothAdapter.LeScanCallback {
        device, _, _ ->
        if (deviceName != null && deviceName == device.name) {
            // Found our device
            foundDevice.trySetResult(device)
            scanning = false
            adapter.stopLeScan(scanCallback)
            scanStateHolder.cancel()
        }
    }
}
