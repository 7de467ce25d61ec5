/*
 * Finishes a show or hide of the image settings list when run, either hiding the list or calling
 * allowClicks on its group, and resets the view's animating flag in both cases.
 */
package app.permission

import com.zentetor.uilib.component.WelreRaImageSettingsList
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.databinding.WelreRaImageSettingsViewBinding

// mode 0: list hidden, mode 1: list shown
class ImageSettingsTask private constructor(
    val mode: Int,

    val view: WelreRaImageSettingsList,

    val binding: WelreRaImageSettingsViewBinding
) : Runnable {
    override fun run() {
        if (mode == 0) {
            binding.clImageSettingsList.hide()
            view.animating = false
        } else {
            view.animating = false
            binding.f1ImageSettingsGroup.allowClicks()
        }
    }

    /**
     * Passing binding then view selects mode 0, and the constructor below swaps that order to
     * select mode 1, so argument order alone decides hide or show.
     */
    constructor(
        binding: WelreRaImageSettingsViewBinding,
        view: WelreRaImageSettingsList
    ) : this(
        0,
        view,
        binding
    )
    constructor(
        view: WelreRaImageSettingsList,
        binding: WelreRaImageSettingsViewBinding
    ) : this(
        1,
        view,
        binding
    )
}
