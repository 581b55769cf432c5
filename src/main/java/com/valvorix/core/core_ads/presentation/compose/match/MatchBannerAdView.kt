// Stand-in for an ad service: a plain ad slot (no ad SDK) showing the placement label and the ad's data.
package com.valvorix.core.core_ads.presentation.compose.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchBannerAdUiModel
import com.valvorix.core.core_ads.presentation.compose.AdSlot

/**
 * Works like the header view but for match banners; here item comes before screenPlacement, which
 * matters for positional calls.
 */
@Composable
fun MatchBannerAdView(modifier: Modifier = Modifier, item: MatchBannerAdUiModel, screenPlacement: String) =
    AdSlot(modifier, screenPlacement, item.id)
