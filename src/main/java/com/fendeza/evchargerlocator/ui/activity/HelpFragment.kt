/*
 * Fragment that renders MapLegendComposable inside a ComposeView and pops itself off the parent
 * fragment manager's back stack when the composable's callback fires. The preview renders the same
 * composable without that callback.
 */
package com.fendeza.evchargerlocator.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.Fragment
import com.fendeza.evchargerlocator.ui.map.MapLegendComposable

class HelpFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MapLegendComposable().inflate {
                    // popBackStack is asynchronous, so the fragment is removed after this callback
                    // returns.
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    @Preview(showBackground = true)
    @Composable
    private fun Preview() {
        MapLegendComposable().inflate()
    }

}
