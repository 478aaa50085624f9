/*
 * Contract for step-driven login flows that report views and results through callbacks.
 */
package com.valredex.carapp.screens.authentication

interface LoginMethodController {
    val onViewUpdate: (LoginViewBuilder) -> Unit
    val onLoginResult: (Boolean, Int?) -> Unit

    fun start()
    fun stepForward()
    fun stepBackwards()
    fun stop()
}
