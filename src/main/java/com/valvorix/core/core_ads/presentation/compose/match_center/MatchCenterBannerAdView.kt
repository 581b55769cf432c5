// Stand-in for an ad service: a plain ad slot (no ad SDK) showing the placement label and the ad's data.
package com.valvorix.core.core_ads.presentation.compose.match_center

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valvorix.core.core_ads.presentation.compose.AdSlot

/**
 * Takes a plain title and id instead of a model and shows them as "title (id)"; for example, title
 * Top and id 7 give "Top (7)".
 */
@Composable
fun MatchCenterBannerAdView(modifier: Modifier = Modifier, title: String, id: String, screenKey: String) =
    AdSlot(modifier, screenKey, "$title ($id)")
