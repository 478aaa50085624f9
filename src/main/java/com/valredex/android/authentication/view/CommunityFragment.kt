/*
 * Shows the sign-in landing screen: a pager of four illustrated slides, buttons for sign-up,
 * e-mail login, Facebook and Google sign-in, and a bottom navigation bar. onCreate builds the
 * analytics helper and the Facebook callback manager before any view exists. onViewCreated then
 * wires One Tap, the click listeners and LiveData observers, the bottom menu and the pager, in
 * that order. Facebook login has two stages: the base view model's result starts a second request
 * through facebookViewModel with the current access token, and its outcome leads either to alias
 * selection for a new user or to a success broadcast. The screen is left either through the
 * navigation controller or by a broadcast limited to the app's own package.
 */
package com.valredex.android.authentication.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.valredex.android.authentication.R
import com.valredex.android.authentication.databinding.FragmentCommunityBinding
import com.valredex.android.authentication.viewmodel.FacebookViewModel
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.usecases.user.IsNewAltUserUseCase
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.overrideBackButton
import com.valredex.foundation.utils.show

class CommunityFragment : BaseAuthenticationFragment() {
    /**
     * Created in onCreate and given every activity result in onActivityResult.
     */
    lateinit var callbackManager: CallbackManager
    lateinit var binding: FragmentCommunityBinding
    private lateinit var analytics: Analytics
    /**
     * Scoped to this fragment and used only for the second Facebook step, which adds the e-mail to
     * the user.
     */
    val facebookViewModel by viewModels<FacebookViewModel>()

    /**
     * isOnBoarding, showBottomNav and isUiTest decide what back does and which buttons show, and
     * are copied into every navigation action.
     */
    private val args by navArgs<CommunityFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here rather than at declaration because requireContext needs an attached fragment;
        // the click listeners use this field, so it must exist before onViewCreated.
        analytics = Analytics(requireContext(), this::class.java, "Login/Signup Page")
        callbackManager = CallbackManager.Factory.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommunityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, because it hands binding.progressBar to the view model, and
        // before setupViews, so One Tap is prepared before the Google button can be tapped.
        setupOneTap()
        setupViews()
        setupBottomNavigation()
        setupViewPager()
        // Keep only the first word of the label
        binding.textViewOr.text = binding.textViewOr.text.split(' ')[0]
        
        // During onboarding back returns to the previous destination; otherwise it cancels login
        // by broadcast.
        overrideBackButton(this, {
            log("morgan", "overrideBackButton")
            if (args.isOnBoarding) {
                findNavController().popBackStack()
            } else {
                sendLoginCancelledBroadcast()
            }
        }, null)
    }

    private fun setupOneTap() {
        mViewModel.initGoogleOneTapSignIn(this, binding.progressBar)
    }

    private fun startOneTap() {
        mViewModel.startGoogleOneTapSignIn(this.requireActivity())
    }

    private fun setupViewPager() {
        // Uses childFragmentManager so the slide fragments belong to this fragment; a fresh list
        // of four slides is built each time the view is created.
        binding.communityFragmentViewPager.adapter = CommunityViewPagerAdapter(
            childFragmentManager,
            getViewPagerFragments()
        )
        // Creates one tab per adapter page, so there are four tab indicators.
        binding.communityFragmentTablayout.setupWithViewPager(binding.communityFragmentViewPager)
    }

    private fun getViewPagerFragments() = listOf(
        CommunityImageFragment.newInstance(
            R.drawable.ic_eco_car_isometric,
            R.string.authentication_landing_page_title_1,
            R.string.authentication_landing_page_desc_1
        ),
        CommunityImageFragment.newInstance(
            R.drawable.ic_undraw_my_notifications,
            R.string.authentication_landing_page_title_2,
            R.string.authentication_landing_page_desc_2
        ),
        CommunityImageFragment.newInstance(
            R.drawable.ic_car_isometric,
            R.string.authentication_landing_page_title_3,
            R.string.authentication_landing_page_desc_3
        ),
        CommunityImageFragment.newInstance(
            R.drawable.ic_online_research_two_color,
            R.string.authentication_landing_page_title_4,
            R.string.authentication_landing_page_desc_4
        )
    )

    /**
     * A nested class, not inner, so it keeps no reference to the fragment; getItem returns the
     * prebuilt instance, and the pager only asks for positions 0 to count minus one.
     */
    class CommunityViewPagerAdapter(
        fragmentManager: FragmentManager,
        private val fragments: List<CommunityImageFragment>
    ) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getCount() = fragments.size
        override fun getItem(position: Int) = fragments[position]
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Lets the Facebook SDK deliver its login result to callbacks registered on this manager,
        // before the normal handling runs.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupViews() {
        binding.buttonSignUp.setOnClickListener {
            log("morgan", "buttonSignUp : Pressed")
            analytics.logEvent("welcome_signup_tapped", bundleOf())
            navigateToSelectEmail()
        }
        binding.cardViewLogin.setOnClickListener {
            log("morgan", "cardViewLogin : Pressed")
            analytics.logEvent("welcome_login_tapped", bundleOf())
            navigateToLogin()
        }
        binding.facebookBtnLayout.setOnClickListener {
            log("morgan", "imageViewFacebook : Pressed")
            binding.progressBar.show()
            // The progress bar stays visible until loginFacebookResultWrapperOld emits.
            mViewModel.loginWithFacebookOld(requireActivity())
        }
        binding.googleBtnLayout.setOnClickListener {
            binding.progressBar.show()
            // The progress bar is hidden again when loginResult emits.
            startOneTap()
        }
        binding.textViewLater.setOnClickListener {
            log("morgan", "textViewLater : Pressed")
            analytics.logEvent("welcome_later_tapped", bundleOf())
            sendLoginCancelledBroadcast()
        }
        binding.btnAbout.setOnClickListener {
            // Setting the package limits delivery to receivers inside this app.
            requireContext().sendBroadcast(
                Intent()
                    .setAction("NAVIGATE_INFO")
                    .setPackage(context?.packageName)
            )
        }

        // Outside onboarding there is no skip option; the about button replaces it.
        if (!args.isOnBoarding) {
            binding.textViewLater.hide()
            binding.btnAbout.show()
        }

        if (!args.showBottomNav) {
            binding.bottomNavigation.hide()
        }

        // The user branch and the exception branch are checked independently, so one emission can
        // trigger both.
        mViewModel.loginFacebookResultWrapperOld.observe(viewLifecycleOwner) {
            binding.progressBar.hide()
            if (it.user != null) {
                // Without a current access token nothing further happens and the progress bar
                // stays hidden.
                AccessToken.getCurrentAccessToken()?.let { token ->
                    binding.progressBar.show()
                    facebookViewModel.updateParseUserWithFacebookEmail(
                        token
                    ).observe(viewLifecycleOwner) { facebookLoginResult ->
                        binding.progressBar.hide()
                        // With no e-mail there is no navigation; only the error toasts below can
                        // appear, and both may show at once.
                        if (facebookLoginResult.email != null) {
                            // A new user is counted as a sign-up and sent to alias selection. The
                            // e-mail falls back to "" when the user or its e-mail is missing.
                            if (IsNewAltUserUseCase().resolve()) {
                                log("morgan", "isNewUser : true")
                                analytics.logEvent("sign_up", bundleOf("action" to "facebook"))
                                mViewModel.onFaceBookSignUp()
                                val email = GetUserUseCase().fetch()?.email ?: ""
                                navigateToSelectAlias(email)
                            } else {
                                log("morgan", "isNewUser : false")
                                analytics.logEvent("login", bundleOf("action" to "facebook"))
                                mViewModel.onFacebookLogin()
                                sendLoginSuccessBroadcast()
                            }
                        }

                        facebookLoginResult.facebookError?.let { error ->
                            Toast.makeText(
                                requireContext(),
                                "Facebook error: ${error.errorMessage}",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        facebookLoginResult.parseException?.let { exception ->
                            Toast.makeText(
                                requireContext(),
                                "Parse exception: ${exception.message}",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            // Any failure shows a generic retry message and is reported to analytics.
            it.exception?.let { exception ->
                log("morgan", "BecomeParseUser : Fail")
                Toast.makeText(
                    requireContext(),
                    R.string.error_try_again_later,
                    Toast.LENGTH_SHORT
                ).show()
                analytics.logException(exception)
            }
        }

        // A false result only hides the progress bar and keeps the user on this screen.
        mViewModel.loginResult.observe(viewLifecycleOwner) {
            binding.progressBar.hide()
            if (it) sendLoginSuccessBroadcast()
        }

        mViewModel.toastMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }

    private fun navigateToLogin() {
        // A second fast tap finds the destination already changed; navigating then would throw,
        // because the action does not exist on the new destination, so the mismatch is logged
        // instead.
        if (findNavController().currentDestination?.id == R.id.communityFragment) {
            log("morgan", "navigateToLogin")
            val action = CommunityFragmentDirections.actionCommunityFragmentToLogInFragment()
            action.isOnBoarding = args.isOnBoarding
            action.isUiTest = args.isUiTest
            findNavController().navigate(action)
        } else {
            analytics.logException(RuntimeException("Tried navigateToLogin but current destination is: ${findNavController().currentDestination?.id}"))
        }
    }

    private fun navigateToSelectEmail() {
        if (findNavController().currentDestination?.id == R.id.communityFragment) {
            log("morgan", "navigateToSelectEmail")
            // Both onboarding flags are passed on, so the next screen behaves the same way as this
            // one.
            val action = CommunityFragmentDirections.actionCommunityFragmentToSelectEmailFragment()
            action.isOnBoarding = args.isOnBoarding
            action.isUiTest = args.isUiTest
            findNavController().navigate(action)
        } else {
            analytics.logException(RuntimeException("Tried navigateToSelectEmail but current destination is: ${findNavController().currentDestination?.id}"))
        }
    }

    private fun navigateToSelectAlias(email: String) {
        if (findNavController().currentDestination?.id == R.id.communityFragment) {
            val action =
                CommunityFragmentDirections.actionCommunityFragmentToSelectAliasFragment(email)
            action.isUiTest = args.isUiTest
            action.isOnBoarding = args.isOnBoarding
            findNavController().navigate(action)
        } else {
            analytics.logException(RuntimeException("Tried navigateToSelectAlias but current destination is: ${findNavController().currentDestination?.id}"))
        }
    }

    private fun sendNavigationBroadcast(to: String) {
        val intent = Intent().apply {
            // For example "MAP" gives the action "NAVIGATE_MAP".
            action = "NAVIGATE_$to"
            setPackage(context?.packageName)
        }
        // finish only schedules destruction, so requireContext still works for the broadcast
        // below; the zero animations avoid a visible transition.
        requireActivity().finish()
        requireActivity().overridePendingTransition(0, 0)
        requireContext().sendBroadcast(intent)
    }

    private fun setupBottomNavigation() {
        // Clearing first avoids duplicate items when the view is created again.
        binding.bottomNavigation.menu.clear()
        binding.bottomNavigation.inflateMenu(R.menu.bottom_nav_main)
        // Set before the listener is attached, so it triggers no broadcast; the profile item also
        // has no branch in the when.
        binding.bottomNavigation.selectedItemId = R.id.action_profile
        binding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.action_map -> sendNavigationBroadcast("MAP")
                R.id.action_trip -> sendNavigationBroadcast("TRIP")
                R.id.action_community -> sendNavigationBroadcast("COMMUNITY")
            }
            // Returning true marks any tapped item as selected, including ones the when does not
            // handle.
            true
        }
    }
}
