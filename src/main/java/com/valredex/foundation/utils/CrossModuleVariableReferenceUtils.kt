/*
 * Holds two process-wide mutable plug lists that any module can read or replace.
 */
package com.valredex.foundation.utils

import com.valredex.foundation.models.Plug

class CrossModuleVariableReferenceUtils {
    companion object {
        var stationNotificationSbaSelectedPlugs: MutableList<Plug> = mutableListOf()
        var stationNotificationSbbSelectedPlugs: MutableList<Plug> = mutableListOf()
    }
}
