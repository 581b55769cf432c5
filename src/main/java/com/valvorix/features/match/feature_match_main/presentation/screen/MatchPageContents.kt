/*
 * Fills each match tab's page with its feature's composable, given the match id. The home page's
 * links read LocalMatchTabSwitcher, so these contents only work inside the provider that
 * MatchPagesScreen sets up.
 */
package com.valvorix.features.match.feature_match_main.presentation.screen

import androidx.compose.runtime.Composable
import com.valvorix.common.common_models.domain.match_new.MatchTab
import com.valvorix.common.common_resources.R
import com.valvorix.common.common_ui.presentation.compose.common.EmptyView
import com.valvorix.features.match.feature_match_broadcast.presentation.screen.compose.MatchBroadcastPage
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchHomePage
import com.valvorix.features.match.feature_match_squad.presentation.compose.MatchSquadPage
import com.valvorix.features.match.feature_match_statistics.presentation.compose.MatchStatisticsPage
import com.valvorix.features.match.feature_match_table.presentation.screen.compose.MatchTablePage

// The page content of each tab, in MatchTab's order.

@Composable
internal fun MainPageContent(matchId: String) {
    // The default value of this local throws, so MainPageContent must be composed under
    // MatchPagesScreen's provider.
    val switchTab = LocalMatchTabSwitcher.current
    MatchHomePage(
        matchId = matchId,
        onShowMoreStatisticsClick = { switchTab(MatchTab.STATISTICS) },
        onFullTableClick = { switchTab(MatchTab.TABLE) },
        onShowAllBroadcastClick = { switchTab(MatchTab.BROADCAST) },
    )
}

/** This app has no chat: the page shows the no-info empty view. */
@Composable
internal fun ChatPageContent(@Suppress("UNUSED_PARAMETER") matchId: String) {
    // matchId is ignored, so every match shows the same empty view here.
    EmptyView(icon = R.drawable.ic_no_info, label = R.string.no_info)
}

/**
 * This and the wrappers below only pass matchId on to the page of their feature.
 */
@Composable
internal fun StatisticsPageContent(matchId: String) = MatchStatisticsPage(matchId)

@Composable
internal fun SquadPageContent(matchId: String) = MatchSquadPage(matchId)

@Composable
internal fun TablePageContent(matchId: String) = MatchTablePage(matchId)

@Composable
internal fun BroadcastPageContent(matchId: String) = MatchBroadcastPage(matchId)
