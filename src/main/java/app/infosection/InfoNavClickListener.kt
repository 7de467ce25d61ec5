/*
 * Turns a click on the info screen into one navigation step picked by the fixed action number.
 * Action 0 shows the terms screen, and any value other than 0 to 4 shows the regulatory screen;
 * each is swapped into the activity's fragment container with a back stack entry. Actions 1, 3 and
 * 4 open a titled page through openWebPage, and 2 goes back. Every step works through the held
 * InfoFragment, so it must still be attached when the click arrives.
 */
package app.infosection

import android.view.View
import com.zentetor.onelib.ui.infosection.InfoFragment
import com.zentetor.onelib.ui.infosection.RegulatoryFragment
import com.zentetor.onelib.ui.infosection.TermsFragment
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.switchFragment

// Handles the info screen's navigation clicks; [action] selects which one.
class InfoNavClickListener(
    val fragment: InfoFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.parentFragmentManager.switchFragment(
                fragment.liveActivityListener.fragmentContainerId,
                TermsFragment(),
                addToBackStack = true
            )
            1 -> fragment.openWebPage(
                fragment.getString(com.zentetor.onelib.R.string.f1_go_to_store),
                fragment.getString(R.string.f1_store_url),
                null
            )
            2 -> fragment.requireActivity().onBackPressed()
            3 -> fragment.openWebPage(
                fragment.getString(com.zentetor.onelib.R.string.privacy_policy),
                fragment.getString(com.zentetor.onelib.R.string.f1_privacy_policy_url),
                null
            )
            // The licenses page is a bundled asset path, not a URL read from string resources.
            4 -> fragment.openWebPage(
                fragment.getString(com.zentetor.onelib.R.string.f1_software_licenses),
                "file:///android_asset/html/software_licenses.html",
                null
            )
            else -> fragment.parentFragmentManager.switchFragment(
                fragment.liveActivityListener.fragmentContainerId,
                RegulatoryFragment(),
                addToBackStack = true
            )
        }
    }
}
