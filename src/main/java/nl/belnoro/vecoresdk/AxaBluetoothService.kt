/*
 * Drives an AXA Bluetooth lock through key fetch, scan, service binding, authentication and key
 * writes. connectToVehicle(privateManageKey) registers a key observer and asks the JWT service for
 * a key. Each key delivered to onKeyReceived can start a scan for the device named after the key's
 * lockUid, and a match binds BluetoothLeService. EventBus callbacks then run the session: the
 * descriptor write sends the bonding data, each characteristic write sends the next queued part,
 * and a notification marks the lock authorized. setJwtService and setReservation must be called
 * before connecting, because requestKey dereferences both.
 */
package nl.belnoro.vecoresdk

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log

import androidx.annotation.Keep
import androidx.lifecycle.Observer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.io.IOException
import java.util.LinkedList
import java.util.Locale
import java.util.UUID

import nl.belnoro.vecoresdk.storage.JWT
import nl.belnoro.vecoresdk.storage.Reservation

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AxaBluetoothService(context: Context): GenericBluetoothService(context) {

    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Set in connectToVehicle(privateManageKey) together with the adapter; scanLeDevice
     * dereferences both, so scanning before that call throws.
     */
    private var handler: Handler? = null
    private var connectedDevice: ConnectedDevice? = null
    /**
     * True from refreshKeys until onKeyReceived runs; while it is set, sendKey defers instead of
     * writing.
     */
    private var keyPending  = false
    /**
     * An open or close asked for while keyPending; onKeyReceived sends it with the fresh key.
     */
    private var sendWaiting = false
    private var jwtService: JWTService? = null
    private var keyObserver: Observer<Boolean>? = null
    private var reservation: Reservation? = null
    /**
     * Set by every lock notification and cleared on disconnect; while true, a newly received key
     * updates the device record without starting a new scan.
     */
    private var locked = false
    /**
     * Hex-decoded bonding parts waiting to be written; only one is written per
     * characteristic-write event, so writes never overlap.
     */
    private val writeQueue = LinkedList<ByteArray?>()
    /**
     * Copied into each new ConnectedDevice by connectToVehicle(jwt), so it must be set before a
     * key arrives.
     */
    var vehicleId = 0
    /**
     * Whether BluetoothLeService is bound; AxaServiceConnection keeps it as scanning.
     */
    var serviceBound: Boolean
        get() = scanning
        set(value) { scanning = value }
    /**
     * Writes the head of the queue; a successful write that empties the queue marks the session
     * authorized. Example: eKey "AABB-CCDD" queues two parts, the first goes out here, the next
     * write event sends the second, and its success sets STATE_AUTHORIZED. A failed write is
     * dropped, not retried. With an empty queue and keyPending set, it clears the flag and sends
     * the key instead.
     */
    private fun processWriteQueue() {
        if(writeQueue.size > 0) {
            var sent = false
            val r = writeQueue.removeAt(0)
            if(writeCommand(r)) {
                sent = true
            }
            Log.e("VecoreSDK", "Sent command - status=" + sent + " remaining=" + writeQueue.size)
            if(sent && writeQueue.size == 0) {
                connected = true
                state = VecoreSDK.State.STATE_AUTHORIZED
                notifyStateChange()
            }
        } else if(keyPending) {
            keyPending = false
            sendKey()
        }
    }
    /**
     * Splits eKey on '-' and queues each part; a part that hexStringToBytes returns null for
     * throws here. Only the first part is written immediately.
     */
    private fun sendBondingData() {
        for(i in connectedDevice!!.eKey.split('-')) {
            Log.e("VecoreSDK", "Sending bonding data part")
            val hexBytes: ByteArray = BleUtils.hexStringToBytes(i)!!
            writeQueue.add(hexBytes)
        }
        processWriteQueue()
    }

    /**
     * Throws NotImplementedError on every call; connections start from
     * connectToVehicle(privateManageKey).
     */
    override fun connectToVehicle(vehicleId: Int, reservationId: Int, userId: Int) {
        TODO("Please do not ever use this again!")
    }

    fun setApiInstance(api: VecoreApi) {
        // nothing to do
    }

    @SuppressLint("MissingPermission")
    private val leScanCallback = BluetoothAdapter.LeScanCallback {
        device, rssi, scanRecord -> run {
            val address: String = device.address
            val name: String? = device.name
            if (name != null && name == connectedDevice!!.expectedName) {
                debugHandler!!.SDKLog(VecoreSDKDebugHandler.D, "Found device $name")
                Log.d("VecoreSDK", "Found: " + address + " [" + name + "]")
                scanLeDevice(false)
                connectedDevice?.device = device
                Log.i("VecoreSDK", "Setting up BLE connection with $address")
                debugHandler!!.SDKLog(VecoreSDKDebugHandler.D, "Set timer for disconnect")
                serviceConnection = AxaServiceConnection(this@AxaBluetoothService, address)
                val serviceIntent = Intent(context.applicationContext, BluetoothLeService::class.java)
                context.applicationContext.bindService(serviceIntent, serviceConnection!!, Context.BIND_AUTO_CREATE)
            }
        }
    }

    /**
     * Only prepares the adapter, handler and observer and requests a key; the argument is unused,
     * and scanning starts when onKeyReceived gets the key. Handler() takes the calling thread's
     * looper, so this must run on a thread that has one.
     */
    override fun connectToVehicle(privateManageKey: String) {
        initKeyObserver()
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        this.handler = Handler()

        this.requestKey()
    }

    fun setReservation(reservation: Reservation) {
        this.reservation = reservation
    }

    /**
     * Stops in this order: event delivery, GATT link, key updates, then service binding. Unbinding
     * a connection the system no longer knows throws IllegalArgumentException, which is swallowed;
     * serviceBound ends false either way.
     */
    override fun cleanup() {
        EventBus.getDefault().unregister(this)
        if(bluetoothService != null && serviceBound) {
            bluetoothService!!.disconnect()
        }
        if(keyObserver != null) {
            jwtService!!.keysAvailable.removeObserver(keyObserver!!)
        }
        if(serviceConnection != null && serviceBound) {
            this.debugHandler!!.SDKLog(VecoreSDKDebugHandler.D, "unbinding ServiceConnection")
            try {
                context.applicationContext.unbindService(serviceConnection!!)
            } catch(e: IllegalArgumentException) {
                serviceBound = false
            }
            serviceBound = false
        }
        bluetoothService = null
    }

    @SuppressLint("MissingPermission")
    private fun writeCommand(command: ByteArray?): Boolean {
        bluetoothService!!.bluetoothGatt!!.getService(
            UUID.fromString(
                "00001523-E513-11E5-9260-0002A5D5C51B".lowercase(
                    Locale.ROOT
                )
            )
        )?.let { service ->
            val aChar = service.getCharacteristic(
                UUID.fromString(
                    "00001525-E513-11E5-9260-0002A5D5C51B".lowercase(Locale.ROOT)
                )
            )
            aChar.value = command
            aChar.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE

            debugHandler!!.SDKLog(VecoreSDKDebugHandler.D, "beep bip")

            return bluetoothService!!.bluetoothGatt!!.writeCharacteristic(aChar)
        } ?: run {
            return false
        }
    }

    fun connectToVehicle(jwt: JWT) {
        // Replaces any earlier record, so keys from an earlier key are dropped; the constructor
        // arguments are not stored, and the fields are filled below.
        this.connectedDevice = ConnectedDevice(null, vehicleId)
        // Example: lockUid "ab12" gives "AXA:AB12", the name the scan callback matches.
        val expectedName = "AXA:" + jwt.lockUid.uppercase(Locale.ROOT)
        val currentDevice = connectedDevice
        if(currentDevice != null) {
            currentDevice.vehicleId = vehicleId
            currentDevice.eKey = jwt.secret
            // Example: "K1-K2" gives ["K1", "K2"]; sendKey only uses the first.
            currentDevice.keys = jwt.jwt.split("-") // the keys to use for unlocking
            currentDevice.expectedName = expectedName
        }
        Log.d("AXA", connectedDevice.toString())

        this.scanLeDevice(true)
    }

    @SuppressLint("MissingPermission")
    fun scanLeDevice(initiate: Boolean) {
        if(initiate) {
            handler!!.postDelayed({
                // serviceBound reads scanning, so this timeout also marks the service unbound.
                scanning = false
                bluetoothAdapter!!.stopLeScan(leScanCallback)
            }, 10000)
            scanning = true
            bluetoothAdapter!!.startLeScan(leScanCallback)
        } else {
            scanning = false
            bluetoothAdapter!!.stopLeScan(leScanCallback)
        }
    }
    /**
     * Writes the device's first key and at once fetches a replacement. Example: open then close
     * during that fetch: open writes keys[0] and sets keyPending, close only sets sendWaiting, and
     * onKeyReceived later sends the new key.
     */
    fun sendKey() {
        debugHandler!!.SDKLog(VecoreSDKDebugHandler.D, "sendKey()")
        // While a fresh key is being fetched, nothing is written; onKeyReceived sends it once
        // the fetch completes.
        if(keyPending) {
            sendWaiting = true
            return
        }
        debugHandler!!.SDKLog(VecoreSDKDebugHandler.D, "sending key")
        val key = connectedDevice!!.keys!![0]
        val hexBytes: ByteArray = BleUtils.hexStringToBytes(key)!!
        val sent = writeCommand(hexBytes)
        // Runs whether or not the write was accepted.
        this.refreshKeys()
        Log.e("VecoreSDK", "Sent first key status=" + sent)
    }

    /**
     * Open and close perform the same key write; nothing here differs between them.
     */
    override fun openVehicle() {
        this.sendKey()
    }

    override fun closeVehicle() {
        this.sendKey()
    }

    /**
     * Only drops the GATT link; unlike cleanup, it leaves the binding, the key observer and the
     * EventBus registration in place.
     */
    override fun disconnectFromVehicle() {
        if(bluetoothService != null && serviceBound) {
            bluetoothService!!.disconnect()
        }
    }

    /**
     * Throws if jwtService or reservation is unset; the result arrives later through keysAvailable
     * and onKeyReceived.
     */
    fun requestKey() {
        jwtService!!.requestJWTKeyWithRetry(reservation!!.reservationId, reservation!!.boxType, reservation!!.pmk)
    }

    fun refreshKeys() {
        this.debugHandler!!.SDKLog(VecoreSDKDebugHandler.D, "request keys")
        this.keyPending = true
        this.requestKey()
    }

    companion object {
        /**
         * Runs on the main thread for each keysAvailable value. On true, it consumes a key for the
         * reservation's pmk, updates the device, scans only when not locked, and sends any
         * deferred open or close. On false, it drops the deferred send and reports
         * STATE_JWT_FETCH_FAILED.
         */
        private fun onKeyReceived(receiver: AxaBluetoothService, received: Boolean) {
            receiver.keyPending = false
            if(received) {
                Log.d("JWT", "[AXA] Received keychange")
                // A null result returns early and leaves sendWaiting set, so a deferred command
                // waits for the next key.
                val lastKey = receiver.jwtService!!.consumeKey(receiver.reservation!!.pmk) ?: return

                val currentDevice = receiver.connectedDevice
                if(currentDevice != null) {
                    currentDevice.eKey = lastKey.secret
                    // Holds a single key; when not locked, connectToVehicle below rebuilds the
                    // record from the same key.
                    currentDevice.keys = listOf(lastKey.jwt)
                }

                // only connect when we are not locked yet
                if(!receiver.locked) {
                    receiver.connectToVehicle(lastKey)
                }
                Log.d("JWT", "[AXA] Consumed key. Starting connection sequence")
                if(receiver.sendWaiting) {
                    receiver.sendWaiting = false
                    receiver.sendKey()
                }
            } else {
                receiver.sendWaiting = false
                if(receiver.debugHandler != null) {
                    receiver.debugHandler!!.SDKLog(VecoreSDKDebugHandler.E, "[AXA] Error requesting keys")
                    if (receiver.jwtService!!.lastError != null)
                        receiver.debugHandler!!.SDKLog(VecoreSDKDebugHandler.E,
                            receiver.jwtService!!.lastError?.message ?: "[AXA] No message")
                }
                receiver.state = VecoreSDK.State.STATE_JWT_FETCH_FAILED
                receiver.notifyStateChange()
            }
        }
    }

    /**
     * Mutable record of the target lock: the device found by the scan, its expected name, the eKey
     * bonding parts and the key list. Every field starts at its default value.
     */
    class ConnectedDevice internal constructor(device: BluetoothDevice?, vehicleId: Int) {
        var device: BluetoothDevice? = null
        var vehicleId = 0
        var reservationId = 0
        var userId = 0
        var keys: List<String>? = null
        var eKey = ""
        var currentKeyIndex = 0
        var expectedName = ""
    }

    fun setJwtService(jwtService: JWTService) {
        this.jwtService = jwtService
    }

    fun initKeyObserver() {
        // One observer serves every call; a later call keeps the one already registered, and
        // cleanup removes it.
        if(keyObserver != null) return
        keyObserver = Observer<Boolean> { value -> onKeyReceived(this, value) }
        // observeForever must be called on the main thread, so registration is launched there and
        // happens after this method returns.
        GlobalScope.launch(Dispatchers.Main) {
            jwtService!!.keysAvailable.observeForever(keyObserver!!)
        }
    }


    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleCharacteristicReadEvent(event: CharacteristicEvent) {
        // Throws if the value is empty. Example: first byte 0x03 gives locked = true and 0x02
        // gives false; only the logs use this value, and the field below is set to true in both
        // cases.
        val status = event.characteristic!!.value[0].toInt()
        val locked = status and 1 == 1
        Log.d("VecoreSDK", "Lock state updated. Locked = $locked")
        debugHandler!!.SDKLog(VecoreSDKDebugHandler.D, "Lock state updated. Locked = $locked")
        this.connected = true
        this.locked = true
        state = VecoreSDK.State.STATE_AUTHORIZED
        notifyStateChange()
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleConnectionChangedEvent(event: ConnectionStateEvent) {
        // The connection state from the event is kept and published as the
        // service state; 0 means disconnected.
        connectionState = event.state
        // A disconnect clears both flags, so the next key starts a scan. An unexpected drop only
        // logs; an auth failure or intended disconnect stops scanning and resets both flags.
        if(connectionState == VecoreSDK.State.STATE_DISCONNECTED) {
            this.connected = false
            this.locked = false
            if(!authFailed && !disconnectIntended) {
                debugHandler?.SDKLog(VecoreSDKDebugHandler.D, String.format("Schedule re-scan in %dms", 5000L))
            } else {
                scanLeDevice(false)
                this.authFailed = false
                this.disconnectIntended = false
            }
        }
        // Every connection state is published, not only disconnects.
        state = connectionState
        notifyStateChange()
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleServicesDiscoveredEvent(event: ServicesDiscoveredEvent) {
        // Unlike writeCommand, this assumes the service exists; a missing service makes getService
        // return null and this line throw.
        val characteristic = bluetoothService!!.bluetoothGatt!!
            .getService(UUID.fromString("00001523-E513-11E5-9260-0002A5D5C51B"))
            .getCharacteristic(UUID.fromString("00001524-E513-11E5-9260-0002A5D5C51B"))
        bluetoothService!!.enableNotification(characteristic, true)
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleDataAvailableEvent(event: CharacteristicWriteEvent) {
        // Each completed write advances the bonding queue by one; events that arrive with an empty
        // queue are ignored.
        if(writeQueue.size > 0) {
            processWriteQueue()
        }
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleDescriptorWriteEvent(event: DescriptorWriteEvent) {
        // Bonding only runs before authorization; once processWriteQueue sets connected, later
        // descriptor writes are ignored.
        if(!connected) {
            debugHandler!!.SDKLog(VecoreSDKDebugHandler.D, "Authenticating...")
            try {
                sendBondingData()
                debugHandler!!.SDKLog(VecoreSDKDebugHandler.D, "Send bonding data")
            } catch(e: IOException) {
                e.printStackTrace()
            }
        }
    }

}
