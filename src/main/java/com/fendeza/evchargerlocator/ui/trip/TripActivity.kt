/*
 * Shows a trip-planning screen in which an XML layout with a bottom navigation bar hosts a Compose
 * container. The container holds a tab row over a horizontal pager with a create-trip page and a
 * saved-trips page. Other code can request a tab through the companion's shared LiveData, which
 * the activity observes and hands to scrollPagerTo. The first composition also publishes the pager
 * state and honours any request still pending. The selected tab is recorded during composition so
 * that onResume can call its refresh hook.
 */
package com.fendeza.evchargerlocator.ui.trip

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.components.TabItem
import com.fendeza.evchargerlocator.databinding.ActivityTripBinding
import com.fendeza.evchargerlocator.ui.activity.CommunityActivity
import com.fendeza.evchargerlocator.ui.authentication.NewProfileActivity
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.material.Tab as MaterialTab

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
class TripActivity : AppCompatActivity() {

	companion object {
		/**
		 * Lives in the companion, so every instance shares it; it holds a Tab ordinal, or null
		 * when nothing is pending.
		 */
		val requestedTab = MutableLiveData<Int?>()

		/**
		 * Sets the value on the main dispatcher because LiveData.value must be set on the main
		 * thread. For example, SAVED_TRIPS stores 1.
		 */
		fun requestSelectTab(tab: Tab) = CoroutineScope(Dispatchers.Main).launch {
			requestedTab.value = tab.ordinal
		}
	}


	enum class Tab {
		CREATE_TRIP,
		SAVED_TRIPS
	}


	private lateinit var binding: ActivityTripBinding
	/**
	 * Null until the tab row first composes, so an onResume before that refreshes nothing.
	 */
	private var currentTab: TabItem? = null
	/**
	 * Assigned by the LaunchedEffect in buildLayout and stays null before the first composition.
	 */
	internal var pager: PagerState? = null


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityTripBinding.inflate(layoutInflater)
		setContentView(binding.root)
		binding.root.applyWindowInsets()

		setupViews()
		setupEventListeners()
		setupObservers()

		binding.container.setContent {
			buildLayout()
		}
	}


	override fun onResume() {
		super.onResume()

		// Only the saved-trips tab supplies refresh, so resuming on the create-trip tab does
		// nothing.
		currentTab?.refresh?.invoke()
	}


	private fun setupViews() {
		// Runs before the listener is attached, so selecting this item here cannot trigger
		// navigation.
		binding.bottomNavigation.selectedItemId = R.id.action_trip
	}


	private fun setupEventListeners() {
		// Listener for bottom navigation items
		binding.bottomNavigation.setOnItemSelectedListener {
			when (it.itemId) {
				R.id.action_map -> navigateTo(MapHolderActivity::class.java)
				R.id.action_community -> navigateTo(CommunityActivity::class.java)
				R.id.action_profile -> navigateTo(NewProfileActivity::class.java)
			}
			// Returning true marks the item as selected; action_trip matches no branch, so tapping
			// it keeps this screen.
			true
		}
	}


	private fun setupObservers() {
		// Clears any leftover request before observing, because LiveData would otherwise deliver
		// its last value to the new observer at once.
		requestedTab.value = null

		requestedTab.observe(this) { tabIndex ->
			CoroutineScope(Dispatchers.Main).launch {
				scrollPagerTo(this@TripActivity, tabIndex)
			}
		}
	}


	/**
	 * Handles navigation to another activity, clearing the back stack.
	 * @param page The destination activity class.
	 */
	private fun navigateTo(page: Class<out AppCompatActivity?>) {
		startActivity(
			Intent(this, page).apply {
				flags =
					Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
			}
		)
		// Zero resources suppress the transition animation.
		overridePendingTransition(0, 0)
		// Ends this activity as well, so it is not kept behind the new task.
		finish()
	}


	@Composable
	@SuppressLint("ComposableNaming")
	private fun buildLayout(
		tabs: List<TabItem> = getTabs()
	) {
		ChargeHubTheme {
			Scaffold(
				topBar = {
				}
			) {
				// The page count comes from the tabs list, so each page index also indexes the tab
				// positions used by the indicator.
				val pagerState = rememberPagerState { tabs.size }
				val coroutineScope = rememberCoroutineScope()

				// The Unit key runs this once when the Scaffold content enters composition. It
				// clears the request before scrolling so the same index is not replayed.
				LaunchedEffect(Unit) {
					pager = pagerState
					requestedTab.value?.let { tabIndex ->
						requestedTab.value = null
						pagerState.animateScrollToPage(tabIndex)
					}
				}

				Column(
					modifier = Modifier
						.fillMaxSize()
				) {
					val pagerContentContainerColour = MaterialTheme.colors.background

					TabRow(
						selectedTabIndex = pagerState.currentPage,
						backgroundColor = pagerContentContainerColour,
						indicator = {
							TabRowDefaults.Indicator(
								modifier = Modifier.tabIndicatorOffset(
									currentTabPosition = it[pagerState.currentPage]
								),
								height = 4.dp,
								color = MaterialTheme.colors.primary
							)
						}
					) {
						tabs.forEachIndexed { index, tab ->
							val selected = pagerState.currentPage == index
							MaterialTab(
								selected = selected,
								onClick = {
									coroutineScope.launch { pagerState.animateScrollToPage(index) }
								},
								text = {
									Text(
										tab.title,
										fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
										style = MaterialTheme.typography.body2
									)
								}
							)
							// A side effect of composition, so currentTab follows the page each
							// time the row recomposes.
							if (selected) currentTab = tab
						}
					}
					// Use HorizontalPager
					HorizontalPager(
						state = pagerState
					) { page ->
						tabs[page].content.invoke()
					}
				}
			}
		}
	}


	/**
	 * The saved-trips fragment is created once per call and captured by both lambdas, so refresh
	 * and content act on the same instance. Its content refreshes every time that page composes.
	 */
	private fun getTabs() = listOf(
		TabItem(
			title = this@TripActivity.getString(R.string.trip_planner_new_trip_tab_label),
			content = {
				CreateTripComposableFragment(this).inflate()
			}
		),
		SavedTripsComposableFragment(this).let { fragment ->
			TabItem(
				title = this@TripActivity.getString(R.string.trip_planner_trips_tab_label),
				refresh = {
					fragment.refresh()
				},
				content = {
					fragment.refresh()
					fragment.inflate()
				},
			)
		}
	)


	/*----------------------------  PREVIEW  ----------------------------*/

	@Preview
	@Composable
	private fun Preview() {
		// Empty content lambdas let the tab row and pager render without the fragments.
		buildLayout(
			listOf(
				TabItem(
					title = "Tab 1",
					content = { }
				),
				TabItem(
					title = "Tab 2",
					content = { }
				)
			)
		)
	}
}
