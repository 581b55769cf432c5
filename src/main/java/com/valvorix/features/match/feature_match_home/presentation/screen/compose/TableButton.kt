/*
 * Draws the rounded bottom footer of a table card. FullTableButton puts a button inside it that
 * runs the caller's onClick. TableRoundedButtonSpace draws only an 8 dp strip with the same
 * background type, with no button.
 */
package com.valvorix.features.match.feature_match_home.presentation.screen.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valvorix.common.common_strings.R
import com.valvorix.common.common_ui.presentation.compose.common.BaseButton
import com.valvorix.common.common_ui.presentation.compose.extensions.backgroundByType
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType

@Composable
internal fun FullTableButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Modifier order matters here: backgroundByType comes before padding, so the background spans
    // the 8 dp inset as well as the button inside it.
    Box(
        modifier = modifier
            .backgroundByType(type = BackgroundMainType.BOTTOM_ROUNDED)
            .padding(all = 8.dp),
    ) {
        BaseButton(
            text = stringResource(id = R.string.full_table),
            onClick = onClick,
        )
    }
}

@Composable
internal fun TableRoundedButtonSpace(modifier: Modifier = Modifier) {
    // The strip is 8 dp high, fills the full width and uses the BOTTOM_ROUNDED type, so it closes
    // a card the same way FullTableButton does.
    Spacer(
        modifier = modifier
            .height(height = 8.dp)
            .fillMaxWidth()
            .backgroundByType(type = BackgroundMainType.BOTTOM_ROUNDED),
    )
}
