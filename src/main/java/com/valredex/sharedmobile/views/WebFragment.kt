/*
 * Shows one web page in a WebView with a title bar and back handling, as a fragment built from a
 * title and URL in its arguments. onCreate reads those arguments. onViewCreated switches the
 * window to resize for the keyboard, configures and loads the WebView, and installs an SSL-error
 * dialog and a file chooser; onDestroyView restores the window mode. Picked files flow from the
 * page's chooser request through an activity-result launcher back to the stored callback. Leaving
 * by system back, or the page calling closeModal through the JavaScript bridge, logs add or edit
 * station events chosen from the URL.
 */
package com.valredex.sharedmobile.views

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.valredex.foundation.services.Analytics
import com.valredex.foundation.utils.ternary
import com.valredex.foundation.utils.toast
import com.valredex.sharedmobile.R
import com.valredex.sharedmobile.databinding.FragmentWebBinding

import timber.log.Timber

class WebFragment : Fragment() {

    private lateinit var binding: FragmentWebBinding
    private lateinit var analytics: Analytics
    /**
     * Pending WebView file-chooser callback: set when the page asks for files, cleared once the
     * result is handed back, and overwritten if a new request arrives first.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    private var title = ""
    private var url = ""
    /**
     * Soft input mode the activity had before this view existed; captured in onViewCreated and
     * restored in onDestroyView.
     */
    private var originalSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED

    /**
     * Assigned in setUpFileChooser during onViewCreated; the chrome client launches it, which
     * needs that assignment to have happened.
     */
    private lateinit var activityResultLauncher : ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = Analytics(requireContext(),javaClass,"ChargeHub App Web Browser")

        // Without arguments, title and url stay empty; a missing key yields the text "null", since
        // toString is applied to the null result.
        arguments?.let {
            title = it.getString(ARG_TITLE).toString()
            url = it.getString(ARG_URL).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =   FragmentWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Restored before super so the activity's own keyboard behaviour returns whenever this
        // view is torn down.
        requireActivity().window.setSoftInputMode(originalSoftInputMode)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The activity's own mode is put back when this view goes.
        originalSoftInputMode = requireActivity().window.attributes.softInputMode
        // Prevent keyboard to cover inputs
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setupToolbar()


        // Settings and the JavaScript bridge are applied before loadUrl, so the first load already
        // sees them.
        initSettings()
        binding.webViewWebContainer.loadUrl(url)


        // Page start and finish callbacks do nothing; only certificate errors get handling.
        binding.webViewWebContainer.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            }

            // The user decides: the dialog's continue button calls proceed on the handler and
            // cancel calls cancel.
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                var message = getString(R.string.error_ssl_certificate)

                error?.let {
                    // Maps the primary error to a specific message; any other code, such as a
                    // date-invalid error, keeps the generic certificate text.
                    message = when (error.primaryError) {
                        SslError.SSL_UNTRUSTED-> { getString(R.string.error_ssl_untrusted) }
                        SslError.SSL_EXPIRED-> { getString(R.string.error_ssl_certificate_expired) }
                        SslError.SSL_IDMISMATCH-> { getString(R.string.error_ssl_id_mismatch) }
                        SslError.SSL_NOTYETVALID-> { getString(R.string.error_ssl_not_yet_valid) }
                        else->{message}
                    }
                }

                // The postfix is appended to every variant, generic or specific.
                message += getString(R.string.error_ssl_postfix)

                val builder = AlertDialog.Builder(requireContext())


                builder.setMessage(message)

                builder.setPositiveButton("continue") { dialog, which ->
                    handler?.proceed()
                }

                builder.setNegativeButton("cancel") { dialog, which ->
                    handler?.cancel()
                }

                val dialog: AlertDialog = builder.create()
                dialog.show()
            }

        }

        setUpFileChooser()

    }

    /**
     * Must run during view creation: a fragment has to register for activity results before it is
     * started, and onViewCreated comes before onStart.
     */
    private fun setUpFileChooser() {
        // Gérer le résultat du sélecteur de fichiers
        binding.webViewWebContainer.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Kept so the launcher's result callback can answer this request later.
                fileChooserCallback = filePathCallback

                val intent = fileChooserParams?.createIntent()

                // Returning false tells the WebView this override did not take the request.
                if (intent == null) {
                    context?.let { it.toast("Unable to open file chooser") }
                    return false
                }

                // Forcer l'autorisation pour plusieurs fichiers
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

                // Returning true means the callback will be answered from the launcher result; if
                // launch throws, false is returned instead.
                return try {
                    activityResultLauncher.launch(intent)
                    true
                } catch (e: Exception) {
                    context?.let { it.toast("Unable to open file chooser") }
                    false
                }
            }
        }

        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val callback = fileChooserCallback ?: return@registerForActivityResult
            val data = result.data

            // A null data intent, as when the user backs out, is answered with null so the page's
            // request still completes.
            if (data != null) {
                val uris = mutableListOf<Uri>()
                val clipData = data.clipData

                // Multiple picks arrive in clipData; three chosen files give itemCount 3 and three
                // URIs. A single pick may come only in data.data.
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        val uri = data.clipData!!.getItemAt(i).uri
                        uris.add(uri)
                    }
                } else {
                    data.data?.let { uris.add(it) }
                }

                // If data holds neither clipData nor a URI, an empty array is sent.
                callback.onReceiveValue(uris.toTypedArray())
            } else {
                callback.onReceiveValue(null)
            }

            // Cleared so a later stray result hits the early return above.
            fileChooserCallback = null
        }
    }

    /**
     * Sets the title text and colour, and makes both the system back key and the toolbar button
     * pop this fragment.
     */
    private fun setupToolbar() {

        binding.textViewWebTitle.text = title

        ternary(
            false,
            R.color.redColor,
            R.color.textColorPageTitle
        ).let {
            binding.textViewWebTitle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    it
                )
            )
        }

        // handling system backbutton
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The callback is bound to viewLifecycleOwner, so it is removed with the view. It pops
            // first, then logs from the fragment's url field.
            parentFragmentManager.popBackStack()
            // Log a 'canceled' event when users leave this WebFragment from add-station-android.html.
            if (url.contains("add-station-android.html")) {
                // A locID in the URL marks editing rather than adding; for example
                // add-station-android.html?locID=5 logs edit_public_station_action with action
                // canceled.
                if (url.contains("locID")) {
                    analytics.logEvent("edit_public_station_action", bundleOf("action" to "canceled"))
                }
                else {
                    analytics.logEvent("add_public_station_action", bundleOf("action" to "canceled"))
                }
            }
        }

        binding.btnBack.setOnClickListener {
            // The toolbar button only pops; unlike system back, it logs no canceled event.
            parentFragmentManager.popBackStack()
        }

    }


    /**
     * Registered by initSettings as the page's Android object; being inner, it reads the
     * fragment's url and analytics.
     */
    inner class WebAppInterface(private val mContext: Context) {

        /** Called from the web page when its modal is closed */
        @JavascriptInterface
        fun closeModal() {
            Timber.d("JavaScript function dismissAndroid() get called! ---------> [ Alex Doe ] <---------")
            // Only the add-station page logs completion, using the same locID rule as the back
            // handler to pick add or edit; other URLs log nothing.
            if (url.contains("add-station-android.html") && !url.contains("locID")) {
                analytics.logEvent("add_public_station_action", bundleOf("action" to "completed"))
            }
            if (url.contains("add-station-android.html") && url.contains("locID")) {
                analytics.logEvent("edit_public_station_action", bundleOf("action" to "completed"))
            }
        }
    }


    /**
     * Turns on script, DOM storage, multiple windows, zoom, geolocation and content access, and
     * turns off file and file-URL access. It then extends the user agent and attaches the bridge.
     */
    private fun initSettings() {
        val webSettings = binding.webViewWebContainer.settings

        //enable javascript
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = false
        webSettings.loadsImagesAutomatically = true
        webSettings.safeBrowsingEnabled = true
        webSettings.loadsImagesAutomatically = true

        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true

        webSettings.setSupportMultipleWindows(true)
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.mediaPlaybackRequiresUserGesture = false

        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)
        webSettings.displayZoomControls = true
        webSettings.blockNetworkImage = false

        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.allowContentAccess = true
        webSettings.setGeolocationEnabled(true)
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.allowFileAccess = false
        // Appends a marker to the WebView's default user agent rather than replacing it.
        webSettings.userAgentString = webSettings.userAgentString + " - ChargeHub Mobile App"


        // Pages loaded here reach WebAppInterface as window.Android.
        binding.webViewWebContainer.addJavascriptInterface(WebAppInterface(requireContext()), "Android")
        binding.webViewWebContainer.fitsSystemWindows = true

        binding.webViewWebContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null)

    }


    companion object {

        private val TAG = "WebFragment"
        private const val ARG_TITLE = "title"
        private const val ARG_URL = "url"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @param title Title shown in the toolbar.
         * @param url Page to load.
         * @return A new instance of fragment WebFragment.
         */
        @JvmStatic
        fun newInstance(
            title: String,
            url: String
        ) =
            WebFragment().apply {
                // These keys are the ones onCreate reads back.
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_URL, url)
                }
            }
    }
}
