/*
 * Defines the squad tab's data. MatchSquadContent is decoded from the backend, with defaults for
 * missing fields. MatchSquadState wraps it with the load, scroll and bottom-sheet state, and
 * starts in LOADING.
 */
package com.valvorix.features.match.feature_match_squad.presentation.state

import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.common.common_ui.presentation.ui_model.ScrollStateUiModel
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpUiModel
import kotlinx.serialization.Serializable

/** The squad tab's content as the backend sends it for a match and view type. */
@Serializable
data class MatchSquadContent(
    val items: List<MatchListItem> = emptyList(),
    val headerBannerAd: HeaderBannerAdUiModel? = null,
)

/** What the squad tab shows; [playerStats] is the player in the bottom sheet, if any. */
data class MatchSquadState(
    val loadState: LoadUIStateType = LoadUIStateType.LOADING,
    val content: MatchSquadContent = MatchSquadContent(),
    val scrollState: ScrollStateUiModel = ScrollStateUiModel(0, 0),
    val playerStats: SquadLineUpUiModel? = null,
) {
    /**
     * The banner is read through content, so it follows whatever content the view model publishes.
     */
    val headerBannerAd: HeaderBannerAdUiModel?
        get() = content.headerBannerAd
}
