/*
 * Shows the help topics from SettingsActivity.Section as a column of tappable rows, leaving out
 * the about, terms and licence pages, and hands a tapped topic to the hosting SettingsActivity.
 * The adapter is not attached to a list widget: onViewCreated calls getView for each position and
 * adds the returned rows straight into the container. Each row keeps its position in its tag, so
 * the one shared click listener can find its Section again. The click path logs a "ChoseHelpTopic"
 * analytics event and then opens the topic's asset URL through SettingsActivity.showHtmlView;
 * onAttach rejects any other host, which that cast depends on.
 */
package com.zentetor.welrera.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.zentetor.welrera.R
import com.zentetor.welrera.ui.settings.SettingsActivity.Section
import com.google.firebase.analytics.FirebaseAnalytics

class HelpFragment : Fragment() {
    /**
     * Layout holding the help rows; set in onViewCreated and only read there.
     */
    private var mContainer: ViewGroup? = null

    inner class SimpleHelpAdapter(private val mItems: List<Section>) : BaseAdapter(),
        View.OnClickListener {
        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): Section {
            return mItems[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val item = getItem(position)
            // Inflates a new row on every call and ignores convertView; the cast below needs
            // list_item_help's root view to be a TextView.
            val view = View.inflate(activity, R.layout.list_item_help, null)
            val textView = view as TextView
            textView.text = item.getTitle(activity!!)
            textView.setOnClickListener(this)
            // The position stored here is the tag that onClick casts back to Int.
            textView.tag = position
            return textView
        }

        override fun onClick(v: View) {
            val position = v.tag as Int
            val item = getItem(position)
            val path =
                ASSETS_FILES_PATH + item.getPath(activity)
            val title = item.getTitle(activity!!)
            onHelpItemClicked(path, title)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time, so the cast to SettingsActivity in onHelpItemClicked cannot fail
        // later on the host type.
        if (context !is SettingsActivity) {
            throw ClassCastException("Parent Activity must be SettingsActivity!")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mContainer = view.findViewById<View>(R.id.help_itemList) as ViewGroup
        // Leave out the about, terms and licence pages.
        val sections = Section.values().toMutableList()
        sections.remove(Section.ABOUT_FLIR_ONE)
        sections.remove(Section.ABOUT_FLIR_SYSTEMS)
        sections.remove(Section.TERMS)
        sections.remove(Section.LICENSES)

        val adapter = SimpleHelpAdapter(sections)
        // Each getView call opens and parses that topic's HTML asset to read its title.
        for (i in 0 until adapter.count) {
            val itemView = adapter.getView(i, null, null)
            mContainer!!.addView(itemView)
        }
    }

    /**
     * url must already be a full asset URL; title is logged as "TopicName" and also shown as the
     * page title.
     */
    fun onHelpItemClicked(url: String, title: String) {
        val event = Bundle()
        event.putString("TopicName", title)
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("ChoseHelpTopic", event)
        (activity as SettingsActivity?)!!.showHtmlView(url, title)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the action bar title once the host activity exists, after the view has been built.
        requireActivity().setTitle(R.string.ab_title_help)
    }

    companion object {
        const val HELP_MENU_LOCAL_HTML_FILES_PATH = "html/"
        /**
         * Asset URL prefix; the Section paths already begin with "html/", so they are appended
         * directly.
         */
        const val ASSETS_FILES_PATH = "file:///android_asset/"
    }
}
