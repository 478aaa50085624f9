/*
 * Declares the callbacks a station screen raises for user actions, such as opening links, calls,
 * directions, the gallery, plugs and comments, and bookmarking, reporting, editing, adding photos
 * or checking in. Default values let callers leave out the flags.
 */
package com.fendeza.evchargerlocator.ui.station

import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.Station

interface IStationEvent {
    fun onClickOpenWebsite(url: String)

    fun onClickCallPhoneNumber()

    fun onClickCheckIn(fromCheckIn: Boolean = false, fromComment: Boolean = false)

    fun onClickOpenStationGallery()

    fun onClickOpenDirection(station: Station, isStationAddress: Boolean = false)

    fun onClickOpenPlugList(isFromPlugCard: Boolean = true)

    fun onClickOpenCommentList()

    fun onClickCommentItem(comment: Comment)

    fun onClickBookmarkStation()

    fun onClickReportStation()

    fun onClickEditStation()

    fun onClickAddPhotoToStation()
}
