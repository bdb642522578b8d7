/*
 * Connects to a vehicle's Bluetooth box and sends it signed lock and immobilizer commands.
 * connectToVehicle looks up a reservation and a token through VecoreApi, scans for the device
 * named by the token, and completes connectionTcs with a GattCallback that opens the GATT link.
 * GattCallback then runs a fixed chain: service discovery, three subscriptions in turn, then the
 * authentication token in chunks; after that, each challenge notification from the box lets a
 * command be signed with HMAC-SHA1 over the session key. State and log output are posted to the
 * main looper, and hasError and disconnectRequested decide whether a disconnect schedules a
 * reconnect.
 */
package nl.belnoro.vecoresdk

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import androidx.annotation.Keep
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("MissingPermission")
internal class InversBluetoothService(
    c: Context,
    private val api: VecoreApi
) : GenericBluetoothService(c) {

    /**
     * getDefaultAdapter returns null on a device without Bluetooth, so construction throws there.
     */
    private val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            ?: throw Exception("Bluetooth not supported")
    /**
     * Completes once, when the device is found. openVehicle and closeVehicle queue a listener on
     * it, so calls made before then run as soon as it completes. After completion they run at
     * once, or when the box's first challenge arrives if it has not yet.
     */
    private val connectionTcs = TaskCompletionSource<GattCallback>()
    private val connectionTask = connectionTcs.task
    /**
     * Main-looper handler used by setState and logMessage, so state and debug output reach
     * listeners on the main thread even though GATT callbacks arrive on a binder thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by a failed token write, a failed reservation or token lookup, or a box status error;
     * the next STATE_DISCONNECTED then skips the reconnect and resets it to false.
     */
    var hasError = false
    /**
     * Set by cleanup and disconnectFromVehicle; consumed and reset by the next STATE_DISCONNECTED,
     * like hasError.
     */
    var disconnectRequested = false

    override fun closeVehicle() {
        connectionTask.addOnSuccessListener { it.closeLock() }
    }

    override fun openVehicle() {
        connectionTask.addOnSuccessListener { it.openLock() }
    }

    /**
     * Each flag is a single bit, and each command sends exactly one of them.
     */
    enum class CommandType(val flag: Int) {
        CENTRAL_LOCK_CLOSE(0x0001),
        CENTRAL_LOCK_OPEN(0x0002),
        IMMOBILIZER_LOCK(0x0004),
        IMMOBILIZER_UNLOCK(0x0008),
        BOARD_RESET(0x0010),
        GSM_RESET(0x0020),
        BLE_RESET(0x0040),
        GPRS_RESET(0x0080),
        TRIGGER_RELAY(0x0100);

        /**
         * Four bytes, lowest first: CENTRAL_LOCK_OPEN (0x0002) gives 02 00 00 00 and TRIGGER_RELAY
         * (0x0100) gives 00 01 00 00; writeCommand pads this to 10 bytes.
         */
        fun toBytes(): ByteArray {
            return ByteBuffer.allocate(4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt(flag)
                .array()
        }
    }

    /**
     * Constructing it starts the GATT connection in init; token and key are Base64 strings decoded
     * once into the bytes that are written to AUTHORIZE_UUID and used as the HMAC key.
     */
    internal inner class GattCallback(
        val context: Context,
        val device: BluetoothDevice,
        token: String,
        key: String
    ) : BluetoothGattCallback() {

        private val SERVICE_UUID = UUID.fromString("869CEF80-B058-11E4-AB27-00025B03E1F4")
        private val COMMAND_UUID = UUID.fromString("869CEF84-B058-11E4-AB27-00025B03E1F4")
        private val CHALLENGE_UUID = UUID.fromString("869CEFA0-B058-11E4-AB27-00025B03E1F4")
        private val NOTIFY_UUID = UUID.fromString("869CEFA2-B058-11E4-AB27-00025B03E1F4")
        private val RESPONSE_UUID = UUID.fromString("869CEFA5-B058-11E4-AB27-00025B03E1F4")
        private val AUTHORIZE_UUID = UUID.fromString("869CEF82-B058-11E4-AB27-00025B03E1F4")
        private val STATUS_UUID = UUID.fromString("869CEFB0-B058-11E4-AB27-00025B03E1F4")
        /**
         * The standard Client Characteristic Configuration descriptor, written to turn
         * notifications or indications on.
         */
        private val DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        /**
         * Milliseconds between the central lock command and the immobilizer command that follows
         * it.
         */
        private val delay = 500L

        private val authCodeBytes = Base64.decode(token, Base64.DEFAULT)
        private val sessionKeyBytes = Base64.decode(key, Base64.DEFAULT)
        /**
         * Null until the last descriptor write; writeNextChunk and onCharacteristicWrite
         * dereference it with !!, so they depend on that step having run.
         */
        private var pendingChunks: MutableList<ByteArray>? = null
        /**
         * The no-argument Handler binds to the constructing thread's looper; GattCallback is built
         * inside a Tasks continuation, which by default runs on the main thread.
         */
        private val callbackHandler = Handler()
        /**
         * Replaced by reconnect, so the methods below use this field rather than the gatt
         * parameter of each callback.
         */
        var gatt: BluetoothGatt
        /**
         * Overwritten by every NOTIFY_UUID notification; writeCommand signs with the latest value.
         */
        private var commandChallenge: ByteArray? = null
        /**
         * The lock command asked for before the box's first challenge; it runs when one arrives.
         */
        private var waitingCommand: (() -> Unit)? = null

        init {
            // autoConnect false asks for a direct connection attempt.
            gatt = device.connectGatt(context, false, this)
            setState(VecoreSDK.State.STATE_CONNECTING)
        }

        /**
         * Reuses this callback object, so pendingChunks, commandChallenge and waitingCommand carry
         * over to the new connection.
         */
        private fun reconnect() {
            logMessage(VecoreSDKDebugHandler.I, "Reconnecting...")
            this.gatt = device.connectGatt(context, false, this)
        }

        @SuppressLint("MissingPermission")
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    setState(VecoreSDK.State.STATE_CONNECTED)
                    // The result arrives in onServicesDiscovered, which starts the subscription
                    // chain.
                    this.gatt.discoverServices()
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    setState(VecoreSDK.State.STATE_DISCONNECTED)
                    // Drops anything still queued on callbackHandler: a delayed immobilizer
                    // command, a posted waiting command or an earlier reconnect.
                    callbackHandler.removeCallbacksAndMessages(null)
                    // Releases this GATT client; reconnect creates a new one through connectGatt.
                    this.gatt.close()
                    connected = false
                    logMessage(VecoreSDKDebugHandler.I, "Device disconnected")

                    // The flags are consumed here, so a later unexpected disconnect reconnects
                    // again.
                    if (disconnectRequested || hasError) {
                        hasError = false
                        disconnectRequested = false
                    } else {
                        logMessage(VecoreSDKDebugHandler.I, "Scheduling reconnect")
                        callbackHandler.postDelayed({
                            reconnect()
                        }, 2000)
                    }
                }
            }
        }

        @SuppressLint("MissingPermission")
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            super.onServicesDiscovered(gatt, status)
            // Only one GATT operation may be outstanding at a time, so each following subscription
            // waits for onDescriptorWrite of the one before.
            setNotify(NOTIFY_UUID, true)
        }

        @SuppressLint("MissingPermission")
        override fun onDescriptorWrite(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor,
            status: Int
        ) {
            super.onDescriptorWrite(gatt, descriptor, status)
            // Subscription order is NOTIFY_UUID, then STATUS_UUID, then RESPONSE_UUID; the write
            // for RESPONSE_UUID falls to the else branch and starts the token upload. The write
            // status is not checked.
            val uuid = when (descriptor.characteristic.uuid) {
                NOTIFY_UUID -> STATUS_UUID
                STATUS_UUID -> RESPONSE_UUID
                else -> {
                    logMessage(VecoreSDKDebugHandler.I, "Sending authentication token...")
                    pendingChunks = splitTokenBytes(authCodeBytes)
                    writeNextChunk()
                    return
                }
            }

            setNotify(uuid, true)
        }

        /**
         * Sends one chunk; onCharacteristicWrite sends the next once this write completes.
         */
        private fun writeNextChunk() {
            val pending = pendingChunks!!
            if (pending.isEmpty()) return

            // Taking from the front keeps the chunks in token order.
            val chunk = pending.removeAt(0)
            val dataCharacteristic = gatt
                .getService(SERVICE_UUID)
                .getCharacteristic(AUTHORIZE_UUID)

            dataCharacteristic.value = chunk
            @Suppress("DEPRECATION")
            gatt.writeCharacteristic(dataCharacteristic)
        }

        /**
         * For a 40-byte token: offsets 0, 18 and 36 give remaining 40, 22 and 4, so headers 28 00,
         * 16 00 and 04 00 followed by 18, 18 and 4 token bytes, giving chunks of 20, 20 and 6
         * bytes. An empty token gives an empty list.
         */
        private fun splitTokenBytes(tokenBytes: ByteArray): MutableList<ByteArray> {
            // Two header bytes plus 18 data bytes make 20, the payload that fits the default BLE
            // ATT MTU of 23.
            val chunkSize = 18
            val result = ArrayList<ByteArray>()
            var offset = 0
            while (offset < tokenBytes.size) {
                val end = minOf(offset + chunkSize, tokenBytes.size)
                val written = tokenBytes.copyOfRange(offset, end)
                // Each chunk starts with the number of token bytes still to be sent
                val remaining = tokenBytes.size - offset
                val sizeHeader = byteArrayOf(
                    (remaining and 0xFF).toByte(),
                    ((remaining shr 8) and 0xFF).toByte()
                )

                result.add(
                    ByteBuffer
                        .allocate(sizeHeader.size + written.size)
                        .put(sizeHeader)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .put(written)
                        .array()
                )

                offset += chunkSize
            }

            return result
        }

        @SuppressLint("MissingPermission")
        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            // Only token writes drive this logic; the completion of a command write to
            // COMMAND_UUID is not acted on.
            if (characteristic.uuid != AUTHORIZE_UUID) return

            // A successful write with chunks left sends the next one; after the last, the link
            // counts as authorized. A failed write sets hasError, so the next STATE_DISCONNECTED
            // schedules no reconnect.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (pendingChunks!!.isNotEmpty()) {
                    writeNextChunk()
                } else {
                    logMessage(VecoreSDKDebugHandler.I, "Authentication token sent")
                    connected = true
                    setState(VecoreSDK.State.STATE_AUTHORIZED)
                }
            } else {
                logMessage(VecoreSDKDebugHandler.E, "Failure on authentication token send")
                hasError = true
                setState(VecoreSDK.State.STATE_UNAUTHORIZED)
            }
        }

        @SuppressLint("MissingPermission")
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            super.onCharacteristicRead(gatt, characteristic, status)
            // Reads go to handleError, which only interprets STATUS_UUID values.
            handleError(characteristic)
        }

        @SuppressLint("MissingPermission")
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            super.onCharacteristicChanged(gatt, characteristic)
            // Posting the waiting command makes it run on callbackHandler after this callback
            // returns; clearing it ensures that it runs only once.
            if (characteristic.uuid == NOTIFY_UUID) {
                commandChallenge = characteristic.value
                waitingCommand?.let { callbackHandler.post(it) }
                waitingCommand = null
            } else {
                // STATUS_UUID and RESPONSE_UUID notifications land here; handleError ignores
                // anything not from STATUS_UUID.
                this.handleError(characteristic)
            }
        }

        @SuppressLint("MissingPermission")
        fun handleError(characteristic: BluetoothGattCharacteristic) {
            if (characteristic.uuid == STATUS_UUID) {
                val statusValue = characteristic.value[0]
                val errorType = when (statusValue) {
                    1.toByte() -> "TOKEN_ERROR_TIMEOUT"
                    2.toByte() -> "TOKEN_ERROR_TIME_WINDOW"
                    3.toByte() -> "TOKEN_ERROR_HMAC"
                    4.toByte() -> "TOKEN_ERROR_QNR"
                    5.toByte() -> "TOKEN_ERROR_FORMATTING"
                    6.toByte() -> "TOKEN_ERROR_ACCESS_LEVEL"
                    else -> null
                }
                if (errorType != null) {
                    setState(VecoreSDK.State.STATE_ERROR)
                    logMessage(VecoreSDKDebugHandler.I, "Box error $errorType")
                    hasError = true
                }
            }
        }

        @SuppressLint("MissingPermission")
        fun setNotify(uuid: UUID, enable: Boolean) {
            // The subscribed characteristics are looked up under CHALLENGE_UUID, while the token
            // and commands go to characteristics under SERVICE_UUID.
            val service = gatt.getService(CHALLENGE_UUID)
            val characteristic: BluetoothGattCharacteristic = service.getCharacteristic(uuid)
            gatt.setCharacteristicNotification(characteristic, enable)

            val descriptor: BluetoothGattDescriptor? = characteristic.getDescriptor(DESCRIPTOR_UUID)
            // Enabling writes the indication value. Without this descriptor nothing is written, so
            // onDescriptorWrite never fires and the subscription chain stops here.
            if (descriptor != null) {
                descriptor.value = if (enable) {
                    BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                } else {
                    BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                }
                gatt.writeDescriptor(descriptor)
            }
        }

        /**
         * The written value is 20 bytes: the 10-byte padded command and the first 10 bytes of
         * HMAC-SHA1 over command plus challenge. The challenge itself is not sent. For
         * CENTRAL_LOCK_OPEN the padded command is 02 followed by nine zero bytes.
         */
        fun writeCommand(command: ByteArray) {
            // Requires a challenge from NOTIFY_UUID; openLock and closeLock wait for the first one.
            val challenge = commandChallenge!!
            // The command is padded to 10 bytes and signed together with the box's challenge
            val paddedCommand = ByteBuffer.allocate(10).put(command).put(ByteArray(10 - command.size)).array()

            val payload = ByteBuffer
                .allocate(paddedCommand.size + challenge.size)
                .put(paddedCommand)
                .put(challenge)
                .array()

            // Each caught crypto exception is printed and yields null for signedCommand.
            val signedCommand = try {
                val hmacBytes = hmacSha1(payload, sessionKeyBytes)
                ByteBuffer
                    .allocate(paddedCommand.size + 10)
                    .put(paddedCommand)
                    .put(Arrays.copyOfRange(hmacBytes, 0, 10))
                    .array()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                null
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                null
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
                null
            }

            val cmdCharacteristic = gatt.getService(SERVICE_UUID).getCharacteristic(COMMAND_UUID)
            cmdCharacteristic.value = signedCommand
            @Suppress("DEPRECATION")
            gatt.writeCharacteristic(cmdCharacteristic)
        }

        /**
         * The parameter shadows the field of the same name; writeCommand passes that field.
         */
        @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class)
        fun hmacSha1(value: ByteArray, sessionKeyBytes: ByteArray): ByteArray {
            val signingKey: SecretKey = SecretKeySpec(sessionKeyBytes, "HmacSHA1")
            val mac: Mac = Mac.getInstance("HmacSHA1")
            mac.init(signingKey)
            return mac.doFinal(value)
        }

        /**
         * Sends the central-lock open and, delay milliseconds later, the immobilizer unlock, each
         * signed with the challenge current when it is sent. Before the first challenge only the
         * latest request is kept: a closeLock call made meanwhile replaces this one.
         */
        fun openLock() {
            if (commandChallenge == null) {
                waitingCommand = ::openLock
                return
            }
            logMessage(VecoreSDKDebugHandler.I, "Command: open lock")
            writeCommand(CommandType.CENTRAL_LOCK_OPEN.toBytes())
            callbackHandler.postDelayed(
                { sendImmobilizerUnlock() },
                delay
            )
        }

        /**
         * Mirrors openLock: central-lock close first, then the immobilizer lock after delay.
         */
        fun closeLock() {
            if (commandChallenge == null) {
                waitingCommand = ::closeLock
                return
            }
            logMessage(VecoreSDKDebugHandler.I, "Command: close lock")
            writeCommand(CommandType.CENTRAL_LOCK_CLOSE.toBytes())
            callbackHandler.postDelayed(
                { sendImmobilizerLock() },
                delay
            )
        }

        /**
         * Runs from callbackHandler, so a disconnect within delay of closeLock removes it before
         * it is sent.
         */
        fun sendImmobilizerLock() {
            logMessage(VecoreSDKDebugHandler.I, "Command: lock immobilizer")
            writeCommand(CommandType.IMMOBILIZER_LOCK.toBytes())
        }

        fun sendImmobilizerUnlock() {
            logMessage(VecoreSDKDebugHandler.I, "Command: unlock immobilizer")
            writeCommand(CommandType.IMMOBILIZER_UNLOCK.toBytes())
        }
    }

    /**
     * The continuation builds the GattCallback as soon as the scanner reports a device, which also
     * starts the GATT connection.
     */
    @SuppressLint("MissingPermission")
    private fun scanForDevice(deviceName: String, authCode: String, sessionKey: String): Task<GattCallback> {
        setState(VecoreSDK.State.STATE_SEARCHING)
        val scanner = DeviceScanner(bluetoothAdapter)
        if (scanner.scanning) {
           throw Exception("Already running")
        } else {
            scanner.deviceName = deviceName
            scanner.startScan()
            return scanner.foundDevice.task.onSuccessTask {
                setState(VecoreSDK.State.STATE_FOUND)
                Tasks.forResult(GattCallback(context, it, authCode, sessionKey))
            }
        }
    }

    override fun connectToVehicle(vehicleId: Int, reservationId: Int, userId: Int) {
        TODO()
    }

    override fun connectToVehicle(privateManageKey: String) {
        // connectionTcs only completes once a device is found, and its result can be set only
        // once.
        if (connectionTask.isComplete()) {
            throw Exception("Already connecting/connected")
        }
        setState(VecoreSDK.State.STATE_SEARCHING)
        logMessage(VecoreSDKDebugHandler.I, "Verifying reservation...")
        // Each onSuccessTask passes an earlier failure on, so a failed reservation lookup also
        // fires the token failure listener below, and neither the token request nor the scan
        // starts.
        api.getReservation(privateManageKey).addOnSuccessListener {
            // lockId is an inherited field, set here for later log messages.
            lockId = it.resource.id
            logMessage(VecoreSDKDebugHandler.I, "Reservation found for vehicle $lockId")
            logMessage(VecoreSDKDebugHandler.I, "Requesting token...")
        }.addOnFailureListener {
            logMessage(VecoreSDKDebugHandler.E, "Cannot retrieve reservation for PMK")
            hasError = true
            setState(VecoreSDK.State.STATE_UNAUTHORIZED)
        }.onSuccessTask {
            val tokenTcs = TaskCompletionSource<VecoreApi.InversTokenResponse.InversToken>()
            api.service.getInversTokens(privateManageKey).enqueue(InversTokenCallback(api, tokenTcs))
            // The chain waits for tokenTcs, which InversTokenCallback is given to complete.
            tokenTcs.task
        }.addOnFailureListener {
            logMessage(VecoreSDKDebugHandler.E, "Cannot retrieve token for PMK")
            hasError = true
            setState(VecoreSDK.State.STATE_UNAUTHORIZED)
        }.onSuccessTask { token ->
            logMessage(VecoreSDKDebugHandler.I, "Token found")
            logMessage(VecoreSDKDebugHandler.I, "Searching for device...")
            // qnr names the device to scan for; token and sessionKey become the GattCallback's
            // auth and HMAC key bytes.
            scanForDevice(token.qnr, token.token, token.sessionKey).addOnFailureListener {
                logMessage(VecoreSDKDebugHandler.E, "Scan failed: ${it.message}")
                setState(VecoreSDK.State.STATE_ERROR)
            }
        }.addOnSuccessListener {
            logMessage(VecoreSDKDebugHandler.I, "Device found")
            // Completing connectionTcs runs the open or close listeners queued before the device
            // was found.
            connectionTcs.setResult(it)
        }.addOnCanceledListener {
            logMessage(VecoreSDKDebugHandler.E, "Scan cancelled")
            setState(VecoreSDK.State.STATE_UNAVAILABLE)
        }
    }

    override fun cleanup() {
        // As in disconnectFromVehicle: the coming STATE_DISCONNECTED schedules no reconnect.
        disconnectRequested = true
        // On a task that has not completed, this listener waits, so the disconnect happens once
        // the device is found.
        connectionTask.addOnSuccessListener {
            it.gatt.disconnect()
        }
        // Subscriber methods are found by reflection, so unregistering uses this object's own
        // identity.
        EventBus.getDefault().unregister(this)
        bluetoothService?.takeIf { scanning }?.disconnect()
        if (this.serviceConnection != null && scanning) {
            debugHandler.SDKLog(VecoreSDKDebugHandler.D, "unbinding ServiceConnection")
            try {
                // unbindService throws IllegalArgumentException for a connection that is not
                // bound; scanning is cleared on both paths.
                context.unbindService(serviceConnection)
            } catch (e: IllegalArgumentException) {
                scanning = false
            }
            scanning = false
        }
        bluetoothService = null
    }

    override fun disconnectFromVehicle() {
        disconnectRequested = true
        bluetoothService?.takeIf { scanning }?.disconnect()
        // As in cleanup, the disconnect runs later if the device has not been found yet.
        connectionTask.addOnSuccessListener {
            it.gatt.disconnect()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleDataAvailableEvent(event: CharacteristicWriteEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleConnectionChangedEvent(event: ConnectionStateEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleDescriptorWriteEvent(event: DescriptorWriteEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleCharacteristicReadEvent(event: CharacteristicEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleServicesDiscoveredEvent(event: ServicesDiscoveredEvent) {

    }

    /**
     * Posting to the main looper keeps state writes and notifyStateChange on one thread, in the
     * order the calls were made.
     */
    private fun setState(state: Int) {
        handler.post {
            this.state = state
            notifyStateChange()
        }
    }

    /**
     * Logcat gets every message at info level right away; debugHandler gets the real level, on the
     * main thread, and only when it is not null.
     */
    private fun logMessage(level: Int, message: String) {
        Log.i("sdkLog", message)
        handler.post { debugHandler?.SDKLog(level, message) }
    }
}
