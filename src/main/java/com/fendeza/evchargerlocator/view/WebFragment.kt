/*
 * Shows a web page inside a WebView under a title bar, taking the title and address as fragment
 * arguments set by newInstance. On view creation it makes the activity window resize for the soft
 * keyboard, sets up the toolbar and WebView settings, loads the address, and installs a client
 * that asks the user before going on past a certificate error. A chrome client sends page file
 * pickers through an activity result launcher, keeping the page's callback in a field until the
 * result returns. Back presses pop the fragment, and both back and a page-callable hook log add or
 * edit station analytics events, chosen by the address.
 */
package com.fendeza.evchargerlocator.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentWebBinding
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.utils.ternary
import com.valredex.foundation.utils.toast
import timber.log.Timber

class WebFragment : Fragment() {

    private lateinit var binding: FragmentWebBinding
    private lateinit var analytics: Analytics

    /**
     * Holds the page's pending file picker callback from onShowFileChooser until the launcher
     * result arrives, and is cleared after each result is delivered.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Assigned in setUpFileChooser during onViewCreated, in the same call that installs the chrome
     * client which launches it.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private var title: String = ""
    private var url: String = ""
    /**
     * Keeps the unspecified default until onViewCreated records the activity's current mode, which
     * onDestroyView then writes back.
     */
    private var originalSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analytics = Analytics(requireContext(), this@WebFragment::class.java, "VoltSpot App Web Browser")

        arguments?.let {
            // toString is called on the nullable result, so a missing key gives the text "null"
            // rather than keeping the empty default.
            title = it.getString(ARG_TITLE).toString()
            url = it.getString(ARG_URL).toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        requireActivity().window.setSoftInputMode(originalSoftInputMode)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The activity's own mode is put back when this view goes.
        originalSoftInputMode = requireActivity().window.attributes.softInputMode
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so form fields in the page can
        // stay in view.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setupToolbar()
        initSettings()

        // Loads the address read in onCreate exactly as given, including the text taken from a
        // missing argument.
        binding.webViewWebContainer.loadUrl(url)
        binding.webViewWebContainer.webViewClient = object : WebViewClient() {

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {

                // Fallback text, kept when error is null or when its primary error is none of the
                // four kinds handled below.
                var message = getString(R.string.error_ssl_certificate)

                error?.let {
                    message = when (error.primaryError) {
                        SslError.SSL_NOTYETVALID -> getString(R.string.error_ssl_not_yet_valid)
                        SslError.SSL_EXPIRED -> getString(R.string.error_ssl_certificate_expired)
                        SslError.SSL_IDMISMATCH -> getString(R.string.error_ssl_id_mismatch)
                        SslError.SSL_UNTRUSTED -> getString(R.string.error_ssl_untrusted)
                        else -> getString(R.string.error_ssl_certificate)
                    }
                }

                // The postfix is appended to whichever message was chosen, for example the expired
                // text followed by the postfix for an expired certificate.
                message += getString(R.string.error_ssl_postfix)

                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(message)
                // The handler waits until a button is pressed: continue resumes loading the page
                // and cancel stops it.
                builder.setPositiveButton("continue") { _, _ -> handler?.proceed() }
                builder.setNegativeButton("cancel") { _, _ -> handler?.cancel() }
                val dialog: AlertDialog = builder.create()
                dialog.show()

            }
        }

        setUpFileChooser()
    }

    private fun setUpFileChooser() {
        // Set up WebView to handle file chooser
        binding.webViewWebContainer.webChromeClient = object : WebChromeClient() {

            // Returning true tells the WebView the callback will be answered later, while false
            // tells it no picker was shown.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Stored before launching so the result lambda can answer it, and a new request
                // replaces any older callback still held.
                fileChooserCallback = filePathCallback
                val intent = fileChooserParams?.createIntent()
                intent?.let {
                    // Lets the picker return several files, which then come back as clip data
                    // instead of a single data URI.
                    it.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    try {
                        activityResultLauncher.launch(it)
                    } catch (e: Exception) {
                        context?.toast("Unable to open file chooser")
                        return false
                    }
                } ?: run {
                    context?.toast("Unable to open file chooser")
                    return false
                }
                return true
            }
        }

        // Register the activity result launcher
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            fileChooserCallback?.let { callback ->
                if (result.data != null) {
                    // Multiple picks arrive in clipData and a single pick in data; for example,
                    // three selected files give three clip items and a three-element array.
                    val uriList = mutableListOf<Uri>()

                    // Check if multiple files were selected
                    val clipData = result.data!!.clipData
                    if (clipData != null) {
                        for (i in 0 until clipData.itemCount) {
                            val uri = clipData.getItemAt(i).uri
                            uriList.add(uri)
                        }
                    } else {
                        // Single file selection
                        result.data!!.data?.let { uriList.add(it) }
                    }
                    // An empty array is passed when the returned intent has neither clip data nor
                    // a data URI.
                    callback.onReceiveValue(uriList.toTypedArray())
                } else {
                    // A null value is passed when the result carries no intent, so the page learns
                    // that no file was chosen.
                    callback.onReceiveValue(null)
                }
                // After clearing, later results do nothing until a new request stores another
                // callback, because the lambda only acts while one is held.
                fileChooserCallback = null
            }
        }

    }

    private fun setupToolbar() {
        binding.textViewWebTitle.text = title
        binding.textViewWebTitle.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                false.ternary(
                    R.color.redColor,
                    R.color.textColorPageTitle
                )
            )
        )

        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed and a recreated view does not stack a second one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Leave the web page on back button press
            parentFragmentManager.popBackStack()
            // Only the add-station page logs a cancel event: an address containing locID counts as
            // editing a station, and any other counts as adding one.
            if (url.contains("add-station-android.html")) {
                if (url.contains("locID"))
                    analytics.logEvent("edit_public_station_action", bundleOf("action" to "canceled"))
                else
                    analytics.logEvent("add_public_station_action", bundleOf("action" to "canceled"))
            }
        }

        // The toolbar button pops the fragment without logging the cancel event that the system
        // back callback logs.
        binding.btnBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initSettings() {
        with(binding.webViewWebContainer.settings)
        {
            // File access and file-URL access stay off, while content access, DOM storage,
            // geolocation, pop-ups and multiple windows are enabled for the page.
            allowFileAccess = false
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = true
            blockNetworkImage = false
            loadsImagesAutomatically = true
            setSafeBrowsingEnabled(true)
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            domStorageEnabled = true
            setSupportMultipleWindows(true)
            loadWithOverviewMode = true
            allowContentAccess = true
            setGeolocationEnabled(true)
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false
            // Appends an app suffix to the default user agent string that the WebView reports.
            userAgentString = "$userAgentString - VoltSpot Mobile App"
        }
        // Exposes WebAppInterface to page scripts as a global object named Android, so a page can
        // call Android.closeModal().
        binding.webViewWebContainer.addJavascriptInterface(WebAppInterface(requireContext()), "Android")
        binding.webViewWebContainer.fitsSystemWindows = true
        binding.webViewWebContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    inner class WebAppInterface(private val mContext: Context) {

        @JavascriptInterface
        fun closeModal() {
            Timber.d("JavaScript function dismissAndroid() get called! ---------> [ Sam Rivers ] <---------")

            // The two checks split on locID, so each call logs at most one completion event and
            // other addresses log nothing.
            if (url.contains("add-station-android.html") && !url.contains("locID")) {
                analytics.logEvent("add_public_station_action", bundleOf("action" to "completed"))
            }
            if (url.contains("add-station-android.html") && url.contains("locID")) {
                analytics.logEvent("edit_public_station_action", bundleOf("action" to "completed"))
            }
        }
    }

    companion object {
        private const val TAG = "WebFragment"
        private const val ARG_TITLE = "title"
        private const val ARG_URL = "url"

        @JvmStatic
        fun newInstance(title: String, url: String): WebFragment {
            return WebFragment().apply {
                arguments = bundleOf(ARG_TITLE to title, ARG_URL to url)
            }
        }
    }
}
