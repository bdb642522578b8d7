/*
 * Entry point for unlocking vehicles. One instance, usually from getInstance, holds the app
 * context, a Room database, the API client, the license flags and the single active lock service.
 * authorize must run first: it builds the API and reservation service and starts a license check,
 * and while licenseChecking is true or licenseValid is false, connect and disconnect calls are
 * refused. connectToVehicle looks the reservation up locally and picks a service by lock type, or
 * refreshes the reservation and retries when a LiveData observer receives it. sendCommand then
 * forwards open or close to that service, whose results reach the app through the callback
 * listener.
 */
package nl.belnoro.vecoresdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.Observer
import androidx.room.Room
import java.util.Locale
import nl.belnoro.vecoresdk.storage.AppDatabase
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VecoreSDK(context: Context) {
    /**
     * Command IDs accepted by sendCommand and reported back through onCommandResult.
     */
    object Command {
        const val COMMAND_OPEN: Int = 1
        const val COMMAND_CLOSE: Int = 2
    }

    /**
     * Values passed to the callback's onStateChanged by this class and its lock services.
     */
    object State {
        const val STATE_DISCONNECTED: Int = 0
        const val STATE_DISCONNECTING: Int = 1
        const val STATE_CONNECTING: Int = 2
        const val STATE_CONNECTED: Int = 3
        const val STATE_JWT_INVALID: Int = 4
        const val STATE_JWT_WRONG_INDEX: Int = 5
        const val STATE_JWT_NO_KEY: Int = 6
        const val STATE_POSITIVE: Int = 8
        const val STATE_SEARCHING: Int = 9
        const val STATE_FOUND: Int = 10
        const val STATE_UNAUTHORIZED: Int = 11
        const val STATE_AUTHORIZED: Int = 12
        const val STATE_LICENSE_VALIDATED: Int = 13
        const val STATE_LICENSE_INVALID: Int = 14
        const val STATE_ERROR: Int = 15
        const val STATE_UNAVAILABLE: Int = 16
        const val STATE_NEED_INTERNET: Int = 17
        const val STATE_UNKNOWN: Int = 18
        const val STATE_JWT_FETCH_FAILED: Int = 19
        const val STATE_BOX_UNSPECIFIED: Int = 20
    }

    private var debugEnvironmentEnabled = false
    /**
     * Starts as a do-nothing handler so log works before setDebugHandler; setting null, or
     * cleanup, silences logging.
     */
    @JvmField internal var debugHandler: VecoreSDKDebugHandler? = object : VecoreSDKDebugHandler {
        override fun SDKLog(severity: Int, log: String?) {}
    }
    @JvmField internal var callback: VecoreSDKCallback? = null
    /**
     * The single active lock service; each connectToVehicle call cleans it up and replaces it.
     */
    @JvmField internal var vehicleService: GenericBluetoothService? = null

    @JvmField internal val context: Context
    /**
     * lateinit and set only by authorize, so preloadReservation, connectToVehicle by key and
     * syncReservation throw if they run before it.
     */
    private lateinit var reservationService: ReservationService
    private var api: VecoreApi? = null

    /**
     * Room database named "jwt" with destructive migration, so a schema change drops stored data
     * instead of migrating it.
     */
    private val database: AppDatabase =
        Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "jwt").fallbackToDestructiveMigration().build()
    /**
     * Both flags are read by ensureCommandsAllowed; the companion's setters let other classes
     * change them.
     */
    internal var licenseValid = false
    internal var licenseChecking = false

    init {
        this.context = context.applicationContext
    }

    fun setCallbackListener(callbackListener: VecoreSDKCallback?) {
        this.callback = callbackListener
    }

    fun setDebugHandler(handler: VecoreSDKDebugHandler?) {
        this.debugHandler = handler
    }

    fun authorize(key: String) {
        // The debug flag is read only here, so setDebugEnvironmentEnabled matters only before the
        // first authorize.
        this.api = VecoreApi(key, this.debugEnvironmentEnabled, context.packageName)
        this.reservationService = ReservationService(
            database.resDao(), api!!
        )



        // Set before branching, so a connect attempt made while the server request is in flight is
        // refused.
        licenseChecking = true

        // connectionOnline lives in the companion, defaults to true and changes only through
        // reportConnectionStatus.
        if (!connectionOnline) {
            // Without a connection the license falls back to the local grace attempts
            licenseChecking = false
            // Offline, each authorize spends one of the 15 stored grace attempts.
            validateLicense()
        } else {
            // LicenseCheckCallback handles the answer; this method leaves licenseChecking true on
            // this path.
            api!!.service.validate().enqueue(LicenseCheckCallback(this))
        }
    }

    /**
     * Maps a lock type to a new service wired to the current callback and debug handler. With
     * offlineSupport, the plain box types use the JWT service instead. Types with no case get null
     * after an error log. INVERSE_BOX, WEBFLEET_BOX_DEPRECATED and AXA_LOCK dereference api, so
     * authorize must have run.
     */
    @JvmName("createService")
    internal fun createService(type: LockType, offlineSupport: Boolean): GenericBluetoothService? {
        var vehicleService: GenericBluetoothService? = null

        when (type) {
            LockType.STAPPIN_BOX, LockType.WEBFLEET_BOX -> if (offlineSupport) {
                vehicleService = createJwtService()
            } else {
                vehicleService = GeproBoxBluetoothService(this.context)
                // The listener and handler are passed as they are now; a later setCallbackListener
                // does not reach this service.
                vehicleService.setListener(this.callback)
                vehicleService.setDebugHandler(this.debugHandler)
            }

            LockType.INVERSE_BOX -> if (offlineSupport) {
                vehicleService = createJwtService()
            } else {
                vehicleService = InversBluetoothService(this.context, this.api!!)
                vehicleService.setListener(this.callback)
                vehicleService.setDebugHandler(this.debugHandler)
            }

            // The JWT lock types always use the JWT service, whatever offlineSupport says.
            LockType.STAPPIN_BOX_JWT, LockType.WEBFLEET_BOX_JWT -> {
                vehicleService = createJwtService()
            }

            LockType.WEBFLEET_BOX_DEPRECATED -> {
                vehicleService = WebfleetBluetoothService(this.context, this.api!!)
                vehicleService.setListener(this.callback)
                vehicleService.setDebugHandler(this.debugHandler)
            }

            LockType.AXA_LOCK -> {
                vehicleService = AxaBluetoothService(this.context)
                vehicleService.setApiInstance(api!!)
                vehicleService.setListener(this.callback)
                vehicleService.setDebugHandler(this.debugHandler)
            }

            else -> log(VecoreSDKDebugHandler.E, String.format("No service defined for type '%s'", type))
                }
        return vehicleService
    }

    /**
     * Refreshes the reservation for resKey and then requests its keys ahead of a connect. The
     * outcome arrives only through the callback: STATE_POSITIVE when keys are available,
     * STATE_JWT_FETCH_FAILED when the reservation or the key fetch fails. The return value is
     * always true, and observeForever below requires a call on the main thread.
     */
    fun preloadReservation(reservationId: Int, resKey:String): Boolean {
        val db = this.database
        // A fresh JWTService on each call; its keysAvailable drives keyObserver.
        val service = JWTService(db.jwtDao(), this.api!!)

        val keyObserver: Observer<Boolean> = object : Observer<Boolean> {
            override fun onChanged(hasKey: Boolean) {
                // Only a false answer removes this observer; a true one leaves it attached.
                if (hasKey) {
                    log(
                        0,
                        "Key available!!"
                    )
                    this@VecoreSDK.callback?.onStateChanged(State.STATE_POSITIVE)
                } else {
                    log(
                        2,
                        "Error requesting keys"
                    )
                    val e: Throwable? = service.lastError
                    if (e != null) log(
                        2,
                        e.message
                    )
                    this@VecoreSDK.callback?.onStateChanged(State.STATE_JWT_FETCH_FAILED)
                    service.keysAvailable.removeObserver(this)
                }
            }
        }

        // A value left by an earlier refresh arrives at once when observing starts; only the answer
        // to this refresh counts.
        var observing = false
        val reservationObserver: Observer<String> = object : Observer<String> {
            override fun onChanged(it: String) {
                if (!observing) return
                // An empty key is treated as a failed refresh.
                if (it != ("")) {
                    val r = this@VecoreSDK.reservationService.getReservation(it)
                    if (r != null) {
                        // Attached before any request. If the box is not "axalock" and does not
                        // use offline keys, no request is made and keyObserver waits.
                        service.keysAvailable.observeForever(keyObserver)
                        if ("axalock".equals(r.boxType)) {
                            service.requestJWTKeyWithRetry(r.reservationId, r.boxType, it)
                        } else if (r.useOfflineKeys) {
                            service.requestJWTKey(r.boxType, it)
                        }
                    }
                    // Removed after one non-empty answer, so later refreshes do not request keys
                    // again.
                    this@VecoreSDK.reservationService.reservationUpdated.removeObserver(this)
                } else {
                    this@VecoreSDK.reservationService.reservationUpdated.removeObserver(this)
                    this@VecoreSDK.callback?.onStateChanged(State.STATE_JWT_FETCH_FAILED)
                }
            }
        }
        reservationService.refreshReservation(resKey)

        reservationService.reservationUpdated.observeForever(reservationObserver)
        observing = true

        return true
    }

    /**
     * The service built here gets its reservation, vehicle ID and key repository from
     * connectToVehicle before it connects.
     */
    fun createJwtService(): GenericBluetoothService? {
        val service =
            StappinJWTBluetoothService(this.context)
        service.setListener(this.callback)
        service.setDebugHandler(this.debugHandler)
        return service
    }

    /**
     * Delegates to the key-only overload, which finds the reservation by key.
     */
    fun connectToVehicle(reservationId: Int, resKey: String): Boolean {
        return connectToVehicle(resKey)
    }

    /**
     * Asks the API for the vehicle's lock type; LockTypeCallback takes the IDs on from there.
     * Returns false only when the license blocks commands, and the previous service is cleaned up
     * either way.
     */
    fun connectToVehicle(userId: Int, vehicleId: Int, reservationId: Int): Boolean {
        if (this.vehicleService != null) {
            this.vehicleService!!.cleanup()
            this.vehicleService = null
        }

        if (this.ensureCommandsAllowed()) {
            return false
        }

        if (this.vehicleService != null) {
            this.vehicleService!!.cleanup()
            this.vehicleService = null
        }

        api!!.service.getLockType(vehicleId).enqueue(LockTypeCallback(this, vehicleId, reservationId, userId))



        return true
    }

    /**
     * Returns false only when the license blocks commands. True means connecting started or a
     * refresh was queued, not that the lock was reached. The previous service is always cleaned up
     * first.
     */
    fun connectToVehicle(resKey: String): Boolean {
        // If there was a service in use, clean it up
        val service = this.vehicleService
        if (service != null) {
            service.cleanup()
            this.vehicleService = null
        }

        // Check if license allows issuing commands
        if (this.ensureCommandsAllowed()) {
            return false
        }

        // Get reservation from db
        val reservation = this.reservationService.getReservation(resKey)
        // The same instance goes to the JWT or AXA service created below.
        val jwtService = JWTService(this.database.jwtDao(), this.api!!)


        // If no reservation found, sync reservations and try again
        if (reservation != null) {
            this.log(VecoreSDKDebugHandler.I, "Reservation is not null! Creating service")

            // A box type that createService has no case for leaves vehicleService null, so nothing
            // connects, yet true is still returned.
            val type = LockType.fromValue(reservation.boxType)
            this.vehicleService = this.createService(type, reservation.useOfflineKeys)

            // The JWT service needs its reservation, vehicle ID and key repository set before
            // connectToVehicle.
            if (this.vehicleService is StappinJWTBluetoothService) {
                (this.vehicleService as StappinJWTBluetoothService?)!!.reservation = reservation
                (vehicleService as StappinJWTBluetoothService).vehicleId = reservation.vehicleId
                (vehicleService as StappinJWTBluetoothService).authRepository = jwtService

                vehicleService!!.connectToVehicle(resKey)
            } else if (this.vehicleService is AxaBluetoothService) {
                this.log(VecoreSDKDebugHandler.D, "Valid AXA service here!")
                (this.vehicleService as AxaBluetoothService).setJwtService(jwtService);
                (this.vehicleService as AxaBluetoothService).setReservation(reservation)
                vehicleService!!.connectToVehicle(resKey)
                // For AXA the key request starts after the connect call; the service holds this
                // same jwtService.
                jwtService.requestJWTKeyWithRetry(
                    reservation.reservationId,
                    reservation.boxType,
                    resKey
                )
            }
            else if (this.vehicleService != null) {
                         // The Invers and Webfleet services work from the reservation key; the
                         // others take the vehicle, reservation and user IDs.
                         if (this.vehicleService is InversBluetoothService || this.vehicleService is WebfleetBluetoothService) {
                             this.vehicleService!!.connectToVehicle(resKey)
                         } else {
                             // When this is not a JWT service, also use ID
                             this.vehicleService!!.connectToVehicle(
                                 reservation.vehicleId,
                                 reservation.reservationId,
                                 reservation.userId
                             )
                         }
                     }

            // Indicate that we were able to start connecting
            return true
        } else {

            this.log(VecoreSDKDebugHandler.I, "Reservation not found. Try to retrieve it.")
            // Refresh, then wait: the observer below calls connectToVehicle again once the
            // refreshed key arrives.
            this.reservationService.refreshReservation(resKey)
            // hasObservers counts any observer, including one from preloadReservation, so in that
            // case no new observer is attached.
            if (!this.reservationService.reservationUpdated.hasObservers()) {
                // Posted to the main looper because LiveData.observeForever must run on the main
                // thread.
                Handler(Looper.getMainLooper()).post(Runnable { this.observeReservationUpdates() })
            }
            return true
        }
    }

    private fun observeReservationUpdates() {
        // Observe reservationUpdated for a refreshed reservation. A value left by an earlier refresh
        // arrives at once when observing starts; only the answer to this refresh counts.
        observingUpdates = false
        this.reservationService.reservationUpdated.observeForever(reservationUpdateObserver)
        observingUpdates = true
    }

    /**
     * False while observeForever replays the held value, and true afterwards.
     */
    private var observingUpdates = false

    /**
     * Handles one refreshed key: an empty key ends the wait silently, an unknown key posts
     * STATE_ERROR, and a stored one reconnects. Example: the key "abc" comes back stored with
     * boxType "axalock", so connectToVehicle(reservationId, "abc") runs, which delegates to
     * connectToVehicle("abc"), the same as the other branch.
     */
    private val reservationUpdateObserver: Observer<String> = Observer update@{ resKey: String ->
        if (!observingUpdates) return@update
        // The answer ends the wait: later refreshes connect nothing.
        this.reservationService.reservationUpdated.removeObserver(this.reservationUpdateObserver)
        log(VecoreSDKDebugHandler.I, "Reservation is updated")
        if (resKey == ("")) {
            return@update
        }

        val r = this@VecoreSDK.reservationService.getReservation(resKey)
        if (r == null) {
            log(VecoreSDKDebugHandler.E, "Failed to update reservation info")
            callback?.onStateChanged(VecoreSDK.State.STATE_ERROR)
        } else {
            // Reservation found, will continue processing
            log(VecoreSDKDebugHandler.I, "Will open lock")
            if (r.boxType == "axalock") {
                resKey.let { this@VecoreSDK.connectToVehicle(r.reservationId, it) }
            } else {
                this@VecoreSDK.connectToVehicle(resKey)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    private fun onUninterestingEvent(event: ConnectionStateEvent?) {
    }

    /**
     * Returns true when commands are blocked, so callers bail out on true: while licenseChecking
     * is set, or when licenseValid is false.
     */
    private fun ensureCommandsAllowed(): Boolean {
        if (this.licenseChecking) {
            // Fail if we cannot ensure that the user is allowed to send commands
            log(0, "Unable to issue commands while checking license")
            return true
        } else if (!this.licenseValid) {
            // Fail when the license is definitely not allowed to send commands
            log(2, "Unable to issue commands with invalid license")
            return true
        }
        return false
    }

    /**
     * Grants the license from a local counter, not the server. Up to 15 calls succeed and post
     * STATE_LICENSE_VALIDATED; later calls post STATE_ERROR and leave licenseValid as it was.
     */
    fun validateLicense() {
        if (consumeAttempt()) {
            licenseValid = true

            log(0, "License validated (err/grace)")
            Log.e("SDK", "Validated (err/grace)")

            if (callback != null) {
                callback!!.onStateChanged(State.STATE_LICENSE_VALIDATED)
            }
        } else {
            if (callback != null) {
                callback!!.onStateChanged(State.STATE_ERROR)
            }
        }
    }

    /**
     * Forwards to whatever service is live without a license check; with no service or an unknown
     * ID, nothing is sent.
     */
    fun sendCommand(command: Int) {
        if (this.vehicleService != null) {
            when (command) {
                VecoreSDK.Command.COMMAND_OPEN -> this.vehicleService!!.openVehicle()
                VecoreSDK.Command.COMMAND_CLOSE -> this.vehicleService!!.closeVehicle()
                else -> Log.e(
                    "VecoreSDK",
                    String.format(Locale.ENGLISH, "Unknown command ID: %d", command)
                )
            }
        }
    }

    /**
     * Returns false with no service or when the license blocks commands; the service stays set
     * after disconnecting.
     */
    fun disconnectFromVehicle(): Boolean {
        if (this.vehicleService == null) {
            return false
        }

        if (this.ensureCommandsAllowed()) {
            return false
        }

        this.vehicleService!!.disconnectFromVehicle()

        return true
    }

    /**
     * The result appears on reservationUpdated; nothing here connects.
     */
    fun syncReservation(resKey: String) {
        reservationService.refreshReservation(resKey)
    }

    /**
     * The callback and debug handler are cleared only when a service exists; with no service, this
     * call changes nothing.
     */
    fun cleanup() {
        if (this.vehicleService != null) {
            this.vehicleService!!.cleanup()
            this.vehicleService = null
            this.debugHandler = null
            this.callback = null
        }
    }

    fun requestConnectionStatusUpdate() {
        val service = this.vehicleService
        if (service != null) {
            service.notifyStateChange()
        }
    }

    /**
     * Ignored once authorize has built the API; passing null throws at enabled!!.
     */
    fun setDebugEnvironmentEnabled(enabled: Boolean?) {
        if (this.api == null) {
            this.debugEnvironmentEnabled = enabled!!
        }
    }

    fun log(severity: Int, format: String?) {
        val handler = this.debugHandler
        if (handler != null) {
            handler.SDKLog(
                severity,
                format
            )
        }
    }

    /**
     * Stored in the companion, so it applies to every instance and to the next authorize.
     */
    fun reportConnectionStatus(connected: Boolean) {
        VecoreSDK.Companion.connectionOnline = connected
        log(
            1,
            String.format("reportConnectionStatus: %s", (if (connected) "online" else "offline"))
        )
    }

    /**
     * Counts in private preferences "api" under "attempts". Example: a stored 14 becomes 15 and
     * the call returns true; a stored 15 gives 16, which returns false and is not written, so the
     * count stays 15.
     */
    fun consumeAttempt(): Boolean {
        val prefs = this.context.getSharedPreferences("api", Context.MODE_PRIVATE)
        var attempts = prefs.getInt("attempts", 0)
        attempts++
        if (attempts > 15) {
            return false
        }

        prefs.edit().putInt("attempts", attempts).apply()

        return true
    }

    /**
     * Round trip for debugging: splits the token, rebuilds it from the packets and logs both
     * strings for comparison.
     */
    fun testjwt(jwt: String) {
        val packets = JwtPacketizer.splitJwt(jwt)

        var result = ""

        for (i in packets.indices) {
            var start = 0
            if (i == 0) {
                // The first 3 bytes are the header
                start = 3
            }

            // Sized 17 for the first packet, to match splitJwt's fixed first slice; later packets
            // are taken whole.
            val char = ByteArray(if (i == 0) 17 else packets[i].size)
            var index = 0
            for (j in start..<packets[i].size) {
                char[index] = packets[i][j]
                index++
            }
            // String(char) decodes with the platform default charset, which on Android is UTF-8.
            result = String.format("%s%s", result, String(char))
        }

        Log.d("JWT", "Sent: " + jwt)
        Log.d("JWT", "Rvcd: " + result)
    }

    companion object {
        /**
         * Shared by every instance; authorize reads it to choose between the server check and the
         * local grace attempts.
         */
        private var connectionOnline: Boolean = true
        private var instance: VecoreSDK? =
            null

        /**
         * The first call creates the instance with that context; later calls return it and ignore
         * their context.
         */
        @JvmStatic
        fun getInstance(context: Context): VecoreSDK {
            if (VecoreSDK.Companion.instance == null) {
                VecoreSDK.Companion.instance = VecoreSDK(context)
            }
            return VecoreSDK.Companion.instance!!
        }

        @JvmStatic
        fun getReportedConnectionState(): Boolean {
            return connectionOnline
        }

        /**
         * Lets code outside the class set the flags that ensureCommandsAllowed reads.
         */
        @JvmStatic
        fun setLicenseValid(sdk: VecoreSDK, valid: Boolean) {
            sdk.licenseValid = valid
        }

        @JvmStatic
        fun setLicenseChecking(sdk: VecoreSDK, checking: Boolean) {
            sdk.licenseChecking = checking
        }

        @JvmStatic
        fun logFor(sdk: VecoreSDK, severity: Int, message: String?) {
            sdk.log(severity, message)
        }
    }

}
