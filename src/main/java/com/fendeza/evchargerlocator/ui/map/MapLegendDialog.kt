/*
 * Shows the map legend as a slide-up dialog whose content is a Compose view, and passes the legend
 * composable a callback that dismisses this dialog.
 */
package com.fendeza.evchargerlocator.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fendeza.evchargerlocator.view.SlideUpDialogFragment

class MapLegendDialog : SlideUpDialogFragment() {

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setContent {
        MapLegendComposable().inflate {
          dismiss()
        }
      }
    }
  }

}
