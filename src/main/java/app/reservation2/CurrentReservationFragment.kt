/*
 * Shows the current reservations as a paged list. Each setup reads the user's token, builds a
 * repository and view model for it, attaches a fresh adapter and streams the view model's paged
 * data into that adapter. Setup runs from both onCreateView and onResume. Each run stops the
 * previous view model's scope and collection job before replacing them, so only the newest pair
 * feeds the list.
 */
package app.reservation2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import app.reservation.ReservationRepository
import app.reservation.ReservationViewModel
import app.reservation.ReservationViewModelFactory
import app.ui.BaseListFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import api.ApiClient
import nl.sollerex.stapp.`in`.data.database.AppDatabase
import nl.sollerex.stapp.`in`.data.service.UserService
import ui.list.CurrentReservationAdapter

class CurrentReservationFragment : BaseListFragment() {

	private var viewModel: ReservationViewModel? = null
	/**
	 * Handle to the running collection, kept so the next setup can cancel it.
	 */
	private var collector: Job? = null

	/**
	 * Runs on every resume, after onCreateView on first display, so the adapter and view model are
	 * rebuilt and the list reloads from the start each time; the ones before are stopped.
	 */
	override fun onResume() {
		super.onResume()
		setupAdapter()
	}

	public override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val view = super.onCreateView(inflater, container, savedInstanceState)
		setupAdapter()
		return view
	}

	private fun setupAdapter() {
		val token = UserService.getInstance(requireActivity().application).token.hash
		val adapter = CurrentReservationAdapter(requireContext())

		recyclerView.adapter = adapter
		setupViewModel(token)

		// Only a refresh shows the spinner, so loading further pages at the end leaves it hidden.
		adapter.addLoadStateListener { combinedLoadStates ->
			progressBar.visibility =
				if (combinedLoadStates.refresh is LoadState.Loading) View.VISIBLE else View.GONE
		}

		// Without this, the old job would keep collecting the old view model's flow alongside the
		// new one.
		collector?.cancel()
		collector = lifecycleScope.launch {
			viewModel!!.pagedReservations.collectLatest { adapter.submitData(lifecycle, it) }
		}
	}

	private fun setupViewModel(token: String) {
		val reservationDao = AppDatabase.getInstance(activity).reservationDao
		val client = ApiClient.getInstance()
		val repository = ReservationRepository(reservationDao, client, token)
		val reservationViewModelFactory = ReservationViewModelFactory(repository)
		// The view model comes straight from the factory rather than from a ViewModelProvider, so
		// nothing clears it; its scope is cancelled here before the reference is replaced.
		viewModel?.viewModelScope?.cancel()
		viewModel = reservationViewModelFactory.create(ReservationViewModel::class.java)
	}
}
