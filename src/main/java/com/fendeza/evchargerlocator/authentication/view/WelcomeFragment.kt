/*
 * Shows the onboarding and login landing screen, hosting a Compose layout inside a view-binding
 * layout that also holds a bottom navigation bar. The screen offers create-account, login,
 * find-stations, Facebook and Google sign-in actions and forwards each tap to WelcomeViewModel.
 * The fragment never decides where to go itself: it observes the view model's navigation LiveData
 * and turns each emission into a Navigation component action or an Activity start. onViewCreated
 * must build the view model first, because the bottom bar, One Tap setup, observers and Compose
 * content all read it. The navigation arguments isOnBoarding, isFromAccountPage and isUiTest shape
 * the layout and are passed on to the next screen.
 */
package com.fendeza.evchargerlocator.authentication.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.viewmodel.WelcomeViewModel
import com.fendeza.evchargerlocator.compose.components.ChargeHubButton
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.fendeza.evchargerlocator.databinding.FragmentWelcomeBinding
import com.fendeza.evchargerlocator.ui.about.AboutFragmentHolderActivity
import com.fendeza.evchargerlocator.ui.activity.CommunityActivity
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.ui.trip.TripActivity
import com.fendeza.evchargerlocator.view.BaseFragment
import com.facebook.CallbackManager
import com.valredex.foundation.usecases.MarketingNotifyUserLoginUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.overrideBackButton
import kotlinx.coroutines.delay

class WelcomeFragment : BaseFragment() {

    /**
     * One carousel page: a drawable resource id plus string resource ids for its heading and body
     * text, resolved at composition time by viewPagerLayout.
     */
    data class PageItem(
        val imageRes: Int,
        val title: Int,
        val description: Int
    )

    /**
     * Navigation arguments read by the layout, the back handler and every navigation helper, so
     * they are only read once the fragment is attached to a navigation graph.
     */
    private val args: WelcomeFragmentArgs by navArgs()
    private lateinit var binding: FragmentWelcomeBinding
    private lateinit var viewModel: WelcomeViewModel
    /**
     * Created in onCreate and fed every activity result in onActivityResult.
     */
    private lateinit var callbackManager: CallbackManager

    /**
     * A new view model is constructed on every onViewCreated call rather than obtained from a
     * provider, so its state is tied to the current view. Analytics events are tagged with this
     * fragment's class and the page label.
     */
    private fun initViewModel() {
        val eventAnalytics = EventAnalytics(requireContext(), this::class.java, "Login/Signup Page")
        viewModel = WelcomeViewModel(
            marketingNotifyUserLoginUseCase = MarketingNotifyUserLoginUseCase(),
            eventAnalytics = eventAnalytics
        )
    }

    /**
     * The bottom bar is only kept visible when the screen was opened from the account page; on
     * every other entry it is hidden.
     */
    private fun setupViews() {
        if (!args.isFromAccountPage) binding.bottomNavigation.hide()
    }

    @Composable
    private fun buildLayout() {
        // Root composable set as the content of the compose container in onViewCreated.
        ChargeHubTheme {
            // Read once per composition; when true, a spinner is drawn over the whole form.
            val booleanResource = viewModel.isLoading.value
            // The outer Box lets the loading spinner sit on top of the column, since later
            // children of a Box are drawn above earlier ones.
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(26.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    //Info icon
                    Image(
                        painter = painterResource(R.drawable.ic_circle_info_16dp),
                        contentDescription = "Help button",
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.End)
                            .clickable { viewModel.handleAboutRequest() }
                    )


                    //Title
                    Text(
                        text = stringResource(R.string.authentication_landing_header_welcome_to_charge_hub),
                        color = Colors.textSecondary,
                        style = MaterialTheme.typography.h2.copy(fontSize = 36.sp),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.wrapContentHeight(),
                        lineHeight = 44.sp
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                    //ViewPager
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .sizeIn(minHeight = 270.dp)
                    ) {
                        // The surrounding box takes whatever height the column has left after the
                        // title and buttons via weight(1f), but never less than 270dp, so on short
                        // screens the carousel keeps its minimum and the column is taller than the
                        // screen.
                        viewPagerLayout(pageItems = pagerItems)
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    // Create Account
                    ChargeHubButton(
                        text = stringResource(R.string.authentication_landing_btn_create_account),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 0.dp),
                        onClick = {
                            viewModel.handleCreateAccountRequest()
                        })

                    // The find-stations button only appears during onboarding; on every other
                    // entry the column starts its buttons with create-account and goes straight to
                    // the login link.
                    if (args.isOnBoarding) {
                        // Find charging stations
                        ChargeHubButton(
                            text = stringResource(R.string.authentication_landing_btn_find_charging_stations),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color.White,
                                contentColor = Colors.textPrimary
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp)
                                .shadow(2.dp, RoundedCornerShape(32.dp)),
                            onClick = { viewModel.handleFindChargingStationsRequest() })
                    }



                    //Login link
                    Text(
                        text = stringResource(R.string.authentication_landing_btn_log_in),
                        style = MaterialTheme.typography.button.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        ),
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(top = 16.dp)
                            .clickable { viewModel.handleLoginRequest() }
                    )

                    // Login with Facebook
                    ChargeHubButton(
                        text = stringResource(R.string.authentication_landing_btn_login_with_facebook),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xFF1877F2),
                            contentColor = Color.White
                        ),
                        contentStart = { Icon(painter = painterResource(R.drawable.ic_facebook_login_white_16dp), contentDescription = "Facebook Icon") },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        onClick = { viewModel.loginWithFacebookOld(requireActivity()) })

                    // Login with Google
                    ChargeHubButton(
                        text = stringResource(R.string.authentication_landing_btn_login_with_google_one_tap),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.White,
                            contentColor = Colors.textPrimary
                        ),
                        contentStart = { Icon(painter = painterResource(R.drawable.ic_btn_google), contentDescription = "Google Icon") },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                            .shadow(2.dp, RoundedCornerShape(32.dp)),
                        onClick = { viewModel.startGoogleOneTapSignIn(requireActivity() as ComponentActivity) })

                }

                // Centered in the outer Box, over the column; the buttons underneath stay composed
                // while it shows.
                if (booleanResource) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }

    /**
     * Auto-advancing carousel that pauses while the user drags or presses it, with a dot indicator
     * laid over its bottom edge.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun viewPagerLayout(pageItems: List<PageItem>) {
        // The pager and the indicator share this Box, so the indicator's own full-size Box
        // overlays the pager instead of stacking below it.
        Box(modifier = Modifier.fillMaxSize()) {
            // viewPager state
            val pagerState = rememberPagerState(pageCount = { pageItems.size })


            //pause autoplay on finger down...
            val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
            // Shared with the clickable modifier on every page so a finger held on page content
            // counts as a press, which the pager's own drag source alone would not report until
            // the finger moves.
            val interactionSource = remember { MutableInteractionSource() }
            val isPressed by interactionSource.collectIsPressedAsState()
            // When either flag becomes true the LaunchedEffect leaves composition and its loop is
            // cancelled; once both are false it is composed again and restarts, so the next
            // advance comes a full 3 seconds after release.
            if (isDragged || isPressed) {
                // Paused
            } else {
                // Not paused
                LaunchedEffect(pagerState, interactionSource) {
                    // Runs until cancelled by the pause above or by the composable leaving the
                    // screen.
                    while (true) {
                        delay(3000)
                        // Wraps from the last page back to the first: with the three pagerItems
                        // entries, page 2 goes to (2 + 1) % 3 = 0. The modulo needs a non-empty
                        // list.
                        pagerState.animateScrollToPage((pagerState.currentPage + 1) % pageItems.size)
                    }
                }
            }

            //viewpager
            HorizontalPager(
                state = pagerState
            ) { page ->
                val item = pageItems[page]
                // The empty onClick exists only so the clickable modifier emits press interactions
                // into interactionSource for the pause logic.
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = LocalIndication.current,
                        onClick = {}
                    )
                    .align(Alignment.Center)) {
                    // Fixed image width; with weight(1f) the image fills the height left over
                    // after the two texts, but at least 160dp.
                    val containerWidth = 333.dp
                    Image(
                        painter = painterResource(id = item.imageRes),
                        contentDescription = "",
                        modifier = Modifier
                            .weight(1f)
                            .width(containerWidth)
                            .sizeIn(minHeight = 160.dp)
                            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                        contentScale = ContentScale.Fit
                    )
                    Text(
                        text = stringResource(item.title),
                        style = MaterialTheme.typography.h2,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                        lineHeight = 36.sp
                    )

                    // The 48dp bottom padding keeps the description clear of the indicator dots
                    // drawn over the pager's bottom edge.
                    Text(
                        text = stringResource(item.description),
                        style = MaterialTheme.typography.h4,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(start = 16.dp, end = 16.dp, bottom = 48.dp),
                        lineHeight = 24.sp
                    )
                }
            }

            // Pager indicator
            pagerIndicator(
                totalDots = pageItems.size,
                selectedIndex = pagerState.currentPage,
            )
        }
    }

    /**
     * Draws one dot per page at the bottom centre of its parent, black for the current page and
     * gray for the rest.
     */
    @Composable
    private fun pagerIndicator(
        totalDots: Int,
        selectedIndex: Int,
    ) {
        // Fills the parent so that aligning the row to BottomCenter places it at the pager's
        // bottom edge.
        Box(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {

                // Each dot is 8dp with 4dp padding on every side, so a dot takes 16dp; three pages
                // give a 48dp-wide centred row.
                repeat(totalDots) { index ->
                    val color =
                        if (index == selectedIndex) Color.Black else Color.Gray
                    Box(
                        modifier = Modifier
                            .padding(4.dp) // Padding between dots
                            .size(8.dp)
                            .background(color, CircleShape)
                    )
                }
            }
        }
    }

    /**
     * A getter, so a new list is built on every read; the order here is the carousel order and the
     * number of entries sets both the page count and the dot count.
     */
    private val pagerItems: List<PageItem>
        get() = listOf(
            PageItem(
                R.drawable.ic_eco_car_isometric,
                R.string.authentication_landing_page_title_1,
                R.string.authentication_landing_page_desc_1
            ),
            PageItem(
                R.drawable.ic_undraw_my_notifications,
                R.string.authentication_landing_page_title_2,
                R.string.authentication_landing_page_desc_2
            ),
            PageItem(
                R.drawable.ic_car_isometric,
                R.string.authentication_landing_page_title_3,
                R.string.authentication_landing_page_desc_3
            )
        )

    /**
     * Rebuilds the bottom bar menu with the Profile tab selected and sends the Community, Map and
     * Trips taps to the view model.
     */
    private fun setupBottomNavigation() {
        // Clearing first keeps the items from being added a second time if the menu already holds
        // entries.
        binding.bottomNavigation.menu.clear()
        binding.bottomNavigation.inflateMenu(R.menu.bottom_nav_main)

        // Select the Profile tab
        binding.bottomNavigation.selectedItemId = R.id.action_profile

        // The listener is attached after selecting Profile, so that initial selection does not
        // reach the view model. Profile and any other unmatched id fall through the when with no
        // action.
        binding.bottomNavigation.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.action_community -> viewModel.onBottomTabClicked(
                    WelcomeViewModel.BottomNavigationTab.Community
                )
                R.id.action_map -> viewModel.onBottomTabClicked(
                    WelcomeViewModel.BottomNavigationTab.Map
                )
                R.id.action_trip -> viewModel.onBottomTabClicked(
                    WelcomeViewModel.BottomNavigationTab.Trips
                )
            }
            // Returning true accepts every selection, so the tapped tab is shown as selected even
            // when nothing else happens.
            true
        }
    }

    /**
     * Hands the fragment and the account-page flag to the view model before any Google sign-in
     * button tap can reach startGoogleOneTapSignIn.
     */
    private fun setupOneTap() {
        viewModel.initGoogleOneTapSignIn(this, args.isFromAccountPage)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWelcomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Creates callbackManager here rather than with the view, so it exists for onActivityResult
     * for the whole fragment lifetime.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()

    }

    /**
     * The order matters: viewModel is a lateinit field, and setupOneTap, setupObservers and the
     * composed layout all read it, so initViewModel must run first or an
     * UninitializedPropertyAccessException is thrown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        setupViews()
        setupBottomNavigation()
        setupOneTap()
        setupObservers()

        // Compose content goes into the container view from the binding, so the bottom bar stays a
        // classic view next to it.
        binding.communityFragmentContainer.setContent {
            buildLayout()
        }

        // The back press is handed to the view model with both entry flags, and it decides through
        // its LiveData whether to navigate or finish.
        overrideBackButton({
            viewModel.onBackPressed(args.isOnBoarding, args.isFromAccountPage)
        }, null)
    }

    /**
     * Every activity result goes to callbackManager first, so callbacks registered on it can see
     * the result before the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops receiving emissions when the view
     * is destroyed and is registered again on the next onViewCreated.
     */
    private fun setupObservers() {
        viewModel.triggerNavigationToMap.observe(viewLifecycleOwner) {
            navigateToMap()
        }

        viewModel.triggerNavigationToAbout.observe(viewLifecycleOwner) {
            navigateToAbout()
        }

        viewModel.triggerNavigationToCreateAccount.observe(viewLifecycleOwner) {
            navigateToCreateAccount()
        }

        viewModel.triggerNavigationToLogin.observe(viewLifecycleOwner) {
            navigateToLogin()
        }

        // The emitted email is asserted non-null with !!, so a null emission throws a
        // NullPointerException.
        viewModel.triggerNavigationToSelectAlias.observe(viewLifecycleOwner) { email ->
            navigateToSelectAlias(email!!)
        }

        viewModel.triggerNavigationToTrips.observe(viewLifecycleOwner) {
            navigateToTrips()
        }

        viewModel.triggerNavigationToCommunity.observe(viewLifecycleOwner) {
            navigateToCommunity()
        }

        // Closes the host activity, not just this fragment.
        viewModel.triggerFinish.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }

        viewModel.toastMessage.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each fragment-to-fragment helper first checks that welcomeFragment is still the current
     * destination. Navigating an action from any other destination makes the Navigation component
     * throw an IllegalArgumentException, as after a second emission that arrives once the first
     * navigation has happened.
     */
    private fun navigateToLogin() {
        if (findNavController().currentDestination?.id == R.id.welcomeFragment) {
            findNavController().navigate(
                WelcomeFragmentDirections.actionWelcomeFragmentToLogInFragment().apply {
                    // Both flags are copied onto the action so the login screen gets the same
                    // onboarding and UI test context as this one.
                    setIsOnBoarding(args.isOnBoarding)
                    setIsUiTest(args.isUiTest)
                }
            )
        } else {
            // When the guard fails the navigation is skipped and the view model is given a label
            // and the current destination id, which is null if there is none.
            viewModel.handleNavigateException(
                "navigateToLogin",
                findNavController().currentDestination?.id
            )
        }
    }

    /**
     * The create-account flow starts at the select-email screen, so the label passed on failure
     * names that screen.
     */
    private fun navigateToCreateAccount() {
        if (findNavController().currentDestination?.id == R.id.welcomeFragment) {
            findNavController().navigate(
                WelcomeFragmentDirections.actionWelcomeFragmentToSelectEmailFragment().apply {
                    setIsOnBoarding(args.isOnBoarding)
                    setIsUiTest(args.isUiTest)
                }
            )
        } else {
            viewModel.handleNavigateException(
                "navigateToSelectEmail",
                findNavController().currentDestination?.id
            )
        }
    }

    /**
     * Passes the email as the action's required argument, then copies both entry flags as in the
     * other helpers.
     */
    private fun navigateToSelectAlias(email: String) {
        if (findNavController().currentDestination?.id == R.id.welcomeFragment) {
            findNavController().navigate(
                WelcomeFragmentDirections.actionWelcomeFragmentToSelectAliasFragment(email)
                    .apply {
                        setIsUiTest(args.isUiTest)
                        setIsOnBoarding(args.isOnBoarding)
                    })
        } else {
            viewModel.handleNavigateException(
                "navigateToSelectAlias",
                findNavController().currentDestination?.id
            )
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK clears the current task, so the map activity becomes its root and
     * back does not return to this screen.
     */
    private fun navigateToMap() {
        val intent = Intent(requireContext(), MapHolderActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
    }

    /**
     * Same task-clearing flags as navigateToMap, so Trips opens in a fresh task.
     */
    private fun navigateToTrips() {
        val intent = Intent(requireContext(), TripActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
    }

    /**
     * Same task-clearing flags as navigateToMap, so Community becomes the root of a fresh task.
     */
    private fun navigateToCommunity() {
        val intent = Intent(requireContext(), CommunityActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
    }

    /**
     * Only CLEAR_TOP is set, so the About screen is opened on top of the current task and back
     * returns here unless an existing About instance is already on the stack.
     */
    private fun navigateToAbout() {
        val intent = Intent(requireContext(), AboutFragmentHolderActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(intent)
    }
}
