/*
 * Drives the checklist of reservation 1001 on ReservationDetailActivity against the backend of
 * StandIns, then checks that backend's JSON store and the local AppDatabase. Before each test,
 * WorkManager is set up for tests on a synchronous executor and the user logs in. Rows are ticked
 * through their checkboxes, and the progress button sends the list. When offline, the list is
 * stored in the database and ChecklistWorker uploads it later. The tests also cover state saved
 * through a parcel, an answer that arrives after destroy, and DamageWorker keeping a unit after a
 * failed post.
 */
package app.checklist

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import api.ApiClient
import com.google.gson.JsonObject
import damage.DamageUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.activity.StandIns
import nl.sollerex.stapp.`in`.activity.app
import nl.sollerex.stapp.`in`.activity.dialogTexts
import nl.sollerex.stapp.`in`.activity.goOffline
import nl.sollerex.stapp.`in`.activity.reservation.ReservationDetailActivity
import nl.sollerex.stapp.`in`.activity.standIns
import nl.sollerex.stapp.`in`.activity.v
import nl.sollerex.stapp.`in`.activity.waitFor
import nl.sollerex.stapp.`in`.data.database.AppDatabase
import nl.sollerex.stapp.`in`.data.service.UserService
import nl.sollerex.stapp.`in`.worker.ChecklistWorker
import nl.sollerex.stapp.`in`.worker.DamageWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The checklist of a reservation on its screen, and the workers that upload what was kept offline. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class ChecklistTest {
    private val standIns = StandIns()

    @get:Rule
    val rules = standIns(standIns)

    private val db get() = AppDatabase.getInstance(app)

    @Before
    fun logIn() {
        // Set up before login and before any screen opens, so later WorkManager.getInstance calls
        // get this test instance, whose synchronous executor runs work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val login = UserService.getInstance(app).loginWithEmail("anna@stapp.example", "welkom123")
        waitFor("login") { login.isComplete }
    }

    /**
     * Reads straight from the JSON store of the StandIns backend; first throws if no reservation
     * has the id.
     */
    private fun reservation(id: Int): JsonObject = standIns.backend.db.getAsJsonArray("reservations")
        .map { it.asJsonObject }.first { it["id"].asInt == id }

    private fun <T> io(query: () -> T): T = runBlocking { withContext(Dispatchers.IO) { query() } }

    /** The screen of reservation 1001 (an Auto: items 1 and 2 required, 3 not) with its checklist. */
    private fun openChecklist(): ReservationDetailActivity {
        val screen = buildActivity(ReservationDetailActivity::class.java,
            android.content.Intent().putExtra(ReservationDetailActivity.EXTRA_RESERVATION_ID, 1001L)).setup().get()
        // Three laid-out rows means all items of 1001 are bound; the 1400dp-high screen of the
        // class config gives room for every row.
        waitFor("the checklist") { screen.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 3 }
        return screen
    }

    /**
     * Rows are picked by child index, which matches item order only while every row is laid out;
     * !! fails the test if a row lacks its checkbox.
     */
    private fun ReservationDetailActivity.tick(vararg rows: Int) = rows.forEach {
        v<RecyclerView>(R.id.recycler_view).getChildAt(it).findViewById<CheckBox>(R.id.checklist_check)!!.performClick()
    }

    @Test
    fun anUntickedRequiredItemIsRefusedAndACompleteChecklistReachesTheServer() {
        val screen = openChecklist()
        // Only the first required item is ticked, so pressing the button must show the
        // required-fields error and send nothing.
        screen.tick(0)
        screen.v<View>(R.id.progress_button).performClick()
        assertTrue(screen.getString(R.string.error_required_fields) in dialogTexts())
        assertTrue(!reservation(1001).has("checklist"))

        screen.tick(1)
        screen.v<View>(R.id.progress_button).performClick()
        // checklistOk on the backend reservation marks the accepted upload; the checklist is then
        // read as JSON text of id and value pairs in item order.
        waitFor("the upload") { reservation(1001).has("checklistOk") }
        assertEquals("[{\"id\":1,\"value\":true},{\"id\":2,\"value\":true},{\"id\":3,\"value\":true}]",
            reservation(1001)["checklist"].toString())
        waitFor("the checklist to close") { screen.supportFragmentManager.findFragmentById(R.id.reservation_container) == null }
    }

    @Test
    fun anOfflineChecklistIsKeptAndUploadedByTheWorkerOnceOnline() {
        val screen = openChecklist()
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        // The active network is kept so it can be put back later; clearing it makes the press
        // below happen while offline.
        val online = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        screen.tick(0, 1)
        screen.v<View>(R.id.progress_button).performClick()

        // Offline, the press stores the checklist in the database with sync set instead of sending
        // it.
        val stored = io { db.checklistDao.get(1001) }!!
        assertTrue(stored.sync)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(ChecklistWorker.WORK_NAME).get()
        // BLOCKED means a request waits on another unfinished one, so the unique work is a chain
        // whose first request waits for its constraints.
        assertEquals(setOf(WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED), work.map { it.state }.toSet())
        assertTrue(!reservation(1001).has("checklist"))

        connectivity.setActiveNetworkInfo(online as NetworkInfo)
        work.forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
        waitFor("the worker's upload") { reservation(1001).has("checklistOk") && io { db.checklistDao.all }.isEmpty() }
    }

    @Test
    fun theChecklistComesBackAfterProcessDeathAndAnAnswerAfterLeavingIsKeptQuietly() {
        val intent = android.content.Intent().putExtra(ReservationDetailActivity.EXTRA_RESERVATION_ID, 1001L)
        val first = buildActivity(ReservationDetailActivity::class.java, intent).setup()
        waitFor("the checklist") { first.get().findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 3 }
        val saved = Bundle().also { first.pause().stop().saveInstanceState(it) }
        // the process dies: its state comes back from a parcel
        val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) }
        val again = buildActivity(ReservationDetailActivity::class.java, intent).setup(parcel.readBundle(javaClass.classLoader)).get()
        waitFor("the restored checklist") { again.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 3 }

        // a checklist not stored yet is fetched; the user leaves before the answer, which is stored
        val screen = buildActivity(ReservationDetailActivity::class.java).setup()
        // commitNow attaches ChecklistRecyclerFragment at once, so it is in place before the
        // activity is destroyed below.
        screen.get().supportFragmentManager.beginTransaction()
            .replace(R.id.reservation_container, ChecklistRecyclerFragment.newInstance(1002, 2, "checklist_1002")).commitNow()
        screen.pause().stop().destroy()
        // The answer that arrives after destroy is still written to the checklist table for 1002.
        waitFor("the answer") { io { db.checklistDao.get(1002) } != null }
    }

    @Test
    fun theDamageWorkerKeepsAUnitItCouldNotPostAndPostsItOnceOnline() {
        // 64 bytes with values 0 to 63 give a known size that the backend reports back as
        // image_size.
        val photo = File(app.filesDir, "damage.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        io { db.damageDao.insert(DamageUnit(0, 1001, photo.path, "Kras op de deur", "lak", 0)) }
        // Each call builds a new DamageWorker and calls doWork directly, so no scheduling or
        // constraints take part.
        fun work() = io { runBlocking { TestListenableWorkerBuilder<DamageWorker>(app).build().doWork() } }

        goOffline()
        // The main looper is drained first, so any task queued on it later comes from the worker's
        // failed post.
        val main = shadowOf(Looper.getMainLooper()).apply { idle() }
        // The worker reports success even though the post failed; the unit staying in the table is
        // what is checked.
        assertEquals(ListenableWorker.Result.success(), work())
        // the failure's answer is posted to the main looper; the unit stays for a later run
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s until the looper has a task queued, then idle() runs it before the
        // table is read.
        while (main.isIdle) {
            check(System.currentTimeMillis() < end) { "no answer" }
            Thread.sleep(5)
        }
        main.idle()
        assertEquals(1, io { db.damageDao.all }.size)

        ApiClient.setBaseUrl(standIns.backend.url())
        assertEquals(ListenableWorker.Result.success(), work())
        waitFor("the upload") { io { db.damageDao.all }.isEmpty() }
        val damage = reservation(1001).getAsJsonArray("damages")[0].asJsonObject
        assertEquals("Kras op de deur", damage["description"].asString)
        assertEquals(64, damage["image_size"].asInt)
    }
}
