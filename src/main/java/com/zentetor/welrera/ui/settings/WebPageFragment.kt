/*
 * Shows either bundled HTML or a remote page in a WebView, configured from the arguments built by
 * newInstance. The view is configured in onViewCreated, while the title and the page load come in
 * onActivityCreated. For local HTML the progress bar is removed at once and no client is attached.
 * For a remote page the client removes the progress bar when the page finishes, and on a
 * main-frame error it replaces the WebView with the empty-state text.
 */
package com.zentetor.welrera.ui.settings

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.zentetor.welrera.databinding.FragmentWebBinding
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show

class WebPageFragment : Fragment() {

    companion object {
        private const val ARG_URL = "arg_url"
        private const val ARG_ZOOM = "arg_zoom"
        private const val ARG_LOCAL_HTML = "arg_local_html"
        private const val ARG_TITLE = "arg_title"

        /**
         * Percentage passed to textZoom, so pages render text at three quarters of the normal size
         * unless the caller overrides it.
         */
        private const val DEFAULT_ZOOM = 75

        /**
         * Generates overloads for the defaulted parameters so Java callers can omit zoom and
         * localHtml.
         */
        @JvmOverloads
        fun newInstance(
            urlToLoad: String?,
            pageTitle: String?,
            zoom: Int = DEFAULT_ZOOM,
            localHtml: Boolean = true
        ): WebPageFragment {
            val args = Bundle()
            args.putString(ARG_URL, urlToLoad)
            args.putInt(ARG_ZOOM, zoom)
            args.putBoolean(ARG_LOCAL_HTML, localHtml)
            // A null title is left out of the bundle, so onActivityCreated reads null and sets a
            // null activity title.
            pageTitle?.let { args.putString(ARG_TITLE, it) }
            val fragment = WebPageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var binding: FragmentWebBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.setSupportZoom(true)
        binding.webView.settings.builtInZoomControls = false
        // The value is a text scale in percent. For example, 75 shrinks text to 75 percent, while
        // 100 is normal size.
        binding.webView.settings.textZoom = requireArguments().getInt(ARG_ZOOM)
        binding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        binding.webView.setBackgroundColor(Color.WHITE)

        // Defaults to false if the argument is missing, but newInstance always stores it, and its
        // own default is true.
        if (requireArguments().getBoolean(ARG_LOCAL_HTML, false)) {
            binding.progressBar.remove()
        } else {
            // Only remote pages get the client, so the progress bar handling and the error
            // handling below apply to them alone.
            binding.webView.webViewClient = mWebClient
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val title: String? = requireArguments().getString(ARG_TITLE)
        requireActivity().title = title
        // Runs after onViewCreated has attached any client, so loading callbacks reach mWebClient.
        binding.webView.loadUrl(requireArguments().getString(ARG_URL)!!)
    }

    private val mWebClient: WebViewClient = object : WebViewClient() {
        // On a main-frame error the page is replaced by the empty-state text.
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Failures of subresources such as images or scripts are ignored, so only a failed
            // page load shows the empty state.
            if (!request.isForMainFrame) return
            binding.run {
                progressBar.remove()
                view.remove()
                tvEmpty.show()
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Also runs after a main-frame error, when the progress bar has already been removed.
            binding.progressBar.remove()
        }
    }
}
