/*
 * Loads the squad tab and applies the user's choices to it. The full content as received is kept
 * privately. shown filters it into state.content, hiding the line-up groups of unselected teams
 * and the rows under hidden or collapsed groups. Choosing a view type changes the request path and
 * loads again. Other choices replace one item in the full content and filter again locally.
 * squadItems lists the concrete item classes that the decoder may build for MatchListItem.
 */
package com.valvorix.features.match.feature_match_squad.presentation.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvorix.common.common_data.api.ApiClient
import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.common.common_ui.presentation.ui_model.ScrollStateUiModel
import com.valvorix.common.common_ui.presentation.ui_model.SpacerUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchColoredSpacerUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchHeaderUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchTeamsShortInfoUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadFormationsUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpFormationUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpGroupUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpTeamUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadTitleUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadTypesUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadViewTypeUiModel
import com.valvorix.common.common_ui.presentation.ui_model.rank_stats.RankStatsTeamSwitcherUiModel
import com.valvorix.common.common_ui.presentation.ui_model.rank_stats.RankStatsUiModel
import com.valvorix.common.common_ui.presentation.ui_model.team.TeamPopularLineupUiModel
import com.valvorix.common.common_ui.presentation.ui_model.team.TeamUiModel
import com.valvorix.features.match.feature_match_squad.presentation.state.MatchSquadContent
import com.valvorix.features.match.feature_match_squad.presentation.state.MatchSquadState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * Only the classes registered here can be decoded as squad items.
 */
private val squadItems = SerializersModule {
    polymorphic(MatchListItem::class) {
        subclass(SpacerUiModel::class)
        subclass(MatchColoredSpacerUiModel::class)
        subclass(MatchHeaderUiModel::class)
        subclass(SquadViewTypeUiModel::class)
        subclass(SquadTypesUiModel::class)
        subclass(SquadLineUpTeamUiModel::class)
        subclass(SquadLineUpGroupUiModel::class)
        subclass(SquadLineUpUiModel::class)
        subclass(SquadFormationsUiModel::class)
        subclass(SquadLineUpFormationUiModel::class)
        subclass(SquadTitleUiModel::class)
        subclass(RankStatsUiModel::class)
        subclass(RankStatsTeamSwitcherUiModel::class)
        subclass(TeamUiModel::class)
        subclass(TeamPopularLineupUiModel::class)
        subclass(MatchTeamsShortInfoUiModel::class)
    }
}

/**
 * The squad tab's state holder: fetches `match/<id>/squad` (or `match/<id>/squad/<view type>` once
 * a view type is chosen) and applies the user's choices to the items it shows.
 */
class MatchSquadViewModel(private val api: ApiClient, private val matchId: String) : ViewModel() {
    var state by mutableStateOf(MatchSquadState())
        private set

    /**
     * This is null until a view type is chosen; after that it is added to the path of every load.
     */
    private var viewType: String? = null
    /**
     * The full content from the last load, with local edits. replace edits it, so rows hidden by
     * shown keep their state.
     */
    private var content = MatchSquadContent()
    /**
     * The running load, kept so the next load can cancel it.
     */
    private var loading: Job? = null

    init {
        load()
    }

    /** Fetches the content again: the first load, refresh and retry. */
    fun load() {
        // Cancelling the old request stops a slower response for a previous view type from
        // overwriting the newer one.
        loading?.cancel()
        state = state.copy(loadState = LoadUIStateType.LOADING)
        // For example, matchId 7 with no view type gives match/7/squad; with view type v it gives
        // match/7/squad/v.
        val path = "match/$matchId/squad" + (viewType?.let { "/$it" } ?: "")
        loading = viewModelScope.launch {
            // The copy is made when the response arrives, so scroll state and the open player
            // sheet are kept. On failure, the previous content stays shown.
            state = api.getCatching(path, MatchSquadContent.serializer(), squadItems).fold(
                onSuccess = {
                    content = it
                    state.copy(loadState = LoadUIStateType.NONE, content = shown(it))
                },
                onFailure = { state.copy(loadState = LoadUIStateType.ERROR) },
            )
        }
    }

    fun selectViewType(model: SquadViewTypeUiModel) {
        // The chosen view type is not written into the items here; it comes back in the reloaded
        // content.
        viewType = model.selected
        load()
    }

    /**
     * The new team item replaces the old one, and shown then filters the groups by its
     * selectedTeamId.
     */
    fun selectLineUpTeam(model: SquadLineUpTeamUiModel) = replace(model)

    /**
     * Collapsing keeps the group header but hides its rows on the next shown pass.
     */
    fun toggleGroup(model: SquadLineUpGroupUiModel) = replace(model.copy(expanded = !model.expanded))

    /** Shows the top players of the team that [model] has selected, in its ranking and switcher. */
    fun selectTopPlayersTeam(model: RankStatsUiModel) = replace(model)

    fun showPlayerStats(player: MatchListItem) {
        // Any item that is not a line-up player sets null, which closes the sheet.
        state = state.copy(playerStats = player as? SquadLineUpUiModel)
    }

    fun dismissPlayerStats() {
        state = state.copy(playerStats = null)
    }

    fun saveScrollState(scrollState: ScrollStateUiModel) {
        state = state.copy(scrollState = scrollState)
    }

    /**
     * An item is replaced when it has the same runtime class and id. For example, a
     * RankStatsUiModel with id 5 replaces the ranking with id 5, and any switcher whose rankStats
     * id is 5 takes it too, so both show the same team.
     */
    private fun replace(model: MatchListItem) {
        val items = content.items.map { item ->
            when {
                item::class == model::class && item.id == model.id -> model
                item is RankStatsTeamSwitcherUiModel && model is RankStatsUiModel && item.rankStats.id == model.id ->
                    item.copy(rankStats = model)
                else -> item
            }
        }
        // The full content is edited before filtering, so later replaces and filters start from
        // this change.
        content = content.copy(items = items)
        state = state.copy(content = shown(content))
    }

    /**
     * Leaves out the line-up groups of the teams not selected, and the rows after a group that is
     * left out or collapsed.
     */
    private fun shown(content: MatchSquadContent): MatchSquadContent {
        // The selected team comes from the first line-up team item; if there is none, or none is
        // selected, every group is shown.
        val team = content.items.firstNotNullOfOrNull { it as? SquadLineUpTeamUiModel }?.selectedTeamId
        // This flag carries from one item to the next: each group sets it, and the line-up rows
        // after it read it. This works because filter visits items in order.
        var rowsShown = true
        return content.copy(items = content.items.filter { item ->
            when (item) {
                is SquadLineUpGroupUiModel -> {
                    // For example, with team 10 selected, a group of team 20 is dropped, while a
                    // group with no teamId is always kept.
                    val teamShown = item.teamId == null || team == null || item.teamId == team
                    // A group that is kept but collapsed still shows its header, but hides the
                    // rows that follow it.
                    rowsShown = teamShown && item.expanded
                    teamShown
                }
                is SquadLineUpUiModel -> rowsShown
                else -> {
                    // Any other item ends the run of the group before it, so rows after it are
                    // shown again.
                    rowsShown = true
                    true
                }
            }
        })
    }
}
