/*
 * Watches BLE scan results for the service's vehicleId, and on a match sets STATE_FOUND, stops
 * scanning, starts a disconnect timer and binds BluetoothLeService, whose connection object then
 * connects to the found address.
 */
package nl.belnoro.vecoresdk

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Connects to the first scan result that advertises the vehicle's lock id, via a bound
 * BluetoothLeService.
 */
internal class BleScanCallback(private val service: StappinJWTBluetoothService) : ScanCallback() {

    @SuppressLint("MissingPermission")
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        super.onScanResult(callbackType, result)
        val device = result.device
        // Only named devices are logged here, but unnamed ones are still checked below.
        if (device.name != null) {
            Log.i("VecoreSDK", "Found device: ${device.name} ${device.address}")
        }

        if (BleUtils.isValidDevice(result, service.vehicleId)) {
            Log.i("VecoreSDK", "Found device: ${device.name} ${device.address}")
            Log.i("VecoreSDK", "Valid device")
            service.state = VecoreSDK.State.STATE_FOUND
            service.notifyStateChange()

            service.setScanning(false)
            val address = device.address
            Log.i("VecoreSDK", "Setting up BLE connection with $address")

            // Disconnect automatically if the connection is not completed within 15 seconds
            service.debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Set timer for disconnect")
            // The pending rescan and any earlier timer are removed first, so a new match leaves
            // just one disconnect due 15000 ms from now.
            service.handler.removeCallbacks(service.rescanTask)
            service.handler.removeCallbacks(service.autoDisconnectTask)
            service.handler.postDelayed(service.autoDisconnectTask, 15000L)

            // Kept on the service so the same object that bindService is given can be used there
            // again, and it carries this address into onServiceConnected.
            service.serviceConnection = BleServiceConnection(service, address)
            val gattServiceIntent =
                Intent(service.context.applicationContext, BluetoothLeService::class.java)
            // The application context keeps the binding from being tied to a shorter-lived
            // context, and BIND_AUTO_CREATE starts the service if it is not running.
            service.context.applicationContext.bindService(
                gattServiceIntent,
                service.serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        }
    }
}
