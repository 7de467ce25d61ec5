/*
 * Stacks the card's rows in one Column inside a white Surface, reading the initials, name, free
 * space and folder path from model and sending button clicks out through onUploadFile.
 */
package app.imagedetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zentetor.onelib.compose.ui.imagedetails.models.UploadDetailsModel
import com.zentetor.onelib.ui.imagedetails.WelreRaUploadPathView
import com.zentetor.uilib.component.theme.getFlirColors

/*
Upload path card: title, the user's initials, name and free space,
the destination folder path and the upload button.
*/
@Composable
fun WelreRaUploadPathView.ShowUploadPathLambda(
    onUploadFile: () -> Unit,
    model: UploadDetailsModel
) {
    Surface(color = MaterialTheme.getFlirColors().white) {
        Column {
            TitleText()
            // The 12dp start padding and fixed 56dp height size this row, and the name column
            // inside is centred vertically so it lines up with the initials.
            Row(modifier = Modifier.padding(start = 12.dp).height(56.dp)) {
                InitialsText(model.initials)
                Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                    UserNameText(model.fullName)
                    SpaceAvailableText(model.spaceAvailable)
                }
            }
            // The 54dp start inset is larger than the 12dp above, so the divider, icon and path
            // sit further right than the initials, and fillMaxHeight makes the divider span the
            // row's 56dp.
            Row(modifier = Modifier.padding(start = 54.dp).height(56.dp)) {
                // Vertical divider line before the folder icon
                Box(
                    modifier = Modifier
                        .width(2.dp)
                        .background(MaterialTheme.getFlirColors().grayBase80)
                        .fillMaxHeight()
                )
                CloudUploadFolderImage()
                FolderPathText(model.folderPath)
            }
            // The wrapping lambda calls onUploadFile each time the button is clicked.
            UploadFileButton({ onUploadFile() })
        }
    }
}
