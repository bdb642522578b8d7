/*
 * Receives the redirect from the itsme authorization step as an intent URI ending in "openid" and
 * routes it by the mode stored in ItsmeUtility. In login and registration modes, the "code"
 * parameter is forwarded as the "itsme_access_code" extra to LoginActivity or RegisterActivity. In
 * mode 2, the code is exchanged for a token through ItsmeTokenTask, which reports back through
 * onTokenReceived. Each handler first compares the returned "state" with the one stored before the
 * flow began. ItsmeUtility's mode and state must therefore be set before this activity is
 * launched, as LoginChooserActivity does for login.
 */
package nl.sollerex.stapp.`in`.activity.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.dialog.BottomDialogs
import app.dialog.DialogHandle
import itsme.ItsmeTokenTask
import itsme.ItsmeUtility
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.activity.base.SplashActivity
import nl.sollerex.stapp.`in`.activity.dashboard.DashboardActivity
import nl.sollerex.stapp.`in`.activity.register.RegisterActivity
import org.json.JSONException
import org.json.JSONObject

class ItsmeReturnActivity : AppCompatActivity(), ItsmeTokenTask.ItsmeTokenListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_return_itsme)
        val data = intent.data
        val mode = ItsmeUtility.getMode()

        if (data == null) {
            // With no URI the activity stays open behind the error dialog; nothing else is
            // attempted.
            BottomDialogs.createTextDialogWithCallback(this, getString(R.string.generic_error), "[x] geen data in intent").show()
        } else {
            try {
                // Any other final path segment leaves the activity open on its layout without
                // doing anything.
                if (data.lastPathSegment != "openid") return
                // 1: registration, 2: itsme token request
                when (mode) {
                    // "when" takes the first matching branch, so if MODE_LOGIN shares a value with
                    // 1 or 2, the login handler wins. A mode matching no branch does nothing.
                    ItsmeUtility.MODE_LOGIN -> handleLoginCallback(data)
                    1 -> handleRegisterCallback(data)
                    2 -> handleItsmeCallback(data)
                }
            } catch (e: Exception) {
                // Also catches failures thrown inside the handlers, yet shows the same fixed
                // path-segment text whatever the cause.
                BottomDialogs.createTextDialogWithCallback(this, getString(R.string.generic_error), "[x] geen path segment").show()
            }
        }
    }

    private fun handleLoginCallback(uri: Uri) {
        // A state mismatch with no error_description does nothing at all. The code is forwarded
        // even when null, so the target activity has to handle a missing extra.
        if (uri.getQueryParameter("state") == ItsmeUtility.getState()) {
            val code = uri.getQueryParameter("code")

            forwardAccessCode(code, LoginActivity::class.java)
        } else if ((uri.queryParameterNames.contains("error_description"))) {
            val errorMessage = uri.getQueryParameter("error_description").toString()
            BottomDialogs.createTextDialogWithCallback(this, getString(R.string.generic_error), errorMessage).show()
        }
    }

    private fun handleRegisterCallback(uri: Uri) {
        if (uri.getQueryParameter("state") == ItsmeUtility.getState()) {
            val code = uri.getQueryParameter("code")

            forwardAccessCode(code, RegisterActivity::class.java)
        } else if ((uri.queryParameterNames.contains("error_description"))) {
            val errorMessage = uri.getQueryParameter("error_description").toString()
            BottomDialogs.createTextDialogWithCallback(this, getString(R.string.generic_error), errorMessage).show()
        }
    }

    private fun handleItsmeCallback(uri: Uri) {
        if (uri.getQueryParameter("state") == ItsmeUtility.getState()) {
            val code = uri.getQueryParameter("code")

            val tokenUrl = ItsmeUtility.getTokenUrl()

            // This activity is passed as the listener, so the token response arrives in
            // onTokenReceived.
            ItsmeTokenTask(this, tokenUrl, code)
        } else if ((uri.queryParameterNames.contains("error_description"))) {
            val errorMessage = uri.getQueryParameter("error_description").toString()
            BottomDialogs.createTextDialogWithCallback(this, getString(R.string.generic_error), errorMessage).show()
        }
    }

    /**
     * Shared by the login and register paths. CLEAR_TOP plus finish means the target replaces this
     * screen and any activities above an existing instance of the target.
     */
    private fun forwardAccessCode(accessCode: String?, target: Class<*>) {
        val targetActivity = Intent(this, target)
        targetActivity.putExtra("itsme_access_code", accessCode)
        targetActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(targetActivity)
        finish()
    }

    /**
     * Expects a "msg" object containing "sub"; the subject is stored before the dashboard opens.
     * If either key is missing, a JSONException leads to the dialog below, whose confirmation
     * returns to the splash screen.
     */
    override fun onTokenReceived(token: JSONObject) {
        Log.d("RETURN", "token response received")
        try {
            val msg = token.getJSONObject("msg")
            ItsmeUtility.setSubject(msg.getString("sub"))

            val dashboard = Intent(this, DashboardActivity::class.java)
            // The dashboard is started with ACTION_VIEW and this URI, the same form it would
            // receive from a link.
            dashboard.data = Uri.parse("stappin://openid")
            dashboard.action = Intent.ACTION_VIEW
            dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(dashboard)
            finish()
        } catch (e: JSONException) {
            BottomDialogs.createDialogFromResourceIdsWithCallback(this, R.string.login_itsme_nodata_title,R.string.login_itsme_nodata_text,object : DialogHandle.DialogCallback {
                override fun onReady(dialog: DialogHandle) {
                    val targetActivity = Intent(this@ItsmeReturnActivity, SplashActivity::class.java)
                    targetActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(targetActivity)
                    finish()
                }
            }).show()


        }
    }
}
