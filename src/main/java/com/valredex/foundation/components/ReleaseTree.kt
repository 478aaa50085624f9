package com.valredex.foundation.components

import timber.log.Timber

/**
 * Planted for release builds so every log call, including any throwable, is discarded.
 */
class ReleaseTree: Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Do nothing for release builds
    }
}
