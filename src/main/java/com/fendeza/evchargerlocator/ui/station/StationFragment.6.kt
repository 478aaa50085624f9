package com.fendeza.evchargerlocator.ui.station

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentStationBinding
import com.fendeza.evchargerlocator.ui.advertisement.PromotionFragment
import com.fendeza.evchargerlocator.ui.comment.CommentFragment
import com.fendeza.evchargerlocator.view.BaseFragment
import com.valredex.foundation.models.CommentType
import com.valredex.foundation.models.Station
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.utils.PerformanceAnalytics
import com.valredex.foundation.utils.show
import timber.log.Timber

class StationFragment : BaseFragment(), IStationEvent {

    /**
     * tagComment serves both as the comment fragment's tag and as its back stack entry name.
     */
    companion object {
        private val tagStation = StationFragment::class.java.simpleName
        private val tagComment = CommentFragment::class.java.simpleName
    }

    private lateinit var stationViewModel: StationViewModel
    private val performanceAnalytics = PerformanceAnalytics()
    private lateinit var analytics: Analytics
    lateinit var binding: FragmentStationBinding

    private lateinit var mStation: Station
    /**
     * Forwarded to the comment screen as "fromNotification".
     */
    private var isFromNotification = false

    /**
     * Opens the comment screen over the station details in the child container. It passes along
     * the score and notification id from this fragment's arguments.
     */
    private fun openCommentFromNotification() {
        val commentScore =
            arguments?.getInt("commentScore")
                ?: CommentType.Neutral.score

        val notificationId = arguments?.getInt("notificationId")

        val args = bundleOf(
            "currentStation" to mStation,
            "fromNotification" to isFromNotification,
            "commentScore" to commentScore,
            "notificationId" to notificationId
        )

        val fragment = CommentFragment()
        // Lets the view model react once a comment has been submitted.
        fragment.registerOnCommentSubmittedCallback { stationViewModel.onPostCommentSubmission() }
        fragment.arguments = args

        childFragmentManager
            .beginTransaction()
            .replace(R.id.frame_layout_station_container, fragment, tagComment)
            .addToBackStack(tagComment)
            .commit()
    }

    /**
     * Puts the main button into its loading state before asking for details. It shows the loading
     * animation and text and ignores taps until updateStartChargingButton applies the state the
     * view model reports.
     */
    private fun loadStationDetails(stationSid: String) {
        performanceAnalytics.traceStationDetailInitialDataAvailablePerformance(true)

        binding.buttonStationEdit.isEnabled = false
        binding.buttonStationReport.isEnabled = false

        Glide.with(this).load(R.raw.circle_loading_grey)
            .into(binding.imvStationMainButtonIcon)

        with(binding) {
            txvStationMainButtonText.text = getString(R.string.station_details_btn_loading)
        }

        setLoadingStartChargingButtonStatus()

        stationViewModel.getStationDetails(stationSid)
    }

    private fun loadStationComments(stationId: Int) {
        stationViewModel.getStationComments(stationId)
    }

    /**
     * A failure while building or attaching the promotion card is logged and dropped, so the rest
     * of the station screen still loads. The two callbacks tell the view model whether a promotion
     * is shown.
     */
    private fun loadPromotionCard() {
        try {
            val fragment = PromotionFragment.newInstance(
                binding.frameLayoutPromotionContainer.id,
                tagStation,
                { stationViewModel.notifyPromotionAvailable() },
                { stationViewModel.notifyPromotionUnavailable() })

            childFragmentManager
                .beginTransaction()
                .replace(binding.frameLayoutPromotionContainer.id, fragment)
                .commit()
        } catch (e: Exception) {
            analytics.logException(e)
        }
    }

    private fun updateStationBanner(station: Station) {
        Timber.d("Station Banner: [ ${station.name} ] ---------> [ Jordan Smith ] <---------")

        with(binding) {
            textViewStationName.text = station.name
            stickyStationName.text = station.name

            stationActivableIcon.visibility = View.VISIBLE
            stationActivableText.visibility = View.VISIBLE

            if (station.isPassportEnabled) {
                stationActivableIcon.setImageResource(R.drawable.ic_bolt_yellow)
                stationActivableText.text =
                    getString(R.string.map_legend_item_can_be_activated_via_chargehub)
            } else {
                stationActivableIcon.setImageResource(R.drawable.ic_bolt_gray)
                stationActivableText.text =
                    getString(R.string.map_legend_item_can_not_be_activated_via_chargehub)
            }

            // The listener captures this station, so each banner update rebinds it to the latest
            // one.
            linearLayoutStationDirection.setOnClickListener { onClickOpenDirection(station) }

            stationHeaderAddress.text = station.address
        }
    }

    /**
     * Only START_CHARGING gives the active look and opens the plug list. Every other state gets
     * the disabled look, and the tap is only reported to the view model.
     */
    private fun updateStartChargingButton(startChargingButtonInfo: StationViewModel.StartChargingButtonInfo) {
        binding.txvStationMainButtonText.text = getString(startChargingButtonInfo.buttonText)
        binding.imvStationMainButtonIcon.setImageResource(startChargingButtonInfo.icon)
        binding.imvStationMainButtonIcon.show()

        when (startChargingButtonInfo.buttonState) {
            StationViewModel.StartChargingButtonState.START_CHARGING -> {
                setEnabledStartChargingButtonStatus()

                binding.lltStationMainButton.setOnClickListener {
                    stationViewModel.onClickStartCharging()
                    onClickOpenPlugList(false)
                }
            }

            else -> {
                setDisabledStartChargingButtonStatus()

                binding.lltStationMainButton.setOnClickListener {
                    stationViewModel.onClickDisabledStartCharging()
                }
            }
        }
    }

    /**
     * The disabled look leaves the view enabled so a tap still reaches
     * onClickDisabledStartCharging. Only the loading state blocks taps.
     */
    private fun setDisabledStartChargingButtonStatus() {
        with(binding) {
            with(lltStationMainButton) {
                isEnabled = true
                setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.disabledButtonBackground
                    )
                )
            }

            txvStationMainButtonText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.disabledButtonTextColor
                )
            )
            imvStationMainButtonIcon.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.disabledButtonTextColor
                )
            )
        }
    }

    private fun setEnabledStartChargingButtonStatus() {
        with(binding) {
            with(lltStationMainButton) {
                isEnabled = true
                setBackgroundResource(R.drawable.button_oval_green)
            }

            txvStationMainButtonText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.enabledButtonTextColor
                )
            )
            imvStationMainButtonIcon.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.enabledButtonTextColor
                )
            )
        }
    }

    private fun setLoadingStartChargingButtonStatus() {
        with(binding) {
            with(lltStationMainButton) {
                isEnabled = false
                setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.disabledButtonBackground
                    )
                )
            }

            txvStationMainButtonText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.disabledButtonTextColor
                )
            )
            // Clears any tint left by an earlier enabled or disabled state, so the loading
            // animation shows in its own colours.
            imvStationMainButtonIcon.clearColorFilter()
        }
    }
}
