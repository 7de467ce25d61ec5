package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUIDevicesDisplay
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.model.DeviceCard
import com.zentetor.uilib.component.fui.recycler.viewholder.DeviceCardEvents

import java.util.ArrayList

/**
 * This demo fills a devices display with six fixed cards so that both orientations can be checked.
 */
class FlirUIDemoFragmentDevicesCards : Fragment(), FlirUiButtonActionListener {

    //view where the cards can be seen in both orientations and tested
    private val testArray = ArrayList<DeviceCard>()

    companion object {
        @JvmStatic
        fun newInstance() =
                FlirUIDemoFragmentDevicesCards()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val devicesDisplay =
                FlirUIDevicesDisplay(requireContext())

        return inflater.inflate(
                R.layout.flir_ui_demo_fragment_device_cards, container, false
        )
    }

    override fun onViewCreated(
            view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The cards are added before the listeners are set. Both steps use requireView(), which
        // only works once onCreateView has returned a view.
        addHardcodedItemsArray()
        setClicks()
    }

    /**
     * extra must be a DeviceCardEvents. Any other value, including null, makes the cast throw.
     */
    override fun onClick(view: View, extra: Any?) {
        //handle clicked anything in device view section
        Toast.makeText(context, "CLICKED: " + (extra as DeviceCardEvents).event, Toast.LENGTH_SHORT)
                .show()
    }

    private fun setClicks() {
        //change orientation of card display
        // The display is looked up again on each click rather than held in a field.
        requireView().findViewById<TextView>(R.id.tv_change_layout).setOnClickListener {
            requireView().findViewById<FlirUIDevicesDisplay>(R.id.rv_orientation_demo).changeOrientation()
        }

        //set listener for clicked object in devices view
        requireView().findViewById<FlirUIDevicesDisplay>(R.id.rv_orientation_demo).setItemClickListener(this)
    }

    private fun addHardcodedItemsArray() {
        //items to be displayed
        setupTestArray()
        //pass all the cards to be displayed
        requireView().findViewById<FlirUIDevicesDisplay>(R.id.rv_orientation_demo).addItems(testArray)
    }

    private fun setupTestArray() {
        // The list is a field of a fragment instance the pager reuses. Clearing it keeps a
        // recreated view from showing the cards twice.
        testArray.clear()

        //create some test objects for modifying
        val testItem0 = DeviceCard("Evander", "123 456 789", "Evander")
        val testItem1 = DeviceCard("Lennox", "qwe rty uio", "Lennox")
        val testItem2 = DeviceCard("CM57", "asd 123 zxc", "CM57")

        // Repeating the first three cards gives six cards with duplicate names, enough to fill the
        // layout.
        val testItem3 = DeviceCard("Evander", "123 456 789", "Evander")
        val testItem4 = DeviceCard("Lennox", "qwe rty uio", "Lennox")
        val testItem5 = DeviceCard("CM57", "asd 123 zxc", "CM57")

        //set some objects as connected for testing
        testItem0.isConnected = true
        // Cards 0, 2 and 4 are connected and 1, 3 and 5 are not, so the two states alternate.
        testItem2.isConnected = true
        testItem4.isConnected = true

        //add objects to array
        testArray.add(testItem0)
        testArray.add(testItem1)
        testArray.add(testItem2)
        testArray.add(testItem3)
        testArray.add(testItem4)
        testArray.add(testItem5)
    }
}
