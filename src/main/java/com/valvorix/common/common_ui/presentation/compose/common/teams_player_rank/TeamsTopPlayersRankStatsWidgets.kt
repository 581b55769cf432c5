package com.valvorix.common.common_ui.presentation.compose.common.teams_player_rank

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_strings.R as StringsR
import com.valvorix.common.common_ui.presentation.compose.common.match.SquadTabsView
import com.valvorix.common.common_ui.presentation.compose.extensions.backgroundContainer
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType
import com.valvorix.common.common_ui.presentation.ui_model.rank_stats.RankStatsTeamSwitcherUiModel
import com.valvorix.common.common_ui.presentation.ui_model.rank_stats.RankStatsUiModel
import compose.AppColors
import compose.AppTypography

/** [rankStats]'s team tabs; a tap hands on the ranking with that team selected. */
@Composable
private fun RankStatsTeamTabs(rankStats: RankStatsUiModel, onClick: (RankStatsUiModel) -> Unit) {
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
) {
    Column(modifier = Modifier.fillMaxWidth().backgroundContainer(BackgroundMainType.ROUNDED).padding(8.dp)) {
        Text(item.title, style = AppTypography.bodyPrimary, color = themeColor(AppColors.textPrimary))
        if (item.teams.isNotEmpty()) RankStatsTeamTabs(item, onTeamSwitcherClick)
        item.players.filter { item.selectedTeamId == null || it.teamId == item.selectedTeamId }.forEach { player ->
            Row(modifier = Modifier.fillMaxWidth().clickable { onPlayerClick(item.copy(players = listOf(player))) }.padding(8.dp)) {
                Text(player.name, Modifier.weight(1f), style = AppTypography.bodySecondary, color = themeColor(AppColors.textPrimary))
                Text(player.value, style = AppTypography.bodyPrimary, color = themeColor(AppColors.textPrimary))
            }
        }
        Text(
            text = stringResource(StringsR.string.full_stats),
            modifier = Modifier.clickable { onShowFullStatsClick(item) }.padding(8.dp),
            style = AppTypography.bodyPrimary,
            color = themeColor(AppColors.accent),
        )
    }
}

@Composable
fun TeamsTopPlayersRankStatsSwitcherWidget(item: RankStatsTeamSwitcherUiModel, onSwitcherClick: (RankStatsUiModel) -> Unit) {
    RankStatsTeamTabs(item.rankStats, onSwitcherClick)
}
