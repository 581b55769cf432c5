/*
 * A ranking list item; teams and selectedTeamId default to an empty list and null, so a ranking
 * without team tabs decodes from id, title and players.
 */
package com.valvorix.common.common_ui.presentation.ui_model.rank_stats

import com.valvorix.common.common_models.domain.MatchListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A top-players ranking ([title], e.g. goals): each player with the value that ranks them. The
 * squad tab shows only the players of [selectedTeamId]'s team, where one is selected from [teams].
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
    /**
     * teamId ties a player to a Team entry by its String id and defaults to null.
     */
    @Serializable
    data class Player(val id: String, val name: String, val value: String, val teamId: String? = null)

    @Serializable
    data class Team(val id: String, val name: String)
}
