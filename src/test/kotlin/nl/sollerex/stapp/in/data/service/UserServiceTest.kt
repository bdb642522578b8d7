package nl.sollerex.stapp.`in`.data.service

import android.os.Looper
import api.ApiClient
import app.storage.AppPrefs
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.runBlocking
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
        repeat(1000) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) } }
        assertTrue(done())
    }

    private fun <T> await(task: Task<T>): Task<T> = task.also { idleUntil { it.isComplete } }

    private fun <T> call(request: (Callback<T>) -> Unit): Response<T> {
        var out: Response<T>? = null
        request(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) { out = response }
            override fun onFailure(call: Call<T>, t: Throwable) = throw AssertionError(t)
        })
        idleUntil { out != null }
        return out!!
    }

    private fun login() = assertTrue(await(users.loginWithEmail("anna@stapp.example", "welkom123")).result.isSuccessful)

    @Test
    fun rightPasswordLogsInAndKeepsTokenUserAndDealerUntilLogout() {
        login()
        assertTrue(users.isLoggedIn)
        assertEquals(AppPrefs.getToken().hash, users.tokenData.hash)
        assertEquals("anna@stapp.example", users.authUser.username)
        assertEquals(1L, users.authUser.dealer)
        assertEquals("Stapp Amersfoort", users.dealer.name)
        users.logout()
        assertFalse(users.isLoggedIn)
        assertNull(users.authUser)
        assertEquals("anna@stapp.example", users.email)
    }

    @Test
    fun wrongPasswordIsRefusedWithTheServersMessage() {
        val answer = await(users.loginWithEmail("anna@stapp.example", "welkom124")).result
        assertFalse(answer.isSuccessful)
        assertEquals("Onjuist e-mailadres of wachtwoord", answer.msg)
        assertFalse(users.isLoggedIn)
    }

    @Test
    fun refreshReplacesTheTokenAndTheStaleOneFails() {
        login()
        val first = users.tokenData
        assertTrue(await(users.refreshLogin()).result.isSuccessful)
        assertNotEquals(first.hash, users.tokenData.hash)
        AppPrefs.setToken(first)
        assertEquals(401, (await(users.refreshLogin()).exception as HttpException).code())
    }

    @Test
    fun callWithoutTokenIsRefused() {
        assertEquals(401, call { ApiClient.getInstance().getTierPrices(null, it) }.code())
    }

    @Test
    fun pagesOfPastReservationsAndAChecklistSyncReachTheServersState() {
        login()
        val api = ApiClient.getInstance()
        val hash = users.tokenData.hash
        val now = (System.currentTimeMillis() / 1000).toString()
        val past = (1..3).map { api.getPagedReservations(hash, "null", now, 1, it).execute().body()!!.reservation.map { r -> r.id } }
        assertEquals(listOf(listOf(2001L, 2002, 2003, 2004, 2005), listOf(2006L, 2007), listOf()), past)

        val unticked = call { api.syncChecklist(hash, 1001, """[{"id":1,"value":true},{"id":2,"value":false}]""", it) }
        assertEquals("Niet afgevinkt: Laadkabel aanwezig", unticked.body()!!.msg)
        assertFalse(runBlocking { api.getReservation(hash, 1001) }.body()!!.reservation.checklistOk)
        val ticked = call { api.syncChecklist(hash, 1001, """[{"id":1,"value":true},{"id":2,"value":true}]""", it) }
        assertTrue(ticked.body()!!.isSuccessful)
        assertTrue(runBlocking { api.getReservation(hash, 1001) }.body()!!.reservation.checklistOk)
    }

    @Test
    fun refusedPasswordChangeFailsWithTheServersMessages() {
        login()
        val refused = await(users.updateRemoteUser(mutableMapOf<String, Any>("password" to "kort"))).exception
        assertEquals(listOf("Het wachtwoord moet minstens 6 tekens hebben"), (refused as UserService.UpdateException).messages)
        assertTrue(await(users.updateRemoteUser(mutableMapOf<String, Any>("password" to "nieuw-wachtwoord"))).isSuccessful)
        users.logout()
        assertTrue(await(users.loginWithEmail("anna@stapp.example", "nieuw-wachtwoord")).result.isSuccessful)
    }
}
