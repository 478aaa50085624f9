package com.fendeza.evchargerlocator.ui.station

import android.location.Location
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentStationBinding
import com.fendeza.evchargerlocator.utils.SurveyManager
import com.fendeza.evchargerlocator.view.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.valredex.foundation.misc.SessionSocketViewModel
import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.Photo
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.Station
import com.valredex.foundation.models.routing.RouteSegment
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.utils.PerformanceAnalytics
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.isInt
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.toast
import timber.log.Timber

class StationFragment : BaseFragment(), IStationEvent {
  private val performanceAnalytics = PerformanceAnalytics()
  lateinit var binding: FragmentStationBinding
  private lateinit var stationViewModel: StationViewModel
  private lateinit var sessionViewModel: SessionSocketViewModel
  private lateinit var analytics: Analytics
  private var route: RouteSegment? = null
  private var myLocation: Location? = null
  private lateinit var mStation: Station
  private lateinit var mStationPhotos: List<Photo>
  private var mComments: List<Comment>? = null

  /** Setup live data observers */
  private fun setupObservers() {
    // All observers use viewLifecycleOwner, so they detach when the view is destroyed and reattach
    // with a fresh view.
    stationViewModel.station.observe(viewLifecycleOwner, { result ->
      performanceAnalytics.traceStationDetailInitialDataAvailablePerformance(completed = false)
      Timber.d("Station Observer gets called! SYM: \ufe0f\u2734\ufe0f ---------> [ Sam Roe ] <---------")
      when (result) {
        is ResultWrapperV2.Success -> {
          mStation = result.value.station
          performanceAnalytics.traceStationDetailPassportLoadingPerformance(completed = true)

          // subscribe for websocket status updates
          sessionViewModel.subscribe()

          updateStationBanner(mStation)
          updateDetailCard(getStationDetailItems(mStation))
          checkStationBookmarked()
          updatePlugCard(mStation)
          setupTripDetails()
          // Photos, action buttons and comments need an integer sid. Otherwise no photo load
          // starts, so the spinner is hidden here or it would never stop.
          if (getStationSid().isInt()) {
            loadStationPhotos(getStationSid().toInt())
            setupActionButtons()
            loadStationComments(getStationSid().toInt())
          } else {
            binding.progressBarStationPhoto.hide()
          }
        }
        else -> {
          requireContext().toast(R.string.station_details_error_station_details)
        }
      }
    })

    stationViewModel.photos.observe(viewLifecycleOwner, { result ->
      performanceAnalytics.traceStationDetailWholeDataLoadingPerformance(completed = false)
      when (result) {
        is ResultWrapperV2.Success -> {
          binding.progressBarStationPhoto.hide()
          if (result.value.isNotEmpty()) {
                result.value.forEach {
                  Timber.d("PhotoURL from API: [ ${it.imageUrl} ] ---------> [ Sam Roe ] <---------")
                }
            mStationPhotos = result.value
            Timber.d("mStationPhotos Size: [ ${mStationPhotos.size} ]---------> [ Sam Roe ] <---------")
          }
        }
        else -> {
          binding.progressBarStationPhoto.hide()
          // mStationPhotos is lateinit; assigning an empty list keeps the full gallery from
          // reading an uninitialized property after a failed load.
          mStationPhotos = emptyList()
          requireActivity().toast(R.string.station_details_error_station_photos)
          // Only Error and NetworkError carry a detail worth logging; other results are ignored.
          when (result) {
            is ResultWrapperV2.Error -> {
              analytics.logException(Exception("getStationPhotos: " + result.error))
            }
            is ResultWrapperV2.NetworkError -> {
              analytics.logException(Exception("getStationPhotos: " + result.exception))
            }
            else -> {
              // no-op
            }
          }
        }
      }
    })

    stationViewModel.photo.observe(viewLifecycleOwner, { result ->
      Timber.d("Photo [ ${result?.imageUrl} ] is added!")
      PreferencesManager.setPhotoPath("") // clear photo path
      binding.progressBarStationPhoto.hide()

      requireContext().toast(R.string.station_details_photo_added)

      // Reloads the list so the new photo shows; relies on mStation already being set.
      loadStationPhotos(mStation.id)
    })

    stationViewModel.comments.observe(viewLifecycleOwner, { commentsResult ->
      mComments = commentsResult
      updateCommentCard(commentsResult)
    })

    stationViewModel.isCommentsLoading.observe(viewLifecycleOwner, { isLoading ->
      if (isLoading) {
        binding.includeStationCardComments.progressBarStationComment.show()
      } else {
        binding.includeStationCardComments.progressBarStationComment.hide()
      }
    })

    stationViewModel.commentsError.observe(viewLifecycleOwner, {
      // Tell user we have problem with loading comments
      Toast.makeText(requireContext(), R.string.station_details_error_station_comments, Toast.LENGTH_SHORT).show()
    })

    stationViewModel.bookmarkedLocations.observe(viewLifecycleOwner, { bookmarks ->
      // find favorite station
      if (isStationInitialized() && bookmarks != null) {
        bookmarks.find { it == mStation.id }?.let {
          // it is favorite
          mStation.isBookmarked = true
          updateButtonBookmark(true)
        }
      }
      performanceAnalytics.traceStationDetailBookmarkPerformance(completed = false)
    })

    stationViewModel.updatedBookmarkSucceeded.observe(viewLifecycleOwner, { success ->
      if (isStationInitialized()) {
        if (success == false) {
          requireContext().toast(R.string.error_check_connection_and_try_again)

          // update button to prev state
          updateButtonBookmark(mStation.isBookmarked)
        } else if (success == true) {
          // Reset to null before flipping, so the last value is not re-delivered to a new observer
          // (e.g. after the view is recreated) and the bookmark toggled twice; null matches
          // neither branch.
          stationViewModel.updatedBookmarkSucceeded.value = null

          // Read before the flip below, so a station that was bookmarked logs "removed".
          val action = if (mStation.isBookmarked) "removed" else "added"
          val params = bundleOf(action to "${mStation.id} : ${mStation.name}")
          analytics.logEvent("station_favorite_action", params)
          mStation.isBookmarked = !mStation.isBookmarked
        }
      }
    })

    // Checking station's session status
    sessionViewModel.isActive.observe(viewLifecycleOwner, {
      // Session status can change before the station has loaded; notifying then would act on no
      // station.
      if (isStationInitialized()) {
        stationViewModel.notifySessionStatusChanged()
      }
      performanceAnalytics.traceStationDetailPassportLoadingPerformance(false)
    })

    // setup start charging button

    stationViewModel.startChargingButtonInfo.observe(viewLifecycleOwner, {
      updateStartChargingButton(it)
    })

    // show error notification
    stationViewModel.showErrorNotification.observe(viewLifecycleOwner, {
      requireContext().toast(R.string.error_check_connection_and_try_again)
      analytics.logException(Exception(it))
    })

    stationViewModel.triggerShowAddPhotoDialog.observe(viewLifecycleOwner, {
      onClickAddPhotoToStation()
    })

    stationViewModel.triggerDisplayFullGallery.observe(viewLifecycleOwner, {
      openFullPageGallery(mStationPhotos, it)
    })

    stationViewModel.photoViewpagerFragments.observe(viewLifecycleOwner, {
      setupPhotosViewpager(it)
      performanceAnalytics.traceStationDetailPhotosRenderingPerformance(false)
    })

    stationViewModel.promptSurvey.observe(viewLifecycleOwner, {
      val surveyManager = SurveyManager()
      // A failed launch is reported back through the callback with its status.
      surveyManager.launch(it.survey, it.arguments) { status ->
        stationViewModel.onSurveyLaunchError(status)
      }
    })

    // Tied to the view lifecycle as well, so binding.root is valid when the snackbar is shown.
    SurveyManager.registerOnSurveyFinishedCallback(viewLifecycleOwner) {
      stationViewModel.onAddCommentSurveyFinished()

      Snackbar.make(binding.root, R.string.station_details_survey_finished_msg, Snackbar.LENGTH_SHORT).show()
    }

    stationViewModel.userLocation.observe(viewLifecycleOwner, { userLocation ->
      myLocation = userLocation
    })

    stationViewModel.route.observe(viewLifecycleOwner, { travelRoute ->
      route = travelRoute
      updateBannerTravelTimeToStation(travelRoute)
    })

    stationViewModel.triggerOpenComment.observe(viewLifecycleOwner, {
      openCommentFromNotification()
    })

    stationViewModel.displayPromotion.observe(viewLifecycleOwner, { promoAvailable ->
      if (promoAvailable) {
        binding.linearLayoutStationCardPromotion.visibility = View.VISIBLE
      } else {
        binding.linearLayoutStationCardPromotion.visibility = View.GONE
      }
    })
  }

}
