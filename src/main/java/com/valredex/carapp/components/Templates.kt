/*
 * Provides small builders that each produce one finished car template with a Back header action,
 * so screens can pass the result straight to setView. String resource ids are resolved through the
 * CarContext only when build runs.
 */
package com.valredex.carapp.components

import androidx.annotation.StringRes
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import com.valredex.carapp.R

object Templates {
    /**
     * Builds a message template with a spinner; it defaults to the generic loading text.
     */
    class ProgressMessageTemplate(
        private val context: CarContext,
        @StringRes private val message: Int = R.string.loading,
    ) : TemplateBuilder {
        override fun build(): Template =
            MessageTemplate.Builder(context.getString(message))
                .setHeaderAction(Action.BACK)
                .setLoading(true)
                .build()
    }

    /**
     * Builds a list template in its loading state, so it shows a title and a spinner but no rows.
     */
    class ProgressListTemplate(
        private val context: CarContext,
        @StringRes private val title: Int = R.string.loading,
    ) : TemplateBuilder {
        override fun build(): Template =
            ListTemplate.Builder()
                .setTitle(context.getString(title))
                .setHeaderAction(Action.BACK)
                .setLoading(true)
                .build()
    }

    /**
     * Builds a message template with the error icon; the default text asks the user to check the
     * connection and retry.
     */
    class ErrorTemplate(
        private val context: CarContext,
        @StringRes private val message: Int = R.string.error_check_connection_and_try_again,
    ) : TemplateBuilder {
        override fun build(): Template =
            MessageTemplate.Builder(context.getString(message))
                .setHeaderAction(Action.BACK)
                .setIcon(CarIcon.ERROR)
                .build()
    }

    /**
     * The title is optional, and the message is always required.
     */
    class AlertTemplate(
        private val context: CarContext,
        @StringRes private val title: Int?,
        @StringRes private val message: Int,
    ) : TemplateBuilder {
        override fun build(): Template {
            val builder = MessageTemplate.Builder(context.getString(message))
                .setHeaderAction(Action.BACK)
            // A null title leaves the header showing only the Back action.
            if (title != null) {
                builder.setTitle(context.getString(title))
            }
            return builder
                .setIcon(CarIcon.ALERT)
                .build()
        }
    }
    
    /**
     * This shared contract stays private, so it is visible only to the builders in this object.
     */
    private interface TemplateBuilder {
        fun build(): Template
    }
}
