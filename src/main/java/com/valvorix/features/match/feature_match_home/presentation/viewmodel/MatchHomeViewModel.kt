/*
 * Holds the match home tab's state and rebuilds it when the user makes a choice. load fetches
 * match/<matchId>/home, keeps the full item list privately in items, and publishes a filtered copy
 * as state.renderItems. Every choice handler goes through update, which maps the full list and
 * then calls render again. Because of this, items hidden by render still keep their edits. render
 * shows either the squad team blocks or the squad search list, depending on the view type held by
 * the search items.
 */
package com.valvorix.features.match.feature_match_home.presentation.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvorix.common.common_data.api.ApiClient
import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.common.common_ui.presentation.ui_model.ScrollPositionUiModel
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchEventsFilterType
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchEventsItem
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchHomeItem
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchInfoWidgetItem
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchesSquadSearchItem
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchesSquadSearchListItem
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchesSquadTeamItem
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchesSquadUiModel
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.RemoteTeamUIModel
import com.valvorix.features.match.feature_match_home.presentation.state.MatchHomeContent
import com.valvorix.features.match.feature_match_home.presentation.state.MatchHomeRenderState
import com.valvorix.features.match.feature_match_home.presentation.state.MatchHomeState
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

/** Builds the home tab of [matchId] from the backend and changes it on the tab's choices. */
class MatchHomeViewModel(private val api: ApiClient, private val matchId: String) : ViewModel() {
    /**
     * The Compose-observable screen state; only this class writes it, and each change is a whole
     * new copy.
     */
    var state by mutableStateOf(MatchHomeState())
        private set
    /**
     * Holds JsonNull until a load succeeds; a failed load leaves the last notification in place.
     */
    val bottomNotificationState = mutableStateOf<JsonElement>(JsonNull)
    /**
     * The unfiltered items from the last successful load; choice handlers edit this list, never
     * renderItems.
     */
    private var items: List<MatchHomeItem> = emptyList()

    init {
        // Loading starts as soon as the view model is created, so the screen never needs to call
        // load first.
        load()
    }

    /** First load, refresh and retry. */
    fun load() {
        // Set before the request starts so the spinner shows at once; the old render items stay
        // until the response replaces them.
        state = state.copy(loadState = LoadUIStateType.LOADING)
        viewModelScope.launch {
            // state.copy runs when the response arrives, so a scroll position saved during loading
            // survives. On failure, items and renderItems keep the previous load's content.
            state = api.getCatching("match/$matchId/home", MatchHomeContent.serializer()).fold(
                onSuccess = { content ->
                    items = content.items
                    bottomNotificationState.value = content.notification
                    state.copy(
                        loadState = LoadUIStateType.NONE,
                        adsHeaderBannerUIModel = content.headerBanner,
                        renderItems = render(),
                        playerStats = content.playerStats,
                    )
                },
                onFailure = { state.copy(loadState = LoadUIStateType.ERROR) },
            )
        }
    }

    /**
     * Sets the filter on every events item; all other items pass through unchanged.
     */
    fun onMatchEventSelected(filter: MatchEventsFilterType) = update {
        if (it is MatchEventsItem) it.copy(matchEvents = it.matchEvents.copy(filter = filter)) else it
    }

    /**
     * Every info widget item takes the tapped team's id as its selected team.
     */
    fun onInfoWidgetTeamSelected(team: RemoteTeamUIModel) = update {
        if (it is MatchInfoWidgetItem) it.copy(information = it.information.copy(selectedTeamId = team.id)) else it
    }

    /**
     * Both the search and team items take the view type, because render reads it from the search
     * items to pick which blocks to show.
     */
    fun onSquadViewTypeClick(viewType: MatchesSquadUiModel.ViewType) = update {
        when (it) {
            is MatchesSquadSearchItem -> it.copy(viewType = viewType)
            is MatchesSquadTeamItem -> it.copy(viewType = viewType)
            else -> it
        }
    }

    /** Expands or collapses that squad group. */
    fun onSquadGroupHeaderClick(group: MatchesSquadUiModel) = update {
        // The match uses ==, so only team items whose squadTeam equals the clicked group are
        // toggled; a group that was edited since it was drawn matches nothing.
        if (it is MatchesSquadTeamItem && it.squadTeam == group) {
            it.copy(squadTeam = group.copy(expanded = !group.expanded))
        } else {
            it
        }
    }

    /**
     * This only records the position for restoring the list; the items are not rendered again.
     */
    fun onSaveScrollState(position: ScrollPositionUiModel) {
        state = state.copy(scrollState = position)
    }

    fun onBottomDialogDismiss() {
        // A null playerStats closes the player dialog.
        state = state.copy(playerStats = null)
    }

    /**
     * The order matters: the full list is changed first, and render then filters the new list.
     */
    private fun update(change: (MatchHomeItem) -> MatchHomeItem) {
        items = items.map(change)
        state = state.copy(renderItems = render())
    }

    /** The search view shows the search list in place of the squad team blocks. */
    private fun render(): MatchHomeRenderState {
        // For example, if any search item has view type SEARCH, the team items are dropped and the
        // search list items are kept; otherwise the reverse happens.
        val search = items.any { it is MatchesSquadSearchItem && it.viewType == MatchesSquadUiModel.ViewType.SEARCH }
        return MatchHomeRenderState(
            items.filter {
                // Items of any other kind are always kept, in their original order.
                when (it) {
                    is MatchesSquadTeamItem -> !search
                    is MatchesSquadSearchListItem -> search
                    else -> true
                }
            }
        )
    }
}
