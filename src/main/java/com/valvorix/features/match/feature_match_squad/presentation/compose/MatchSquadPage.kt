/*
 * Connects the squad tab's screen to MatchSquadViewModel for matchId. State and list choices go to
 * the view model, while taps on players, coaches and stats open deep links through
 * DeeplinkNavigator.
 */
package com.valvorix.features.match.feature_match_squad.presentation.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valvorix.common.common_data.api.LocalApiClient
import com.valvorix.common.common_utils.navigation.DeeplinkNavigator
import com.valvorix.features.match.feature_match_squad.presentation.viewmodel.MatchSquadViewModel

/** The squad tab's page content for the match [matchId]. */
@Composable
fun MatchSquadPage(matchId: String) {
    val api = LocalApiClient.current
    val context = LocalContext.current
    // One navigator is kept for each context.
    val navigator = remember(context) { DeeplinkNavigator(context) }
    // Keying by match keeps one view model per match in the store, so coming back to the tab
    // reuses its state, and another match gets its own.
    val viewModel = viewModel(key = "squad/$matchId") { MatchSquadViewModel(api, matchId) }
    MatchSquadScreen(
        state = viewModel.state,
        onPlayerClick = viewModel::showPlayerStats,
        onRetryClick = viewModel::load,
        onRefresh = viewModel::load,
        onMatchSquadViewTypeClick = viewModel::selectViewType,
        onMatchSquadLineUpTeamClick = viewModel::selectLineUpTeam,
        onMatchSquadLineUpGroupClick = viewModel::toggleGroup,
        onBottomSheetPlayerClick = { navigator.open("player", it.id) },
        onBottomDialogDismiss = viewModel::dismissPlayerStats,
        onSaveScrollState = viewModel::saveScrollState,
        onMatchSquadCoachClick = { navigator.open("coach", it.id) },
        onTopPlayersShowFullStats = { navigator.open("stats", matchId, it.id) },
        onTopPlayersClick = { navigator.open("player", it.players.first().id) },
        onTopPlayersTeamSelect = viewModel::selectTopPlayersTeam,
        onPopularLineupPlayerClick = { navigator.open("player", it.id) },
        onTeamSwitcherSelect = viewModel::selectTopPlayersTeam,
    )
}
