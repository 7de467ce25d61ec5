package app.compose.lambdas

import android.content.Intent
import android.net.Uri
import android.view.View

import com.zentetor.onelib.R
import com.zentetor.onelib.ui.helpsection.AskAQuestionFragment
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show

/**
 * Click handler for [AskAQuestionFragment]: [ACTION_BACK] leaves the screen, [ACTION_PHONE] opens the dialer
 * with the support number, any other action shows the web view and loads the fragment's URL argument.
 */
class AskAQuestionClickListener(val fragment: AskAQuestionFragment, val clickAction: Int) : View.OnClickListener{

    companion object {
        const val ACTION_BACK = 0
        const val ACTION_PHONE = 1
    }

    /**
     * The click view is removed below, so this listener relies on the clicked view being passed in
     * and non-null.
     */
    override fun onClick(view: View?) {
        when (clickAction) {
            ACTION_BACK -> fragment.requireActivity().onBackPressed()
            ACTION_PHONE -> {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only fills in the dialer, so the user still places the call.
                intent.data = Uri.parse("tel:${fragment.getString(R.string.f1_ask_question_phone_nr)}")
                fragment.startActivity(intent)
            }
            else -> {
                fragment.binding.progressBar.show()
                view!!.remove()
                fragment.binding.tvEmpty.remove()
                fragment.binding.webView.show()
                // Throws if the fragment arguments lack a non-null "ARG_URL" string.
                fragment.binding.webView.loadUrl(fragment.requireArguments().getString("ARG_URL")!!)
            }
        }
    }
}
