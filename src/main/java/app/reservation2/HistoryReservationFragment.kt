/*
 * Shows all reservations as a paged list, set up once per created view. setupAdapter reads the
 * user's token, attaches a new adapter, creates a repository and view model for that token, and
 * collects the view model's pagedAllReservations into the adapter. Unlike the current list, it
 * does not rebuild on resume and keeps no handle to its collection job.
 */
package app.reservation2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.reservation.ReservationRepository
import app.reservation.ReservationViewModel
import app.reservation.ReservationViewModelFactory
import app.ui.BaseListFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import api.ApiClient
import nl.sollerex.stapp.`in`.data.database.AppDatabase
import nl.sollerex.stapp.`in`.data.service.UserService
import ui.list.HistoryReservationAdapter

class HistoryReservationFragment : BaseListFragment() {

	private var viewModel: ReservationViewModel? = null

	public override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = super.onCreateView(inflater, container, savedInstanceState)
		setupAdapter()
		return view
	}

	private fun setupAdapter() {
		val token = UserService.getInstance(requireActivity().application).token.hash // Get access token
		val adapter = HistoryReservationAdapter(requireContext())

		recyclerView.adapter = adapter
		setupViewModel(token)

		// The spinner follows the refresh state only, so appended pages load without it.
		adapter.addLoadStateListener { combinedLoadStates ->
			progressBar.visibility =
				if (combinedLoadStates.refresh is LoadState.Loading) View.VISIBLE else View.GONE
		}

		// Show results from PagingData
		lifecycleScope.launch {
			// The non-null assertion holds because setupViewModel ran just above. collectLatest
			// drops a submission still in progress when a newer PagingData arrives.
			viewModel!!.pagedAllReservations.collectLatest { adapter.submitData(lifecycle, it) }
		}
	}

	private fun setupViewModel(token: String) {
		val reservationDao = AppDatabase.getInstance(activity).reservationDao
		val client = ApiClient.getInstance()
		val repository = ReservationRepository(reservationDao, client, token)
		val reservationViewModelFactory = ReservationViewModelFactory(repository)
		viewModel = reservationViewModelFactory.create(ReservationViewModel::class.java)
	}
}
