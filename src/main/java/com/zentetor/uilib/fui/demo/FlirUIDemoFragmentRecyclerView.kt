/*
 * Demonstrates a pull-to-refresh file and folder list under a collapsible toolbar, switching
 * between a layout with an offline banner and one without it. The shared state is fragmentView,
 * recyclerView, the isInOfflineMode flag and uiUpdateLiveData. Toolbar, card and banner clicks
 * arrive in onClick, and a refresh arrives in onRefresh. Refresh and SHOW_MORE_OPTIONS_VIEW set
 * the flag and push false into the LiveData, whose observer swaps the scene, rebinds through
 * initView and reloads five hardcoded cards. The other toolbar branch and the banner's close event
 * call showHideOfflineNotification directly, which swaps and rebinds but does not reload the
 * items.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Scene
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaToast
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.FlirCard
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderViewHolder
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.alerts.FlirUiOfflineNotification
import com.zentetor.uilib.component.fui.collapsingToolbars.CollapsibleToolbarClickEvents
import com.zentetor.uilib.component.fui.collapsingToolbars.FlirUiLibraryCollapsibleToolbar
import com.zentetor.uilib.component.fui.recycler.model.FileEntityType
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileEntity
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderEntity
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.FilterSharedEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortByEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortOrderEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortShowLocalFile
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortingRulesEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.swiperefresh.FlirUiRefreshStaggeredRecyclerView
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardClickEvent
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardEvents
import kotlin.math.pow

class FlirUIDemoFragmentRecyclerView : Fragment(), FlirUiButtonActionListener,
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun newInstance() = FlirUIDemoFragmentRecyclerView()
    }

    /**
     * Root view from onCreateView; most methods dereference it with !!, so they must only run
     * after onCreateView.
     */
    private var fragmentView: View? = null

    /**
     * true selects the banner layout and false the plain one; it has no initial value, so the list
     * stays empty until something sets it.
     */
    private val uiUpdateLiveData = MutableLiveData<Boolean>()

    /**
     * One list that is cleared and refilled on every reload; the same instance is handed to
     * setItems each time.
     */
    private val testArray = arrayListOf<FlirFileFolderCard>()

    /**
     * Passed to switchMode by every initView call.
     */
    private var isInOfflineMode: Boolean = false

    /**
     * initView looks this up again on each call, so it always refers to the view that currently
     * carries rv_items.
     */
    private lateinit var recyclerView: FlirUiRefreshStaggeredRecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView =
            inflater.inflate(R.layout.flir_ui_demo_fragment_ui_recycler_view, container, false)

        // Called with the flag, which starts as false, so the first setup registers no banner
        // listener.
        initView(isInOfflineMode)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so the observer is removed when the view is destroyed; each
        // value both switches the layout and reloads the items.
        uiUpdateLiveData.observe(this.viewLifecycleOwner) {
            showHideOfflineNotification(it)
            addHardcodedItemsArray()
        }
    }

    private fun showHideOfflineNotification(showOfflineNotification: Boolean) {
        val layout =
            if (showOfflineNotification) R.layout.flir_ui_demo_recycler_view else R.layout.flir_ui_demo_recycler_view_scene
        // getSceneForLayout returns the same cached Scene for a given root and layout pair on
        // later calls.
        val scene = Scene.getSceneForLayout(
            fragmentView!!.findViewById<ViewGroup>(R.id.fl_scene_root),
            layout,
            context!!
        )
        val transition = TransitionInflater.from(context!!)
            .inflateTransition(R.transition.change_bounds_transition)
        // go removes the root's current children, inflates the chosen layout and animates the
        // change with the inflated transition.
        TransitionManager.go(scene, transition)
        // Must follow go, because views looked up before the swap belong to the old layout.
        initView(showOfflineNotification)
    }

    private fun initView(showOfflineNotification: Boolean) {
        recyclerView = fragmentView!!.findViewById(R.id.rv_items)
        // The unchecked cast lets the file and folder view holder be used where a holder of
        // FlirCard is required.
        recyclerView.initRecyclerView(FileFolderViewHolder() as ViewHolderInterface<FlirCard>)
        recyclerView.setItemClickListener(this)
        // The mode comes from the field; the parameter only decides whether the banner gets a
        // listener.
        recyclerView.switchMode(isInOfflineMode)
        recyclerView.setupOnRefreshListener(this)
        fragmentView!!.findViewById<FlirUiLibraryCollapsibleToolbar>(R.id.flirUiCollapsibleToolbar)
            .init(this)

        // The banner is only looked up when the banner layout was requested, since it is only
        // expected there.
        if (showOfflineNotification) {
            fragmentView!!.findViewById<FlirUiOfflineNotification>(R.id.fon_offline_notification)
                .setActionListener(this)
        }
    }

    override fun onRefresh() {
        // Simulated refresh: wait, then leave offline mode and reload the list
        Thread {
            // Sleeps on a worker thread, then ends the refresh and delivers false on the main
            // thread.
            Thread.sleep(3000)
            Handler(Looper.getMainLooper()).post {
                // The refresh is ended on the current recyclerView before setting the value, which
                // runs the observer at once and replaces recyclerView through initView.
                recyclerView.onRefreshEnd()
                isInOfflineMode = false
                uiUpdateLiveData.value = false
            }
        }.start()
    }

    override fun onClick(view: View, extra: Any?) {
        // The three checks are separate ifs, and a null extra or one of none of these types is
        // ignored.
        if (extra != null) {
            if (extra is CollapsibleToolbarClickEvents) {
                setCollapsingToolbarClicks(extra)
            }
            if (extra is FileFolderCardEvents) {
                setRecyclerViewClicks(extra)
            }
            if (extra is FlirUiOfflineNotification.CloseOfflineModeView) {
                showHideOfflineNotification(false)
            }
        }
    }

    private fun setCollapsingToolbarClicks(extra: CollapsibleToolbarClickEvents) {
        when (extra) {
            CollapsibleToolbarClickEvents.TOGGLE_LIST_GRID_VIEW_MODES -> {
                // Flips the current mode, so each press alternates between grid and list.
                recyclerView.changeToGridViewMode(!recyclerView.isInGridViewMode())
            }
            CollapsibleToolbarClickEvents.SHOW_MORE_OPTIONS_VIEW -> {
                isInOfflineMode = false
                // postValue queues the change, so the scene swap and reload run in a later
                // main-thread message, not during this click.
                uiUpdateLiveData.postValue(false)
            }
            CollapsibleToolbarClickEvents.LIST_ALL_MY_FILES -> {
                // For example, with the hardcoded items ALL shows all five cards, sorted by name
                // in ascending order.
                recyclerView.setSortingRules(
                    SortingRulesEvent(
                        FilterSharedEvent.ALL,
                        SortOrderEvent.ASCENDING,
                        SortByEvent.NAME,
                        SortShowLocalFile.ON
                    )
                )
            }
            CollapsibleToolbarClickEvents.LIST_ONLY_SHARED_FILES -> {
                recyclerView.setSortingRules(
                    SortingRulesEvent(
                        FilterSharedEvent.SHARED,
                        SortOrderEvent.ASCENDING,
                        SortByEvent.NAME,
                        SortShowLocalFile.ON
                    )
                )
            }
            else -> {
                // The flag is set before the call so that initView passes true to switchMode; the
                // items are not reloaded on this path.
                isInOfflineMode = true
                showHideOfflineNotification(true)
            }
        }
    }

    private fun setRecyclerViewClicks(extra: FileFolderCardEvents) {
        // Only the three listed events produce a toast; every other event is ignored.
        when (extra.event) {
            FileFolderCardClickEvent.ITEM_CLICKED -> {
                toastMessage("CLICKED DETAILS VIEW:" + extra.element.flirFile.fileName)
            }
            FileFolderCardClickEvent.ITEM_CLICK_OPTIONS -> {
                toastMessage("CLICKED OPTIONS VIEW:" + extra.element.flirFile.fileName)
            }
            FileFolderCardClickEvent.ITEM_SELECTED -> {
                if (extra.isSelected) {
                    toastMessage("SELECTED ITEM:" + extra.element.flirFile.fileName)
                } else {
                    toastMessage("UNSELECTED ITEM:" + extra.element.flirFile.fileName)
                }
            }
            else -> {}
        }
    }

    private fun toastMessage(message: String) {
        // The lookup result is used without a null check, so the current layout must contain
        // R.id.toast.
        val toast = fragmentView!!.findViewById<WelreRaToast>(R.id.toast)
        toast.setToastText(message)
        toast.showToast(750)
    }

    private fun addHardcodedItemsArray() {
        // Gives folder 1, files 3, 4 and 5, then folder 2; because even indices are shared, the
        // SHARED filter keeps only file 4 and folder 2.
        testArray.clear()
        testArray.add(FlirFolderCard(getFolderEntity(1)))

        testArray.add(FlirFileCard(getFileEntity(3)))
        testArray.add(FlirFileCard(getFileEntity(4)))
        testArray.add(FlirFileCard(getFileEntity(5)))

        testArray.add(FlirFolderCard(getFolderEntity(2)))
        recyclerView.setItems(testArray)
    }

    private fun getFileEntity(index: Int): FlirFileEntity {
        val elementName = "FILE ~ $index"
        // Name and display name are the same string, and the seventh argument is 10^6 times the
        // index, so index 3 gives 3.0E6.
        val fileEntity = FlirFileEntity(
            elementName,
            "Root path $index",
            "User path $index",
            elementName,
            System.currentTimeMillis(),
            FileEntityType.OTHER,
            10.0.pow(6) * index,
            "jpg"
        )
        // Even indices are shared: for example, 4 is shared and 3 and 5 are not.
        fileEntity.isShared = index % 2 == 0
        return fileEntity
    }

    private fun getFolderEntity(index: Int): FlirFolderEntity {
        val elementName = "FOLDER ~ $index"
        val folderEntity = FlirFolderEntity(
            elementName,
            "Root path $index",
            "User path $index",
            elementName,
            System.currentTimeMillis()
        )
        // The same even-index rule applies, so folder 2 is shared and folder 1 is not.
        folderEntity.isShared = index % 2 == 0
        return folderEntity
    }
}
