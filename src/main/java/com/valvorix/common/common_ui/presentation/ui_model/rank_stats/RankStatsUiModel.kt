package com.valvorix.common.common_ui.presentation.ui_model.rank_stats

import com.valvorix.common.common_models.domain.MatchListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A top-players ranking ([title], e.g. goals): each player with the value that ranks them. Where
 * [teams] is not empty, only the players of [selectedTeamId]'s team show.
 */
@Serializable
@SerialName("rank_stats")
data class RankStatsUiModel(
    override val id: String,
    val title: String,
    val players: List<Player>,
    val teams: List<Team> = emptyList(),
    val selectedTeamId: String? = null,
) : MatchListItem {
    @Serializable
    data class Player(val id: String, val name: String, val value: String, val teamId: String? = null)

    @Serializable
    data class Team(val id: String, val name: String)

    /** The players that show: those of the selected team, or all. */
    val shownPlayers: List<Player>
        get() = if (selectedTeamId == null) players else players.filter { it.teamId == selectedTeamId }
}
