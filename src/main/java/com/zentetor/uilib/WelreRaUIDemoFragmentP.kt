/*
 * Runs a palette-picker demo. onCreateView inflates the layout, caches its views, fills the
 * palette selector from two typed-array resources and registers this fragment as listener on the
 * selector and on the palette button. The button and taps on the preview image both flip one
 * open/closed flag through togglePaletteSelector. paletteChanged retints and vibrates;
 * paletteSelected stores the choice and toggles. All lateinit views must be set by onCreateView
 * before any callback arrives.
 */
package com.zentetor.uilib

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaPaletteSelectorActionListener
import com.zentetor.uilib.component.WelreRaPaletteSelectorItem
import com.zentetor.uilib.component.WelreRaPaletteSelectorView
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.WelreRaToast

class WelreRaUIDemoFragmentP : Fragment(), WelreRaPaletteSelectorActionListener, WelreRaButtonActionListener {

    private var fragmentView: View? = null

    /**
     * Tint colours indexed directly by paletteID in paletteChanged, so IDs must stay within 0..8
     * (nine entries) or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private val colorFilters = arrayOf(Color.parseColor("#FCAD6C"), Color.parseColor("#ACACAC"), Color.parseColor("#C980D3"), Color.parseColor("#68ECEC"), Color.parseColor("#63FE70"), Color.parseColor("#FD5757"), Color.parseColor("#E2E16F"), Color.parseColor("#FCAD6C"), Color.parseColor("#ACACAC"))

    /**
     * Initial selection handed to the selector in onCreateView, then updated by paletteSelected
     * and reused by liveViewClicked.
     */
    private var currentSelectedPaletteIndex: Int = 5

    /**
     * Starts false, so the first toggle opens the selector.
     */
    private var paletteSelectorOpened: Boolean = false

    lateinit var staticToast: WelreRaToast

    lateinit var paletteSelectorView: WelreRaPaletteSelectorView

    lateinit var paletteButton: WelreRaRoundButton

    lateinit var paletteImage: ImageView

    lateinit var toolbarHider: View

    lateinit var toolbar: View

    /**
     * Loads a fresh drawable on each change, shows it and multiplies its pixels by the palette's
     * colour, then vibrates for 25 ms when a Vibrator was obtained; context!! throws if the
     * fragment is detached.
     */
    override fun paletteChanged(paletteID: Int) {
        val drawable = this.context!!.resources.getDrawable(R.drawable.flir_one_ir_palette_image, null)
        paletteImage.setImageDrawable(drawable)
        drawable.setColorFilter(colorFilters[paletteID], PorterDuff.Mode.MULTIPLY)
        vibrateService?.vibrate(25)
    }

    /**
     * Records the choice before toggling, so a later image tap re-selects this index.
     */
    override fun paletteSelected(paletteID: Int) {
        currentSelectedPaletteIndex = paletteID
        togglePaletteSelector()
    }

    override fun onClick(view: View) {
        togglePaletteSelector()
    }

    /**
     * Re-selects the stored index, so tapping the preview toggles the selector without changing
     * the palette.
     */
    private fun liveViewClicked() {
        paletteSelected(currentSelectedPaletteIndex)
    }

    /**
     * Each branch sets the two view groups to opposite visibility; the flag flips only after the
     * views change, so it always describes the state just applied.
     */
    private fun togglePaletteSelector() {
        if (paletteSelectorOpened) {
            staticToast.hideStaticToast()
            paletteSelectorView.visibility = View.INVISIBLE
            paletteButton.visibility = View.VISIBLE
            toolbarHider.visibility = View.INVISIBLE
            toolbar.visibility = View.VISIBLE
        } else {
            staticToast.showStaticToast()
            paletteSelectorView.visibility = View.VISIBLE
            paletteButton.visibility = View.INVISIBLE
            toolbarHider.visibility = View.VISIBLE
            toolbar.visibility = View.INVISIBLE
        }
        paletteSelectorOpened = !paletteSelectorOpened
    }

    companion object {
        fun newInstance(): WelreRaUIDemoFragmentP {
            return WelreRaUIDemoFragmentP()
        }
    }

    private var vibrateService: Vibrator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_p, container, false)

        paletteSelectorView = fragmentView!!.findViewById(R.id.f1_palette_selector)
        staticToast = fragmentView!!.findViewById(R.id.f1StaticToast)
        toolbarHider = fragmentView!!.findViewById(R.id.toolbarHider)
        toolbar = fragmentView!!.findViewById(R.id.f1Toolbar)
        paletteButton = fragmentView!!.findViewById(R.id.btnSelectPalette)
        paletteImage = fragmentView!!.findViewById(R.id.ivPaletteImage)

        staticToast.setToastText(R.string.f1e_palette_instruction)

        paletteButton.setButtonActionListener(this)

        // Kept nullable so paletteChanged skips vibrating with ?. when no Vibrator is held.
        vibrateService = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        val paletteNamesVals = resources.obtainTypedArray(R.array.f1e_palette_names)
        val paletteImagesVals = resources.obtainTypedArray(R.array.f1e_palette_images)

        val items = ArrayList<WelreRaPaletteSelectorItem>()

        // The names array drives the count; the images array is read at the same indices and needs
        // at least as many entries, and a missing resource ID comes back as -1.
        val paletteCount = paletteNamesVals.length()

        if (paletteCount > 0) {
            for (i in 0 until paletteCount) {
                items.add(WelreRaPaletteSelectorItem(paletteNamesVals.getResourceId(i, -1), paletteImagesVals.getResourceId(i, -1)))
            }
        }

        // Both typed arrays are recycled only after every ID has been copied into items.
        paletteImagesVals.recycle()
        paletteNamesVals.recycle()

        paletteSelectorView.setPaletteSelectorActionListener(this)
        paletteSelectorView.setItems(items.toTypedArray())
        paletteSelectorView.setSelectedIndex(currentSelectedPaletteIndex)

        return fragmentView
    }

    /**
     * onViewCreated runs after onCreateView, so paletteImage is already assigned here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paletteImage.setOnClickListener { liveViewClicked() }
    }
}
