/*
 * Inflates the regulatory layout, then in onViewCreated sets the toolbar title and hooks up its
 * back arrow.
 */
package com.zentetor.onelib.ui.infosection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.compose.lambdas.SwitchClickListener
import com.zentetor.onelib.R

/**
 * The regulatory information page of the info section; the toolbar's back arrow closes it.
 */
class RegulatoryFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_regulatory, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lookups use safe calls, so a layout without a tvTitle or ivBack is left as it is
        // instead of crashing.
        view.findViewById<TextView>(R.id.tvTitle)?.setText(R.string.about_regulatory_label)
        view.findViewById<View>(R.id.ivBack)?.setOnClickListener(SwitchClickListener(this, 1))
    }
}
