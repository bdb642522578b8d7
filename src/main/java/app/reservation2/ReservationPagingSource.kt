/*
 * Serves reservations to a Paging pager by first asking the repository to update one API page and
 * then reading a fixed-size slice from local storage. finishedFilter is compared with the finished
 * tab to choose between the historic and the ranged repository calls, for both the update and the
 * query. Failures in the update are logged and swallowed, so a page still shows whatever local
 * rows exist.
 */
package app.reservation2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.reservation.ReservationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.sollerex.stapp.`in`.api.model.Reservation
import logging.Logger

class ReservationPagingSource(private val repo: ReservationRepository, private val finishedFilter: Int) :
    PagingSource<Int, Reservation>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Reservation> {
        // Keys are zero-based page indexes of PAGE_SIZE rows, whatever loadSize asks; key 2 skips 20 rows.
        val pageIndex: Int = params.key ?: 0
        return withContext(Dispatchers.IO) {
            val page = pageIndex + 1
            // The API page (one-based) is stored first, so this page shows the rows it brought.
            updateFromApi(page)
            val reservations = queryLocal(PAGE_SIZE, pageIndex * PAGE_SIZE)
            Logger.debug("Fetched reservations: ${reservations.size} with $PAGE_SIZE, skip=${pageIndex * PAGE_SIZE}")

            // prevKey is null only at index 0; nextKey is null only after an empty slice, so a
            // slice of, say, 4 rows still yields a next key and one more load.
            LoadResult.Page(
                data = reservations,
                prevKey = if (pageIndex == 0) null else pageIndex - 1,
                nextKey = if (reservations.isNotEmpty()) pageIndex + 1 else null
            )
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Reservation>): Int? {
        // Returning null makes every refresh restart at key 0 rather than near the last viewed
        // position.
        return null
    }

    private fun queryLocal(size: Int, skip: Int): List<Reservation> {
        // finished is 1 only when the filter equals the finished tab; any other value queries the
        // ranged reservations with 0.
        val finished = if (finishedFilter == ReservationTabsFragment.finishedTab()) 1 else 0
        Logger.debug("getReservations(finished=${finished}, size=${size}, skip=${skip})")
        return if (finished == 1) {
            repo.getHistoricReservations(finished, size, skip)
        } else {
            repo.getReservationsForRange(finished, size, skip)
        }
    }

    private suspend fun updateFromApi(page: Int) {
        try {
            val finished = finishedFilter == ReservationTabsFragment.finishedTab()
            if (finished) {
                repo.updateHistoricReservations(page)
            } else {
                repo.updateReservations(page)
            }
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
