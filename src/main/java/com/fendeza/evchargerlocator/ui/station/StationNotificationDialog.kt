/*
 * Shows a dialog where the user turns comment and picture notifications for one station on or off,
 * and sees which of the station's plugs have notifications. Building the dialog puts two new empty
 * plug lists into CrossModuleVariableReferenceUtils. onCreate hands those same lists to two
 * RecyclerView adapters. It then starts an async load of the user's saved notifications through
 * the view model. That observer ticks the checkboxes, fills the lists through setupPlugList, and
 * calls refreshPlugList to redraw the lists and show or hide their headings. Each checkbox click
 * sends an enable or disable request, and requestMutex makes these requests wait for each other.
 */
package com.fendeza.evchargerlocator.ui.station

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.StationNotificationDialogBinding
import com.fendeza.evchargerlocator.ui.passport.PassportActivity
import com.fendeza.evchargerlocator.ui.passport.StationNotificationViewModel
import com.fendeza.evchargerlocator.ui.passport.StationNotificationViewModelFactory
import com.valredex.foundation.models.Plug
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.Station
import com.valredex.foundation.models.StationNotification
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.UserSupport
import com.valredex.foundation.usecases.station.DisableCommentNotificationUseCase
import com.valredex.foundation.usecases.station.DisablePictureNotificationUseCase
import com.valredex.foundation.usecases.station.EnableCommentNotificationUseCase
import com.valredex.foundation.usecases.station.EnablePictureNotificationUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.utils.CrossModuleVariableReferenceUtils
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * mContext must be an AppCompatActivity, because setInitialCheckboxState casts it to one to
 * observe LiveData. Any other Context throws ClassCastException when onCreate runs.
 */
class StationNotificationDialog(
    private val mContext: Context,
    internal val station: Station
    ) : Dialog(mContext) {

    /**
     * Both lateinit fields are set only in onCreate, so calling refreshPlugList before the dialog
     * is created throws UninitializedPropertyAccessException.
     */
    lateinit var binding : StationNotificationDialogBinding
    lateinit var viewmodel: StationNotificationViewModel

    internal val enableCommentNotificationUseCase = EnableCommentNotificationUseCase()
    internal val enablePictureNotificationUseCase = EnablePictureNotificationUseCase()
    internal val disableCommentNotificationUseCase = DisableCommentNotificationUseCase()
    internal val disablePictureNotificationUseCase = DisablePictureNotificationUseCase()

    /**
     * The click handlers use the blocking user lookup on the main thread, and showFAQPage uses the
     * suspending one inside a coroutine.
     */
    private val userManager = UserManager()
    // Requests run one at a time in click order, so the last one matches the checkbox.
    private val requestMutex = Mutex()

    companion object {
        // This flag is shared by every instance. show sets it and dismiss clears it, so it only
        // reflects the most recent call, not a count of open dialogs.
        var isDialogOpen = false
    }

    /**
     * The lists are replaced here, before onCreate passes them to the adapters. That way the
     * adapters and setupPlugList work on the same list objects.
     */
    init {
        CrossModuleVariableReferenceUtils.stationNotificationSbaSelectedPlugs = arrayListOf()
        CrossModuleVariableReferenceUtils.stationNotificationSbbSelectedPlugs = arrayListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StationNotificationDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initViewModel must run before setInitialCheckboxState, which reads viewmodel. The
        // coroutine launched there on Dispatchers.Main is posted rather than run inline. So the
        // adapters below are attached before its observer can call refreshPlugList, which
        // dereferences them with !!.
        initViewModel()
        initEventListeners()
        setInitialCheckboxState()
        binding.stationNotificationsPlugs.layoutManager = LinearLayoutManager(context)
        // The adapters keep the shared lists, not copies. After setupPlugList adds to a list, a
        // notifyDataSetChanged in refreshPlugList is enough to redraw it.
        binding.stationNotificationsPlugs.adapter = StationNotificationDialogPlugsRecyclerAdapter(context, CrossModuleVariableReferenceUtils.stationNotificationSbaSelectedPlugs, station.id, true)
        binding.stationNotificationsSbbPlugs.layoutManager = LinearLayoutManager(context)
        binding.stationNotificationsSbbPlugs.adapter = StationNotificationDialogPlugsRecyclerAdapter(context, CrossModuleVariableReferenceUtils.stationNotificationSbbSelectedPlugs, station.id, false,true)
    }

    private fun initViewModel() {
        val factory = StationNotificationViewModelFactory()
        viewmodel = factory.create(StationNotificationViewModel::class.java)
    }

    private fun initEventListeners() {

        //==============================================================================================
        // Dismiss Dialog Button
        //---------------------------------------------------------------------------------------------
        binding.stationNotificationExit.setOnClickListener {
            dismiss()
        }

        //==============================================================================================
        // Comment Notification Checkbox Listener
        //---------------------------------------------------------------------------------------------
        binding.stationNotificationsComments.setOnClickListener {
            // With no current user or no session token, the handler returns early. The checkbox
            // keeps its toggled state, but no request is sent.
            val currentUser = userManager.getCurrentUserBlocking()
            val sessionToken = currentUser?.sessionToken ?: return@setOnClickListener
            val cb = it as CheckBox
            // Each click starts a new coroutine that waits for requestMutex and then runs the
            // network call on the IO dispatcher. Example: check then uncheck quickly, and enable
            // finishes before disable starts, so the server ends in the unchecked state.
            if(cb.isChecked) {
                // Subscribe to comment notifications
                CoroutineScope(Dispatchers.Main).launch { requestMutex.withLock { withContext(Dispatchers.IO) { enableCommentNotificationUseCase.enable(sessionToken, station.id) } } }
            }
            else {
                // Unsubscribe from comment notifications
                CoroutineScope(Dispatchers.Main).launch { requestMutex.withLock { withContext(Dispatchers.IO) { disableCommentNotificationUseCase.disable(sessionToken, station.id) } } }
            }
        }

        //==============================================================================================
        // Picture Notification Checkbox Listener
        //---------------------------------------------------------------------------------------------
        binding.stationNotificationsPhotos.setOnClickListener {
            // Mirrors the comment listener but calls the picture use cases. It shares the same
            // mutex, so comment and picture requests also run one at a time.
            val currentUser = userManager.getCurrentUserBlocking()
            val sessionToken = currentUser?.sessionToken ?: return@setOnClickListener
            val cb = it as CheckBox
            if(cb.isChecked) {
                // Subscribe to picture notifications
                CoroutineScope(Dispatchers.Main).launch { requestMutex.withLock { withContext(Dispatchers.IO) { enablePictureNotificationUseCase.enable(sessionToken, station.id) } } }
            }
            else {
                // Unsubscribe from picture notifications
                CoroutineScope(Dispatchers.Main).launch { requestMutex.withLock { withContext(Dispatchers.IO) { disablePictureNotificationUseCase.disable(sessionToken, station.id) } } }
            }
        }

    //==============================================================================================
    // Select Plugs
    //----------------------------------------------------------------------------------------------
        if(checkIfNotificationsAllowed(station.plugs)) {
            // The plug section appears only if at least one plug allows either availability
            // notification. The button opens PassportActivity with the station under the extra key
            // "currentStation".
            binding.stationNotificaitonSelectPlug.show()
            binding.stationNotificationPlugDesc.show()
            binding.stationNotificationsPlugDivider.show()
            binding.stationNotificaitonSelectPlug.setOnClickListener {
                val intent = Intent(this.context, PassportActivity::class.java)
                intent.putExtra("currentStation", station)
                context.startActivity(intent)
            }
        } else {
            // When no plug allows plug notifications, the button, description, divider and both
            // list titles are hidden. refreshPlugList later keeps the description hidden in this
            // case too.
            binding.stationNotificaitonSelectPlug.hide()
            binding.stationNotificationPlugDesc.hide()
            binding.stationNotificationsPlugDivider.hide()
            binding.sbaTitle.hide()
            binding.sbbTitle.hide()
        }

        // The help icon opens the beta popup, and the help button goes straight to the support
        // page the popup also offers.
        binding.stationNotificationHelp.setOnClickListener { showBetaPopup() }
        binding.stationNotificationHelpBtn.setOnClickListener { showFAQPage() }
    }

    /**
     * Loads the current user with the suspending call on the main dispatcher, then shows
     * UserSupport for that user. The returned Job is not used by either caller.
     */
    private fun showFAQPage(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val user = userManager.getCurrentUser()
            UserSupport(mContext, user).show()
        }
    }

    /**
     * Stops at the first plug that allows either notification kind. An empty plug list returns
     * false.
     */
    private fun checkIfNotificationsAllowed(plugs: List<Plug>): Boolean {
        plugs.forEach {
            if(it.isAllowedPlugBecomesAvailableNotification || it.isAllowedPlugBecomesBusyNotification)
                return true
        }
        return false
    }

    /**
     * The neutral button reuses showFAQPage, and the positive button only closes this popup.
     */
    private fun showBetaPopup() {
        val adb = AlertDialog.Builder(mContext)
        adb.setTitle("Beta")
        adb.setMessage(mContext.getString(R.string.beta_popup_desc))
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .setNeutralButton(mContext.getString(R.string.beta_popup_btn_feedback)) { _, _ ->
                showFAQPage()
            }
        adb.show()
    }

    override fun show() {
        super.show()
        isDialogOpen = true
    }

    override fun dismiss() {
        super.dismiss()
        isDialogOpen = false
    }

    /**
     * Both list titles and the description follow list contents. Example: first list holds one
     * plug and the second is empty, so the description hides, sbaTitle shows and sbbTitle hides.
     * With both empty, the titles hide and the description shows only when some plug allows
     * notifications.
     */
    fun refreshPlugList() {
        binding.stationNotificationsPlugs.adapter!!.notifyDataSetChanged()
        binding.stationNotificationsSbbPlugs.adapter!!.notifyDataSetChanged()
        if(CrossModuleVariableReferenceUtils.stationNotificationSbaSelectedPlugs.isEmpty() && CrossModuleVariableReferenceUtils.stationNotificationSbbSelectedPlugs.isEmpty()) {
            if(checkIfNotificationsAllowed(station.plugs))
                binding.stationNotificationPlugDesc.show()
            binding.sbaTitle.hide()
            binding.sbbTitle.hide()
        } else {
            binding.stationNotificationPlugDesc.hide()
            if(CrossModuleVariableReferenceUtils.stationNotificationSbaSelectedPlugs.isNotEmpty()) binding.sbaTitle.show()
            else binding.sbaTitle.hide()
            if(CrossModuleVariableReferenceUtils.stationNotificationSbbSelectedPlugs.isNotEmpty()) binding.sbbTitle.show()
            else binding.sbbTitle.hide()
        }
    }

    /**
     * The observer is bound to the activity's lifecycle, not the dialog's, so it stays registered
     * after dismiss until the activity is destroyed. If no session token is fetched,
     * getAllNotifications gets an empty string instead.
     */
    private fun setInitialCheckboxState(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            viewmodel.notifications.observe(mContext as AppCompatActivity) {
                // Only Success results are used. The value is cast unchecked to an array of
                // StationNotification. eventType 10 ticks comments, 20 ticks photos, 1 adds the
                // port's plug to the first list, 2 adds it to the second, and any other type is
                // ignored.
                if (it is ResultWrapperV2.Success) {
                    (it.value as Array<StationNotification>).forEach {not ->
                        when(not.eventType) {
                            10 -> binding.stationNotificationsComments.isChecked = true
                            20 -> binding.stationNotificationsPhotos.isChecked = true
                            1,2 -> setupPlugList(not.portId, not.eventType == 1)
                        }
                    }
                    // Runs once per emission, after every notification in it has been applied, so
                    // the headings match the final list contents.
                    refreshPlugList()
                }
            }
            viewmodel.getAllNotifications(GetSessionTokenUseCase().fetch() ?: "", station.id)
        }
    }

    /**
     * The returns inside the inline forEach lambdas leave setupPlugList itself. If any plug
     * already in the target list has a port with pId, nothing is added. Example: ports 5 and 6 on
     * the same plug, both with isSBA true. Port 5 adds the plug, and port 6 finds it already
     * listed, so the plug appears once.
     */
    fun setupPlugList(pId: Int, isSBA: Boolean) {
        if (isSBA) {
            CrossModuleVariableReferenceUtils.stationNotificationSbaSelectedPlugs.forEach { plg ->
                plg.ports.forEach { plt ->
                    if (plt.portId == pId) {
                        return
                    }
                }
            }
        } else {
            CrossModuleVariableReferenceUtils.stationNotificationSbbSelectedPlugs.forEach { plg ->
                plg.ports.forEach { plt ->
                    if (plt.portId == pId) {
                        return
                    }
                }
            }
        }

        // Adds the first station plug that owns port pId and stops. If no plug owns that port, the
        // list stays unchanged.
        for (index in station.plugs.indices) {
            station.plugs[index].ports.forEach {
                if (it.portId == pId) {
                    if (isSBA) CrossModuleVariableReferenceUtils.stationNotificationSbaSelectedPlugs.add(station.plugs[index])
                    else CrossModuleVariableReferenceUtils.stationNotificationSbbSelectedPlugs.add(station.plugs[index])
                    return
                }
            }
        }
    }

    /**
     * Replaces the dialog window's default background with a transparent one every time the dialog
     * starts, so only the content view's own background is drawn.
     */
    override fun onStart() {
        super.onStart()
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
