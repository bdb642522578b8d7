/*
 * Fetches one reservation and the checklist for a resource kind from the API and stores them in
 * the local database. doWork needs a logged-in API user in the database and a token hash from
 * UserService; if either is missing, it fails without retrying. Both requests run sequentially on
 * the IO dispatcher before anything is saved. Each response is stored only when it is successful
 * and has a body.
 */
package nl.sollerex.stapp.`6`

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import api.ApiClient
import app.checklist2.StoredChecklist
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import nl.sollerex.stapp.`in`.data.database.AppDatabase
import nl.sollerex.stapp.`in`.data.service.UserService

class ReservationWorker(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    val database: AppDatabase = AppDatabase.getInstance(context)

    override suspend fun doWork(): Result {
        val client = ApiClient.getInstance()
        // Missing input keys default to 0 and are sent to the API as is.
        val reservationId = inputData.getLong("reservation_id", 0)
        val resourceKindId = inputData.getLong("resource_kind_id", 0)

        val user = database.userDao.getApiUser()

        Logger.info("Initiating withContext run")
        if (user == null) {
            Logger.info("No loggedin user found.")
            return Result.failure()
        }
        // A null tokenData gives a null token through the safe call.
        val token = UserService.getInstance(context).tokenData?.hash
        if (token == null) {
            Logger.warn("No token available. Stopping worker.")
            return Result.failure()
        }

        val result = withContext(Dispatchers.IO) {
            try {
                val reservationResponse = client.getReservation(token, reservationId)
                // The checklist request is sent even when the reservation request was
                // unsuccessful.
                val checklistResponse = client.getChecklist(token, resourceKindId)

                if (reservationResponse.isSuccessful) {
                    Logger.debug("Saving reservation")
                    reservationResponse.body()?.let { database.reservationDao.insert(it.reservation) }
                }
                if (checklistResponse.isSuccessful) {
                    Logger.debug("Saving checklist")
                    checklistResponse.body()?.let {
                        // The items are stored as a Gson JSON string rather than as rows.
                        val jsonItems = Gson().toJson(it.items)
                        // reservationId is narrowed with toInt before it is stored.
                        database.checklistDao.add(
                            StoredChecklist(0, reservationId.toInt(), jsonItems, "", false)
                        )
                    }
                }
                // Reached even when both responses were unsuccessful, so an HTTP error status ends
                // the work without a retry.
                Result.success()
            } catch (e: Exception) {
                // A request that throws (e.g. no network) is tried again later.
                Logger.error(e, "Failure during reservation preload")
                Result.retry()
            }
        }.also {
            // Logs the chosen Result before it is returned.
            Logger.verbose(it)
        }
        Logger.info("Ending withContext run")

        return result
    }
}
