/*
 * Keeps reservations in a local store and refreshes them from a remote API. Local reads and writes
 * block the calling thread on the IO dispatcher. A refresh runs only when the SDK reports a
 * connection. A successful fetch is saved locally before its private manage key is posted through
 * reservationUpdated, and a failed fetch posts an empty string.
 */
package nl.belnoro.vecoresdk

import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import nl.belnoro.vecoresdk.storage.Reservation
import nl.belnoro.vecoresdk.storage.ReservationDao

/**
 * The constructor is internal, so only code in this module can create the service with its store
 * and API.
 */
@Keep
class ReservationService internal constructor(
    private val resDao: ReservationDao,
    private val api: VecoreApi
) {
    /**
     * This is exposed publicly, so outside code can push values to observers too.
     */
    val mutableReservationUpdated = MutableLiveData<String>()
    val reservationUpdated: LiveData<String>
            get() = mutableReservationUpdated

    private fun updateReservation(reservation: Reservation) {
        // runBlocking holds the caller, including a success listener, until the insert completes.
        runBlocking {
            withContext(Dispatchers.IO) {
                resDao.insert(reservation)
            }
        }
    }

    /**
     * This blocks the caller until the store lookup by manage key returns.
     */
    fun getReservation(pmk: String): Reservation? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                resDao.getForPmk(pmk)
            }
        }
    }

    // Returns the pending API task when online, otherwise the result of the log call.
    fun refreshReservation(pmk: String): Any = runBlocking {
        // This relies on the connection state reported to the SDK, not a live network check.
        if (VecoreSDK.getReportedConnectionState()) {
            Log.w("SDK", "Refreshing reservation")
            api.getReservation(pmk)
                .addOnSuccessListener { reservation ->
                    updateReservation(
                        Reservation(
                            reservation.id,
                            reservation.user.id,
                            reservation.resource.lockType.value ?: "unknown",
                            reservation.resource.id,
                            reservation.privateManageKey,
                            reservation.resource.useOfflineKeys,
                        )
                    )

                    // The key is posted only after the local save, so observers reading it back
                    // with getReservation see the new data.
                    mutableReservationUpdated.value =
                        reservation.privateManageKey
                }
                .addOnFailureListener {
                    // On failure, observers receive an empty string instead of a key.
                    mutableReservationUpdated.value = ""
                }
        } else {
            Log.w("SDK", "Not refreshing reservation because we're offline")
        }
    }

}
