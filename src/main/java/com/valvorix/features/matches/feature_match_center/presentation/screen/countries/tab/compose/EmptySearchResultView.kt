/*
 * Shows a centred message in place of the country rows when a search finds nothing. It uses the
 * same 8dp outer inset and rounded background helper as the country rows, with only the bottom
 * corners rounded.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.valvorix.common.common_strings.R
import com.valvorix.common.common_ui.presentation.compose.extensions.clipRoundedBackground
import com.valvorix.common.common_ui.presentation.compose.toColor
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType

import compose.AppColors
import compose.Typography

@Composable
fun EmptySearchResultInCountriesView(modifier: Modifier = Modifier) {
    // The first padding insets the whole block like the rows. The background is clipped with
    // bottom-only rounding. The second padding keeps the text away from that background's edges.
    Text(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .clipRoundedBackground(BackgroundMainType.BOTTOM_ROUNDED)
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                ),
        text = stringResource(R.string.S2),
        color = AppColors.emptyMessageText.toColor(),
        style = Typography.emptyMessage,
        textAlign = TextAlign.Center,
    )
}
