package com.zentetor.onelib.provider

import androidx.compose.runtime.Composable
import com.zentetor.onelib.compose.ui.imagedetails.models.UploadDetailsModel
import com.zentetor.onelib.ui.imagedetails.WelreRaUploadPathView
import com.zentetor.uilib.component.CloudUploadViewListener

/**
 * The gallery's upload menu: where the selected files go, and the button that starts the upload.
 */
@Composable
fun CloudUploadView(
    uploadDetailsModel: UploadDetailsModel,
    cloudUploadViewListener: CloudUploadViewListener?,
) {
    WelreRaUploadPathView().ShowUploadPathView(
        uploadClicked = { cloudUploadViewListener?.onUploadFilesPressed() },
        uploadDetails = uploadDetailsModel
    )
}
