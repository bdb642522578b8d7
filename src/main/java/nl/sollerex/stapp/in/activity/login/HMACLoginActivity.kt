/*
 * Signs the user in from a link whose URI carries token, timestamp, nonce and payload query
 * parameters. onCreate ends any current session, shows a progress layout and calls login, which
 * parses the URI and passes the four values to UserService.loginWithHmac. The outcome arrives
 * through that call's listeners rather than through authenticate's return value. A response with
 * success == 1 opens the dashboard. Any other response, a failed call, or a missing or blank
 * parameter opens LoginActivity, and the activity finishes in each of those cases.
 */
package nl.sollerex.stapp.`in`.activity.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ProgressLayoutBinding
import kotlinx.coroutines.runBlocking
import logging.Logger
import nl.sollerex.stapp.`in`.activity.dashboard.DashboardActivity
import nl.sollerex.stapp.`in`.api.model.User
import nl.sollerex.stapp.`in`.data.service.UserService

class HMACLoginActivity : AppCompatActivity() {
    private lateinit var binding: ProgressLayoutBinding
    private lateinit var userService: UserService

    /**
     * Built only by parseUriData, after every field has passed its null and blank checks.
     */
    data class HMACUriData(val token: String, val timestamp: Long, val nonce: String, val payload: String)

    private fun authenticate(hmacUriData: HMACUriData): User? {
        /**
         * The listeners run later, once the call completes, so this method returns before any
         * navigation happens.
         */
        userService.loginWithHmac(hmacUriData.token, hmacUriData.timestamp, hmacUriData.nonce, hmacUriData.payload).addOnSuccessListener { resp ->
            if (resp.success == 1) {
                val intent = Intent(this, DashboardActivity::class.java)
                // CLEAR_TOP removes any activities above an existing dashboard instance in the
                // task, and finish removes this screen so Back does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }

        }
            .addOnFailureListener { e ->
                navigateToLogin()
            }

        /**
         * Always null; callers should not rely on this value, because navigation is done inside
         * the listeners.
         */
        return null
    }

    private fun navigateToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun parseUriData(): HMACUriData {
        // Opening this activity without a URI ends here, and login turns the exception into a
        // redirect to the login screen.
        val data: Uri = intent.data ?: throw HMACNoDataSuppliedException("HMAC login requested, but no intent data supplied")

        val token: String? = data.getQueryParameter("token")
        // A non-numeric timestamp counts as missing.
        val timestamp: Long? = data.getQueryParameter("timestamp")?.toLongOrNull()
        val nonce: String? = data.getQueryParameter("nonce")
        val payload: String? = data.getQueryParameter("payload")
        // Empty strings are rejected like nulls. The timestamp is only checked for being numeric,
        // so a value of 0 still passes.
        if (token.isNullOrEmpty() || timestamp == null || nonce.isNullOrEmpty() || payload.isNullOrEmpty()) {
            throw HMACNotEnoughParametersException("HMAC login requested, but one of token/timestamp/nonce/userId is null/empty")
        }

        return HMACUriData(token, timestamp, nonce, payload)
    }

    /**
     * No suspending call runs inside, so the block executes straight through on the calling
     * thread. Only the two parsing exceptions are caught; anything else thrown here propagates.
     */
    fun login() = runBlocking {
        try {
            val hmacUriData: HMACUriData = parseUriData()

            binding.message.setText("Logging in")
            authenticate(hmacUriData)
        }
        catch (e: HMACNoDataSuppliedException) {
            Logger.d("HMAC login error", e)
            navigateToLogin()
        }
        catch (e: HMACNotEnoughParametersException) {
            Logger.d("HMAC login error", e)
            navigateToLogin()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProgressLayoutBinding.inflate(layoutInflater);
        userService = UserService.getInstance(application)
        // Any existing session is ended before the new sign-in starts, whether the link turns out
        // to be valid or not.
        userService.logout()

        setContentView(binding.root)

        // Runs after setContentView so that the "Logging in" text set by login appears on the
        // visible layout.
        login()
    }
}
