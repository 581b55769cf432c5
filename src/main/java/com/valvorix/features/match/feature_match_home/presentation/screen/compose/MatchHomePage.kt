/*
 * Wires up the home tab of one match. It takes the API client and the match pages opener from
 * composition locals, keeps one MatchHomeViewModel per match, and hands that model's state to
 * MatchScreen. Taps that leave the tab become calls to DeeplinkNavigator.open with a route and
 * path segments. Taps that change the tab's own data go to the view model, and the three tab
 * switches go back to the caller.
 */
package com.valvorix.features.match.feature_match_home.presentation.screen.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valvorix.common.common_data.api.LocalApiClient
import com.valvorix.common.common_utils.navigation.DeeplinkNavigator
import com.valvorix.common.common_utils.navigation.LocalMatchPagesOpener
import com.valvorix.features.match.feature_match_home.presentation.viewmodel.MatchHomeViewModel

/**
 * The home tab's page content for [matchId]. "Show more statistics", "full table" and "all
 * broadcasts" switch to those tabs of the match: the match pages hand in how.
 */
@Composable
fun MatchHomePage(
    matchId: String,
    onShowMoreStatisticsClick: () -> Unit,
    onFullTableClick: () -> Unit,
    onShowAllBroadcastClick: () -> Unit,
) {
    val api = LocalApiClient.current
    // Keyed by match, so pages of different matches under the same owner get separate view models.
    // The lambda runs only when no model exists for that key.
    val viewModel = viewModel(key = "home-$matchId") { MatchHomeViewModel(api, matchId) }
    val context = LocalContext.current
    // The navigator is created again only when the context changes.
    val navigator = remember(context) { DeeplinkNavigator(context) }
    val openMatch = LocalMatchPagesOpener.current
    // Spreads the route's ids as the remaining segments: Team("7") opens ("team", "7") and
    // TagFeed("42", "league") opens ("tag", "league", "42").
    val open: (InternalDeeplinkRoute) -> Unit = { navigator.open(it.route, *it.ids.toTypedArray()) }
    // Retry and pull-to-refresh both call load. Post routes put the action after the id, so
    // editing post 5 opens ("post", "5", "edit"). Comments open ("comments", "post" or "news",
    // id). Report uses only the id and drops the post. More team content opens the news item by
    // its id.
    MatchScreen(
        state = viewModel.state,
        bottomNotificationState = viewModel.bottomNotificationState,
        onTeamClick = open,
        onMatchClick = { openMatch(it.id) },
        onShowMoreStatisticsClick = onShowMoreStatisticsClick,
        onMatchEventSelected = viewModel::onMatchEventSelected,
        onPlayerClick = open,
        onTagClick = open,
        onInfoWidgetTeamSelected = viewModel::onInfoWidgetTeamSelected,
        onInformationWidgetItemClick = { navigator.open(it.route, it.id) },
        onFullTableClick = onFullTableClick,
        onRetryClick = viewModel::load,
        onRefresh = viewModel::load,
        onSaveScrollState = viewModel::onSaveScrollState,
        onSquadViewTypeClick = viewModel::onSquadViewTypeClick,
        onSquadGroupHeaderClick = viewModel::onSquadGroupHeaderClick,
        onSquadTeamClick = open,
        onShowAllBroadcastClick = onShowAllBroadcastClick,
        onSquadPlayerClick = open,
        onSquadCoachClick = open,
        onBottomDialogDismiss = viewModel::onBottomDialogDismiss,
        onPostClick = { navigator.open("post", "${it.id}") },
        onPostCommentsClick = { navigator.open("comments", "post", "${it.id}") },
        onPostEditClick = { navigator.open("post", "${it.id}", "edit") },
        onPostDeleteClick = { navigator.open("post", "$it", "delete") },
        onPostReportClick = { id, _ -> navigator.open("post", "$id", "report") },
        onPostAdminMenuClick = { navigator.open("post", "$it", "admin") },
        onPostBlogClick = { navigator.open("blog", "$it") },
        onNewsClick = { navigator.open("news", it.id) },
        onNewsCommentsClick = { navigator.open("comments", "news", it.id) },
        onTeamMoreContentClick = { navigator.open("news", it.id) },
    )
}
