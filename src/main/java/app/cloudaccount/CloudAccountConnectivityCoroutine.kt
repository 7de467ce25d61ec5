/*
 * Decides whether the cloud account screen should show the no-internet notice. The notice appears
 * only when there is no connection under the saved mobile-data setting and the local database
 * still has files in progress. In every other case the notice is removed. The checks run in the
 * caller's context, and only the banner change is moved to the main thread.
 */
package app.cloudaccount

import android.content.Context
import com.zentetor.onelib.provider.LocalDBProvider
import com.zentetor.onelib.ui.cloudaccount.CloudAccountFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CloudAccountConnectivityCoroutine(private val fragment: CloudAccountFragment, private val applicationContext: Context) :
    suspend () -> Unit {

    override suspend fun invoke() {
        if (!fragment.internetConnectionService.hasInternetConnectivity(fragment.settingsService.loadUseMobileData()) &&
            !LocalDBProvider.getInstance(applicationContext).getFilesInProgress().isEmpty()
        )
            withContext(Dispatchers.Main) {
                NoInternetBannerCoroutine(fragment,0)()
            }
        else
            withContext(Dispatchers.Main) {
                NoInternetBannerCoroutine(fragment,1)()
            }
    }

}
