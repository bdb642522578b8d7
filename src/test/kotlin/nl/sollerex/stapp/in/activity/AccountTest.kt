/*
 * Exercises the logged-in account screens through their views, against the backend data that
 * StandIns holds as a JSON db. Each test logs in through UserService, builds DashboardActivity,
 * follows the intents it starts into the next activities, and checks both what the screens show
 * and what the backend recorded. Helpers from the same package read views, dialog texts and
 * started intents, and keep the main looper running while waiting. The licence test takes a real
 * bitmap through camera, crop and edit under native graphics, so pixel colours can be checked.
 */
package nl.sollerex.stapp.`in`.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import adapter.OnboardingPagerAdapter
import api.ApiClient
import com.squareup.picasso.PicassoProvider
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.activity.credits.AddCreditsActivity
import nl.sollerex.stapp.`in`.activity.dashboard.DashboardActivity
import nl.sollerex.stapp.`in`.activity.license.LicenseActivity
import nl.sollerex.stapp.`in`.activity.onboarding.OnboardingActivity
import nl.sollerex.stapp.`in`.data.service.UserService
import nl.sollerex.stapp.`in`.view.StatisticsCarousel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pdf.PdfViewerFragment
import java.io.File
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * One instance serves both the rule and the user getter, so tests see the same backend data
     * that the app changes.
     */
    private val standIns = StandIns()

    @get:Rule
    val rules = standIns(standIns)

    /**
     * Read again on every use, so it shows changes the app made after login.
     */
    private val user get() = standIns.backend.db.getAsJsonArray("users")[0].asJsonObject

    /**
     * The login must complete before the dashboard is built, so the screen starts with a logged-in
     * user.
     */
    private fun home(): DashboardActivity {
        val task = UserService.getInstance(app).loginWithEmail("anna@stapp.example", "welkom123")
        waitFor("login") { task.isComplete }
        return buildActivity(DashboardActivity::class.java).setup().get()
    }

    /**
     * Clicks a menu entry and returns the intent it started, for building the next activity.
     */
    private fun DashboardActivity.open(entry: Int): Intent {
        shadowOf(this).clickMenuItem(entry)
        return awaitStarted()
    }

    /**
     * The fragment shown in dashboard_container; it fails with a NullPointerException when none is
     * shown.
     */
    private fun DashboardActivity.part() = supportFragmentManager.findFragmentById(R.id.dashboard_container)!!

    /**
     * Searches depth-first in child order, entering a group before its next sibling;
     * firstNotNullOf throws NoSuchElementException when no view of the type exists.
     */
    private fun <T : View> ViewGroup.first(type: Class<T>): T = (0 until childCount).map { getChildAt(it) }
        .firstNotNullOf { if (type.isInstance(it)) type.cast(it) else (it as? ViewGroup)?.first(type) }

    @Test
    fun homeShowsStatisticsBalancesAndOpenSteps() {
        val home = home()
        // The statistics load asynchronously, so the wait is on the balance, which is written with
        // a comma as the decimal separator.
        waitFor("the statistics") { "25,50" in texts(home.v<StatisticsCarousel>(R.id.dashboard_statistics)) }
        val shown = texts(home.v(R.id.dashboard_statistics))
        assertEquals(listOf("Fines", "1", "Distance", "478 km", "Driving style", "Economical", "Fuel", "17 litres",
            "Balance in euro's (private)", "25,50", "Bonus in euro's (private)", "2,50"), shown)
        // name and address are done; the bank account is still open
        val steps = home.v<ViewPager2>(R.id.view_pager)
        assertEquals(View.VISIBLE, home.v<View>(R.id.dashboard_steps).visibility)
        assertEquals(2, steps.adapter!!.itemCount)
        assertEquals(1, steps.currentItem)
    }

    @Test
    fun topUpPicksTheTierRefusesANonAmountAndLeavesThePaymentUnpaid() {
        // The intent the top-up menu entry started is the one AddCreditsActivity is built with.
        val top = buildActivity(AddCreditsActivity::class.java, home().open(R.id.dashboard_top_up)).setup().get()
        val grid = top.v<GridLayout>(R.id.grid_layout)
        // The screen fills in the three tiers only once the backend has answered.
        waitFor("the tiers") { grid.childCount == 3 }
        assertEquals("€ 25,- | 25+2,50 euro's", (grid.getChildAt(1) as TextView).text.toString())
        assertTrue("Hoe meer je koopt, hoe meer bonus." in top.screenTexts())
        val input = top.v<EditText>(R.id.input_text)
        // Focus leaves the field after the text is set, as when a user moves on; after "30", the
        // assertions show the text formatted as "€ 30,00" and the matching tier selected.
        fun type(text: String) {
            input.requestFocus()
            input.setText(text)
            top.v<View>(R.id.details_layout).requestFocus()
        }
        type("abc")
        top.v<View>(R.id.action_button).performClick()
        waitFor("the refusal") { "Dit bedrag kan niet worden gekocht" in dialogTexts() }

        type("30")
        assertEquals("€ 30,00", input.text.toString())
        assertTrue(grid.getChildAt(1).isSelected)
        assertEquals("2,50", top.v<TextView>(R.id.label_six).text.toString())
        // With the connection cut, the purchase fails with the no-connection text in a dialog.
        goOffline()
        top.v<View>(R.id.action_button).performClick()
        waitFor("the failure") { top.getString(R.string.errNoConnectionText) in dialogTexts() }
        // Pointing ApiClient at the backend's URL again lets the next click reach it.
        ApiClient.setBaseUrl(standIns.backend.url())
        top.v<View>(R.id.action_button).performClick()
        val page = awaitStarted()
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The page the browser intent opens reports the payment as unpaid.
        assertTrue(URL(page.dataString).readText().contains("niet betaald"))

        // a dealer mandate (mode 3) queues the purchase; the screen closes once the user has read that
        AddCreditsActivity::class.java.getDeclaredMethod("submitPayment", UserService.PaymentType::class.java,
            String::class.java, Int::class.java).apply { isAccessible = true }.invoke(top, UserService.PaymentType.PRIVATE, "10.0", 3)
        waitFor("the queue") { top.getString(R.string.content_purchase_queued) in dialogTexts() }
        assertFalse(top.isFinishing)
        clickInDialog(top.getString(R.string.other_ok))
        assertTrue(top.isFinishing)
        val payments = standIns.backend.db.getAsJsonArray("payments").map { it.asJsonObject["status"].asString }
        // The open payment comes from the earlier click and the queued one from the reflected
        // call; the private balance stays 25.5 because neither was paid.
        assertEquals(listOf("open", "queued"), payments)
        assertEquals(25.5, user["credits_prive"].asDouble, 0.0)
    }

    /** Plays the camera, the crop and the edit of one side, starting from its button. */
    private fun LicenseActivity.photograph(button: Int, file: String) {
        v<View>(button).performClick()
        // The click must have started the image capture for a result, which the test answers
        // itself.
        val camera = shadowOf(this).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val photo = File(getExternalFilesDir(Environment.DIRECTORY_DCIM), file)
        // A white 800 by 600 JPEG is written to the DCIM file as the camera's output before
        // RESULT_OK is reported.
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            .compress(Bitmap.CompressFormat.JPEG, 90, photo.outputStream())
        shadowOf(this).receiveResult(camera.intent, Activity.RESULT_OK, null)

        val cropStart = shadowOf(this).nextStartedActivityForResult
        val crop = buildActivity(ImageCropActivity::class.java, cropStart.intent).setup().get()
        // Third and then second button; the saved crop then has a 3 to 2 width to height ratio,
        // for example 600 by 400, which the next assertion checks.
        crop.v<View>(R.id.third_button).performClick()
        crop.v<View>(R.id.second_button).performClick()
        val cropped = BitmapFactory.decodeFile(photo.path)
        assertEquals(3 * cropped.height, 2 * cropped.width)
        // The crop activity's own result code goes back to the licence screen, which then starts
        // the edit.
        shadowOf(this).receiveResult(cropStart.intent, shadowOf(crop).resultCode, null)

        val editStart = shadowOf(this).nextStartedActivityForResult
        val edit = buildActivity(ImageEditActivity::class.java, editStart.intent).setup().get()
        // Picasso starts at the next frame, hands the photo on 200 ms later and fades it in for 200 ms:
        // the clock moves on until the photo is there, then past the fade
        val looper = shadowOf(android.os.Looper.getMainLooper())
        waitFor("the photo") {
            // The clock advances 50 ms per round, so the 200 ms hand-over is reached after about
            // four rounds.
            looper.idleFor(Duration.ofMillis(50))
            edit.v<ImageView>(R.id.image).drawable != null
        }
        // Moves past the 200 ms fade, so the canvas draws on the shown photo.
        looper.idleFor(Duration.ofMillis(200))
        val canvas = edit.v<View>(R.id.canvas_view)
        val t = SystemClock.uptimeMillis()
        // A horizontal drag at y 150, from x 10 to x 200, all at one timestamp.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 150f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200f, 150f, 0))
        edit.v<View>(R.id.third_button).performClick()
        val edited = BitmapFactory.decodeFile(photo.path)
        // the stroke is dark on the photo, which stays white beside it
        assertTrue(Color.red(edited.getPixel(100, 150)) < 64)
        // A point 50 pixels below the stroke is still close to white.
        assertTrue(Color.red(edited.getPixel(100, 200)) > 192)
        shadowOf(this).receiveResult(editStart.intent, shadowOf(edit).resultCode, null)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun licenceStepOpensTheUploadOfBothSidesThroughCropAndEdit() {
        // Enabling the dealer's licence upload makes the licence a step on the home screen.
        standIns.backend.db.getAsJsonArray("dealers")[0].asJsonObject.addProperty("enable_driverslicense", true)
        // the platform starts the providers of a process; Robolectric only on demand
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val home = home()
        val pages = home.v<ViewPager2>(R.id.view_pager)
        assertEquals(1, pages.currentItem)
        (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val screen = buildActivity(LicenseActivity::class.java, awaitStarted()).setup()
        val license = screen.get()
        // The screen asks for the camera permission as soon as it starts.
        assertEquals(Manifest.permission.CAMERA, shadowOf(license).lastRequestedPermission.requestedPermissions[0])

        license.photograph(R.id.menu_button, "front.jpg")
        // With only the front taken, sending shows the validation error instead of uploading.
        license.v<View>(R.id.action_button).performClick()
        assertTrue(license.getString(R.string.form_validation_error_body) in dialogTexts())
        license.photograph(R.id.close_button, "back.jpg")
        // turned after both sides are ready: the new screen sends them
        val turned = screen.recreate().get()
        turned.v<View>(R.id.action_button).performClick()
        waitFor("the upload") { turned.isFinishing }
        // The backend has stored a back side for the user.
        assertTrue(user["license"].asJsonObject["back"].asInt > 0)
        assertTrue(UserService.getInstance(app).user.driverslicenseUploaded)
        // the home screen hears of it: the licence is done, the bank account is the next step
        waitFor("the steps") { pages.currentItem == 2 }
    }

    @Test
    fun termsOpenAsPdfInTheirOwnScreenOrInASubScreen() {
        val home = home()
        val pdf = buildActivity(WebViewPdfActivity::class.java, home.open(R.id.dashboard_terms)).setup().get()
        // Both screens must load the same viewer address, with the PDF's own URL encoded into its
        // query.
        val viewer = "https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fstapp.example%2Fvoorwaarden.pdf"
        assertEquals(viewer, shadowOf(pdf.v<ViewGroup>(android.R.id.content).first(WebView::class.java)).lastLoadedUrl)
        // Opening the terms records an analytics hit with this screen name.
        assertEquals("PDF scherm", app.analytics.hits.last()["screen"])

        // startFragment starts a SubActivity for the given fragment, whose arguments carry the PDF
        // URL.
        SubActivity.startFragment(home, PdfViewerFragment().apply { arguments = bundleOf("pdfUrl" to "https://stapp.example/voorwaarden.pdf") })
        val sub = buildActivity(SubActivity::class.java, awaitStarted()).setup().get()
        assertEquals(viewer, shadowOf(sub.v<ViewGroup>(R.id.fragment_view).first(WebView::class.java)).lastLoadedUrl)
        // a nested fragment class is found by its binary name
        SubActivity.startFragment(home, OnboardingPagerAdapter.PageFragment())
        val nested = buildActivity(SubActivity::class.java, awaitStarted()).setup().get()
        assertTrue(nested.supportFragmentManager.findFragmentById(R.id.fragment_view) is OnboardingPagerAdapter.PageFragment)
    }

    @Test
    fun settingsShareTheCodeMailCallOnboardAndLogOut() {
        val home = home()
        shadowOf(home).clickMenuItem(R.id.dashboard_settings)
        // Lets the fragment transaction run, so part() finds the settings fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val settings = home.part() as PreferenceFragmentCompat
        fun click(key: String) = settings.findPreference<Preference>(key)!!.performClick()
        assertEquals("Version 6.6-release-sampleco (build 1285)", settings.findPreference<Preference>("appinfo")!!.summary)

        click("referrer")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue("ANNA25" in home.screenTexts())
        // The referral screen's action button shares a text that ends with the code.
        home.v<View>(R.id.action_button).performClick()
        val share = nextStarted()!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("my code ANNA25."))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After sharing, the settings fragment is still the one shown.
        assertTrue(home.part() === settings)

        click("contactus")
        // The contact dialog's call button dials the number.
        clickInDialog(home.getString(R.string.call_button))
        assertEquals("tel:0331234567", nextStarted()!!.dataString)
        click("unsubscribe")
        assertEquals("Closing my Stapp account", nextStarted()!!.getStringExtra(Intent.EXTRA_SUBJECT))
        click("onboarding")
        assertEquals(OnboardingActivity::class.java.name, nextStarted()!!.component!!.className)
        click("logout")
        // Logging out ends the UserService session and closes the dashboard.
        assertFalse(UserService.getInstance(app).isLoggedIn)
        assertTrue(home.isFinishing)
    }

    @Test
    fun passwordChangeNeedsAMatchingConfirmationAndTheServersConsent() {
        val home = home()
        shadowOf(home).clickMenuItem(R.id.dashboard_change_password)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        fun submit(password: String, confirmation: String) {
            home.v<EditText>(R.id.first_input).setText(password)
            home.v<EditText>(R.id.second_input).setText(confirmation)
            home.v<View>(R.id.button).performClick()
        }
        // A mismatch is refused at once, before any request, so no wait is needed.
        submit("nieuw1234", "nieuw12345")
        assertTrue(home.getString(R.string.could_not_confirm_password) in dialogTexts())
        submit("kort", "kort")
        // A short password passes the local check and is refused only by the server, hence the
        // wait for its message.
        waitFor("the refusal") { "Het wachtwoord moet minstens 6 tekens hebben\n" in dialogTexts() }
        submit("nieuw1234", "nieuw1234")
        waitFor("the change") { home.getString(R.string.password_changed_alert_message) in dialogTexts() }
        // After a successful change the form's fragment is removed, so the container is empty.
        assertEquals(null, home.supportFragmentManager.findFragmentById(R.id.dashboard_container))
        // The backend stored the new password.
        assertEquals("nieuw1234", user["password"].asString)
    }
}
