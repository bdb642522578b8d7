/*
 * Binds to BluetoothLeService on behalf of an AxaBluetoothService. Once bound, it stores the
 * service on its owner and initializes it; if that succeeds, it marks the owner as scanning and
 * connects to the stored address. On unbinding, it clears both.
 */
package nl.belnoro.vecoresdk

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class AxaServiceConnection internal constructor(
    val service: AxaBluetoothService,
    deviceAddress: String
) : ServiceConnection {
    private val deviceAddress: String
    override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
        service.bluetoothService =
            (binder as BluetoothLeService.LocalBinder).getService()
        if (!service.bluetoothService!!.initialize()) {
            service.debugHandler?.SDKLog(VecoreSDKDebugHandler.E, "Unable to initialize Bluetooth")
            return
        }

        service.scanning = true
        service.bluetoothService!!.connect(deviceAddress)
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        service.bluetoothService = null
        service.scanning = false
    }

    init {
        this.deviceAddress = deviceAddress
    }
}
