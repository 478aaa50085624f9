/*
 * Polls condition every 100 ms on the IO dispatcher until it holds or the counted delay reaches
 * timeoutMs, returning Unit either way.
 */
package com.valredex.foundation.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun waitUntil(
  timeoutMs: Long = Long.MAX_VALUE,
  condition: () -> Boolean
) = withContext(Dispatchers.IO) {
  var elapsedTime: Long = 0
  while (!condition() && elapsedTime < timeoutMs) {
    delay(100)
    elapsedTime += 100
  }
}
