/*
 * Composables for the statistics tab's widgets: match and meetings headers, stat tables, last-five
 * lists with a team selector, and error or empty messages with a retry button. Almost everything
 * is built from three private pieces: TeamsLine for the two clickable team names, StatLine for a
 * three-column row, and StatText for one padded, themed text, so a layout change there reaches
 * every widget. Taps report models or ids upward, and a nullable MatchDetailsId is passed on
 * unchanged for the caller to handle. Each retry button hands back its own model's matchId.
 */
package com.valvorix.common.common_ui.presentation.compose.common.match

import androidx.annotation.ColorRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_models.domain.MatchDetailsId
import com.valvorix.common.common_strings.R as StringsR
import com.valvorix.common.common_ui.presentation.compose.AppColors
import com.valvorix.common.common_ui.presentation.compose.common.BaseButton
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchAvgGameStatsEmptyUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchAvgGameStatsEntryUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchAvgGameStatsErrorUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchAvgGameStatsWidgetUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchHeaderUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchLastFiveSelectorUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchMeetingsHistoryWidgetUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchStatRowUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchStatisticsHeaderUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchStatisticsWidgetUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchSummaryStatsEmptyUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchSummaryStatsErrorUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchSummaryStatsWidgetUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchTeamUIModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchTeamsLastFiveUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MeetingsHistoryUiModel
import compose.AppTypography

/** The match: home team, score, away team. */
@Composable
fun CommonMatchHeaderView(model: MatchHeaderUiModel) {
    // Builds a stat row from the score and both teams, so the header shares the stat line's
    // three-column layout.
    StatLine(MatchStatRowUiModel(model.score, model.home, model.away))
}

@Composable
fun MatchMeetingsHistoryWidgetView(
    model: MatchMeetingsHistoryWidgetUiModel,
    onTeamClick: (MatchTeamUIModel) -> Unit,
) {
    Column {
        TeamsLine(model.home, model.away, onTeamClick)
        // The centre argument is appended to the row title in the middle column, so the draw count
        // appears next to the meetings_draws label, between the two win counts.
        StatLine(
            MatchStatRowUiModel(stringResource(StringsR.string.meetings_draws), "${model.homeWins}", "${model.awayWins}"),
            centre = "${model.draws}"
        )
    }
}

@Composable
fun MeetingsHistoryView(
    model: MeetingsHistoryUiModel,
    onMatchClick: (MatchDetailsId?) -> Unit,
    horizontalPadding: Int,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onMatchClick(model.matchId) }
            .padding(horizontal = horizontalPadding.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        StatText(model.date)
        StatText("${model.home} ${model.score} ${model.away}")
    }
}

@Composable
fun MatchStatisticsHeaderView(model: MatchStatisticsHeaderUiModel) {
    StatText(model.title, bold = true)
}

@Composable
fun MatchStatisticsWidgetView(
    model: MatchStatisticsWidgetUiModel,
    onTeamClick: (MatchTeamUIModel) -> Unit,
) {
    Column {
        TeamsLine(model.home, model.away, onTeamClick)
        model.rows.forEach { StatLine(it) }
    }
}

@Composable
fun LastFiveMatchesView(
    model: MatchTeamsLastFiveUiModel,
    onTeamClick: (MatchTeamUIModel) -> Unit,
    onMatchClick: (MatchDetailsId?) -> Unit,
    onAllResultsClick: () -> Unit,
    horizontalPadding: Int,
) {
    Column {
        StatText(model.team.name, Modifier.clickable { onTeamClick(model.team) }, bold = true)
        // Each past match reuses the meetings-history row with the same click and padding
        // handling.
        model.matches.forEach { MeetingsHistoryView(it, onMatchClick, horizontalPadding) }
        // This link sits below the matches even when the list is empty.
        StatText(stringResource(StringsR.string.last_five_all_results), Modifier.clickable(onClick = onAllResultsClick))
    }
}

/** One choice a team; the chosen team stands out. */
@Composable
fun LastFiveMatchesSelectorView(
    model: MatchLastFiveSelectorUiModel,
    onSelect: (Long?) -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        model.teams.forEach { team ->
            val selected = team.id == model.selectedTeamId
            StatText(
                team.name,
                Modifier.clickable { onSelect(team.id) },
                bold = selected,
                color = if (selected) AppColors.accent else AppColors.textPrimary
            )
        }
    }
}

@Composable
fun SummaryStatsWidgetView(
    model: MatchSummaryStatsWidgetUiModel,
    onTeamClick: (MatchTeamUIModel) -> Unit,
) = MatchStatisticsWidgetView(MatchStatisticsWidgetUiModel(model.id, model.home, model.away, model.rows), onTeamClick)

@Composable
fun SummaryStatsErrorView(
    model: MatchSummaryStatsErrorUiModel,
    onRefreshClick: (MatchDetailsId?) -> Unit,
) {
    // The error and empty variants differ only in their message; the retry hands back this model's
    // matchId.
    WidgetMessage(stringResource(StringsR.string.statistics_widget_error)) { onRefreshClick(model.matchId) }
}

@Composable
fun SummaryStatsWidgetEmptyView(
    model: MatchSummaryStatsEmptyUiModel,
    onRefreshClick: (MatchDetailsId?) -> Unit,
) {
    WidgetMessage(stringResource(StringsR.string.statistics_widget_empty)) { onRefreshClick(model.matchId) }
}

@Composable
fun AvgGameStatsWidgetView(
    model: MatchAvgGameStatsWidgetUiModel,
    onTeamClick: (MatchTeamUIModel) -> Unit,
) {
    Column {
        StatText(model.title, bold = true)
        TeamsLine(model.home, model.away, onTeamClick)
    }
}

@Composable
fun AvgGameStatsErrorView(
    model: MatchAvgGameStatsErrorUiModel,
    onRefreshClick: (MatchDetailsId?) -> Unit,
) {
    WidgetMessage(stringResource(StringsR.string.statistics_widget_error)) { onRefreshClick(model.matchId) }
}

@Composable
fun AvgGameStatsEmptyView(
    model: MatchAvgGameStatsEmptyUiModel,
    onRefreshClick: (MatchDetailsId?) -> Unit,
) {
    WidgetMessage(stringResource(StringsR.string.statistics_widget_empty)) { onRefreshClick(model.matchId) }
}

@Composable
fun AvgGameStatsEntryView(model: MatchAvgGameStatsEntryUiModel) {
    StatLine(model.row)
}

@Composable
private fun TeamsLine(home: MatchTeamUIModel, away: MatchTeamUIModel, onTeamClick: (MatchTeamUIModel) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        // Home is always drawn on the left and away on the right, and each name reports its own
        // team.
        listOf(home, away).forEach { team ->
            StatText(team.name, Modifier.clickable { onTeamClick(team) }, bold = true)
        }
    }
}

@Composable
private fun StatLine(row: MatchStatRowUiModel, centre: String? = null) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        StatText(row.home)
        // With centre null the middle column shows only the title; with title "Draws" and centre
        // "3" it shows "Draws 3".
        StatText(if (centre == null) row.title else "${row.title} $centre")
        StatText(row.away)
    }
}

@Composable
private fun WidgetMessage(text: String, onButtonClick: () -> Unit) {
    // Centres the message above a full-width retry button, with 8 dp above and below.
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        StatText(text)
        BaseButton(text = stringResource(StringsR.string.try_again), onClick = onButtonClick)
    }
}

@Composable
private fun StatText(
    text: String,
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    @ColorRes color: Int = AppColors.textPrimary,
) {
    Text(
        text = text,
        modifier = modifier.padding(vertical = 4.dp),
        color = themeColor(color),
        style = if (bold) AppTypography.headerText else AppTypography.bodyText,
    )
}
