/*
 * Shows five text cards in a horizontal list that settles on one card at a time, and binds six
 * page indicators to that same list. onViewCreated calls initRecyclerView, which sets up the
 * layout manager, takes its adapter from getImagesAdapter, attaches every indicator and attaches
 * the PagerSnapHelper last. StringViewHolder inflates each card and writes its string into it; its
 * remaining callbacks do nothing.
 */
package com.zentetor.uilib.fui.demo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import androidx.viewbinding.ViewBinding
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.base.adapter.GeneralAdapter
import com.zentetor.uilib.component.fui.recycler.base.adapter.GeneralAdapterBuilder
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.StaggeredClickableItems
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.component.fui.pageindicator.FlirUIPageIndicator

class FlirUIDemoFragmentPageIndicator : Fragment() {

    companion object {
        fun newInstance() = FlirUIDemoFragmentPageIndicator()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves adding the view to container to the fragment host instead of the
        // inflater.
        return inflater.inflate(R.layout.flir_ui_demo_fragment_page_indicator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs here rather than in onCreateView because requireView throws until onCreateView
        // has returned the view.
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val snapHelper: SnapHelper = PagerSnapHelper()
        val rv_test = requireView().findViewById<RecyclerView>(R.id.rv_test)
        // Destructuring a List calls component1 to component3, so each list needs at least three
        // ids; an id missing from the layout gives a null view and the later attachToRecyclerView
        // call on it fails.
        val (pager_1, pager_2, pager_3) = listOf(R.id.pager_1, R.id.pager_2, R.id.pager_3)
            .map { requireView().findViewById<FlirUIPageIndicator>(it) }
        val (pager_4, pager_5, pager_6) = listOf(R.id.pager_4, R.id.pager_5, R.id.pager_6)
            .map { requireView().findViewById<FlirUIPageIndicator>(it) }

        rv_test.overScrollMode = View.OVER_SCROLL_NEVER
        // Horizontal, with reverseLayout false, so the five cards run left to right.
        rv_test.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_test.adapter = getImagesAdapter()
        // Up to two off-screen item views are kept ready to reuse without rebinding.
        rv_test.setItemViewCacheSize(2)
        pager_1.attachToRecyclerView(rv_test)
        // Only pager_1 gets drawFixedCount; the other five indicators are only attached.
        pager_1.drawFixedCount()
        pager_2.attachToRecyclerView(rv_test)
        pager_3.attachToRecyclerView(rv_test)
        pager_4.attachToRecyclerView(rv_test)
        pager_5.attachToRecyclerView(rv_test)
        pager_6.attachToRecyclerView(rv_test)

        // PagerSnapHelper settles each fling on a single item; attachToRecyclerView throws
        // IllegalStateException if the list already has another OnFlingListener set.
        snapHelper.attachToRecyclerView(rv_test)
    }

    private fun getImagesAdapter(): GeneralAdapter<String> {
        val imagesList = arrayListOf<String>()
        imagesList.add("ELEMENT 1")
        imagesList.add("ELEMENT 2")
        imagesList.add("ELEMENT 3")
        imagesList.add("ELEMENT 4")
        imagesList.add("ELEMENT 5")

        // context!! throws when the fragment is not attached, so this must only run while it is
        // attached, as it does from onViewCreated.
        return GeneralAdapterBuilder<String>()
            .setContext(context!!)
            .setViewHolder(StringViewHolder())
            .setArray(imagesList)
            .build()

    }

    class StringViewHolder : ViewHolderInterface<String> {
        override fun getViewBinding(context: Context): ViewBinding {
            // Inflating with a null parent drops the layout params of the card's root, which is
            // why setupWithData sets them again.
            val view = LayoutInflater.from(context).inflate(R.layout.flir_ui_card_test_page_indicator, null)
            // SAM-converts a lambda into a ViewBinding whose root is the view just inflated.
            return ViewBinding { view }
        }

        override fun onUpdate(update: Any?) {
        }

        override fun setupWithData(viewBinding: ViewBinding, element: String) {
            val view = viewBinding.root
            // MATCH_PARENT in both directions makes each card fill the list, so one card fills
            // each snapped page.
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            view.findViewById<TextView>(R.id.tv_name).text = element
        }

        override fun setClickableItems(clickableItems: StaggeredClickableItems) {
        }

        override fun setItemClickListener(listener: FlirUiButtonActionListener) {
        }

        override fun setItemSelectionEnabled(enabled: Boolean) {
        }
    }
}
