/*
 * Looks up one reservation by the id passed in the work input and asks the shared App.preloader to
 * preload it. startWork blocks its thread with runBlocking while the database lookup runs on the
 * IO dispatcher, then returns a future that the preloader's state callback completes. When no
 * reservation is found, the future is completed at once. The callback is installed on the same
 * App.preloader that PreloadWorker also sets a listener on.
 */
package nl.sollerex.stapp.`6`

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import nl.sollerex.stapp.`in`.App
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.Logger
import nl.belnoro.vecoresdk.VecoreSDK
import nl.belnoro.vecoresdk.VecoreSDKCallback
import nl.sollerex.stapp.`in`.api.model.Reservation
import nl.sollerex.stapp.`in`.data.database.AppDatabase

class PreloadSingleWorker(private val context: Context, workerParams: WorkerParameters) :
    ListenableWorker(context, workerParams) {

    val database: AppDatabase = AppDatabase.getInstance(context)

    override fun startWork(): ListenableFuture<Result> {
        return runBlocking {
            Logger.info("Starting PreloadSingleWorker")

            // A missing reservation_id yields 0, which is passed to findById unchanged.
            val reservationId = inputData.getLong("reservation_id", 0)

            val reservation = withContext(Dispatchers.IO) {
                database.reservationDao.findById(reservationId)
            }

            // getFuture runs this lambda at once; the Boolean it returns is used by
            // CallbackToFutureAdapter only as a debug tag, not as the work result.
            CallbackToFutureAdapter.getFuture<Result> { completer ->
                startPreload(completer, reservation)
            }
        }
    }

    /**
     * Returns the result of completer.set when there is no reservation, otherwise whatever
     * preloadReservation returns.
     */
    private fun startPreload(completer: CallbackToFutureAdapter.Completer<Result>, reservation: Reservation?): Boolean {
        val vecoreSdkCallback = object : VecoreSDKCallback {
            override fun onStateChanged(state: Int) {
                // Any state other than STATE_POSITIVE is logged as a failure, yet the work still
                // ends in success.
                if (state == VecoreSDK.State.STATE_POSITIVE) {
                    Logger.info("Reservation preloaded")
                } else {
                    Logger.warn("Unable to preload reservation")
                }
                // Only the first state change settles the future; a completer that is already set
                // ignores later calls.
                completer.set(Result.success())
            }

            override fun onCommandResult(command: Int, result: Boolean) {}
        }
        return if (reservation == null) {
            Logger.info("Nothing to do.")
            completer.set(Result.success())
        } else {
            Logger.info("Preloading reservation ${reservation.id}")
            App.preloader.setCallbackListener(vecoreSdkCallback)
            // toInt keeps only the low 32 bits of the Long id, so 4294967297 becomes 1.
            App.preloader.preloadReservation(reservation.id.toInt(), reservation.privateManageKey)
        }
    }
}
