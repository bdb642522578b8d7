/*
 * Declares the reservation storage calls: suspend writes, blocking lookups, Flow streams for
 * observers, offset pages and a PagingSource for paged lists. The finished state is passed as 0 or
 * 1 to the list queries and as a Boolean to pagingByFinished. For the offset pages, a limit of 20
 * with an offset of 40 gives the 41st to 60th rows.
 */
package app.reservation

import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow
import nl.sollerex.stapp.`in`.api.model.Reservation

/**
 * The app's reservations on the device (table Reservation). Inserts replace a stored row with the
 * same id.
 */
interface ReservationDao {
    suspend fun insert(reservation: Reservation)

    suspend fun delete(r: Reservation)

    suspend fun deleteAll()

    fun observeById(id: Long): Flow<Reservation>

    fun findById(id: Long): Reservation?

    /**
     * Reservations whose beginDate lies after fromDate and no later than toDate.
     */
    fun findBetweenDates(fromDate: Long, toDate: Long): List<Reservation>

    fun observeUnfinished(): Flow<List<Reservation>>

    fun observeAll(): Flow<List<Reservation>>

    /**
     * One page of finished (1) or unfinished (0) reservations, oldest beginDate first.
     */
    fun findFinishedPaged(isFinished: Int, limit: Int, offset: Int): List<Reservation>

    /**
     * As findFinishedPaged, newest beginDate first.
     */
    fun findFinishedLatestPaged(isFinished: Int, limit: Int, offset: Int): List<Reservation>

    /**
     * Hands out pages to the paging library, which then chooses the keys and page sizes instead of
     * an explicit limit and offset.
     */
    fun pagingByFinished(finished: Boolean): PagingSource<Int, Reservation>

    fun markFinished(id: Long)

    suspend fun insertAll(reservations: List<Reservation>)
}
