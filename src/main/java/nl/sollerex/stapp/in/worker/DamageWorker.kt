/*
 * Uploads each stored damage report, with its file, to the server. It applies the same logged-in
 * user and token checks as the checklist upload and deletes a report from the database only when
 * its upload callback gets a successful response. It runs as the second step of the chain built in
 * ChecklistWorker.enqueue.
 */
package nl.sollerex.stapp.`in`.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import nl.sollerex.stapp.`in`.api.model.BaseResponse
import nl.sollerex.stapp.`in`.data.database.AppDatabase
import nl.sollerex.stapp.`in`.data.service.UserService
import api.ApiClient
import damage.DamageUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.Logger
import java.io.File

class DamageWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    private val database: AppDatabase
    private val uploader: ApiClient
    private val appContext: Context

    init {
        this.appContext = appContext
        database = AppDatabase.getInstance(appContext)
        uploader = ApiClient.getInstance()
    }

    override suspend fun doWork(): Result {
        Log.d("ChecklistWorker", "Starting work")

        // Fetch the token
        val user = database.userDao.apiUser
        if (user == null) {
            Logger.info("No loggedin user found.")
            return Result.failure()
        }
        val token = UserService.getInstance(appContext).tokenData.hash
        if (token == null) {
            Logger.warn("No token available. Stopping worker.")
            return Result.failure()
        } else {
            // Every stored unit is sent, with no sync flag filter as the checklist upload has.
            for (unit in database.damageDao.all) {
                val file = File(unit.filePath)
                // An empty description is replaced with a fixed fallback text before sending.
                val description = if (unit.description.isEmpty()) "dammage" else unit.description

                uploader.uploadDamage(token, unit.reservationId, description, unit.id, unit.category, file,
                        object : Callback<BaseResponse> {
                            // A failed call leaves the unit stored for a later run.
                            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                            }

                            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                                if (response.isSuccessful) {
                                    removeUnit(unit)
                                }
                            }
                        }
                )
            }
        }

        // The result does not depend on how the individual uploads turned out.
        return Result.success()
    }

    /**
     * Deletes on the IO dispatcher and blocks the callback's thread until the delete is done.
     */
    fun removeUnit(unit: DamageUnit) {
        runBlocking {
            withContext(Dispatchers.IO) {
                database.damageDao.delete(unit)
            }
        }
    }
}
