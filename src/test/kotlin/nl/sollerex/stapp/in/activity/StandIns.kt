/*
 * Starts a BackendServer and an ItsmeProvider for each test and points ApiClient and ItsmeUtility
 * at their URLs. It also sets up a test WorkManager and resets the lifecycle view-model factory
 * before each test. After the test it waits for queued work and then stops both servers. The
 * standIns chain places AppDatabaseRule outside this resource, so the database exists before
 * before() and outlives after(). The top-level helpers step Robolectric's main looper, read
 * started intents and dialog texts, and open deep links the way the manifest resolves them.
 */
package nl.sollerex.stapp.`in`.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import api.ApiClient
import itsme.ItsmeUtility
import nl.sollerex.stapp.`in`.App
import nl.sollerex.stapp.`in`.data.database.AppDatabaseRule
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer
import standin.itsme.ItsmeProvider
import java.net.ServerSocket

/**
 * The backend and itsme stand-ins for one test, with the app pointed at them, and the helpers the
 * screen tests share.
 */
class StandIns : ExternalResource() {
    /**
     * Set only in before(); reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var backend: BackendServer
    lateinit var itsme: ItsmeProvider

    /**
     * The base URLs are set before any screen is built, so every request in the test goes to these
     * servers.
     */
    override fun before() {
        backend = BackendServer.start()
        itsme = ItsmeProvider()
        ApiClient.setBaseUrl(backend.url())
        ItsmeUtility.setDiscoveryUrl(itsme.discoveryUrl())
        // work the screens enqueue runs for this test's app (WorkManager is one per process) on its own threads
        WorkManagerTestInitHelper.initializeTestWorkManager(app, WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
        // lifecycle keeps the first Application in a static factory; Robolectric makes one a test
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Waiting comes first, then closing WorkManager's database, then stopping the servers, so
     * running work never loses its backend.
     */
    override fun after() {
        // enqueued work ends while the stand-ins and the database are still there
        val open = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)
        waitFor("enqueued work") { WorkManager.getInstance(app).getWorkInfos(open).get().isEmpty() }
        WorkManagerTestInitHelper.closeWorkDatabase()
        backend.stop()
        itsme.stop()
    }
}

/** Points the app at a local port where no server listens, as if the device had no network. */
fun goOffline() = ServerSocket(0).use { ApiClient.setBaseUrl("http://127.0.0.1:${it.localPort}/") }

/** The stand-ins around a fresh app database. */
fun standIns(s: StandIns): TestRule = RuleChain.outerRule(AppDatabaseRule()).around(s)

/**
 * Casts to App, so a run with a different Application class fails here.
 */
val app: App get() = RuntimeEnvironment.getApplication() as App

/** Runs the main looper until the condition holds (network answers arrive on other threads). */
fun waitFor(what: String = "condition", condition: () -> Boolean) {
    // Ten-second deadline, measured from the first call.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The condition is checked before the deadline, so one that holds on the last pass still
        // passes.
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** Runs the main looper for a second, so that answers to requests in flight land. */
fun settle() {
    val end = System.currentTimeMillis() + 1000
    // Idles the main looper for about one second and has no other condition.
    waitFor("answers in flight") { System.currentTimeMillis() > end }
}

/** Opens a link as the system does: in the screen that the manifest's filters resolve it to. */
fun openLink(uri: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    // Resolves through the package manager, so a link that no manifest filter matches fails with
    // its URI in the message.
    val screen = checkNotNull(intent.resolveActivity(app.packageManager)) { "no screen opens $uri" }
    Robolectric.buildActivity(Class.forName(screen.className).asSubclass(Activity::class.java), intent).setup()
}

/**
 * Robolectric removes the intent from its queue, so each call returns the next started activity or
 * null.
 */
fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

/** Waits for the next screen the app starts. */
fun awaitStarted(): Intent {
    var intent: Intent? = null
    // The intent is captured inside the loop because calling nextStarted again would take the
    // following one.
    waitFor("a started activity") { intent = nextStarted(); intent != null }
    return intent!!
}

/**
 * Walks the view tree depth first and skips any view that is not VISIBLE along with its children;
 * empty texts are dropped.
 */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * A dismissed dialog counts as none, so dialogTexts then returns an empty list.
 */
fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

fun dialogTexts(): List<String> = latestDialog()?.let { texts(it.window!!.decorView) } ?: emptyList()

fun clickInDialog(label: String) {
    shadowOf(Looper.getMainLooper()).idle()
    fun find(v: View): View? = if (v is TextView && v.text.toString() == label) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    // Clicks the first TextView, depth first, whose text equals the label; throws if no dialog is
    // showing or no view has the label. Idling before lets the dialog show, and idling after runs
    // the work the click posts.
    find(latestDialog()!!.window!!.decorView)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun Activity.screenTexts(): List<String> = texts(window.decorView)

/**
 * Throws right away when the id is not in the activity's layout.
 */
fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
