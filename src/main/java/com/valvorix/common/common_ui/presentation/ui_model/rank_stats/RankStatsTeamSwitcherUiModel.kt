package com.valvorix.common.common_ui.presentation.ui_model.rank_stats

import com.valvorix.common.common_models.domain.MatchListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The team tabs of a top-players ranking: [rankStats]'s teams, its selected team marked. */
@Serializable
@SerialName("rank_stats_switcher")
data class RankStatsTeamSwitcherUiModel(
    override val id: String,
    val rankStats: RankStatsUiModel,
) : MatchListItem
