package switchbutton

import android.widget.CompoundButton
import com.zentetor.uilib.component.fui.FlirUiSwitchButton

/**
 * Keeps one unit checked in a [FlirUiSwitchButton]: the newly checked button (index 0 primary, 1
 * secondary, 2 tertiary) is disabled so it can't be toggled off, the others are unchecked and
 * enabled again, and the switch button reports the change to its listener.
 */
class UnitCheckedListener(
    private val switchButton: FlirUiSwitchButton,
    private val index: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isChecked) return
        listOf(switchButton.primaryButton, switchButton.secondaryButton, switchButton.tertiaryButton)
            .forEachIndexed { i, button ->
                if (i != index) {
                    button?.isChecked = false
                    button?.isEnabled = true
                }
            }
        buttonView.isEnabled = false
        switchButton.updateTextColors()
        switchButton.onClick(switchButton)
    }
}
