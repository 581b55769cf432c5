/*
 * Defines the statistics tab's data. MatchStatisticsContent is decoded from the backend and
 * defaults to no items and no banner. MatchStatisticsState wraps it with the load and scroll
 * state, and starts in LOADING.
 */
package com.valvorix.features.match.feature_match_statistics.presentation.state

import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.ui_model.ListScrollStateUIModel
import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
import kotlinx.serialization.Serializable

/** The statistics tab's content as the backend sends it (GET match/<id>/statistics). */
@Serializable
data class MatchStatisticsContent(
    val items: List<MatchListItem> = emptyList(),
    val headerBannerAd: HeaderBannerAdUiModel? = null,
)

/**
 * content is drawn as it stands; the view model patches its items in place rather than keeping a
 * separate copy.
 */
data class MatchStatisticsState(
    val loadState: LoadUIStateType = LoadUIStateType.LOADING,
    val scrollState: ListScrollStateUIModel = ListScrollStateUIModel(0, 0),
    val content: MatchStatisticsContent = MatchStatisticsContent(),
) {
    /**
     * The banner always comes from the current content.
     */
    val headerBannerAd: HeaderBannerAdUiModel? get() = content.headerBannerAd
}
