// Stand-in for an ad service: a plain ad slot (no ad SDK) showing the placement label and the ad's data.
package com.valvorix.core.core_ads.presentation.compose.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
import com.valvorix.core.core_ads.presentation.compose.AdSlot

/**
 * Draws a header banner in which screenPlacement ends the label line and the item's id is the
 * body, so one item shows the same body on every screen.
 */
@Composable
fun AdHeaderBannerView(modifier: Modifier = Modifier, screenPlacement: String, item: HeaderBannerAdUiModel) =
    AdSlot(modifier, screenPlacement, item.id)
