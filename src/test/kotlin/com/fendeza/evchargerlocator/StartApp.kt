/*
 * Runs the app under Robolectric as a device would, and provides the steps the tests use to drive
 * it. StartApp's app() follows the launch chain, optionally with a logged-in user, prints the
 * screen and its texts, and writes a PNG screenshot. StartApp's car() brings the car session and
 * its top screen to RESUMED and prints the texts of that screen's template. AppRun holds the
 * shared steps. idle pumps the main looper in real time, and launch, waitFor, await and the tap
 * helpers all build on it. The text, click and touch helpers walk both View trees and Compose
 * semantics trees.
 */
package com.fendeza.evchargerlocator

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.car.app.ScreenManager
import androidx.car.app.model.Action
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.car.app.model.signin.InputSignInMethod
import androidx.car.app.model.signin.SignInTemplate
import androidx.car.app.testing.ScreenController
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestCarContext
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.valredex.carapp.AndroidAutoService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlinx.coroutines.async
import java.util.concurrent.TimeUnit

/**
 * The start command (see README): runs the app as Android would, in Robolectric, against the local
 * backends. `-Devcl.start.user=new|logged-in` picks a fresh install or a user with a Parse session.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun app() {
        // Only the exact value "logged-in" logs a user in; any other value, or no property, starts
        // from a fresh install.
        if (System.getProperty("evcl.start.user") == "logged-in") AppRun.logInLocalUser()
        val activity = AppRun.launch()
        println("SCREEN: " + AppRun.describe(activity))
        AppRun.visibleTexts(activity).forEach { println("  TEXT: $it") }
        // The path is relative to the directory the test runs in; screenshot creates the missing
        // parent directories.
        val png = File("target/start-app.png")
        // With the class in native graphics mode, draw produces real rendered pixels for the PNG.
        AppRun.screenshot(activity, png)
        println("SCREENSHOT: ${png.absolutePath}")
    }

    @Test
    fun car() {
        val app = RuntimeEnvironment.getApplication()
        // The service's session is driven by a SessionController over a TestCarContext, so its
        // lifecycle can be stepped without a car head unit.
        val service = Robolectric.setupService(AndroidAutoService::class.java)
        val carContext = TestCarContext.createCarContext(app)
        val controller = SessionController(service.onCreateSession(), carContext, Intent())
        // The session is resumed first so its ScreenManager has a top screen. That screen is then
        // resumed on its own, and 3 s of idling lets its posted work run before onGetTemplate is
        // read.
        controller.moveToState(Lifecycle.State.RESUMED)
        val screen = carContext.getCarService(ScreenManager::class.java).top
        ScreenController(screen).moveToState(Lifecycle.State.RESUMED)
        AppRun.idle(3_000)
        val template = screen.onGetTemplate()
        println("CAR SCREEN: ${screen.javaClass.name} (${screen.lifecycle.currentState})")
        println("CAR TEMPLATE: ${template.javaClass.simpleName}")
        AppRun.carTexts(template).forEach { println("  TEXT: $it") }
    }
}

/** Shared by the start command and the tests: follows the activities the app starts, as Android would. */
object AppRun {
    /**
     * Advances the main looper's clock in 50 ms steps while real time passes, and sleeps 10 ms
     * each round so background threads can post their results. For example, idle(200) runs at most
     * about 20 rounds, so the looper's clock can move up to about 1000 ms while 200 ms pass on the
     * wall clock.
     */
    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** Grants the location permissions and puts the device at the given place. */
    fun deviceAt(latitude: Double = 45.5019, longitude: Double = -73.5674) {
        val app = RuntimeEnvironment.getApplication()
        // Both fine and coarse permissions are granted before the GPS fix is simulated; the fix is
        // stamped with the current wall-clock time.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).simulateLocation(
            android.location.Location(android.location.LocationManager.GPS_PROVIDER).also {
                it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis()
            })
    }

    /** Idles the app until [check] holds, failing the test after [millis] with [what] it waited for. */
    fun waitFor(what: String = "the screen's state", millis: Long = 20_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        // A check that throws counts as false, so a view that does not exist yet just keeps the
        // loop waiting. The deadline is checked only after a failed check, so with millis 0 a
        // first check that is false fails at once.
        while (!runCatching(check).getOrDefault(false)) {
            org.junit.Assert.assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle(100)
        }
    }

    /** Runs [block] off the main thread, as the app's coroutines do, while the main looper keeps going. */
    fun <T> await(block: suspend () -> T): T {
        // The block runs on Dispatchers.IO while this thread keeps idling the main looper, so work
        // the block waits for on the main thread can run.
        val result = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async { block() }
        val end = System.currentTimeMillis() + 30_000
        while (!result.isCompleted && System.currentTimeMillis() < end) idle(20)
        // Idling stops after 30 s; runBlocking then waits for the result or rethrows the block's
        // exception.
        return kotlinx.coroutines.runBlocking { result.await() }
    }

    /** Launches the launcher activity, then each activity the current one starts, until none is started for [quietMillis]. */
    fun launch(intent: Intent? = null, quietMillis: Long = 6_000, maxMillis: Long = 30_000): Activity {
        // setup() takes the activity through create, start and resume, as a launch by the system
        // would.
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + maxMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMillis) {
            idle(200)
            // Starts made by the current activity are taken first, then starts made from the
            // application context; nextStartedActivity removes each intent from its queue, so none
            // is launched twice.
            val next = shadowOf(activity).nextStartedActivity ?: app.nextStartedActivity
            // Intents without a component are consumed and dropped. Each launched activity
            // restarts the quiet window: with the defaults, an app that starts a second activity
            // at 2 s returns at about 8 s, unless 30 s pass first.
            if (next?.component != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, next).setup().get()
                quietSince = System.currentTimeMillis()
            }
        }
        // The last activity built is returned; earlier ones are neither paused nor finished here.
        return activity
    }

    /**
     * Signs the account up when no user has that username on Parse, which also logs it in;
     * otherwise logs in with the given password. It then clears the first-launch preference.
     */
    fun logInLocalUser(email: String = "driver@example.com", password: String = "local-pass-1") {
        val user = com.parse.ParseUser.getQuery().whereEqualTo("username", email).count()
        if (user == 0) com.parse.ParseUser().apply {
            username = email; setEmail(email); setPassword(password); put("alias", "LocalDriver")
        }.signUp() else com.parse.ParseUser.logIn(email, password)
        com.valredex.foundation.usecases.PreferencesManager.setFirstAppLaunch(false)
    }

    /**
     * Looks one level deep: each top-level fragment and its direct children, keeping only the
     * visible ones, joined with ", ". A non-FragmentActivity, or one with no visible fragment,
     * gives just the class name.
     */
    fun describe(activity: Activity): String {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filter { it.isVisible }.joinToString { it.javaClass.simpleName }
        return activity.javaClass.simpleName + if (fragments.isEmpty()) "" else " [$fragments]"
    }

    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    /**
     * Walks depth first in child order, and a view that is not VISIBLE hides its whole subtree.
     * Compose hosts are read through their unmerged semantics tree, so each piece of text inside a
     * composable becomes its own entry.
     */
    fun visibleTexts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is RootForTest) semantics(view.semanticsOwner.unmergedRootSemanticsNode, texts)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    private fun semantics(node: SemanticsNode, texts: MutableList<String>) {
        // A node's Text property can hold several strings; each non-blank one is added before the
        // node's children are visited in order.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) texts += it.text }
        node.children.forEach { semantics(it, texts) }
    }

    /** Where in the window the Compose node showing [text] under [root] lies (no wider than the room it got), or null. */
    fun textBounds(root: View, text: String): androidx.compose.ui.geometry.Rect? {
        // Only exact, whole-text matches count, and the first one found depth first wins. Plain
        // TextViews are not searched, so text shown only by a View gives null.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node else node.children.firstNotNullOfOrNull { find(it) }
        fun walk(view: View): SemanticsNode? = if (view.visibility != View.VISIBLE) null
            else (view as? RootForTest)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) }
                ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        return walk(root)?.boundsInWindow
    }

    /** The title, message, rows and actions a car template shows. */
    fun carTexts(template: Template): List<String> {
        // Non-Row items in a list are skipped, and a null list gives no rows.
        fun rows(list: ItemList?) = list?.items.orEmpty().mapNotNull { (it as? Row)?.title?.toString() }
        fun actions(list: List<Action>?) = list.orEmpty().mapNotNull { it.title?.toString() }
        // Titles come first, then the message, instructions or hint, then rows and actions, and
        // null titles are dropped. A template type not listed here yields its toString as the only
        // entry.
        return when (template) {
            is MessageTemplate -> listOfNotNull(template.title?.toString(), template.message.toString()) + actions(template.actions)
            is ListTemplate -> listOfNotNull(template.title?.toString()) + rows(template.singleList)
            is PlaceListMapTemplate -> listOfNotNull(template.title?.toString()) + rows(template.itemList)
            is SignInTemplate -> listOfNotNull(template.title?.toString(), template.instructions?.toString(),
                (template.signInMethod as? InputSignInMethod)?.hint?.toString()) + actions(template.actions)
            is PaneTemplate -> listOfNotNull(template.title?.toString()) + template.pane.rows.mapNotNull { it.title?.toString() } + actions(template.pane.actions)
            else -> listOf(template.toString())
        }
    }

    /** Taps the view or Compose node showing [text] (its nearest clickable ancestor) in the top dialog or the activity. */
    fun clickText(activity: Activity, text: String) {
        // A Compose match climbs to its nearest ancestor that has an OnClick action and invokes
        // it. When no ancestor has one, this returns false, so the search goes on among the
        // remaining nodes.
        fun clickNode(node: SemanticsNode): Boolean {
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
                var n: SemanticsNode? = node
                while (n != null && n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null) n = n.parent
                n?.config?.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick)?.action?.invoke()
                return n != null
            }
            return node.children.any { clickNode(it) }
        }
        fun walk(view: View): Boolean {
            if (view.visibility != View.VISIBLE) return false
            // A matching TextView is clicked through its nearest clickable ancestor, or itself if
            // there is none. If performClick reports that no listener ran, the walk keeps looking.
            if (view is TextView && view.text.toString() == text) {
                var v: View? = view
                while (v != null && !v.isClickable) v = v.parent as? View
                return (v ?: view).performClick()
            }
            if (view is RootForTest && clickNode(view.semanticsOwner.unmergedRootSemanticsNode)) return true
            return view is ViewGroup && (0 until view.childCount).any { walk(view.getChildAt(it)) }
        }
        // Shown dialogs are searched in reverse of ShadowDialog's list, then the activity's
        // window, and `any` stops at the first window where a click happened, so a dialog over the
        // activity takes the tap.
        val dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed()
        // check throws IllegalStateException with this message when nothing was clicked.
        check((dialogs.map { it.window!!.decorView } + activity.window.decorView).any { walk(it) }) { "no \"$text\" on screen" }
        idle(300)
    }

    /** A finger's tap on the middle of the text [text] under [root]: the view drawn there takes it, as on a device. */
    fun touchText(root: View, text: String) {
        // Only TextViews are matched, by exact text and first in depth-first order, so text shown
        // only by Compose fails with the message.
        fun find(v: View): View? = if (v.visibility != View.VISIBLE) null else if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        touch(root, checkNotNull(find(root)) { "no \"$text\" on screen" })
    }

    /** A finger's tap on the middle of [view], given to [root] (the window's decor view): the view drawn on top there takes it. */
    fun touch(root: View, view: View) {
        // The touch point is the view's centre in window coordinates: a 200×80 view whose top-left
        // is at (40, 600) is touched at (140, 640). The root hit-tests that point, so the view on
        // top there may take the tap instead of view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        idle(100)
    }

    fun screenshot(activity: Activity, file: File) = screenshot(activity.window.decorView, file)

    fun screenshot(root: View, file: File) {
        // A root not yet laid out has a width or height of 0, which Bitmap.createBitmap rejects,
        // so each side is at least 1 pixel.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
