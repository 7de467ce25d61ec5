/*
 * Shows or removes one optional section of the create-link form as its switch is toggled. Role 0
 * controls the password section and any other role controls the expiry section, so one class
 * serves both switches.
 */
package app.share.listeners

import android.widget.CompoundButton
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.FlirUiCreateLinkFragmentBinding

class LinkSectionToggleListener(
    val binding: FlirUiCreateLinkFragmentBinding,
    val role: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        // Only isChecked decides visibility, so the section always follows the switch's current
        // state.
        when (this.role) {
            0 -> {
                if (isChecked) {
                    binding.clPassword.show()
                } else {
                    binding.clPassword.remove()
                }
            }
            else -> {
                if (isChecked) {
                    binding.clExpiry.show()
                } else {
                    binding.clExpiry.remove()
                }
            }
        }
    }
}
