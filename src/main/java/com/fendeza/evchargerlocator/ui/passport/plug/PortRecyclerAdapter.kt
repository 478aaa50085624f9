/*
 * Shows one row per port of a plug: its name, status icon and text, and last-used time, plus a
 * select control whose form depends on the plug's passport flag, on whether charging is enabled
 * and on the port's activation method. Choosing a port starts a coroutine on the main thread. It
 * requires a signed-in user, otherwise it shows a login prompt, and logs analytics. It then either
 * asks the user to pick a currency first or opens the charging confirmation dialog. Both dialogs
 * are shown through the given fragmentManager.
 */
package com.fendeza.evchargerlocator.ui.passport.plug

import android.app.AlertDialog
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.AuthenticationBuilder
import com.fendeza.evchargerlocator.databinding.ItemPlugPortBinding
import com.fendeza.evchargerlocator.databinding.LoginRequestDialogBinding
import com.fendeza.evchargerlocator.ui.passport.SessionWarningConfirmationDialog
import com.valredex.foundation.models.Plug
import com.valredex.foundation.models.Port
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.services.RemoteConfig
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.user.IsPassportUserUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.logForceSessionClicked
import com.valredex.foundation.utils.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The context is used both to build the login dialog and, on dismissal of the charging dialog, is
 * cast to AppCompatActivity, so it must be one.
 */
class PortRecyclerAdapter(
  private val fragmentManager: FragmentManager,
  val plug: Plug,
  private val ports: List<Port>,
  private val stationId: Long,
  private val stationCoords: Pair<Double, Double>,
  private val context: Context,
  private val isChargingEnabled: Boolean,
  private val onClickPortUnavailable: (() -> Unit)) : RecyclerView.Adapter<PortRecyclerAdapter.PortViewHolder>() {

  /**
   * One instance is shared by every row; resolve is called inside the selection coroutine and
   * resolveBlocking from the currency dialog callback.
   */
  val isPassportUserUseCase = IsPassportUserUseCase()

  override fun getItemCount(): Int {
    return ports.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortViewHolder {
    return PortViewHolder(
      ItemPlugPortBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false))
  }

  override fun onBindViewHolder(holder: PortViewHolder, position: Int) {
    holder.bind(ports[position])
  }

  inner class PortViewHolder(private val binding: ItemPlugPortBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(port: Port) {
      // Without a display name the row is numbered by its position in ports, e.g. the third port
      // becomes 3; ports that compare equal all get the number of the first match.
      binding.textViewItemPlugPortName.text = port.displayName ?: itemView.context.resources.getString(R.string.port_list_port_name, ports.indexOf(port) + 1)

      Glide.with(itemView.context)
        .load(port.statusInfo.iconUrl)
        .into(binding.imageViewItemPlugPortStatus)

      binding.textViewItemPlugPortStatus.text = port.statusInfo.string ?: ""

      // A null style hides the status text even when a status string exists.
      if (port.statusInfo.style == null) {
        binding.textViewItemPlugPortStatus.hide()
      } else {
        binding.textViewItemPlugPortStatus.show()
        binding.textViewItemPlugPortStatus.setTextColor(port.statusInfo.styleTextColor)
      }

      if (port.lastTimeUsed.isNullOrBlank()) {
        binding.textViewItemPlugPortLastUsed.hide()
      } else {
        binding.textViewItemPlugPortLastUsed.show()
        binding.textViewItemPlugPortLastUsed.text = port.lastTimeUsed ?: "---"
      }

      // The shown name, including the numbered fallback, is what the forced-session warning later
      // displays.
      setupPortSelection(plug, port, binding.textViewItemPlugPortName.text.toString())
    }

    /**
     * Checks run in a fixed order: no passport hides both controls, then disabled charging shows a
     * greyed button routed to onClickPortUnavailable, and only then does the activation method
     * decide. Every path sets the visibility of both controls, since recycled rows keep earlier
     * state.
     */
    private fun setupPortSelection(plug: Plug, port: Port, portName: String) {
      if (plug.isPassportEnabled.not()) {
        binding.buttonItemPlugPortSelect.hide()
        binding.plugPortSelectOverride.hide()
        return
      }

      if (isChargingEnabled.not()) {
        binding.buttonItemPlugPortSelect.show()
        binding.plugPortSelectOverride.hide()
        setUnavailableButtonStatus()
        binding.buttonItemPlugPortSelect.setOnClickListener { onClickPortUnavailable() }
        return
      }

      when (port.activationMethod) {
        Port.ActivationMethod.FORCED -> {
          binding.buttonItemPlugPortSelect.hide()
          // Forced activation gets an underlined override link instead of the button, and only
          // while this remote flag is on.
          if (RemoteConfig.getInstance().getBoolean("enable_force_charge")) {
            binding.plugPortSelectOverride.show()
            binding.plugPortSelectOverride.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            binding.plugPortSelectOverride.setOnClickListener {
              logForceSessionClicked(itemView.context, javaClass, "Plugs List", port.status, plug.networkName)
              // Confirming the warning enters the same selection flow as the normal button.
              SessionWarningConfirmationDialog(itemView.context, port.statusInfo.string, portName) {
                onClickPortSelected(port)
              }.show()
            }
          } else {
            binding.plugPortSelectOverride.hide()
          }
        }

        Port.ActivationMethod.NORMAL -> {
          binding.buttonItemPlugPortSelect.show()
          binding.plugPortSelectOverride.hide()
          binding.buttonItemPlugPortSelect.setOnClickListener {
            onClickPortSelected(port)
          }
        }

        else -> {
          binding.buttonItemPlugPortSelect.hide()
          binding.plugPortSelectOverride.hide()
        }
      }
    }

    /**
     * Each tap launches in a new scope on the main dispatcher.
     */
    private fun onClickPortSelected(port: Port) = CoroutineScope(Dispatchers.Main).launch {
      // Without a current user, the login prompt is shown and no analytics are logged.
      UserManager().getCurrentUser() ?: return@launch promptLogin()

      Analytics(itemView.context, javaClass, "Ports List Item [Passport Enabled]").logEvent(
        "passport_selected_plug",
        bundleOf(
          "is_free" to (plug.chargingRate == 0.0),
          "plug_name" to port.displayName))
      EventAnalytics(itemView.context, javaClass, "Ports List Item [Passport Enabled]").logPlugSelected()

      // For example, a non-passport user on a plug with rate unit 1 goes through currency setup
      // first, while any other unit, or a passport user, opens the session dialog directly.
      val showAccountSetup = !isPassportUserUseCase.resolve() && plug.chargingRateUnit == 1

      if (showAccountSetup) promptAccountSetupBeforeSessionDetails(port)
      else openSessionDetailsDialog(port)
    }

    private fun promptLogin() {
      val dialogLoginRequestBinding = LoginRequestDialogBinding.inflate(LayoutInflater.from(context))

      AlertDialog.Builder(context, R.style.AlertDialogRounded)
        .setView(dialogLoginRequestBinding.root)
        .setPositiveButton(R.string.login) { _, _ -> AuthenticationBuilder(context).start() }
        .setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
        .show()
    }

    private fun promptAccountSetupBeforeSessionDetails(port: Port) {
      SelectCurrencyDialog {
        // The session dialog opens only if the user has become a passport user once the currency
        // dialog reports back.
        if (isPassportUserUseCase.resolveBlocking()) openSessionDetailsDialog(port)
      }.show(fragmentManager, null)
    }

    /**
     * sessionStarted is read from the dialog class when it is dismissed; if a session began, the
     * hosting activity is closed.
     */
    private fun openSessionDetailsDialog(port: Port) = ChargingConfirmationDialog(plug, port, stationId, stationCoords, onDismissCallback = {
      if (ChargingConfirmationDialog.sessionStarted) (context as AppCompatActivity).finish()
    }).show(fragmentManager, null)

    private fun setUnavailableButtonStatus() {
      binding.buttonItemPlugPortSelect.setBackgroundResource(R.drawable.button_oval_gray)
      binding.buttonItemPlugPortSelect.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorButtonTertiary))
    }
  }
}
