/*
 * Connects a local reservation DAO to a remote API client: callers read reservations from the DAO
 * and refresh them from the network. Read methods return DAO Flows or paged lists directly. The
 * update methods call the API with the stored token on the IO dispatcher and insert whatever comes
 * back, so collectors of the Flows see the new rows once the inserts finish. Delete and finish
 * block the calling thread until their DAO write completes. Network IOExceptions are logged and
 * swallowed, so stored data stays as it was.
 */
package app.reservation

import android.util.Log
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import nl.sollerex.stapp.`in`.api.model.Reservation
import org.joda.time.DateTime
import api.ApiClient
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class ReservationRepository(private val reservationDao: ReservationDao,
                            private val apiService: ApiClient,
                            private val token: String) {

    private val executor: Executor = Executors.newSingleThreadExecutor()

    fun getAllReservations(): Flow<List<Reservation>> {
        return reservationDao.observeAll()
    }

    fun getReservationsList(): Flow<List<Reservation>> {
        return reservationDao.observeUnfinished()
    }

    /**
     * runBlocking holds the caller's thread until the IO-dispatched delete returns.
     */
    fun delete(r: Reservation) {
        runBlocking {
            withContext(Dispatchers.IO) {
                reservationDao.delete(r)
            }
        }
    }

    fun finishReservation(id: Long) {
        runBlocking {
            withContext(Dispatchers.IO) {
                reservationDao.markFinished(id)
            }
        }
    }

    /**
     * The query runs on the caller's thread, not on the IO dispatcher.
     */
    fun getReservationsForRange(finished: Int, limit: Int, offset: Int): List<Reservation> {
        return reservationDao.findFinishedPaged(finished, limit, offset)
    }

    fun getReservationDao(): ReservationDao {
        return reservationDao
    }

    fun getReservation(id: Long): Flow<Reservation> {
        return reservationDao.observeById(id)
    }

    fun getHistoricReservations(finished: Int, limit: Int, offset: Int): List<Reservation> {
        return reservationDao.findFinishedLatestPaged(finished, limit, offset)
    }

    suspend fun updateHistoricReservations(page: Int) {
        withContext(Dispatchers.IO) {
            try {
                // Epoch seconds, for example 1700000000123 ms becomes 1700000000.
                val startTime: Long = DateTime().millis / 1000
                // A null body returns early without touching the DAO.
                val response =
                    apiService.getReservations(token, "null", startTime.toString(), 1, page)
                        .body() ?: return@withContext
                // Awaiting at once means the insert has finished before the method returns.
                val job: Deferred<Unit> = async { reservationDao.insertAll(response.reservation.asList()) }
                job.await()
            } catch (e: IOException) {
                Log.e("ReservationRepository", e.toString())
            }
        }
    }

    suspend fun updateReservation(id: Long) {
        withContext(Dispatchers.IO) {
            try {
                // A null body or a null reservation leaves the DAO unchanged.
                val response = apiService.getReservation(token, id).body() ?: return@withContext

                response.reservation?.let { reservationDao.insert(it) }
            } catch (e: IOException) {
                Log.e("ReservationRepository", e.toString())
            }
        }
    }

    suspend fun updateReservations(page: Int = 1) {
        withContext(Dispatchers.IO) {
            try {
                // Subtracts a week from the current time, so seconds drop by 604800; the "null"
                // string sits in the opposite argument from the historic query.
                val startTime: Long = DateTime().minusWeeks(1).millis / 1000
                val response = apiService.getReservations(token, startTime.toString(), "null", 0, page).body() ?: return@withContext 0
                val job: Deferred<Unit> = async { reservationDao.insertAll(response.reservation.asList()) }
                job.await()
                response.reservation.size
            } catch (e: IOException) {
                Log.e("ReservationRepository", e.toString())
            }
        }
    }

}
