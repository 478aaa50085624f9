/*
 * Launches Qualaroo surveys whose ids are read from remote config under a key for each Survey
 * value. The launch uses Qualaroo.getInstance(), so initialize must run first. A shared LiveData
 * flag is set to true by the nested Receiver when a survey event reports completion.
 * registerOnSurveyFinishedCallback resets that flag to false before observing, so an earlier
 * completion does not fire the new callback.
 */
package com.fendeza.evchargerlocator.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.valredex.foundation.services.RemoteConfig
import com.qualaroo.Qualaroo
import com.qualaroo.QualarooSurveyEventReceiver
import timber.log.Timber
import java.util.Locale

class SurveyManager {

    /**
     * Each key names a remote config entry that holds the Qualaroo survey id.
     */
    enum class Survey(val key: String) {
        ADD_COMMENT("survey_key_add_comment"),
        ACCOUNT_DELETION("survey_key_delete_account"),
        CHARGING_EXPERIENCE("survey_key_charging_experience")
    }

    fun launch(
            survey: Survey,
            arguments: Map<String, String>? = null,
            onError: ((Exception) -> Unit)? = null
    ) {

        // A missing or blank id is logged and passed to onError, and the launch stops before
        // Qualaroo is touched.
        val qualarooId = try {
            getSurveyId(survey.key)
        } catch (exception: Exception) {
            Timber.e(exception, "DEBUG: Unable to resolve Survey ID")
            onError?.invoke(exception)
            return
        }

        val qualaroo = Qualaroo.getInstance()

        // Each argument becomes a user property on the shared instance before the survey is shown;
        // properties from earlier launches are not cleared here.
        arguments?.forEach { (key, value) ->
            qualaroo.setUserProperty(key, value)
        }

        // Uses only the language part of the device locale, for example "de" for German.
        qualaroo.setPreferredLanguage(Locale.getDefault().language)

        qualaroo.showSurvey(qualarooId)
    }

    @Throws(Exception::class)
    private fun getSurveyId(key: String): String {
        val id = RemoteConfig.instance.getString(key)

        // Blank covers both an empty string and one that holds only whitespace.
        if (id.isBlank()) {
            throw Exception("Survey ID cannot be blank")
        }

        return id
    }


    class Receiver() : QualarooSurveyEventReceiver() {
        override fun onSurveyEvent(surveyId: String, eventType: Int) {
            // Event type 3 marks the survey as finished
            if (eventType == 3) {
                // LiveData.value must be set on the main thread.
                isSurveyFinished.value = true
            }
        }
    }

    companion object {
        fun initialize(context: Context) {
            Qualaroo.initializeWith(context)
                    .setApiKey("YOUR_QUALAROO_API_KEY")
                    .init();
        }


        /**
         * Shared by every SurveyManager instance and every Receiver, so completion of any survey
         * reaches all registered callbacks.
         */
        private val isSurveyFinished = MutableLiveData<Boolean>()

        fun registerOnSurveyFinishedCallback(
                lifecycleOwner: LifecycleOwner,
                onSurveyFinished: () -> Unit
        ) {
            isSurveyFinished.value = false

            // Each call adds another observer, which stays until its lifecycle owner is destroyed.
            isSurveyFinished.observe(lifecycleOwner) { isFinished ->
                if (isFinished) {
                    onSurveyFinished()
                }
            }
        }
    }
}
