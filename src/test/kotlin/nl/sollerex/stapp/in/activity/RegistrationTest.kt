/*
 * Drives the registration screens end to end under Robolectric against the BackendServer and
 * ItsmeProvider that StandIns starts. The screens are created with buildActivity, and the test
 * acts on them through view ids and dialog labels. It then checks the pager page, the stored prefs
 * and the users array in the backend's JSON database. Network answers arrive on other threads, so
 * each step that waits on one goes through waitFor, which keeps idling the main looper. A separate
 * test drives DealerRepository and checks the ids Room holds after each zip-code lookup.
 */
package nl.sollerex.stapp.`in`.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Process
import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import app.dealer.DealerRepository
import com.squareup.picasso.PicassoProvider
import itsme.ItsmeUtility
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.activity.base.SplashActivity
import nl.sollerex.stapp.`in`.activity.register.RegisterActivity
import nl.sollerex.stapp.`in`.activity.register.RegisterStartActivity
import nl.sollerex.stapp.`in`.activity.register.ui.main.RegisterProfileFragment
import nl.sollerex.stapp.`in`.data.database.AppDatabase
import nl.sollerex.stapp.`in`.data.service.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.RegistrationPrefs
import standin.itsme.ItsmeProvider
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    /**
     * Held in its own field so tests can read standIns.backend.db; the rule below wraps this same
     * object in a fresh app database.
     */
    private val standIns = StandIns()

    @get:Rule
    val rules = standIns(standIns)

    /**
     * Looks the view up with v, so an id missing from the layout throws instead of doing nothing.
     */
    private fun RegisterActivity.click(id: Int) = v<View>(id).performClick()

    /** The profile page asks for its dealer on every change of the draft user; the last answers land while the database is open. */
    @After
    fun settleAfterwards() = settle()

    /**
     * Sets the code field and presses next, which is how the pager leaves its first page.
     */
    private fun RegisterActivity.enterCode(code: String) {
        v<EditText>(R.id.code_input).setText(code)
        click(R.id.code_next)
    }

    /** The profile page's field, e.g. its draft user once the fields are filled from it. */
    private fun RegisterActivity.profile(field: String) = supportFragmentManager.fragments.filterIsInstance<RegisterProfileFragment>()
        .firstNotNullOfOrNull { f -> f.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(f) }

    /**
     * The profile page counts as ready once its registerUser field holds a value; this is null
     * while no RegisterProfileFragment is attached yet.
     */
    private fun RegisterActivity.profileReady() = profile("registerUser") != null

    @Test
    fun registrationWithACodeCreatesAnAccountThatCanLogIn() {
        // The country extra must reach RegisterActivity, which is checked again when the next
        // screen opens.
        val start = buildActivity(RegisterStartActivity::class.java, Intent().putExtra("country", "be")).setup().get()
        shadowOf(start).clickMenuItem(R.id.menu_call)
        clickInDialog(start.getString(R.string.next))
        // nextStarted takes the dial intent off Robolectric's queue; the scheme-specific part is
        // the number after the scheme, compared with the support_number string.
        assertEquals(start.getString(R.string.support_number), nextStarted()!!.data!!.schemeSpecificPart)
        start.v<View>(R.id.left_layout).performClick()
        val opened = awaitStarted()
        assertEquals("be", opened.getStringExtra("country"))

        val register = buildActivity(RegisterActivity::class.java, opened).setup().get()
        val pager = register.v<ViewPager>(R.id.pager)
        // A single space must count as an empty code and bring up the empty-code dialog without
        // moving the pager.
        register.enterCode(" ")
        assertTrue(register.getString(R.string.register_code_empty_text) in dialogTexts())
        register.enterCode("STAPP2024")
        // An accepted code turns the pager to page 1 and is kept under the "registration"
        // RegistrationPrefs.
        assertEquals(1, pager.currentItem)
        assertEquals("STAPP2024", RegistrationPrefs(register, "registration").code)
        register.click(R.id.itsme_skip)
        assertEquals(2, pager.currentItem)

        // The profile fields stay unfilled until the draft user arrives, so typing before this
        // could be overwritten.
        waitFor("the draft user") { register.profileReady() }
        val review = register.v<View>(R.id.show_details_button)
        register.v<EditText>(R.id.username_input).setText("nieuw@stapp.example")
        // With a username but no password yet, the review button stays disabled.
        assertFalse(review.isEnabled)
        register.v<EditText>(R.id.password_input).setText("geheim99")
        // the camera's 1200 x 900 photo is scaled off the main thread to 600 x 450
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Picasso gets its context from this provider, and the photo scaling uses it.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        register.click(R.id.photo_button)
        val camera = shadowOf(register).nextStartedActivityForResult
        val photo = File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "stappin_profile.jpg")
        // Writes a 1200 x 900 JPEG at the path the camera result points to, so the page reads a
        // real file when the result comes in.
        photo.outputStream().use { Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(register).receiveResult(camera.intent, Activity.RESULT_OK, null)
        // The fragment sets profileImageScaled to true once the scaled file has been written.
        waitFor("the scaled photo") { register.profile("profileImageScaled") == true }
        // The scaling must leave the priority of the thread the test runs on at 0.
        assertEquals(0, Process.getThreadPriority(Process.myTid()))
        // The file on disk is rewritten at half each side: 1200 x 900 becomes 600 x 450.
        assertEquals(listOf(600, 450), BitmapFactory.decodeFile(photo.path).let { listOf(it.width, it.height) })
        review.performClick()
        assertEquals(View.VISIBLE, register.v<View>(R.id.details_panel).visibility)
        register.click(R.id.continue_button)
        waitFor("the account") { register.getString(R.string.error_dialog_account_create_success_title) in dialogTexts() }
        // A non-zero image_size on the newest user shows that the photo was sent with the account.
        assertTrue(standIns.backend.db.getAsJsonArray("users").last().asJsonObject["image_size"].asInt > 0)
        clickInDialog(register.getString(R.string.other_ok))
        assertEquals(SplashActivity::class.java.name, awaitStarted().component!!.className)

        // Logging out and back in with the typed address and password proves that the backend
        // stored a usable account.
        val service = UserService.getInstance(app)
        service.logout()
        val login = service.loginWithEmail("nieuw@stapp.example", "geheim99")
        waitFor("login") { login.isComplete }
        assertTrue(login.result.isSuccessful)
    }

    /** The profile page looks its dealer up after a refresh for a default zip code. */
    @Test
    fun aRefreshKeepsTheStoredDealersUnlessItBringsItsOwnList() {
        val dealers = DealerRepository(app)
        // Room's LiveData only fills value while it has an active observer, so an empty
        // observeForever keeps ids() current.
        val stored = AppDatabase.getInstance(app).dealerDao.observeAll().apply { observeForever {} }
        fun ids() = stored.value.orEmpty().map { it.id }.toSet()
        dealers.getDealersByZipcode("3511AB")
        // The lookup for 3511AB stores only dealer 2.
        waitFor("Utrecht's dealer") { ids() == setOf(2L) }
        dealers.getDealer(2).observeForever {}
        // Observing dealer 2 triggers the default zip code's refresh, which adds dealer 1 and
        // keeps dealer 2.
        waitFor("the default zip code's dealer") { 1L in ids() }
        assertEquals(setOf(1L, 2L), ids())
        // a place name for a zip code: the server answers with an error
        dealers.getDealersByZipcode("Utrecht")
        // There is no state change to wait for after an error answer, so the test idles for a
        // second before checking that the set is unchanged.
        settle()
        assertEquals(setOf(1L, 2L), ids())
    }

    @Test
    fun itsmeRegistrationFillsTheAccountAndRefusesAForgedState() {
        val register = buildActivity(RegisterActivity::class.java, Intent().putExtra("country", "be")).setup().get()
        register.enterCode("STAPP2024")
        register.click(R.id.itsme_start)
        val url = awaitStarted().data!!
        // Mode 1 is the registration mode, and its redirect URI is the one sent in the
        // authorization URL.
        assertEquals(1, ItsmeUtility.getMode())
        assertEquals(ItsmeUtility.getRedirectUriForMode(1), url.getQueryParameter("redirect_uri"))
        // The code_challenge must be derived from the verifier that ItsmeUtility stored, so the
        // later token exchange can prove it.
        assertEquals(ItsmeUtility.createChallenge(ItsmeUtility.getStoredVerifier()), url.getQueryParameter("code_challenge"))
        val redirect = ItsmeProvider.followAuthorization(url.toString())

        // With the state parameter replaced, the redirect is refused and no screen is started.
        openLink(redirect.replace(ItsmeUtility.getState(), "forged"))
        assertNull(nextStarted())
        openLink(redirect)
        val back = awaitStarted()
        assertEquals(RegisterActivity::class.java.name, back.component!!.className)

        // The returned intent builds a new RegisterActivity, which fills the profile from the
        // itsme identity.
        val returned = buildActivity(RegisterActivity::class.java, back).setup().get()
        waitFor("the itsme identity") {
            returned.profileReady() && returned.v<EditText>(R.id.first_name_input).text.toString() == "Jan"
        }
        assertEquals(2, returned.v<ViewPager>(R.id.pager).currentItem)
        // The itsme subject is kept on the activity and later sent as itsme_id.
        assertEquals("itsme-sub-0001", returned.sub)
        // the identity fills all the page asks for: the review and the account follow
        returned.click(R.id.show_details_button)
        returned.click(R.id.continue_button)
        waitFor("the account") { returned.getString(R.string.error_dialog_account_create_success_title) in dialogTexts() }
        val account = standIns.backend.db.getAsJsonArray("users").last().asJsonObject
        assertEquals("jan.peeters@example.com", account["username"].asString)
        assertEquals("itsme-sub-0001", account["itsme_id"].asString)
    }
}
