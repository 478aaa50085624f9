/*
 * Hosts one StationFragment for a single station. The id comes from the stationId extra set by
 * generateIntent, or else from a LOCID query parameter of the launching URI. The other extras are
 * copied into the fragment's arguments, and the fragment is attached synchronously in onCreate.
 */
package com.fendeza.evchargerlocator.ui.station

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.activity.BaseActivity
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import java.io.Serializable

class StationHolderActivity : BaseActivity() {

    companion object {
        /**
         * Casting to Serializable? selects the putExtra overload that accepts null. onCreate reads
         * these values back with getIntExtra, where null yields the default 0.
         */
        fun generateIntent(
            context: Context,
            stationId: Long,
            replaceRootOnClose: Boolean = false,
            isFromNotification: Boolean = false,
            notificationId: Int? = null,
            commentScore: Int? = null
        ) =
            Intent(context, StationHolderActivity::class.java)
                .putExtra("stationId", stationId)
                .putExtra("replaceRootOnClose", replaceRootOnClose)
                .putExtra("isFromNotification", isFromNotification)
                .putExtra("notificationId", notificationId as Serializable?)
                .putExtra("commentScore", commentScore as Serializable?)

        /**
         * Copies the given intent with its extras and data, and only sets or overwrites
         * commentScore.
         */
        fun generateIntent(
            intent: Intent,
            commentScore: Int? = null
        ) =
            Intent(intent).putExtra("commentScore", commentScore as Serializable?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_station_holder)
        val rootView = findViewById<View>(R.id.station_holder_rootView)

        rootView.applyWindowInsets()

        // Stays 0 when there is neither an extra nor a parsable LOCID parameter.
        var stationId: Long = 0
        if (intent.hasExtra("stationId")) {
            stationId = intent.getLongExtra("stationId", 0)
        } else if (intent.data != null) {
            val query = intent.data
                ?.queryParameterNames?.firstOrNull {
                    // Case-insensitive match, so locid or LocId also work, and the first matching
                    // name wins.
                    it.uppercase() == "LOCID"
                }
            query?.let {
                // A value that toLong rejects throws, and the empty catch leaves stationId at 0.
                try {
                    intent.data?.getQueryParameter(it)?.let { queryValue ->
                        stationId = queryValue.toLong()
                    }
                } catch (e: Exception) {
                }
            }
        }

        val fragment = StationFragment().apply {
            // The id is passed twice, as an Int and as a decimal string. notificationId and
            // commentScore turn 0 into null, so a stored 0 also arrives as null.
            arguments = bundleOf(
                "stationId" to stationId.toInt(),
                "stationSid" to stationId.toString(),
                "replaceRootOnClose" to intent.getBooleanExtra("replaceRootOnClose", false),
                "isFromNotification" to intent.getBooleanExtra("isFromNotification", false),
                "notificationId" to intent.getIntExtra("notificationId", 0).takeIf { it != 0 },
                "commentScore" to intent.getIntExtra("commentScore", 0).takeIf { it != 0 }
            )
        }

        supportFragmentManager.beginTransaction().replace(R.id.holder, fragment)
            .commitNow()
    }
}
