/*
 * Runs UserService and ApiClient against a local BackendServer, which is started before each test
 * and stopped after it, with ApiClient pointed at its URL. Answers come back on the main looper,
 * so every asynchronous call is finished by idleUntil, which runs that looper until a condition
 * holds. await wraps Tasks in it and call wraps Retrofit callbacks. AppDatabaseRule resets the
 * database singleton between tests, so no logged-in user carries over.
 */
package nl.sollerex.stapp.`in`.data.service

import android.os.Looper
import api.ApiClient
import app.storage.AppPrefs
import com.google.android.gms.tasks.Task
import nl.sollerex.stapp.`in`.data.database.AppDatabaseRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import standin.backend.BackendServer

/** The session and the REST client against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserServiceTest {
    @get:Rule
    val db = AppDatabaseRule()
    private lateinit var server: BackendServer
    private lateinit var users: UserService

    @Before
    fun start() {
        server = BackendServer.start()
        ApiClient.setBaseUrl(server.url())
        users = UserService.getInstance(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = server.stop()

    // Answers arrive on the main looper, which the test thread runs.
    private fun idleUntil(done: () -> Boolean) {
        // Up to 1000 rounds of idling plus a 5 ms sleep, about five seconds, then the final assert
        // fails the test if the condition still does not hold.
        repeat(1000) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) } }
        assertTrue(done())
    }

    private fun <T> await(task: Task<T>): Task<T> = task.also { idleUntil { it.isComplete } }

    private fun <T> call(request: (Callback<T>) -> Unit): Response<T> {
        var out: Response<T>? = null
        request(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) { out = response }
            // A transport failure fails the test. An HTTP error still arrives through onResponse,
            // so callers can assert on its status code.
            override fun onFailure(call: Call<T>, t: Throwable) = throw AssertionError(t)
        })
        idleUntil { out != null }
        return out!!
    }

    /**
     * The BackendServer accepts these credentials, and the Task must complete with a successful
     * response.
     */
    private fun login() = assertTrue(await(users.loginWithEmail("anna@stapp.example", "welkom123")).result.isSuccessful)

    @Test
    fun rightPasswordLogsInAndKeepsTokenUserAndDealerUntilLogout() {
        login()
        assertTrue(users.isLoggedIn)
        // The token the service holds must have the same hash as the one AppPrefs stored.
        assertEquals(AppPrefs.getToken().hash, users.tokenData.hash)
        assertEquals("anna@stapp.example", users.authUser.username)
        assertEquals(1L, users.authUser.dealer)
        assertEquals("Stapp Amersfoort", users.dealer.name)
        users.logout()
        assertFalse(users.isLoggedIn)
        assertNull(users.authUser)
        // Logout clears the user but keeps the email, so the address is still known afterwards.
        assertEquals("anna@stapp.example", users.email)
    }

    @Test
    fun refreshReplacesTheTokenAndTheStaleOneFails() {
        login()
        val first = users.tokenData
        assertTrue(await(users.refreshLogin()).result.isSuccessful)
        assertNotEquals(first.hash, users.tokenData.hash)
        // Putting the first token back into AppPrefs makes the next refresh send it. The server no
        // longer accepts it, so the Task fails with an HttpException carrying 401.
        AppPrefs.setToken(first)
        assertEquals(401, (await(users.refreshLogin()).exception as HttpException).code())
    }

    @Test
    fun callWithoutTokenIsRefused() {
        // A request with a null token must get an HTTP 401 response rather than a transport
        // failure.
        assertEquals(401, call { ApiClient.getInstance().getTierPrices(null, it) }.code())
    }
}
