/*
 * Shows a web page inside a WebView and lets that page upload an image picked from the device. The
 * page URL comes from the fragment arguments that newInstance sets. A progress bar stays up until
 * the first page finishes loading. If the main page's host cannot be resolved, the WebView is
 * replaced by an empty-state text and a retry button, and retry reverses that state and reloads.
 * When the page asks for a file, a pick activity is started through a launcher that onAttach
 * registers. Its result is then handed to the callback saved by the chrome client.
 */
package com.zentetor.onelib.ui.helpsection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.zentetor.onelib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaAskAQuestionFragmentBinding

/**
 * Fragment to ask question on web page
 */

const val ARG_URL = "ARG_URL"

class AskAQuestionFragment : Fragment() {

    /**
     * Handles page-load completion and load errors. Both callbacks check that the fragment is
     * still attached before touching binding, so a callback that arrives after detach changes no
     * views.
     */
    private val mWebClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (activity != null) {
                binding.progressBar.remove()
            }
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // Only a main-frame host-lookup failure switches to the error state. A failed
            // subresource, or any other error code, leaves the page and progress bar as they are.
            if (activity != null) {
                // Hide webview and progressbar and show retry button. ERROR_HOST_LOOKUP is returned if
                // host is not resolved. i.e. host is not reachable
                if (request.isForMainFrame && error.errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    binding.progressBar.remove()
                    view.remove()
                    binding.tvEmpty.show()
                    binding.tvRetry.show()
                }
            }
        }
    }

    /**
     * Holds the page's pending upload callback from onShowFileChooser until the pick result
     * arrives; it is null whenever no pick is in progress.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    private val mWebChromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Returning true tells the WebView that the app will answer this callback later. The
            // stored callback is how the result lambda in onAttach delivers the picked image.
            fileChooserCallback = filePathCallback
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            startForResult.launch(intent)
            return true
        }
    }

    lateinit var binding: WelreRaAskAQuestionFragmentBinding

    companion object {
        /**
         * Create a new instance of AskAQuestionFragment.
         */
        fun newInstance(urlToLoad: String?): AskAQuestionFragment {
            val args = Bundle()
            args.putString(ARG_URL, urlToLoad)

            val fragment = AskAQuestionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Registered in onAttach, before the view exists, so it is ready for any chooser request the
     * page makes.
     */
    lateinit var startForResult: ActivityResultLauncher<Intent>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Results stays null when the user cancels or the intent carries no URI. The callback is
        // still answered with null, which tells the page that no file was chosen. Clearing it
        // afterwards prevents a second answer.
        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            var results: Array<Uri>? = null
            // Check that the response is a good one
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data?.data
                if (data != null) {
                    // Wraps the single picked URI in a one-element array, the type the WebView
                    // callback expects.
                    results = arrayOf(Uri.parse(data.toString()))
                }
            }

            fileChooserCallback?.onReceiveValue(results)
            fileChooserCallback = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WelreRaAskAQuestionFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.setTitle(getString(R.string.f1_ask_a_question))
            toolbar.ivBack.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
            tvCallNumber.setOnClickListener {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+15555550100")))
            }

            // Settings for web view
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = mWebClient
            // Web chrome client lets the web page open the file chooser for uploads
            webView.webChromeClient = mWebChromeClient
            webView.settings.allowFileAccess = true
            webView.settings.allowContentAccess = true
            webView.settings.domStorageEnabled = true
            // Load url
            webView.loadUrl(requireArguments().getString(ARG_URL)!!)
            // Retry undoes what onReceivedError did: it shows the progress bar and the WebView
            // again, hides the error views and reloads the same argument URL. The `!!` throws if
            // the fragment was created with a null URL, for example newInstance(null).
            binding.tvRetry.setOnClickListener {
                binding.progressBar.show()
                binding.tvEmpty.remove()
                binding.tvRetry.remove()
                binding.webView.show()
                binding.webView.loadUrl(requireArguments().getString(ARG_URL)!!)
            }
        }
    }
}
