/*
 * Runs the app's WorkManager workers through TestListenableWorkerBuilder. PreloadWorker picks the
 * reservations stored in the app's Room database by their begin time and preloads their keys
 * through App.preloader, which here is an SDK whose licence the portal refused. ReservationWorker
 * is run after a login, with the connection cut afterwards. The StandIns rule prepares the backend
 * for each test, alongside the PortalServer that SdkTestBase starts.
 */
package nl.sollerex.stapp.`6`

import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import nl.sollerex.stapp.`in`.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import nl.belnoro.vecoresdk.SdkTestBase
import nl.sollerex.stapp.`in`.activity.StandIns
import nl.sollerex.stapp.`in`.activity.goOffline
import nl.sollerex.stapp.`in`.activity.standIns
import nl.sollerex.stapp.`in`.api.model.Reservation
import nl.sollerex.stapp.`in`.data.database.AppDatabase
import nl.sollerex.stapp.`in`.data.service.UserService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import standin.portal.PortalServer

/**
 * The periodic preload worker against the portal stand-in, through an SDK whose licence it refused;
 * the reservation worker against the backend stand-in.
 */
class PreloadWorkerTest : SdkTestBase() {
    @get:Rule
    val rules = standIns(StandIns())

    /** A stored reservation; begin dates are epoch seconds, as the backend sends them. */
    private fun store(id: Int, pmk: String, beginsInMinutes: Int) {
        val r = Reservation()
        r.id = id.toLong()
        r.privateManageKey = pmk
        // Dividing by 1000 turns milliseconds into seconds; for example, beginsInMinutes 15 gives
        // now plus 900 seconds.
        r.beginDate = System.currentTimeMillis() / 1000 + beginsInMinutes * 60
        // Blocks until the insert is done, so the row exists before the worker reads the table.
        runBlocking(Dispatchers.IO) { AppDatabase.getInstance(ctx).reservationDao.insert(r) }
    }

    @Test
    fun preloadWorkerPreloadsTheReservationsStartingInTenToTwentyFiveMinutes() {
        val soon = portal.addReservation(12, 1, 22, "stappinbox_jwt", true)
        val later = portal.addReservation(13, 1, 23, "stappinbox_jwt", true)
        // A begin 15 minutes ahead falls inside the window and 60 minutes does not, so only soon's
        // pmk should get keys.
        store(12, soon.pmk, 15)
        store(13, later.pmk, 60)
        App.preloader = refusedSdk()
        // startWork returns a future; waitFor keeps the main looper running until it completes.
        val result = TestListenableWorkerBuilder<PreloadWorker>(ctx).build().startWork()
        waitFor("worker") { result.isDone }
        assertEquals(ListenableWorker.Result.success(), result.get())
        assertEquals(PortalServer.KEYS_PER_REQUEST, portal.issued(soon.pmk).size)
        assertEquals(0, portal.issued(later.pmk).size)
    }

    @Test
    fun reservationWorkerIsRetriedWhenItsRequestsFail() {
        val login = UserService.getInstance(ctx).loginWithEmail("anna@stapp.example", "welkom123")
        waitFor("login") { login.isComplete }
        // The connection is cut only after the login has finished, so the login succeeds and only
        // the worker's requests fail.
        goOffline()
        val worker = TestListenableWorkerBuilder<ReservationWorker>(ctx).setInputData(workDataOf("reservation_id" to 1001L)).build()
        // doWork is called directly on the IO dispatcher; failing requests make it return retry,
        // not failure.
        assertEquals(ListenableWorker.Result.retry(), runBlocking(Dispatchers.IO) { worker.doWork() })
    }
}
