/*
 * Gives each SDK test a fresh PortalServer, points VecoreApi at it before the test body runs, and
 * stops it after any SDK the test made has been cleaned up. A VecoreSDKCallback listener appends
 * every state and command result to lists that tests poll with waitFor, which also runs what is
 * queued on Robolectric's paused main looper. A test that connects must call bleHost first, so
 * that binding BluetoothLeService yields the in-process instance. accept then wraps the app's GATT
 * callback to record writes and opens the connection, while notify, service, notifying and
 * writable build the device side.
 */
package nl.belnoro.vecoresdk

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import androidx.room.Room
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import nl.belnoro.vecoresdk.storage.AppDatabase
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.portal.PortalServer

/**
 * The portal stand-in, a listener that records what the SDK reports, and the BLE host: the
 * in-process BluetoothLeService and the device side of a GATT connection (Robolectric's shadows).
 */
@RunWith(RobolectricTestRunner::class)
abstract class SdkTestBase {
    /**
     * Robolectric's application, the context that both the SDK and keyStore are built from.
     */
    val ctx: Application = RuntimeEnvironment.getApplication()
    lateinit var portal: PortalServer
    /**
     * Set by refusedSdk so stopPortal can clean it up; it stays null when a test builds its own
     * VecoreSDK, and those SDKs are not cleaned up here.
     */
    var sdk: VecoreSDK? = null
    /**
     * A CopyOnWriteArrayList, so the listener can append from any thread while the test thread
     * iterates or clears the list without a ConcurrentModificationException.
     */
    val states = CopyOnWriteArrayList<Int>()
    /**
     * Each reported command paired with its boolean outcome, in the order the listener received
     * them.
     */
    val results = CopyOnWriteArrayList<Pair<Int, Boolean>>()
    val listener = object : VecoreSDKCallback {
        override fun onCommandResult(command: Int, result: Boolean) {
            results += command to result
        }

        override fun onStateChanged(status: Int) {
            states += status
        }
    }

    /** The characteristic writes the device received, in order. */
    val written = CopyOnWriteArrayList<Pair<UUID, ByteArray>>()
    /**
     * Read on every use, so it is always the default adapter whose shadow bleHost enables.
     */
    val adapter: BluetoothAdapter get() = BluetoothAdapter.getDefaultAdapter()
    lateinit var ble: BluetoothLeService

    /**
     * Runs before every test, so the portal URL is set before any test code can reach VecoreApi.
     */
    @Before
    fun startPortal() {
        portal = PortalServer.start()
        VecoreApi.setPortalUrl(portal.url())
    }

    @After
    fun stopPortal() {
        // The safe call is needed because sdk is only set when refusedSdk was used; cleanup runs
        // before the portal is stopped.
        sdk?.cleanup()
        portal.stop()
    }

    /**
     * Polls done until it holds and fails the test after 10 seconds; each round first runs
     * everything queued on the main looper, then sleeps 5 ms so work on other threads can
     * progress. For example, a condition met 40 ms in returns after about eight rounds.
     */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // The deadline is only checked while done is false, so an already true condition
            // returns at once.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** An SDK whose licence the portal has refused: where every test starts. */
    fun refusedSdk(): VecoreSDK {
        val s = VecoreSDK(ctx)
        s.setCallbackListener(listener)
        s.setDebugHandler { _, msg -> println("SDK: $msg") }
        s.authorize("no-key")
        // The SDK is only handed back after the refusal has arrived, so later calls never race the
        // licence answer.
        waitFor("licence answer") { VecoreSDK.State.STATE_LICENSE_INVALID in states }
        sdk = s
        return s
    }

    /**
     * Uses the same refused key as refusedSdk, for tests that call JWTService directly.
     */
    fun api() = VecoreApi("no-key", false, ctx.packageName)

    /** The SDK's key store, opened as VecoreSDK opens it. */
    fun keyStore(): AppDatabase =
        Room.databaseBuilder(ctx, AppDatabase::class.java, "jwt").allowMainThreadQueries().build()

    /**
     * Makes the package manager report BLE support and enables the adapter, then registers the
     * created service's binder for its component name, so a bindService call for
     * BluetoothLeService connects to the instance kept in ble.
     */
    fun bleHost() {
        shadowOf(ctx.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(adapter).setEnabled(true)
        ble = Robolectric.buildService(BluetoothLeService::class.java).create().get()
        shadowOf(ctx).setComponentNameAndServiceForBindService(
            ComponentName(ctx, BluetoothLeService::class.java), ble.binder
        )
    }

    /** The device accepts the connection and offers these services; its received writes are recorded. */
    fun accept(gatt: BluetoothGatt, address: String, vararg services: BluetoothGattService) {
        val device = shadowOf(gatt)
        services.forEach { device.addDiscoverableService(it) }
        // The app's callback is captured before it is replaced, so every forwarded call still
        // reaches it.
        val app = device.gattCallback
        // Every override only forwards to the app, except onCharacteristicWrite, which records
        // first.
        device.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, s: Int, n: Int) = app.onConnectionStateChange(g, s, n)
            override fun onServicesDiscovered(g: BluetoothGatt, s: Int) = app.onServicesDiscovered(g, s)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, s: Int) = app.onDescriptorWrite(g, d, s)
            override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) = app.onCharacteristicChanged(g, c)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, s: Int) {
                // A copy is stored because the characteristic's value array can be replaced or
                // changed by a later write, which would alter the recorded bytes.
                written += c.uuid to c.value.copyOf()
                app.onCharacteristicWrite(g, c, s)
            }
        })
        // The connection is announced last, so the services and the recording callback are in
        // place before the app hears of it.
        device.notifyConnection(address)
    }

    /** The device notifies the app of a new value of this characteristic. */
    fun notify(gatt: BluetoothGatt, callback: BluetoothGattCallback, service: String, ch: String, value: ByteArray) {
        // Fails with a NullPointerException when the service or characteristic was not among those
        // given to accept.
        val c = gatt.getService(UUID.fromString(service)).getCharacteristic(UUID.fromString(ch))
        c.value = value
        // Calls the given callback directly rather than through the shadow, so the test decides
        // which callback hears the change.
        callback.onCharacteristicChanged(gatt, c)
    }

    fun service(uuid: String, vararg chars: BluetoothGattCharacteristic) =
        BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            chars.forEach { addCharacteristic(it) }
        }

    /**
     * Can notify and indicate, and carries a client configuration descriptor under
     * BleUuids.clientConfigUuid; descriptor writes reach the app through onDescriptorWrite.
     */
    fun notifying(uuid: String) = BluetoothGattCharacteristic(
        UUID.fromString(uuid), BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE, 0
    ).apply {
        addDescriptor(BluetoothGattDescriptor(UUID.fromString(BleUuids.clientConfigUuid), BluetoothGattDescriptor.PERMISSION_WRITE))
    }

    fun writable(uuid: String) = BluetoothGattCharacteristic(
        UUID.fromString(uuid), BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
        BluetoothGattCharacteristic.PERMISSION_WRITE
    )

    /**
     * Lets tests write bytes as ints: bytes(0x01, 0xff) gives [1, -1], because toByte keeps the
     * low eight bits.
     */
    fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    /**
     * Two lowercase hex digits per byte, with no separators: [1, -1] becomes "01ff".
     */
    fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }
}
