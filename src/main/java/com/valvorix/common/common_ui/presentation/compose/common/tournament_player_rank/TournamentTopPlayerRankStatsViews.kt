/*
 * Draws one ranking card: a title, optional team tabs, a tappable row per player and a full stats
 * button. It draws every player in item in list order without trimming. A caller that wants one
 * team or a top few filters the list first, as the team widget does.
 */
package com.valvorix.common.common_ui.presentation.compose.common.tournament_player_rank

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_strings.R as StringsR
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.rank_stats.RankStatsUiModel
import compose.AppColors
import compose.AppTypography

/**
 * A tournament's top players of one ranking, [teamTabs] under its title: a tap on a player opens
 * them; "full stats" the rest.
 */
@Composable
fun TournamentTopPlayerRankStatsViews(
    item: RankStatsUiModel,
    onShowFullStatsClick: () -> Unit,
    onPlayerClick: (playerId: String) -> Unit,
    modifier: Modifier = Modifier,
    teamTabs: @Composable () -> Unit = {},
) {
    val color = themeColor(AppColors.primaryText)
    Column(modifier = modifier.fillMaxWidth()) {
        Text(item.title, Modifier.padding(horizontal = 8.dp), color, style = AppTypography.headerText)
        // The default slot is empty, so a tournament-wide ranking shows no tabs and keeps no space
        // for them.
        teamTabs()
        item.players.forEach { player ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPlayerClick(player.id) }
                    .padding(horizontal = 8.dp, vertical = 8.dp),
            ) {
                Text(player.name, Modifier.weight(1f), color, style = AppTypography.bodyText)
                // The value is drawn exactly as given, in the larger header style, after the name,
                // which takes the rest of the row.
                Text(player.value, color = color, style = AppTypography.headerText)
            }
        }
        // The button sends no data; the caller decides which full ranking to open.
        TextButton(onClick = onShowFullStatsClick) {
            Text(
                stringResource(StringsR.string.full_stats),
                color = themeColor(AppColors.accent),
                style = AppTypography.label,
            )
        }
    }
}
