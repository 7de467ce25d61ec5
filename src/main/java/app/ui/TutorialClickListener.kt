/*
 * Routes a tutorial button click to a listener held by the fragment, chosen by kind. Kind 0 sends
 * a next-page action tagged with the connection-info screen. Any other kind sends a go-to-settings
 * action carrying the fragment's connection means. Each branch casts the fragment, so kind must
 * match its real class.
 */
package app.ui

import android.view.View
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.component.fui.fragments.tutorial.FlirUiConnectionInfoFragment
import com.zentetor.uilib.component.fui.fragments.tutorial.FlirUiGoToSettingsFragment
import com.zentetor.uilib.component.fui.utils.TutorialActions

class TutorialClickListener(
    val fragment: FlirUiBaseFragment<*>,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (fragment as FlirUiConnectionInfoFragment).clickListener.onClick(view, TutorialActions.GoToNextPage(FlirUiConnectionInfoFragment.TAG))
            else -> (fragment as FlirUiGoToSettingsFragment).buttonActionListener.onClick(view, TutorialActions.GoToSettings(fragment.meansOfConnection))
        }
    }
}
