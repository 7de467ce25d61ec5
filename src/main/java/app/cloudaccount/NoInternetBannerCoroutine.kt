/*
 * Changes one banner on the cloud account screen, chosen by index. Index 0 shows the no-internet
 * notification, 1 removes that view, and any other value removes the storage-full view. It touches
 * views, so callers run it on the main thread.
 */
package app.cloudaccount

import com.zentetor.onelib.ui.cloudaccount.CloudAccountFragment
import com.zentetor.uilib.component.fui.utils.remove

class NoInternetBannerCoroutine(private val fragment: CloudAccountFragment, private val index: Int) : suspend () -> Unit {
    override suspend fun invoke() {
        when(index){
            0->{
                fragment.showNoInternetNotification()
            }

            1->{
                fragment.viewBinding.noInternetConnectionView.remove()
            }

            else->{
                fragment.viewBinding.storageFullView.remove()
            }
        }

    }

}
