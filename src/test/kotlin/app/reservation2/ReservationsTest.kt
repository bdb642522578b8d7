/*
 * Tests the reservation tabs on DashboardActivity, their paged lists and the detail screen against
 * reservations in the JSON store of the StandIns backend, then tests ReservationMediator and key
 * preloading against PortalServer. Reservations are added straight to that store with begin times
 * relative to now. A list is read from its PagingDataAdapter snapshot after scrolling until the
 * append load reports the end of pagination. The local waitFor advances the main looper's clock so
 * that layout and posted work can go on.
 */
package app.reservation2

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingState
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.ApiClient
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import nl.belnoro.vecoresdk.VecoreApi
import nl.belnoro.vecoresdk.VecoreSDK
import nl.sollerex.stapp.`in`.App
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.activity.StandIns
import nl.sollerex.stapp.`in`.activity.app
import nl.sollerex.stapp.`in`.activity.awaitStarted
import nl.sollerex.stapp.`in`.activity.screenTexts
import nl.sollerex.stapp.`in`.activity.dashboard.DashboardActivity
import nl.sollerex.stapp.`in`.activity.reservation.ReservationDetailActivity
import nl.sollerex.stapp.`in`.activity.standIns
import nl.sollerex.stapp.`in`.api.model.Reservation
import nl.sollerex.stapp.`in`.data.database.AppDatabase
import nl.sollerex.stapp.`in`.data.service.UserService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.portal.PortalServer
import java.time.Duration

/** The reservation tabs, lists and screen of the seeded user Anna against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReservationsTest {
    private val standIns = StandIns()

    @get:Rule
    val rules = standIns(standIns)

    private val dao get() = AppDatabase.getInstance(app).reservationDao

    @Before
    fun logIn() {
        val task = UserService.getInstance(app).loginWithEmail("anna@stapp.example", "welkom123")
        waitFor { task.isComplete }
    }

    /** Runs the main looper, its clock included (layout passes), until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // A 10 s wall-clock limit; each round runs 50 ms of looper time and sleeps 10 ms so
        // background threads can deliver.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun tabs(dashboard: DashboardActivity): ReservationTabsFragment {
        // The fragment can exist before its view, so the wait is for the view.
        waitFor { dashboard.supportFragmentManager.findFragmentById(R.id.dashboard_container)?.view != null }
        return dashboard.supportFragmentManager.findFragmentById(R.id.dashboard_container) as ReservationTabsFragment
    }

    /** The list of the tab's page, once the page is shown. */
    private fun list(tabs: Fragment, position: Int): RecyclerView {
        var page: Fragment? = null
        // FragmentStateAdapter tags each page "f" plus its item id, which is the position unless
        // getItemId is overridden.
        waitFor { page = tabs.childFragmentManager.findFragmentByTag("f$position"); page?.view != null }
        return page!!.requireView().findViewById(R.id.list)!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.reservations() = adapter as PagingDataAdapter<Reservation, *>

    /**
     * snapshot().items holds only the loaded items, without placeholders.
     */
    private fun ids(adapter: PagingDataAdapter<Reservation, *>) = adapter.snapshot().items.map { it.id }

    /** Adds reservations of Anna's to the stand-in, one every 2 hours from the given hour on. */
    private fun add(ids: LongRange, finished: Boolean, fromHour: Long) {
        val now = System.currentTimeMillis() / 1000
        for (id in ids) standIns.backend.db.getAsJsonArray("reservations").add(JsonObject().apply {
            // Begin times are in seconds, 2 h apart, plus 60 s. With fromHour 2 over 1101..1110,
            // 1101 begins at now + 2 h + 60 s and 1110 at now + 20 h + 60 s; fromHour -500 puts
            // them about 500 h back.
            val begin = now + (fromHour + (id - ids.first) * 2) * 3600 + 60
            addProperty("id", id); addProperty("user", 1); addProperty("resource", 102)
            addProperty("begin_date", begin); addProperty("end_date", begin + 3600)
            addProperty("is_finished", finished)
        })
    }

    /** The reservations the list shows once the user has scrolled to its end. */
    private fun shownToTheEnd(list: RecyclerView): List<Long> {
        val adapter = list.reservations()
        var end = false
        // The listener keeps the latest append state; end of pagination marks the list as
        // complete.
        adapter.addLoadStateListener { end = it.append.endOfPaginationReached }
        // Each round scrolls to the last loaded item so the next page is appended, until the
        // append reports no more pages.
        waitFor { list.scrollToPosition(adapter.itemCount - 1); end }
        return ids(adapter)
    }

    @Test
    fun currentTabListsAllItsReservationsInBeginOrderAndOpensOneForOfflineUse() {
        // ten more current reservations: more than one page
        add(1101L..1110L, false, 2)
        val dashboard = buildActivity(DashboardActivity::class.java).setup()
        shadowOf(dashboard.get()).clickMenuItem(R.id.menu_reservations)
        val tabs = tabs(dashboard.get())
        val pager = tabs.requireView().findViewById<ViewPager2>(R.id.pager)!!
        // The reservations tab opens on the current tab, position 0.
        assertEquals(0, pager.currentItem)
        // by begin: 1003 began an hour ago, 1001 begins in 2 hours, 1101-1110 every 2 hours from then, 1002 in 26
        val current = listOf(1003L, 1001L) + (1101L..1110L) + 1002L
        assertEquals(current, shownToTheEnd(list(tabs, 0)))
        val page = tabs.childFragmentManager.findFragmentByTag("f0")!!
        // Counts the active child jobs of the page's lifecycleScope; the same count after the
        // reload shows no extra job was left running.
        fun running() = page.lifecycleScope.coroutineContext.job.children.count { it.isActive }
        val runningBefore = running()
        // the past tab refreshes the stored reservations; back on the current tab, the list shows all again
        val shown = list(tabs, 0).adapter
        // Switching to the past tab starts its refresh; page 0 then counts as reloaded once its
        // adapter is no longer the one kept in shown.
        pager.currentItem = 1
        waitFor { list(tabs, 1).reservations().itemCount == 7 }
        pager.currentItem = 0
        waitFor { list(tabs, 0).adapter !== shown }
        val list = list(tabs, 0)
        assertEquals(current, shownToTheEnd(list))
        // the list loaded anew in place of the one before, not beside it
        assertEquals(runningBefore, running())

        list.scrollToPosition(0)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // Row 0 is 1003, the first by begin time.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = buildActivity(ReservationDetailActivity::class.java, awaitStarted()).setup().get()
        waitFor { "BF-01" in detail.screenTexts() }
        // ReservationWorker stored the checklist of the reservation's kind, not yet synced
        waitFor { runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app).checklistDao.get(1003) } != null }
        val checklist = runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app).checklistDao.get(1003) }
        assertFalse(checklist.sync)
        assertTrue(checklist.items.contains("Slot werkt"))
    }

    @Test
    fun eachTabOpensAsAskedAndThePastTabAppendsTheSecondPage() {
        val dashboard = buildActivity(DashboardActivity::class.java).setup().get()
        // getFirstTab opens the tabs on position 0; the second showFragment with getSecondTab must
        // bring a new tabs fragment on position 1.
        dashboard.showFragment(ReservationTabsFragment.newInstance(ReservationTabsFragment.getFirstTab()))
        val first = tabs(dashboard)
        list(first, 0)
        assertEquals(0, first.requireView().findViewById<ViewPager2>(R.id.pager)!!.currentItem)
        dashboard.showFragment(ReservationTabsFragment.newInstance(ReservationTabsFragment.getSecondTab()))
        // Six finished reservations about 500 h back are added after the second tabs are requested
        // and before they are awaited.
        add(2101L..2106L, true, -500)
        waitFor { tabs(dashboard) !== first }
        val list = list(tabs(dashboard), 1)
        // thirteen past reservations on two pages of ten; the list orders them by id, highest first
        waitFor { list.reservations().itemCount == 13 }
        // The 6 added and the 7 already there make 13, more than a page of ten: ids 2106 to 2101,
        // then 2007 to 2001.
        assertEquals((2106L downTo 2101L) + (2007L downTo 2001L), ids(list.reservations()))
    }

    @Test
    fun anOpenedReservationsKeysArePreloadedWhenTheLockSdkIsAuthorised() {
        val portal = PortalServer.start()
        VecoreApi.setPortalUrl(portal.url())
        val booking = portal.addReservation(1001, 1, 101, "stappinbox_jwt", true)
        // The booking is stored again under pmk-1001, so lookups by that pmk find it.
        portal.reservations.remove(booking.pmk)
        booking.pmk = "pmk-1001"
        portal.reservations[booking.pmk] = booking
        // App.preloader and preloaderAuthorized are static; the finally block resets the flag and
        // stops the portal whatever the outcome.
        App.preloader = VecoreSDK(app).apply { authorize("no-key") }
        App.preloaderAuthorized = true
        try {
            val intent = Intent(app, ReservationDetailActivity::class.java).putExtra(ReservationDetailActivity.EXTRA_RESERVATION_ID, 1001L)
            buildActivity(ReservationDetailActivity::class.java, intent).setup()
            // ReservationWorker stores the reservation, then PreloadSingleWorker preloads its keys
            waitFor { portal.issued("pmk-1001").size == PortalServer.KEYS_PER_REQUEST }
        } finally {
            App.preloaderAuthorized = false
            portal.stop()
        }
    }

    @OptIn(ExperimentalPagingApi::class)
    @Test
    fun anAppendAfterARefreshAsksForTheSecondPageAgain() {
        // The mediator is driven directly with an empty PagingState of page size 10 and no anchor.
        val mediator = ReservationMediator(true, AppDatabase.getInstance(app), ApiClient.getInstance())
        val state = PagingState<Int, Reservation>(listOf(), null, PagingConfig(10), 0)
        add(2101L..2106L, true, -500)
        runBlocking(Dispatchers.IO) {
            // 13 is more than one page of ten, so the second page must have been stored again
            // after the second refresh.
            repeat(2) {
                mediator.load(LoadType.REFRESH, state)
                mediator.load(LoadType.APPEND, state)
            }
            assertEquals(13, dao.findFinishedPaged(1, 50, 0).size)
        }
    }
}
