/*
 * Defines a car screen whose shown template can be replaced at runtime. It starts with a loading
 * message, and setView stores a new template and calls invalidate so the host asks onGetTemplate
 * again.
 */
package com.valredex.carapp.components

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class LifecycleScreen(carContext: CarContext) : Screen(carContext),
    DefaultLifecycleObserver {
    private var template: Template = Templates.ProgressMessageTemplate(carContext).build()

    /**
     * Subclasses must call this to receive lifecycle callbacks.
     */
    fun subscribe() {
        lifecycle.addObserver(this)
    }

    override fun onGetTemplate(): Template {
        return template
    }

    fun setView(template: Template) {
        this.template = template
        invalidate()
    }
}
