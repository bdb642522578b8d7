/*
 * Start screen offering three buttons over a looping background video drawn on a SurfaceView. The
 * first button starts ItsmeAuthTask, which loads a configuration and calls onConfigLoaded.
 * onConfigLoaded stores the token and JWKS endpoints, login mode and a fresh state in
 * ItsmeUtility, builds the authorization URL and opens it, so the redirect later reaches
 * ItsmeReturnActivity. The second button opens LoginActivity and the third opens registration.
 * isBusy and the progress dialog block repeated taps, and onResume clears both when the user comes
 * back.
 */
package nl.sollerex.stapp.`in`.activity.login

import android.app.ProgressDialog
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.dialog.BottomDialogs
import app.ui.binding.CameraOverlayBinding
import base.BaseActivity
import itsme.ItsmeAuthTask
import itsme.ItsmeUtility
import kotlinx.coroutines.runBlocking
import logging.Logger
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.activity.register.RegisterStartActivity
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

class LoginChooserActivity : BaseActivity(), ItsmeAuthTask.ItsmeLoginListener, SurfaceHolder.Callback {
    /**
     * Set in onCreate; every later !! access relies on onCreate having run first.
     */
    private var binding: CameraOverlayBinding? = null

    private var progressDialog: ProgressDialog? = null
    private var player: MediaPlayer? = null
    /**
     * Set by the first two buttons; cleared in onResume or when the configuration step fails.
     */
    private var isBusy = false

    private fun showProgressDialog(message: String) {
        // Each call creates a new dialog and replaces the stored reference, so
        // dismissProgressDialog only reaches the latest one.
        progressDialog = ProgressDialog(this)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setMessage(message)
        progressDialog!!.show()
    }

    private fun dismissProgressDialog() {
        if (progressDialog != null) {
            // Does nothing if no dialog was ever shown or it is already closed.
            if (progressDialog!!.isShowing) progressDialog!!.dismiss()
        }
    }

    /**
     * A missing authorization_endpoint, token_endpoint or jwks_uri key throws JSONException, which
     * resets the busy state and shows the configuration error dialog.
     */
    override fun onConfigLoaded(config: JSONObject) {
        val redirectUri = ItsmeUtility.getRedirectUriForMode(ItsmeUtility.MODE_LOGIN)
        try {
            val authUrl = config.getString("authorization_endpoint")
            val tokenEndpointUrl = config.getString("token_endpoint")
            val jwksUrl = config.getString("jwks_uri")

            // Pretty-printed with an indent of two spaces per level.
            Logger.log(config.toString(2))


            ItsmeUtility.setTokenUrl(tokenEndpointUrl)
            ItsmeUtility.setJwksUrl(jwksUrl)

            // Stored so that ItsmeReturnActivity routes the redirect to its login handler.
            ItsmeUtility.setMode(ItsmeUtility.MODE_LOGIN)

            // random value, compared with the "state" parameter on return
            val state = UUID.randomUUID().toString()
            ItsmeUtility.setState(state)

            // Only scope and redirect_uri are encoded. For example, the spaces in the scope become
            // %20 and its colon becomes %3A. The state, a UUID, needs no encoding because it holds
            // only hex digits and hyphens.
            val url = String.format(
                Locale.ENGLISH,
                "%s?response_type=code&client_id=%s&scope=%s&redirect_uri=%s&state=%s",
                authUrl,
                "YOUR_ITSME_CLIENT_ID",
                Uri.encode("openid profile email address phone service:VECOREHOSB_LOGIN"),
                Uri.encode(redirectUri),
                state
            )

            Logger.log(url)
            // On success the progress dialog stays up until onResume runs after the user returns
            // from the browser or app.
            openItsmeApp(url)
        } catch (e: JSONException) {
            dismissProgressDialog()
            isBusy = false
            BottomDialogs.createDialogFromResourceIds(
                this, R.string.generic_error, R.string.config_exception_message
            ).show()
        } catch (e: Exception) {
            dismissProgressDialog()
            isBusy = false
            Logger.e(e, "oops")
        }
    }

    fun startItsmeAuthorization() {
        // This activity is the listener, so the loaded configuration arrives in onConfigLoaded.
        ItsmeAuthTask(this)
    }

    @Throws(InterruptedException::class)
    fun openItsmeApp(url: String) {
        // Nothing inside suspends, so this simply starts the view intent on the calling thread.
        runBlocking {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    fun navigateToLogin() {
        // This activity is not finished, so Back returns here and onResume clears isBusy.
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun navigateToRegistration() {
        if ("partnerone" == "partnertwo") {
            val i = Intent(Intent.ACTION_VIEW)
            i.setData(Uri.parse("https://www.partnerone.example"))
            startActivity(i)
        } else {
            // Registration starts with the country extra set to "be", and this screen is finished.
            val targetActivity = Intent(this, RegisterStartActivity::class.java)
            targetActivity.putExtra("country", "be")
            startActivity(targetActivity)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraOverlayBinding.inflate(layoutInflater)

        val view = binding!!.root
        setContentView(view)

        val supportActionBar = this.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.hide()
        }

        // The same background view whose surface callbacks start and stop the video player.
        val surface = findViewById<SurfaceView>(R.id.background)!!
        val holder = surface.holder
        holder.addCallback(this)

        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Clears the double-tap guard and any leftover progress dialog each time the screen
        // returns to the foreground.
        isBusy = false
        dismissProgressDialog()
    }

    private fun bindClickListeners() {
        // The progress dialog shown here is dismissed when the config step fails or the user comes back.
        binding!!.firstButton.setOnClickListener { v ->
            if (!isBusy) {
                isBusy = true
                val message = getString(R.string.General_Loading)
                showProgressDialog(message)
                startItsmeAuthorization()
            }
        }


        binding!!.secondButton.setOnClickListener { v ->
            if (!isBusy) {
                isBusy = true
                navigateToLogin()
            }
        }

        // Unlike the other two buttons, this one is not guarded by isBusy.
        binding!!.thirdButton.setOnClickListener { v -> navigateToRegistration() }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        val surface = findViewById<SurfaceView>(R.id.background)!!
        // Releases any player left from an earlier surface before a new one is created for this
        // surface.
        player?.release()
        val player = MediaPlayer.create(this, R.raw.background)
        this.player = player
        val sh = surface.getHolder()
        sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        player.setDisplay(sh)
        player.setLooping(true)
        player.start()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    /**
     * The player is tied to this surface, so it is released here and rebuilt on the next
     * surfaceCreated.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        player?.release()
        player = null
    }
}
