/*
 * Serves as the entry point the car host binds to: it decides which hosts may connect and creates
 * a new session for each connection.
 */
package com.valredex.carapp

import android.content.pm.ApplicationInfo
import androidx.car.app.CarAppService
import androidx.car.app.Session
import androidx.car.app.validation.HostValidator

class AndroidAutoService : CarAppService() {
    override fun createHostValidator(): HostValidator {
        // Debuggable builds accept any host. Other builds accept only hosts listed in the
        // library's allowlist array resource.
        return if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            HostValidator.ALLOW_ALL_HOSTS_VALIDATOR
        } else {
            HostValidator.Builder(applicationContext)
                .addAllowedHosts(androidx.car.app.R.array.hosts_allowlist_sample)
                .build()
        }
    }

    override fun onCreateSession(): Session {
        return AndroidAutoSession()
    }
}
