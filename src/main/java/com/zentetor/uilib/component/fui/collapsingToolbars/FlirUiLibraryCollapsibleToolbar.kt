package com.zentetor.uilib.component.fui.collapsingToolbars

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.collapsingToolbars.base.AbstractCollapsibleToolbar
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortByEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortOrderEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortShowLocalFile
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortingRulesEvent
import com.zentetor.uilib.component.fui.stateviews.FlirUiSelectStateTextView
import com.zentetor.uilib.component.fui.stateviews.FlirUiStateImageView
import com.zentetor.uilib.component.fui.stateviews.ImageViewState
import com.zentetor.uilib.component.fui.stateviews.SingleSelectionStateConstraintLayout
import com.zentetor.uilib.component.fui.utils.disable
import com.zentetor.uilib.component.fui.utils.enable
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.FlirUiCollapsibleToolbarBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Collapsing toolbar that contains a customizable number of other components.
 * The toolbar is inflated using [FlirUiCollapsibleToolbarBinding].
 *
 * The title of the toolbar can be set at run time.
 *
 * To correctly animate the toolbar items, first make sure the toolbar is set as
 * appbar, then call [init] to setup
 * the components that will be collapsed downwards or upwards while the screen
 * is scrolled.
 */
open class FlirUiLibraryCollapsibleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractCollapsibleToolbar(context, attrs, defStyleAttr) {

    /* ************************************************************************************************
     * FIELDS
     **************************************************************************************************/

    private val binding: FlirUiCollapsibleToolbarBinding =
        FlirUiCollapsibleToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Animation duration in milliseconds
     */
    private val animationDuration =
        context.resources.getInteger(R.integer.fui_animation_default_duration_ms).toLong()

    /* ************************************************************************************************
     * LATE FIELDS
     **************************************************************************************************/
    lateinit var backButton: ImageView
    /**
     * Every lateinit view here is assigned in initViewComponents, which init calls. Reading any of
     * them before init throws UninitializedPropertyAccessException.
     */
    lateinit var searchButton: ImageView
    lateinit var addButton: ImageView
    lateinit var sortContainer: LinearLayout
    lateinit var sortLabel: TextView
    lateinit var showSortCriteriaSelectionButton: ImageView
    lateinit var showOfflineFilesContainer: LinearLayout
    lateinit var showAllFilesTab: FlirUiSelectStateTextView
    lateinit var folderDescription: TextView
    lateinit var singleSelectionStateView: SingleSelectionStateConstraintLayout
    lateinit var collapsingToolbar: CollapsingToolbarLayout
    lateinit var listGridViewToggleButton: FlirUiStateImageView

    /* ************************************************************************************************
     * PROTECTED FUNCTIONS
     **************************************************************************************************/
    /**
     * Override to custom initialize the collapsing toolbar components
     */
    override fun init(listener: FlirUiButtonActionListener) {
        // initViewComponents must run before setClickListeners, because that method dereferences
        // the lateinit buttons.
        setOnClickListener(listener)
        addCollapsibleToolbar(binding.root)

        // Initializes view components
        initViewComponents()

        // Click listeners
        setClickListeners()
        // Scrolling listener
        addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                animateScrollingChild(getAnimationAlpha(appBarLayout, verticalOffset))
            }
        )
    }

    /**
     * We setup all the views
     */
    fun initViewComponents() {
        // Each id must exist in the inflated layout. A missing view would assign null to a
        // non-null lateinit field and throw.
        singleSelectionStateView = findViewById(R.id.cl_singleSelectionState)
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        backButton = findViewById(R.id.iv_back_button)
        searchButton = findViewById(R.id.iv_toolbar_switch_search)
        addButton = findViewById(R.id.iv_toolbar_add)
        sortContainer = findViewById(R.id.ll_sort_container)
        sortLabel = findViewById(R.id.tv_toolbar_sort)
        showSortCriteriaSelectionButton = findViewById(R.id.iv_toolbar_switch_sort)
        showOfflineFilesContainer = findViewById(R.id.ll_offline_container)
        showAllFilesTab = findViewById(R.id.tv_toolbar_my_files)
        folderDescription = findViewById(R.id.tv_folder_description)
        listGridViewToggleButton = findViewById(R.id.iv_toolbar_switch_grid)
    }

    /**
     * Creates all the click listeners for this toolbar
     */
    override fun setClickListeners() {
        // Each view forwards itself, so the listener tells actions apart by the clicked view.
        // Clicks are dropped while onClickListener is null.
        super.setClickListeners()
        // Searching action
        searchButton.setOnClickListener { onClickListener?.onClick(it) }
        // Click action to add a folder or an image
        addButton.setOnClickListener { onClickListener?.onClick(it) }
        // Click action to show all the files
        showAllFilesTab.setOnClickListener { onClickListener?.onClick(it) }
        // Shows the sort selection
        sortContainer.setOnClickListener { onClickListener?.onClick(it) }
        // Click action to show locally available files
        showOfflineFilesContainer.setOnClickListener { onClickListener?.onClick(it) }
        // Click action to go back
        backButton.setOnClickListener { onClickListener?.onClick(it) }
    }

    /* ************************************************************************************************
     * PUBLIC FUNCTIONS
     **************************************************************************************************/
    /**
     * Applies the given alpha to all the children of the toolbar that do not collapse
     */
    fun animateScrollingChild(alpha: Float) {
        // Gets all the children, actual content of this view
        val group = (this.getChildAt(0) as CollapsingToolbarLayout)
        // Only direct children of the CollapsingToolbarLayout are visited. Each one's layoutParams
        // must be CollapsingToolbarLayout.LayoutParams, or the cast throws.
        val count = group.childCount
        for (i in 0 until count) {
            val child = group.getChildAt(i)
            val params = child.layoutParams as CollapsingToolbarLayout.LayoutParams
            // Pinned and parallax children keep their alpha. Only children with collapse mode off
            // fade.
            if (params.collapseMode == CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF) child.alpha =
                alpha
        }
    }

    /**
     * Alpha value for the toolbar content when scrolling
     *
     * @return a value between 0 and 1
     */
    fun getAnimationAlpha(appBarLayout: AppBarLayout, verticalOffset: Int): Float {
        // The y offset is a negative number
        val offsetFraction = abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)
        // The fourth root makes content fade quickly early in the scroll. With range 160 and
        // offset -10 the fraction is 0.0625, whose fourth root is 0.5, so alpha is 0.5. At
        // fraction 0.5 alpha is about 0.16, and at full collapse it is 0.
        return 1f - (sqrt(sqrt(offsetFraction.toDouble())).toFloat())
    }

    /**
     * Sets the label of the content that the collapsing toolbar should show in its title
     *
     * @param title is the new title to be set in the header of the page
     */
    fun setTitleText(title: String) {
        collapsingToolbar.title = title
    }

    /**
     * Sets the file/folder description
     *
     * @param description String of the folder description
     */
    fun setFolderDescription(description: String) {
        // The description and the type selection filter are exclusive. showTypeSelectionFilter
        // reverses these steps.
        singleSelectionStateView.hide()
        singleSelectionStateView.disable()
        folderDescription.text = description
        folderDescription.show()
    }

    /**
     * Sets back button visibility
     *
     * @param visible Boolean that tells if we should display the back button or not
     */
    fun setBackButtonVisibility(visible: Boolean) {
        if (visible) {
            backButton.show()
        } else {
            // A false value calls remove rather than hide.
            backButton.remove()
        }
    }

    /**
     * Sets the sorting label in the sort button of the collapsing toolbar
     * @param sortingRules
     */
    fun setSortingLabel(sortingRules: SortingRulesEvent) {
        // The when is used as an expression, so it must cover every SortByEvent value. A new value
        // needs a label here.
        val sort = when (sortingRules.sortByValue) {
            SortByEvent.NAME -> context.resources.getString(R.string.fui_name)
            SortByEvent.MODIFIED_DATE -> context.resources.getString(R.string.fui_modified_date)
            SortByEvent.UPLOADED -> context.resources.getString(R.string.fui_uploaded)
            SortByEvent.SIZE -> context.resources.getString(R.string.fui_size)
        }
        sortLabel.text = sort

        // ASCENDING yields true, which selects the up chevron below.
        val ascending: Boolean = sortingRules.sortOrder == SortOrderEvent.ASCENDING
        showSortCriteriaSelectionButton.let {
            val animatorListener = object : AnimatorListenerAdapter() {
                /**
                 * Updates the sort icon when the fade-in animation starts
                 */
                override fun onAnimationStart(animation: Animator) {
                    // The icon is swapped when the fade-in starts, while alpha is 0, so the change
                    // is masked by the fade.
                    it.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            if (ascending) R.drawable.flir_ui_ic_light_dark_chevron_up_60 else R.drawable.flir_ui_ic_light_dark_chevron_down_60
                        )
                    )
                }
            }
            // Every call restarts the fade from fully transparent, even when the sort order is
            // unchanged.
            ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f).apply {
                duration = animationDuration
                addListener(animatorListener)
            }.start()
        }

        // Any value other than ON removes the offline container.
        if (sortingRules.sortShowLocalFiles == SortShowLocalFile.ON) {
            showOfflineFilesContainer.show()
        } else {
            showOfflineFilesContainer.remove()
        }
    }

    /**
     * Shows the filter to select the visible file type.
     */
    fun showTypeSelectionFilter() {
        // This is the inverse of setFolderDescription: the description is removed and the filter
        // is re-enabled and shown.
        folderDescription.remove()
        singleSelectionStateView.enable()
        singleSelectionStateView.show()
    }

    /**
     * Method to change the view mode
     */
    fun changeViewMode(isGridViewMode: Boolean) {
        // Grid mode maps to SECONDARY and list mode to PRIMARY.
        val imageViewState = when (isGridViewMode) {
            true -> ImageViewState.SECONDARY
            else -> ImageViewState.PRIMARY
        }
        listGridViewToggleButton.changeState(imageViewState)
    }
}
