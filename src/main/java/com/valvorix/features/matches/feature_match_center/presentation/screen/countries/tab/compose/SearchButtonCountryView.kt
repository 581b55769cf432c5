/*
 * Draws a search field that only looks like one. It is really a button with hint text and a search
 * icon, and it hands taps to an optional callback. The card behind it has only its top corners
 * rounded, the reverse of the bottom-rounded empty-result message.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valvorix.common.common_resources.R
import com.valvorix.common.common_strings.R as StringsR
import com.valvorix.common.common_ui.presentation.compose.extensions.clickableWithBackground
import com.valvorix.common.common_ui.presentation.compose.extensions.clipRoundedBackground
import com.valvorix.common.common_ui.presentation.compose.toColor
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType

import compose.AppColors
import compose.Typography

@Composable
fun SearchButtonCountryView(
    modifier: Modifier = Modifier,
    onSearchClick: (() -> Unit)? = null,
) {
    // Two layers are built here. The outer card is clipped with top rounding. After an 8dp inset
    // comes the field's own 10dp-rounded background. The click uses the same 10dp shape, so tap
    // feedback covers only the inner field, not the card.
    Row(
        modifier =
            modifier
                .padding(horizontal = 8.dp)
                .clipRoundedBackground(BackgroundMainType.TOP_ROUNDED)
                .padding(8.dp)
                .background(
                    color = AppColors.searchFieldBackground.toColor(),
                    shape = RoundedCornerShape(10.dp),
                ).clickableWithBackground(shape = RoundedCornerShape(10.dp)) {
                    // When no callback is given, the tap is still accepted, but the safe call does
                    // nothing.
                    onSearchClick?.invoke()
                }
                .padding(
                    horizontal = 16.dp,
                    vertical = 10.dp,
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) makes the hint take all the leftover width, which pushes the icon to the
        // row's end.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(StringsR.string.p9),
            style = Typography.searchHint,
            color = AppColors.searchHintText.toColor(),
        )
        // Uses the same drawable as searchCountryFieldIcon, so this button and the real search
        // field show the same icon.
        Image(
            painter = painterResource(R.drawable.A1),
            contentDescription = "",
        )
    }
}
