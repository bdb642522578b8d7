/*
 * Shared row for both reservation lists. create inflates the layout, bind fills in the title and
 * period and sets up the tap, and DIFF tells the paging adapters when a reservation's row needs
 * updating.
 */
package ui.list

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.activity.reservation.ReservationDetailActivity
import nl.sollerex.stapp.`in`.api.model.Reservation
import java.text.DateFormat
import java.util.Date

/**
 * One row of a reservation list: the vehicle and the period (epoch seconds). A tap opens the
 * reservation.
 */
class ReservationHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The !! makes the holder fail as soon as it is created if the layout lacks either view.
     */
    private val title = view.findViewById<TextView>(R.id.item_title)!!
    private val text = view.findViewById<TextView>(R.id.item_text)!!

    fun bind(reservation: Reservation, withMileage: Boolean) {
        val context = itemView.context
        // Formats the date and time in the device's locale, with a medium date and a short time.
        val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        // Multiplying by 1000 turns seconds into the milliseconds Date expects. For example, 3600
        // becomes 3600000, one hour after the epoch.
        val period = context.getString(
            R.string.reservation_period, format.format(Date(reservation.beginDate * 1000)), format.format(Date(reservation.endDate * 1000))
        )
        // Falls back to a title made from the reservation id when the resource or its licence
        // plate is missing.
        title.text = reservation.resource?.licensePlate ?: context.getString(R.string.reservation_title, reservation.id.toString())
        text.text = if (withMileage) context.getString(R.string.reservation_mileage, period, reservation.mileage) else period
        // Set again on every bind, so a recycled row opens the reservation it now shows.
        itemView.setOnClickListener {
            context.startActivity(
                Intent(context, ReservationDetailActivity::class.java)
                    .putExtra(ReservationDetailActivity.EXTRA_RESERVATION_ID, reservation.id)
            )
        }
    }

    companion object {
        fun create(parent: ViewGroup) =
            ReservationHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reservation, parent, false))

        val DIFF = object : DiffUtil.ItemCallback<Reservation>() {
            // Rows are matched by id alone.
            override fun areItemsTheSame(oldItem: Reservation, newItem: Reservation) = oldItem.id == newItem.id

            // Only the dates, the finished flag and the mileage are compared, so a change in any
            // other field does not update the row.
            override fun areContentsTheSame(oldItem: Reservation, newItem: Reservation) =
                oldItem.beginDate == newItem.beginDate && oldItem.endDate == newItem.endDate &&
                    oldItem.is_finished == newItem.is_finished && oldItem.mileage == newItem.mileage
        }
    }
}
