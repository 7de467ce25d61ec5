package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Static demo page. It only inflates its layout and keeps no state.
 */
class WelreRaUIDemoFragmentA : Fragment() {

    private var fragmentView: View? = null

    /**
     * The [Fragment.onCreateView] is called when it's time for the Fragment to draw its
     * user interface for the first time.
     * In other words, this method returns the View (or layout) you have built
     * to display in the Fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_a, container, false)

        return fragmentView
    }

    companion object {
        fun newInstance(): WelreRaUIDemoFragmentA {
            return WelreRaUIDemoFragmentA()
        }
    }
}
