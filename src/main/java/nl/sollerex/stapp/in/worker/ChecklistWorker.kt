/*
 * Uploads stored checklist answers in the background. The worker needs a logged-in user and a
 * token, then posts each stored checklist whose sync flag is set and deletes it from the database
 * once the server answers successfully. enqueue puts this worker before DamageWorker in one
 * unique, network-constrained chain, so a failure here also stops the damage upload in that chain.
 */
package nl.sollerex.stapp.`in`.worker

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.checklist2.StoredChecklist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import nl.sollerex.stapp.`in`.data.database.AppDatabase
import nl.sollerex.stapp.`in`.data.service.UserService
import api.ApiClient
import logging.Logger
import java.io.IOException

class ChecklistWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    private val database: AppDatabase
    private val appContext: Context

    init {
        this.appContext = appContext
        database = AppDatabase.getInstance(appContext)
    }

    override suspend fun doWork(): Result {
        Log.d("ChecklistWorker", "Starting work")

        // Fetch the token
        val user = database.userDao.apiUser
        // Returning failure instead of retry ends the job, and the chained DamageWorker then does
        // not run either.
        if (user == null) {
            Logger.info("No loggedin user found.")
            return Result.failure()
        }
        val token = UserService.getInstance(appContext).tokenData.hash
        if (token == null) {
            Logger.warn("No token available. Stopping worker.")
            return Result.failure()
        } else {
            // Database reads and the blocking execute calls run on the IO dispatcher, off the
            // worker's default context.
            withContext(Dispatchers.IO) {
                val client = ApiClient.getInstance()

                // Get all
                val units = database.checklistDao.all
                if (units.isNotEmpty()) {
                    Log.d("ChecklistWorker", "${units.size} stored checklists")

                    // Only units whose sync flag is set (answers kept for upload) are posted.
                    for (unit in units.filter { it.sync }) {
                        val request = client.postChecklist(token, unit.reservationId, unit.data)

                        // A network error leaves the unit stored, so a later enqueued run tries it
                        // again, and the loop goes on with the remaining units.
                        try {
                            val response = request.execute()
                            Logger.logResponse(response)

                            Logger.info("Removing work unit")
                            // A unit that gets an unsuccessful response is also kept.
                            if (response.isSuccessful) {
                                removeUnit(unit)
                            }
                        } catch (e: IOException) {
                            Log.e("ChecklistWorker", "Network failure while turning in checklist")
                            e.printStackTrace()
                        }
                    }
                } else {
                    Log.d("ChecklistWorker", "No work items found")
                }
            }
        }

        // Success is reported even when some uploads failed, because the kept units are picked up
        // by a later run.
        Log.d("ChecklistWorker", "Returning success state")
        return Result.success()
    }

    /**
     * Blocks the calling thread until the delete finishes, so the unit is gone before the loop
     * posts the next one.
     */
    fun removeUnit(unit: StoredChecklist) {
        runBlocking {
            withContext(Dispatchers.IO) {
                database.checklistDao.delete(unit)
            }
        }
    }

    companion object {
        const val WORK_NAME = "upload_checklists"

        /**
         * Uploads the stored checklist answers, then the stored damage reports, once the device is
         * online. A pending upload is replaced: each run takes everything stored.
         */
        fun enqueue(context: Context) {
            // Both requests wait for any network connection. REPLACE cancels a pending chain of
            // the same name before this one is queued.
            val online = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            WorkManager.getInstance(context)
                .beginUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequestBuilder<ChecklistWorker>().setConstraints(online).build())
                .then(OneTimeWorkRequestBuilder<DamageWorker>().setConstraints(online).build())
                .enqueue()
        }
    }
}
