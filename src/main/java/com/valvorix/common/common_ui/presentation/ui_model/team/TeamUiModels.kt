package com.valvorix.common.common_ui.presentation.ui_model.team

import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpUiModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A team with the players of its popular line-up. */
@Serializable
@SerialName("team")
data class TeamUiModel(
    override val id: String,
    val name: String,
    val players: List<SquadLineUpUiModel>,
) : MatchListItem

/** The title and formation of a team's popular line-up. */
@Serializable
@SerialName("team_popular_lineup")
data class TeamPopularLineupUiModel(
    override val id: String,
    val title: String,
    val formation: String,
) : MatchListItem
