/*
 * Draws the country search box. The public view puts a rounded main background around a private
 * text field. The field keeps its own text and cursor, asks for focus once when it appears, and
 * reports to the caller only when the text itself changes. Material text-field colours and the
 * outlined decoration box are reused on a `BasicTextField`, so the placeholder, trailing search
 * icon and focus border come from Material, while the field's size and background are set here.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.valvorix.common.common_strings.R
import com.valvorix.common.common_ui.presentation.compose.extensions.mainBackground
import com.valvorix.common.common_ui.presentation.compose.themeColorRes
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType
import compose.AppColors
import compose.AppTypography

/**
 * Takes the current query only as the field's starting text. After that the field owns its text
 * and sends each change through `onSearchTextChanged`.
 */
@Composable
fun SearchCountryFieldView(
    modifier: Modifier = Modifier,
    searchText: String,
    onSearchTextChanged: (String) -> Unit
) {
    // The first padding sits outside the rounded background and the second inside it, so the field
    // is inset 8dp from the background's edges.
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 8.dp)
            .mainBackground(BackgroundMainType.TOP_ROUNDED)
            .padding(8.dp)
    ) {
        // The caller's modifier goes to the text field, not to this outer Box.
        SearchField(
            modifier = modifier,
            text = searchText,
            hint = stringResource(id = R.string.search_country_hint),
            onSearch = onSearchTextChanged
        )
    }
}

/**
 * OutlinedTextFieldDecorationBox and BorderBox need ExperimentalMaterialApi.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SearchField(
    modifier: Modifier = Modifier,
    text: String,
    hint: String,
    onSearch: (String) -> Unit
) {
    // Seeded from text only on first composition; with no key, later changes to searchText do not
    // reach the field. Holding a TextFieldValue rather than a String keeps cursor and selection
    // across recompositions.
    val textState = remember { mutableStateOf<TextFieldValue>(TextFieldValue(text)) }
    // The same source goes to the text field, the decoration box and the border, so all three
    // react to one focus state.
    val interactionSource = remember { MutableInteractionSource() }
    // Ties the focus request below to this field.
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so focus is requested once when the field enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // Focus goes to the field as soon as the search opens, so the user can type without
        // tapping it first.
        focusRequester.requestFocus()
    }

    // One colour set feeds the field's background, text and cursor, and the decoration box's
    // placeholder, icons and border, so the field is themed in one place.
    val colors = TextFieldDefaults.textFieldColors(
        textColor = colorResource(id = themeColorRes(AppColors.primaryText)),
        placeholderColor = colorResource(id = themeColorRes(AppColors.searchHintText)),
        cursorColor = colorResource(id = themeColorRes(AppColors.accent)),
        leadingIconColor = colorResource(id = themeColorRes(AppColors.accent)),
        trailingIconColor = colorResource(id = themeColorRes(AppColors.accent)),
        backgroundColor = colorResource(id = themeColorRes(AppColors.searchFieldBackground)),
        focusedIndicatorColor = colorResource(id = themeColorRes(AppColors.accent)),
        unfocusedIndicatorColor = colorResource(id = themeColorRes(AppColors.searchFieldBackground))
    )
    // The fixed size gives the field a 40dp height, while `fillMaxWidth`, applied first, keeps it
    // full width. The cursor brush is a gradient between two equal colours, so it draws a solid
    // cursor in the accent colour.
    BasicTextField(
        value = textState.value,
        onValueChange = {
            if (it.text != textState.value.text) {
                // `onValueChange` also fires for cursor moves and selection changes. This check
                // sends only real text changes to the search, while the state update below still
                // keeps the new cursor position.
                onSearch(it.text)
            }
            textState.value = it
        },
        modifier = modifier
            .fillMaxWidth()
            .size(40.dp)
            .focusRequester(focusRequester)
            .background(
                color = colors.backgroundColor(
                    enabled = true
                ).value,
                shape = RoundedCornerShape(8.dp)
            ),
        enabled = true,
        textStyle = AppTypography.bodyText.copy(
            color = colors.textColor(
                enabled = true
            ).value
        ),
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = Brush.horizontalGradient(
            listOf(
                colors.cursorColor(isError = false).value,
                colors.cursorColor(isError = false).value
            )
        ),
        decorationBox = { innerTextField ->
            TextFieldDefaults.OutlinedTextFieldDecorationBox(
                value = textState.value.text,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                placeholder = {
                    Text(
                        text = hint,
                        color = colors.placeholderColor(
                            enabled = true
                        ).value,
                        style = AppTypography.bodyText
                    )
                },
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Filled.Search,
                        contentDescription = null
                    )
                },
                colors = colors,
                contentPadding = PaddingValues(
                    start = 16.dp,
                    end = 0.dp,
                )
            ) {
                // The unfocused indicator uses the field background color, so this border only
                // shows up while the field is focused.
                TextFieldDefaults.BorderBox(
                    enabled = true,
                    isError = false,
                    interactionSource = interactionSource,
                    colors = colors,
                    shape = RoundedCornerShape(8.dp)
                )
            }
        },
    )
}
