package com.fendeza.evchargerlocator.ui.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.AppRun
import com.fendeza.evchargerlocator.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.parse.ParseUser
import com.valredex.foundation.usecases.PreferencesManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Drives the app's screens in the tests of the profile and community jobs, as a user taps them. */
object ScreenDriver {
    const val PASSWORD = "local-pass-1"

    /** Signs up and logs in a new user with a unique e-mail and alias; returns the user. */
    fun newUser(tag: String): ParseUser {
        val n = System.nanoTime().toString(36)
        ParseUser().apply {
            username = "$tag-$n@example.com"; email = username; setPassword(PASSWORD); put("alias", "$tag$n")
        }.signUp()
        PreferencesManager.setFirstAppLaunch(false)
        return ParseUser.getCurrentUser()
    }

    /** The next intent the app starts from [from] within [millis]. */
    fun nextIntent(from: Activity, millis: Long = 6_000): Intent? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            AppRun.idle(100)
            val next = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null) return next
        }
        return null
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { AppRun.idle(1_500) }
    }

    /** The activity [from] starts next; a tab switch (a new task) ends [from] first, as Android does. */
    fun next(from: Activity, millis: Long = 6_000): Activity {
        val intent = nextIntent(from, millis)!!
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) end(from)
        return start(intent)
    }

    fun end(activity: Activity) {
        val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        activity.finish()
        runCatching { instrumentation.callActivityOnPause(activity); instrumentation.callActivityOnStop(activity); instrumentation.callActivityOnDestroy(activity) }
        AppRun.idle(200)
    }

    /** From the app's start as the current user: the map, then the profile tab. */
    fun openProfileTab(): Activity {
        val map = AppRun.launch(quietMillis = 3_000)
        map.findViewById<BottomNavigationView>(R.id.bottom_navigation_view_map).selectedItemId = R.id.action_profile
        return next(map).also { AppRun.idle(2_000) }
    }

    fun selectTab(activity: Activity, navId: Int, itemId: Int): Activity {
        activity.findViewById<BottomNavigationView>(navId).selectedItemId = itemId
        return next(activity).also { AppRun.idle(2_000) }
    }

    private fun roots(): List<View> = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList()

    private fun views(root: View): Sequence<View> = sequence {
        if (root.visibility != View.VISIBLE) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequence { yield(node); node.children.forEach { yieldAll(nodes(it)) } }

    private fun composeNodes(): List<SemanticsNode> = roots().flatMap { views(it).toList() }.filterIsInstance<RootForTest>()
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode).toList() }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** Every text the windows show: views' texts, Compose texts and text-field values. */
    fun texts(): List<String> = roots().flatMap { views(it).toList() }.filterIsInstance<TextView>().map { it.text.toString() } +
        composeNodes().flatMap { it.texts() }

    private fun composeNode(text: String) = composeNodes().lastOrNull { text in it.texts() }

    private fun SemanticsNode.upTo(has: (SemanticsNode) -> Boolean): SemanticsNode? {
        var n: SemanticsNode? = this
        while (n != null && !has(n)) n = n.parent
        return n
    }

    /** Taps the view or Compose element that shows [text] (or its nearest tappable parent). */
    fun tap(text: String) {
        val clickable = { n: SemanticsNode -> SemanticsActions.OnClick in n.config }
        val node = composeNode(text)
        // the element itself or a parent when tappable, else the tappable one that follows it (a switch beside its label)
        node?.upTo { clickable(it) || it.children.any(clickable) }?.let { p ->
            if (clickable(p)) p else p.children.drop(p.children.indexOfFirst { c -> nodes(c).any { it.id == node.id } } + 1).first(clickable)
        }?.let {
            it.config[SemanticsActions.OnClick].action!!.invoke(); AppRun.idle(800); return
        }
        var v: View? = roots().flatMap { views(it).toList() }.filterIsInstance<TextView>().last { it.text.toString() == text }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        AppRun.idle(800)
    }

    /** Taps the view with [id] in any window (dialogs too). */
    fun tapId(id: Int) {
        roots().flatMap { views(it).toList() }.last { it.id == id }.performClick()
        AppRun.idle(1_000)
    }

    /** Types [value] into the Compose text field labelled [label] (or the only one when [label] is null). */
    fun type(label: String?, value: String) {
        val field = if (label == null) composeNodes().last { SemanticsActions.SetText in it.config }
        else composeNode(label)!!.upTo { SemanticsActions.SetText in it.config }!!
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        AppRun.idle(500)
    }

    /** Taps the row of a list (RecyclerView) in [activity] that shows [title], whether or not it is scrolled into view. */
    fun tapRow(activity: Activity, title: String) {
        for (list in views(activity.window.decorView).filterIsInstance<RecyclerView>()) {
            @Suppress("UNCHECKED_CAST")
            val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: continue
            for (i in 0 until adapter.itemCount) {
                val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
                adapter.bindViewHolder(holder, i)
                if (views(holder.itemView).any { it is TextView && it.text.toString() == title }) {
                    holder.itemView.performClick(); AppRun.idle(1_500); return
                }
            }
        }
        error("no row $title")
    }

    /** A call to the company API replacement as the user of [token]; returns the answer's text. */
    fun api(method: String, path: String, token: String?, json: String? = null): String {
        val base = System.getProperty("evcl.backend") ?: "http://127.0.0.1"
        val c = java.net.URL("$base:8090/api/$path").openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("x-auth", it) }
        json?.let { c.doOutput = true; c.setRequestProperty("Content-Type", "application/json"); c.outputStream.use { o -> o.write(it.toByteArray()) } }
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }
}
