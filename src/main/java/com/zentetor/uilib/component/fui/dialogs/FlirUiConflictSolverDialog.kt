/*
 * Shows a modal choice for resolving a conflict, with replace, keep-both and skip actions, a
 * cancel button and an optional apply-to-all checkbox. The nested Builder collects a title, the
 * optional callbacks and the checkbox flag, and create() passes them to the private constructor.
 * Its init inflates the layout, sets the title and wires the buttons. Each action button reports
 * the current applyToAllChecked value to its callback and then dismisses the dialog. Fade
 * animations run on a single container view and use the inherited animationDuration.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.widget.CheckBox
import androidx.compose.runtime.internal.StabilityInferred
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.FlirUiConflictSolverDialogBinding

@StabilityInferred(parameters = 0)
class FlirUiConflictSolverDialog private constructor(
    context: Context,
    showApplyToAllItems: Boolean,
    title: String,
    private val replaceCallback: ((Boolean) -> Unit)?,
    private val keepBothCallback: ((Boolean) -> Unit)?,
    private val skipCallback: ((Boolean) -> Unit)?,
    private val cancelCallback: (() -> Unit)?
) : FlirUiBaseAnimationDialog(context) {
    /**
     * Inflated once with the dialog's own layoutInflater; every view reference below comes from
     * this binding.
     */
    private val binding = FlirUiConflictSolverDialogBinding.inflate(layoutInflater)
    internal var applyToAllCheckbox: CheckBox? = null
    /**
     * Mirrors the checkbox state and starts false, so actions report false unless the user taps
     * the checkbox, even when the checkbox is never displayed.
     */
    internal var applyToAllChecked = false

    init {
        setContentView(binding.root)

        binding.tvTitle.text = title
        setClickListeners()
        // The apply-to-all container only gets show() called when the Builder flag was set;
        // otherwise it keeps the layout's own visibility.
        if (showApplyToAllItems) {
            binding.applyToAllItemsContainer.show()
        }
    }

    /**
     * An action button is wired and gets show() called only when its callback is non-null, so a
     * Builder without a skip callback leaves tvSkip at its layout default. The cancel button is
     * always wired and still dismisses when no cancel callback was set.
     */
    override fun setClickListeners() {
        binding.let { binding ->
            replaceCallback?.let { callback ->
                binding.tvReplace.setOnClickListener {
                    callback(applyToAllChecked)
                    dismiss()
                }
                binding.tvReplace.show()
            }
            keepBothCallback?.let { callback ->
                binding.tvKeepBoth.setOnClickListener {
                    callback(applyToAllChecked)
                    dismiss()
                }
                binding.tvKeepBoth.show()
            }
            skipCallback?.let { callback ->
                binding.tvSkip.setOnClickListener {
                    callback(applyToAllChecked)
                    dismiss()
                }
                binding.tvSkip.show()
            }
            // Reads the state through applyToAllCheckbox, which is assigned just below; this works
            // because a click can only fire after setClickListeners has returned.
            binding.applyToAllItemsCheckbox.setOnClickListener {
                applyToAllChecked = applyToAllCheckbox?.isChecked == true
            }
            applyToAllCheckbox = binding.applyToAllItemsCheckbox
            binding.cancelButton.setOnClickListener {
                cancelCallback?.invoke()
                dismiss()
            }
        }
    }

    override fun showEnterAnimation() {
        binding.llAnimateAlpha.animate().alpha(1f)
            .setDuration(animationDuration)
            .start()
    }

    override fun showExitAnimation(exitAction: () -> Unit) {
        // Fades the same container back to transparent with acceleration, and exitAction runs only
        // once the fade has ended.
        binding.llAnimateAlpha.animate().alpha(0f).setInterpolator(AccelerateInterpolator())
            .withEndAction { exitAction() }
            .setDuration(animationDuration).start()
    }

    @StabilityInferred(parameters = 0)
    class Builder(private val context: Context) {
        private var title = ""
        private var replaceActionCallback: ((Boolean) -> Unit)? = null
        private var keepBothActionCallback: ((Boolean) -> Unit)? = null
        private var skipActionCallback: ((Boolean) -> Unit)? = null
        private var cancelActionCallback: (() -> Unit)? = null
        private var showApplyToAllItems = false

        fun setTitle(title: String) = apply { this.title = title }

        fun setReplaceActionCallback(replaceActionCallback: (Boolean) -> Unit) =
            apply { this.replaceActionCallback = replaceActionCallback }

        fun setKeepBothActionCallback(keepBothActionCallback: (Boolean) -> Unit) =
            apply { this.keepBothActionCallback = keepBothActionCallback }

        fun setSkipActionCallback(skipActionCallback: (Boolean) -> Unit) =
            apply { this.skipActionCallback = skipActionCallback }

        fun setCancelActionCallback(cancelActionCallback: () -> Unit) =
            apply { this.cancelActionCallback = cancelActionCallback }

        fun showApplyToAllItemsCheckbox(showApplyToAllItems: Boolean) =
            apply { this.showApplyToAllItems = showApplyToAllItems }

        /**
         * Builds the dialog, calls Dialog.show() on it and returns the instance so the caller can
         * keep a reference.
         */
        fun show(): FlirUiConflictSolverDialog {
            return create().also { dialog -> dialog.show() }
        }

        fun create(): FlirUiConflictSolverDialog {
            // An empty title, including never calling setTitle, makes check throw
            // IllegalStateException before any view is inflated.
            check(title.isNotEmpty()) { "Title must not be empty" }
            return FlirUiConflictSolverDialog(
                context = context,
                showApplyToAllItems = showApplyToAllItems,
                title = title,
                replaceCallback = replaceActionCallback,
                keepBothCallback = keepBothActionCallback,
                skipCallback = skipActionCallback,
                cancelCallback = cancelActionCallback
            )
        }
    }
}
