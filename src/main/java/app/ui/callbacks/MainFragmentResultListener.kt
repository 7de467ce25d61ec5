/*
 * Refreshes the main fragment's red dot when a fragment result arrives. For any clickId other than
 * 0, it first clears updateAvailableIndicator, so the refresh sees the cleared flag.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.zentetor.onelib.ui.WelreRaMainFragment

class MainFragmentResultListener(val fragment: WelreRaMainFragment, val clickId: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (clickId){
            0 -> fragment.run {
                updateRedDot()
            }

            else -> fragment.run {
                updateAvailableIndicator = false
                updateRedDot()
            }
        }
    }
}
