/*
 * The table tab's screen state starts in LOADING with no items, the list scrolled to the top, and
 * no banner; renderItems holds the list the screen draws.
 */
package com.valvorix.features.match.feature_match_table.presentation.screen.state

import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.common.common_ui.presentation.ui_model.ScrollPositionUiModel
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel

data class MatchTableState(
    val loadUIStateType: LoadUIStateType = LoadUIStateType.LOADING,
    val renderItems: MatchTableRenderItems = MatchTableRenderItems(emptyList()),
    val scrollPosition: ScrollPositionUiModel = ScrollPositionUiModel(index = 0, offset = 0),
    val headerBanner: HeaderBannerAdUiModel? = null,
)

data class MatchTableRenderItems(val items: List<MatchListItem>)
