/*
 * Holds what the match home tab shows. MatchHomeState is the screen's current state, and
 * MatchHomeContent is the serializable home response that supplies its items, banner and player
 * stats.
 */
package com.valvorix.features.match.feature_match_home.presentation.state

import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.common.common_ui.presentation.ui_model.ScrollPositionUiModel
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchHomeItem
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchPlayerStatsUiModel
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

/**
 * A new state starts loading, scrolled to the top at (0, 0), with no banner, no items and no
 * player stats.
 */
data class MatchHomeState(
    val loadState: LoadUIStateType = LoadUIStateType.LOADING,
    val adsHeaderBannerUIModel: HeaderBannerAdUiModel? = null,
    val scrollState: ScrollPositionUiModel = ScrollPositionUiModel(0, 0),
    val renderItems: MatchHomeRenderState = MatchHomeRenderState(emptyList()),
    val playerStats: MatchPlayerStatsUiModel? = null,
)

/**
 * The home items to draw, in order.
 */
data class MatchHomeRenderState(val items: List<MatchHomeItem>)

/** The home tab as the backend sends it: GET match/<id>/home. */
@Serializable
data class MatchHomeContent(
    val items: List<MatchHomeItem>,
    val headerBanner: HeaderBannerAdUiModel? = null,
    val notification: JsonElement = JsonNull,
    val playerStats: MatchPlayerStatsUiModel? = null,
)
