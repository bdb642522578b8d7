/*
 * Controls a vehicle through the web API instead of Bluetooth. connectToVehicle with a manage key
 * looks the reservation up, stores its vehicle and reservation IDs and the key, and marks the
 * service connected. openVehicle and closeVehicle then send the command over the API and report
 * success or failure through onCommandResult. State changes and debug logs are posted to the main
 * thread, and the Bluetooth event subscribers ignore every event.
 */
package nl.belnoro.vecoresdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.Keep
import com.google.android.gms.tasks.TaskCompletionSource
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The [WebfleetBluetoothService] verifies reservations and sends open and close commands
 * through the Webfleet API instead of over Bluetooth.
 */
class WebfleetBluetoothService
/**
 * Initializes a new [WebfleetBluetoothService].
 *
 * @param c the context for this application
 * @param api the API used for reservations and commands
 */
    (c: Context, private val api: VecoreApi) : GenericBluetoothService(
    c
) {
    // Main-thread handler: state writes, notifyStateChange and debug logs all run there, in post
    // order.
    private val handler = Handler(Looper.getMainLooper())

    // Filled only by a successful reservation lookup, and cleared by cleanup and
    // disconnectFromVehicle.
    private var manageKey = ""
    var vehicleId = 0
    var reservationId = 0



    // Logcat gets the line at once; the debug handler gets it later, on the main thread.
    private fun log(severity: Int, format: String) {
        Log.i("sdkLog", format);
        handler.post { debugHandler?.SDKLog(severity, format) }
    }

    // Refused until a reservation lookup succeeds; otherwise sends "close" with the stored
    // reservation ID and key.
    override fun closeVehicle() {
        if (!connected) {
            log(VecoreSDKDebugHandler.E, "Not authorized.")
            return
        }

        val completionSource = TaskCompletionSource<VecoreApi.WebfleetCommandResponse>()
        // WebfleetCommandCallback completes completionSource, and a task completes only once, so
        // at most one of the listeners below fires.
        api.service.getWebfleetCommand(reservationId, manageKey, "close").enqueue(WebfleetCommandCallback(api, completionSource))
        // Listeners added without an executor run on the main thread.
        completionSource.task
                .addOnSuccessListener { response ->
                    log(VecoreSDKDebugHandler.D, "Webfleet command CLOSE")
                    callback?.onCommandResult(VecoreSDK.Command.COMMAND_CLOSE, true)
                }
                .addOnFailureListener {
                    log(VecoreSDKDebugHandler.E, "Webfleet command CLOSE failed")
                    callback?.onCommandResult(VecoreSDK.Command.COMMAND_CLOSE, false)
                }
    }

    override fun connectToVehicle(vehicleId: Int, reservationId: Int, userId: Int) {
        TODO("Not yet implemented")
    }

    /**
     * This method tries to open a vehicle by sending the open command through the Webfleet API.
     */
    override fun openVehicle() {
        // Same flow as closeVehicle, but with "open" and COMMAND_OPEN.
        if (!connected) {
            log(VecoreSDKDebugHandler.E, "Not authorized.")
            return
        }

        val completionSource = TaskCompletionSource<VecoreApi.WebfleetCommandResponse>()
        api.service.getWebfleetCommand(reservationId, manageKey, "open").enqueue(WebfleetCommandCallback(api, completionSource))
        completionSource.task
                .addOnSuccessListener { response ->
                    log(VecoreSDKDebugHandler.D, "Webfleet command OPEN")
                    callback?.onCommandResult(VecoreSDK.Command.COMMAND_OPEN, true)
                }
                .addOnFailureListener {
                    log(VecoreSDKDebugHandler.E, "Webfleet command OPEN failed")
                    callback?.onCommandResult(VecoreSDK.Command.COMMAND_OPEN, false)
                }
    }

    /**
     *
     * Verify the reservation for the management key, and if valid set connected/key/manageKey.
     *
     * @param privateManageKey The management key for this reservation
     */
    override fun connectToVehicle(privateManageKey: String) {
        // STATE_SEARCHING is posted first, then STATE_AUTHORIZED or STATE_UNAUTHORIZED once the
        // lookup answers.
        postState(VecoreSDK.State.STATE_SEARCHING)

        log(VecoreSDKDebugHandler.I, "Verifying reservation...")
        api.getReservation(privateManageKey)
                .addOnSuccessListener { reservation ->
                    vehicleId = reservation.resource.id
                    reservationId = reservation.id
                    this.manageKey = privateManageKey
                    connected = true

                    log(
                            1,
                            "Reservation found for vehicle $vehicleId"
                    )

                    postState(VecoreSDK.State.STATE_AUTHORIZED)
                }
                .addOnFailureListener {
                    log(
                            2,
                            "Cannot retrieve reservation for PMK"
                    )

                    // A later successful lookup does not reset authFailed here.
                    authFailed = true
                    connected = false

                    postState(VecoreSDK.State.STATE_UNAUTHORIZED)
                }
    }

    // Posting keeps state changes in call order on the main thread, even when they come from API
    // listeners.
    private fun postState(state: Int) {
        handler.post {
            this.state = state
            notifyStateChange()
        }
    }

    // Clears the same fields as disconnectFromVehicle but posts no state, so the callback hears
    // nothing.
    override fun cleanup() {
        log(VecoreSDKDebugHandler.D, "Cleanup for Webfleet")
        vehicleId = 0
        reservationId = 0
        manageKey = ""
        connected = false
    }

    // After this, open and close are refused until connectToVehicle succeeds again.
    override fun disconnectFromVehicle() {
        vehicleId = 0
        reservationId = 0
        manageKey = ""
        connected = false

        postState(VecoreSDK.State.STATE_DISCONNECTED)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleCharacteristicReadEvent(event: CharacteristicEvent) {
        // This mode does not need to listen to BLE events.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleConnectionChangedEvent(event: ConnectionStateEvent) {
        // This mode does not need to listen to BLE events.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleDataAvailableEvent(event: CharacteristicWriteEvent) {
        // This mode does not need to listen to BLE events.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleDescriptorWriteEvent(event: DescriptorWriteEvent) {
        // This mode does not need to listen to BLE events.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onBleServicesDiscoveredEvent(event: ServicesDiscoveredEvent) {
        // This mode does not need to listen to BLE events.
    }
}
