/*
 * Hosts a single WebFragment for a title, an address and an optional tag, all passed as intent
 * extras built by generateIntent. onCreate logs a marketing notification tap when the tag names
 * that enum value, finishes at once when there is no address, and otherwise adds the fragment only
 * on first creation. Since the fragment goes on the back stack, popping it empties the stack and
 * the listener then finishes the activity.
 */
package com.fendeza.evchargerlocator.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fendeza.evchargerlocator.databinding.ActivityWebFragmentHolderBinding
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import com.valredex.foundation.utils.EventAnalytics

class WebFragmentHolderActivity : AppCompatActivity() {

    enum class Tag {
        MARKETING_NOTIFICATION
    }

    private lateinit var binding: ActivityWebFragmentHolderBinding
    private val analytics: EventAnalytics = EventAnalytics(this, this::class.java, "App Web Browser")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebFragmentHolderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyWindowInsets()

        val title: String = intent.getStringExtra("title") ?: ""
        val url: String? = intent.getStringExtra("url")
        val tagStr: String? = intent.getStringExtra("tag")
        // Matches the extra by enum name, so an unknown or missing name gives null and no tap is
        // logged.
        val tag: Tag? = tagStr?.let { name -> Tag.values().firstOrNull { it.name == name } }

        if (tag == Tag.MARKETING_NOTIFICATION)
            analytics.logMarketingNotificationTap()

        if (url != null) {
            // After recreation the fragment manager restores the fragment by itself, so adding it
            // again would create a duplicate.
            if (savedInstanceState == null)
                startWebFragment(title, url)
            // Registered on every creation, restores included, because each new activity instance
            // has its own fragment manager.
            initEventListeners()
        } else {
            finish()
        }
    }

    private fun startWebFragment(title: String, url: String) {
        try {
            supportFragmentManager.beginTransaction()
                .add(binding.container.id, WebFragment.newInstance(title, url))
                .addToBackStack(null)
                .commit()
        } catch (e: Exception) {
            // A failed commit leaves nothing to show, so the activity closes.
            e.printStackTrace()
            finish()
        }
    }

    private fun initEventListeners() {
        supportFragmentManager.addOnBackStackChangedListener {
            // Check if the fragments back stack is empty, if so, finish the activity
            if (supportFragmentManager.backStackEntryCount == 0) {
                finish()
            }
        }
    }

    companion object {
        fun generateIntent(context: Context, title: String?, url: String?, tag: Tag? = null): Intent {
            return Intent(context, WebFragmentHolderActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
                // The tag is stored by name so onCreate can map it back through Tag.values().
                putExtra("tag", tag?.name)
            }
        }
    }
}
