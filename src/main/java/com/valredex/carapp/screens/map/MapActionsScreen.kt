/*
 * Shows a grid menu of search, bookmarks, and either login or logout. The login or logout item
 * depends on whether a current user exists when the grid is built. Search and bookmarks open child
 * screens for a result. A non-null result is passed up through setResult, and the stack is then
 * popped to the root. Logging in after a logout goes through navigateToLogin, which pops to the
 * root first and pushes the login screen 500 ms later. A shared flag drops repeated search taps
 * for 500 ms.
 */
package com.valredex.carapp.screens.map

import android.graphics.Color
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.GridItem
import androidx.car.app.model.GridTemplate
import androidx.car.app.model.ItemList
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner

import com.valredex.carapp.R
import com.valredex.carapp.components.LifecycleScreen
import com.valredex.carapp.screens.authentication.LoginScreen
import com.valredex.carapp.screens.search.SearchScreen
import com.valredex.carapp.screens.station.BookmarksScreen
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.utils.EventAnalytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MapActionsScreen(carContext: CarContext) : LifecycleScreen(carContext) {

    /**
     * Tags analytics events from this screen with its class and the fixed screen label.
     */
    private val analytics = EventAnalytics(carContext, this::class.java, "Android Auto Actions Menu")
    /**
     * Read by the search click handler and changed by toggleSearchButtonClickState; it is false
     * for 500 ms after an accepted tap.
     */
    private var isSearchButtonClickEnabled: Boolean = true

    init {
        subscribe()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        setView(
            GridTemplate.Builder()
                .setHeaderAction(Action.BACK)
                .setTitle(carContext.getString(R.string.android_auto_more))
                .setSingleList(createActionsItemList())
                .build()
        )
    }

    private fun createActionsItemList(): ItemList {
        return ItemList.Builder().apply {
            addItem(createSearchItem())
            addItem(createNavToBookmarksItem())
            // Checked once, because createActionsItemList is only called from onCreate; the login
            // or logout item stays as chosen at that moment.
            val userLoggedIn = UserManager().getCurrentUserBlocking() != null
            if (userLoggedIn)
                addItem(createLogoutItem())
            else
                addItem(createLoginItem())
        }.build()
    }

    private fun createLoginItem() : GridItem {
        return GridItem.Builder()
            .setTitle(carContext.getText(R.string.login))
            .setImage(CarIcon.Builder(IconCompat.createWithResource(carContext, R.drawable.chargehub)).build())
            .setOnClickListener { navigateToLogin() }
            .build()
    }

    private fun createLogoutItem() : GridItem {
        return GridItem.Builder()
            .setTitle(carContext.getText(R.string.profile_settings_btn_logout))
            .setImage(CarIcon.Builder(IconCompat.createWithResource(carContext, R.drawable.chargehub)).build())
            .setOnClickListener {
                // Shown before logout starts, because the outcome only arrives later in the
                // callback.
                CarToast.makeText(carContext, R.string.profile_settings_logging_out, CarToast.LENGTH_SHORT).show()
                // On success the driver is sent to the login screen; on failure an error toast
                // appears and this screen stays as it is.
                UserManager().logout { success ->
                    if (success)
                        navigateToLogin()
                    else {
                        CarToast.makeText(carContext, R.string.error_occurred, CarToast.LENGTH_SHORT).show()
                    }
                }
            }
            .build()
    }

    private fun createSearchItem(): GridItem {
        val searchIcon = CarIcon.Builder(
            IconCompat.createWithResource(carContext, R.drawable.ic_search)
        ).setTint(CarColor.createCustom(Color.WHITE, Color.WHITE)
        ).build()
        return GridItem.Builder()
            .setTitle(carContext.getString(R.string.android_auto_search))
            .setImage(searchIcon)
            .setOnClickListener {
                // Taps that arrive while the flag is false are ignored, so only one SearchScreen
                // is pushed per burst of taps.
                if (isSearchButtonClickEnabled) {
                    toggleSearchButtonClickState()
                    analytics.logAndroidAutoNavToSearch()
                    // The listener receives null when SearchScreen closes without setting a
                    // result, and then nothing else happens.
                    screenManager.pushForResult(SearchScreen(carContext)) { result ->
                        result?.let {
                            // Passes the search result to this screen's own caller; popToRoot then
                            // removes this screen so that result is delivered.
                            setResult(it)
                            screenManager.popToRoot()
                        }
                    }
                }
            }.build()
    }

    private fun createNavToBookmarksItem(): GridItem {
        val bookmarksIcon = CarIcon.Builder(
            IconCompat.createWithResource(carContext, R.drawable.chargehub_bookmark_round)
        ).setTint(CarColor.createCustom(Color.WHITE, Color.WHITE)
        ).build()
        return GridItem.Builder()
            .setTitle(carContext.getString(R.string.android_auto_bookmarks))
            .setImage(bookmarksIcon)
            .setOnClickListener {
                // Login is checked again at click time, so bookmarks open only when a user is
                // present at that moment.
                if (UserManager().getCurrentUserBlocking() != null) {
                    analytics.logAndroidAutoNavToBookmarks()
                    screenManager.pushForResult(BookmarksScreen(carContext)) { result ->
                        result?.let {
                            setResult(it)
                            screenManager.popToRoot()
                        }
                    }
                } else {
                    // Bookmarks are not pushed; the driver only sees a short toast saying login is
                    // required.
                    CarToast.makeText(carContext, R.string.android_auto_login_required, CarToast.LENGTH_SHORT).show()
                }
            }.build()
    }

    private fun navigateToLogin() {
        screenManager.popToRoot()
        // The delayed push runs in a new scope on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500) // Short pause after popToRoot before pushing the login screen
            screenManager.push(LoginScreen(carContext))
        }
    }

    // Disables the search button and re-enables it after a short delay
    private fun toggleSearchButtonClickState() {
        isSearchButtonClickEnabled = false
        // For example, with taps at 0 ms and 300 ms, the second tap is ignored; a tap at 600 ms is
        // accepted because the flag has been reset.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            isSearchButtonClickEnabled = true
        }
    }
}
