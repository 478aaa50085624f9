package com.fendeza.evchargerlocator.authentication

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fendeza.evchargerlocator.AppRun
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.view.AuthActivity
import com.fendeza.evchargerlocator.authentication.view.LoginPasswordFragment
import com.fendeza.evchargerlocator.authentication.view.SelectAliasFragment
import com.fendeza.evchargerlocator.authentication.view.SelectPasswordFragment
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.parse.ParseTestReset
import com.parse.ParseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthenticationJobsTest {

    @After
    fun resetParse() = ParseTestReset.reset()

    private val email = "signup${System.nanoTime()}@example.com"

    @Test
    fun signUpInThreeStepsLandsOnTheMapLoggedIn() {
        val auth = AppRun.launch() as AuthActivity
        tap(auth, "Create account")
        type(auth, R.id.emailInput, email)
        click(auth, R.id.btn_next)
        assertTrue(current(auth) is SelectAliasFragment)
        val alias = current(auth).requireView().findViewById<EditText>(R.id.aliasInput).text.toString()
        assertEquals(email.substringBefore("@"), alias)
        click(auth, R.id.btn_next)
        assertTrue(current(auth) is SelectPasswordFragment)
        type(auth, R.id.editText_password, "goodpass123")
        click(auth, R.id.terms_and_conditions_checkbox)
        click(auth, R.id.button_create)

        assertEquals(MapHolderActivity::class.java, follow(auth).javaClass)
        assertEquals(email, ParseUser.getCurrentUser()?.email)
        assertEquals(alias, ParseUser.getCurrentUser()?.getString("alias"))
    }

    // ---- helpers: taps as a user makes them, on views or on Compose nodes

    private fun current(activity: Activity): Fragment =
        (activity as FragmentActivity).supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    private fun type(activity: Activity, id: Int, text: String) {
        current(activity).requireView().findViewById<EditText>(id).setText(text)
        AppRun.idle(200)
    }

    private fun click(activity: Activity, id: Int, millis: Long = 3_000) {
        current(activity).requireView().findViewById<View>(id).performClick()
        AppRun.idle(millis)
    }

    /** Taps the Compose node that shows [text] (or its nearest clickable parent). */
    private fun tap(activity: Activity, text: String) {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
            else node.children.firstNotNullOfOrNull { find(it) }
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        var node = roots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRun.idle(1_500)
    }

    /** Follows the activities that [activity] starts, as Android would. */
    private fun follow(activity: Activity, quietMillis: Long = 4_000): Activity {
        var current = activity
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            AppRun.idle(200)
            val next = shadowOf(current).nextStartedActivity ?: app.nextStartedActivity
            if (next?.component != null) {
                @Suppress("UNCHECKED_CAST")
                current = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                quietSince = System.currentTimeMillis()
            }
        }
        return current
    }
}
