/*
 * Renders a match's broadcast tab from MatchBroadcastViewModel's Compose state: a spinner while
 * loading, an error view whose click retries, or a list of event cards once loaded. The view model
 * fetches when it is created, so composing the page starts no request itself.
 */
package com.valvorix.features.match.feature_match_broadcast.presentation.screen.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valvorix.common.common_data.api.LocalApiClient
import com.valvorix.common.common_ui.presentation.compose.common.ErrorView
import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.features.match.feature_match_broadcast.presentation.viewmodel.MatchBroadcastViewModel

/** The broadcast tab of a match: its events as cards. */
@Composable
fun MatchBroadcastPage(matchId: String) {
    // Read here because the view model's factory lambda is not composable and cannot read
    // CompositionLocals.
    val api = LocalApiClient.current
    // Keying by match id gives each match its own instance in the owner's store; without the key,
    // another match shown by the same owner would get this one's events.
    val viewModel = viewModel(key = "broadcast-$matchId") { MatchBroadcastViewModel(api, matchId) }
    when (viewModel.loadState) {
        LoadUIStateType.LOADING -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        LoadUIStateType.ERROR -> ErrorView(onClick = viewModel::load)
        LoadUIStateType.NONE -> LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(viewModel.events) { MatchBroadcastMatchEventView(model = it) }
        }
    }
}
