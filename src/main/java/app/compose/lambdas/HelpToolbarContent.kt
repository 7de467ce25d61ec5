package app.compose.lambdas

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.layoutId
import com.zentetor.onelib.R

/** Camera image with the camera name at its bottom, shown for a found FLIR ONE wireless camera. */
internal fun welreRaWirelessImageContent(toolbarTitle: String): @Composable BoxWithConstraintsScope.() -> Unit = {
    val titleModifier = Modifier
        .align(Alignment.TopCenter)

    Image(
        modifier = titleModifier,
        painter = painterResource(id = R.drawable.flir_one_edge_image_camera),
        contentDescription = "F1 Wireless image",
        contentScale = ContentScale.Crop
    )
    Text(
        modifier = Modifier.align(Alignment.BottomCenter),
        overflow = TextOverflow.Ellipsis,
        text = toolbarTitle,
        maxLines = 1,
        color = colorResource(id = R.color.f1_white),
        fontSize = dimensionResource(id = R.dimen.f1_text_28).value.sp,
        fontFamily = FontFamily(Font(R.font.fui_industry_book))
    )
}

/** Back arrow and title shown in the top app bar of the help screens. */
internal fun helpToolbarContent(toolbarTitle: String): @Composable RowScope.() -> Unit = {
    val ivBackId = "ivBack"
    val ivTitle = "ivTitle"

    Image(
        modifier = Modifier
            .layoutId(ivBackId)
            .padding(
                start = dimensionResource(id = R.dimen.f1_12dp),
                end = dimensionResource(id = R.dimen.f1_16dp)
            ),
        painter = painterResource(id = R.drawable.flir_one_back_arrow_black),
        contentDescription = null,
    )
    Text(
        text = toolbarTitle,
        modifier = Modifier
            .layoutId(ivTitle)
            .padding(start = dimensionResource(id = R.dimen.f1_8dp)),
        color = colorResource(id = R.color.f1_black),
        fontSize = dimensionResource(id = R.dimen.f1_text_17).value.sp,
        fontFamily = FontFamily(Font(R.font.fui_industry_medium))
    )
}
