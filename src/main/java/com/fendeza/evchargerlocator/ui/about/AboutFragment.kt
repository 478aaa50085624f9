/*
 * Shows an About screen drawn with Jetpack Compose inside a view-binding layout: a card with the
 * app name and version, a list of support and legal actions, and a list of social links.
 * onCreateView inflates the binding, sets both ComposeViews to dispose with the view lifecycle,
 * and hosts AboutScreen, which nests AboutCard, the header and two AboutItemLists. A tapped row
 * runs its item's clickEvent. Most handlers push a WebFragment into the about container when the
 * network is up and show a toast when it is not. Help, bug report and calling support each take
 * their own path.
 */
package com.fendeza.evchargerlocator.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.components.ChargeHubTopAppBar
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.fendeza.evchargerlocator.databinding.FragmentAboutBinding
import com.fendeza.evchargerlocator.ui.activity.HelpFragment
import com.fendeza.evchargerlocator.ui.bugreport.BugReport
import com.fendeza.evchargerlocator.view.BaseFragment
import com.fendeza.evchargerlocator.view.WebFragment
import com.valredex.foundation.models.AboutItem
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.UserSupport
import com.valredex.foundation.utils.isNetworkAvailable
import com.valredex.foundation.utils.toast

class AboutFragment : BaseFragment() {

    /**
     * Set only in onCreateView. onClickOpenBugReport reads it, so a click handled before
     * onCreateView has run would throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAboutBinding

    /**
     * Stays empty until AboutCardHeader first composes. After that it is rewritten with the
     * formatted version string on every composition of the header.
     */
    var appVersion: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the fragment's own layoutInflater and not attached to container. Only the
        // root is returned, and the framework places it.
        binding = FragmentAboutBinding.inflate(layoutInflater)
        val view = binding.root

        // Both compositions are disposed when the view tree's lifecycle owner is destroyed. The
        // bug-report view stays empty until onClickOpenBugReport gives it content.
        binding.bugReportComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.aboutComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.aboutComposeView.setContent {
            ChargeHubTheme {
                AboutScreen()
            }
        }

        return view
    }

    /**
     * Back in the top bar pops the newest entry of the activity's fragment back stack, whichever
     * transaction pushed it. After a web page was opened from here, that means closing the page
     * rather than leaving About.
     */
    @Composable
    fun AboutScreen() {
        Scaffold(topBar = {
            ChargeHubTopAppBar(
                title = stringResource(R.string.about_page_title),
                background = MaterialTheme.colors.background,
                onBackPressed = {
                    requireActivity().supportFragmentManager.popBackStack()
                }
            )
        },
                backgroundColor = MaterialTheme.colors.background,
                content = { AboutCard() }
        )
    }

    /**
     * Both lists are rebuilt on each composition, with titles resolved by stringResource, and list
     * order is display order. The call-us entry builds a UserSupport at click time from the
     * context and the user returned by getCurrentUserBlocking, then calls callSupport with the
     * activity.
     */
    @Composable
    fun AboutCard() {
        val aboutItemList = listOf(
            AboutItem(
                R.drawable.ic_bug,
                stringResource(R.string.profile_btn_report_bug),
                clickEvent = { onClickOpenBugReport() }),
            AboutItem(
                R.drawable.marker_hollow,
                stringResource(R.string.map_legend_title),
                clickEvent = { onClickOpenHelp() }),
            AboutItem(
                R.drawable.ic_action_call,
                stringResource(R.string.profile_btn_call_us),
                clickEvent = {
                    UserSupport(requireContext(), UserManager().getCurrentUserBlocking()).callSupport(requireActivity())
                }
            ),
            AboutItem(
                R.drawable.ic_globe,
                stringResource(R.string.about_page_visit_our_website),
                clickEvent = { onClickOpenOfficialSite() }),
            AboutItem(
                R.drawable.ic_file_contract,
                stringResource(R.string.about_page_terms_and_conditions),
                clickEvent = { onClickOpenTerms() }),
            AboutItem(
                R.drawable.icon_lock,
                stringResource(R.string.about_page_privacy_policy),
                clickEvent = { onClickOpenPrivacy() }),
        )

        val socialMediaItemList = listOf(
            AboutItem(
                R.drawable.ic_twitter,
                stringResource(R.string.about_page_follow_us_twitter),
                clickEvent = { onClickFollowTwitter() }),
            AboutItem(
                R.drawable.ic_facebook_f,
                stringResource(R.string.about_page_follow_us_facebook),
                clickEvent = { onClickFollowFacebook() }),
            AboutItem(
                R.drawable.ic_instagram,
                stringResource(R.string.about_page_follow_us_instagram),
                clickEvent = { onClickFollowInstagram() }),
            AboutItem(
                R.drawable.ic_linkedin_in,
                stringResource(R.string.about_page_follow_us_linkedin),
                clickEvent = { onClickFollowLinkedIn() })
        )

        // A single elevated card holds three sections: the header, the action list and the social
        // list, separated by full-width 1dp dividers.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = MaterialTheme.shapes.large,
            backgroundColor = MaterialTheme.colors.surface,
            elevation = 5.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                AboutCardHeader()
                Divider(
                    modifier = Modifier.padding(vertical = 16.dp),
                    color = Colors.divider,
                    thickness = 1.dp,
                    startIndent = 0.dp
                )
                // Each list gets its own LazyColumn and its own scroll state.
                AboutItemList(items = aboutItemList)
                Divider(
                    modifier = Modifier.padding(vertical = 16.dp),
                    color = Colors.divider,
                    thickness = 1.dp,
                    startIndent = 0.dp
                )
                AboutItemList(items = socialMediaItemList)
            }
        }
    }

    /**
     * Reads this app's own PackageInfo with flags 0 and passes versionName and longVersionCode as
     * the two arguments of R.string.app_version. For example, versionName "2.3.1" and code 231
     * both go into that format string, and the format decides how they show. The result is stored
     * in appVersion as a side effect of composing.
     */
    @Composable
    fun AboutCardHeader() {
        val packageInfo = requireContext().packageManager.getPackageInfo(
            requireContext()
                .packageName, 0
        )
        appVersion = getString(R.string.app_version, packageInfo.versionName, packageInfo.longVersionCode)

        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.drawable.chargehub),
                contentDescription = "App Icon",
                modifier = Modifier.size(32.dp)
            )
            Column {
                Text(
                    text = stringResource(id = R.string.app_name),
                    modifier = Modifier.padding(start = 16.dp),
                    style = MaterialTheme.typography.h4,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = appVersion,
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                    style = MaterialTheme.typography.subtitle2
                )
            }
        }
    }

    @Composable
    fun AboutItemList(items: List<AboutItem>) {
        // rememberLazyListState keeps the scroll position across recompositions of this list only.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = rememberLazyListState(),
        ) {
            // Each row remembers its own MutableInteractionSource, kept by position in the lazy
            // list.
            items(items) { item ->
                val interactionSource = remember { MutableInteractionSource() }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, start = 16.dp, end = 16.dp, bottom = 12.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            item.clickEvent?.invoke()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Every icon is drawn at 16dp and tinted with Colors.iconNeutral, whatever
                    // colors the drawable has.
                    Image(
                        painter = painterResource(item.icon),
                        contentDescription = "Icon",
                        modifier = Modifier.size(16.dp),
                        colorFilter = ColorFilter.tint(color = Colors.iconNeutral)
                    )

                    Spacer(modifier = Modifier.width(16.dp))

                    Text(
                        text = item.title,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }

    /**
     * Just composes AboutScreen. The header calls requireContext and getString, so this works only
     * while the fragment is attached.
     */
    @Composable
    fun Preview() {
        AboutScreen()
    }

    /**
     * Handle click and open Twitter
     * <p>
     */
    private fun onClickFollowTwitter() {
        // All four social handlers and the three site handlers follow one pattern. The WebFragment
        // is built before the network check, and if the check fails it is dropped unused.
        val title = getString(R.string.about_page_follow_us_twitter)
        val url = "https://twitter.com/example_account"
        val webFragment = WebFragment.newInstance(title, url)

        // run makes the context the receiver, so isNetworkAvailable(this) and toast both act on
        // it.
        requireContext().run {
            if (isNetworkAvailable(this)) {
                // replace swaps out whatever is in frame_layout_about_container.
                // addToBackStack(null) records an unnamed entry, so back or popBackStack undoes
                // the swap.
                val fragmentManager = requireActivity().supportFragmentManager
                fragmentManager.beginTransaction()
                    .replace(R.id.frame_layout_about_container, webFragment)
                    .addToBackStack(null)
                    .commit()
            } else {
                // The toast is the only feedback when offline, and no navigation happens.
                toast(R.string.error_check_connection_and_try_again)
            }
        }
    }

    /**
     * Handle click and open FB
     * <p>
     */
    private fun onClickFollowFacebook() {
        val title = getString(R.string.about_page_follow_us_facebook)
        val url = "https://www.facebook.com/example_account/"
        val webFragment = WebFragment.newInstance(title, url)

        // Same flow as the Twitter handler, with the Facebook title and address.
        requireContext().run {
            if (isNetworkAvailable(this)) {
                val fragmentManager = requireActivity().supportFragmentManager
                fragmentManager.beginTransaction()
                    .replace(R.id.frame_layout_about_container, webFragment)
                    .addToBackStack(null)
                    .commit()
            } else {
                toast(R.string.error_check_connection_and_try_again)
            }
        }
    }

    /**
     * Handle click and open Instagram
     * <p>
     */
    private fun onClickFollowInstagram() {
        val title = getString(R.string.about_page_follow_us_instagram)
        val url = "https://www.instagram.com/example_account/"
        val webFragment = WebFragment.newInstance(title, url)

        // Same check as the other social handlers, with the Instagram title and address.
        requireContext().run {
            if (isNetworkAvailable(this)) {
                val fragmentManager = requireActivity().supportFragmentManager
                // This is the one transaction here that uses commitAllowingStateLoss. It is not
                // rejected if the activity's state was already saved, and the change can be lost
                // if that state is restored.
                fragmentManager.beginTransaction()
                    .replace(R.id.frame_layout_about_container, webFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            } else {
                toast(R.string.error_check_connection_and_try_again)
            }
        }
    }

    /**
     * Handle click and open LinkedIn
     * <p>
     */
    private fun onClickFollowLinkedIn() {
        val title = getString(R.string.about_page_follow_us_linkedin)
        val url = "https://www.linkedin.com/showcase/example-account"
        val webFragment = WebFragment.newInstance(title, url)

        // Same flow as the Twitter handler, with the LinkedIn title and address.
        requireContext().run {
            if (isNetworkAvailable(this)) {
                val fragmentManager = requireActivity().supportFragmentManager
                fragmentManager.beginTransaction()
                    .replace(R.id.frame_layout_about_container, webFragment)
                    .addToBackStack(null)
                    .commit()
            } else {
                toast(R.string.error_check_connection_and_try_again)
            }
        }
    }

    /**
     * Handle click Help Center
     * <p>
     */
    private fun onClickOpenHelp() {
        // No network check is made here, so Help opens offline too.
        val helpFragment = HelpFragment()
        val fragmentManager = requireActivity().supportFragmentManager
        // add puts HelpFragment on top of what the container already holds instead of replacing
        // it, so the fragment beneath stays. Back removes only HelpFragment.
        fragmentManager.beginTransaction()
            .add(R.id.frame_layout_about_container, helpFragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Handle click Bug report
     * <p>
     */
    private fun onClickOpenBugReport() {
        // Each tap replaces the content of the second ComposeView. Inside that composition a new
        // BugReport is created and initialize(requireContext()) is called before inflate(), in
        // that order, on every composition of the content.
        binding.bugReportComposeView.setContent {
            BugReport().apply {
                initialize(requireContext())
                inflate()
            }
        }
    }

    /**
     * Handle click Official site
     * <p>
     */
    private fun onClickOpenOfficialSite() {
        // The title and address both come from string resources, while the social handlers use
        // literal address strings.
        val title = getString(R.string.about_page_official_site_title)
        val url = getString(R.string.url_chargehub_site)
        val webFragment = WebFragment.newInstance(title, url)

        requireContext().run {
            if (isNetworkAvailable(this)) {
                val fragmentManager = requireActivity().supportFragmentManager
                fragmentManager.beginTransaction()
                    .replace(R.id.frame_layout_about_container, webFragment)
                    .addToBackStack(null)
                    .commit()
            } else {
                toast(R.string.error_check_connection_and_try_again)
            }
        }
    }

    /**
     * Handle click Terms and conditions
     * <p>
     */
    private fun onClickOpenTerms() {
        // Same flow as onClickOpenOfficialSite, with the terms title and URL resource.
        val title = getString(R.string.about_page_terms_and_conditions)
        val url = getString(R.string.url_terms_of_use)
        val webFragment = WebFragment.newInstance(title, url)

        requireContext().run {
            if (isNetworkAvailable(this)) {
                val fragmentManager = requireActivity().supportFragmentManager
                fragmentManager.beginTransaction()
                    .replace(R.id.frame_layout_about_container, webFragment)
                    .addToBackStack(null)
                    .commit()
            } else {
                toast(R.string.error_check_connection_and_try_again)
            }
        }
    }

    /**
     * Handle click Privacy
     * <p>
     */
    private fun onClickOpenPrivacy() {
        // Same flow as onClickOpenOfficialSite, with the privacy-policy title and URL resource.
        val title = getString(R.string.about_page_privacy_policy)
        val url = getString(R.string.url_privacy_policy)
        val webFragment = WebFragment.newInstance(title, url)

        requireContext().run {
            if (isNetworkAvailable(this)) {
                val fragmentManager = requireActivity().supportFragmentManager
                fragmentManager.beginTransaction()
                    .replace(R.id.frame_layout_about_container, webFragment)
                    .addToBackStack(null)
                    .commit()
            } else {
                toast(R.string.error_check_connection_and_try_again)
            }
        }
    }

}
