/*
 * Passes each UI call straight to a UserRepository, which each instance builds from the
 * application it receives.
 */
package app.user

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

class UserViewModel(application: Application?) : AndroidViewModel(application!!)
{
    private val repository: UserRepository

    init
    {
        this.repository = UserRepository(application)
    }

    fun getAuthUserLiveData() : LiveData<AuthUser?>
    {
        return this.repository.getAuthUserLiveData()
    }

    /**
     * A null authUser throws NullPointerException here, before the repository is reached.
     */
    fun insertAuthUser(authUser : AuthUser?)
    {
        this.repository.insertAuthUser(authUser!!)
    }

    fun clearAuthUser()
    {
        this.repository.clearAuthUser()
    }

    fun updateAuthUser(user: AuthUser)
    {
        this.repository.updateAuthUser(user)
    }
}
