/*
 * Shows a dialog for turning on a share link for the first card in extra, with switches for link,
 * password and expiry that start from that item's stored share state. The init block fills in the
 * name, description and thumbnail, sets each switch and the visibility of its section, then calls
 * setClickListeners. From then on each section follows its switch as the user toggles it. On
 * Proceed the link text goes to onClickListener only while the link switch is on, and both Proceed
 * and Decline fade the content out before closing. The copy and share buttons pass the same link
 * text to the clipboard or to a send intent.
 */
package com.zentetor.uilib.component.fui.dialogs.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.dialogs.FlirUiBaseAnimationDialog
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.utils.DisplayImageHelper
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.fui.utils.beautifiers.FlirFileFolderShortDescriptionBeautifier
import com.zentetor.uilib.databinding.FlirUiCreateLinkFragmentBinding

class FlirUiCreateLinkDialog(
    val activity: Activity,
    val onClickListener: FlirUiButtonActionListener,
    val extra: ArrayList<FlirFileFolderCard>
) : FlirUiBaseAnimationDialog(activity) {

    internal val limit = 1000

    internal val binding: FlirUiCreateLinkFragmentBinding = FlirUiCreateLinkFragmentBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // Only the first card is read, so extra must hold at least one item or this line throws.
        val file = extra[0]
        binding.tvFileName.text = file.flirFile.fileName
        binding.tvFileDetails.text = FlirFileFolderShortDescriptionBeautifier.getBeautifiedShortDescription(
            context,
            file
        )
        // A FlirFileCard loads its entity image through Glide and shows a camera placeholder until
        // the image arrives. A FlirFolderCard clears the background and uses the drawable chosen
        // by DisplayImageHelper. Any other card type leaves the thumbnail as the layout defines
        // it.
        when (file) {
            is FlirFileCard -> {
                val image = file.flirFileEntity.image
                val builder = Glide.with(binding.ivThumbnail.context).load(image)
                builder.placeholder(R.drawable.flir_ui_ic_light_dark_camera_outlined)
                builder.into(binding.ivThumbnail)
            }
            is FlirFolderCard -> {
                binding.ivThumbnail.setBackgroundResource(0)
                binding.ivThumbnail.setImageResource(DisplayImageHelper.getFolderDrawableResource(file))
            }
        }

        // Initial switch states are set before setClickListeners attaches the change listeners, so
        // these assignments fire no listener and each section's visibility is set by hand next to
        // its switch.
        if (file.flirFile.isShared) {
            binding.swEnableLink.isChecked = true
            binding.llShareLinkOptions.show()
        } else {
            binding.swEnableLink.isChecked = false
            binding.llShareLinkOptions.remove()
        }

        // A null password and an empty string both count as no password, so the password section
        // starts removed and its switch off.
        if (file.flirFile.sharePassword == null || file.flirFile.sharePassword == "") {
            binding.swEnablePassword.isChecked = false
            binding.clPassword.remove()
        } else {
            binding.swEnablePassword.isChecked = true
            binding.clPassword.show()
        }

        // A null timestamp and 0 both count as no expiry.
        if (file.flirFile.shareExpirationTimestamp == null || file.flirFile.shareExpirationTimestamp == 0L) {
            binding.swEnableExpiry.isChecked = false
            binding.clExpiry.remove()
        } else {
            binding.swEnableExpiry.isChecked = true
            binding.clExpiry.show()
        }

        setClickListeners()
    }

    override fun setClickListeners() {
        binding.fabToolbar.setButtonActionListener(object: FlirUiButtonActionListener {
            override fun onClick(view: View, extra: Any?) {
                // Sends ACTION_CREATE_LINK with the current link text only while the link switch
                // is on. With it off, Proceed just closes and sends nothing.
                if (extra == AppBarAction.Proceed) {
                    if (binding.swEnableLink.isChecked) {
                        onClickListener.onClick(view, ShareContainerEvents(
                            ShareContainerClickEvents.ACTION_CREATE_LINK,
                            binding.tvLink.text.toString()
                        ))
                    }
                    // closeDialog runs in the fade's end action, so the dialog stays open until
                    // the animation finishes.
                    showExitAnimation { closeDialog() }
                } else if (extra == AppBarAction.Decline) {
                    showExitAnimation { closeDialog() }
                }
            }
        })

        // Each switch shows or removes its section on every change, matching what init set for the
        // stored state.
        binding.swEnableLink.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.llShareLinkOptions.show()
            } else {
                binding.llShareLinkOptions.remove()
            }
        }

        binding.swEnablePassword.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.clPassword.show()
            } else {
                binding.clPassword.remove()
            }
        }

        binding.swEnableExpiry.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.clExpiry.show()
            } else {
                binding.clExpiry.remove()
            }
        }

        binding.tvCopyLink.setOnClickListener {
            // Copies the displayed link as plain text, labelled with the copied string resource.
            val clipboard: ClipboardManager = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(context.getString(R.string.fui_file_manager_copied), binding.tvLink.text)
            clipboard.setPrimaryClip(clip)
        }

        binding.tvShareLink.setOnClickListener {
            // Hands the link to an ACTION_SEND intent of type text/plain, started from the
            // dialog's context.
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, binding.tvLink.text.toString())
            shareIntent.type = "text/plain"
            context.startActivity(shareIntent)
        }

        binding.clPassword.setOnClickListener {

        }

        binding.clExpiry.setOnClickListener {

        }
    }

    override fun showEnterAnimation() {
        // Fades the content container up to full opacity over animationDuration.
        binding.llAnimateAlpha.animate().alpha(1f).apply {
            duration = animationDuration
        }.start()
    }

    override fun showExitAnimation(exitAction: () -> Unit) {
        // Fades the container to transparent and runs exitAction only after the fade ends.
        binding.llAnimateAlpha.animate().alpha(0f).apply {
            duration = animationDuration
            withEndAction { exitAction() }
        }.start()
    }
}
