/*
 * Turns a list of match tabs into page models for a match screen's pages. createPageModels maps
 * each tab in turn, so the result has the caller's order and length, and duplicates are kept. For
 * each tab, createPageModel picks a localized title through ResourceManager and a lambda that
 * renders that tab's page for the given match id. The lambdas only capture the id, so the page
 * composables are not built until a lambda is invoked.
 */
package com.valvorix.features.match.feature_match_main.presentation.screen

import com.valvorix.common.common_models.domain.match_new.MatchTab
import com.valvorix.common.common_strings.R
import com.valvorix.common.common_utils.resource_manager.ResourceManager
import com.valvorix.features.match.feature_match_main.presentation.screen.model.MatchMainPageModel

internal class MatchMainPagesProvider(
    private val resourceManager: ResourceManager,
) {
    private fun createPageModel(
        matchId: String,
        tab: MatchTab,
    ): MatchMainPageModel {
        // The when is used as an expression with no else branch, so every MatchTab case needs a
        // branch here. A new case will not compile until it gets one.
        return when (tab) {
            MatchTab.MAIN -> MatchMainPageModel(
                tabName = resourceManager.getString(R.string.match_tab_main),
                pageContent = { MainPageContent(matchId) },
                pageMatchTab = tab,
            )
            MatchTab.CHAT -> MatchMainPageModel(
                tabName = resourceManager.getString(R.string.match_tab_chat),
                pageContent = { ChatPageContent(matchId) },
                pageMatchTab = tab,
            )
            MatchTab.STATISTICS -> MatchMainPageModel(
                tabName = resourceManager.getString(R.string.match_tab_statistics),
                pageContent = { StatisticsPageContent(matchId) },
                pageMatchTab = tab,
            )
            MatchTab.SQUAD -> MatchMainPageModel(
                tabName = resourceManager.getString(R.string.match_tab_squad),
                pageContent = { SquadPageContent(matchId) },
                pageMatchTab = tab,
            )
            MatchTab.TABLE -> MatchMainPageModel(
                tabName = resourceManager.getString(R.string.match_tab_table),
                pageContent = { TablePageContent(matchId) },
                pageMatchTab = tab,
            )
            MatchTab.BROADCAST -> MatchMainPageModel(
                tabName = resourceManager.getString(R.string.match_tab_broadcast),
                pageContent = { BroadcastPageContent(matchId) },
                pageMatchTab = tab,
            )
        }
    }

    fun createPageModels(
        matchId: String,
        tabs: List<MatchTab>,
    ): List<MatchMainPageModel> {
        // An empty tabs list gives an empty result.
        return tabs.map { tab ->
            createPageModel(matchId, tab)
        }
    }
}
