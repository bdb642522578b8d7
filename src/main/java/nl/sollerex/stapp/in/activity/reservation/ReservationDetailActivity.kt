/*
 * onCreate picks one of two paths from reservationId. Without an id it shows the picked resource
 * or a not-found title and stops. With one it builds a ReservationRepository from the DAO, the API
 * client and the token hash, and observes ReservationViewModel.single. Every emission rebinds the
 * views through show; the first one also enqueues the storing work and waits for it to finish
 * before showChecklist adds the checklist fragment. The checklist's own view model then reports
 * back, closing the fragment on success or the whole screen on Back.
 */
package nl.sollerex.stapp.`in`.activity.reservation

import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import api.ApiClient
import app.checklist.ChecklistRecyclerFragment
import app.reservation.ReservationRepository
import app.reservation.ReservationViewModel
import app.reservation.ReservationViewModelFactory
import nl.sollerex.stapp.`in`.App
import app.storage.ReservationPrefs
import base.BaseActivity
import nl.sollerex.stapp.`6`.PreloadSingleWorker
import nl.sollerex.stapp.`6`.ReservationWorker
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.api.model.Reservation
import nl.sollerex.stapp.`in`.api.model.Resource
import nl.sollerex.stapp.`in`.data.database.AppDatabase
import nl.sollerex.stapp.`in`.data.service.UserService
import java.text.DateFormat
import java.util.Date

/**
 * One reservation, named by the extra EXTRA_RESERVATION_ID (a long from the lists, or a string
 * when it comes from a notification through SplashActivity). The stored reservation shows at once
 * and again when the server's answer is stored (ReservationViewModel.single). Once shown,
 * ReservationWorker stores it with its checklist for offline use and, when the lock SDK is
 * authorised, PreloadSingleWorker then preloads its keys. Without an id (the search's pick) it
 * shows the resource picked, kept in ReservationPrefs.
 */
class ReservationDetailActivity : BaseActivity() {

    /**
     * Guards the work enqueue, so the second emission (the server's answer after the stored copy)
     * does not store again. It lives with this instance, so a recreated activity starts at false.
     */
    private var stored = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservation_detail)
        val id = reservationId()
        if (id == null) {
            val picked = ReservationPrefs.getResource()
            if (picked == null) showNotFound() else showPick(picked)
            return
        }
        title = getString(R.string.reservation_title, id.toString())
        val hash = UserService.getInstance(application).getTokenData().hash
        val repository = ReservationRepository(AppDatabase.getInstance(this).reservationDao, ApiClient.getInstance(), hash)
        // The factory supplies the repository; ViewModelProvider keeps the view model across
        // configuration changes.
        val viewModel = ViewModelProvider(this, ReservationViewModelFactory(repository))[ReservationViewModel::class.java]
        // null until the reservation is stored
        viewModel.single(id).observe(this) { reservation: Reservation? -> reservation?.let { show(it) } }
    }

    private fun reservationId(): Long? {
        val extras = intent.extras ?: return null
        // Accepts the three shapes the extra arrives in; e.g. the string "42" gives 42, while
        // "abc" or any other type gives null and so the picked-resource path.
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
        // Begin and end are epoch seconds, multiplied to milliseconds for Date; e.g. 90 s becomes
        // 90 000 ms.
        findViewById<TextView>(R.id.reservation_period)!!.text = getString(
            R.string.reservation_period,
            format.format(Date(reservation.beginDate * 1000)),
            format.format(Date(reservation.endDate * 1000))
        )
        if (!stored) {
            stored = true
            // The checklist shows once ReservationWorker has stored it, so that it reads that one
            // instead of storing a second.
            val storing = store(reservation)
            storing.observe(this, object : Observer<WorkInfo?> {
                override fun onChanged(value: WorkInfo?) {
                    // isFinished is true on success, failure or cancel, so the checklist also
                    // shows when storing failed. Removing the observer keeps showChecklist to one
                    // call.
                    if (value?.state?.isFinished != true) return
                    storing.removeObserver(this)
                    showChecklist(reservation)
                }
            })
        }
    }

    private fun store(reservation: Reservation): LiveData<WorkInfo?> {
        // Both workers get the same data; the kind id is 0 when the reservation has no resource
        // kind.
        val data = workDataOf(
            "reservation_id" to reservation.id,
            "resource_kind_id" to (reservation.resource?.resourceKind?.id ?: 0L)
        )
        val store = OneTimeWorkRequestBuilder<ReservationWorker>().setInputData(data).build()
        var work = WorkManager.getInstance(this).beginWith(store)
        if (App.preloaderAuthorized) {
            // then runs the preload only after the store request succeeds.
            work = work.then(OneTimeWorkRequestBuilder<PreloadSingleWorker>().setInputData(data).build())
        }
        work.enqueue()
        // Only the store request is watched, so the checklist never waits on preloading.
        return WorkManager.getInstance(this).getWorkInfoByIdLiveData(store.id)
    }

    /**
     * The checklist of a reservation not yet checked, below it; a submit (online, or kept for the
     * upload under the preference key) closes the checklist, Back the screen.
     */
    private fun showChecklist(reservation: Reservation) {
        val kind = reservation.resource?.resourceKind
        // One flag per reservation, e.g. id 42 gives checklist_42; the fragment gets the same key.
        val key = "checklist_${reservation.id}"
        // No checklist when the kind is missing, the reservation is finished, its checklist is
        // already marked OK, or a submit was recorded under the key.
        if (kind == null || reservation.is_finished || reservation.checklistOk == true ||
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, false)) return
        // Fully qualified because the imported ReservationViewModel is another class; scoped to
        // this activity.
        ViewModelProvider(this)[app.checklist.ReservationViewModel::class.java].mutableResourceResult.observe(this) {
            val checklist = supportFragmentManager.findFragmentById(R.id.reservation_container)
            // BACK ends the screen; SUCCESS removes the checklist if it is still in the container.
            if (it.state == ChecklistRecyclerFragment.ResultState.BACK) finish()
            if (it.state == ChecklistRecyclerFragment.ResultState.SUCCESS && checklist != null) {
                supportFragmentManager.beginTransaction().remove(checklist).commit()
            }
        }
        supportFragmentManager.beginTransaction().replace(R.id.reservation_container,
            ChecklistRecyclerFragment.newInstance(reservation.id, kind.id, key)).commit()
    }

    private fun showPick(resource: Resource) {
        // The title is brand and type joined by a space, or empty when the resource has no type.
        findViewById<TextView>(R.id.reservation_title)!!.text = resource.resourceType?.let { "${it.brand} ${it.type}" }
        findViewById<TextView>(R.id.reservation_resource)!!.text = resource.licensePlate
    }

    private fun showNotFound() {
        findViewById<TextView>(R.id.reservation_title)!!.setText(R.string.reservation_not_found)
    }

    companion object {
        const val EXTRA_RESERVATION_ID = "nl.belnoro.commshare.key.reservation_id"
    }
}
