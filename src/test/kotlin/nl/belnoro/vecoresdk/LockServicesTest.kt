/*
 * Runs each lock service of the SDK against Bluetooth scripted through Robolectric shadows, with
 * bookings, keys and logs held by PortalServer. A test adds a booking, creates the service for its
 * lock type and reports a device in a scan. It answers the GATT connection with the services and
 * characteristics the lock should have, and feeds the lock's replies in as notifications. It then
 * checks the recorded writes, states and command results, and what the portal issued or logged.
 * The last tests cover link replacement in the LE service and a lock type opened and closed
 * through the portal alone.
 */
package nl.belnoro.vecoresdk

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import nl.belnoro.vecoresdk.VecoreSDK.Command
import nl.belnoro.vecoresdk.VecoreSDK.State
import nl.belnoro.vecoresdk.storage.Reservation
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import standin.portal.PortalServer

/**
 * Each lock kind, started behind the licence as VecoreSDK.connectToVehicle starts it, with the
 * lock played by Robolectric's Bluetooth shadows.
 */
class LockServicesTest : SdkTestBase() {
    private val address = "00:11:22:33:44:55"
    /**
     * UUID endings shared by one lock kind's characteristics; a full UUID is an 8-digit prefix
     * plus one of them.
     */
    private val axa = "-E513-11E5-9260-0002A5D5C51B"
    private val invers = "-B058-11E4-AB27-00025B03E1F4"

    @Before
    fun host() = bleHost()

    /** The box advertises its lock id in a service UUID; the app binds BluetoothLeService and connects. */
    private fun advertiseBox(lockId: Int): BluetoothGatt {
        // The lock id fills the last four hex digits of the first group, e.g. lock id 42 gives
        // 002A there.
        val uuid = UUID.fromString("7369%04X-696F-6E6C-696E-65676570726F".format(lockId))
        // 18 bytes: length 17, AD type 7 (complete list of 128-bit service UUIDs), then the 16
        // UUID bytes little-endian, low half first, as that type stores them.
        val record = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN).put(17).put(7)
            .putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits).array()
        val result = ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(record), -60, 0)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
            it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
        }
        waitFor("connect") { ble.bluetoothGatt != null }
        // The GATT connection the service opened is answered with one service holding a notifying
        // and a writable characteristic.
        accept(ble.bluetoothGatt, address, service(BleUuids.serviceUuid,
            notifying(BleUuids.notifyCharUuid), writable(BleUuids.writeCharUuid)))
        return ble.bluetoothGatt
    }

    /** A packet of the box: [size, XOR of all bytes, type, status]. */
    private fun reply(type: Int, status: Int) = notify(ble.bluetoothGatt, ble.gattCallback, BleUuids.serviceUuid,
        BleUuids.notifyCharUuid, bytes(3, 3 xor type xor status, type, status))

    private fun scanLegacy(name: String) {
        // Legacy locks are found by device name through the older LE scan API, so the name is set
        // before the device is reported.
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        waitFor("LE scan") { shadowOf(adapter).leScanCallbacks.isNotEmpty() }
        // A copy of the callbacks is walked, since a callback may stop the scan and change the
        // list meanwhile.
        shadowOf(adapter).leScanCallbacks.toList().forEach { it.onLeScan(device, -60, ByteArray(0)) }
    }

    /** As VecoreSDK.connectToVehicle(pmk) starts the Invers and Webfleet services. */
    private fun started(b: PortalServer.Booking): VecoreSDK {
        val sdk = refusedSdk()
        sdk.vehicleService = sdk.createService(LockType.fromValue(b.lockType), false)
        sdk.vehicleService!!.connectToVehicle(b.pmk)
        return sdk
    }

    private fun jwtBox(b: PortalServer.Booking): BluetoothGatt {
        val svc = refusedSdk().createService(LockType.fromValue(b.lockType), true) as StappinJWTBluetoothService
        svc.reservation = Reservation(b.id, b.userId, b.lockType, b.resourceId, b.pmk, true)
        svc.vehicleId = b.resourceId
        svc.authRepository = JWTService(keyStore().jwtDao(), api())
        sdk!!.vehicleService = svc
        svc.connectToVehicle(b.pmk)
        waitFor("scan") { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        return advertiseBox(b.resourceId)
    }

    @Test
    fun jwtBoxAuthenticatesWithAOneTimeKeyOpensAndKeepsAlive() {
        val b = portal.addReservation(7, 3, 42, "stappinbox_jwt", true)
        jwtBox(b)
        // [size MSB, size LSB, 17] then the JWT in packets of at most 20 bytes
        val jwt = portal.issued(b.pmk)[0].toByteArray()
        val sent = written.map { it.second }
        // The size counts the JWT plus the type byte: a 300-byte JWT gives 301 = 0x012D, so the
        // bytes are 1 and 45 before type 17.
        assertArrayEquals(bytes((jwt.size + 1) shr 8, (jwt.size + 1) and 255, 17), sent[0].copyOf(3))
        // The writes joined, with their 3-byte header dropped, must equal the first key the portal
        // issued.
        assertArrayEquals(jwt, sent.flatMap { it.toList() }.drop(3).toByteArray())
        assertTrue(sent.all { it.size <= 20 })

        // A reply of type 0xA0 with status 1 accepts; its XOR byte is 3 xor 0xA0 xor 1 = 0xA2,
        // which makes the whole packet XOR to 0.
        reply(0xA0, 1)
        assertEquals(State.STATE_AUTHORIZED, states.last())
        sdk!!.sendCommand(Command.COMMAND_OPEN)
        // Open is size 3, XOR 0, type 2, status 1: 3 xor 2 xor 1 is already 0.
        assertArrayEquals(bytes(3, 0, 2, 1), written.last().second)
        assertEquals(listOf(Command.COMMAND_OPEN to true), results)
        waitFor("keep-alive") { written.last().second.contentEquals(bytes(2, 6, 4)) }

        // connecting again takes one key per key answer, not one for each earlier call too
        val store = keyStore().jwtDao()
        val left = store.all(b.pmk).size
        (sdk!!.vehicleService as StappinJWTBluetoothService).connectToVehicle(b.pmk)
        waitFor("next key") { store.all(b.pmk).size < left }
        assertEquals(left - 1, store.all(b.pmk).size)
    }

    @Test
    fun jwtBoxRefusalDisconnectsAndSendsTheDebugLog() {
        val b = portal.addReservation(8, 3, 43, "stappinbox_jwt", true)
        val gatt = jwtBox(b)
        reply(0xA0, 9)
        assertTrue(State.STATE_BOX_UNSPECIFIED in states)
        assertFalse(shadowOf(gatt).isConnected)
        waitFor("debug log") { portal.logs() == listOf("${b.pmk}: Authentication failed. reason=9 reservation=8") }
    }

    @Test
    fun legacyBoxFoundByLockTypeSendsItsAuthPacketAndOpens() {
        val b = portal.addReservation(300, 77, 44, "stappinbox", false)
        val sdk = refusedSdk()
        // the lock-type lookup, answered on the main thread as Retrofit answers on a device
        val callback = LockTypeCallback(sdk, b.resourceId, b.id, b.userId)
        api().service.getLockType(b.resourceId).enqueue(object : Callback<VecoreApi.LockTypeResponse> {
            // Both outcomes are posted through this Handler, so LockTypeCallback runs on the main
            // looper in order with the rest of the main-thread work.
            val main = Handler(Looper.getMainLooper())
            override fun onResponse(c: Call<VecoreApi.LockTypeResponse>, r: Response<VecoreApi.LockTypeResponse>) {
                main.post { callback.onResponse(c, r) }
            }

            override fun onFailure(c: Call<VecoreApi.LockTypeResponse>, t: Throwable) {
                main.post { callback.onFailure(c, t) }
            }
        })
        waitFor("scan") { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        assertTrue(sdk.vehicleService is GeproBoxBluetoothService)
        advertiseBox(b.resourceId)

        // [10, xor, 1, reservation u32, user u16, checksum u16]
        val salt = "ionline_${b.id}_stappin_${b.userId}_bt".sumOf { it.code }
        // salt sums the character codes of a text built from both ids. E.g. for user 77 and
        // reservation 300: 77 × 19 = 1463, 1463 xor 300 = 1179, and ck is (salt + 1179) mod 65535.
        val ck = (salt + ((b.userId * 19) xor b.id)) % 0xFFFF
        val auth = bytes(10, 0, 1, b.id shr 24, b.id shr 16, b.id shr 8, b.id, b.userId shr 8, b.userId, ck shr 8, ck)
        // Byte 1 is computed last while it is still 0, so XORing the finished packet gives 0.
        auth[1] = auth.fold(0) { x, y -> x xor y.toInt() }.toByte()
        assertEquals(listOf(auth.toList()), written.map { it.second.toList() })

        reply(0xA0, 1)
        sdk.sendCommand(Command.COMMAND_OPEN)
        assertArrayEquals(bytes(3, 0, 2, 1), written.last().second)
        assertEquals(listOf(Command.COMMAND_OPEN to true), results)
    }

    @Test
    fun axaLockBondsWithItsEkeyAndOpensWithAOneTimePasskey() {
        val b = portal.addReservation(400, 5, 45, "axalock", false)
        val sdk = refusedSdk()
        val svc = sdk.createService(LockType.AXA_LOCK, false) as AxaBluetoothService
        val store = keyStore()
        val keys = JWTService(store.jwtDao(), api())
        svc.setJwtService(keys)
        svc.setReservation(Reservation(b.id, b.userId, b.lockType, b.resourceId, b.pmk, false))
        sdk.vehicleService = svc
        svc.connectToVehicle(b.pmk)
        keys.requestJWTKeyWithRetry(b.id, b.lockType, b.pmk)
        // Connecting asks for keys and so does the explicit request, so the store must hold more
        // than one batch.
        waitFor("both key batches") { store.jwtDao().all(b.pmk).size > PortalServer.KEYS_PER_REQUEST }
        scanLegacy("AXA:" + b.lockUid.uppercase())
        waitFor("connect") { ble.bluetoothGatt != null }
        accept(ble.bluetoothGatt, address, service("00001523$axa", notifying("00001524$axa"), writable("00001525$axa")))
        // The eKey split at its dashes must match the writes in order, each write shown as hex.
        assertEquals(b.eKey.split("-"), written.map { hex(it.second) })
        assertEquals(State.STATE_AUTHORIZED, states.last())

        written.clear()
        // the close asked for while the used key is being replaced goes out with the fresh one
        sdk.sendCommand(Command.COMMAND_OPEN)
        sdk.sendCommand(Command.COMMAND_CLOSE)
        waitFor("second passkey") { written.size == 2 }
        val passkeys = written.map { hex(it.second) }
        // Two distinct passkeys, both issued by the portal and neither left in the store: each
        // command used up its own key.
        assertTrue(portal.issued(b.pmk).containsAll(passkeys))
        assertEquals(2, passkeys.distinct().size)
        assertFalse(store.jwtDao().all(b.pmk).any { it.jwt in passkeys })

        // after cleanup a key answer takes no key
        sdk.cleanup()
        val left = store.jwtDao().all(b.pmk).size
        var answers = 0
        // observeForever may deliver the current value at once, so the wait is for a second
        // answer.
        keys.keysAvailable.observeForever { answers++ }
        keys.requestJWTKeyWithRetry(b.id, b.lockType, b.pmk)
        waitFor("key answer") { answers > 1 }
        assertEquals(left, store.jwtDao().all(b.pmk).size)
    }

    @Test
    fun inversBoxTakesItsTokenAndGetsSignedCommands() {
        val b = portal.addReservation(500, 6, 46, "inversbox", false)
        val sdk = started(b)
        // The box is reported under the booking's qnr as its device name.
        scanLegacy(b.qnr)
        val device = shadowOf(adapter.getRemoteDevice(address))
        waitFor("connect") { device.bluetoothGatts.isNotEmpty() }
        val gatt = device.bluetoothGatts.last()
        accept(gatt, address, service("869CEFA0$invers", notifying("869CEFA2$invers"), notifying("869CEFB0$invers"),
            notifying("869CEFA5$invers")), service("869CEF80$invers", writable("869CEF82$invers"), writable("869CEF84$invers")))
        // the token in chunks of 18 bytes, each after the count of bytes still to send (u16 LE)
        val token = Base64.getDecoder().decode(b.token)
        // A chunk starts every 18 bytes, e.g. a 40-byte token gives chunks at 0, 18 and 36 headed
        // by counts 40, 22 and 4, low byte first.
        val chunks = (token.indices step 18).map {
            val left = token.size - it
            listOf(left.toByte(), (left shr 8).toByte()) + token.copyOfRange(it, minOf(it + 18, token.size)).toList()
        }
        assertEquals(chunks, written.map { it.second.toList() })
        waitFor("authorised") { State.STATE_AUTHORIZED in states }

        val challenge = bytes(9, 8, 7, 6, 5, 4, 3, 2)
        val mac = Mac.getInstance("HmacSHA1")
        // Commands are signed with HMAC-SHA1 keyed by the booking's session key, over the command
        // bytes followed by the box's challenge.
        mac.init(SecretKeySpec(Base64.getDecoder().decode(b.sessionKey), "HmacSHA1"))
        // the central lock command, then the immobilizer one: 10 command bytes + 10 of the HMAC
        fun signed(vararg flags: Int) {
            // Once the first write is seen, 500 ms more of looper time let the second of the pair
            // go out.
            waitFor("command") { written.size == 1 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            for ((i, flag) in flags.withIndex()) {
                val cmd = bytes(flag, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                assertEquals(UUID.fromString("869CEF84$invers"), written[i].first)
                // Each write holds the 10 command bytes, flag first, then the first 10 of the 20
                // HMAC-SHA1 bytes, and goes to the writable characteristic 869CEF84 with the
                // suffix.
                assertArrayEquals(cmd + mac.doFinal(cmd + challenge).copyOf(10), written[i].second)
            }
            written.clear()
        }
        // a close asked for before the box's first challenge waits for it
        written.clear()
        sdk.sendCommand(Command.COMMAND_CLOSE)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(written.isEmpty())
        notify(gatt, shadowOf(gatt).gattCallback, "869CEFA0$invers", "869CEFA2$invers", challenge)
        // The challenge arrives as a notification, and the close then goes out as flags 1 and 4.
        signed(1, 4)
        // central lock open (0x02), then the immobilizer unlock (0x08)
        sdk.sendCommand(Command.COMMAND_OPEN)
        signed(2, 8)

        // cleanup ends the link for good: no reconnect follows
        sdk.cleanup()
        // Three seconds of looper time give a delayed reconnect room to show up as a second GATT
        // client.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(shadowOf(gatt).isConnected)
        assertEquals(1, device.bluetoothGatts.size)
    }

    /**
     * One link at a time: a connect to another lock releases the earlier client, and a descriptor
     * write lost with its link does not hold back the next link's writes.
     */
    @Test
    fun leServiceReleasesAReplacedLinkAndForgetsAWriteLostWithItsLink() {
        val other = "00:11:22:33:44:66"
        ble.initialize()
        ble.connect(address)
        val first = ble.bluetoothGatt
        ble.connect(other)
        assertTrue(shadowOf(first).isClosed)

        val gatt = shadowOf(ble.bluetoothGatt)
        val ch = notifying(BleUuids.notifyCharUuid).also { service(BleUuids.serviceUuid, it) }
        // the device takes the write, then the link drops before its answer
        gatt.setGattCallback(object : BluetoothGattCallback() {})
        // The empty callback set above takes the descriptor write but never answers it, so the
        // write stays pending.
        gatt.notifyConnection(other)
        ble.enableNotification(ch, true)
        gatt.setGattCallback(ble.gattCallback)
        // With the service's own callback back, the link drops and comes back; the pending write
        // from the dead link must not hold up the next one.
        gatt.notifyDisconnection(other)
        gatt.notifyConnection(other)
        ble.enableNotification(ch, true)
        assertTrue("the write after reconnecting is sent and answered", ble.descriptorQueue.isEmpty())
    }

    @Test
    fun webfleetOpensAndClosesThroughThePortal() {
        // No scan or GATT is scripted here; open and close show up as portal commands for
        // reservation 600.
        val b = portal.addReservation(600, 7, 47, "webfleetbox-gprs-deprecated", false)
        val sdk = started(b)
        waitFor("reservation verified") { State.STATE_AUTHORIZED in states }
        sdk.sendCommand(Command.COMMAND_OPEN)
        waitFor("open") { results.size == 1 }
        sdk.sendCommand(Command.COMMAND_CLOSE)
        waitFor("close") { results.size == 2 }
        assertEquals(listOf(Command.COMMAND_OPEN to true, Command.COMMAND_CLOSE to true), results)
        assertEquals(listOf("600/open", "600/close"), portal.commands)
    }
}
