/*
 * Backs a station details screen: it loads a station's details, photos, comments and
 * announcements, and publishes each result in LiveData that the screen observes. Most loads run
 * their work on the IO dispatcher and post results on the main thread, either through
 * Coroutines.ioThenMain or by launching on Dispatchers.Main and switching with withContext. A
 * successful details load records the passport flag that the comment, plug card and start-charging
 * handlers read later. It also starts a route lookup, which needs the user location from init to
 * be known by then. The remaining methods turn user actions into analytics events or one-shot
 * triggers such as opening a comment, a gallery or a survey.
 */
package com.fendeza.evchargerlocator.ui.station

import android.content.Context
import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.photos.ImageHolderFragment
import com.fendeza.evchargerlocator.ui.photos.SimplePhotoGalleryFragment
import com.fendeza.evchargerlocator.utils.SurveyManager
import com.valredex.foundation.models.Announcement
import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.Photo
import com.valredex.foundation.models.ResultWrapper
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.Station
import com.valredex.foundation.models.StationResponse
import com.valredex.foundation.models.routing.RouteSegment
import com.valredex.foundation.repositories.StationRepository
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.services.GmsLocationService
import com.valredex.foundation.services.RemoteConfig
import com.valredex.foundation.usecases.AddStationPhotoUseCase
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.passport.IsChargingEnabledUseCase
import com.valredex.foundation.usecases.routing.GetRoutesUseCase
import com.valredex.foundation.usecases.station.AddBookmarkedLocationUseCase
import com.valredex.foundation.usecases.station.DeleteBookmarkedLocationUseCase
import com.valredex.foundation.usecases.station.GetBookmarkedLocationsUseCase
import com.valredex.foundation.utils.Coroutines
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.isInt
import com.valredex.foundation.utils.lang
import com.valredex.foundation.utils.ternary
import java.util.Locale
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StationViewModel(
    internal val repository: StationRepository,
    internal val addStationPhotoUseCase: AddStationPhotoUseCase,
    private val isFromNotification: Boolean = false,
    private val userManager: UserManager? = null,
    internal val getBookmarkedLocationsUseCase: GetBookmarkedLocationsUseCase? = null,
    internal val addBookmarkedLocationUseCase: AddBookmarkedLocationUseCase? = null,
    internal val deleteBookmarkedLocationUseCase: DeleteBookmarkedLocationUseCase? = null,
    private val eventAnalytics: EventAnalytics? = null,
    internal val getRoutesUseCase: GetRoutesUseCase = GetRoutesUseCase(),
    internal val isChargingEnabledUseCase: IsChargingEnabledUseCase =
        IsChargingEnabledUseCase(),
) : ViewModel() {
    /**
     * Every Job assigned through job is added here, so onCleared can still cancel earlier requests
     * after a later assignment replaced them in job.
     */
    private val jobs = mutableListOf<Job>()

    private var job: Job? = null
        set(value) {
            field = value
            // Dropping finished jobs on each assignment keeps the list to requests that may still
            // be running; assigning null only prunes.
            jobs.removeAll { it.isCompleted }
            value?.let { jobs.add(it) }
        }

    /**
     * Set with whatever the details request returns, errors included, so the screen sees failures
     * as well as successes.
     */
    private val _station = MutableLiveData<ResultWrapperV2<StationResponse>>()
    val station: LiveData<ResultWrapperV2<StationResponse>> get() = _station

    private val _photos = MutableLiveData<ResultWrapperV2<List<Photo>>>()
    val photos: LiveData<ResultWrapperV2<List<Photo>>> get() = _photos

    private val _photo = MutableLiveData<Photo>()
    val photo: LiveData<Photo> get() = _photo

    private val _comments = MutableLiveData<List<Comment>>()
    val comments: LiveData<List<Comment>> get() = _comments

    private val _isCommentsLoading = MutableLiveData<Boolean>()
    val isCommentsLoading: LiveData<Boolean> get() = _isCommentsLoading

    /**
     * Only 0 is ever posted here, once per failed or non-success comments load; observers react to
     * the update rather than to the number.
     */
    private val _commentsError = MutableLiveData<Int>()
    val commentsError: LiveData<Int> get() = _commentsError

    private val _showErrorNotification = MutableLiveData<String>()
    val showErrorNotification: LiveData<String> get() = _showErrorNotification

    /**
     * Posts 0 each time the add-photo card in the pager is tapped.
     */
    private val _triggerDisplayAddPhotoDialog = MutableLiveData<Int>()
    val triggerShowAddPhotoDialog: LiveData<Int> get() = _triggerDisplayAddPhotoDialog

    /**
     * Posts the index, in the full photo list, of the photo tapped in the pager.
     */
    private val _triggerDisplayFullGallery = MutableLiveData<Int>()
    val triggerDisplayFullGallery: LiveData<Int> get() = _triggerDisplayFullGallery

    private val _photoViewpagerFragments = MutableLiveData<List<Fragment>>()
    val photoViewpagerFragments: LiveData<List<Fragment>> get() = _photoViewpagerFragments

    private val _bookmarkedLocations = MutableLiveData<List<Int>>()
    val bookmarkedLocations: LiveData<List<Int>> get() = _bookmarkedLocations

    /**
     * Only ever set to true, and only by updateUserBookmark when the add or delete succeeds.
     */
    val updatedBookmarkSucceeded = MutableLiveData<Boolean>()

    private val _promptSurvey = MutableLiveData<SurveyDetails>()
    val promptSurvey: LiveData<SurveyDetails> get() = _promptSurvey

    /**
     * Set from outside this class; it is one of the three conditions checked by
     * checkShouldShowAddPhotoPrompt.
     */
    var sessionStarted = false

    data class SurveyDetails( val survey: SurveyManager.Survey, val arguments: Map<String, String>? = null,)

    private var isPassportEnabled = false

    private var isChargingEnabled = false

    /**
     * Compose state: a non-null value describes a popup to show, and null hides it. It is filled
     * by onClickDisabledStartCharging and cleared by disabledStartChargingPopupOnDismissRequest.
     */
    val disabledStartChargingPopupInfo = mutableStateOf<DisabledStartChargingPopupInfo?>(null)

    private val _startChargingButtonInfo = MutableLiveData<StartChargingButtonInfo>()
    val startChargingButtonInfo: LiveData<StartChargingButtonInfo> get() = _startChargingButtonInfo

    /**
     * Starts as null, and getRouteFromStation does nothing while it is still null.
     */
    private val _userLocation = MutableLiveData<Location?>(null)
    val userLocation: LiveData<Location?> get() = _userLocation

    private val _route = MutableLiveData<RouteSegment>()
    val route: LiveData<RouteSegment> get() = _route

    private val _triggerOpenComment = MutableLiveData<Int>()
    val triggerOpenComment: LiveData<Int> get() = _triggerOpenComment

    val displayPromotion = MutableLiveData<Boolean>()

    val slowNetwork = MutableLiveData<TimeoutException>()

    /**
     * The location is fetched once at medium accuracy. If it arrives after the station details
     * have loaded, no route is requested, because getRouteFromStation runs only when a details
     * load succeeds.
     */
    fun init(context: Context) {
        GetUserLocationUseCase(
            GmsLocationService(context, GmsLocationService.Accuracy.MED)
        ).fetch { location ->
            _userLocation.value = location
        }
    }

    /**
     * Used as the stationId argument of the comment survey; it stays empty until getStationDetails
     * has run.
     */
    private var requestedStationId = ""

    fun getStationDetails(sid: String) {
        // job holds the most recently started request. Every request is also kept in jobs, so
        // onCleared cancels all of them.
        job =
            Coroutines.ioThenMain(
                {
                    // Assigned when the request starts, not when it succeeds, so a failed load
                    // still changes the id the survey reports.
                    requestedStationId = sid
                    // The third argument is true when sid is not an integer string: for example,
                    // "123" gives false and "abc" gives true.
                    repository.getStationDetails(
                        sid,
                        Locale.getDefault().language.lang(),
                        sid.isInt().not(),
                        false.ternary(1, 0),
                    )
                },
                {
                    _station.value = it
                    // Both steps run on every successful load. onStationDetailsFetchSuccess acts
                    // only the first time, while the route lookup repeats on each success.
                    if (it is ResultWrapperV2.Success) {
                        onStationDetailsFetchSuccess(it.value.station)
                        getRouteFromStation(it.value.station)
                    }
                },
            )
    }

    /**
     * Makes onStationDetailsFetchSuccess act only once per ViewModel. Unless this public flag is
     * reset, a later successful load leaves isPassportEnabled unchanged and logs nothing.
     */
    var stationDetailsFetchTriggered = false

    private fun onStationDetailsFetchSuccess(station: Station) {
        if (stationDetailsFetchTriggered) {
            return
        } else {
            stationDetailsFetchTriggered = true
        }
        if (station.isPassportEnabled) {
            isPassportEnabled = true
            eventAnalytics?.logPassportDetailsPageEntered(station.id)
        } else {
            isPassportEnabled = false
            eventAnalytics?.logNonPassportStationDetailsPageOpened()
        }
        // When the screen was opened from a notification, triggerOpenComment fires once, after the
        // first successful details load.
        if (isFromNotification) {
            _triggerOpenComment.value = 0
        }
    }

    /**
     * Returns at once if no user location is known. Otherwise it publishes the first segment of
     * the first route. A failed result, an empty list or a missing segment leaves the previous
     * route in place.
     */
    private fun getRouteFromStation(station: Station) = CoroutineScope(Dispatchers.Main).launch {
        val userLocation = _userLocation.value ?: return@launch
        val results = withContext(Dispatchers.IO) {
            routeFromStation(userLocation, station)
        }
        results.getOrNull()?.getOrNull(0)?.segments?.getOrNull(0)?.let {
            _route.value = it
        }
    }

    /**
     * On success the pager fragments are rebuilt from the new list. On failure only photos is
     * updated, and the previous fragments stay.
     */
    fun getStationPhotos(stationId: Int) {
        job =
            Coroutines.ioThenMain(
                {
                    repository.getStationPhotos(
                        stationId,
                        false.ternary(1, 0),
                    )
                },
                {
                    // photos has to be set before getPhotoFragments runs, because the add-photo
                    // card reads checkShouldShowAddPhotoPrompt, and that reads photos.value. With
                    // the order reversed, the card would get the prompt flag of the previous list.
                    _photos.value = it
                    (it as? ResultWrapperV2.Success)?.let { result ->
                        _photoViewpagerFragments.value =
                            getPhotoFragments(
                                result.value,
                                { _triggerDisplayAddPhotoDialog.value = 0 },
                                { _, index -> _triggerDisplayFullGallery.value = index },
                            )
                    }
                },
            )
    }

    fun addStationPhoto(
        currentStationId: Int,
        imageFilePath: String,
    ): Job =
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The upload is logged first, together with the prompt flag as it stands before
                // the new photo exists.
                eventAnalytics?.logStationPhotoUpload(
                    currentStationId.toString(),
                    checkShouldShowAddPhotoPrompt(),
                )
                val sessionToken = userManager?.getCurrentUser()?.id
                val userToken = userManager?.getSessionToken().orEmpty()
                // The upload runs on IO, and its outcome is handled back on the main thread.
                // Success publishes the photo. Error posts its message and logs it only when it is
                // non-null. NetworkError posts the exception text.
                val response =
                    withContext(Dispatchers.IO) {
                        addStationPhotoResponse(userToken, currentStationId, sessionToken.orEmpty(), imageFilePath)
                    }
                when (response) {
                    is ResultWrapperV2.Success -> {
                        _photo.value = response.value
                        eventAnalytics?.let { eventAnalytics ->
                            eventAnalytics.logPhotoSubmissionSuccess()
                        }
                    }
                    is ResultWrapperV2.Error -> {
                        _showErrorNotification.value = response.error
                        eventAnalytics?.let { eventAnalytics ->
                            response.error?.let { error ->
                                eventAnalytics.logPhotoSubmissionFailed(
                                    error,
                                )
                            }
                        }
                    }
                    is ResultWrapperV2.NetworkError -> {
                        _showErrorNotification.value = response.exception.toString()
                        eventAnalytics?.logPhotoSubmissionError(response.exception)
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown inside the try, including one from the upload, is only
                // logged; no notification is shown.
                eventAnalytics?.logPhotoSubmissionError(e)
            }
        }

    /**
     * An empty string is sent as the token when there is no user manager or session token. Success
     * leaves photos and the pager unchanged, and a null result is ignored.
     */
    fun deleteStationPhoto(photoId: String) {
        job =
            Coroutines.ioThenMain(
                {
                    repository.deleteStationPhoto(
                        userManager?.getSessionToken() ?: "",
                        photoId,
                        false.ternary(1, 0),
                    )
                },
                {
                    it?.handle(
                        {
                            // Station photo deleted successfully!
                        },
                        { error ->
                            _showErrorNotification.value = error
                        },
                        { exception ->
                            _showErrorNotification.value = exception.localizedMessage
                            exception.printStackTrace()
                        },
                    )
                },
            )
    }

    fun fetchBookmarkedLocations() {
        CoroutineScope(Dispatchers.Main).launch {
            // Does nothing without a current user that has a session token.
            val sessionToken = userManager?.getCurrentUser()?.sessionToken ?: return@launch
            val results =
                withContext(Dispatchers.IO) {
                    bookmarkedLocations(sessionToken)
                }
            // A failed result does not overwrite the previous bookmark list.
            results?.getOrNull()?.let { bookmarkedStations ->
                _bookmarkedLocations.value = bookmarkedStations.map { it.locationID }
            }
        }
    }

    /**
     * isNotBookmarked set to true adds the bookmark, and false deletes it: for example,
     * updateUserBookmark(42, true) adds location 42. Nothing happens without a session token.
     */
    fun updateUserBookmark(
        locationID: Int,
        isNotBookmarked: Boolean,
    ) = CoroutineScope(Dispatchers.Main).launch {
        val sessionToken = userManager?.getCurrentUser()?.sessionToken ?: return@launch
        val results =
            if (!isNotBookmarked) {
                eventAnalytics?.logMessage("Attempting to call: deleteUserBookmark")
                withContext(Dispatchers.IO) {
                    deleteUserBookmark(sessionToken, locationID)
                }
            } else {
                eventAnalytics?.logMessage("Attempting to call: addUserBookmark")
                withContext(Dispatchers.IO) {
                    addUserBookmark(sessionToken, locationID)
                }
            }
        // A null result counts as a failure, and a failure posts nothing, so observers of
        // updatedBookmarkSucceeded see no change.
        if (results?.isSuccess == true) {
            updatedBookmarkSucceeded.value = true
        }
    }

    fun getStationComments(stationId: Int) =
        CoroutineScope(Dispatchers.Main).launch {
            _isCommentsLoading.value = true
            val response =
                withContext(Dispatchers.IO) {
                    stationComments(stationId)
                }

            when (response) {
                is ResultWrapperV2.Success -> {
                    // A success carrying a null list leaves the previous comments in place.
                    response.value?.let { _comments.value = it }
                }
                else -> _commentsError.value = 0
            }
            // The loading flag stays true for 500 ms after the response, whatever the outcome,
            // before it is cleared.
            delay(500)
            _isCommentsLoading.value = false
        }

    /**
     * Uses ResultWrapper rather than ResultWrapperV2 and is publicly mutable. It is set with
     * whatever the announcement request returns.
     */
    val stationAnnouncements = MutableLiveData<ResultWrapper<List<Announcement>>>()

    fun getStationAnnouncements(stationId: Int) {
        job =
            Coroutines.ioThenMain(
                {
                    repository.getStationAnnouncement(stationId)
                },
                {
                    stationAnnouncements.value = it
                },
            )
    }

    /**
     * Returns true only when the last photo load succeeded with an empty list and sessionStarted
     * is true. It returns false while photos are unloaded or the load failed.
     */
    fun checkShouldShowAddPhotoPrompt(): Boolean {
        return photos.value.let { photos ->
            photos is ResultWrapperV2.Success && photos.value.isEmpty() && sessionStarted
        }
    }

    fun logStationAddPhotoClicked(
        context: Context,
        logOriginClass: Class<*>,
        logOrigin: String,
        stationId: String,
    ) {
        // Logs one general event that carries the prompt flag, then exactly one of two variant
        // events, chosen by the same flag.
        Analytics(context, logOriginClass, logOrigin).run {
            logEvent(
                "station_details_add_photo_clicked",
                bundleOf("stationId" to stationId, "prompted" to checkShouldShowAddPhotoPrompt()),
            )
            if (checkShouldShowAddPhotoPrompt()) {
                logEvent("details_add_photo_clicked_withPrompt", null)
            } else {
                logEvent("details_add_photo_clicked_withoutPrompt", null)
            }
        }
    }

    /**
     * Builds the pager pages in the order main photo, gallery of the remaining photos, then the
     * add-photo card. With no photos the result is just the add-photo card. With one photo it is
     * the image, then the add card. With three photos it is the image of photos[0], a gallery of
     * photos[1] and photos[2], then the add card.
     */
    fun getPhotoFragments(
        photos: List<Photo>,
        addPhotoCallback: () -> Unit,
        openGalleryCallback: (List<Photo>, Int) -> Unit,
    ): List<Fragment> =
        mutableListOf<Fragment>(
            StationDetailsAddPhotoFragment(checkShouldShowAddPhotoPrompt()) {
                onCarrouselAddPhoto()
                addPhotoCallback()
            },
        ).apply {
            if (photos.size > 1) {
                add(
                    SimplePhotoGalleryFragment(photos.subList(1, photos.size)) { index ->
                        openGalleryCallback.invoke(photos, index + 1)
                    },
                )
            }
            if (photos.isNotEmpty()) {
                add(
                    ImageHolderFragment.newInstanceWithUrl(photos[0].imageUrl) {
                        openGalleryCallback.invoke(photos, 0)
                    },
                )
            }
            // The list is built as add card, gallery, image, and reversing it puts the main photo
            // first. A single-page list needs no reversal.
            if (size > 1) {
                reverse()
            }
        }

    fun onDetailsPageCreated() {
        eventAnalytics?.logStationDetailsPageOpened()
    }

    fun onLeaveCommentBtnClick() {
        eventAnalytics?.logStationDetailsLeaveCommentBtnClicked()
    }

    fun onReportBtnClick() {
        eventAnalytics?.logStationDetailsReportBtnClicked()
    }

    fun onCheckInBtnClick() {
        eventAnalytics?.logStationDetailsCheckInClicked()
    }

    fun onMenuOpen() {
        eventAnalytics?.logStationDetailsMenuOpened()
    }

    fun onMenuCheckin() {
        eventAnalytics?.logStationDetailsMenuCheckinClicked()
    }

    fun onMenuReportBtnClick() {
        eventAnalytics?.logStationDetailsMenuReportBtnClicked()
    }

    fun onCarrouselAddPhoto() {
        eventAnalytics?.logStationDetailsAddPhotoCarouselClicked()
    }

    fun onAddPhoto() {
        eventAnalytics?.logStationDetailsAddPhotoClicked()
    }

    fun onMenuAddPhoto() {
        eventAnalytics?.logStationDetailsMenuAddPhotoClicked()
    }

    /**
     * isPassportEnabled is false until the first successful details load, so clicks before then
     * log false.
     */
    fun onCommentBtnClicked() {
        eventAnalytics?.logStationDetailCommentBtnClicked(isPassportEnabled)
    }

    fun onPostCommentSubmission() {
        // The survey is shown only when this remote config flag is on; otherwise the submission
        // logs nothing.
        val enableCommentSurvey =
            RemoteConfig.getInstance().getBoolean("enable_comment_survey")
        if (enableCommentSurvey) {
            _promptSurvey.value =
                SurveyDetails(
                    survey = SurveyManager.Survey.ADD_COMMENT,
                    arguments = mapOf("stationId" to requestedStationId),
                )
            eventAnalytics?.logAddCommentSurveyPromptShown()
        }
    }

    fun onAddCommentSurveyFinished() {
        eventAnalytics?.logAddCommentSurveyFinished()
    }

    fun onSurveyLaunchError(e: Exception) {
        eventAnalytics?.logSurveyLaunchError(e)
    }

    fun onClickStartCharging() {
        eventAnalytics?.logStationDetailsStartChargingClicked()
    }

    /**
     * The first event is always logged. The popup and the second event apply only to non-passport
     * stations, so on a passport station with charging disabled the click produces only the first
     * event.
     */
    fun onClickDisabledStartCharging() {
        eventAnalytics?.logDisabledStartCharging()
        if (!isPassportEnabled) {
            eventAnalytics?.logStartChargingButtonNonActivableClicked()
            disabledStartChargingPopupInfo.value =
                DisabledStartChargingPopupInfo(
                    icon = R.drawable.ic_bolt_gray,
                    title = R.string.can_not_be_activated_title,
                    message = R.string.can_not_be_activated_message,
                    positiveButtonText = R.string.ok,
                )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only jobs assigned through job are cancelled here. job is also in jobs, and cancelling a
        // Job that is already cancelled or finished has no effect, so the repeated cancel does no
        // harm.
        job?.cancel()
        jobs.forEach { it.cancel() }
    }

    /**
     * The screen chooses between an active and a disabled button from this state; icon and text
     * are the same in both.
     */
    enum class StartChargingButtonState {
        START_CHARGING,
        DISABLED_START_CHARGING,
    }

    data class StartChargingButtonInfo(
        val icon: Int,
        val buttonText: Int,
        val buttonState: StartChargingButtonState,
    )

    /**
     * Both branches use the same icon and text. The button state follows isPassportEnabled and
     * isChargingEnabled together.
     */
    private fun updateStartChargingButtonInfo() {
        if (isPassportEnabled && isChargingEnabled) {
            _startChargingButtonInfo.value =
                StartChargingButtonInfo(
                    icon = R.drawable.ic_bolt_gray,
                    buttonText = R.string.station_details_btn_start_charging,
                    buttonState = StartChargingButtonState.START_CHARGING,
                )
        } else {
            _startChargingButtonInfo.value =
                StartChargingButtonInfo(
                    icon = R.drawable.ic_bolt_gray,
                    buttonText = R.string.station_details_btn_start_charging,
                    buttonState = StartChargingButtonState.DISABLED_START_CHARGING,
                )
        }
    }

    fun notifySessionStatusChanged(): Job =
        CoroutineScope(Dispatchers.Main).launch {
            // sessionStatusChanged is run on IO, and its Boolean becomes isChargingEnabled.
            // startChargingButtonInfo is published only through this path, so it stays empty until
            // this runs, and calling it before the details load gives the disabled state.
            isChargingEnabled =
                withContext(Dispatchers.IO) {
                    sessionStatusChanged()
                }
            updateStartChargingButtonInfo()
        }

    data class DisabledStartChargingPopupInfo(
        val icon: Int,
        val title: Int,
        val message: Int,
        val positiveButtonText: Int,
    )

    fun disabledStartChargingPopupOnDismissRequest() {
        /**
         * Setting the state to null hides the popup, and a later disabled click can show it again.
         */
        disabledStartChargingPopupInfo.value = null
    }

    fun onClickPlugCard() {
        // Plug card clicks are logged only for passport stations, as recorded by the first
        // successful details load.
        if (this.isPassportEnabled) {
            eventAnalytics?.logStationDetailsPlugCardClicked()
        }
    }

    fun notifyPromotionAvailable() {
        // Set from outside. Observers show the promotion while this is true and hide it after
        // notifyPromotionUnavailable.
        displayPromotion.value = true
    }

    fun notifyPromotionUnavailable() {
        displayPromotion.value = false
    }

    fun onPlugListOpen() {
        eventAnalytics?.logPlugPageOpen()
    }
}
