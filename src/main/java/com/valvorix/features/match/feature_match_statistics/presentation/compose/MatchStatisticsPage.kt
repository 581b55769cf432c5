/*
 * Connects the statistics screen to MatchStatisticsViewModel for matchId. Team and all-results
 * taps open deep links, match taps go to LocalMatchPagesOpener, and refetch and selection choices
 * go to the view model.
 */
package com.valvorix.features.match.feature_match_statistics.presentation.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valvorix.common.common_data.api.LocalApiClient
import com.valvorix.common.common_utils.navigation.DeeplinkNavigator
import com.valvorix.common.common_utils.navigation.LocalMatchPagesOpener
import com.valvorix.features.match.feature_match_statistics.presentation.viewmodel.MatchStatisticsViewModel

/** The content of a match's statistics page. */
@Composable
fun MatchStatisticsPage(matchId: String) {
    val api = LocalApiClient.current
    val context = LocalContext.current
    val navigator = remember(context) { DeeplinkNavigator(context) }
    val openMatch = LocalMatchPagesOpener.current
    // Keying by match gives each match its own statistics view model.
    val viewModel = viewModel(key = "statistics/$matchId") { MatchStatisticsViewModel(api, matchId) }
    MatchStatisticsScreen(
        state = viewModel.state,
        onTeamClick = { navigator.open("team", it.id.toString()) },
        onMatchClick = { id -> id?.let { openMatch(it.id) } },
        onRetryClick = viewModel::load,
        onRefresh = viewModel::load,
        onLastFiveMatchesTeamSelected = viewModel::selectLastFiveTeam,
        onLastFiveAllResultsClick = { viewModel.lastFiveTeamId()?.let { navigator.open("team_results", it.toString()) } },
        onSaveScrollState = viewModel::saveScrollState,
        onSummaryStatsButtonClick = viewModel::refetchSummaryStats,
        onAvgGameStatsButtonClick = viewModel::refetchAvgGameStats,
    )
}
