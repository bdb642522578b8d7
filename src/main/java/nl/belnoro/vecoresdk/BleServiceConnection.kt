/*
 * Takes the bound BluetoothLeService, keeps it on the shared service, and connects to the stored
 * address once initialize succeeds; a failed initialize sets STATE_ERROR and notifies instead.
 */
package nl.belnoro.vecoresdk

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

internal class BleServiceConnection(
    private val service: StappinJWTBluetoothService,
    private val deviceAddress: String
) : ServiceConnection {

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        // The cast to LocalBinder only holds when BluetoothLeService runs in the same process.
        val bluetoothService = (iBinder as BluetoothLeService.LocalBinder).getService()
        service.bluetoothService = bluetoothService
        if (!bluetoothService.initialize()) {
            service.debugHandler?.SDKLog(VecoreSDKDebugHandler.E, "Unable to initialize Bluetooth")
            service.state = VecoreSDK.State.STATE_ERROR
            service.notifyStateChange()
            return
        }

        // Automatically connects to the device upon successful start-up initialization.
        service.bound = true
        bluetoothService.connect(deviceAddress)
    }

    /**
     * The reference and bound flag are cleared when the bound service is lost.
     */
    override fun onServiceDisconnected(componentName: ComponentName) {
        service.bluetoothService = null
        service.bound = false
    }
}
