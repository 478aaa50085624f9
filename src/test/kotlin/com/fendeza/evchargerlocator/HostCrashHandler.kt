package com.fendeza.evchargerlocator

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Android's runtime gives every app process a default uncaught-exception handler; a plain JVM has none,
 * so Crashlytics, finding none to hand on to, ends the test JVM. Each test's app runs in the same JVM,
 * where coroutines of an earlier test's app may still finish: this handler prints what reached it, as
 * a JVM does, and lets the run go on. Set before each test (surefire runs it as a listener).
 */
class HostCrashHandler : RunListener() {
    override fun testStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught exception in thread \"${thread.name}\":")
            e.printStackTrace()
        }
    }
}
