/*
 * Builds a swatch list for a fixed palette by adding one text view per named color resource into a
 * vertical container. The colorsWithNames list is a property, so it is filled when the fragment is
 * constructed, before onCreateView runs. onCreateView inflates the layout and then calls
 * populateWithColors. That method walks the list in order and asks createTextViewForColor for each
 * row. Each row shows the color's name drawn in that same color, so how readable the list is
 * depends on the layout's background.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.zentetor.uilib.R

class FlirUIDemoFragmentUiColors : Fragment() {

    private var fragmentView: View? = null

    companion object {
        fun newInstance(): FlirUIDemoFragmentUiColors {
            return FlirUIDemoFragmentUiColors()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A fresh layout is inflated here each time, so the container starts empty. Swatches from
        // an earlier view are never added twice.
        fragmentView = inflater.inflate(R.layout.flir_ui_demo_fragment_ui_colors, container, false)

        populateWithColors()

        return fragmentView
    }

    /*FUI Colors*/
    private val colorsWithNames = listOf(
            ColorWithName(R.color.fui_darkgray1, "#darkgray1"),
            ColorWithName(R.color.fui_darkgray2, "#darkgray2"),
            ColorWithName(R.color.fui_darkgray3, "#darkgray3"),
            ColorWithName(R.color.fui_darkgray4, "#darkgray4"),
            ColorWithName(R.color.fui_darkgray5, "#darkgray5"),
            ColorWithName(R.color.fui_darkgray6, "#darkgray6"),
            ColorWithName(R.color.fui_midgray1, "#midgray1"),
            ColorWithName(R.color.fui_midgray2, "#midgray2"),
            ColorWithName(R.color.fui_midgray3, "#midgray3"),
            ColorWithName(R.color.fui_midgray4, "#midgray4"),
            ColorWithName(R.color.fui_midgray5, "#midgray5"),
            ColorWithName(R.color.fui_midgray6, "#midgray6"),
            ColorWithName(R.color.fui_lightgray1, "#lightgray1"),
            ColorWithName(R.color.fui_lightgray2, "#lightgray2"),
            ColorWithName(R.color.fui_lightgray3, "#lightgray3"),
            ColorWithName(R.color.fui_lightgray4, "#lightgray4"),
            ColorWithName(R.color.fui_lightgray5, "#lightgray5"),
            ColorWithName(R.color.fui_lightgray6, "#lightgray6"),
            ColorWithName(R.color.fui_primaryblueb, "#primaryblueb"),
            ColorWithName(R.color.fui_lightblueb, "#lightblueb"),
            ColorWithName(R.color.fui_darkblueb, "#darkblueb"),
            ColorWithName(R.color.fui_primaryblued, "#primaryblued"),
            ColorWithName(R.color.fui_lightblued, "#lightblued"),
            ColorWithName(R.color.fui_darkblued, "#darkblued"),
            ColorWithName(R.color.fui_primarygreenb, "#primarygreenb"),
            ColorWithName(R.color.fui_lightgreenb, "#lightgreenb"),
            ColorWithName(R.color.fui_darkgreenb, "#darkgreenb"),
            ColorWithName(R.color.fui_primarygreend, "#primarygreend"),
            ColorWithName(R.color.fui_lightgreend, "#lightgreend"),
            ColorWithName(R.color.fui_darkgreend, "#darkgreend"),
            ColorWithName(R.color.fui_primaryredb, "#primaryredb"),
            ColorWithName(R.color.fui_lightredb, "#lightredb"),
            ColorWithName(R.color.fui_darkredb, "#darkredb"),
            ColorWithName(R.color.fui_primaryredd, "#primaryredd"),
            ColorWithName(R.color.fui_lightredd, "#lightredd"),
            ColorWithName(R.color.fui_darkredd, "#darkredd"),

            ColorWithName(R.color.fui_primaryyellowb, "#primaryyellowb"),
            ColorWithName(R.color.fui_lightyellowb, "#lightyellowb"),
            ColorWithName(R.color.fui_darkyellowb, "#darkyellowb"),
            ColorWithName(R.color.fui_primaryyellowd, "#primaryyellowd"),
            ColorWithName(R.color.fui_lightyellowd, "#lightyellowd"),
            ColorWithName(R.color.fui_darkyellowd, "#darkyellowd"),

            ColorWithName(R.color.fui_black, "#black"),
            ColorWithName(R.color.fui_white, "#white"),
            ColorWithName(R.color.fui_transparent, "#transparent")
    )

    /**
     * Entries are added in list order, so the first dark gray comes first and transparent comes
     * last. Each entry is split into its id and name and then put back into a new ColorWithName
     * before it is passed on. Calling this twice on the same view would add every row again.
     */
    private fun populateWithColors() {
        fragmentView!!.findViewById<LinearLayout>(R.id.llColors)
            .also { llColorsView: LinearLayout ->
                colorsWithNames.forEach { (colorId: Int, colorName: String) ->
                    llColorsView.addView(
                        createTextViewForColor(
                            colorWithName = ColorWithName(
                                colorId = colorId,
                                colorName = colorName
                            )
                        )
                    )
                }
            }
    }

    private fun createTextViewForColor(colorWithName: ColorWithName): TextView {
        // The activity is used as the context. The "!!" below makes the font lookup fail if the
        // fragment is not attached to an activity.
        return TextView(getActivity()).apply {
            text = colorWithName.colorName
            // The plain float setter for textSize takes scaled pixels, so this is 20sp.
            textSize = 20f
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            typeface = ResourcesCompat.getFont(getActivity()!!, R.font.fui_industry_black)
            // The text color comes from the resource id in the entry. So the transparent entry
            // draws text that cannot be seen.
            setTextColor(resources.getColor(colorWithName.colorId))
        }
    }

    /**
     * Being a data class gives component1 and component2, which is what lets populateWithColors
     * split each entry into its id and name.
     */
    data class ColorWithName(
            val colorId: Int,
            val colorName: String
    )

}
