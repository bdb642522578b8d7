/*
 * Drives a BLE lock box session. connectToVehicle stores the ids and starts a scan, and
 * setupBleConnectionWith binds BluetoothLeService through a BoxServiceConnection and arms a
 * 15-second disconnect timer. EventBus events on the main thread then move the session on:
 * discovered services enable notifications, a descriptor write sends the authentication packet,
 * and notification replies either authorize the session or disconnect it. An authorized reply
 * cancels the timer and starts a keep-alive every six seconds. A dropped connection stops the
 * keep-alive and, unless authentication failed or the disconnect was requested, schedules a rescan
 * two seconds later; cleanup clears the shared handler, timer and flags.
 */
package nl.belnoro.vecoresdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.Keep
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class GeproBoxBluetoothService(context: Context?) :
    GenericBluetoothService(context) {
    /**
     * Its task posts a keep-alive to the main looper every 6 s after a 1 s delay; it is cancelled
     * on disconnect, on rejected authentication and when a scan starts.
     */
    var keepAliveTimer: Timer? = null
    /**
     * Set by connectToVehicle and sent as a Long inside the authentication packet.
     */
    var reservationId: Int = 0
    /**
     * Handler() with no argument binds to the calling thread's looper, so the rescan and
     * disconnect tasks run on the thread that constructed this service.
     */
    val handler = Handler()
    /**
     * Both tasks are kept as fields so the same Runnable instances can be removed with
     * removeCallbacks before they are posted again.
     */
    private val rescanTask =
        Runnable { runRescan(this@GeproBoxBluetoothService) }
    private val disconnectTask =
        Runnable { autoDisconnect(this@GeproBoxBluetoothService) }

    fun setupBleConnectionWith(address: String) {
        Log.i("VecoreSDK", "Setting up BLE connection with " + address)
        debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Set timer for disconnect")
        // Both pending tasks are removed first, so a rescan queued by an earlier drop cannot
        // restart scanning during this connect, and at most one disconnect timer is pending.
        handler.removeCallbacks(rescanTask)
        handler.removeCallbacks(disconnectTask)
        // drop the connection again if authentication does not succeed in time
        handler.postDelayed(disconnectTask, 15000)
        // This replaces any earlier connection object; cleanup and autoDisconnect unbind whichever
        // one is stored here, and BIND_AUTO_CREATE creates the service if it is not already
        // running.
        serviceConnection = BoxServiceConnection(this, address)
        val intent = Intent(context.applicationContext, BluetoothLeService::class.java)
        context.applicationContext.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field keeps the dead timer until
     * startKeepAlive replaces it; a second call just cancels the same timer again.
     */
    fun cancelKeepAlive() {
        val timer = keepAliveTimer
        if (timer != null) {
            timer.cancel()
            timer.purge()
            debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "beeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeep ... *click*")
        }
    }

    /**
     * A fresh Timer is always created because the previous one may already be cancelled; the first
     * tick fires after 1000 ms and then every 6000 ms.
     */
    fun startKeepAlive() {
        if (keepAliveTimer != null) {
            cancelKeepAlive()
        }

        keepAliveTimer = Timer()
        keepAliveTimer?.schedule(KeepAliveTask(this), 1000, 6000)
        debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Clear!")
    }

    /**
     * run executes on the Timer's own background thread, so it only posts the send to the main
     * looper, where the EventBus handlers of this class also run.
     */
    internal class KeepAliveTask(private val service: GeproBoxBluetoothService) :
        TimerTask() {
        private fun sendKeepAlive(service: GeproBoxBluetoothService) {
            // Sends only when connected and a BLE service is bound; otherwise the tick does
            // nothing.
            if (service.connectionState == VecoreSDK.State.STATE_CONNECTED && service.bluetoothService != null) {

                val cmd = byteArrayOf(
					2, 0x00, 0x04
                )
                // XOR of all bytes, stored in the second byte
                var checksum: Byte = 0
                // Worked: cmd[1] is still 0 during the loop, so 2 xor 0 xor 4 = 6 and the packet
                // sent is 2, 6, 4.
                for (i in 0 until 3) {
                    checksum = (checksum.toInt() xor cmd[i].toInt()).toByte()
                }
                cmd[1] = checksum
                service.sendCommand(cmd)
            }
        }

        override fun run() {
            val handler = Handler(Looper.getMainLooper())
            handler.post(Runnable { sendKeepAlive(service) })
        }
    }

    /**
     * bluetoothService must already be bound when this event arrives, otherwise the !! throws
     * before notifications are enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleServicesDiscoveredEvent(event: ServicesDiscoveredEvent?) {
        // subscribe to receive notifications
        val characteristic = bluetoothService!!.bluetoothGatt
            .getService(UUID.fromString(BleUuids.serviceUuid))
            .getCharacteristic(UUID.fromString(BleUuids.notifyCharUuid))
        bluetoothService!!.enableNotification(characteristic, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleDescriptorWriteEvent(event: DescriptorWriteEvent?) {
        // The packet is sent only while the session is not yet authorized, so later descriptor
        // writes send nothing; if building the packet throws IOException, the error is only
        // printed and the pending 15-second disconnect timer ends the attempt.
        if (!this.connected) {
			debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Authenticating...")
            try {
                val authPacket = JwtPacketizer.buildPacket(this.reservationId.toLong(), this.userId.toLong())
                val authWritten = this.sendCommand(authPacket)
                debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Wrote authentication: " + authWritten)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleCharacteristicReadEvent(event: CharacteristicEvent) {
        val characteristic = event.characteristic
        val value = characteristic.value

        val parts = arrayOfNulls<String>(
            value.size
        )

        for (i in value.indices) {
            parts[i] = String.format("0x%X", value[i])
        }

        // status type:contents
        val authorize = characteristic.value[2].toInt() and 0xFF
        // Byte 2 is the reply type and byte 3 its status, both masked to 0..255, so the value must
        // hold at least four bytes.
        val status = characteristic.value[3].toInt() and 0xFF

        // Type 0xA0 with status 1 marks the session authorized; removing disconnectTask here keeps
        // autoDisconnect from dropping the now authorized link.
        if (authorize == 0xA0 && status == 1) {
            this.connected = true
			debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Removing disconnect timer")
            handler.removeCallbacks(disconnectTask)
			startKeepAlive()
			state = VecoreSDK.State.STATE_AUTHORIZED
        } else if (authorize == 0xA1 && status == 1) {
            // success
			debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Connected!")
			startKeepAlive()
        } else if (authorize == 0xA2) {
			// Type 0xA2 disconnects whatever its status; neither authFailed nor disconnectIntended
			// is set, so a following disconnected event schedules a rescan.
			debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Disconnect due to packet")
            bluetoothService!!.disconnect()
        } else if (authorize == 0xA0 && status == 0) {
            this.connected = false
			debugHandler?.SDKLog(VecoreSDKDebugHandler.E, "Not authorized to access device")
            // not authorized
            this.authFailed = true
            cancelKeepAlive()
            setScanning(false)
            bluetoothService!!.disconnect()
			state = VecoreSDK.State.STATE_UNAUTHORIZED
        }


        // Listeners are notified after every reply, including types that match none of the
        // branches.
        this.notifyStateChange()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleConnectionChangedEvent(event: ConnectionStateEvent) {
        // connectionState holds the posted connection state; setScanning(true) refuses to
        // scan unless it is STATE_DISCONNECTED.
        this.connectionState = event.state

        // The disconnect timer and keep-alive belong to the dropped session; connected is reset so
        // the next session authenticates again and autoDisconnect treats it as unauthorized.
        if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
            handler.removeCallbacks(disconnectTask)
            cancelKeepAlive()
            connected = false

            // Rescan only after an unexpected drop; a rejected authentication or a requested
            // disconnect sets authFailed or disconnectIntended, and both are cleared here.
            if (!authFailed && !disconnectIntended) {
				debugHandler?.SDKLog(VecoreSDKDebugHandler.D, String.format("Schedule re-scan in %dms", 2000))
                // Removing before posting keeps a single pending rescan when several drops arrive
                // in quick succession.
                handler.removeCallbacks(rescanTask)
                handler.postDelayed(rescanTask, 2000)
            } else {
                setScanning(false)
                authFailed = false
                disconnectIntended = false
            }
        } else if (connectionState == BluetoothProfile.STATE_CONNECTED || connectionState == BluetoothProfile.STATE_CONNECTING) {
            // The keep-alive is also stopped on connecting or connected; only an authorized reply
            // restarts it.
            cancelKeepAlive()
        }

        // Here state receives the BluetoothProfile connection constant, while the other paths
        // assign VecoreSDK.State values.
        state = connectionState
        notifyStateChange()
    }

    override fun openVehicle() {

        val cmd = byteArrayOf(
			3, 0x00, 0x02, 0x01
        )
        // XOR of all bytes, stored in the second byte
        var checksum: Byte = 0
        // Worked: 3 xor 0 xor 2 xor 1 = 0, so the open packet stays 3, 0, 2, 1.
        for (i in 0 until 4) {
            checksum = (checksum.toInt() xor cmd[i].toInt()).toByte()
        }
        cmd[1] = checksum

        // The callback gets the result of starting the write, not any reply from the box.
        val success = sendCommand(cmd)

        if (callback != null) {
            callback!!.onCommandResult(VecoreSDK.Command.COMMAND_OPEN, success)
        }
    }

    override fun closeVehicle() {
        val cmd = byteArrayOf(
			3, 0x00, 0x02, 0x00
        )
        // XOR of all bytes, stored in the second byte
        var checksum: Byte = 0
        // Worked: 3 xor 0 xor 2 xor 0 = 1, so the close packet becomes 3, 1, 2, 0.
        for (i in 0 until 4) {
            checksum = (checksum.toInt() xor cmd[i].toInt()).toByte()
        }
        cmd[1] = checksum

        val success = sendCommand(cmd)

        if (callback != null) {
            callback!!.onCommandResult(VecoreSDK.Command.COMMAND_CLOSE, success)
        }
    }

    /**
     * disconnectIntended is set first so the disconnected event stops scanning rather than
     * scheduling a rescan; without a bound service or when not scanning, the scan is stopped and
     * DISCONNECTED is reported at once.
     */
    override fun disconnectFromVehicle() {
        disconnectIntended = true
        if (bluetoothService != null && scanning) {
            bluetoothService!!.disconnect()
        } else {
            setScanning(false)
            state = VecoreSDK.State.STATE_DISCONNECTED
            notifyStateChange()
        }
    }

    override fun connectToVehicle(privateManageKey: String) {
		throw RuntimeException("not implemented")
    }

    override fun connectToVehicle(
        vehicleId: Int,
        reservationId: Int,
        userId: Int
    ) {
		// The ids must be stored before scanning because authentication later reads reservationId
		// and userId; the new scan callback must be set before setScanning(true) hands it to
		// startScan.
		state = VecoreSDK.State.STATE_SEARCHING
        notifyStateChange()
        this.reservationId = reservationId
        this.lockId = vehicleId
        this.userId = userId
        this.scanCallback =
            GeproScanCallback(this)
        setScanning(true)
    }

    /**
     * Unregistering first stops EventBus events from reaching this object during teardown;
     * unbinding happens only while scanning is true and clears it, so a second cleanup does not
     * unbind again.
     */
    override fun cleanup() {
        EventBus.getDefault().unregister(this)

        if (bluetoothService != null && scanning) {
            bluetoothService!!.disconnect()
		}

		if(serviceConnection != null && scanning) {
			debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "unbinding ServiceConnection")
			try {
				context.applicationContext.unbindService(serviceConnection!!)
			} catch (e: IllegalArgumentException) {
				/* Unbinding failed, */
				scanning = false
			}
			scanning = false
		}

        // Pending tasks are removed so that no rescan or auto-disconnect runs after cleanup.
        cancelKeepAlive()
        handler.removeCallbacks(disconnectTask)
        handler.removeCallbacks(rescanTask)

        bluetoothService = null
    }

    /**
     * Without BLE support it reports STATE_UNAVAILABLE; without an adapter, or with Bluetooth off,
     * it returns silently and leaves scanActive unchanged.
     */
    fun setScanning(enabled: Boolean) {
        val packageManager: PackageManager = context.packageManager
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			state = VecoreSDK.State.STATE_UNAVAILABLE
            notifyStateChange()
            return
        }

        val adapter =
            BluetoothAdapter.getDefaultAdapter()
        var scanner: BluetoothLeScanner? = null
        // is bluetooth on?
        if (adapter != null && adapter.isEnabled) {
            scanner = adapter.bluetoothLeScanner
        } else {
            return
        }

        // A scan starts only when the connection state is disconnected, while stopping is allowed
        // in any state.
        if (enabled && connectionState != BluetoothProfile.STATE_DISCONNECTED) {
            return
        }

        if (enabled) {
            // scanActive is set while a scan is running and prevents a second startScan with
            // the same callback.
            if (scanActive) return

            debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "start scanning")
            scanActive = true
            cancelKeepAlive()

            scanner.startScan(scanCallback)

			debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Searching for car")
			state = VecoreSDK.State.STATE_SEARCHING
            notifyStateChange()
        } else {
            debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "stop scanning")
            scanActive = false
            scanner.stopScan(scanCallback)
        }
    }

    /**
     * Sends a command via BLE. Fails if there is no BLE service or if the
     * communication service cannot be found on the bluetoothGatt.
     *
     * @param cmd command byte array
     * @return success or failure
     *
     */
    fun sendCommand(cmd: ByteArray?) : Boolean {
        // Without a bound service it reports DISCONNECTED and returns false; a missing GATT
        // service returns false without changing state.
        val leService = bluetoothService
        if (leService == null) {
            state = VecoreSDK.State.STATE_DISCONNECTED
            notifyStateChange()
            return false
        }

        var gattService = leService.bluetoothGatt.getService(UUID.fromString(BleUuids.serviceUuid.lowercase()))
        var success = false

        if (gattService == null) {
            return success
        }

        val characteristic = gattService.getCharacteristic(UUID.fromString(BleUuids.writeCharUuid.lowercase()))
        characteristic.value = cmd
		debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "beep bip")
		val bluetoothGatt: BluetoothGatt = bluetoothService!!.bluetoothGatt
        // writeCharacteristic reports whether the write was started, not whether the box received
        // it.
        success = bluetoothGatt.writeCharacteristic(characteristic)


        return success
    }

    companion object {
        /**
         * This fires 15 s after setupBleConnectionWith unless an authorized reply removed it. If
         * the session is still unauthorized and a service is bound, it disconnects, unbinds while
         * scanning is true, clears scanning and then queues a rescan.
         */
        private fun autoDisconnect(service: GeproBoxBluetoothService) {
            if (!service.connected && service.bluetoothService != null) {
				service.debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Auto-disconnecting bluetooth device")
                service.bluetoothService?.disconnect()
				val conn = service.serviceConnection
				if(conn != null && service.scanning) {
					try {
						service.context.applicationContext.unbindService(conn)
					} catch (e: IllegalArgumentException) {
						/* Unbinding failed, */
						service.debugHandler?.SDKLog(VecoreSDKDebugHandler.E, "Cannot unbind BLE service: already unbound")
						service.scanning = false
					}
					service.scanning = false
				}

                // retry
				service.debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Schedule re-scan in 5s")
                // The retry uses the same 2000 ms delay as the rescan after an unexpected drop.
                service.handler.postDelayed(service.rescanTask, 2000)
            }
        }

        /**
         * setScanning(true) ignores this call unless the connection state is disconnected and no
         * scan is active.
         */
        private fun runRescan(service: GeproBoxBluetoothService) {
            Log.d("BLUETOOTH", "RESCAN started")
            service.setScanning(true)
        }
    }
}
