/*
 * Forwards a click on a device type card to the card's deviceTypeSelectedListener, passing the
 * card and the stored MeansOfConnection. Nothing happens while that listener is null. Both kind
 * branches make the same call.
 */
package app.ui.appbar

import android.view.View

import com.zentetor.uilib.component.fui.FlirUiDeviceTypeCard
import com.zentetor.uilib.component.fui.utils.MeansOfConnection

class DeviceTypeCardClickListener(
    @JvmField val card: FlirUiDeviceTypeCard,
    @JvmField val connection: MeansOfConnection,
    @JvmField val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                card.deviceTypeSelectedListener?.onClick(card, connection)
            }
            else -> {
                card.deviceTypeSelectedListener?.onClick(card, connection)
            }
        }
    }
}
