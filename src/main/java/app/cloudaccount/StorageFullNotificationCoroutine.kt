/*
 * Fills the storage-full banner on the cloud account screen for the given user space. The title
 * reads full or almost full depending on the view model's isStorageFull check. The message and
 * button label are fixed strings. The progress bar runs from 0 to 100, and the percentage is cut
 * to an integer, so 87.9 shows as 87. The button is wired to CloudAccountActions with the fragment
 * and 6.
 */
package app.cloudaccount

import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.onelib.ui.cloudaccount.CloudAccountFragment
import com.zentetor.uilib.R

class StorageFullNotificationCoroutine(private val fragment: CloudAccountFragment, private val userSpace: UserSpace, private val percentSpaceUsed:Float) :
    suspend () -> Unit {
    override suspend fun invoke() {
        val storageMessage =
            fragment.getString(R.string.f1_ignite_storage_is_almost_full_description)
        val storageTitle =
            if(fragment.cloudAccountViewModel.isStorageFull(userSpace))fragment.getString(R.string.f1_your_ignite_storage_is_full)
            else  fragment.getString(R.string.f1_ignite_storage_is_almost_full)
        fragment.viewBinding.storageFullView.showNotification(
            storageTitle,
            fragment.cloudAccountViewModel.getUsedSpaceText(userSpace),
            storageMessage,
            fragment.getString(R.string.f1_manage_storage),
            CloudAccountActions(fragment, 6),
            maxProgress = 100,
            currentProgress = percentSpaceUsed.toInt(),
            lottieAnimation = R.raw.flir_one_cloud_storage_full_icon_animation,
            storageFull = true
        )
    }

}
