/*
 * An abstract screen that holds a navigation toolbar and a frame where fragments are shown.
 * Toolbar clicks that carry a ToolbarState swap the matching fragment into that frame through
 * fragmentManager. Callers toggling select mode hide the toolbar and let the frame stretch to the
 * bottom, or show it again and restore the margin. A subclass or host must assign fragmentManager
 * and all three fragments before the first toolbar click, because reading an unassigned lateinit
 * property throws UninitializedPropertyAccessException.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.fragments.FlirUiDeviceFragment
import com.zentetor.uilib.component.fui.fragments.FlirUiLibraryFragment
import com.zentetor.uilib.component.fui.fragments.FlirUiSettingsFragment
import com.zentetor.uilib.component.fui.utils.switchFragment

abstract class FlirUiMainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), FlirUiButtonActionListener, MainViewCallback {
    private val TAG: String = FlirUiMainView::class.java.simpleName
    private val inflatedView: View
    private var toolbarState: ToolbarState? = null
    private val navigationToolbar: FlirUiNavigationToolbar
    private val frameLayoutForFragment: FrameLayout
    protected lateinit var libraryFragment: FlirUiLibraryFragment
    protected lateinit var deviceFragment: FlirUiDeviceFragment
    protected lateinit var settingsFragment: FlirUiSettingsFragment

    /**
     * Assigned from outside; it is used only when a fragment is swapped in.
     */
    lateinit var fragmentManager: FragmentManager

    init {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.flir_ui_main_view, this, true)
        frameLayoutForFragment = inflatedView.findViewById(R.id.flNavigationView)
        navigationToolbar = inflatedView.findViewById(R.id.flirUiNavigationToolbar)
        navigationToolbar.setButtonActionListener(this)
        // This only sets the toolbar's state; no fragment is loaded until a toolbar click arrives.
        navigationToolbar.setCurrentToolbarState(ToolbarState.LIBRARY_STATE)
    }

    /**
     * Clicks whose extra is not a ToolbarState are ignored.
     */
    override fun onClick(view: View, extra: Any?) {
        if (extra is ToolbarState) {
            onToolbarStateClick(extra)
        }
    }

    private fun onToolbarStateClick(extra: ToolbarState) {
        when (extra) {
            ToolbarState.LIBRARY_STATE -> loadView(libraryFragment)
            ToolbarState.DEVICE_STATE -> loadView(deviceFragment)
            ToolbarState.SETTINGS_STATE -> loadView(settingsFragment)
            else -> {}
        }

        // The state is recorded even for values that fall into the else branch and load no
        // fragment.
        toolbarState = extra
    }

    override fun toggleSelectState(isSelecting: Boolean) {
        if (isSelecting)
            startSelectState()
        else
            endSelectState()
    }

    private fun startSelectState() {
        navigationToolbar.animateHide()
        stretchNavigationView(true)
    }

    private fun endSelectState() {
        navigationToolbar.animateShow()
        stretchNavigationView(false)
    }

    private fun stretchNavigationView(stretchView: Boolean) {
        // The cast assumes the container's parent in the inflated layout is a ConstraintLayout.
        val params = frameLayoutForFragment.layoutParams as ConstraintLayout.LayoutParams
        if (stretchView)
            // A zero margin lets the fragment frame fill the space the hidden toolbar left.
            // Otherwise the margin equals the navigation button height, so content is not covered.
            params.bottomMargin = 0
        else
            params.bottomMargin = resources.getDimension(R.dimen.fui_navigation_button_height).toInt()
        // Assigning the params back makes the view request a new layout, so the margin change
        // takes effect.
        frameLayoutForFragment.layoutParams = params
    }

    private fun loadView(fragmentToLoad: Fragment) {
        fragmentManager.switchFragment(R.id.flNavigationView, fragmentToLoad, true)
    }
}
