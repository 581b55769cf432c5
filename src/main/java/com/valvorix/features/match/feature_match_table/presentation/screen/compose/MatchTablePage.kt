/*
 * Creates MatchTableViewModel for matchId and passes its state and handlers to MatchTableScreen.
 * Links open through DeeplinkNavigator, and match taps go to LocalMatchPagesOpener. The extensions
 * below give the table list each item's key and content type.
 */
package com.valvorix.features.match.feature_match_table.presentation.screen.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valvorix.common.common_data.api.LocalApiClient
import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_utils.navigation.DeeplinkNavigator
import com.valvorix.common.common_utils.navigation.LocalMatchPagesOpener
import com.valvorix.features.match.feature_match_table.presentation.viewmodel.MatchTableViewModel

/** The match table tab's page: its state holder for [matchId], shown by [MatchTableScreen]. */
@Composable
fun MatchTablePage(matchId: String) {
    val api = LocalApiClient.current
    val context = LocalContext.current
    val navigator = remember(context) { DeeplinkNavigator(context) }
    val openMatch = LocalMatchPagesOpener.current
    // Keying by match gives each match its own table view model.
    val viewModel = viewModel(key = "table/$matchId") { MatchTableViewModel(api, matchId) }
    MatchTableScreen(
        state = viewModel.state,
        onTagClick = { tag -> navigator.open("tag", tag) },
        onRetryClick = viewModel::load,
        onRefresh = viewModel::load,
        onPreviousRoundClick = viewModel::showPreviousRound,
        onNextRoundClick = viewModel::showNextRound,
        onMatchClick = { match -> openMatch(match.id) },
        onSaveScrollState = viewModel::saveScrollPosition,
        onDuelExpandToggle = viewModel::toggleDuel,
        onMatchTeaserFavoriteClick = viewModel::toggleFavorite,
        onShowFullStatsClick = { navigator.open("full_stats", matchId) },
        onPlayerClick = { playerId -> navigator.open("player", playerId) },
        onMatchBettingOddsClick = { navigator.open("betting_odds", matchId) },
    )
}

/** The table list's keys and content types: each item's own id and class. */
internal fun MatchListItem.getUniqueKey(): Any = id

/**
 * Lazy lists reuse composed slots only between items with equal content types, so here only items
 * of the same class share slots.
 */
internal fun MatchListItem.contentType(): Any = this::class
