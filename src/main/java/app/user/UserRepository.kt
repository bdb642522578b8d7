/*
 * Stores and reads the authenticated user through the user DAO, and also uses the reservation DAO
 * on one write path. Reads call the DAO directly, either synchronously or as LiveData. Writes
 * either block the caller on the IO dispatcher through runBlocking, or go to AppDatabase.executor
 * and return at once. The blocking writes set the user's origin to "api" and call deleteApiUsers
 * before inserting.
 */
package app.user

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import app.dealer.DealerDao

import app.reservation.ReservationDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import nl.sollerex.stapp.`in`.data.database.AppDatabase

class UserRepository(application: Application?)
{
    private val userDao: UserDao
    private val dealerDao: DealerDao
    private val reservationDao : ReservationDao

    private val authUserFlow : Flow<AuthUser>
    private val authUserLiveData : LiveData<AuthUser>

    init
    {
        val db : AppDatabase = AppDatabase.getDatabase(application)

        this.userDao = db.userDao
        this.dealerDao = db.dealerDao
        this.reservationDao = db.reservationDao

        this.authUserFlow = flow { this.emit(this@UserRepository.getUserDao().getApiUserSync()) }
        this.authUserLiveData = liveData { this.emit(this@UserRepository.getUserDao().getApiUserSync()) }
    }

    private fun getReservationDao() : ReservationDao
    {
        return this.reservationDao
    }

    private fun getUserDao() : UserDao
    {
        return this.userDao
    }

    /**
     * Calls the DAO with no dispatcher switch, so any blocking happens on the caller's thread.
     */
    fun getAuthUser() : AuthUser?
    {
        return this.userDao.getApiUser()
    }

    fun getAuthUserLiveData() : LiveData<AuthUser?>
    {
        return this.userDao.getRegisterUserLiveData()
    }

    /**
     * With "api" as the receiver of equals, a null origin takes the executor branch instead of
     * throwing.
     */
    fun insertAuthUser(user: AuthUser)
    {
        // Users coming from the API replace the stored user
        if("api".equals(user.origin))
        {
            this.insertAuthUserBlocking(user)
        }
        else
        {
            // Other origins are inserted without deleting existing rows, and this returns before
            // the insert runs.
            AppDatabase.executor.execute(
                { insertUserTask(user) }
            )
        }
    }

    fun insertAuthUserBlocking(user: AuthUser)
    {
        // Blocks the calling thread until the delete and insert finish on the IO dispatcher.
        runBlocking {
            withContext(Dispatchers.IO)
            {
                // The origin is set before the insert so the stored row carries "api" whatever the
                // caller passed, which also changes the caller's object.
                user.origin = "api"

                getUserDao().deleteApiUsers()
                getUserDao().insert(user)
            }
        }
    }

    fun insertAuthUserAndSync(user: AuthUser, sync: Boolean)
    {
        runBlocking {
            withContext(Dispatchers.IO)
            {
                user.origin = "api"

                getUserDao().deleteApiUsers()
                getUserDao().insert(user)

                if(sync)
                {
                    // Reservations are cleared only when sync is true, after the new user is
                    // stored.
                    getReservationDao().deleteAll()
                }
            }
        }
    }

    /**
     * Queued on the shared executor, so the delete may not have run when this returns.
     */
    fun clearAuthUser()
    {
        AppDatabase.executor.execute(
            { clearUsersTask() }
        )
    }

    fun updateAuthUser(user: AuthUser)
    {
        AppDatabase.executor.execute(
            { updateUserTask(user) }
        )
    }

    private fun insertUserTask(user: AuthUser)
    {
        this.userDao.insert(user)
    }

    private fun clearUsersTask()
    {
        this.userDao.deleteApiUsers()
    }

    private fun updateUserTask(user: AuthUser)
    {
        this.userDao.update(user)
    }
}
