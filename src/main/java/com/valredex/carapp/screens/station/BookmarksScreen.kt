/*
 * Shows the user's bookmarked locations as an Android Auto list and hands the chosen one back to
 * the previous screen. When created, it shows a progress template, builds a view model, registers
 * observers on its list and error data, then asks it to refresh. Each list emission replaces the
 * view with one row per location, and an error emission replaces it with an error template.
 * Tapping a row logs an analytics event, sets a Location result and pops this screen.
 */
package com.valredex.carapp.screens.station

import android.content.Context
import android.location.Location
import android.text.SpannableString
import android.text.Spanned
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Distance
import androidx.car.app.model.DistanceSpan
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import com.valredex.carapp.R
import com.valredex.carapp.components.LifecycleScreen
import com.valredex.carapp.components.Templates
import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.services.LocationService
import com.valredex.foundation.services.SystemLocationService
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.station.GetBookmarkedLocationsUseCase
import com.valredex.foundation.utils.EventAnalytics

/**
 * 我的收藏屏幕（车机版）
 *
 * 考虑屏幕：Android Auto 车机
 */
class BookmarksScreen(carContext: CarContext) : LifecycleScreen(carContext) {
    /**
     * Assigned in initViewModel, which onCreate calls before setupObservers and refresh; touching
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewmodel: BookmarksScreenViewModel

    private val analytics = EventAnalytics(
        (carContext as Context),
        BookmarksScreen::class.java,
        "Android Auto Bookmarks"
    )

    init {
        subscribe()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // 显示进度条
        setView(Templates.ProgressListTemplate(
            carContext,
            R.string.android_auto_bookmarks
        ).build())

        initViewModel()
        setupObservers()
        // Starts the load whose results reach the screen only through the observers registered
        // just above.
        viewmodel.refresh(carContext)
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        val userManager = UserManager()
        val getBookmarkedLocationsUseCase = GetBookmarkedLocationsUseCase()
        val locationService: LocationService = SystemLocationService(carContext)
        val getUserLocationUseCase = GetUserLocationUseCase(locationService)

        viewmodel = BookmarksScreenViewModel(
            userManager,
            getBookmarkedLocationsUseCase,
            getUserLocationUseCase = getUserLocationUseCase
        )
    }

    /**
     * 设置观察者
     */
    private fun setupObservers() {
        viewmodel.locationInfoList.observe(this) { locationInfoList ->
            setView(createBookmarksTemplate(locationInfoList))
        }
        // The emitted value is ignored, and any error replaces the whole current view, including
        // an already shown list.
        viewmodel.error.observe(this) {
            setView(Templates.ErrorTemplate(carContext).build())
        }
    }

    /**
     * 创建收藏列表模板
     */
    private fun createBookmarksTemplate(locationInfoList: List<BookmarksScreenViewModel.LocationInfo>): Template {
        val listBuilder = ListTemplate
            .Builder()
            .setTitle(carContext.getString(R.string.android_auto_bookmarks))
            .setHeaderAction(Action.BACK)
        val itemList = ItemList.Builder()

        // Rows keep the view model's order, and an empty list yields an empty ItemList under the
        // same title.
        locationInfoList.forEach { itemList.addItem(createRowFromMapLocation(it)) }
        return listBuilder.setSingleList(itemList.build()).build()
    }

    /**
     * 从地图位置创建行
     */
    private fun createRowFromMapLocation(locationInfo: BookmarksScreenViewModel.LocationInfo): Row {
        val builder = Row.Builder().setTitle(locationInfo.mapLocation.locationName)

        // Uses the location's own bitmap when present, otherwise the bundled marker drawable.
        val carIcon = locationInfo.bitmap?.let { bitmap ->
            CarIcon.Builder(IconCompat.createWithBitmap(bitmap)).build()
        } ?: CarIcon.Builder(
            IconCompat.createWithResource(carContext, R.drawable.ic_marker_level2)
        ).build()
        builder.setImage(carIcon)

        // An empty status string adds no text line, so the row shows only the distance, if any.
        if (locationInfo.liveStatus.isNotEmpty()) {
            builder.addText(locationInfo.liveStatus)
        }
        if (locationInfo.distance != null) {
            builder.addText(getDistanceString(locationInfo.distance))
        }
        builder.setOnClickListener {
            analytics.logAndroidAutoBookmarkedStationClicked(
                locationInfo.mapLocation.locationID,
                locationInfo.mapLocation.locationName
            )
            navBackWithResult(locationInfo.mapLocation)
        }
        return builder.build()
    }

    /**
     * 获取距离字符串
     */
    private fun getDistanceString(distance: Double?): SpannableString {
        val span = createDistanceSpan(distance)
        // The car template formats distance through a DistanceSpan laid over a placeholder
        // character, so the span covers only the first of the two spaces.
        val distanceString = SpannableString("  ")
        distanceString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return distanceString
    }

    /**
     * 创建距离跨度
     */
    private fun createDistanceSpan(distance: Double?): DistanceSpan {
        // The incoming distance is treated as kilometres, and a null becomes 0.0. For example,
        // 16.09 stays 16.09 km in metric mode and becomes 10 miles otherwise.
        val displayDistance = if (PreferencesManager.isMetric) {
            distance ?: 0.0
        } else {
            (distance ?: 0.0) / 1.609
        }
        val unit = if (PreferencesManager.isMetric) Distance.UNIT_KILOMETERS else Distance.UNIT_MILES

        return DistanceSpan.create(
            Distance.create(displayDistance, unit)
        )
    }

    /**
     * 返回结果
     */
    private fun navBackWithResult(bookmarkedLocation: MapLocation) {
        // Only latitude and longitude are copied, and the provider name is left empty.
        val location = Location("")
        location.latitude = bookmarkedLocation.latitude
        location.longitude = bookmarkedLocation.longitude
        // The result is set before popping so the screen beneath receives it when it regains
        // focus.
        setResult(location)
        screenManager.pop()
    }
}
