/*
 * Shows the library search panel. Each text change goes to flirLibrarySearchFilterAdapter first,
 * then the result list is rebuilt from that adapter's filtered files and folders with null entries
 * dropped. The four file-type buttons are wired to the same filter adapter and share a refresh
 * lambda for their icons, their selected state and the clear icon. With a parentFolder, an
 * only-inside option naming that folder is shown and checked; without one it is removed. Entering
 * fades in and then focuses the search field, while exiting hides the soft keyboard before fading
 * out.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.adapters.FlirLibrarySearchFilterAdapter
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.separator.FlirSearchResultsSeparator
import com.zentetor.uilib.component.fui.utils.DefaultSoftKeyboardManager
import com.zentetor.uilib.component.fui.utils.onTextChanged
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.FlirUiLibrarySearchViewBinding
import app.compose.lambdas.SwitchClickListener

/**
 * Search Menu view.
 * This class will be used to show the search container in the library screens.
 */
internal class FlirUiLibrarySearchDialog(
        context: Context,
        private val resultItemClickListener: FlirUiButtonActionListener,
        internal val flirLibrarySearchFilterAdapter: FlirLibrarySearchFilterAdapter,
        internal val parentFolder: FlirFileFolderCard? = null
) : FlirUiBaseAnimationDialog(context) {

    @JvmField internal val binding = FlirUiLibrarySearchViewBinding.inflate(layoutInflater)
    /**
     * Assigned in init before the text listener is attached, so the refreshes triggered by typing
     * always find it set.
     */
    internal lateinit var searchResultItemsAdapter: SearchResultItemsAdapter
    private val softKeyboardManager = DefaultSoftKeyboardManager(context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)

    init {
        setContentView(binding.root)

        searchResultItemsAdapter = SearchResultItemsAdapter(resultItemClickListener)
        binding.rvSearchResultItems.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = searchResultItemsAdapter

            // Draws a separator between result rows using the simple item decoration drawable,
            // which is asserted non-null.
            addItemDecoration(FlirSearchResultsSeparator(context, ContextCompat.getDrawable(binding.rvSearchResultItems.context, R.drawable.flir_ui_decoration_item_simple)!!))
        }

        setClickListeners()

        // Filter the results as the search text changes
        binding.etSearchInput.onTextChanged {
            // A null text is passed on as null. The filter adapter gets the new text before
            // refreshResults reads its filtered result.
            flirLibrarySearchFilterAdapter.onSearchTextChanged(it?.toString())

            refreshResults()
        }
        binding.etSearchInput.setOnEditorActionListener(SearchEditorActionListener(this))

        // If it's global mode, hide the checker
        if (parentFolder == null) {
            binding.ctvSearchOnlyInside.remove()
        } else {
            binding.ctvSearchOnlyInside.text = binding.ctvSearchOnlyInside.context.resources.getString(R.string.fui_library_search_only_inside_of, parentFolder.flirFile.fileName)
            // The checked listener is attached before the default checked state is applied.
            binding.ctvSearchOnlyInside.setOnCheckedChangeListener(CheckedChangeHandler(this, 0))
            binding.ctvSearchOnlyInside.isChecked = true                    // Set it by default (always show only inside of current folder first)
            binding.ctvSearchOnlyInside.show()
        }
    }

    /**
     * Builds one refresh lambda shared by the four filter listeners. Close and clear get codes 5
     * and 6, and the filters get codes 0 to 3, each together with the lambda.
     */
    override fun setClickListeners() {
        // Refreshes the filter buttons and the clear search option
        val updateFilterUI: () -> Unit = {

            binding.btnFilterFolders.changeDrawableStartObject(R.drawable.flir_ui_ic_library_folder_menu, flirLibrarySearchFilterAdapter.isFolderFilterEnabled)
            binding.btnFilterImages.changeDrawableStartObject(R.drawable.flir_ui_ic_library_images_menu, flirLibrarySearchFilterAdapter.isImageFilterEnabled)
            binding.btnFilterVideos.changeDrawableStartObject(R.drawable.flir_ui_ic_library_videos_menu, flirLibrarySearchFilterAdapter.isVideoFilterEnabled)
            binding.btnFilterOtherFiles.changeDrawableStartObject(R.drawable.flir_ui_ic_library_folder_menu, flirLibrarySearchFilterAdapter.isFileFilterEnabled)

            val atLeastOneFilterIsEnabled = flirLibrarySearchFilterAdapter.atLeastOneFilterIsEnabled()

            if (binding.etSearchInput.text.isNullOrEmpty() && !atLeastOneFilterIsEnabled) {
                // The clear icon disappears only when the text is empty and no filter is on. For
                // example, empty text with the image filter on still shows it.
                binding.ivClearSearch.remove()
            } else {
                binding.ivClearSearch.show()
            }
        }
        binding.ivClose.setOnClickListener(SwitchClickListener(this, 5))
        binding.ivClearSearch.setOnClickListener(SwitchClickListener(binding, 6))
        binding.btnFilterFolders.setOnClickListener(FileTypeFilterClickListener(updateFilterUI, this, 0))
        binding.btnFilterImages.setOnClickListener(FileTypeFilterClickListener(updateFilterUI, this, 1))
        binding.btnFilterVideos.setOnClickListener(FileTypeFilterClickListener(updateFilterUI, this, 2))
        binding.btnFilterOtherFiles.setOnClickListener(FileTypeFilterClickListener(updateFilterUI, this, 3))
    }

    override fun showEnterAnimation() {
        binding.llAnimateAlpha.clearAnimation()
        // Focus is requested in the end action, so the field gets it only after the fade-in
        // finishes.
        binding.llAnimateAlpha.animate()
            .alpha(1f)
            .withEndAction { binding.etSearchInput.requestFocus() }
            .setDuration(animationDuration)
            .start()
    }

    override fun showExitAnimation(exitAction: () -> Unit) {
        // Hide keyboard and exit
        softKeyboardManager.hideSoftKeyboard(binding.llAnimateAlpha)
        binding.llAnimateAlpha.clearAnimation()
        // exitAction runs only once the fade-out has ended.
        binding.llAnimateAlpha.animate()
            .alpha(0f)
            .withEndAction { exitAction() }
            .setDuration(animationDuration)
            .start()
    }

    /**
     * Replaces the adapter's list with the filter adapter's current result minus null entries. It
     * runs after every text change.
     */
    fun refreshResults() {
        searchResultItemsAdapter.setData(flirLibrarySearchFilterAdapter.getFilteredFilesAndFolders().filterNotNull())
    }
}

/**
 * Shows a file type button's icon at its start and marks the button selected while its filter is on.
 */
private fun Button.changeDrawableStartObject(@DrawableRes drawableRes: Int, enabled: Boolean) {
    // The relative variant puts the icon on the start edge, so it follows the layout direction.
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
    isSelected = enabled
}
