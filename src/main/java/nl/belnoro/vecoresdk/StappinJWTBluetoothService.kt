/*
 * Runs a Bluetooth LE session with a vehicle box that authenticates using a JWT. connectToVehicle
 * asks authRepository for a key, and the keysAvailable observer then consumes that key and starts
 * a scan. EventBus handlers on the main thread take over from there: connection-state changes,
 * service discovery (which enables notifications), descriptor writes (which send the JWT packets),
 * and characteristic reads (which parse the box's replies and start a repeating keep-alive). The
 * flags connected, authFailed and disconnectIntended are shared between these handlers and decide
 * whether a disconnect schedules a re-scan. reservation and authRepository must be set before
 * connectToVehicle, because both are dereferenced with !!.
 */
package nl.belnoro.vecoresdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.annotation.Keep
import androidx.lifecycle.Observer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import java.io.IOException
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import nl.belnoro.vecoresdk.storage.Reservation

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StappinJWTBluetoothService(context: Context) :
    GenericBluetoothService(context) {
    /**
     * Dereferenced with !! by the JWT-less fallback packet, the key re-fetch, the online error log
     * and rescan. It must be non-null before a connection is attempted.
     */
    var reservation: Reservation? = null
    var vehicleId: Int = 0
    /**
     * Whether BluetoothLeService is bound; the same flag that cleanup reads as scanning.
     */
    var bound: Boolean
        get() = scanning
        set(value) { scanning = value }
    /**
     * Stored by connectToVehicle. It is read back by the key observer to consume the key and by
     * rescan to request a fresh one.
     */
    private var privateManageKey: String? = null
    /**
     * Supplies requestJWTKey, the keysAvailable LiveData, consumeKey and fetchAndStoreKeys. Every
     * use except the online error log dereferences it with !!.
     */
    var authRepository: JWTService? = null
    /**
     * Replaced on each startKeepAlive. It is cancelled but never set back to null.
     */
    private var keepAliveTimer: Timer? = null
    /**
     * The second component of the consumeKey result. When it is null, onBleDescriptorWriteEvent
     * sends a packet built from the reservation ids instead.
     */
    private var jwtToken: String? = null
    /**
     * Registered forever on keysAvailable and removed only in cleanup.
     */
    private var keyObserver: Observer<Boolean>? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this service, so
     * the two tasks below run there.
     */
    internal val handler = Handler()
    /**
     * Kept as fixed Runnable instances so that removeCallbacks can find and cancel them later.
     */
    internal val autoDisconnectTask = Runnable { autoDisconnect() }
    internal val rescanTask = Runnable { rescan() }

    /**
     * Does not scan right away. Scanning starts only when keysAvailable posts true after
     * requestJWTKey, or the state becomes STATE_JWT_FETCH_FAILED when it posts false.
     */
    override fun connectToVehicle(privateManageKey: String) {
        state = VecoreSDK.State.STATE_SEARCHING
        notifyStateChange()
        this.privateManageKey = privateManageKey

        initObserver()

        // A fresh callback on every connect. setScanning passes this same field to both startScan
        // and stopScan.
        scanCallback = BleScanCallback(this)
        authRepository!!.requestJWTKey(reservation!!.boxType, this.privateManageKey!!)
    }

    override fun connectToVehicle(vehicleId: Int, reservationId: Int, userId: Int) {
        throw RuntimeException("Deprecated call to connectToVehicle() without a private manage key")
    }

    fun initObserver() {
        // One observer serves every call; a later call keeps the one already registered.
        if (keyObserver != null) return
        // true means a key is ready to consume; false means the request failed.
        keyObserver = Observer { value ->
            if (value) {
                Log.d("JWT", "Received keychange")

                // If consumeKey returns null, jwtToken becomes null as well.
                jwtToken = authRepository!!.consumeKey(privateManageKey!!)?.component2()

                Log.d("JWT", "Consumed key. Starting connection sequence")
                setScanning(true)
            } else {
                // The error messages are logged only when a debugHandler exists, but the failure
                // state is set either way.
                debugHandler?.let {
                    logMessage(this, "Error requesting keys", 2)
                    if (authRepository!!.lastError != null) {
                        val message = authRepository!!.lastError?.message ?: "No message"
                        logMessage(this, message, 2)
                    }
                }
                state = VecoreSDK.State.STATE_JWT_FETCH_FAILED
                notifyStateChange()
            }
        }
        // observeForever must be called on the main thread, so registration is launched on
        // Dispatchers.Main and happens asynchronously after initObserver returns.
        GlobalScope.launch(Dispatchers.Main) {
            authRepository!!.keysAvailable.observeForever(keyObserver!!)
        }
    }

    override fun closeVehicle() {
        // Worked checksum: 3 xor 0 xor 2 xor 0 = 1, so the bytes sent are [3, 1, 2, 0].
        val arrayOfByte = byteArrayOf(3, 0, 2, 0)
        // XOR checksum over all bytes goes into the second byte
        var checksum = 0
        for (byte in arrayOfByte) {
            checksum = checksum xor byte.toInt()
        }
        arrayOfByte[1] = checksum.toByte()
        // writeCommand returns false when there is no bound service or the GATT service is
        // missing. The callback receives that result.
        val result = writeCommand(arrayOfByte)
        callback?.onCommandResult(VecoreSDK.Command.COMMAND_CLOSE, result)
    }

    override fun openVehicle() {
        // Worked checksum: 3 xor 0 xor 2 xor 1 = 0, so the bytes sent are [3, 0, 2, 1].
        val arrayOfByte = byteArrayOf(3, 0, 2, 1)
        // XOR checksum over all bytes goes into the second byte
        var checksum = 0
        for (byte in arrayOfByte) {
            checksum = checksum xor byte.toInt()
        }
        arrayOfByte[1] = checksum.toByte()
        val result = writeCommand(arrayOfByte)
        callback?.onCommandResult(VecoreSDK.Command.COMMAND_OPEN, result)
    }

    fun setScanning(enable: Boolean) {
        // Without BLE hardware the state becomes STATE_UNAVAILABLE and nothing else happens.
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            state = VecoreSDK.State.STATE_UNAVAILABLE
            notifyStateChange()
            return
        }

        // A missing or disabled adapter returns silently and leaves the state unchanged.
        val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return
        if (!adapter.isEnabled) {
            return
        }

        // connectionState holds the last posted connection state, so an enable is ignored
        // unless it is STATE_DISCONNECTED.
        if (enable && connectionState != VecoreSDK.State.STATE_DISCONNECTED) {
            //Only start a new scan when you are not already in the connection process.
            return
        }

        val bluetoothLeScanner = adapter.bluetoothLeScanner
        if (enable) {
            // scanActive is the guard, so a second enable does not start a second
            // scan.
            if (!scanActive) {
                debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "start scanning")
                scanActive = true
                // The keep-alive is stopped before a new scan, since no authenticated link exists
                // during the search.
                cancelKeepAlive()
                bluetoothLeScanner.startScan(scanCallback)

                debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Searching for car")
                state = VecoreSDK.State.STATE_SEARCHING
                notifyStateChange()
            }
        } else {
            // The stop branch does not check scanActive, so stopScan is called even when no scan
            // is running.
            debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "stop scanning")
            scanActive = false
            bluetoothLeScanner.stopScan(scanCallback)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleConnectionChangedEvent(event: ConnectionStateEvent) {
        // EventBus delivers this on the main thread. The value is stored first because setScanning
        // reads connectionState.
        val newState = event.state
        connectionState = newState
        when (newState) {
            BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTING -> {
                cancelKeepAlive()
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                // The link is gone, so a pending auto-disconnect would be stale.
                handler.removeCallbacks(autoDisconnectTask)
                cancelKeepAlive()
                connected = false
                // A re-scan happens only after an unexpected drop. A failed authentication or a
                // requested disconnect falls through to the else branch.
                if (!authFailed && !disconnectIntended) {
                    //Connection failed, try again in 2s
                    debugHandler?.SDKLog(
                        0,
                        String.format(
                            "Schedule re-scan in %dms",
                            2000
                        )
                    )
                    // Removing before posting keeps at most one re-scan pending, however many
                    // disconnect events arrive.
                    handler.removeCallbacks(rescanTask)
                    handler.postDelayed(rescanTask, 2000)
                } else {
                    //Disconnected on purpose, stop scanning and reset the flags
                    setScanning(false);
                    // Both flags are reset here, so the next connection attempt starts with
                    // automatic re-scan enabled again.
                    authFailed = false
                    disconnectIntended = false
                }
            }
            BluetoothProfile.STATE_DISCONNECTING -> {
                //Ignored
            }
        }
        // Runs for every branch, including the ignored STATE_DISCONNECTING, so the public state
        // always mirrors the last event.
        state = connectionState
        notifyStateChange()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleServicesDiscoveredEvent(event: ServicesDiscoveredEvent) {
        // Finds the notify characteristic inside the vehicle service. Authentication itself is
        // sent later, from onBleDescriptorWriteEvent.
        val notifyCharacteristic = bluetoothService!!.bluetoothGatt.getService(
            UUID.fromString(
                BleUuids.serviceUuid
            )
        ).getCharacteristic(
            UUID.fromString(
                BleUuids.notifyCharUuid
            )
        )
        bluetoothService!!.enableNotification(notifyCharacteristic, true)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    @Throws(InterruptedException::class)
    fun onBleDescriptorWriteEvent(event: DescriptorWriteEvent) {
        // Skipped once status 1 has set connected, so later descriptor writes do not resend the
        // token.
        if (!connected) {
            logMessage(this, "Authenticating...")
            try {
                if (jwtToken != null) {
                    // Packets are written in order with a 50 ms pause after each one, including
                    // the last. runBlocking holds the main thread for that time; for example, 3
                    // packets block it for 150 ms.
                    val packets: List<ByteArray> =
                        JwtPacketizer.splitJwt(jwtToken!!)
                    for (packet in packets) {
                        logMessage(this, "Wrote authentication: " + writeCommand(packet))

                        // short pause between the packets
                        runBlocking { delay(50L) }
                    }
                } else {
                    // Reports STATE_JWT_NO_KEY but still writes one packet built from the
                    // reservation and user ids.
                    logMessage(this, "Unable to authenticate due to missing JWT token")
                    state = VecoreSDK.State.STATE_JWT_NO_KEY
                    notifyStateChange()
                    logMessage(
                        this, "Wrote authentication: " + writeCommand(
                            JwtPacketizer.buildPacket(
                                reservation!!.reservationId.toLong(),
                                reservation!!.userId.toLong()
                            )
                        )
                    )
                }
            } catch (e: IOException) {
                // A write IOException is only printed; neither the state nor the flags change.
                e.printStackTrace()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    @Throws(IOException::class, InterruptedException::class)
    fun onBleCharacteristicReadEvent(event: CharacteristicEvent) {
        val characteristic = event.characteristic

        val value = characteristic.value
        // Builds a hex string per byte purely for the logs.
        val bytesWithHexAndPad = Array(value.size) { "" }


        for (i in value.indices) {
            bytesWithHexAndPad[i] = String.format("0x%X", value[i])
        }

        val valueStr = bytesWithHexAndPad.joinToString()
        Log.d("BLE", "Read: $valueStr")
        Log.d("BLE", "Raw: $value")

        debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Read: $valueStr")

        // The reply must be at least 4 bytes long. Bytes are signed, so any byte at or above 0x80
        // compares as a negative int here.
        val first = value[2].toInt()
        val second = value[3].toInt()

        if (first == -96) {
            //Authentication response

            var logInfo = ""
            if (reservation != null) {
                logInfo =
                    "Authentication failed. reason=" + second + " reservation=" + reservation!!.reservationId
            }
            // Failures set authFailed = true so that the following disconnect takes the
            // intentional branch and schedules no re-scan. Status maps: 0→15, 1→12, 2→11, 3→4,
            // anything else→20.
            when (second) {
                0 -> {
                    logMessage(this, "Box responded with 'unknown'")
                    connected = false
                    authFailed = true
                    cancelKeepAlive()
                    setScanning(false)
                    bluetoothService!!.disconnect()
                    state = VecoreSDK.State.STATE_ERROR
                }
                // The only success path: it marks the session authenticated, cancels the pending
                // auto-disconnect and starts the keep-alive.
                1 -> {
                    connected = true
                    logMessage(this, "Removing disconnect timer")
                    handler.removeCallbacks(autoDisconnectTask)
                    startKeepAlive()
                    state = VecoreSDK.State.STATE_AUTHORIZED
                }
                2 -> {
                    logMessage(this, "Box reports: invalid reservation")
                    connected = false
                    authFailed = true
                    cancelKeepAlive()
                    setScanning(false)
                    bluetoothService!!.disconnect()
                    state = VecoreSDK.State.STATE_UNAUTHORIZED
                }
                3 -> {
                    logMessage(this, "Box reports: invalid JWT token")
                    connected = false
                    authFailed = true
                    cancelKeepAlive()
                    setScanning(false)
                    bluetoothService!!.disconnect()
                    state = VecoreSDK.State.STATE_JWT_INVALID
                }
                // Unlike the other failures, this branch neither stops scanning nor disconnects.
                // It re-fetches keys using reservation.pmk and leaves state unchanged, so the
                // final notify repeats the previous state.
                4 -> {
                    logMessage(this, "Box reports: invalid key sequence")
                    connected = false
                    authFailed = true

                    authRepository!!.fetchAndStoreKeys(reservation!!.boxType, reservation!!.pmk)
                }
                else -> {
                    logMessage(this, "Box reports: unspecified error")

                    // The online error log is skipped when authRepository is null.
                    authRepository?.also {
                        it.LogOnline(reservation!!.pmk, logInfo)
                    }

                    connected = false
                    authFailed = true
                    cancelKeepAlive()
                    setScanning(false)
                    bluetoothService!!.disconnect()
                    state = VecoreSDK.State.STATE_BOX_UNSPECIFIED
                }
            }
        } else if (first == -95 && second == 1) {
            logMessage(this, "Connected!")
            startKeepAlive()
        } else if (first == -94) {
            logMessage(
                this,
                "Disconnected due to packet"
            )
            bluetoothService!!.disconnect()
        }

        // Runs after every read, even when the reply matched no branch.
        notifyStateChange()
    }

    override fun cleanup() {
        // Unregistering first stops event handlers from running while the session is torn down.
        EventBus.getDefault().unregister(this)

        // Disconnects only while the service is bound.
        if (bluetoothService != null && scanning) {
            bluetoothService!!.disconnect()
        }

        if (keyObserver != null) {
            authRepository!!.keysAvailable.removeObserver(keyObserver!!)
        }

        if (serviceConnection != null) {
            // unbindService throws IllegalArgumentException when not bound. Both paths clear
            // scanning, so the bound flag ends up false.
            if (scanning) {
                debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "unbinding ServiceConnection")
                try {
                    context.applicationContext.unbindService(serviceConnection!!)
                } catch (e: IllegalArgumentException) {
                    scanning = false
                }
                scanning = false
            }
        }

        cancelKeepAlive()
        handler.removeCallbacks(autoDisconnectTask)
        handler.removeCallbacks(rescanTask)
        // Afterwards writeCommand reports STATE_DISCONNECTED and returns false, and the event
        // handlers that use bluetoothService!! would throw.
        bluetoothService = null
    }

    override fun disconnectFromVehicle() {
        // With the flag set, the next disconnect event stops scanning instead of scheduling a
        // re-scan. When nothing is bound, the method stops scanning and reports STATE_DISCONNECTED
        // immediately.
        disconnectIntended = true
        if (bluetoothService != null && scanning) {
            bluetoothService!!.disconnect()
        } else {
            setScanning(false)
            state = VecoreSDK.State.STATE_DISCONNECTED
            notifyStateChange()
        }
    }

    // Helpers

    private fun rescan() {
        // Does not scan directly. It re-requests a JWT, and the keysAvailable observer starts
        // scanning once the key arrives.
        Log.d("BLUETOOTH", "RESCAN started")
        authRepository!!.requestJWTKey(
            reservation!!.boxType,
            this.privateManageKey!!
        )
    }

    private fun autoDisconnect() {
        // Acts only while unauthenticated and only when a service exists; otherwise it does
        // nothing.
        if (!connected) {
            if (bluetoothService != null) {
                debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Auto-disconnecting bluetooth device")
                bluetoothService!!.disconnect()
                if (serviceConnection != null && scanning) {
                    try {
                        context.applicationContext.unbindService(serviceConnection!!)
                    } catch (e: IllegalArgumentException) {
                        debugHandler?.SDKLog(
                            2,
                            "Cannot unbind BLE service: already unbound"
                        )
                        scanning = false
                    }
                    scanning = false
                }

                debugHandler?.SDKLog(VecoreSDKDebugHandler.D, "Schedule re-scan in 5s")
                // Posted without a prior removeCallbacks, unlike the disconnect handler.
                handler.postDelayed(rescanTask, 2000)
            }
        }
    }

    /**
     * keepAliveTimer is not cleared, and a cancelled Timer cannot be reused, which is why
     * startKeepAlive creates a new one.
     */
    fun cancelKeepAlive() {
        if (keepAliveTimer != null) {
            // purge removes the cancelled tasks from the timer's queue.
            keepAliveTimer!!.cancel()
            keepAliveTimer!!.purge()
            debugHandler?.SDKLog(
                0,
                "beeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeep ... *click*"
            )
        }
    }

    fun startKeepAlive() {
        if (keepAliveTimer != null) {
            cancelKeepAlive()
        }

        // The first keep-alive fires after 1 s and then every 6 s, until cancelKeepAlive runs.
        keepAliveTimer = Timer()
        keepAliveTimer!!.schedule(
            KeepAliveTask(),
            1000,
            6000
        )
        debugHandler?.SDKLog(
            0,
            "Clear!"
        )
    }

    /**
     * Sends one raw packet to the write characteristic and returns its result to the caller.
     */
    fun writeCommand(data: ByteArray): Boolean {
        if (bluetoothService == null) {
            state = VecoreSDK.State.STATE_DISCONNECTED
            notifyStateChange()
            return false
        }

        val gatt = bluetoothService!!.bluetoothGatt
        val services =
            BleUuids.serviceUuid.lowercase(Locale.ROOT)
        // Returns false without changing state if the GATT service is not discovered.
        val service = gatt.getService(UUID.fromString(services)) ?: return false

        val writeCharacteristicUuid = BleUuids.writeCharUuid.lowercase(Locale.ROOT)
        val characteristic = service.getCharacteristic(
            UUID.fromString(writeCharacteristicUuid)
        )

        characteristic.setValue(data)
        debugHandler?.SDKLog(
            0,
            "beep bip " + data.size
        )
        // Android's writeCharacteristic returns whether the write was started, not whether the box
        // received it.
        return bluetoothService!!.bluetoothGatt.writeCharacteristic(characteristic)
    }

    companion object {
        private fun logMessage(
            svc: StappinJWTBluetoothService,
            message: String,
            level: Int = 0
        ) {
            // Does nothing when no debugHandler is set. The level defaults to 0.
            svc.debugHandler?.SDKLog(level, message)
        }
    }

    inner class KeepAliveTask : TimerTask() {
        override fun run() {
            // Timer runs on its own thread, so the send is posted to the main looper, where the
            // EventBus handlers also run.
            Handler(Looper.getMainLooper()).post { sendKeepAlive(this@StappinJWTBluetoothService) }
        }

        private fun sendKeepAlive(
            service: StappinJWTBluetoothService
        ) {
            // Sends only while connectionState equals STATE_CONNECTED and a service is bound;
            // otherwise the tick is dropped silently.
            if (service.connectionState == VecoreSDK.State.STATE_CONNECTED) {
                if (service.bluetoothService != null) {
                    // Worked checksum: 2 xor 0 xor 4 = 6, so the bytes sent are [2, 6, 4].
                    val b = byteArrayOf(2, 0, 4)
                    // XOR checksum over all bytes goes into the second byte
                    var checksum = 0
                    for (byte in b) {
                        checksum = checksum xor byte.toInt()
                    }
                    b[1] = checksum.toByte()
                    service.writeCommand(b)
                }
            }
        }
    }
}
