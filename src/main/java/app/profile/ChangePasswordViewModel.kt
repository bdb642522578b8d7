/*
 * Sends a new password to the remote user by passing it to UserService in a parameter map. The
 * Task is returned so the caller can attach its own success and failure handling.
 */
package app.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.google.android.gms.tasks.Task
import nl.sollerex.stapp.`in`.api.model.AuthenticationResponse
import nl.sollerex.stapp.`in`.data.service.UserService

class ChangePasswordViewModel(application: Application) : AndroidViewModel(application) {
    
    @get:JvmName("lazyUserService")
    private val userService: UserService by lazy { UserService.getInstance(application) }
    
    fun updatePassword(newPassword: String): Task<AuthenticationResponse> {
        // The map holds the single "password" entry.
        val params: MutableMap<String, Any> = HashMap()
        params["password"] = newPassword
        return getUserService().updateRemoteUser(params)
    }
    
    private fun getUserService(): UserService {
        return userService
    }
    
}
