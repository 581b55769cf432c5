// Stand-in for an ad service: a plain ad slot (no ad SDK) showing the placement label and the ad's data.
package com.valvorix.core.core_ads.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valvorix.R
import compose.AppTypography

/**
 * The shared body of the ad views. The caller's modifier comes first in the chain, so any padding
 * or size it sets lies outside the ad background.
 */
@Composable
internal fun AdSlot(modifier: Modifier, placement: String, text: String) {
    Column(modifier = modifier.fillMaxWidth().background(colorResource(R.color.ad_background)).padding(8.dp)) {
        // The label line joins the localized ad label, a middle dot and the placement; for
        // example, placement home gives "<ad label> · home".
        Text(
            text = stringResource(R.string.ad_label) + " · " + placement,
            color = colorResource(R.color.text_secondary),
            style = AppTypography.label,
        )
        // The text is shown as given; callers pass an item id or a title with an id.
        Text(text = text, color = colorResource(R.color.text_primary), style = AppTypography.bodyText)
    }
}
