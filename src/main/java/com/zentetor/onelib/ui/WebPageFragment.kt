/*
 * Shows HTML in a WebView from one of three sources, chosen by the arguments in this order:
 * license bytes, a URL, or an info section fetched through InfoService. Services are looked up in
 * onAttach. onViewCreated sets up the WebView, registers for camera events and starts the first
 * load, and onResume loads again. A camera disconnect closes the fragment, and the close waits
 * until onStart if state is already saved. mWebClient hides the progress bar when a page finishes,
 * shows an offline state on failed host lookups, closes survey pages at the finish marker and
 * opens store links outside the app.
 */
package com.zentetor.onelib.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope

import com.zentetor.torteno.di.DI
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.service.InfoService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.service.CameraConnectionListener
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaWebviewFragmentBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebPageFragment : FlirUiBaseFragment<WelreRaWebviewFragmentBinding>(WelreRaWebviewFragmentBinding::inflate),
                        CameraConnectionListener {

    companion object {
        private const val ARG_URL = "arg_url"
        private const val ARG_INFO_SECTION = "arg_info_section"
        private const val ARG_BYTE_ARRAY_LICENSES = "arg_byte_array_licenses"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_SURVEY = "arg_survey"

        /**
         * Every argument is put under its key even when its value is null, so
         * ARG_BYTE_ARRAY_LICENSES exists in every bundle built here.
         */
        @JvmOverloads
        fun newInstance(urlToLoad: String? = null, pageTitle: String? = null, infoSection: String? = null,
                        byteArrayLicenses: ByteArray? = null, survey: Boolean = false): WebPageFragment {
            val args = Bundle().apply {
                putString(ARG_URL, urlToLoad)
                putString(ARG_INFO_SECTION, infoSection)
                putByteArray(ARG_BYTE_ARRAY_LICENSES, byteArrayLicenses)
                putString(ARG_TITLE, pageTitle)
                putBoolean(ARG_SURVEY, survey)
            }
            return WebPageFragment().apply { arguments = args }
        }
    }

    val compositeDisposable = CompositeDisposable()
    /**
     * Set when a disconnect arrives after state was saved, and read in onStart.
     */
    private var popBackPending = false
    lateinit var settingsService: SettingsService
    lateinit var infoService: InfoService
    private lateinit var welreRaCameraService: WelreRaCameraService
    lateinit var internetConnectionService: InternetConnectionService

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each lookup casts the application to DI, so the application must implement it.
        settingsService = (requireActivity().application as DI).getService(SettingsService::class.java)
        infoService = (requireActivity().application as DI).getService(InfoService::class.java)
        internetConnectionService = (requireActivity().application as DI).getService(InternetConnectionService::class.java)
        welreRaCameraService = (activity?.application as DI).getService(WelreRaCameraService::class.java)
    }

    override fun onStart() {
        super.onStart()
        // Runs the pop that onCameraDisconnected could not run while state was saved.
        if (popBackPending) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so with the call in onViewCreated the first display loads twice.
        lifecycleScope.launch {
            loadContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration made in onViewCreated.
        welreRaCameraService.removeCameraConnectionListener(this)
        // containsKey is also true when a null array was stored, so this result is sent for every
        // instance made by newInstance.
        if(requireArguments().containsKey(ARG_BYTE_ARRAY_LICENSES)) {
            setFragmentResult("LICENSES_FRAGMENT_OPENED_REQUEST_KEY", bundleOf())
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        welreRaCameraService.addCameraConnectionListener(this)

        // JavaScript and DOM storage let full pages run, and LOAD_CACHE_ELSE_NETWORK uses cached
        // copies, even expired ones, before the network.
        with(viewBinding.webView) {
            with(settings) {
                javaScriptEnabled = true
                setSupportZoom(true)
                builtInZoomControls = false
                defaultFontSize = DEFAULT_FONT_SIZE
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                allowFileAccess = true
            }
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            setBackgroundColor(Color.WHITE)
            webViewClient = mWebClient
        }

        requireArguments().getString(ARG_TITLE)?.let { title ->
            viewBinding.toolbar.title = title
        }
        viewBinding.toolbar.ivBack.setOnClickListener { parentFragmentManager.popBackStack() }
        // Retry runs the same path as the first load, which shows the WebView again after an
        // offline error hid it.
        viewBinding.tvRetry.setOnClickListener { loadContent() }
        loadContent()
    }

    override fun onCameraConnected() {
        super.onCameraConnected()
    }

    override fun onCameraDisconnected() {
        // popBackStack after state is saved throws, so the pop is deferred to onStart.
        if (!parentFragmentManager.isStateSaved) {
            parentFragmentManager.popBackStack()
        } else {
            popBackPending = true
        }
    }

    @SuppressLint("CheckResult")
    fun loadContent() {
        // Resets the views to the loading state before any source is tried.
        with(viewBinding) {
            progressBar.show()
            tvRetry.remove()
            ivNoInternet.remove()
            tvEmpty.remove()
            webView.show()
        }
        val args = requireArguments()
        // License bytes come first and the method returns after them, so URL and section are
        // ignored when bytes are present.
        args.getByteArray(ARG_BYTE_ARRAY_LICENSES)?.let { bytes ->
            try {
                // The catch sees only this debug check and the launch call, not the decoding
                // inside the coroutine.
                if(settingsService.loadDebugFailLicenses()) {
                    throw Exception("Debug license fail enabled")
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    // Bytes are decoded off the main thread, and the WebView is only touched back
                    // on Main.
                    val licenses = String(bytes, Charsets.UTF_8)
                    withContext(Dispatchers.Main) {
                        viewBinding.webView.loadDataWithBaseURL(null, licenses, "text/html", "UTF-8", null)
                    }
                }
            } catch (e: Exception) {
                AlertDialog.Builder(requireContext()).run {
                    setTitle(R.string.f1_error_occured)
                    setMessage(R.string.f1_coundlnt_load_licenses)
                    setNegativeButton(R.string.f1_cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
                    // Retry calls loadContent again, so the dialog comes back while the debug flag
                    // stays on.
                    setPositiveButton(R.string.f1_retry) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        loadContent()
                    }
                    setCancelable(false)
                }.show()
            }
            return
        }

        // A URL wins over an info section; with neither, nothing loads and the progress bar stays
        // visible.
        if (args.getString(ARG_URL) != null) {
            viewBinding.webView.loadUrl(requireArguments().getString(ARG_URL)!!)
        } else {
            val infoSection = args.getString(ARG_INFO_SECTION)
            infoSection?.let { sectionName ->
                val baseInfoUrl: String = getString(com.zentetor.onelib.R.string.f1_info_section_url)
                // Errors are ignored, so a failed fetch leaves the loading state on screen; each
                // emission replaces the WebView content with the named section.
                compositeDisposable.add(infoService
                    .getInfoData(baseInfoUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = { _ ->
                        },
                        onNext = { info ->
                            viewBinding.webView.loadData(info.getInfoSectionContent(sectionName),
                                    "text/html",
                                    "UTF-8")
                        }))
            }
        }
    }

    private val mWebClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Skips view access once the fragment is detached.
            if (activity != null) {
                viewBinding.progressBar.remove()
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Only a host lookup failure while the service reports no connectivity switches to the
            // offline state; any other error leaves the page as it is.
            if (activity != null && error.errorCode == WebViewClient.ERROR_HOST_LOOKUP
                    && !internetConnectionService.hasInternetConnectivity(true)) {
                viewBinding.apply {
                    progressBar.remove()
                    tvEmpty.show()
                    tvRetry.show()
                    ivNoInternet.show()

                    tvEmpty.text = getString(R.string.f1_no_internet_connection)
                    // Hides the WebView itself, and loadContent shows it again.
                    view.remove()
                }
            }
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            requireArguments().let { args ->
                if(args.getBoolean(ARG_SURVEY) && url?.contains(SURVEY_FINISHED_URL_STRING) == true) {
                    parentFragmentManager.popBackStack()
                }
            }
            super.doUpdateVisitedHistory(view, url, isReload)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Any URL containing "play.google.com" goes to an external ACTION_VIEW activity, and
            // true stops the WebView from loading it. A null request becomes the text "null" and
            // does not match.
            return if (request?.url.toString().contains("play.google.com")) {
                try {
                    with(Intent(Intent.ACTION_VIEW)) {
                        data = request?.url
                        (view!!.context as Activity).startActivity(this)
                    }
                    true
                } catch (e: ActivityNotFoundException) {
                    // With no app to handle the link, the default result applies and the WebView
                    // loads it itself.
                    super.shouldOverrideUrlLoading(view, request)
                }
            } else super.shouldOverrideUrlLoading(view, request)
        }
    }
}
