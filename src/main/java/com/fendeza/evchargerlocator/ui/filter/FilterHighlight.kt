/*
 * Lists filter highlights; the single value marks the passport-only option.
 */
package com.fendeza.evchargerlocator.ui.filter

enum class FilterHighlight {
    PASSPORT_ONLY;
}
