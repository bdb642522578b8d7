package nl.sollerex.stapp.`in`.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.checklist2.StoredChecklist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import nl.sollerex.stapp.`in`.data.database.AppDatabase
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
        val user = database.senaryDao.apiUser
        // A missing user or token ends the run as failed instead of posting without credentials.
        if (user == null) {
            Logger.info("No loggedin user found.")
            return Result.failure()
        }
        val token = user.token
        if (token == null) {
            Logger.warn("No token available. Stopping worker.")
            return Result.failure()
        } else {
            withContext(Dispatchers.IO) {
                val client = ApiClient.getInstance()

                // Get all
                val units = database.primaryDao.all
                if (units.isNotEmpty()) {
                    Log.d("ChecklistWorker", "${units.size} stored checklists")

                    // Only units whose sync flag is false are posted.
                    for (unit in units.filterNot { it.sync }) {
                        val request = client.postChecklist(token, unit.reservationId, unit.data)

                        try {
                            // execute blocks, so checklists are posted one at a time on the IO
                            // dispatcher.
                            val response = request.execute()
                            Logger.logResponse(response)

                            Logger.info("Removing work unit")
                            // A unit is deleted only after a successful response. Error responses
                            // and network failures leave it stored for a later run.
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

        Log.d("ChecklistWorker", "Returning success state")
        // Success is returned even when some checklists could not be posted.
        return Result.success()
    }

    fun removeUnit(unit: StoredChecklist) {
        // runBlocking makes the delete finish before the next unit is posted.
        runBlocking {
            withContext(Dispatchers.IO) {
                database.primaryDao.delete(unit)
            }
        }
    }
}
