/*
 * Shows a full-screen "no internet connection" message with a retry button and a back arrow,
 * hosted in a fragment through Compose. onAttach takes the host activity as a LiveActivityListener
 * and fetches an InternetConnectionService from the application, which must implement DI.
 * onCreateView then builds a ComposeView that renders screen with two callbacks. screen passes the
 * back callback to the toolbar's icon. It passes the retry callback through content to the button,
 * and content stacks the image, the message text and the button in a centered column.
 */
package com.zentetor.onelib.compose.ui.dashboard.guidance

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.connection.InternetCheckAction
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.R
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.ui.BaseLiveFragment
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.uilib.component.theme.flirColors

class NoInternetConnectionFragment : BaseLiveFragment() {
    /**
     * Both lateinit fields are set only in onAttach, so reading either before the fragment is
     * attached throws UninitializedPropertyAccessException.
     */
    lateinit var liveActivityListener: LiveActivityListener
    lateinit var internetConnectionService: InternetConnectionService

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement LiveActivityListener, or this cast throws
        // ClassCastException during attach.
        liveActivityListener = context as LiveActivityListener
        // If activity were null, this would cast null to the non-null DI type and throw, and the
        // same happens if the application does not implement DI.
        internetConnectionService = (activity?.application as DI).getService(InternetConnectionService::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The retry and back callbacks read liveActivityListener only when clicked. onAttach always
        // runs before onCreateView, so the lateinit is already set.
        val view = ComposeView(requireContext())
        view.setContent {
            // Each InternetCheckAction is passed where a () -> Unit is expected, so it is invoked
            // directly as a callback. The two differ only in their integer argument.
            screen(
                onRetry = InternetCheckAction(this, 0),
                onBack = InternetCheckAction(this, 1)
            )
        }
        return view
    }

    @Composable
    fun screen(
        onRetry: () -> Unit,
        onBack: () -> Unit
    ) {
        val title = stringResource(R.string.f1_inspection_guides)
        // Scaffold supplies innerPadding sized to the top bar, and the Box applies it so the
        // centered content is not drawn underneath the toolbar.
        Scaffold(
            topBar = { toolbar(title, onBack) },
            content = { innerPadding ->
                Box(modifier = Modifier.padding(innerPadding), contentAlignment = Alignment.Center) {
                    content(onRetry)
                }
            },
        )
    }
    @Composable
    fun toolbar(title: String, onBackClick: () -> Unit) {
        val backArrow = painterResource(id = R.drawable.flir_one_back_arrow_black)
        TopAppBar(
            title = { Text(text = title) },
            backgroundColor = MaterialTheme.flirColors.white,
            navigationIcon = {
                IconButton(
                    onClick = onBackClick,
                ) {
                    Image(
                        painter = backArrow,
                        contentDescription = null,
                    )
                }
            },
            elevation = 12.dp
        )
    }

    @Composable
    fun content(onRetry: () -> Unit) {
        // The painter is resolved here and handed to image, so image stays a plain renderer of
        // whatever painter it is given.
        val image =  painterResource(id = R.drawable.flir_one_no_internet)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            image(image)
            text()
            retryButton(onRetry)
        }
    }

    @Composable
    fun image(painter: Painter) {
        // ContentScale.Inside keeps the drawable at its intrinsic size and only scales it down,
        // keeping its aspect ratio, when it is larger than the available bounds.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.wrapContentWidth(),
            contentScale = ContentScale.Inside
        )
    }

    @Composable
    fun retryButton(onClick: () -> Unit) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The black fill is set both through the background modifier and through the button
            // colors, so both the modifier layer and the Material button surface are black.
            Button(
                onClick = { onClick.invoke() },
                modifier = Modifier
                    .background(color = MaterialTheme.flirColors.flirBlack),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.flirColors.flirBlack),
            ) {
                Text(
                    text = "Retry", fontFamily = FontFamily(Font(R.font.fui_nunito_sans_bold)),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontSize = 14.sp
                )
            }
        }
    }

    @Composable
    fun text() {
        // The font size is remembered state, so a reduction made in onTextLayout survives
        // recomposition and stays shrunk while this composable remains in composition.
        var textSize by remember { mutableStateOf(28.sp) }
        Text(
            text = stringResource(R.string.f1_no_internet_connection),
            modifier = Modifier.padding(vertical = 5.dp),
            color = MaterialTheme.flirColors.flirBlack,
            fontSize = textSize,
            fontFamily = FontFamily(Font(R.font.fui_industry_book)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.didOverflowHeight) {
                    // Changing textSize triggers recomposition and a new layout, so the shrink
                    // repeats for as long as the layout still reports a height overflow. For
                    // example, the size goes from 28sp to 25.2sp to 22.68sp and so on until the
                    // single line fits.
                    textSize = textSize.times(.9f)
                }
            }
        )
        Text(
            text = stringResource(R.string.f1_no_internet_connection_description),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 5.dp),
            fontFamily = FontFamily(Font(R.font.fui_nunito_sans_semi_bold)),
            textAlign = TextAlign.Center,
            style = TextStyle(color = MaterialTheme.flirColors.flirBlack, fontSize = 14.sp)
        )
    }

    @Preview
    @Composable
    fun PreviewScreen() {
        // Empty lambdas let the preview render without an attached fragment, a listener or the
        // service.
        screen({}, {})
    }
}
