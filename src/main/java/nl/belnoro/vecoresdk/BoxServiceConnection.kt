/*
 * Hands the bound BluetoothLeService to the owning GeproBoxBluetoothService and, once it
 * initializes, connects to the stored address; on disconnect it clears that reference and the
 * scanning flag.
 */
package nl.belnoro.vecoresdk

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

@SuppressLint("MissingPermission")
internal class BoxServiceConnection(val service: GeproBoxBluetoothService, val address: String) : ServiceConnection {

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        service.bluetoothService = (iBinder as BluetoothLeService.LocalBinder).getService()
        // On a failed initialize the service reference stays set, scanning keeps its old value and
        // connect is never called.
        if (!service.bluetoothService!!.initialize()) {
            service.debugHandler?.SDKLog(VecoreSDKDebugHandler.E, "Unable to initialize Bluetooth")
            return
        }

        service.scanning       = true
        service.bluetoothService!!.connect(address)
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        service.bluetoothService = null
        service.scanning       =  false
    }
}
