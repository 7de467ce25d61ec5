/*
 * Handles taps on the date format screen by a fixed case index. Index 0 goes back; the others save
 * a date pattern through the settings service and show that option's checkmark.
 */
package app.ui.callbacks

import android.view.View
import com.zentetor.onelib.ui.DateFormatFragment

class DateFormatClickListener(
    private val fragment: DateFormatFragment,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                fragment.requireActivity().onBackPressed()
            }
            1 -> {
                fragment.settingsService.saveDateFormat("mm-dd-yy")
                fragment.showSelectedCheckmark(fragment.binding.ivMMDDYYCheckmark)
            }
            2 -> {
                fragment.settingsService.saveDateFormat("dd-mm-yy")
                fragment.showSelectedCheckmark(fragment.binding.ivDDMMYYCheckmark)
            }
            else -> {
                fragment.settingsService.saveDateFormat("yy-mm-dd")
                fragment.showSelectedCheckmark(fragment.binding.ivYYMMDDCheckmark)
            }
        }
    }
}
