/*
 * Fills the Room reservation table from the paged reservations API for a Paging pager. initialize
 * chooses whether a refresh runs at launch based on connectivity. load maps each load type to an
 * API page, fetches it on the IO dispatcher and writes it to the DAO in one transaction. The
 * loadedPages counter is shared across calls, reset by REFRESH and advanced by APPEND, so the
 * order of loads decides which page is requested.
 */
package app.reservation2

import api.ApiClient
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.sollerex.stapp.`in`.App
import nl.sollerex.stapp.`in`.api.model.Reservation
import nl.sollerex.stapp.`in`.data.api.response.PagedReservationsResponse
import nl.sollerex.stapp.`in`.data.database.AppDatabase
import nl.sollerex.stapp.`in`.data.service.UserService
import nl.sollerex.stapp.`in`.manager.ConnectivityAssistant
import org.joda.time.DateTime
import retrofit2.HttpException

@OptIn(ExperimentalPagingApi::class)
class ReservationMediator(
    private val upcomingOnly: Boolean,
    val db: AppDatabase,
    val api: ApiClient,
) : RemoteMediator<Int, Reservation>() {

    val reservationDao = db.reservationDao
    private val maxPages = 10
    /**
     * Counts pages requested since the last refresh; it is advanced before the limit check, so
     * once past maxPages it stays past until a REFRESH resets it to 1.
     */
    private var loadedPages = 1

    /**
     * Lower time bound in epoch seconds, fixed when the mediator is built: the current time for
     * upcomingOnly, otherwise one week earlier.
     */
    private val startTime = if (upcomingOnly) {
        DateTime().millis / 1000
    } else {
        DateTime().minusWeeks(1).millis / 1000
    }

    /**
     * Read once at construction; every request from this mediator uses this hash.
     */
    val tokenHash: String = UserService.getInstance(App.instance).token.hash

    override suspend fun initialize(): InitializeAction {
        return if (ConnectivityAssistant.isConnected(App.instance)) {
            // Require refresh to load initial data
            InitializeAction.LAUNCH_INITIAL_REFRESH
        } else {
            // Skip refresh and use cached data
            InitializeAction.SKIP_INITIAL_REFRESH
        }
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, Reservation>): MediatorResult {
        try {
            val page = when (loadType) {
                LoadType.REFRESH -> 1.also { loadedPages = it }
                // Paging only moves forward, so prepend reports the end without a request.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    // Appends request pages 2 through 10; the eleventh append ends paging without
                    // a request.
                    loadedPages += 1
                    // Stop once the maximum number of pages is exceeded
                    if (loadedPages > maxPages) return MediatorResult.Success(endOfPaginationReached = true)
                    loadedPages
                }
            }

            return withContext(Dispatchers.IO) {
                // The two branches differ only in which range argument carries startTime and in
                // the integer flag; execute() blocks the thread, which is why this runs on the IO
                // dispatcher.
                val response: PagedReservationsResponse? = if (upcomingOnly) {
                    api.getPagedReservations(tokenHash, "null", startTime.toString(), 1, page).execute().body()
                } else {
                    api.getPagedReservations(tokenHash, startTime.toString(), "null", 0, page).execute().body()
                }

                var fetchedItem = 0
                // A null body, as Retrofit's body() gives for a non-2xx response, leaves
                // fetchedItem at 0, so paging is reported as ended rather than failed.
                if (response != null) {
                    db.withTransaction {
                        // Deleting inside the same transaction as the insert keeps observers from
                        // seeing an empty table between the two.
                        if (loadType == LoadType.REFRESH) {
                            reservationDao.deleteAll()
                        }
                        val list = response.reservation.toList()
                        fetchedItem = list.size
                        reservationDao.insertAll(list)
                    }
                }

                // Any empty page ends paging; for example, a refresh returning 0 rows still clears
                // the table and reports the end.
                MediatorResult.Success(endOfPaginationReached = fetchedItem == 0)
            }
        } catch (e: IOException) {
            return MediatorResult.Error(e)
        } catch (e: HttpException) {
            return MediatorResult.Error(e)
        }
    }
}
