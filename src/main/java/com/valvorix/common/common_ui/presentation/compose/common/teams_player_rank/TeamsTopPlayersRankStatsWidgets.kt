/*
 * Wraps the tournament ranking view with per-team tabs. The selection lives only in the
 * RankStatsUiModel: a tab tap hands on a copy with a new selectedTeamId. The shown list changes
 * only when the caller passes a model with that id back.
 */
package com.valvorix.common.common_ui.presentation.compose.common.teams_player_rank

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_ui.presentation.compose.common.match.SquadTabsView
import com.valvorix.common.common_ui.presentation.compose.common.tournament_player_rank.TournamentTopPlayerRankStatsViews
import com.valvorix.common.common_ui.presentation.compose.extensions.backgroundContainer
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType
import com.valvorix.common.common_ui.presentation.ui_model.rank_stats.RankStatsTeamSwitcherUiModel
import com.valvorix.common.common_ui.presentation.ui_model.rank_stats.RankStatsUiModel

/** [rankStats]'s team tabs; a tap hands on the ranking with that team selected. */
@Composable
private fun RankStatsTeamTabs(rankStats: RankStatsUiModel, onClick: (RankStatsUiModel) -> Unit) {
    // The selected index is the first team whose id equals selectedTeamId. With team ids "1" and
    // "2" and "2" selected it is 1; it is -1 when no team matches or nothing is selected.
    SquadTabsView(rankStats.teams.map { it.name }, rankStats.teams.indexOfFirst { it.id == rankStats.selectedTeamId }) {
        onClick(rankStats.copy(selectedTeamId = rankStats.teams[it].id))
    }
}

/**
 * A ranking's title, its team tabs, the selected team's players (all where none is selected) and
 * "full stats". A tap on a player hands on the ranking with that player alone in it.
 */
@Composable
fun TeamsTopPlayersRankStatsViewsWidget(
    item: RankStatsUiModel,
    onShowFullStatsClick: (RankStatsUiModel) -> Unit,
    onPlayerClick: (RankStatsUiModel) -> Unit,
    onTeamSwitcherClick: (RankStatsUiModel) -> Unit,
) = TournamentTopPlayerRankStatsViews(
    item = item.copy(
        players = item.players.filter { item.selectedTeamId == null || it.teamId == item.selectedTeamId },
    ),
    onShowFullStatsClick = { onShowFullStatsClick(item) },
    onPlayerClick = { id -> onPlayerClick(item.copy(players = item.players.filter { it.id == id })) },
    modifier = Modifier.backgroundContainer(BackgroundMainType.ROUNDED).padding(vertical = 8.dp),
    teamTabs = { if (item.teams.isNotEmpty()) RankStatsTeamTabs(item, onTeamSwitcherClick) },
)

/**
 * Shows only the team tabs of the ranking held in item, as a list row of its own, with the same
 * tap handling as the tabs inside the full widget.
 */
@Composable
fun TeamsTopPlayersRankStatsSwitcherWidget(item: RankStatsTeamSwitcherUiModel, onSwitcherClick: (RankStatsUiModel) -> Unit) {
    RankStatsTeamTabs(item.rankStats, onSwitcherClick)
}
