/*
 * Runs the screen for writing a new station comment, editing or deleting an existing one, or
 * filing a report, with the station, comment, type and report variant read lazily from the
 * fragment arguments. onViewCreated builds a CommentViewModel from those arguments, then sets up
 * the views, the photo permission helper and the LiveData observers, in that order, because each
 * later step uses the view model. The chosen type lives in the companion field commentScore: the
 * type cards, a notification's arguments, the edited comment or report mode write it, and the
 * submit button reads it. The view model's LiveData drives the progress bar, submit button, user
 * header, error toasts and navigation. The activity window is switched to pan mode while this
 * screen is shown, and its earlier mode is restored on pause.
 */
package com.fendeza.evchargerlocator.ui.comment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentCommentBinding
import com.fendeza.evchargerlocator.ui.photos.GetPhotoFromDeviceDialog
import com.fendeza.evchargerlocator.ui.station.CheckinConfirmationDialog
import com.fendeza.evchargerlocator.utils.dismissDialog
import com.fendeza.evchargerlocator.utils.showDialog
import com.fendeza.evchargerlocator.view.BaseFragment
import com.valredex.foundation.models.BaseDialog
import com.valredex.foundation.models.Comment
import com.valredex.foundation.models.CommentType
import com.valredex.foundation.models.Station
import com.valredex.foundation.models.StationReport
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.CommentRepository
import com.valredex.foundation.repositories.UserRepository
import com.valredex.foundation.services.IUserApi
import com.valredex.foundation.usecases.AddStationPhotoUseCase
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.PermissionUtils
import com.valredex.foundation.utils.Permissions
import com.valredex.foundation.utils.PermissionsStatusManager
import com.valredex.foundation.utils.PermissionsTextProvider
import com.valredex.foundation.utils.StationUtils
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.provideApi
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.ternary

class CommentFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so typeButtons and every later view access depend on that having
     * run first.
     */
    private lateinit var binding: FragmentCommentBinding
    private lateinit var commentViewModel: CommentViewModel
    /**
     * Created on first use and handed to the view model in initViewModel.
     */
    private val userRepository by lazy { UserRepository(provideApi(IUserApi::class.java, Server.ChargeHub)) }
    /**
     * Runs after the success dialog closes and the fragment is popped, and stays null unless
     * registerOnCommentSubmittedCallback is called.
     */
    private var onCommentSubmittedCallback: (() -> Unit)? = null

    /**
     * Each argument delegate reads the bundle entry whose key is the property name, here
     * "currentStation". Because this cast is non-null, a missing entry throws on first access.
     */
    private val currentStation: Station by StationArgumentProvider()
    /**
     * Read from the "report" argument, and any non-null value puts the screen in report mode in
     * setupViews.
     */
    private val report: CommentType? by CommentTypeArgumentProvider()
    /**
     * Read from the "comment" argument. A non-null value means an existing comment is being
     * edited, which also adds the delete menu.
     */
    private val comment: Comment? by CommentArgumentProvider()
    /**
     * Read from the "reportVariant" argument and only passed on to the view model.
     */
    private val reportVariant: StationReport? by StationReportArgumentProvider()
    private lateinit var permissionUtils: PermissionUtils
    /**
     * Captured in onCreate so that onPause can put the activity window back to the mode it had
     * before this fragment.
     */
    private var originalSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED

    /**
     * Holds only the three selectable type cards, so the checking and unchecking loops never touch
     * the report card. It is built lazily because binding does not exist when the fragment is
     * constructed.
     */
    private val typeButtons by lazy {
        listOf(
            binding.buttonCommentCheckIn,
            binding.buttonCommentPositive,
            binding.buttonCommentNegative
        )
    }

    companion object {
        /**
         * Shared by every instance of this fragment, so a value left by an earlier screen remains
         * until setupViews or a type click overwrites it. This is the score sent on submit.
         */
        private var commentScore = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window instead of resizing it when the keyboard opens. This sets the mode on
        // the whole activity window; the previous mode is restored in onPause.
        originalSoftInputMode = requireActivity().window.attributes.softInputMode
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    /**
     * Pan mode is reapplied on each resume because onPause restores the original mode. Without
     * this, returning to the screen would keep the restored mode.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(originalSoftInputMode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model must exist before refresh, setupViews and setupObservers, since all of
        // them use the lateinit field.
        initViewModel()
        commentViewModel.refresh()

        // The delete menu is offered only when an existing comment is being edited.
        if (comment != null) {
            createToolbarMenu()
        }

        setupViews(comment)
        // Must be ready before the add-picture click handler can call checkPermissions.
        initializePermissionUtils()
        setupObservers()
    }

    private fun initViewModel() {
        // Station fields come from the required station argument, and the passport flag defaults
        // to false when it is missing.
        val stationInfo = CommentViewModel.StationInfo(
            id = currentStation.id,
            name = currentStation.name,
            network = currentStation.networkName,
            isPassportEnabled = arguments?.getBoolean("isPassportEnabled", false) ?: false
        )

        // The boolean flags default to false and fromAction defaults to null. notificationId is
        // null only when there are no arguments at all, because Bundle.getInt returns 0 for a
        // missing key.
        val commentInfo = CommentViewModel.CommentInfo(
            comment = comment,
            fromCheckIn = arguments?.getBoolean("fromCheckIn", false) ?: false,
            fromAction = arguments?.getString("fromAction", null),
            fromComment = arguments?.getBoolean("fromComment", false) ?: false,
            fromNotification = arguments?.getBoolean("fromNotification", false) ?: false,
            notificationId = arguments?.getInt("notificationId"),
            reportVariant = reportVariant
        )

        // Constructed directly rather than obtained from a ViewModelProvider, so each
        // onViewCreated gets a fresh instance.
        commentViewModel = CommentViewModel(
            context = requireContext(),
            commentRepository = CommentRepository(),
            userRepository = userRepository,
            addStationPhotoUseCase = AddStationPhotoUseCase(),
            stationInfo = stationInfo,
            commentInfo = commentInfo,
            userManager = UserManager(),
            eventAnalytics = EventAnalytics(requireContext(), javaClass, "Add/Edit Comment")
        )
    }

    /**
     * Must be registered before a submission completes, and the latest callback replaces any
     * earlier one.
     */
    fun registerOnCommentSubmittedCallback(callback: () -> Unit) {
        onCommentSubmittedCallback = callback
    }

    /**
     * Requires the host activity to be a MenuHost. Tying the provider to viewLifecycleOwner with
     * RESUMED shows the delete item only while the view is resumed and drops the provider when the
     * view is destroyed.
     */
    private fun createToolbarMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object :
            MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_delete, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    // Consumes only the delete item and returns false for any other, leaving those
                    // items to other handlers.
                    R.id.menu_item_delete -> {
                        onDeleteButtonClick()
                        true
                    }
                    else -> false
                }
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

    }

    // The delete comment dialog, confirm or cancel delete.
    private fun onDeleteButtonClick() {
        // Cancel only closes the dialog, while confirm goes through deleteComment to the view
        // model.
        val deleteDialog = BaseDialog(
            title = getString(R.string.comment_delete_title),
            content = getString(R.string.comment_delete_msg),
            buttonNegativeTitle = getString(R.string.cancel),
            buttonPositiveTitle = getString(R.string.confirm),
            onClickNegative = {
                dismissDialog()
            },
            onClickPositive = {
                deleteComment()
            }
        )
        showDialog(deleteDialog, requireActivity().supportFragmentManager)
    }

    private fun deleteComment() {
        // Closes the confirmation dialog before the view model starts the deletion.
        dismissDialog()
        commentViewModel.deleteStationComment()
    }

    private fun setupViews(comment: Comment?) {

        // Removes the back button from the toolbar
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbarComment)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.textViewCommentStationName.text = currentStation.name

        if (comment != null)
            // Prefills the text field with the existing comment when editing.
            binding.editTextCommentContent.setText(comment.comment)

        binding.textViewCommentPageTitle.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                ternary(false, R.color.redColor, R.color.textColorPageTitle)
            )
        )

        // Requests a Done action key. setRawInputType changes only the type reported to the
        // keyboard, not the view's own text handling.
        binding.editTextCommentContent.imeOptions =
            EditorInfo.IME_ACTION_DONE
        binding.editTextCommentContent.setRawInputType(
            InputType.TYPE_CLASS_TEXT)

        if (comment != null)
            // Runs before the notification and report checks below, and either of them may
            // override the score set here.
            updateViewsByStatus(comment)

        binding.buttonCommentCheckIn.setOnClickListener {
            // Each card passes its own CommentType, so the click stores the matching score.
            toggleTypeButton(it, CommentType.CheckIn)
        }

        binding.buttonCommentPositive.setOnClickListener {
            toggleTypeButton(it, CommentType.Positive)
        }

        binding.buttonCommentNegative.setOnClickListener {
            toggleTypeButton(it, CommentType.Negative)
        }

        binding.linearLayoutCommentAddPicture.setOnClickListener {
            onClickAddPicture()
        }

        // The score is read at click time, so it reflects the latest card choice or preset.
        binding.buttonCommentSubmit.setOnClickListener {
            commentViewModel.onClickSubmit(
                requireContext(),
                binding.editTextCommentContent.text.toString(),
                commentScore
            )
        }

        binding.btnBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // When opened from a notification, update the views with the data it carries
        if (arguments?.getBoolean("fromNotification", false) == true) {
            updateViewsFromNotification()
        }

        // A new comment that was not opened from a notification starts on check-in, so
        // commentScore becomes CommentType.CheckIn.score.
        if (comment == null &&
            arguments?.getBoolean("fromNotification", false) != true
        ) {
            isChecked(binding.buttonCommentCheckIn, true)
            commentScore = CommentType.CheckIn.score
        }

        // Because && binds tighter than ||, report mode applies when the edited comment already
        // has the report score, or whenever a report argument was passed, even for a new comment.
        if (comment != null && comment.score == CommentType.Report.score || report != null) {
            // Hiding the type cards means no click can change the score away from the report
            // score.
            typeButtons.forEach { it.hide() }

            binding.buttonCommentReport.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_report_card_selected
                )

            // This assignment runs last in setupViews, so it replaces the check-in default, an
            // edited score or a notification score.
            commentScore = CommentType.Report.score
            binding.buttonCommentReport.show()

            binding.textViewCommentPageTitle.text = getString(R.string.comment_report_title)
        } else binding.buttonCommentReport.hide()
    }

    /**
     * Sets the title and button backgrounds, and starts commentScore as the edited comment's own.
     */
    private fun updateViewsByStatus(comment: Comment) {

        binding.textViewCommentPageTitle.text = getString(R.string.comment_edit_title)
        commentScore = comment.score

        // StationUtils maps the stored score to a type. Any type other than the three card types
        // leaves all three cards unchecked.
        when (StationUtils.getCommentScore(requireContext(), comment.score).type) {
            CommentType.CheckIn -> isChecked(binding.buttonCommentCheckIn, true)
            CommentType.Positive -> isChecked(binding.buttonCommentPositive, true)
            CommentType.Negative -> isChecked(binding.buttonCommentNegative, true)
            else -> typeButtons.forEach { isChecked(it, false) }
        }
    }

    private fun toggleTypeButton(buttonView: View, type: CommentType) {
        val cardView = buttonView as CardView

        // The keyboard is closed using the token of whichever view holds focus. When no view is
        // focused, the token is null.
        val currentFocusedChild = view?.findFocus()

        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocusedChild?.windowToken, 0)

        // The clicked card is checked first, then the when block unchecks the other two, so
        // exactly one type card appears selected.
        isChecked(cardView, true)
        commentScore = type.score
        binding.editTextCommentContent.clearFocus()

        // when compares by equality against the bound views, so a card outside typeButtons matches
        // no branch and nothing is unchecked.
        when (cardView) {
            binding.buttonCommentCheckIn -> {
                typeButtons.filter { it != binding.buttonCommentCheckIn }
                    .forEach { isChecked(it, false) }
            }

            binding.buttonCommentPositive -> {
                typeButtons.filter { it != binding.buttonCommentPositive }
                    .forEach { isChecked(it, false) }
            }

            binding.buttonCommentNegative -> {
                typeButtons.filter { it != binding.buttonCommentNegative }
                    .forEach { isChecked(it, false) }
            }
        }
    }

    /**
     * A checked card gets its own selected drawable, and an unchecked card gets a tinted one. A
     * view that is not one of the three cards falls back to button_border when checked or plain
     * white when unchecked.
     */
    private fun isChecked(view: CardView, isChecked: Boolean) {
        if (isChecked) {
            view.background = when (view) {
                binding.buttonCommentCheckIn -> {
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_charged_successfully_card_selected
                    )
                }
                binding.buttonCommentPositive -> {
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_positive_card_selected
                    )
                }
                binding.buttonCommentNegative -> {
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_negative_experience_card_selected
                    )
                }
                else -> {
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.button_border
                    )
                }
            }
        } else {
            // All three unchecked cards load the same borderless drawable and differ only in the
            // tint applied here.
            val drawable: Drawable? = when (view) {
                binding.buttonCommentCheckIn -> {
                    // mutate() gives this card its own drawable state, so tinting one card does
                    // not change others loaded from the same resource.
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_checkin_borderless)
                        ?.mutate()?.also { it.setTint(Color.parseColor("#E2F3FC")) }
                }
                binding.buttonCommentPositive -> {
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_checkin_borderless)
                        ?.mutate()?.also { it.setTint(Color.parseColor("#E6FAE0")) }
                }
                binding.buttonCommentNegative -> {
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_checkin_borderless)
                        ?.mutate()?.also { it.setTint(Color.parseColor("#FFE8E5")) }
                }
                else -> {
                    ColorDrawable(Color.WHITE)
                }
            }

            view.background = drawable
        }
    }

    private fun updateViewsFromNotification() {
        // A missing key or missing arguments both give 0. A score that matches none of the three
        // types leaves every card unchecked, yet that score is still what gets submitted.
        commentScore = arguments?.getInt("commentScore") ?: 0

        if (commentScore == CommentType.CheckIn.score) {
            isChecked(binding.buttonCommentCheckIn, true)
        } else if (commentScore == CommentType.Positive.score) {
            isChecked(binding.buttonCommentPositive, true)
        } else if (commentScore == CommentType.Negative.score) {
            isChecked(binding.buttonCommentNegative, true)
        } else typeButtons.forEach { isChecked(it, false) }
    }

    private fun onClickAddPicture() {
        // The view model is told about the click before the permission check. The photo dialog
        // opens only from the granted callback.
        commentViewModel.onPhotoButtonClicked()
        permissionUtils.checkPermissions()
    }

    private fun initializePermissionUtils() {
        // Only the granted callback opens the photo dialog, so the dialog never opens while
        // permissions are not granted.
        permissionUtils = PermissionUtils(
            fragment = this,
            permissions = Permissions.photoPermissions,
            permissionsTextProvider = PermissionsTextProvider(requireContext()),
            permissionsStatusManager = PermissionsStatusManager(),
            permissionsGrantedCallback = {
                openGetPhotoFromDeviceDialog()
            }
        )
    }

    /*
   Shows a toast when no photo could be obtained; an aborted selection is ignored.
    */
    internal fun openGetPhotoFromDeviceDialog() {
        // Shown on the activity's fragment manager without a tag, and the result comes back only
        // through onPhotoReceivedCallback.
        GetPhotoFromDeviceDialog(
            originPage = GetPhotoFromDeviceDialog.RequestOriginPage.COMMENT,
            onPhotoReceivedCallback = {
                if (it == null) {
                    Toast.makeText(
                        requireContext(),
                        R.string.error_check_connection_and_try_again,
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (it != "selection_aborted") {
                    commentViewModel.onPhotoSelected(it)
                }
            }
        ).show(requireActivity().supportFragmentManager, null)
    }

    private fun setupObservers() {
        // A null user shows the anonymous alias and skips the avatar load, leaving whatever image
        // is already in place.
        commentViewModel.userInfo.observe(viewLifecycleOwner) { user ->
            binding.textViewCommentUserAlias.text = user?.alias ?: getString(R.string.anonymous_user)

            user?.profilePictureUrl?.let {
                Glide.with(requireContext())
                    .load(it)
                    .circleCrop()
                    .into(binding.imageViewCommentUserAvatar)
            }
        }

        commentViewModel.commentSubmitted.observe(viewLifecycleOwner) {
            // Closing the success dialog pops this fragment immediately and then runs the
            // registered callback, so the callback runs after the back stack has changed.
            val checkinSuccessDialog = CheckinConfirmationDialog(requireContext())
            checkinSuccessDialog.setOnDismissListener {
                parentFragmentManager.popBackStackImmediate()
                onCommentSubmittedCallback?.invoke()
            }
            checkinSuccessDialog.show()
        }

        commentViewModel.enableCommentSubmitButton.observe(viewLifecycleOwner) { enable ->
            binding.buttonCommentSubmit.isEnabled = enable
        }

        // Every error event shows the same connection toast, and the event's value is ignored.
        commentViewModel.showErrorNotification.observe(viewLifecycleOwner) {
            Toast.makeText(
                requireContext(),
                R.string.error_check_connection_and_try_again,
                Toast.LENGTH_SHORT
            ).show()
        }

        commentViewModel.triggerBackNavigation.observe(viewLifecycleOwner) {
            parentFragmentManager.popBackStack()
        }

        commentViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) binding.progressBarComment.show()
            else binding.progressBarComment.hide()
        }

        // The view model supplies the finished count text, which is shown as given.
        commentViewModel.photoCount.observe(viewLifecycleOwner) { photoStatus ->
            binding.textViewCommentPictureCount.text = photoStatus
        }

        // A back press pops this fragment off the back stack.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            parentFragmentManager.popBackStack()
        }
    }
}
