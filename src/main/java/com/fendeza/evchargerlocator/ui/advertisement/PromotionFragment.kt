/*
 * Shows one promotion card inside a host screen. The fragment observes a PromotionViewModel and
 * asks it to refresh on every resume. When the first promotion group has entries, one is picked at
 * random. Its Base64 image is decoded into a bitmap and loaded with Glide, a shown event is
 * logged, and a card tap routes the promotion URL through AppLinkRouter, falling back to an in-app
 * web page. With nothing to show, a placeholder drawable is loaded instead. The host learns which
 * case happened through the two callbacks given to newInstance.
 */
package com.fendeza.evchargerlocator.ui.advertisement

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.utils.AppLinkRouter
import com.fendeza.evchargerlocator.utils.UniversalLinkNavigator
import com.fendeza.evchargerlocator.view.WebFragmentHolderActivity
import com.valredex.foundation.models.Promotion
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show

class PromotionFragment() : Fragment() {
    /**
     * Both callbacks default to no-ops and are set only by the secondary constructor. A fragment
     * the system recreates through the no-argument constructor therefore notifies nobody.
     */
    private var notifyPromotionAvailable: () -> Unit = { }
    private var notifyPromotionUnavailable: () -> Unit = { }
    /**
     * Assigned in onViewCreated. onResume calls refresh on it, which relies on that assignment
     * having happened first.
     */
    private lateinit var viewModel: PromotionViewModel
    private lateinit var mProgressBar: ProgressBar
    private lateinit var analytics: Analytics

    constructor(
        onPromotionAvailable: () -> Unit,
        onPromotionUnavailable: () -> Unit
    ) : this() {
        notifyPromotionAvailable = onPromotionAvailable
        notifyPromotionUnavailable = onPromotionUnavailable
    }

    /**
     * These are companion fields, so every instance shares one containerViewId and className, and
     * the most recent onCreate sets them.
     */
    companion object {
        private const val ARG_CONTAINER_VIEW_ID: String = "containerViewId"
        private const val ARG_CLASS_NAME: String = "tag"
        private var containerViewId: Int = 0

        private var className: String = ""

        /**
         * The callbacks go through the constructor because a Bundle cannot carry lambdas. The ids
         * go into arguments.
         */
        @JvmStatic
        fun newInstance(
            containerViewId: Int,
            className: String,
            onPromotionAvailable: () -> Unit,
            onPromotionUnavailable: () -> Unit
        ) = PromotionFragment(onPromotionAvailable, onPromotionUnavailable).apply {
            arguments = Bundle().apply {
                putInt(ARG_CONTAINER_VIEW_ID, containerViewId)
                putString(ARG_CLASS_NAME, className)
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            containerViewId = it.getInt(ARG_CONTAINER_VIEW_ID)
            // A missing string becomes the text "null" through the template, never a null value.
            className = "${it.getString(ARG_CLASS_NAME)}"
        }
        // Built here because requireContext is available once the fragment is attached.
        analytics = Analytics(this.requireContext(), javaClass, "Promotion Card")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.card_promotion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before observers are registered. The progress bar is looked up
        // before the isLoading observer can fire.
        initViewModel()
        mProgressBar = view.findViewById(R.id.progress_bar_card_promotion)
        setupObservers()

    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads promotions, and each new emission picks a fresh random entry.
        viewModel.refresh()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PromotionViewModel::class.java)
    }

    /**
     * Only the first inner list is used. For example, [[a, b], [c]] shows a or b, while [] or [[]]
     * shows the placeholder.
     */
    private fun setupObservers() {
        viewModel.promotions.observe(viewLifecycleOwner) { newPromotions ->
            if (newPromotions.isNotEmpty() && newPromotions.first().isNotEmpty()) updatePromotionCard(
                newPromotions.first().random()
            )
            else {
                updatePromotionCard(null)
            }
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) mProgressBar.show() else mProgressBar.hide()
        }
    }

    private fun updatePromotionCard(promotion: Promotion?) {
        // Lookups go through the nullable view. If the view is gone, the image load and the click
        // wiring are skipped.
        val cardView: CardView? = view?.findViewById(R.id.card_view_card_promotion)
        val imageView: ImageView? = view?.findViewById(R.id.image_view_card_promotion_image)

        if (promotion != null) {
            analytics.logEvent(
                "ch_ads_shown", bundleOf("name" to promotion.alias)
            )
            // The image field is decoded as Base64 with DEFAULT flags, then turned into a bitmap
            // from the whole byte array.
            val imageBytes = Base64.decode(promotion.image, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            imageView?.let { Glide.with(this).load(bitmap).into(it) }
            cardView?.setOnClickListener { onClickPromotionCard(promotion) }
            notifyPromotionAvailable()
        } else {
            val drawable =
                androidx.core.content.ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.no_promotion_tag
                )
            imageView?.let { Glide.with(this).load(drawable).into(it) }
            notifyPromotionUnavailable()
        }
    }

    /**
     * The click is logged before any navigation, so it is recorded even if routing fails.
     */
    private fun onClickPromotionCard(promotion: Promotion) {
        analytics.logEvent(
            "ch_ads_clicked", bundleOf("name" to promotion.alias)
        )

        try {
            val appLinkNavigator = UniversalLinkNavigator(this.requireContext())

            // If the router's result holds no value, the URL opens in WebFragmentHolderActivity
            // and is passed as both string arguments of generateIntent.
            AppLinkRouter(appLinkNavigator, EventAnalytics(analytics)).process(Uri.parse(promotion.url))
                .getOrElse {
                    this.requireContext().startActivity(
                        WebFragmentHolderActivity.generateIntent(
                            this.requireContext(),
                            promotion.url,
                            promotion.url
                        )
                    )
                }
        } catch (e: java.lang.Exception) {
            val analytics = Analytics(this.requireContext(), javaClass, "Advertisement Container")
            analytics.logException(e)
        }
    }
}
