/*
 * Shows the add panel. It gives each of its five click targets, which are import, new folder,
 * upload, close and the alpha container, a listener built from this dialog and a code from 0 to 4.
 * Entering fades the alpha container in and then, after a short delay, slides the panel to
 * translation 0. Exiting fades out and slides the panel down, and it passes exitAction to the
 * fade.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.databinding.FlirUiAddContainerBinding

internal class FlirUiLibraryAddDialog(
        context: Context,
        var onClickListener: FlirUiButtonActionListener
) : FlirUiBaseAnimationDialog(context) {

    private val binding = FlirUiAddContainerBinding.inflate(layoutInflater)
    /**
     * Pixel height from the dimension resource. It is used as the exit slide distance, so the
     * panel moves down by its own height.
     */
    private val containerHeight = context.resources.getDimension(R.dimen.fui_add_container_height)

    init {
        setContentView(binding.root)
        setClickListeners()
    }

    override fun setClickListeners() {
        binding.btnImport.setOnClickListener(LibraryAddClickListener(this, 0))
        binding.btnNewFolder.setOnClickListener(LibraryAddClickListener(this, 1))
        binding.btnUploadFiles.setOnClickListener(LibraryAddClickListener(this, 2))
        binding.btnClose.setOnClickListener(LibraryAddClickListener(this, 3))
        binding.llAnimateAlpha.setOnClickListener(LibraryAddClickListener(this, 4))
    }

    override fun showEnterAnimation() {
        binding.llAnimateAlpha.animate().alpha(1f).setDuration(animationDuration).start()
        binding.llAnimateTranslation.animate().translationY(0f).setDuration(animationDuration).setStartDelay(animationDelaySmall)
    }

    override fun showExitAnimation(exitAction: () -> Unit) {
        // exitAction is tied to the fade, which waits animationDelayBig and then lasts
        // animationDelaySmall. The slide starts at once and runs for animationDuration.
        binding.llAnimateAlpha.animate().alpha(0f).setInterpolator(AccelerateInterpolator()).withEndAction(exitAction).setDuration(animationDelaySmall).setStartDelay(animationDelayBig)
        binding.llAnimateTranslation.animate().translationY(containerHeight).setInterpolator(LinearInterpolator()).setDuration(animationDuration).start()
    }


}
