/*
 * Exercises the app's Room database as AppDatabase.getInstance opens it. Each DAO's writes are
 * read back, and a second open makes Room validate the stored schema. The reservation paging
 * source is driven by hand, and UserRepository's handling of users by origin is checked.
 * AppDatabaseRule clears the singleton after every test, so the db field opened with each test
 * instance belongs to that test. Every blocking DAO call goes through io, so Room sees a
 * background thread.
 */
package nl.sollerex.stapp.`in`.data.database

import android.database.sqlite.SQLiteDatabase
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.checklist2.StoredChecklist
import app.user.AuthUser
import app.user.UserRepository
import damage.DamageUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import nl.sollerex.stapp.`in`.api.model.Costs
import nl.sollerex.stapp.`in`.api.model.Dealer
import nl.sollerex.stapp.`in`.api.model.Reservation
import nl.sollerex.stapp.`in`.api.model.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plan.Plan

/** The app's database as AppDatabase.getInstance opens it: real SQLite under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    @get:Rule
    val reset = AppDatabaseRule()
    private val app = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.getInstance(app)

    // Room refuses blocking queries on the main thread, which is the test thread here.
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * beginDate is set equal to the id. So only reservation 11 falls in the date range 10 to 11,
     * and the newest-first paging below returns higher ids first.
     */
    private fun reservation(id: Long, finished: Boolean) = Reservation().apply { this.id = id; beginDate = id; is_finished = finished }

    @Test
    fun eachTableRoundTripsThroughItsDao() = io {
        // The nested Plan comes back with days 30 before any row exists in the Plan table, so it
        // travels with the user row itself.
        db.userDao.insert(AuthUser().apply { id = 5; origin = "api"; username = "a@x.nl"; dealer = 9; creditsPrive = 2.5f
            plan = Plan().apply { id = 3; name = "Basis"; days = 30; dealerId = 9 } })
        val user = db.userDao.apiUser!!
        assertEquals(listOf("a@x.nl", 2.5f, 30), listOf(user.username, user.creditsPrive, user.plan.days))
        user.firstName = "An"
        db.userDao.update(user)
        // The update goes by the primary key 5, so reading the api user again shows the new first
        // name.
        assertEquals("An", db.userDao.apiUserSync.firstName)

        // The nested country code and the mustCharge flag must come back unchanged after the round
        // trip.
        db.dealerDao.insertAll(listOf(Dealer().apply { id = 9; name = "Noord"; mustCharge = false
            country = Dealer.Country().apply { code = "BE" } }))
        val dealer = db.dealerDao.findApiDealer()
        assertEquals(listOf("Noord", "BE", false), listOf(dealer.name, dealer.country.code, dealer.mustCharge))
        db.planDao.insert(arrayOf(Plan().apply { id = 3; name = "Basis"; dealerId = 9 }))
        // Raw SQL checks the column names plan_name and dealer_id that the Plan entity writes,
        // which the DAO objects alone would not show.
        db.query("SELECT plan_name, dealer_id FROM Plan", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("Basis" to 9L, it.getString(0) to it.getLong(1))
        }

        // checklistOk is set to null to show that the column keeps a null. The nested Resource and
        // Costs must come back on the stored row.
        db.reservationDao.insert(reservation(11, false).apply { privateManageKey = "pmk"; checklistOk = null
            resource = Resource().apply { licensePlate = "AB-12" }; costs = Costs().apply { credits = 4f } })
        val stored = db.reservationDao.findById(11)!!
        assertEquals(listOf("AB-12", 4f, null, "pmk"), listOf(stored.resource.licensePlate, stored.costs.credits, stored.checklistOk, stored.privateManageKey))
        // single() demands exactly one row in the range, reservation 11, now with is_finished set
        // by markFinished.
        db.reservationDao.markFinished(11)
        assertTrue(db.reservationDao.findBetweenDates(10, 11).single().is_finished)

        // get(11) finds the checklist by its second value, the reservation 11, not by the first
        // value 0.
        db.checklistDao.add(StoredChecklist(0, 11, "[]", "", false))
        val checklist = db.checklistDao.get(11)!!
        checklist.data = "[1]"
        db.checklistDao.update(checklist)
        assertEquals("[1]", db.checklistDao.all.single().data)
        db.checklistDao.delete(checklist)
        assertTrue(db.checklistDao.all.isEmpty())

        db.damageDao.insert(DamageUnit(0, 11, "/f.jpg", "kras", "lak", 5))
        val unit = db.damageDao.all.single()
        assertEquals(listOf("/f.jpg", "kras", "lak"), listOf(unit.filePath, unit.description, unit.category))
        db.damageDao.delete(unit)
        assertTrue(db.damageDao.all.isEmpty())
    }

    @Test
    fun theSchemaPassesItsOwnValidationOnASecondOpen() {
        // A row is written so that the file exists with the current schema and there is data to
        // read after the reopen.
        io { db.userDao.insert(AuthUser().apply { id = 1; origin = "api" }) }
        // The database is closed first so that its file can be opened directly with SQLite and its
        // version lowered.
        db.close()
        // A file one version behind makes Room migrate it and then validate all six tables.
        SQLiteDatabase.openDatabase(app.getDatabasePath("stapp.db").path, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = 39 }
        // This builder is separate from getInstance and gets only an empty migration from 39 to
        // 40. The rows therefore stay, and Room checks the tables against its expected schema on
        // first use. The apiUser read below triggers that use.
        val again = Room.databaseBuilder(app, AppDatabase::class.java, "stapp.db")
            .addMigrations(object : Migration(39, 40) { override fun migrate(db: SupportSQLiteDatabase) {} }).build()
        assertEquals(1L, io { again.userDao.apiUser!!.id })
        // The rule closes only the getInstance singleton, so this second database is closed here.
        again.close()
    }

    @Test
    fun pagingOfFinishedReservationsReturnsTheRightPages() {
        val dao = db.reservationDao
        // Five finished reservations with ids and dates 1 to 5, plus the open one, 6.
        // pagingByFinished(true) leaves 6 out, so the count is 5.
        io { dao.insertAll((1L..5L).map { reservation(it, true) } + reservation(6, false)) }
        val source = dao.pagingByFinished(true)
        // load is a suspend function. runBlocking on the test thread is enough because the source
        // moves its work to Room's query executor. Every result here must be a Page.
        fun load(params: LoadParams<Int>) = runBlocking { source.load(params) as LoadResult.Page }
        // A refresh with no key starts at position 0 with size 2. It gives ids 5 and 4, no
        // previous key, and next key 0 + 2 = 2. The items after number 5 - 2 = 3.
        val first = load(LoadParams.Refresh(null, 2, false))
        assertEquals(listOf(listOf(5L, 4L), null, 2, 3), listOf(first.data.map { it.id }, first.prevKey, first.nextKey, first.itemsAfter))
        // An append from key 4 with size 2 reaches only id 1, the fifth row. That is fewer rows
        // than the limit, so nextKey is null, and prevKey is the offset 4.
        val last = load(LoadParams.Append(4, 2, false))
        assertEquals(listOf(listOf(1L), 4, null), listOf(last.data.map { it.id }, last.prevKey, last.nextKey))
        // A prepend from key 2 reads min(2, 2) = 2 rows at offset 2 - 2 = 0. These are again ids 5
        // and 4.
        assertEquals(listOf(5L, 4L), load(LoadParams.Prepend(2, 2, false)).data.map { it.id })
        // Must return ids 3 and 2, the third and fourth rows in the newest-first order.
        assertEquals(listOf(3L, 2L), io { dao.findFinishedLatestPaged(1, 2, 2) }.map { it.id })

        // A write to the table ends the source, so the pager asks for a new one.
        io { dao.markFinished(6) }
        // The source's observer was registered by the first load, and the invalidation arrives
        // through Room's invalidation tracker on another thread. The test therefore polls for up
        // to five seconds instead of checking once.
        val deadline = System.currentTimeMillis() + 5000
        while (!source.invalid && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(source.invalid)
    }

    @Test
    fun theApiUserIsFoundAndClearedByOrigin() {
        val repo = UserRepository(app)
        // A user with origin register goes in directly through the DAO. It must survive
        // clearAuthUser, which the final query checks.
        io { db.userDao.insert(AuthUser().apply { id = 2; origin = "register"; username = "new@x.nl" }) }
        repo.insertAuthUserBlocking(AuthUser().apply { id = 1; username = "a@x.nl" })
        repo.insertAuthUserBlocking(AuthUser().apply { id = 3; username = "b@x.nl" })
        assertEquals("b@x.nl", io { repo.getAuthUser()!!.username })
        repo.clearAuthUser()
        // Here the lookup runs as a task on AppDatabase.executor and is awaited inside io. It must
        // find no api user left.
        assertNull(io { java.util.concurrent.CompletableFuture.supplyAsync({ repo.getAuthUser() }, AppDatabase.executor).get() })
        io {
            // Raw SQL confirms that exactly one row, the register user, remains in the User table.
            db.query("SELECT username FROM User", null).use {
                assertTrue(it.moveToFirst())
                assertEquals("new@x.nl", it.getString(0))
                assertFalse(it.moveToNext())
            }
        }
    }
}
