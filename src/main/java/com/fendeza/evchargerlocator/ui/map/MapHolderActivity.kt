/*
 * Hosts the map screen: it puts a SearchMapFragment in its container and owns a bottom navigation
 * bar whose tabs replace the whole task with the trip, community or profile activity. A back stack
 * listener shows the bar when no fragment entries remain and hides it otherwise. While the map
 * onboarding preference is set, the bar starts hidden, and a coroutine polls the flag every half
 * second and shows the bar once it clears; onDestroy cancels that coroutine. Each tab switch logs
 * a tab_bar_tapped analytics event naming the destination page.
 */
package com.fendeza.evchargerlocator.ui.map

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.ActivityMapHolderBinding
import com.fendeza.evchargerlocator.ui.activity.BaseActivity
import com.fendeza.evchargerlocator.ui.activity.CommunityActivity
import com.fendeza.evchargerlocator.ui.authentication.NewProfileActivity
import com.fendeza.evchargerlocator.ui.trip.TripActivity
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MapHolderActivity : BaseActivity() {

  private lateinit var binding: ActivityMapHolderBinding
  /**
   * Built at construction from the activity itself, its class and the page label; only the three
   * navigate methods log through it.
   */
  private val analytics = Analytics(this, javaClass, "Map Page")
  /**
   * Holds the onboarding poller so onDestroy can cancel it; it stays null when no onboarding was
   * pending during onCreate.
   */
  private var onboardingJob: Job? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityMapHolderBinding.inflate(layoutInflater)
    setContentView(binding.root)
    applyWindowInsets(binding.root)

    setUpBottomNavigation()

    // Add the search fragment to the container.
    // Only on first creation; a recreated activity keeps its restored SearchMapFragment.
    if (savedInstanceState == null) {
      val searchMapFragment = SearchMapFragment()
      supportFragmentManager.beginTransaction().replace(R.id.fragment_search_map, searchMapFragment)
        .commit()
    }

    // This is registered on every creation, including recreation. Each fragment pushed onto the
    // back stack hides the bar, and popping back to zero entries shows it again.
    supportFragmentManager.addOnBackStackChangedListener {
      if (supportFragmentManager.backStackEntryCount == 0) {
        binding.bottomNavigationViewMap.show()
      } else {
        binding.bottomNavigationViewMap.hide()
      }
    }
  }

  private fun setUpBottomNavigation() {
    // This is set before the listener is attached, so marking the map tab as selected does not
    // start any navigation.
    binding.bottomNavigationViewMap.selectedItemId = R.id.action_map
    binding.bottomNavigationViewMap.setOnNavigationItemSelectedListener { item ->
      when (item.itemId) {
        R.id.action_trip -> navigateToTrips()
        R.id.action_community -> navigateToCommunity()
        R.id.action_profile -> navigateToProfile()
      }
      // Returning true for every item, the map tab included, lets the tapped item show as
      // selected.
      true
    }

    if (PreferencesManager.shouldShowMapOnboarding) {
      binding.bottomNavigationViewMap.hide()

      // Keep the navigation hidden until the map onboarding has finished.
      onboardingJob = CoroutineScope(Dispatchers.Main).launch {
        while (PreferencesManager.shouldShowMapOnboarding) {
          delay(500)
        }

        // This is reached only once the flag reads false, and it runs on the main thread because
        // of Dispatchers.Main.
        binding.bottomNavigationViewMap.show()
      }
    }
  }

  private fun navigateToCommunity() {
    val intent = Intent(this@MapHolderActivity, CommunityActivity::class.java)
    // NEW_TASK with CLEAR_TASK clears this activity and the rest of the task, so back from the
    // community screen does not return to the map.
    intent.flags =
      Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(intent)
    // Zero enter and exit animations make the tab switch look like an in-place swap.
    overridePendingTransition(0, 0)

    analytics.logEvent("tab_bar_tapped", bundleOf("page" to "community"))
  }

  private fun navigateToTrips() {
    val intent = Intent(this@MapHolderActivity, TripActivity::class.java)
    intent.flags =
      Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(intent)
    overridePendingTransition(0, 0)

    analytics.logEvent("tab_bar_tapped", bundleOf("page" to "trip_planner"))
  }

  private fun navigateToProfile() {
    val intent = Intent(this@MapHolderActivity, NewProfileActivity::class.java)
    intent.flags =
      Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(intent)
    overridePendingTransition(0, 0)

    analytics.logEvent("tab_bar_tapped", bundleOf("page" to "profile"))
  }

  override fun onDestroy() {
    // Stops the onboarding poller so it cannot reach the binding of a destroyed activity.
    onboardingJob?.cancel()
    super.onDestroy()
  }

}
