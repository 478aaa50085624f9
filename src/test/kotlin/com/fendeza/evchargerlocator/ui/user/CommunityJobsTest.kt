/*
 * Runs the community tab's jobs against the local backend. Each test creates users and posts
 * through ScreenDriver.api, then opens the community tab from the map by way of the profile tab.
 * It then waits for the screen's postsList to match what the backend holds. feedOf builds a feed
 * and returns the open CommunityActivity. holder binds a fresh row for any position, so a test can
 * reach that row's views without scrolling the list.
 */
package com.fendeza.evchargerlocator.ui.user

import androidx.core.widget.NestedScrollView
import com.fendeza.evchargerlocator.AppRun
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.activity.CommunityActivity
import com.fendeza.evchargerlocator.ui.activity.PublicProfileActivity
import com.fendeza.evchargerlocator.ui.adapter.community.CommunityRecyclerAdapter
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.api
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.newUser
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.nextIntent
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.openProfileTab
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.selectTab
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.start
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.texts
import com.fendeza.evchargerlocator.AppRun.waitFor
import com.parse.ParseTestReset
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The community tab's jobs: the feed of the backend's activities, likes, a post's station, public profiles. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityJobsTest {

    /**
     * Runs after every test, so the Parse state left by one test's signed-up users is reset before
     * the next test starts.
     */
    @After
    fun resetParse() = ParseTestReset.reset()

    /**
     * Asks the list's own adapter for a new view holder of type 0 and binds it to position,
     * outside the list's layout. The cast throws if the list's adapter is not a
     * CommunityRecyclerAdapter.
     */
    private fun holder(activity: android.app.Activity, list: Int, position: Int): CommunityRecyclerAdapter.CommunityPostViewHolder {
        val recycler = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(list)
        val adapter = recycler.adapter as CommunityRecyclerAdapter
        return adapter.createViewHolder(recycler, 0).also { adapter.bindViewHolder(it, position) }
    }

    /** The author's posts, newest first, then a reader (who posts [own] if given) who opens the community tab. */
    private fun feedOf(author: com.parse.ParseUser, count: Int, own: String? = null): CommunityActivity {
        // The posts go one at a time, so the last one is the newest. With count 11 they run from
        // "Feed post 0" to "Feed post 10".
        repeat(count) { api("POST", "stations/comments", author.sessionToken, """{"station_id":1001,"comment":"Feed post $it","score":1}""") }
        // The reader signs up after the author. newUser returns the current user, so the tab is
        // opened as the reader.
        val reader = newUser("reader")
        // The reader's own post, when given, is sent last and so is expected at the top of the
        // feed.
        own?.let { api("POST", "stations/comments", reader.sessionToken, """{"station_id":1001,"comment":"$it","score":1}""") }
        val community = selectTab(openProfileTab(), R.id.bottom_navigation_view_profile, R.id.action_community) as CommunityActivity
        // The wait ends once the newest post is first: own if given, else "Feed post ${count -
        // 1}", e.g. "Feed post 1" for count 2.
        waitFor { community.postsList.firstOrNull()?.comment == (own ?: "Feed post ${count - 1}") }
        return community
    }

    @Test
    fun theFeedPagesThroughTheActivitiesStoresALikeAndOpensAPostsStation() {
        val author = newUser("poster")
        // Eleven author posts plus the reader's note make 12 posts in all.
        val community = feedOf(author, 11, own = "My own note")
        // Only the first page is loaded, so 10 of the 12 posts are shown.
        assertEquals(10, community.postsList.size)
        AppRun.screenshot(community, File("target/community.png"))

        val scroll = community.findViewById<NestedScrollView>(R.id.community_nested_scrollview)
        // Scrolls to the very bottom (child height minus viewport height), which must make the
        // screen load its next page.
        scroll.scrollTo(0, scroll.getChildAt(0).measuredHeight - scroll.measuredHeight)
        waitFor { community.postsList.size > 10 }

        // The rows are bound anew to the longer feed, each to a row that showed another post: one's own post has no like.
        val recycler = community.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.community_posts_recyclerview)
        fun row(i: Int) = recycler.findViewHolderForAdapterPosition(i) as CommunityRecyclerAdapter.CommunityPostViewHolder?
        waitFor { !recycler.isLayoutRequested && row(1)?.binding?.communityPostText?.text == "Feed post 10" }
        row(0)!!.binding.communityPostLikeBtn.performClick()
        // Liking one's own post leaves its count at "0".
        assertEquals("0", row(0)!!.binding.communityPostLikesCount.text.toString())
        val first = row(1)!!
        first.binding.communityPostLikeBtn.performClick()
        val me = com.parse.ParseUser.getCurrentUser().objectId
        // The limit of 12 covers every post. It keeps the comments of activities whose
        // currentUserLike is 1 for the current user.
        fun liked() = JSONObject(api("GET", "activities?page=1&limit=12&userId=$me", null)).getJSONArray("activities")
            .let { a -> (0 until a.length()).map { a.getJSONObject(it) }.filter { it.optInt("currentUserLike") == 1 }.map { it.getString("comment") } }
        // Only the liked author post counts. The click on the reader's own post stored nothing.
        waitFor { liked() == listOf("Feed post 10") }

        first.binding.communityPostContentLayout.performClick()
        // Tapping a post's content puts a StationFragment in the community station container. The
        // next wait checks that it shows the text expected for station 1001.
        waitFor { community.supportFragmentManager.findFragmentById(R.id.community_station_container) is StationFragment }
        waitFor { "Marché Jean-Talon" in texts() }
    }

    @Test
    fun anAvatarOpensThePublicProfileWithThatUsersActivities() {
        val author = newUser("public")
        val community = feedOf(author, 2)
        // Position 0 is the author's newest post, because this reader posted nothing.
        holder(community, R.id.community_posts_recyclerview, 0).binding.communityUserImage.performClick()
        val intent = nextIntent(community)!!
        // The avatar's intent carries the author's objectId under "userid".
        assertEquals(author.objectId, intent.getStringExtra("userid"))
        val profile = start(intent) as PublicProfileActivity
        waitFor { profile.postsList.size == 2 && author.getString("alias") in texts() }
        // The public profile lists only the author's two posts, newest first.
        assertEquals(listOf("Feed post 1", "Feed post 0"), profile.postsList.map { it.comment })
        AppRun.screenshot(profile, File("target/public-profile.png"))
    }
}
