/*
 * Supplies reservation data to the UI as LiveData and paged flows, all backed by the repository.
 * Each LiveData builder first emits the local database source and then asks the repository to
 * refresh, so cached rows appear before network data. One pager reads finished reservations from
 * the DAO while a remote mediator fills the database; the other pages straight from the
 * repository.
 */
package app.reservation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import api.ApiClient
import app.reservation2.ReservationMediator
import app.reservation2.ReservationPagingSource
import app.reservation2.ReservationTabsFragment
import kotlinx.coroutines.runBlocking
import nl.sollerex.stapp.`in`.App
import nl.sollerex.stapp.`in`.api.model.Reservation
import nl.sollerex.stapp.`in`.data.database.AppDatabase

class ReservationViewModel(
  private val repository: ReservationRepository,
) : ViewModel() {

  val allReservations = liveData {
    emitSource(repository.getReservationsList().asLiveData())
    // Then update reservations, after local database load is done
    repository.updateReservations()
  }

  /**
   * cachedIn ties the cached pages to viewModelScope, so observers that collect again reuse the
   * loaded pages instead of restarting the mediator.
   */
  @OptIn(ExperimentalPagingApi::class)
  val pagedAllReservations = Pager(
    config = PagingConfig(pageSize = 10),
    remoteMediator = ReservationMediator(true, AppDatabase.getDatabase(App.instance), ApiClient.getInstance()),
    pagingSourceFactory = { repository.getReservationDao().pagingByFinished(true) }
  ).flow.cachedIn(viewModelScope)

  /**
   * The finished filter is read each time the factory builds a source, so a changed filter applies
   * only after the current source is invalidated.
   */
  val pagedReservations = Pager(
    config = PagingConfig(pageSize = 10),
    pagingSourceFactory = { ReservationPagingSource(repository, ReservationTabsFragment.finishedFilter()) }
  ).flow.cachedIn(viewModelScope)

  private val activeReservation = liveData {
    emitSource(repository.getAllReservations().asLiveData())
    // Then update reservations, after local database load is done
    repository.updateReservations()
  }

  fun delete(r: Reservation) {
    // runBlocking makes the caller wait until the repository delete completes, blocking whichever
    // thread calls it.
    runBlocking {
      repository.delete(r)
    }
  }

  fun finishReservation(reservationId: Long) {
    runBlocking {
      repository.finishReservation(reservationId)
    }
  }

  /**
   * Each call builds a new LiveData, and its refresh runs only once that LiveData gains an active
   * observer.
   */
  fun single(id: Long) = liveData {
    emitSource(repository.getReservation(id).asLiveData())
    // Then update booking, after local database load is done
    repository.updateReservation(id)
  }
}
