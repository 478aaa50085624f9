/*
 * Hosts a WebFragment in an activity started by an intent carrying a title, a URL and an optional
 * tag name. onCreate resolves the tag and logs a marketing-notification tap when it matches. It
 * finishes at once if no URL was given; otherwise it adds the fragment on first creation only, and
 * finishes when the back stack empties. generateIntent builds the intent with the same extra keys.
 */
package com.valredex.sharedmobile.views

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.valredex.foundation.utils.EventAnalytics
import com.valredex.sharedmobile.databinding.ActivityWebFragmentHolderBinding

class WebFragmentHolderActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWebFragmentHolderBinding
    private val analytics: EventAnalytics = EventAnalytics()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebFragmentHolderBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        val title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url")
        val tagName = intent.getStringExtra("tag")
        var tag: Tag? = null
        // Matches the extra against enum names; an unknown or absent name leaves tag null.
        for (t in Tag.values()) {
            if (t.name == tagName) {
                tag = t
                break
            }
        }
        if (tag == Tag.MARKETING_NOTIFICATION) {
            analytics.logMarketingNotificationTap(this, javaClass, "App Web Browser")
        }
        if (url == null) {
            finish()
        } else {
            // On recreation the fragment manager restores the fragment itself, so adding it again
            // would stack a duplicate.
            if (savedInstanceState == null) {
                startWebFragment(title, url)
            }
            // Registered on every creation, so a restored fragment still closes the activity when
            // popped.
            initEventListeners()
        }
    }

    private fun startWebFragment(title: String, url: String) {
        try {
            // The fragment goes on the back stack, so WebFragment's popBackStack empties it and
            // the listener below finishes the activity.
            supportFragmentManager.beginTransaction()
                .add(binding.container.id, WebFragment.Companion.newInstance(title, url))
                .addToBackStack(null)
                .commit()
        } catch (e: Exception) {
            // If committing the fragment fails, the activity closes.
            e.printStackTrace()
            finish()
        }
    }

    private fun initEventListeners() {
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                finish()
            }
        }
    }

    enum class Tag {
        MARKETING_NOTIFICATION,
    }

    companion object {
        fun generateIntent(context: Context, title: String?, url: String?, tag: Tag? = null): Intent {
            val intent = Intent(context, WebFragmentHolderActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            // Only the enum name is stored; onCreate maps it back by name. A null url makes the
            // activity finish immediately.
            intent.putExtra("tag", tag?.name)
            return intent
        }
    }
}
