/*
 * A card view that shows one announcement for a station, or stays hidden when there is none. It
 * starts out gone. setAnnouncement makes it visible and fills in the title, the text, the relative
 * time, the verified badge and a circular profile picture. It then colours the card and picks an
 * icon by announcement type. Types 1, 2 and 3 each get their own colours and icon, and any other
 * id, null included, falls back to a fourth style.
 */
package com.fendeza.evchargerlocator.ui.station

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.R
import com.valredex.foundation.models.Announcement
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.toDate
import com.valredex.foundation.utils.toTimeAgo

class StationAnnouncementView: CardView {

    /**
     * This is the only constructor, so the view is built from XML with attributes. It inflates its
     * children into itself and hides until an announcement arrives.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)  {
        inflate(context, R.layout.layout_station_announcement, this)
        dismiss()
    }

    /**
     * A null announcement changes nothing, so a card that is already showing stays visible.
     */
    fun setAnnouncement(announcement: Announcement?) {
        if (announcement != null) {
            Log.d("devuser", "Announcement: $announcement")
            show()

            val alias = findViewById<TextView>(R.id.textView_announcement_title)
            val description = findViewById<TextView>(R.id.textView_announcement_content)
            val networkIcon = findViewById<ImageView>(R.id.imageView_network_icon)
            val announcementIcon = findViewById<TextView>(R.id.fa_announcement_icon)
            val timeAgo = findViewById<TextView>(R.id.textView_time_ago)
            // Unlike the other lookups, this one is asserted non-null, so a layout without the
            // badge throws here.
            val verifiedAccount = findViewById<ImageView>(R.id.imageView_verifiedAccount)!!

            // fromVerifiedAccount is nullable, and null counts as not verified.
            if (announcement.fromVerifiedAccount == true) {
                verifiedAccount.show()
            } else {
                verifiedAccount.hide()
            }

            setCardColor(announcement.announcementTypeId)
            setAnnouncementTypeIcon(announcementIcon, announcement.announcementTypeId)
            // createdAt passes through toDate and then toTimeAgo. If either step gives null, the
            // text is set to null.
            timeAgo?.text = announcement.createdAt?.toDate()?.toTimeAgo(context)
            description?.text = announcement.announcement
            alias?.text = announcement.alias
            // Glide loads the profile picture into the network icon, cropped to a circle.
            Glide.with(this).load(announcement.profilePicture)
                .circleCrop()
                .into(networkIcon)
        }
    }

    /**
     * Sets the fill of the background card and the colour of the stroke card. Each stroke colour
     * matches the icon colour that setAnnouncementTypeIcon picks for the same type. For example,
     * type 2 gives a pale fill with a green stroke.
     */
    private fun setCardColor(id: Int?) {
        val cardBackground = findViewById<CardView>(R.id.cardView_background)
        val cardStroke = findViewById<CardView>(R.id.cardView_stroke)

        when (id) {
            1 -> {
                cardBackground?.setCardBackgroundColor(Color.parseColor("#fffaf2"))
                cardStroke?.setCardBackgroundColor(Color.parseColor("#fac05e"))
            }

            2 -> {
                cardBackground?.setCardBackgroundColor(Color.parseColor("#edfdf9"))
                cardStroke?.setCardBackgroundColor(Color.parseColor("#18d1ae"))
            }

            3 -> {
                cardBackground?.setCardBackgroundColor(Color.parseColor("#fef6f5"))
                cardStroke?.setCardBackgroundColor(Color.parseColor("#ee6352"))
            }

            else -> {
                cardBackground?.setCardBackgroundColor(Color.parseColor("#e7f4fa"))
                cardStroke?.setCardBackgroundColor(Color.parseColor("#3fa7d6"))
            }
        }
    }

    /**
     * GONE hides the card and also frees its layout space.
     */
    fun dismiss() {
        this.visibility = View.GONE
    }

    companion object {
        /**
         * This lives in the companion, so it needs no instance. It sets the icon glyph and its
         * colour from the type id. A null TextView makes every call a no-op.
         */
        fun setAnnouncementTypeIcon(fa_announcement_icon: TextView?, announcementTypeId: Int?) {
            when (announcementTypeId) {
                1 -> {
                    fa_announcement_icon?.setText(R.string.fa_triangle_exclamation)
                    fa_announcement_icon?.setTextColor(Color.parseColor("#fac05e"))
                }

                2 -> {
                    fa_announcement_icon?.setText(R.string.fa_plus_circle)
                    fa_announcement_icon?.setTextColor(Color.parseColor("#18d1ae"))
                }

                3 -> {
                    fa_announcement_icon?.setText(R.string.fa_minus_circle)
                    fa_announcement_icon?.setTextColor(Color.parseColor("#ee6352"))
                }

                else -> {
                    fa_announcement_icon?.setText(R.string.fa_megaphone)
                    fa_announcement_icon?.setTextColor(Color.parseColor("#3fa7d6"))
                }
            }
        }
    }
}
