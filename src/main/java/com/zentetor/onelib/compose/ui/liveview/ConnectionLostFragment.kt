/*
 * Shows a full-screen connection-lost page for the live view, built in Compose inside a Fragment
 * and driven by a retry count passed in its arguments. newInstance stores the count in a Bundle,
 * and onCreateView copies it into retryCountState before composing. PageContent reads that state
 * to choose its text and buttons: counts below 2 offer Cancel and Retry, and counts of 2 or more
 * offer only the help link. Retry hands the next count to the activity-scoped LiveViewViewModel
 * and pops this fragment, while Cancel only pops it. onAttach fetches the analytics service from
 * the application and records a screen event each time the fragment attaches.
 */
package com.zentetor.onelib.compose.ui.liveview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.R
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.ui.BaseLiveFragment
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.uilib.component.theme.flirColors
import com.zentetor.uilib.R as UiR

/**
 * Bundle key for the retry count read in onCreateView.
 */
const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"
const val MAX_RETRY_COUNT = 3

class ConnectionLostFragment : BaseLiveFragment() {

    /**
     * Scoped to the host activity, so it outlives this fragment and is the same instance any other
     * fragment of that activity gets through activityViewModels.
     */
    val viewModel: LiveViewViewModel by activityViewModels()

    /**
     * Held as Compose state, so PageContent recomposes whenever the value changes. It starts at 0
     * and is overwritten from the arguments in onCreateView.
     */
    internal val retryCountState: MutableState<Int> = mutableStateOf(0)

    /**
     * Assigned in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var analyticsService: AnalyticsService

    /**
     * The dimension's numeric dp value is reused as an sp size, so the text still scales with the
     * user's font setting.
     */
    @Composable
    fun ConnectionLostText() {
        Text(
            text = stringResource(UiR.string.f1_connection_lost),
            color = MaterialTheme.flirColors.white,
            fontSize = dimensionResource(UiR.dimen.f1_text_28).value.sp,
            fontFamily = FontFamily(Font(UiR.font.fui_industry_book))
        )
    }

    @Composable
    fun MakeSureText() {
        Text(
            text = stringResource(UiR.string.f1_make_sure_that),
            modifier = Modifier.padding(top = dimensionResource(UiR.dimen.f1_14dp)),
            color = MaterialTheme.flirColors.grayBase80,
            fontSize = dimensionResource(UiR.dimen.f1_text_17).value.sp,
            fontFamily = FontFamily(Font(UiR.font.fui_industry_medium)),
        )
    }

    /**
     * Formats the description string with viewModel.lastUsedSSID as its argument, so the network
     * name is read from the shared view model at composition time.
     */
    @Composable
    fun ConnectionLostDescriptionText() {
        Text(
            text = stringResource(UiR.string.f1_connection_lost_description, viewModel.lastUsedSSID),
            modifier = Modifier.padding(top = dimensionResource(UiR.dimen.f1_16dp)),
            color = MaterialTheme.flirColors.grayBase80,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(UiR.font.fui_nunito_sans_semi_bold)),
            lineHeight = 24.sp
        )
    }

    /**
     * Declared on ColumnScope so it can use align(CenterHorizontally); it can only be called
     * inside a Column.
     */
    @Composable
    fun ColumnScope.ConnectionLostImage() {
        Image(
            painter = painterResource(id = UiR.drawable.f1_connection_lost),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            contentDescription = "No WiFi Image"
        )
    }

    /**
     * Shown in place of ConnectionLostDescriptionText once the retry count reaches 2.
     */
    @Composable
    fun MakeSureDescriptionText() {
        Text(
            text = stringResource(UiR.string.f1_make_sure_that_description),
            modifier = Modifier.padding(top = dimensionResource(UiR.dimen.f1_14dp)),
            color = MaterialTheme.flirColors.white,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(UiR.font.fui_nunito_sans_semi_bold)),
            lineHeight = 32.sp
        )
    }

    /**
     * Shown only while the retry count is below 2.
     */
    @Composable
    fun RetryConnectionButton() {
        val width = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.f1_24dp))

        // The label sets its own black color, so the white contentColor does not reach it. On
        // click the incremented count is passed on before the back stack is popped: with a count
        // of 1 the view model receives 2, and a page reopened with that count switches to the help
        // layout.
        Button(
            onClick = {
                viewModel.reconnectToCamera(retryCountState.value + 1)
                parentFragmentManager.popBackStack()
            },
            modifier = width
                .height(dimensionResource(R.dimen.f1_48dp))
                .border(
                    BorderStroke(
                        width = dimensionResource(UiR.dimen.f1_1dp),
                        color = MaterialTheme.flirColors.flirBlack,
                    ),
                    shape = RoundedCornerShape(dimensionResource(UiR.dimen.f1_5dp)),
                ),
            elevation = null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.flirColors.white,
                contentColor = MaterialTheme.flirColors.white,
            )
        ) { Text(text = "Retry connection", color = MaterialTheme.flirColors.flirBlack) }
    }

    /**
     * Shown only when the retry count is 2 or more, replacing both Cancel and Retry.
     */
    @Composable
    fun INeedMoreHelpButton() {
        val width = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.f1_24dp))

        Button(
            onClick = {
                if (isAdded) {
                    val uri = Uri.parse("https://support.example/wifi-pairing-issues/")
                    val browser = Intent(Intent.ACTION_VIEW, uri)

                    startActivity(browser)
                }
            },
            modifier = width
                .height(dimensionResource(R.dimen.f1_48dp))
                .border(
                    BorderStroke(
                        width = dimensionResource(UiR.dimen.f1_1dp),
                        color = MaterialTheme.flirColors.white,
                    ),
                    shape = RoundedCornerShape(dimensionResource(UiR.dimen.f1_5dp)),
                ),
            elevation = null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = MaterialTheme.flirColors.white
            )
        ) { Text(text = "I need more help \u203a") }
    }

    /**
     * Leaves the page by popping the back stack without asking the view model to reconnect.
     */
    @Composable
    fun CancelButton() {
        val width = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.f1_8dp))

        Button(
            onClick = {
                parentFragmentManager.popBackStack()
            },
            modifier = width
                .height(dimensionResource(R.dimen.f1_48dp))
                .border(
                    BorderStroke(
                        width = dimensionResource(UiR.dimen.f1_1dp),
                        color = MaterialTheme.flirColors.flirBlack,
                    ),
                    shape = RoundedCornerShape(dimensionResource(UiR.dimen.f1_5dp)),
                ),
            elevation = null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = Color.Transparent,
            )
        ) { Text(text = "Cancel", color = MaterialTheme.flirColors.flirBlack) }
    }

    /**
     * Chooses the page's content from retryCountState. Counts of 0 and 1 show the SSID description
     * with Cancel and then Retry, and a count of 2 or more shows the make-sure description with
     * the help button. Because the value is state, a change recomposes the page with the other set
     * of buttons.
     */
    @Composable
    fun PageContent() {

        Surface(color = MaterialTheme.flirColors.flirBlack) {
            Column(
                Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.flirColors.flirBlack)
                    .padding(
                        horizontal = dimensionResource(R.dimen.f1_rail_margin),
                        vertical = dimensionResource(R.dimen.f1_48dp)
                    ),
            ) {
                ConnectionLostText()
                MakeSureText()

                Column {
                    // The wrapping Column groups whichever of the two description texts is chosen
                    // into a single child of the outer column.
                    if (retryCountState.value < 2)
                        ConnectionLostDescriptionText()
                    else
                        MakeSureDescriptionText()
                }

                Spacer(modifier = Modifier.width(16.dp))

                ConnectionLostImage()

                Spacer(modifier = Modifier.width(16.dp))
                // The three checks share the same threshold, so for any count exactly one of the
                // two button layouts is composed.
                if (retryCountState.value < 2)
                    CancelButton()

                if (retryCountState.value >= 2)
                    INeedMoreHelpButton()

                if (retryCountState.value < 2)
                    RetryConnectionButton()
            }
        }
    }

    /**
     * Renders the full page in the layout preview.
     */
    @Preview(showSystemUi = true, device = "id:pixel_4_xl")
    @Composable
    fun SimpleComposablePreview() {
        PageContent()
    }

    /**
     * The analytics event is sent on every attach, so a fragment that is attached again records
     * the screen again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires the application object to implement DI; any other application type makes this
        // cast throw ClassCastException.
        analyticsService = (requireActivity().application as DI).getService(AnalyticsService::class.java)
        analyticsService.eventConnectionLostScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no arguments the count stays at 0. Bundle.getInt returns 0 when the key is absent,
        // so a missing count also shows the first-attempt layout.
        arguments?.let {
            val count = it.getInt(ARG_RETRY_COUNT)
            retryCountState.value = count
        }
        // The count is set before setContent, so the first composition already uses it.
        return ComposeView(requireContext()).apply {
            setContent {
                PageContent()
            }
        }
    }

    companion object {
        /**
         * Holds the same string as the top-level key, so the value newInstance writes is the one
         * onCreateView reads.
         */
        private const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"

        /**
         * Use this factory so the retry count arrives through arguments, which the fragment
         * manager keeps when it recreates the fragment.
         */
        fun newInstance(retryCount: Int): ConnectionLostFragment = ConnectionLostFragment()
            .apply {
                arguments = Bundle().apply {
                    putInt(ARG_RETRY_COUNT, retryCount)
                }
            }
    }
}
