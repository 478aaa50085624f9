/*
 * Backs a screen where a user adds, edits or deletes their comment on a charging station and
 * attaches photos, and reports state to the UI through LiveData. The constructor copies
 * StationInfo and CommentInfo into private fields, cancels any notification that opened the
 * screen, and logs the entry point. refresh loads the user's alias and picture, onPhotoSelected
 * queues photo paths, and onClickSubmit uploads the queued photos and the comment together. Each
 * public action launches on its own main-thread CoroutineScope with no parent, so the returned Job
 * is the only handle for cancelling it.
 */
package com.fendeza.evchargerlocator.ui.comment

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fendeza.evchargerlocator.R
import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.CommentRequestAdd
import com.valredex.foundation.models.CommentRequestEdit
import com.valredex.foundation.models.CommentType
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.StationReport
import com.valredex.foundation.models.user.UserProperty
import com.valredex.foundation.repositories.CommentRepository
import com.valredex.foundation.repositories.UserRepository
import com.valredex.foundation.usecases.AddStationPhotoUseCase
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.utils.EventAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every analytics call checks eventAnalytics for null first, so passing null turns off logging and
 * changes nothing else.
 */
class CommentViewModel(
    private val context: Context,
    private val commentRepository: CommentRepository,
    private val userRepository: UserRepository,
    private val addStationPhotoUseCase: AddStationPhotoUseCase,
    stationInfo: StationInfo,
    commentInfo: CommentInfo,
    private val userManager: UserManager,
    private val eventAnalytics: EventAnalytics? = null
) {
    /**
     * Describes how the screen was opened. A non-null comment makes submit edit that comment
     * rather than add one, and makes refresh take the picture from it.
     */
    data class CommentInfo(
        var comment: Comment? = null,
        var fromCheckIn: Boolean = false,
        var fromAction: String? = null,
        var fromComment: Boolean = false,
        var fromNotification: Boolean = false,
        var notificationId: Int? = null,
        var reportVariant: StationReport? = null
    )

    /**
     * id defaults to 1 when no station is supplied.
     */
    data class StationInfo(
        var id: Int = 1,
        var name: String? = null,
        var network: String = "",
        var isPassportEnabled: Boolean = false
    )

    data class UserInfo(
        var alias: String?,
        var profilePictureUrl: String?
    )

    private val _userInfo = MutableLiveData<UserInfo>()
    val userInfo: LiveData<UserInfo> = _userInfo

    /**
     * commentSubmitted, showErrorNotification and triggerBackNavigation are only ever set to 0, so
     * they act as signals: LiveData dispatches each set, and observers must react to the update,
     * not the value.
     */
    private val _commentSubmitted = MutableLiveData<Int>()
    val commentSubmitted: LiveData<Int> = _commentSubmitted

    private val _showErrorNotification = MutableLiveData<Int>()
    val showErrorNotification: LiveData<Int> = _showErrorNotification

    private val _enableCommentSubmitButton = MutableLiveData<Boolean>()
    val enableCommentSubmitButton: LiveData<Boolean> = _enableCommentSubmitButton

    private val _triggerBackNavigation = MutableLiveData<Int>()
    val triggerBackNavigation: LiveData<Int> = _triggerBackNavigation

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Shows totalPhotoCount, which only grows; it does not drop when uploaded paths leave the
     * photos list.
     */
    private val _photoCount = MutableLiveData<String>()
    val photoCount: LiveData<String> = _photoCount

    /**
     * These defaults are overwritten from stationInfo and commentInfo in init, so
     * currentStationNetwork and isPassportEnabled hold placeholders only until init runs.
     */
    private var currentStationId: Int = stationInfo.id
    private var currentStationName: String? = stationInfo.name
    private var currentStationNetwork: String = ""
    private var isPassportEnabled: Boolean? = false
    private var comment: Comment? = null
    private var fromCheckIn: Boolean = false
    private var fromAction: String? = null
    private var fromComment: Boolean = false
    private var fromNotification: Boolean = false
    private var notificationId: Int? = null
    private var reportVariant: StationReport? = null

    /**
     * Paths waiting to upload; each is removed once it uploads, so a retry sends only the ones
     * still pending.
     */
    private val photos = mutableListOf<String>()
    /**
     * Latch set once a comment add or edit succeeds; it is never reset.
     */
    private var commentSubmissionSuccessful: Boolean = false
    private var totalPhotoCount: Int = 0

    init {
        currentStationId = stationInfo.id
        currentStationName = stationInfo.name
        currentStationNetwork = stationInfo.network
        isPassportEnabled = stationInfo.isPassportEnabled

        comment = commentInfo.comment
        fromCheckIn = commentInfo.fromCheckIn
        fromAction = commentInfo.fromAction
        fromComment = commentInfo.fromComment
        fromNotification = commentInfo.fromNotification
        notificationId = commentInfo.notificationId
        reportVariant = commentInfo.reportVariant

        // The notification that led here is dismissed as soon as the screen opens.
        notificationId?.let {
            NotificationManagerCompat.from(context).cancel(it)
        }

        when {
            // Only the first matching branch runs. With fromCheckIn true and fromAction "report",
            // only the check-in open is logged.
            fromCheckIn && eventAnalytics != null -> {
                eventAnalytics.logCheckinOpened()
            }

            fromAction == "report" && eventAnalytics != null -> {
                eventAnalytics.logReportOpened()
            }

            fromNotification && eventAnalytics != null -> {
                eventAnalytics.logStartSessionNotificationClicked()
            }
        }
    }

    /**
     * Picks one of three paths. No user gives null UserInfo, an existing comment uses its picture
     * with no network call, and otherwise the profile stats are fetched.
     */
    fun refresh(): Job = CoroutineScope(Dispatchers.Main).launch {
        _isLoading.value = true
        val user = userManager.getCurrentUser()
        if (user == null) {
            _userInfo.value = null
            _isLoading.value = false
        } else if (comment != null) {
            _userInfo.value = UserInfo(
                user.properties[UserProperty.ALIAS.key]?.toString(),
                comment?.profilePicture
            )
            _isLoading.value = false
        } else {
            // If the fetch fails, the alias is still shown, with a null picture.
            val result = withContext(Dispatchers.IO) {
                userRepository.getUserProfileStats(user.id)
            }
            if (result is ResultWrapperV2.Success) {
                _userInfo.value = UserInfo(
                    user.properties[UserProperty.ALIAS.key]?.toString(),
                    result.value.data.profilePicture
                )
            } else {
                _userInfo.value = UserInfo(user.properties[UserProperty.ALIAS.key]?.toString(), null)
            }
            _isLoading.value = false
        }
    }

    /**
     * Photos and comment upload as two async children. On the main dispatcher they interleave only
     * at suspension points, so the comment is sent even when a photo fails.
     */
    fun onClickSubmit(context: Context, newComment: String, commentScore: Int): Job = CoroutineScope(Dispatchers.Main).launch {
        _isLoading.value = true
        _enableCommentSubmitButton.value = false

        // Logs whether any photos are queued at the moment of submitting.
        eventAnalytics?.logCheckinSubmitted(photos.isNotEmpty())

        val isAllPhotosSubmissionSuccessful = async {
            handleAllStationPhotosSubmission()
        }
        val isCommentSubmissionSuccessful = async {
            handleStationCommentSubmission(context, newComment, commentScore)
        }

        // A photo failure is reported first. Because the comment child may still succeed and set
        // the latch, a retry after that resends only photos. The launch still completes only after
        // both children finish.
        if (!isAllPhotosSubmissionSuccessful.await()) {
            _enableCommentSubmitButton.value = true
            _showErrorNotification.value = 0
            _isLoading.value = false
            return@launch
        }

        // Reached only when every photo uploaded; commentSubmitted fires only if the comment also
        // went through.
        if (isCommentSubmissionSuccessful.await()) {
            _commentSubmitted.value = 0
            if (fromNotification && eventAnalytics != null) {
                eventAnalytics.logCommentSubmissionSuccessFromNotification()
            }
        } else {
            _enableCommentSubmitButton.value = true
            _showErrorNotification.value = 0
        }
        _isLoading.value = false
    }

    /**
     * Iterates a copy so that removing from photos during the loop is allowed. It stops at the
     * first failure: with three photos where the second fails, the first is removed and two stay
     * queued.
     */
    private suspend fun handleAllStationPhotosSubmission(): Boolean {
        photos.toList().forEach {
            if (!addStationPhoto(it)) return false
            photos.remove(it)
        }
        return true
    }

    private suspend fun handleStationCommentSubmission(context: Context, newComment: String, commentScore: Int): Boolean {
        // A comment that already went through is not sent again when the user retries
        if (commentSubmissionSuccessful) return true
        // edit returns a non-null Boolean, so the ?: branch runs only when there is no existing
        // comment, which makes it an add.
        commentSubmissionSuccessful = comment?.let {
            editStationComment(context, comment!!.id, newComment, commentScore)
        } ?: addStationComment(context, newComment, commentScore)
        return commentSubmissionSuccessful
    }

    /**
     * Logs the add, plus a station report when reportVariant is set, before sending. If no user is
     * signed in, the user id is sent as an empty string.
     */
    private suspend fun addStationComment(context: Context, comment: String, score: Int): Boolean {
        eventAnalytics?.logAddStationComment(currentStationId, currentStationName, photos.size, score, fromCheckIn, fromAction, isPassportEnabled, fromComment)
        if (reportVariant != null && eventAnalytics != null) {
            eventAnalytics.logStationReport(reportVariant!!, currentStationId, currentStationNetwork)
        }
        val addCommentRequest = CommentRequestAdd(
            currentStationId,
            getUserCommentOrDefault(context, comment, score, reportVariant),
            score,
            "",
            userManager.getCurrentUser()?.id ?: ""
        )
        val result = withContext(Dispatchers.IO) {
            // A missing session token is sent as an empty string rather than skipping the call.
            commentRepository.addStationComment(userManager.getSessionToken() ?: "", addCommentRequest)
        }
        if (result.isSuccess && eventAnalytics != null) {
            eventAnalytics.logCommentSubmissionSuccess()
        }
        return result.isSuccess
    }

    /**
     * reportVariant is not passed here, so a blank edit with the Report score ends up as an empty
     * string.
     */
    private suspend fun editStationComment(context: Context, commentId: String, newComment: String, newScore: Int): Boolean {
        eventAnalytics?.logEditStationComment(currentStationId, currentStationName, photos.size, newScore)
        val editCommentRequest = CommentRequestEdit(
            commentId = commentId,
            newComment = getUserCommentOrDefault(context, newComment, newScore),
            newScore = newScore,
            userId = userManager.getCurrentUser()?.id ?: ""
        )
        val result = withContext(Dispatchers.IO) {
            commentRepository.editStationComment(userManager.getSessionToken() ?: "", editCommentRequest)
        }
        return result.isSuccess
    }

    /**
     * Blank text (empty or whitespace) is replaced by a default chosen by score: blank with the
     * Positive score gives the like message, and Report uses the variant's message or "" without
     * one. Any other score gives "".
     */
    private fun getUserCommentOrDefault(context: Context, content: String, commentScore: Int, reportVariant: StationReport? = null): String = content.ifBlank {
        when (commentScore) {
            CommentType.CheckIn.score -> context.getString(R.string.comment_review_check_in_msg)
            CommentType.Positive.score -> context.getString(R.string.comment_review_like_msg)
            CommentType.Negative.score -> context.getString(R.string.comment_review_dislike_msg)
            CommentType.Report.score -> {
                if (reportVariant != null) {
                    context.getString(reportVariant.defaultMessage)
                } else {
                    ""
                }
            }
            else -> ""
        }
    }

    /**
     * The delete is logged before the null check, so an attempt with no comment is still logged,
     * then stops.
     */
    fun deleteStationComment(): Job = CoroutineScope(Dispatchers.Main).launch {
        _isLoading.value = true
        eventAnalytics?.logDeleteStationComment(currentStationId, currentStationName)
        if (comment == null) {
            _isLoading.value = false
            return@launch
        }
        val result = withContext(Dispatchers.IO) {
            commentRepository.deleteStationComment(userManager.getSessionToken() ?: "", comment!!.id, userManager.getCurrentUser()?.id ?: "")
        }
        // Navigation back happens only on success, and the error signal only when an exception is
        // present.
        if (result.isSuccess) {
            _triggerBackNavigation.value = 0
        }
        if (result.exceptionOrNull() != null) {
            _showErrorNotification.value = 0
        }
        _isLoading.value = false
    }

    /**
     * Every failure, whether an error result, a network error or a thrown exception, becomes false
     * after being logged. This lets handleAllStationPhotosSubmission stop cleanly instead of the
     * exception ending onClickSubmit.
     */
    private suspend fun addStationPhoto(imageFilePath: String): Boolean {
        eventAnalytics?.logAddStationPhotos(currentStationId, currentStationName)
        return try {
            if (eventAnalytics != null) {
                eventAnalytics.logStationPhotoUpload(currentStationId.toString(), false)
            }
            val user = userManager.getCurrentUser()
            val userId = user?.id ?: ""
            val sessionToken = userManager.getSessionToken() ?: ""
            val result = withContext(Dispatchers.IO) {
                addStationPhotoUseCase.add(sessionToken, currentStationId, userId, imageFilePath)
            }
            // Each of the three result kinds is logged through its own analytics call.
            when (result) {
                is ResultWrapperV2.Success -> {
                    eventAnalytics?.logPhotoSubmissionSuccess()
                    true
                }
                is ResultWrapperV2.Error -> {
                    eventAnalytics?.logPhotoSubmissionFailed(result.error)
                    false
                }
                is ResultWrapperV2.NetworkError -> {
                    eventAnalytics?.logPhotoSubmissionError(result.exception)
                    false
                }
            }
        } catch (e: Exception) {
            if (eventAnalytics != null) {
                eventAnalytics.logPhotoSubmissionError(e)
            }
            false
        }
    }

    fun onPhotoButtonClicked() {
        if (eventAnalytics != null) {
            eventAnalytics.logCheckinAddPhotoClicked()
        }
    }

    /**
     * Example: select two photos and the count shows "2". If one uploads and the other fails,
     * photos holds one path but the count stays "2".
     */
    fun onPhotoSelected(path: String) {
        photos.add(path)
        totalPhotoCount++
        _photoCount.value = totalPhotoCount.toString()
    }
}
