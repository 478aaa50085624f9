package com.parse

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * The Parse SDK keeps its configuration in static state, which Robolectric carries from one test to
 * the next: this lets the next test's Application initialize it anew. Compose's main dispatcher and
 * snapshot watcher are static too, while Robolectric empties the main looper after each test: a
 * dispatch they had posted would be lost and they would wait for it in every later test (no effect
 * or recomposition would run again), so they start anew as well, as in a new process.
 */
object ParseTestReset {
    @JvmStatic
    fun reset() {
        Parse::class.java.getDeclaredField("eventuallyQueue").apply { isAccessible = true }.set(null, null)
        Parse.destroy()
        resetCompose()
    }

    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }

    private fun resetCompose() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        synchronized(field(AndroidUiDispatcher::class.java, "lock").get(main)) {
            (field(AndroidUiDispatcher::class.java, "toRunTrampolined").get(main) as MutableCollection<*>).clear()
            (field(AndroidUiDispatcher::class.java, "toRunOnFrame").get(main) as MutableCollection<*>).clear()
            field(AndroidUiDispatcher::class.java, "scheduledTrampolineDispatch").setBoolean(main, false)
            field(AndroidUiDispatcher::class.java, "scheduledFrameDispatch").setBoolean(main, false)
        }
        val manager = Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager")
        val snapshots = Class.forName("androidx.compose.runtime.snapshots.SnapshotKt")
        synchronized(field(snapshots, "lock").get(null)) {
            val observers = field(snapshots, "globalWriteObservers")
            observers.set(null, (observers.get(null) as List<*>).filterNot { it!!.javaClass.name.startsWith(manager.name) })
        }
        (field(manager, "started").get(null) as java.util.concurrent.atomic.AtomicBoolean).set(false)
        (field(manager, "sent").get(null) as java.util.concurrent.atomic.AtomicBoolean).set(false)
    }
}
