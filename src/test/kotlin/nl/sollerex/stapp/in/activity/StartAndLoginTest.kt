/*
 * Checks how SplashActivity routes by first run, stored country, login state and network, under
 * Robolectric against the BackendServer and ItsmeProvider. It also drives the email login, the
 * account check, itsme login and identity return, and HMAC deep links. Each test builds a screen,
 * acts on it, and reads the next started intent's class name through awaitStarted. Logging in goes
 * through UserService with the anna account. The HMAC token is computed from the backend
 * database's hmac_secret, just as the server signs it.
 */
package nl.sollerex.stapp.`in`.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import app.storage.AppPrefs
import itsme.ItsmeUtility
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.activity.base.SplashActivity
import nl.sollerex.stapp.`in`.activity.dashboard.DashboardActivity
import nl.sollerex.stapp.`in`.activity.login.LoginActivity
import nl.sollerex.stapp.`in`.activity.login.LoginChooserActivity
import nl.sollerex.stapp.`in`.activity.login.LoginCountryActivity
import nl.sollerex.stapp.`in`.activity.onboarding.OnboardingActivity
import nl.sollerex.stapp.`in`.activity.reservation.ReservationDetailActivity
import nl.sollerex.stapp.`in`.api.model.TokenData
import nl.sollerex.stapp.`in`.data.service.UserService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.itsme.ItsmeProvider
import java.time.Duration
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {
    private val standIns = StandIns()

    @get:Rule
    val rules = standIns(standIns)

    /**
     * Throws if the intent has no explicit component.
     */
    private fun Intent.screen() = component!!.className

    /**
     * Idling the main looper's clock forward 1.5 s runs whatever SplashActivity has posted up to
     * then, before it waits for the screen it starts.
     */
    private fun splash(intent: Intent = Intent()): Intent {
        buildActivity(SplashActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        return awaitStarted()
    }

    /**
     * Logs in through UserService with the backend's anna account and fails the test unless the
     * task succeeds.
     */
    private fun logIn() {
        val task = UserService.getInstance(app).loginWithEmail("anna@stapp.example", "welkom123")
        waitFor("login") { task.isComplete }
        assertTrue(task.result.isSuccessful)
    }

    @Test
    fun firstRunShowsOnboardingThenCountryChoice() {
        val onboarding = splash()
        assertEquals(OnboardingActivity::class.java.name, onboarding.screen())
        val activity = buildActivity(OnboardingActivity::class.java, onboarding).setup().get()
        val pager = activity.v<ViewPager>(R.id.pager)
        // Onboarding has 4 pages; the action button is hidden on the first page and pressed here
        // on the last, index 3.
        assertEquals(4, pager.adapter!!.count)
        assertEquals(View.GONE, activity.v<View>(R.id.action_button).visibility)
        pager.currentItem = 3
        activity.v<View>(R.id.action_button).performClick()
        // Finishing onboarding clears the first-run flag, so the next splash skips onboarding.
        assertFalse(AppPrefs.isFirstRun())
        assertEquals(LoginCountryActivity::class.java.name, awaitStarted().screen())
    }

    @Test
    fun splashRoutesByStoredCountry() {
        AppPrefs.markFirstRunDone()
        // No stored country leads to the country choice, nl to the email login and be to the
        // chooser.
        assertEquals(LoginCountryActivity::class.java.name, splash().screen())
        AppPrefs.setLoginCountry("nl")
        assertEquals(LoginActivity::class.java.name, splash().screen())
        AppPrefs.setLoginCountry("be")
        assertEquals(LoginChooserActivity::class.java.name, splash().screen())
    }

    @Test
    fun countryChoiceStoresBelgiumAndOpensTheChooser() {
        val activity = buildActivity(LoginCountryActivity::class.java).setup().get()
        // first_layout is the option that stores "be".
        activity.v<View>(R.id.first_layout).performClick()
        assertEquals("be", AppPrefs.getLoginCountry())
        assertEquals(LoginChooserActivity::class.java.name, awaitStarted().screen())
    }

    @Test
    fun loggedInUserOnlineIsRefreshedThenSentHomeOrToTheReservation() {
        logIn()
        assertEquals(DashboardActivity::class.java.name, splash().screen())
        // With this action and a reservation id, the splash opens the reservation instead of the
        // dashboard.
        val toReservation = splash(Intent().putExtra("action", "continue_to_reservation")
            .putExtra(ReservationDetailActivity.EXTRA_RESERVATION_ID, "1001"))
        assertEquals(ReservationDetailActivity::class.java.name, toReservation.screen())
        val detail = buildActivity(ReservationDetailActivity::class.java, toReservation).setup().get()
        // The plate appears once the reservation detail has loaded from the backend.
        waitFor("the reservation") { "AB-123-C" in detail.screenTexts() }
    }

    @Test
    fun failedRefreshLogsOutOnlineAndOfflineGoesStraightHome() {
        AppPrefs.markFirstRunDone()
        // A token with expiry 0 makes the splash refresh it, and the refresh fails online.
        AppPrefs.setToken(TokenData("stale", 0))
        // A failed refresh logs out and starts SplashActivity again.
        assertEquals(SplashActivity::class.java.name, splash().screen())
        assertFalse(UserService.getInstance(app).isLoggedIn)
        // The token is set again because the failed refresh removed it.
        AppPrefs.setToken(TokenData("stale", 0))
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Without an active network the splash skips the refresh and goes to the dashboard.
        assertEquals(DashboardActivity::class.java.name, splash().screen())
    }

    @Test
    fun emailLoginRefusesABadFormAndAWrongPasswordThenOpensHome() {
        // The stored email is prefilled into the login field.
        AppPrefs.setEmail("anna@stapp.example")
        val login = buildActivity(LoginActivity::class.java).setup().get()
        val email = login.v<EditText>(R.id.text_input)
        val password = login.v<EditText>(R.id.input_edit)
        assertEquals("anna@stapp.example", email.text.toString())
        // Opening the login screen records an analytics hit with this screen name.
        assertEquals("Login scherm", app.analytics.hits.last()["screen"])
        // A value without @ is refused locally with the validation dialog before any request.
        email.setText("anna")
        login.v<View>(R.id.second_button).performClick()
        assertTrue(login.getString(R.string.form_validation_error_body) in dialogTexts())
        email.setText("anna@stapp.example")
        password.setText("fout")
        login.v<View>(R.id.second_button).performClick()
        // A wrong password shows the server's message in a dialog.
        waitFor("the refusal") { "Onjuist e-mailadres of wachtwoord" in dialogTexts() }
        password.setText("welkom123")
        login.v<View>(R.id.second_button).performClick()
        val home = awaitStarted()
        assertEquals(DashboardActivity::class.java.name, home.screen())
        // Home is opened with FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(UserService.getInstance(app).isLoggedIn)
    }

    @Test
    fun accountCheckSendsAnUnknownAddressToRegistrationAndAKnownOneOnToTheLogin() {
        val login = buildActivity(LoginActivity::class.java).setup().get()
        login.v<EditText>(R.id.text_input).setText("niemand@stapp.example")
        login.v<View>(R.id.first_button).performClick()
        // The first button asks how to continue; the email action runs the account check.
        clickInDialog(login.getString(R.string.login_dialog_email_action))
        // An unknown address leads to the dialog that points to registration.
        waitFor("the account check") { login.getString(R.string.register_redirect_dialog_error_body) in dialogTexts() }

        login.v<EditText>(R.id.text_input).setText("anna@stapp.example")
        login.v<EditText>(R.id.input_edit).setText("welkom123")
        login.v<View>(R.id.first_button).performClick()
        clickInDialog(login.getString(R.string.login_dialog_email_action))
        // A known address with its password goes on to log in and opens the dashboard.
        assertEquals(DashboardActivity::class.java.name, awaitStarted().screen())
    }

    @Test
    fun itsmeLoginGoesThroughTheProviderAndTheStateCheck() {
        // The provider will answer the token exchange with this code, which must come back as
        // itsme_access_code.
        standIns.itsme.issueCode("itsme-code-anna")
        val chooser = buildActivity(LoginChooserActivity::class.java).setup().get()
        chooser.v<View>(R.id.first_button).performClick()
        val browser = awaitStarted()
        assertEquals(ItsmeUtility.MODE_LOGIN, ItsmeUtility.getMode())
        val redirect = ItsmeProvider.followAuthorization(browser.data.toString())
        assertTrue(redirect.startsWith(ItsmeUtility.getRedirectUriForMode(ItsmeUtility.MODE_LOGIN)))

        // A changed state starts nothing.
        openLink(redirect.replace(ItsmeUtility.getState(), "forged"))
        assertNull(nextStarted())
        // The appended x changes the last query value, and the added error_description is the text
        // the dialog must show.
        openLink(redirect + "x&error_description=Geweigerd")
        assertTrue("Geweigerd" in dialogTexts())

        openLink(redirect)
        val toLogin = awaitStarted()
        // The accepted redirect reopens LoginActivity with the code, and building it with that
        // intent logs in.
        assertEquals("itsme-code-anna", toLogin.getStringExtra("itsme_access_code"))
        buildActivity(LoginActivity::class.java, toLogin).setup()
        assertEquals(DashboardActivity::class.java.name, awaitStarted().screen())
    }

    @Test
    fun identityReturnExchangesTheCodeAndHomeKeepsTheSubject() {
        logIn()
        // Mode 2 with state s2 sets up an identity return without going through a screen; the
        // authorization URL is built by hand with the same state.
        ItsmeUtility.setMode(2)
        ItsmeUtility.setState("s2")
        ItsmeUtility.setTokenUrl(standIns.itsme.baseUrl() + "/token")
        val redirect = ItsmeProvider.followAuthorization(standIns.itsme.baseUrl() +
            "/authorize?response_type=code&client_id=c&state=s2&redirect_uri=" + ItsmeUtility.getRedirectUriForMode(2))
        openLink(redirect)
        val home = awaitStarted()
        assertEquals(Uri.parse("stappin://openid"), home.data)
        buildActivity(DashboardActivity::class.java, home).setup()
        // DashboardActivity exchanges the code and stores the subject as the user's itsmeId.
        waitFor("the link") { UserService.getInstance(app).user.itsmeId == "itsme-sub-0001" }
    }

    @Test
    fun hmacLinkLogsInOrFallsBackToTheLoginScreen() {
        // Seconds since the epoch, the unit of the link's timestamp parameter.
        val ts = System.currentTimeMillis() / 1000
        // the link's token as the server that sends it makes it, under its secret
        fun token(nonce: String) = Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(standIns.backend.db["hmac_secret"].asString.toByteArray(), "HmacSHA256"))
            doFinal("$ts:$nonce:anna@stapp.example".toByteArray()).joinToString("") { "%02x".format(it) }
        }
        fun open(query: String): String {
            openLink("stappin://hmac?$query&payload=anna@stapp.example")
            return awaitStarted().screen()
        }
        // A fresh nonce with a matching token logs in and opens the dashboard.
        assertEquals(DashboardActivity::class.java.name, open("token=${token("n1")}&timestamp=$ts&nonce=n1"))
        // replayed, tampered, without nonce, with a timestamp that is no number
        assertEquals(LoginActivity::class.java.name, open("token=${token("n1")}&timestamp=$ts&nonce=n1"))
        // The refused replay leaves nobody logged in.
        assertFalse(UserService.getInstance(app).isLoggedIn)
        // The token was signed for nonce n1x but sent with n2, so it does not match.
        assertEquals(LoginActivity::class.java.name, open("token=${token("n1x")}&timestamp=$ts&nonce=n2"))
        assertEquals(LoginActivity::class.java.name, open("token=${token("n3")}&timestamp=$ts"))
        assertEquals(LoginActivity::class.java.name, open("token=${token("n4")}&timestamp=soon&nonce=n4"))
    }
}
