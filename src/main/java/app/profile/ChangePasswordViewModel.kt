package app.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import V1.j_2
import nl.sollerex.stapp.`4`.AuthenticateResponse
import nl.sollerex.stapp.`in`.data.service.UserService

class ChangePasswordViewModel(application: Application) : AndroidViewModel(application) {
    
    private val userService: UserService by lazy { UserService.getInstance(application) }
    
    fun updatePassword(newPassword: String): j_2<AuthenticateResponse> {
        // The new password is sent as the only "password" field of the remote user update.
        val params: MutableMap<String, Any> = HashMap()
        params["password"] = newPassword
        return getUserService().updateRemoteUser(params)
    }
    
    private fun getUserService(): UserService {
        return userService
    }
    
}
