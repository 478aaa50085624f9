/*
 * Hosts AboutFragment in a container and closes the activity once its fragment back stack is
 * empty. The fragment is added only on first creation, because after recreation the fragment
 * manager restores it by itself.
 */
package com.fendeza.evchargerlocator.ui.about

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fendeza.evchargerlocator.databinding.ActivityAboutFragmentHolderBinding
import com.fendeza.evchargerlocator.utils.applyWindowInsets

class AboutFragmentHolderActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAboutFragmentHolderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAboutFragmentHolderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding.root)

        // Putting the transaction on the back stack makes Back pop the fragment rather than finish
        // the activity directly, and that pop is what fires the listener below.
        if (savedInstanceState == null) supportFragmentManager
                ?.beginTransaction()
                ?.replace(binding.abputFragmentContainer.id, AboutFragment())
                ?.addToBackStack(null)
                ?.commit()
        // Once the count reaches zero there is nothing left to show, so the activity finishes
        // instead of leaving an empty container on screen.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                finish()
            }
        }
    }
}
