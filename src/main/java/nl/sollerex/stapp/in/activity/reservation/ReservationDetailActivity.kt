package nl.sollerex.stapp.`in`.activity.reservation

import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import app.checklist.ChecklistRecyclerFragment
import base.BaseActivity
import kotlinx.coroutines.launch
import logging.Logger
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.api.model.Reservation
import nl.sollerex.stapp.`in`.data.service.UserService
import java.text.DateFormat
import java.util.Date

/**
 * One reservation, named by the extra EXTRA_RESERVATION_ID (a long, or a string when it comes from
 * a notification through SplashActivity) and fetched from the server.
 */
class ReservationDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservation_detail)
        val id = reservationId()
        if (id == null) {
            showNotFound()
            return
        }
        title = getString(R.string.reservation_title, id.toString())
        lifecycleScope.launch {
            try {
                val hash = UserService.getInstance(application).getTokenData().hash
                val reservation = ApiClient.getInstance().getReservation(hash, id).body()?.reservation
                if (reservation == null) showNotFound() else show(reservation)
            } catch (e: Exception) {
                Logger.e(e, "reservation $id could not be loaded")
                showNotFound()
            }
        }
    }

    private fun reservationId(): Long? {
        val extras = intent.extras ?: return null
        return when (val value = extras.get(EXTRA_RESERVATION_ID)) {
            is Long -> value
            is Int -> value.toLong()
            is String -> value.toLongOrNull()
            else -> null
        }
    }

    private fun show(reservation: Reservation) {
        val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        findViewById<TextView>(R.id.reservation_title)!!.text = getString(R.string.reservation_title, reservation.id.toString())
        findViewById<TextView>(R.id.reservation_resource)!!.text = reservation.resource?.licensePlate
        findViewById<TextView>(R.id.reservation_period)!!.text = getString(
            R.string.reservation_period,
            format.format(Date(reservation.beginDate * 1000)),
            format.format(Date(reservation.endDate * 1000))
        )
        showChecklist(reservation)
    }

    /**
     * The checklist of a reservation not yet checked, below it; a submit (online, or kept for the
     * upload under the preference key) closes the checklist, Back the screen.
     */
    private fun showChecklist(reservation: Reservation) {
        val kind = reservation.resource?.resourceKind
        val key = "checklist_${reservation.id}"
        if (kind == null || reservation.is_finished || reservation.checklistOk == true ||
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, false)) return
        ViewModelProvider(this)[app.checklist.ReservationViewModel::class.java].mutableResourceResult.observe(this) {
            val checklist = supportFragmentManager.findFragmentById(R.id.reservation_container)
            if (it.state == ChecklistRecyclerFragment.ResultState.BACK) finish()
            if (it.state == ChecklistRecyclerFragment.ResultState.SUCCESS && checklist != null) {
                supportFragmentManager.beginTransaction().remove(checklist).commit()
            }
        }
        supportFragmentManager.beginTransaction().replace(R.id.reservation_container,
            ChecklistRecyclerFragment.newInstance(reservation.id, kind.id, key)).commit()
    }

    private fun showNotFound() {
        findViewById<TextView>(R.id.reservation_title)!!.setText(R.string.reservation_not_found)
    }

    companion object {
        const val EXTRA_RESERVATION_ID = "nl.belnoro.commshare.key.reservation_id"
    }
}
