/*
 * Composables for the squad tab's list items: tab selectors, titles, group headers, line-up rows,
 * a formation grid, and an adapter to the player-stats sheet. None of them holds state. Every
 * selector builds the updated model, a copy with the new selection, and hands it to its callback,
 * leaving the caller to store it and recompose. SquadTabsView underlies both the view-type and the
 * team selectors and highlights by index, while SquadText gives every text the same padding and
 * colour.
 */
package com.valvorix.common.common_ui.presentation.compose.common.match

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.compose.extensions.backgroundContainer
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchHeaderUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadFormationsUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpFormationUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpGroupUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpTeamUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadTitleUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadTypesUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadViewTypeUiModel
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.EntryUiModel
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.InternalDeeplinkRoute
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchPlayerStatsUiModel
import compose.AppColors
import compose.AppTypography

/** A row of tabs; the selected one in the accent colour. */
@Composable
internal fun SquadTabsView(titles: List<String>, selected: Int, onClick: (Int) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().backgroundContainer(BackgroundMainType.ROUNDED),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        titles.forEachIndexed { index, title ->
            Text(
                text = title,
                modifier = Modifier.clickable { onClick(index) }.padding(12.dp),
                style = AppTypography.bodyPrimary,
                color = themeColor(if (index == selected) AppColors.accent else AppColors.textPrimary),
            )
        }
    }
}

@Composable
private fun SquadText(text: String, modifier: Modifier = Modifier, secondary: Boolean = false) {
    Text(
        text = text,
        modifier = modifier.padding(8.dp),
        style = if (secondary) AppTypography.bodySecondary else AppTypography.bodyPrimary,
        color = themeColor(AppColors.textPrimary),
    )
}

@Composable
fun CommonMatchView(item: MatchHeaderUiModel) = CommonMatchHeaderView(model = item)

@Composable
fun MatchSquadViewTypeView(item: SquadViewTypeUiModel, onClick: (SquadViewTypeUiModel) -> Unit) {
    // Example: options [A, B] with selected equal to B's type gives index 1, and tapping index 0
    // sends a copy whose selected is A's type. A selected type that is missing from options gives
    // -1, so no tab is lit.
    SquadTabsView(item.options.map { it.title }, item.options.indexOfFirst { it.type == item.selected }) {
        onClick(item.copy(selected = item.options[it].type))
    }
}

@Composable
fun MatchSquadTypesView(item: SquadTypesUiModel) {
    Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
        item.titles.forEach { SquadText(it, secondary = true) }
    }
}

@Composable
fun MatchSquadLineUpTeamView(item: SquadLineUpTeamUiModel, onClick: (SquadLineUpTeamUiModel) -> Unit) {
    // Works like the view-type selector but matches on team id; the callback gets a copy with
    // selectedTeamId set to the tapped team's id.
    SquadTabsView(item.teams.map { it.name }, item.teams.indexOfFirst { it.id == item.selectedTeamId }) {
        onClick(item.copy(selectedTeamId = item.teams[it].id))
    }
}

/** A group header; a tap expands or collapses the group. */
@Composable
fun MatchSquadLineUpGroupView(item: SquadLineUpGroupUiModel, onClick: (SquadLineUpGroupUiModel) -> Unit) {
    // The whole header is tappable and hands back the unchanged model; flipping expanded is left
    // to the caller.
    Row(modifier = Modifier.fillMaxWidth().clickable { onClick(item) }) {
        SquadText(item.title, Modifier.weight(1f))
        // The sign shows the current state: a minus when expanded, a plus when collapsed.
        SquadText(if (item.expanded) "−" else "+")
    }
}

@Composable
fun MatchSquadLineUpView(
    item: SquadLineUpUiModel,
    onPlayerClick: (MatchListItem) -> Unit,
    onCoachClick: (MatchListItem) -> Unit,
) {
    // isCoach picks the callback, and both get the line-up item itself as a MatchListItem.
    Row(modifier = Modifier.fillMaxWidth().clickable { if (item.isCoach) onCoachClick(item) else onPlayerClick(item) }) {
        SquadText(item.number)
        SquadText(item.name, Modifier.weight(1f))
        SquadText(item.position, secondary = true)
    }
}

/** The players on the pitch, line by line; a tap on a player hands that player on. */
@Composable
fun MatchSquadFormationsView(item: SquadFormationsUiModel, onPlayerClick: (MatchListItem) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().backgroundContainer(BackgroundMainType.ROUNDED)) {
        // Each inner list is one line of the formation, drawn top to bottom, with its players
        // spaced evenly across the width.
        item.lines.forEach { line ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                line.forEach { player ->
                    SquadText("${player.number} ${player.name}", Modifier.clickable { onPlayerClick(player) })
                }
            }
        }
    }
}

@Composable
fun MatchSquadLineUpFormationView(item: SquadLineUpFormationUiModel) {
    Row(modifier = Modifier.fillMaxWidth()) {
        SquadText(item.teamName, Modifier.weight(1f))
        SquadText(item.formation)
    }
}

@Composable
fun MatchSquadTitleView(item: SquadTitleUiModel) {
    SquadText(item.title)
}

/** The squad tab's name for [MatchPlayerStatsBottomSheetViews]; a tap on the name hands the player on. */
@Composable
fun MatchPlayerStatsBottomSheetView(
    data: SquadLineUpUiModel?,
    onClick: (MatchListItem) -> Unit,
    onDialogDismiss: () -> Unit,
) = MatchPlayerStatsBottomSheetViews(
    squadType = data?.let { player ->
        MatchPlayerStatsUiModel(
            player = InternalDeeplinkRoute.Player(player.id),
            name = "${player.number} ${player.name}".trim(),
            stats = player.stats.map { EntryUiModel(name = it.title, value = it.value) },
        )
    },
    onPlayerClick = { data?.let(onClick) },
    onDismiss = onDialogDismiss,
)
