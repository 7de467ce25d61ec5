package app.live

import com.zentetor.welrera.ui.live.LiveActivity

// Variant 0 refreshes user info and requeues uploads; any other variant watches the connection.
internal suspend fun LiveActivity.uploadCoroutine(variant: Int) {
  when (variant) {
    0 -> {
      this.lambdaApiService.getUserInfo()
      // Entries left marked uploading are requeued before startUpload, so that run picks them up.
      this.localDBProvider.updateUploadingToQueued()
      this.cloudUploadService.startUpload()
    }
    else -> {
      this.cloudUploadService.registerInternetConnectionListener()
      this.checkCloudUpload()
    }
  }
}
