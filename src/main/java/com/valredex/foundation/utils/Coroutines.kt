/*
 * Runs suspending work on a background dispatcher and hands its result to a callback on the main
 * dispatcher.
 */
package com.valredex.foundation.utils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object Coroutines {

    fun <T : Any> ioThenMain(work: suspend (() -> T?), callback: ((T?) -> Unit), mainCoroutine: CoroutineContext = Dispatchers.Main, nestedCoroutine: CoroutineContext = Dispatchers.IO) : Job =
        CoroutineScope(mainCoroutine).launch {
            // The work runs in its own scope, so it is not a child of the returned `Job`. An
            // exception from `work` is rethrown at `await`, and then `callback` is skipped.
            val data = CoroutineScope(nestedCoroutine).async rt@{
                return@rt work()
            }.await()
            callback(data)
        }
}
