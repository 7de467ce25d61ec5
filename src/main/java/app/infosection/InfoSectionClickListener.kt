/*
 * Opens one section page of the info screen when clicked. The action number picks which part of
 * the response is searched: 0 about_thermal, 1 applications, 2 about_flir_one, and any other value
 * about_flir_systems. InfoFragment.findPropertyValue looks up the URL for the label in that part,
 * and openWebPage shows it under a localized title with a fixed tag per section.
 */
package app.infosection

import android.view.View
import com.zentetor.torteno.model.welrera.InfoSectionResponse
import com.zentetor.onelib.R
import com.zentetor.onelib.ui.infosection.InfoFragment

// Opens one of the info sections of [response]; [action] selects which one.
class InfoSectionClickListener(
    val response: InfoSectionResponse?,
    val fragment: InfoFragment,
    val label: String?,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            2 -> {
                // The response may be null, so a null section can reach the lookup, but label must
                // be set because label!! throws on null.
                val url = InfoFragment.findPropertyValue(
                    fragment,
                    response?.about_flir_one,
                    label!!
                )
                fragment.openWebPage(
                    fragment.getString(R.string.f1_about_flir_one),
                    url,
                    "about-flir-one"
                )

            }

            1 -> {
                val url = InfoFragment.findPropertyValue(
                    fragment,
                    response?.applications,
                    label!!
                )
                fragment.openWebPage(
                    fragment.getString(R.string.f1_applications),
                    url,
                    "applications"
                )
            }

            0 -> {
                val url = InfoFragment.findPropertyValue(
                    fragment,
                    response?.about_thermal,
                    label!!
                )
                fragment.openWebPage(
                    fragment.getString(R.string.f1_about_thermal),
                    url,
                    "about-thermal"
                )
            }

            else -> {
                // This branch catches every action outside 0 to 2, not only 3.
                val url = InfoFragment.findPropertyValue(
                    fragment,
                    response?.about_flir_systems,
                    label!!
                )
                fragment.openWebPage(
                    fragment.getString(R.string.about_flir_about_label),
                    url,
                    "about-flir-systems"
                )
            }
        }
    }

}
