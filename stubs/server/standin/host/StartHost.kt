/*
 * Drives at most ten screens. Each started intent is built into its activity with Robolectric, run
 * waits for the next intent the app starts, and show prints what is visible. Only when a screen
 * starts nothing does play act for the configured user and wait once more. An intent without a
 * component ends the loop, and the backend and itsme provider are stopped at the end.
 */
package standin.host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import api.ApiClient
import itsme.ItsmeUtility
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.activity.base.SplashActivity
import nl.sollerex.stapp.`in`.activity.login.LoginActivity
import nl.sollerex.stapp.`in`.activity.login.LoginCountryActivity
import nl.sollerex.stapp.`in`.activity.onboarding.OnboardingActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer
import standin.itsme.ItsmeProvider
import java.time.Duration

/**
 * The README's start command (not a test: Surefire's default includes do not match it). It starts
 * the backend and itsme stand-ins, launches SplashActivity as the launcher does, lets the main
 * looper run, and prints each screen the app goes to with its visible texts and dialogs. With
 * -Dstart.user=EMAIL:PASSWORD it also plays that user: skip the onboarding, pick the Netherlands,
 * log in.
 */
@RunWith(RobolectricTestRunner::class)
class StartHost {

    @Test
    fun start() {
        val backend = BackendServer.start()
        val itsme = ItsmeProvider()
        ApiClient.setBaseUrl(backend.url())
        ItsmeUtility.setDiscoveryUrl(itsme.discoveryUrl())
        println("stand-ins: backend ${backend.url()}, itsme ${itsme.baseUrl()}")
        val user = System.getProperty("start.user")?.split(":", limit = 2)
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name)
        var screens = 0
        while (next != null && screens++ < 10) {
            if (next.component == null) {
                println("-> leaves the app: ${next.action} ${next.data}")
                break
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, next).setup().get()
            next = run()
            show(activity)
            if (next == null && user != null && play(activity, user[0], user[1])) {
                next = run()
                if (next == null) show(activity)
            }
        }
        backend.stop()
        itsme.stop()
    }

    /** Lets the main looper run (its clock included) until the app starts a screen, or 5 s pass. */
    private fun run(): Intent? {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        println("   " + texts(activity.window.decorView).joinToString(" | "))
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("   [dialog] " + texts(it.window!!.decorView).joinToString(" | "))
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is EditText -> listOf(if (view.transformationMethod is PasswordTransformationMethod && view.length() > 0) "[***]"
            else "[${view.text.ifEmpty { view.hint }}]")
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** What the user does on the screens of a first login; false where the user has nothing to do. */
    private fun play(activity: Activity, email: String, password: String): Boolean {
        when (activity) {
            is OnboardingActivity -> activity.findViewById<View>(R.id.subtitle_text)!!.performClick()
            is LoginCountryActivity -> activity.findViewById<View>(R.id.second_layout)!!.performClick()
            is LoginActivity -> {
                activity.findViewById<EditText>(R.id.text_input)!!.setText(email)
                activity.findViewById<EditText>(R.id.input_edit)!!.setText(password)
                activity.findViewById<View>(R.id.second_button)!!.performClick()
            }
            else -> return false
        }
        println("   (user: ${if (activity is LoginActivity) "logs in as $email" else "taps on"})")
        return true
    }
}
