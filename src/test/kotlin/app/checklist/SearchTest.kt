/*
 * Runs the search opened from DashboardActivity's menu, with login, both location permissions and
 * a GPS fix at 52.09, 5.11 set up before each test. Picker dialogs are found by tag through the
 * date screen's child FragmentManager and driven through their views and positive button. Results
 * are read as plates from the laid-out rows of the resource list. They are narrowed either by kind
 * chips or by the result of ResourceFilterActivity, fed back through receiveResult, and a pick
 * leads to ReservationDetailActivity.
 */
package app.checklist

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.sleepbot.datetimepicker.time.RadialPickerLayout
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.activity.StandIns
import nl.sollerex.stapp.`in`.activity.app
import nl.sollerex.stapp.`in`.activity.awaitStarted
import nl.sollerex.stapp.`in`.activity.clickInDialog
import nl.sollerex.stapp.`in`.activity.dashboard.DashboardActivity
import nl.sollerex.stapp.`in`.activity.dialogTexts
import nl.sollerex.stapp.`in`.activity.reservation.ReservationDetailActivity
import nl.sollerex.stapp.`in`.activity.reservation.ResourceFilterActivity
import nl.sollerex.stapp.`in`.activity.screenTexts
import nl.sollerex.stapp.`in`.activity.settle
import nl.sollerex.stapp.`in`.activity.standIns
import nl.sollerex.stapp.`in`.activity.v
import nl.sollerex.stapp.`in`.activity.waitFor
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
import org.robolectric.annotation.Config
import java.util.Calendar

/** The search from the home screen: period and range, the result list, its kind chips and filter. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class SearchTest {
    private val standIns = StandIns()

    @get:Rule
    val rules = standIns(standIns)

    private lateinit var home: DashboardActivity

    @Before
    fun openSearchNearUtrecht() {
        val login = UserService.getInstance(app).loginWithEmail("anna@stapp.example", "welkom123")
        waitFor("login") { login.isComplete }
        // Permissions, an enabled GPS provider and a last known fix are all set before the
        // activity is built, so a position exists from its first use.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.09; longitude = 5.11 })
        home = buildActivity(DashboardActivity::class.java).setup().get()
        shadowOf(home).clickMenuItem(R.id.action_search)
        waitFor("the date screen") { shown() is DateRangeFragment }
    }

    private fun shown() = home.supportFragmentManager.findFragmentById(R.id.dashboard_container)

    private fun picker(tag: String): AlertDialog {
        // The picker fragment may be added after the click returns, so its tag is awaited before
        // its dialog is read; the cast fails if that dialog is not an AlertDialog.
        waitFor(tag) { shown()!!.childFragmentManager.findFragmentByTag(tag) != null }
        return (shown()!!.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }

    /**
     * Depth-first: returns v when it has the type, otherwise the first match among its children in
     * child order, and null for a leaf that does not match.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    private inline fun <reified T : View> AlertDialog.find(): T = find(window!!.decorView, T::class.java)!!

    private fun AlertDialog.ok() {
        // The positive button is pressed only while the dialog shows; either way the main looper
        // is idled, so work posted by the click is done before the next step.
        if (isShowing) getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun plates(): List<String> {
        // Plates are read from laid-out children, so every item must be bound as a view; the tall
        // screen of the class config lets the whole list fit.
        val list = home.v<RecyclerView>(R.id.resource_list)
        // the answer comes from the stand-in: an empty list is one that has not arrived yet
        waitFor("the list") { list.adapter!!.itemCount > 0 && list.childCount == list.adapter!!.itemCount }
        // The plate is the text before the first middle-dot separator, e.g. a row reading
        // "AB-123-C · x" gives AB-123-C.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.vehicle_details)!!.text.split(" · ")[0] }
    }

    @Test
    fun aStartInThePastIsRefusedUntilReset() {
        home.v<View>(R.id.start_date_button).performClick()
        picker("datePicker").ok()
        val time = picker("timePicker")
        time.find<RadialPickerLayout>().apply { hour = 0; minute = 0 }
        time.ok()
        assertFalse(home.v<View>(R.id.search_button).isEnabled)
        assertTrue(home.getString(R.string.dialog_date_time_in_past_message) in dialogTexts())
        clickInDialog(home.getString(R.string.action_reset))
        assertTrue(home.v<View>(R.id.search_button).isEnabled)
    }

    @Test
    fun searchListsTheFreeVehiclesNearestFirstAndChipsFilterAndAPickOpensTheReservation() {
        home.v<View>(R.id.start_date_button).performClick()
        val date = picker("datePicker")
        // Calendar rolls the month and year over, e.g. two days after the 30th of a 31-day month
        // is the 1st of the next; its MONTH is zero-based like the month updateDate takes.
        val inTwoDays = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        date.find<DatePicker>().updateDate(inTwoDays[Calendar.YEAR], inTwoDays[Calendar.MONTH], inTwoDays[Calendar.DAY_OF_MONTH])
        date.ok()
        picker("timePicker").ok()
        home.v<View>(R.id.search_button).performClick()
        waitFor("the result") { shown() is ResourcesFragment }

        assertEquals(listOf("GH-789-J", "AB-123-C", "CD-456-E", "BF-01"), plates())
        // The chip is found by its text, not its position.
        val chips = home.v<ViewGroup>(R.id.kind_container)
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text == "Bakfietsen" }.performClick()
        assertEquals(listOf("BF-01"), plates())

        home.v<RecyclerView>(R.id.resource_list).getChildAt(0).performClick()
        val picked = awaitStarted()
        assertEquals(ReservationDetailActivity::class.java.name, picked.component!!.className)
        // The pick stores resource id 103 in reservation_prefs; 0 is the default read when the key
        // is absent.
        assertEquals(103L, app.getSharedPreferences("reservation_prefs", Context.MODE_PRIVATE).getLong("resource_id", 0))
        assertTrue("BF-01" in buildActivity(ReservationDetailActivity::class.java, picked).setup().get().screenTexts())
    }

    @Test
    fun leavingTheResultBeforeItsKindsArriveIsQuiet() {
        home.v<View>(R.id.search_button).performClick()
        // Executing the pending transaction at once shows ResourcesFragment before its kinds can
        // arrive.
        home.supportFragmentManager.executePendingTransactions()
        assertTrue(shown() is ResourcesFragment)
        // back to the date screen
        shadowOf(home).clickMenuItem(R.id.action_search)
        home.supportFragmentManager.executePendingTransactions()
        settle()
        assertTrue(shown() is DateRangeFragment)
    }

    @Test
    fun theFilterScreensKindNarrowsTheNextSearchUntilItIsCleared() {
        home.v<View>(R.id.search_button).performClick()
        // The unfiltered result of the default period has three rows, kept as the list to compare
        // with once the kind is cleared.
        waitFor("the result") { shown() is ResourcesFragment && home.v<RecyclerView>(R.id.resource_list).childCount == 3 }
        val all = plates()
        // The captured request builds ResourceFilterActivity and also routes its result back to
        // home through receiveResult.
        shadowOf(home).clickMenuItem(R.id.action_open_filter)
        val request = awaitStarted()
        assertEquals(ResourceFilterActivity::class.java.name, request.component!!.className)
        val filter = buildActivity(ResourceFilterActivity::class.java, request).setup().get()
        waitFor("the kinds") { filter.v<ViewGroup>(R.id.filter_kinds).childCount == 3 }
        (filter.v<ViewGroup>(R.id.filter_kinds).getChildAt(2) as RadioButton).performClick()
        // The third radio button, picked just above, comes back in the result as resourcesKind 2.
        filter.v<View>(R.id.filter_apply).performClick()
        assertEquals(2L, shadowOf(filter).resultIntent.getLongExtra("resourcesKind", -1))

        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        // The narrowed search shows the replacement card with a suggestions message, and the list
        // then holds only BF-01.
        waitFor("the empty result") { home.v<View>(R.id.replacement_card).visibility == View.VISIBLE }
        assertTrue(home.v<TextView>(R.id.suggestions_message).text.isNotEmpty())
        assertEquals(listOf("BF-01"), plates())

        // the filter applied again with all kinds (its default) drops the kind
        shadowOf(home).clickMenuItem(R.id.action_open_filter)
        val again = awaitStarted()
        val cleared = buildActivity(ResourceFilterActivity::class.java, again).setup().get()
        cleared.v<View>(R.id.filter_apply).performClick()
        shadowOf(home).receiveResult(again, Activity.RESULT_OK, shadowOf(cleared).resultIntent)
        // Awaiting the full count first keeps plates() from returning the narrowed list that is
        // still bound, since plates() waits only for a non-empty list.
        waitFor("the whole result") { home.v<RecyclerView>(R.id.resource_list).adapter!!.itemCount == all.size }
        assertEquals(all, plates())
    }
}
