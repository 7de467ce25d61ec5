/*
 * Shows a share sheet whose invite, share-link, close and background views each get a click
 * listener built with this dialog and its own index from 0 to 3, which does the handling. Entry
 * fades the background in and, after a short delay, moves the container to translation zero. Exit
 * moves the container down by its full height while the background fades out, and the caller's
 * action runs when that fade ends.
 */
package com.zentetor.uilib.component.fui.dialogs.share

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import app.share.listeners.ShareDialogClickListener
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.dialogs.FileMenuOptionsEvents
import com.zentetor.uilib.component.fui.dialogs.FlirUiBaseAnimationDialog
import com.zentetor.uilib.databinding.FlirUiShareContainerBinding

class FlirUIShareDialog(
    context: Context,
    var onClickListener: FlirUiButtonActionListener,
    internal val fileOptionEvent: FileMenuOptionsEvents
) : FlirUiBaseAnimationDialog(context) {

    /**
     * Distance the container moves down on exit, read from a dimension resource in pixels.
     */
    private val containerHeight = context.resources.getDimension(R.dimen.fui_share_container_height)


    private val binding =
        FlirUiShareContainerBinding.inflate(layoutInflater)

    //Dialog constructor
    init {
        setContentView(binding.root)
        setClickListeners()
    }

    override fun setClickListeners() {
        // The listener receives this dialog, so it can reach onClickListener and fileOptionEvent.
        binding.btnInviteCollaborators.setOnClickListener(ShareDialogClickListener(this, 0))
        binding.btnShareLink.setOnClickListener(ShareDialogClickListener(this, 1))

        binding.btnClose.setOnClickListener(ShareDialogClickListener(this, 2))
        binding.llAnimateAlpha.setOnClickListener(ShareDialogClickListener(this, 3))
    }

    override fun showEnterAnimation() {
        binding.llAnimateAlpha.animate().alpha(1f).setDuration(animationDuration).start()
        binding.llAnimateTranslation.animate().translationY(0f).setDuration(animationDuration)
            .setStartDelay(animationDelaySmall)
    }

    override fun showExitAnimation(exitAction: () -> Unit) {
        binding.llAnimateAlpha.animate().alpha(0f).setInterpolator(AccelerateInterpolator())
            .withEndAction { exitAction() }
            .setDuration(animationDelaySmall)
            .setStartDelay(animationDelayBig)

        binding.llAnimateTranslation.animate().translationY(containerHeight)
            .setInterpolator(LinearInterpolator()).setDuration(animationDuration)
            .start()

    }

}
