/*
 * Pages current reservations into rows through ReservationHolder, showing only the vehicle and
 * period. DIFF decides which rows changed between pages of data.
 */
package ui.list

import android.content.Context
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import nl.sollerex.stapp.`in`.api.model.Reservation

/**
 * The current reservations, a row each: vehicle and period.
 */
class CurrentReservationAdapter(private val context: Context) :
    PagingDataAdapter<Reservation, ReservationHolder>(ReservationHolder.DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReservationHolder.create(parent)

    override fun onBindViewHolder(holder: ReservationHolder, position: Int) {
        // getItem gives null for a placeholder that is not loaded yet, and such a row is left as
        // it was.
        getItem(position)?.let { holder.bind(it, false) }
    }
}
