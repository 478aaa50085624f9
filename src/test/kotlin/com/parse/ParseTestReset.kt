package com.parse

/**
 * The Parse SDK keeps its configuration in static state, which Robolectric carries from one test to
 * the next: this lets the next test's Application initialize it anew.
 */
object ParseTestReset {
    @JvmStatic
    fun reset() {
        Parse::class.java.getDeclaredField("eventuallyQueue").apply { isAccessible = true }.set(null, null)
        Parse.destroy()
    }
}
