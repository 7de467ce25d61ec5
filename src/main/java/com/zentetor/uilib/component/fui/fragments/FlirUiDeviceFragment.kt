/*
 * Abstract base fragment that inflates a layout holding a collapsible toolbar, an
 * orientation-switching recycler of DeviceCard items and a page indicator, and routes all their
 * clicks through one onClick. onViewCreated binds the lateinit views and wires the recycler and
 * the orientation observer, so a subclass must call super before it uses the protected helpers. A
 * toolbar toggle flips the isHorizontal LiveData, and its observer switches recycler orientation,
 * shows or hides the pager, and locks or frees the app bar collapse. Card, menu and spinner clicks
 * are dispatched by event type, either to listeners the subclass set or to toasts or a tutorial
 * activity.
 */
package com.zentetor.uilib.component.fui.fragments

import androidx.fragment.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.SpinningImageClickEvent
import com.zentetor.uilib.component.fui.collapsingToolbars.CollapsibleToolbarClickEvents
import com.zentetor.uilib.component.fui.collapsingToolbars.FlirUiDevicesCollapsibleToolbar
import com.zentetor.uilib.component.fui.dialogs.DeviceMenuOptionsEvents
import com.zentetor.uilib.component.fui.dialogs.FlirUiDeviceMenuOptionsDialog
import com.zentetor.uilib.component.fui.dialogs.share.Collaborator
import com.zentetor.uilib.component.fui.pageindicator.FlirUIPageIndicator
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.DeviceCard
import com.zentetor.uilib.component.fui.recycler.orientationRecyclerView.FlirUIOrientationRecyclerView
import com.zentetor.uilib.component.fui.recycler.viewholder.CollaboratorViewHolder
import com.zentetor.uilib.component.fui.recycler.viewholder.DeviceCardClickEvent
import com.zentetor.uilib.component.fui.recycler.viewholder.DeviceCardEvents
import com.zentetor.uilib.component.fui.recycler.viewholder.DeviceCardViewHolder
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.fui.demo.FlirUiDemoTutorialActivity

abstract class FlirUiDeviceFragment : Fragment(), FlirUiButtonActionListener {

    /**
     * Starts false (vertical). Only the toolbar toggle changes it, and the observer from
     * initObservers applies each value to the views.
     */
    private val isHorizontal = MutableLiveData(false)
    protected lateinit var collapsibleToolbar: FlirUiDevicesCollapsibleToolbar
    protected lateinit var recyclerView: FlirUIOrientationRecyclerView<DeviceCard>
    protected lateinit var pageIndicator: FlirUIPageIndicator
    /**
     * Stays null until a subclass sets it. While null, import and stream clicks fall back to a
     * toast.
     */
    private var deviceCardEventListener: ((DeviceCardEvents) -> Unit)? = null
    /**
     * While null, spinner clicks are dropped because onSpinningImageClick uses a safe call.
     */
    private var spinningImageClickEventListener: ((SpinningImageClickEvent) -> Unit)? = null
    /**
     * Read by generateDisplayedItems each time the recycler runs the manipulator, so a change
     * affects only item lists processed afterwards.
     */
    private var showAddDeviceCard = true

    /**
     * How to re-use the library-provided FlirUiDeviceFragment as base layout for showing Flir One devices:
     *
     * 1. Extend from this class
     * 2. Override onViewCreated method
     *      - shouldShowAddDeviceCard(false) prevents the FlirUI plus sign item from appearing in recyclerview
     *      - shouldStartSpinner(boolean) causes spinning icon to animate in collapsing toolbar
     *      - setSpinningImageListener { spinningImageEvent -> /*Handle click */ } listens for clicks on the spinner
     *      - setDeviceCardEventListener { /* Handle click */ }
     *      - addItems(items: ArrayList<DeviceCard>) populates the RecyclerView
     *      - clearItems() clears all items from RecyclerView.   Call this to remove backing data from adapter
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.flir_ui_device_fragment, container, false)

    /**
     * The lateinit views are assigned here. Touching collapsibleToolbar, recyclerView or
     * pageIndicator before this runs throws UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recycler)
        pageIndicator = view.findViewById(R.id.pager)
        collapsibleToolbar = view.findViewById(R.id.flirUiCollapsibleToolbar)
        // Passes this fragment as the toolbar's listener, so toolbar events arrive in onClick as
        // CollapsibleToolbarClickEvents.
        collapsibleToolbar.init(this)

        initRecyclerView()
        initObservers()
    }

    /**
     * Dispatches on the runtime type of extra. Any other type, including null, is ignored.
     */
    override fun onClick(view: View, extra: Any?) {
        when (extra) {
            is CollapsibleToolbarClickEvents -> onCollapsingToolbarClicks(extra)
            is DeviceCardEvents -> onDeviceCardClicks(extra)
            is DeviceMenuOptionsEvents -> onDeviceCardOptionClicks(extra)
            is SpinningImageClickEvent -> onSpinningImageClick(extra)
        }
    }

    protected fun shouldShowAddDeviceCard(should: Boolean) {
        showAddDeviceCard = should
    }

    protected fun shouldStartSpinner(should: Boolean) {
        if (should) {
            collapsibleToolbar.startSpinner()
        } else {
            collapsibleToolbar.stopSpinner()
        }
    }

    protected fun shouldDisableSpinner(should: Boolean) {
        if (should) {
            collapsibleToolbar.disableSpinner()
        } else {
            collapsibleToolbar.enableSpinner()
        }
    }

    protected fun setSpinningImageListener(listener: (SpinningImageClickEvent) -> Unit) {
        spinningImageClickEventListener = listener
    }

    protected fun setDeviceCardEventListener(listener: (DeviceCardEvents) -> Unit) {
        deviceCardEventListener = listener
    }

    /** Adds DeviceCard items to the RecyclerView */
    protected fun addItems(deviceCards: ArrayList<DeviceCard>) {
        recyclerView.addItems(deviceCards)
    }

    /** Clears the backing data from the RecyclerView */
    protected fun clearItems() = recyclerView.clearItems()

    private fun onCollapsingToolbarClicks(extra: CollapsibleToolbarClickEvents) {
        when (extra) {
            // The value is never null because the LiveData is created with false. postValue
            // delivers the change asynchronously, so two quick taps read the same value and post
            // the same result. For example, a value of false posts true, and the observer then
            // attaches the pager and locks the toolbar expanded.
            CollapsibleToolbarClickEvents.TOGGLE_LIST_GRID_VIEW_MODES -> isHorizontal.postValue(!(isHorizontal.value!!))
            else -> {}
        }
    }

    private fun onDeviceCardClicks(extra: DeviceCardEvents) {
        when (extra.event) {
            DeviceCardClickEvent.DEVICE_CARD_MORE -> {

                // The dialog receives this fragment, whose onClick handles
                // DeviceMenuOptionsEvents. It requires an attached context, because context!!
                // throws otherwise.
                FlirUiDeviceMenuOptionsDialog(context!!, this, extra.element).show()
            }
            DeviceCardClickEvent.DEVICE_CARD_IMPORT -> {
                // invoke returns Unit, which is non-null, so the toast after ?: appears only when
                // no listener is set.
                deviceCardEventListener?.invoke(extra)
                    ?: Toast.makeText(context, extra.event.toString(), Toast.LENGTH_SHORT).show()
            }
            DeviceCardClickEvent.DEVICE_CARD_STREAM -> {
                deviceCardEventListener?.invoke(extra)
                    ?: Toast.makeText(context, extra.event.toString(), Toast.LENGTH_SHORT).show()
            }
            DeviceCardClickEvent.DEVICE_CARD_CONNECT -> {
                // Connect ignores deviceCardEventListener and always shows a toast.
                Toast.makeText(context, extra.event.toString(), Toast.LENGTH_SHORT).show()
            }
            DeviceCardClickEvent.DEVICE_CARD_ADD_DEVICE -> {
                // Needs the fragment attached to an activity for the cast of getActivity() to
                // succeed.
                startActivity(Intent(getActivity() as Context, FlirUiDemoTutorialActivity::class.java))
            }
            else -> {}
        }
    }

    private fun onDeviceCardOptionClicks(extra: DeviceMenuOptionsEvents) {
        Toast.makeText(context, extra.event.toString(), Toast.LENGTH_SHORT).show()
        extra.event.ordinal
    }

    private fun onSpinningImageClick(event: SpinningImageClickEvent) =
        spinningImageClickEventListener?.invoke(event)

    /**
     * Bound to the view's lifecycle, so the observer is removed when the view is destroyed.
     * The initial false is delivered once active, so the vertical setup runs
     * without a toggle.
     */
    private fun initObservers() = isHorizontal.observe(viewLifecycleOwner) { orientation ->
        recyclerView.changeOrientation(orientation)
        // The same boolean drives all three views: true means horizontal, so the pager is shown
        // and the app bar is held expanded.
        displayPager(orientation)
        setAppBarCollapsible(orientation)
    }

    private fun initRecyclerView() {
        // Every list the recycler receives is filtered through generateDisplayedItems before
        // display.
        recyclerView.setArrayListManipulator { generateDisplayedItems(it) }
        recyclerView.setViewHolder(generateViewHolder())
        recyclerView.initRecyclerView()
        // The fragment is the item click listener, so card events reach onClick as
        // DeviceCardEvents.
        recyclerView.setItemClickListener(this)
    }

    @Suppress("UNCHECKED_CAST")
    private fun generateViewHolder(): ViewHolderInterface<DeviceCard> {
        val context = context!!
        val kClass = DeviceCard::class
        return when (kClass) {
            // DeviceCardViewHolder is built from the fragment's context, which must be non-null at
            // this point.
            DeviceCard::class -> DeviceCardViewHolder<DeviceCard>(context) as ViewHolderInterface<DeviceCard>
            Collaborator::class -> CollaboratorViewHolder<DeviceCard>() as ViewHolderInterface<DeviceCard>
            else -> throw IllegalStateException("No ViewHolder implemented for required type")
        }
    }

    private fun generateDisplayedItems(arrayList: ArrayList<DeviceCard>): ArrayList<DeviceCard> {
        val displayedItems = ArrayList<DeviceCard>()
        // Drops every incoming add-device card, so duplicates from callers never reach the
        // display.
        arrayList.forEach {
            if (!it.isAddDeviceCard) displayedItems.add(it)
        }
        // Appends exactly one add-device card at the end when enabled. For example, [A, Add, B]
        // becomes [A, B, Add], or [A, B] when the flag is false. An empty input yields just [Add].
        if (showAddDeviceCard) displayedItems.add(DeviceCard.getAddDeviceCard())
        return displayedItems
    }

    private fun displayPager(shouldDisplay: Boolean) {
        if (shouldDisplay) {
            // Attaches before showing so the indicator tracks the horizontal recycler. The else
            // branch detaches it again when returning to vertical.
            pageIndicator.attachToRecyclerView(recyclerView)
            pageIndicator.show()
        } else {
            pageIndicator.detachRecyclerView()
            pageIndicator.remove()
        }
    }

    private fun setAppBarCollapsible(isCollapsible: Boolean) {
        if (isCollapsible) {
            // In horizontal mode the app bar is expanded and then made non-collapsible, so it
            // stays fully open.
            collapsibleToolbar.setExpanded(true)
            collapsibleToolbar.setCollapsible(false)
            // The elevation reset runs in a posted runnable, so it applies after the current
            // main-thread work rather than immediately.
            collapsibleToolbar.post {
                collapsibleToolbar.setElevation(0f)
            }
        } else {
            // Vertical mode only re-enables collapsing. It does not change the expansion state or
            // the elevation.
            collapsibleToolbar.setCollapsible(true)
        }
    }
}
