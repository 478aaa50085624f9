/*
 * Turns app actions into named analytics events and hands them to one Analytics logger. The
 * constructor used decides where that logger comes from, and every method after that reads it.
 * Most methods log one fixed event name with either no parameters or a small Bundle built with
 * bundleOf. Some build the event name from their arguments, and some log two events in a fixed
 * order. Expression-bodied methods return the logger's result, which is a Job as
 * logStationDetailCommentBtnClicked declares. Exceptions go to logger.logException instead, and
 * one method first fetches the user's location so it can choose an event by distance.
 */
package com.valredex.foundation.utils

import android.content.Context
import android.location.Location
import android.net.Uri
import androidx.core.os.bundleOf
import com.valredex.foundation.models.Plug
import com.valredex.foundation.models.StationReport
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.services.GmsLocationService
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.parse.ParseException
import java.util.Locale
import kotlinx.coroutines.Job

class EventAnalytics {
    /**
     * lateinit so each constructor can assign it in its own way; reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var logger: Analytics

    @Deprecated("Please use the other constructors instead")
    constructor() {
        // When getApplication() returns null the constructor returns early and logger stays
        // unassigned, so any later log call on this instance throws instead of logging.
        val application = getApplication() ?: return
        logger = Analytics(
            application, this::class.java, "Unknown"
        )
    }

    /**
     * Builds a private Analytics from the same context, origin class and origin label that
     * logAndroidAutoLocationNull takes.
     */
    constructor(context: Context, logOriginClass: Class<*>, logOrigin: String) {
        logger = Analytics(context, logOriginClass, logOrigin)
    }

    /**
     * Lets callers share or substitute an existing Analytics instance instead of creating one.
     */
    constructor(logger: Analytics) {
        this.logger = logger
    }

    fun logAndroidAutoStationDetailsOpened(stationId: Int, stationName: String) {
        // The Android Auto station events share the keys stationId and stationName, so their
        // parameters line up across events.
        val stationInfo = bundleOf(
            "stationId" to stationId,
            "stationName" to stationName
        )
        logger.logEvent("androidauto_station_details_opened", stationInfo)
    }

    fun logAndroidAutoNavToSearch() = logger.logEvent("androidauto_navigate_to_search", null)

    fun logAndroidAutoNavToBookmarks() = logger.logEvent("androidauto_navigate_to_bookmarks", null)

    fun logAndroidAutoSearchItemClicked(stationId: Int, stationName: String) {
        val stationInfo = bundleOf(
            "stationId" to stationId, "stationName" to stationName
        )
        logger.logEvent("androidauto_search_item_clicked", stationInfo)
    }

    fun logAndroidAutoNavigateToStationClicked(stationId: Int, stationName: String) {
        val stationInfo = bundleOf(
            "stationId" to stationId, "stationName" to stationName
        )
        logger.logEvent("androidauto_navigate_clicked", stationInfo)
    }

    fun logAndroidAutoBookmarkedStationClicked(stationId: Int, stationName: String) {
        val stationInfo = bundleOf(
            "stationId" to stationId, "stationName" to stationName
        )
        logger.logEvent("androidauto_bookmarked_station_clicked", stationInfo)
    }

    /**
     * Builds a fresh Analytics from its arguments instead of using logger, so it does not depend
     * on how this instance was constructed.
     */
    fun logAndroidAutoLocationNull(context: Context, logOriginClass: Class<*>, logOrigin: String) {
        Analytics(context, logOriginClass, logOrigin).logEvent("androidAuto_location_null", null)
    }

    fun logAndroidAutoStartChargeClicked() = logger.logEvent("androidAuto_startSession_pressed", null)

    fun logJourneyToStation(withNavigation: Boolean) {
        // Picks one of two event names, so each charge start counts under exactly one of them.
        val eventName = if (withNavigation) {
            "passport_startCharging_withNavigation"
        } else "passport_startCharging_withoutNavigation"
        logger.logEvent(eventName, null)
    }


    fun logAddStationComment(
        stationID: Int,
        stationName: String?,
        pictureCount: Int,
        commentScore: Int,
        fromCheckIn: Boolean?,
        fromAction: String?,
        isPassportEnabled: Boolean?,
        fromComment: Boolean
    ) {
        val eventName = "comment_added_action"

        // bundleOf accepts the nullable stationName, fromCheckIn and fromAction, so null values go
        // into the Bundle as they are. The comment score is sent under the key type.
        val actionInfo = bundleOf(
            "location_id" to stationID,
            "location_name" to stationName,
            "pictures_count" to pictureCount,
            "type" to commentScore,
            "fromCheckIn" to fromCheckIn,
            "fromAction" to fromAction
        )
        logger.logEvent(eventName, actionInfo)

        // The follow-up event needs both flags known. For example, fromAction "leaveComment" with
        // isPassportEnabled false and fromComment false also logs
        // details_leaveComment_button_notPassport. Any other fromAction value adds nothing.
        if (isPassportEnabled != null && fromAction != null) {
            when (fromAction) {
                ("leaveComment") -> {
                    // Returns only after comment_added_action has already been logged, so
                    // fromComment suppresses just the button event.
                    if (fromComment) return
                    val eventPassportOrNot =
                        if (isPassportEnabled) "passport" else "notPassport"
                    logger.logEvent("details_leaveComment_button_$eventPassportOrNot", null)
                }
                "checkIn" -> logger.logEvent("passport_details_checkIn", null)
            }
        }
    }

    fun logEditStationComment(
        stationID: Int, stationName: String?, pictureCount: Int, commentScore: Int
    ) {
        val eventName = "comment_edited_action"
        // Uses the same keys as the add event, minus the origin flags, so edits and additions can
        // be compared field by field.
        val actionInfo = bundleOf(
            "location_id" to stationID,
            "location_name" to stationName,
            "pictures_count" to pictureCount,
            "type" to commentScore
        )
        logger.logEvent(eventName, actionInfo)
    }

    fun logDeleteStationComment(stationID: Int, stationName: String?) {
        val eventName = "comment_deleted_action"
        val actionInfo = bundleOf(
            "location_id" to stationID, "location_name" to stationName
        )
        logger.logEvent(eventName, actionInfo)
    }

    fun logAddStationPhotos(stationID: Int, stationName: String?) {
        val eventName = "station_add_picture_action"
        val actionInfo = bundleOf(
            "location_id" to stationID, "location_name" to stationName
        )
        logger.logEvent(eventName, actionInfo)
    }

    fun logStationReport(
        stationReport: StationReport, stationId: Int, networkName: String
    ) {
        // Locale.ROOT keeps the lowercasing independent of the device language. For example, a
        // report named ABC yields report_action_abc, with a separate event name per report kind.
        val reportName = stationReport.name.lowercase(Locale.ROOT)
        val eventName = "report_action_${reportName}"
        val actionInfo = bundleOf(
            "stationId" to stationId, "network" to networkName
        )

        logger.logEvent(eventName, actionInfo)
    }

    fun logStationPhotoUpload(stationId: String, shouldShowPhotoPrompt: Boolean) {
        val eventName = "station_details_upload_photo"
        // stationId is a String here, unlike the Int ids elsewhere, so this event's station
        // parameter arrives as text.
        val actionInfo = bundleOf(
            "stationId" to stationId, "prompted" to shouldShowPhotoPrompt
        )

        logger.logEvent(eventName, actionInfo)
    }

    fun logVersionCheckerUpdateClicked() = logger.logEvent("version_checker_update_clicked", null)
    fun logVersionCheckerOkClicked() = logger.logEvent("version_checker_ok_clicked", null)
    /**
     * Only the exception is passed on and no event name is sent, so the caller is identifiable
     * only from the exception itself.
     */
    fun logVersionCheckerDataSourceException(exception: Exception) = logger.logException(exception)

    fun logMarketingNotificationTap() = logger.logEvent(
        "pushNotification_didTap_notification", null
    )

    fun logAdyenPaymentAddFundsSuccess(currency: String?, amount: Long?) {
        // The first event carries the raw nullable amount.
        logger.logEvent(
            "addFunds_finishSuccess", bundleOf(
                "amount" to amount
            )
        )
        // The second event divides using Long integer arithmetic, and a null amount counts as 0.
        // For example, 1250 becomes 12 and 99 becomes 0. It is also sent with EventLogTarget.BOTH.
        logger.logEvent(
            "add_funds_success", bundleOf(
                "currency" to currency, "amount" to (amount ?: 0) / 100
            ), Analytics.EventLogTarget.BOTH
        )
    }

    fun logAdyenPaymentAddFundsError(amount: Long?, error: String) =
        logger.logEvent("addFunds_finishedFail", bundleOf("amount" to amount, "error" to error))

    fun logStationDetailsPageOpened() = logger.logEvent("details_page_opened", null)

    fun logPassportDetailsPageEntered(locationID: Int) =
        logger.logEvent("passport_details_page_entered", bundleOf("station" to locationID))

    fun logNonPassportStationDetailsPageOpened() =
        logger.logEvent("nonPassport_details_page_opened", null)

    fun logStationDetailsLeaveCommentBtnClicked() =
        logger.logEvent("station_details_leaveComment_tapped", null)

    fun logStationDetailsReportBtnClicked() = logger.logEvent("station_details_report_tapped", null)
    fun logStationDetailsCheckInClicked() = logger.logEvent("station_details_checkIn_tapped", null)
    fun logStationDetailsMenuOpened() = logger.logEvent("station_details_menu_tapped", null)
    fun logStationDetailsMenuCheckinClicked() =
        logger.logEvent("station_details_checkin_menu_tapped", null)

    fun logStationDetailsMenuReportBtnClicked() =
        logger.logEvent("station_details_report_menu_tapped", null)

    fun logStationDetailsAddPhotoCarouselClicked() =
        logger.logEvent("station_details_addPhoto_slide_tapped", null)

    fun logStationDetailsAddPhotoClicked() = logger.logEvent("station_details_addPhoto_tapped", null)

    fun logStationDetailsMenuAddPhotoClicked() =
        logger.logEvent("station_details_addPhoto_menu_tapped", null)

    fun logStationDetailCommentBtnClicked(isPassportEnabled: Boolean): Job {
        // Appends passport or notPassport, following the same suffix scheme as the leave-comment
        // event in logAddStationComment.
        val eventPassportOrNot = if (isPassportEnabled) "passport" else "notPassport"
        return logger.logEvent("details_topButtons_comment_$eventPassportOrNot", null)
    }

    fun logCheckinOpened() = logger.logEvent("checkin_page_entered", null)
    fun logReportOpened() = logger.logEvent("report_page_entered", null)
    fun logCheckinAddPhotoClicked() = logger.logEvent("checkin_addPhoto_tapped", null)
    /**
     * Produces checkin_sent_withPhoto or checkin_sent_withoutPhoto.
     */
    fun logCheckinSubmitted(withPhoto: Boolean) =
        logger.logEvent("checkin_sent_${if (withPhoto) "with" else "without"}Photo", null)

    fun logAddPhotoPromptOpened() = logger.logEvent("addPhoto_prompt_entered", null)
    fun logAddPhotoPromptImageSelected() = logger.logEvent("addPhoto_photo_selected", null)
    fun logProfilePageOpened() = logger.logEvent("profile_page_opened", null)
    fun logProfileFAQClicked() = logger.logEvent("profile_faq_tapped", null)
    fun logProfileChatClicked() = logger.logEvent("profile_chat_tapped", null)

    fun logStartChargingSessionSuccess(costNotFree: Boolean, plug: Plug, currency: String?) {
        // Logged on every successful start, before the paid or free event.
        logger.logEvent("passport_session_confirm_charge", null)
        // Only paid sessions send level, the plug's flexFee as af_revenue, and the currency. Free
        // sessions send no parameters, and both branches use EventLogTarget.BOTH.
        if (costNotFree) {
            logger.logEvent(
                "charging_session_paid_confirmed", bundleOf(
                    "level" to plug.level,
                    "af_revenue" to plug.flexFee,
                    "af_currency" to currency
                ), Analytics.EventLogTarget.BOTH
            )
        } else logger.logEvent(
            "charging_session_free_confirmed", null, Analytics.EventLogTarget.BOTH
        )
    }

    fun logStartSessionPopupBalanceFetched() =
        logger.logEvent("start_session_popup_balance_fetched", null)

    fun logStartSessionPopupBalanceFetchException(exception: Exception) =
        logger.logException(exception)

    fun logInsufficientFundsOpenAdyenPayment(amount: Int, currency: String?) = logger.logEvent(
        "addFunds_custom", bundleOf("amount" to amount, "currency" to currency)
    )

    fun logAddFundsSelectCurrencyClicked() = logger.logEvent("addFunds_selectCurrency_button", null)

    fun logAddFundsSetCurrencyClicked() = logger.logEvent("addFunds_setCurrency_button", null)
    fun logAddFundsCancelConfirmation() = logger.logEvent("addFunds_cancelConfirmation", null)
    fun logPaymentRequestFinished() = logger.logEvent("payment_request_finished", null)
    fun logAddFundsErrorPopup() = logger.logEvent("addFunds_error_popup", null)
    /**
     * Passes an empty Bundle rather than null, unlike most parameterless events here.
     */
    fun logPassportCardClicked() = logger.logEvent("passport_session_confirm_balance", bundleOf())
    fun logPassportCardHelpClicked() = logger.logEvent("passport_faqs_clicked", null)
    fun logPassportCardBalanceFetched() = logger.logEvent("passport_card_balance_fetched", null)
    fun logPassportCardBalanceFetchException(exception: Exception) = logger.logException(exception)

    fun logPassportBalancePageAddFundsClicked() = logger.logEvent(
        "passport_balance_page", bundleOf("action" to "add_funds")
    )

    fun logPassportBalancePageBalanceFetched() =
        logger.logEvent("passport_balance_page_balance_fetched", null)

    fun logPassportBalancePageBalanceFetchException(exception: Exception) =
        logger.logException(exception)

    fun logStationDetailsBackStackListenerException(exception: Exception) =
        logger.logException(exception)

    /**
     * Reduces the count to a flag: 0 gives has_trips false, and any positive size gives true.
     */
    fun logSavedTripBtnClicked(size: Int) = logger.logEvent(
        "trip_planner_saved_trips_btn", bundleOf("has_trips" to (size > 0))
    )

    fun logSavedTripsListDisplay() = logger.logEvent(
        "savedTripsList_display", null
    )

    fun logSavedTripsListSelectTrip() = logger.logEvent(
        "savedTripsList_selectTrip", null
    )

    fun logSavedTripMapOpened() = logger.logEvent(
        "savedTrip_map_opened", null
    )

    fun logSavedTripMapActions() = logger.logEvent(
        "savedTrip_map_actions", null
    )

    fun logSavedTripMapActionsDetails() = logger.logEvent(
        "trip_planner_summary_bar_details_tapped", null
    )

    fun logSavedTripMapActionsShare() = logger.logEvent(
        "trip_planner_tripActions_share", null
    )

    fun logSavedTripMapActionsDelete() = logger.logEvent(
        "trip_planner_summary_bar_delete_tapped", null
    )

    fun logStartChargingDistanceFromStation(context: Context, stationCoords: Pair<Double, Double>) {
        // A new GetUserLocationUseCase with a medium-accuracy GmsLocationService is built on each
        // call, so nothing about location is cached between calls.
        val getLocationUseCase =
            GetUserLocationUseCase(
                context.run {
                    GmsLocationService(this, GmsLocationService.Accuracy.MED)
                }
            )
        // Logging happens inside the fetch callback, so whether and when an event is sent depends
        // on when fetch delivers a location.
        getLocationUseCase.fetch {
            val userCoords = it
            val results = FloatArray(3)
            // stationCoords.first is passed as latitude and second as longitude, so callers must
            // build the pair in that order.
            Location.distanceBetween(
                userCoords.latitude,
                userCoords.longitude,
                stationCoords.first,
                stationCoords.second,
                results
            )
            // results[0] holds the distance in meters
            when {
                (results[0] <= 50) -> logger.logEvent(
                    "start_charging_near_station", null
                )

                (results[0] > 50 && results[0] <= 500) -> logger.logEvent(
                    "start_charging_moderatelydistant_station", null
                )
            }
        }
    }

    fun logCannotOpenCameraError(e: Exception) {
        // The exception is recorded first, then an event carrying its message, which may be null.
        logger.logException(e)
        logger.logEvent(
            "open_camera_error", bundleOf("error" to e.message)
        )
    }

    fun logCannotOpenPhotoPreviewError(e: Exception) {
        logger.logException(e)
        logger.logEvent(
            "open_photo_preview_error", bundleOf("error" to e.message)
        )
    }

    fun logGalleryPhotoIsNull() = logger.logEvent("gallery_null_photo_selected", null)
    fun logSelectedPhotoIsNull() = logger.logEvent("null_photo_selected", null)
    fun logPhotoPreviewPresented() = logger.logEvent("photo_preview_presented", null)
    fun logPhotoAccepted() = logger.logEvent("photo_accepted", null)

    fun logPhotoSubmissionSuccess() {
        // Two events per success; the second uses EventLogTarget.BOTH under the name
        // picture_added.
        logger.logEvent("photo_upload_success", null)
        logger.logEvent("picture_added", null, Analytics.EventLogTarget.BOTH)
    }

    /**
     * Takes only a message, so unlike logPhotoSubmissionError it records no exception.
     */
    fun logPhotoSubmissionFailed(message: String?) = logger.logEvent(
        "photo_submission_failed", bundleOf("error" to message)
    )

    fun logPhotoSubmissionError(exception: Exception) {
        logger.logException(exception)
        logger.logEvent(
            "photo_submission_error", bundleOf("error" to exception.message)
        )
    }

    fun logPermissionSettingsPromptShown() = logger.logEvent("permission_prompt_settings_shown", null)
    fun logPermissionPromptNavToSettings() = logger.logEvent("permission_prompt_nav_settings", null)

    fun logRateMyAppDisplayed() = logger.logEvent("rate_my_app_displayed", null)
    fun logRateMyAppSubmitted() = logger.logEvent("rate_my_app_accepted", null)
    fun logRateMyAppSubmittedFirstTime() = logger.logEvent("rate_my_app_accepted_firstTime", null)
    fun logRateMyAppDenied() = logger.logEvent("rate_my_app_denied", null)

    fun logMessage(message: String): Job = logger.logMessage(message)

    fun logAddCommentSurveyPromptShown() = logger.logEvent("add_comment_survey_prompt_shown", null)
    fun logAddCommentSurveyFinished() = logger.logEvent("add_comment_survey_finished", null)

    fun logSurveyLaunchError(e: Exception) = logger.logException(e)

    fun logDisabledStartCharging() = logger.logEvent(
        "station_details_disabled_start_charging", null
    )

    fun logStartChargingButtonNonActivableClicked() = logger.logEvent(
        "start_charging_btn_non_activable", null
    )

    fun logStartChargingButtonActiveSessionClicked() = logger.logEvent(
        "start_charging_btn_active_session", null
    )

    fun logStationDetailsStartChargingClicked() = logger.logEvent(
        "passport_start_charging", null
    )

    fun logStationDetailsPlugCardClicked() = logger.logEvent(
        "passport_plug_card", null
    )

    fun logCommentSubmissionSuccess() {
        logger.logEvent("comment_submission_success", null)
        // Reuses the event name comment_added_action that logAddStationComment also logs, but here
        // it has no parameters and uses the APPSFLYER_ONLY target.
        logger.logEvent("comment_added_action", null, Analytics.EventLogTarget.APPSFLYER_ONLY)
    }

    fun logStartSessionNotificationClicked() = logger.logEvent("start_session_notification_clicked", null)
    fun logCommentSubmissionSuccessFromNotification(): Job = logger.logEvent("comment_submission_success_notification", null)

    fun setCampaign(source: String, medium: String, campaign: String, content: String): Job =
        logger.setCampaign(source, medium, campaign, content)

    /**
     * Unlike the four-string overload, this one returns Unit rather than a Job.
     */
    fun setCampaign(uri: Uri) {
        // utm_source and utm_medium are required; if either is missing the method returns without
        // setting a campaign.
        val source = uri.getQueryParameter("utm_source") ?: return
        val medium = uri.getQueryParameter("utm_medium") ?: return
        // utm_campaign and utm_content fall back to an empty string. For example,
        // ?utm_source=a&utm_medium=b calls setCampaign("a", "b", "", "").
        val campaign = uri.getQueryParameter("utm_campaign") ?: ""
        val content = uri.getQueryParameter("utm_content") ?: ""
        this.setCampaign(source, medium, campaign, content)
    }

    fun logDepositResultRecovery() = logger.logEvent("deposit_result_recovered", null)
    fun logMapLocationsException(e: Exception) = logger.logException(e)

    fun logMapOnboardingDismissed() = logger.logEvent("map_onboarding_dismissed", null)
    fun logMapOnboardingCompleted() = logger.logEvent("map_onboarding_completed", null)

    fun logTripPlannerOnboardingDismissed() =
        logger.logEvent("trip_planner_onboarding_dismissed", null)

    fun logTripPlannerOnboardingCompleted() =
        logger.logEvent("trip_planner_onboarding_completed", null)

    fun logSessionStartPassportUser(isPassportUser: Boolean) =
        logger.logEvent("session_start_${if (isPassportUser) "passport_user" else "not_passport_user"}", null)

    fun logCompleteRegistration(signUpMethod: String) {
        // Sends two events per registration: af_complete_registration with registration_method and
        // EventLogTarget.BOTH, then sign_up with the same method under the key action.
        logger.logEvent(
            "af_complete_registration",
            bundleOf("registration_method" to signUpMethod),
            Analytics.EventLogTarget.BOTH
        )
        logger.logEvent("sign_up", bundleOf("action" to signUpMethod))
    }

    fun logLogin(logInMethod: String) {
        // Same pairing as registration: af_login with login_method and EventLogTarget.BOTH, then
        // login with the method under action.
        logger.logEvent(
            "af_login",
            bundleOf("login_method" to logInMethod),
            Analytics.EventLogTarget.BOTH
        )
        logger.logEvent("login", bundleOf("action" to logInMethod))
    }

    fun logAccountDeleted() = logger.logEvent("account_deleted", null, Analytics.EventLogTarget.BOTH)
    fun logFindRoute() = logger.logEvent("find_route", null, Analytics.EventLogTarget.BOTH)
    fun logTripShared() = logger.logEvent("trip_shared", null, Analytics.EventLogTarget.BOTH)
    fun logTripSaved() = logger.logEvent("trip_saved", null, Analytics.EventLogTarget.BOTH)
    fun logAddAChargingStation() =
        logger.logEvent("station_added", null, Analytics.EventLogTarget.BOTH)

    fun logAddFundsStart() = logger.logEvent("add_funds_start", null, Analytics.EventLogTarget.BOTH)
    fun logPlugPageOpen() = logger.logEvent("plug_page_open", null, Analytics.EventLogTarget.BOTH)
    fun logPlugSelected() = logger.logEvent("plug_selected", null, Analytics.EventLogTarget.BOTH)
    fun logWelcomeLoginTapped() = logger.logEvent("welcome_login_tapped", bundleOf())
    fun logWelcomeSignupTapped() = logger.logEvent("welcome_signup_tapped", bundleOf())
    fun logWelcomeLaterTapped() = logger.logEvent("welcome_later_tapped", bundleOf())
    fun logWelcomePageBottomTabTapped(page: String) =
        logger.logEvent("tab_bar_tapped", bundleOf("page" to page))

    /**
     * Wraps the details in a RuntimeException so they can go through logException. A null id
     * appears as "null" in the message.
     */
    fun logWelcomePageNavigateException(destination: String, id: Int?) = logger.logException(
        RuntimeException("Tried $destination but current destination is: $id")
    )

    /**
     * Records only the ParseException; no event name goes with it.
     */
    fun logFacebookLoginException(error: ParseException) = logger.logException(error)

    fun logProfileSetVehicle() = logger.logEvent("profile_setVehicle", null)
}
