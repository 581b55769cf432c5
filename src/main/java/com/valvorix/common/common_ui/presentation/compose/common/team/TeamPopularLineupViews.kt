/*
 * Draws a team's popular line-up: one row pairs a title with the formation, and a block lists the
 * team's players under its name. Both views are stateless and hand a tapped player back unchanged.
 */
package com.valvorix.common.common_ui.presentation.compose.common.team

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.team.TeamPopularLineupUiModel
import com.valvorix.common.common_ui.presentation.ui_model.team.TeamUiModel
import compose.AppColors
import compose.AppTypography

@Composable
fun TeamPopularLineupFormationView(item: TeamPopularLineupUiModel) {
    Row(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        // Weight 1 gives the title all the width the formation does not need, which pushes the
        // formation to the end.
        Text(item.title, Modifier.weight(1f), style = AppTypography.bodyPrimary, color = themeColor(AppColors.textPrimary))
        Text(item.formation, style = AppTypography.bodyPrimary, color = themeColor(AppColors.textPrimary))
    }
}

/** A team's name over the players of its popular line-up; a tap on a player hands that player on. */
@Composable
fun TeamPopularLineupPlayerView(item: TeamUiModel, onPlayerClick: (MatchListItem) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Text(item.name, style = AppTypography.bodyPrimary, color = themeColor(AppColors.accent))
        // Players appear in list order as their number, a space, then their name. clickable comes
        // before padding, so the 8 dp padding around each line also takes the tap.
        item.players.forEach { player ->
            Text(
                text = "${player.number} ${player.name}",
                modifier = Modifier.fillMaxWidth().clickable { onPlayerClick(player) }.padding(8.dp),
                style = AppTypography.bodySecondary,
                color = themeColor(AppColors.textPrimary),
            )
        }
    }
}
