/*
 * Finds reservations whose begin time lies 10 to 25 minutes ahead and preloads them through the
 * shared App.preloader, one at a time. startWork queries the database on the IO dispatcher inside
 * runBlocking, then passes the list to startPreload inside a CallbackToFutureAdapter future. Each
 * state callback drops the head of a mutable copy and starts the next preload, so only one request
 * runs at a time. The future succeeds once the copy is empty, whatever state each preload
 * reported.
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
import org.joda.time.DateTime

class PreloadWorker(private val context: Context, workerParams: WorkerParameters) :
    ListenableWorker(context, workerParams) {

    val database: AppDatabase = AppDatabase.getInstance(context)

    override fun startWork(): ListenableFuture<Result> {
        return runBlocking {
            Logger.info("Starting PreloadWorker")

            // Get the reservations between 10 and 25 minutes from now (begin dates are epoch seconds)
            val reservations = withContext(Dispatchers.IO) {
                // Each DateTime() reads the clock separately; at 12:00:00 the bounds are 12:10:00
                // and 12:25:00, a 15 minute window.
                val startTime = DateTime().plusMinutes(10)
                val endTime = DateTime().plusMinutes(25)
                // Integer division drops the milliseconds, so 1700000000999 ms becomes 1700000000
                // s.
                database.reservationDao.findBetweenDates(startTime.millis / 1000, endTime.millis / 1000)
            }

            CallbackToFutureAdapter.getFuture<Result> { completer ->
                startPreload(reservations, completer)
            }
        }
    }

    private fun startPreload(reservations: List<Reservation>, completer: CallbackToFutureAdapter.Completer<Result>): Boolean {
        // Without this return, reading reservationsList[0] below would throw on an empty list.
        if (reservations.isEmpty()) {
            Logger.info("Nothing to do.")
            return completer.set(Result.success())
        }

        Logger.info("Preloading ${reservations.size} reservations")

        // Copy the reservations list so elements can be removed
        val reservationsList = reservations.toMutableList()
        val vecoreSdkCallback = object : VecoreSDKCallback {
            override fun onStateChanged(state: Int) {
                if (state == VecoreSDK.State.STATE_POSITIVE) {
                    Logger.info("Reservation preloaded")
                } else {
                    Logger.warn("Unable to preload reservation")
                }
                // Index 0 is always the reservation whose state just arrived, because only the
                // head is ever preloaded. With three reservations, the third callback empties the
                // list and completes the future.
                reservationsList.removeAt(0)
                if (reservationsList.size > 0) {
                    val reservation = reservationsList[0]
                    // The next preload starts from inside the callback, so the requests run in
                    // list order.
                    App.preloader.preloadReservation(reservation.id.toInt(), reservation.privateManageKey)
                } else {
                    completer.set(Result.success())
                }
            }

            override fun onCommandResult(command: Int, result: Boolean) {}
        }
        val reservation = reservationsList[0]
        // The listener must be set before the first preload so that its first state change reaches
        // this callback.
        App.preloader.setCallbackListener(vecoreSdkCallback)
        // The Boolean returned here becomes only the future's debug tag.
        return App.preloader.preloadReservation(reservation.id.toInt(), reservation.privateManageKey)
    }
}
