/*
 * Draws a labelled single-line text input in Compose and keeps its text, warning message and
 * indicator color in observable state on the instance, so callers can read or set them and the UI
 * recomposes. InputField stacks a title, the editable field with a clear icon and an underline, a
 * row holding the warning and a character counter, and a description. Typing and tapping the clear
 * icon both update inputText before calling onInputValueChange. That callback receives no value,
 * so a listener reads inputText, and may set warningMessage or focusedIndicatorColor in response.
 */
package com.zentetor.onelib.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.zentetor.onelib.R

class InputFieldContainer {

    /**
     * Each of these mutableStateOf delegates triggers recomposition of any composable here that
     * reads it when it is reassigned, whether from inside this class or by a caller.
     */
    var inputText by mutableStateOf("")
    // Default indicator color resource
    var focusedIndicatorColor by mutableStateOf(R.color.f1_black)
    /**
     * Shown in red at the start of the counter row; an empty string leaves that Text blank.
     */
    var warningMessage by mutableStateOf("")

    @Composable
    fun InputField(
        text: String = "",
        inputFieldTitle: String,
        inputTextHint: String,
        onInputValueChange: () -> Unit,
        descriptionText: String,
    ) {
        inputText = text
        Column(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.f1_24dp))
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // These four calls emit into this Column, so their order is the top-to-bottom order on
            // screen.
            renderInputFieldTitle(inputFieldTitle = inputFieldTitle)
            renderEditableInputField(inputTextHint, onInputValueChange)
            renderUnderlineText()
            renderDescriptionText(descriptionText)
        }
    }

    @Composable
    fun renderDescriptionText(descriptionText: String) {
        Text(
            text = descriptionText,
            color = colorResource(com.zentetor.uilib.R.color.f1_gray_base_30),
            fontSize = dimensionResource(com.zentetor.uilib.R.dimen.f1_text_14).value.sp,
            fontFamily = FontFamily(Font(com.zentetor.uilib.R.font.fui_nunito_sans_semi_bold))
        )
    }

    @Composable
    private fun renderEditableInputField(inputTextHint: String, onInputValueChange: () -> Unit) {
        // The clear icon is overlaid on the text field inside this Box rather than placed beside
        // it in a Row.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.f1_8dp)),
            contentAlignment = Alignment.TopStart) {
            // Both edit paths write inputText first and notify second, so the callback always sees
            // the new text.
            BasicTextField(value = inputText,
                onValueChange = {
                    inputText = it
                    onInputValueChange()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.f1_8dp))
                    .height(dimensionResource(R.dimen.f1_32dp)),
                singleLine = true,
                cursorBrush = SolidColor(colorResource(R.color.f1_black)),
                decorationBox = { innerTextField ->
                    Row(
                        Modifier.fillMaxWidth()
                    ) {
                        // The hint is drawn only while inputText is empty, in the same Row as
                        // innerTextField; once one character is typed it disappears.
                        if (inputText.isEmpty()) Text(
                            inputTextHint,
                            color = Color.LightGray,
                            fontSize = dimensionResource(R.dimen.f1_text_20).value.sp
                        )
                        innerTextField()
                    }
                })
            // The clear icon appears only when there is text to remove.
            if (inputText.isNotEmpty()) {
                Image(
                    painter = painterResource(R.drawable.flir_one_ic_black_cross),
                    contentDescription = "Clear text",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .clickable {
                            // Clearing sets the state directly instead of going through
                            // onValueChange, so the callback is invoked explicitly on the next
                            // line.
                            inputText = ""
                            onInputValueChange()
                        })
            }
        }
        // This 1dp underline is emitted into the caller's Column after the Box, so it sits
        // directly beneath the field, tinted by focusedIndicatorColor.
        Box(modifier = Modifier
            .height(dimensionResource(R.dimen.f1_1dp))
            .fillMaxWidth()
            .background(colorResource(focusedIndicatorColor)))
    }

    @Composable
    fun renderInputFieldTitle(inputFieldTitle: String) {
        Text(
            text = inputFieldTitle,
            color = colorResource(com.zentetor.uilib.R.color.f1_gray_base_30),
            fontSize = dimensionResource(com.zentetor.uilib.R.dimen.f1_text_16).value.sp,
            fontFamily = FontFamily(Font(com.zentetor.uilib.R.font.fui_nunito_sans_semi_bold))
        )
    }

    @Composable
    private fun renderUnderlineText() {
        // SpaceBetween pins the warning to the start edge and the counter to the end edge.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    top = dimensionResource(R.dimen.f1_4dp),
                    bottom = dimensionResource(R.dimen.f1_4dp)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top) {
            Text(
                text = warningMessage,
                color = colorResource(com.zentetor.uilib.R.color.f1_red_base_50_primary),
                fontSize = dimensionResource(com.zentetor.uilib.R.dimen.f1_text_13).value.sp,
                fontFamily = FontFamily(Font(com.zentetor.uilib.R.font.fui_nunito_sans_semi_bold))
            )
            // Shows the current length against the maximum; with five characters typed it reads
            // "5/18". It shares focusedIndicatorColor with the underline.
            Text(
                text = "${inputText.length}/$MAX_INPUT_LENGTH",
                color = colorResource(focusedIndicatorColor),
                fontSize = dimensionResource(com.zentetor.uilib.R.dimen.f1_text_13).value.sp,
                fontFamily = FontFamily(Font(com.zentetor.uilib.R.font.fui_nunito_sans_semi_bold))
            )
        }
    }

    companion object {
        /**
         * Used here only as the denominator of the counter text.
         */
        const val MAX_INPUT_LENGTH = 18
        const val MIN_INPUT_LENGTH = 2
    }
}
