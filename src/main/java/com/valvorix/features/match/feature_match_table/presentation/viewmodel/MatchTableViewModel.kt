/*
 * Holds the state of a match's standings tab and builds it from the backend's reply. The view
 * model fetches the table for the match, or for a chosen play-off round, and decodes it through
 * the polymorphic module below into a flat list of list items. Later user actions never refetch,
 * except for changing the round. Expanding a duel, toggling a favourite and saving the scroll
 * position each copy the current `state` and replace it, so the last reply plus these local edits
 * is what the screen shows.
 */
package com.valvorix.features.match.feature_match_table.presentation.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvorix.common.common_data.api.ApiClient
import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.common.common_ui.presentation.ui_model.ScrollPositionUiModel
import com.valvorix.common.common_ui.presentation.ui_model.SpacerUiModel
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchBannerAdUiModel
import com.valvorix.common.common_ui.presentation.ui_model.matches.match_teaser.MatchTeaserUIModel
import com.valvorix.common.common_ui.presentation.ui_model.playoff_duels.PlayoffDuelUiModel
import com.valvorix.common.common_ui.presentation.ui_model.playoff_duels.PlayoffRoundUiModel
import com.valvorix.common.common_ui.presentation.ui_model.rank_stats.RankStatsUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableDividerItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableHeaderIndicatorsItemUIModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableRankItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableResultsItemUiModel
import com.valvorix.features.match.feature_match_table.presentation.screen.state.MatchTableRenderItems
import com.valvorix.features.match.feature_match_table.presentation.screen.state.MatchTableState
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/** The backend's table of a match (or of one of its play-off rounds). */
@Serializable
class MatchTableContent(
    val items: List<MatchListItem>,
    val headerBanner: HeaderBannerAdUiModel? = null,
)

/**
 * The table's item list is declared as the interface `MatchListItem`, so kotlinx.serialization can
 * only build a concrete row from a type registered here. An item whose type is not listed cannot
 * be decoded.
 */
private val tableItems = SerializersModule {
    polymorphic(MatchListItem::class) {
        subclass(SpacerUiModel::class)
        subclass(TableDividerItemUiModel::class)
        subclass(TableHeaderIndicatorsItemUIModel::class)
        subclass(TableResultsItemUiModel::class)
        subclass(TableItemUiModel::class)
        subclass(TableRankItemUiModel::class)
        subclass(PlayoffDuelUiModel::class)
        subclass(PlayoffRoundUiModel::class)
        subclass(MatchTeaserUIModel::class)
        subclass(RankStatsUiModel::class)
        subclass(MatchBannerAdUiModel::class)
    }
}

/** Builds the table tab's state from GET match/<id>/table (or .../table/<round>). */
class MatchTableViewModel(private val api: ApiClient, private val matchId: String) : ViewModel() {
    /**
     * Compose state, so each reassignment recomposes readers. Only this class writes it, always by
     * copying the current value.
     */
    var state by mutableStateOf(MatchTableState())
        private set

    // The play-off round shown; null is the round that the backend gives for the match.
    private var round: String? = null

    init {
        load()
    }

    fun load() {
        state = state.copy(loadUIStateType = LoadUIStateType.LOADING)
        // With matchId "42" and round "semi" the path is "match/42/table/semi". With round null it
        // is "match/42/table".
        val path = "match/$matchId/table" + (round?.let { "/$it" } ?: "")
        viewModelScope.launch {
            // A success replaces the whole item list and banner. A failure keeps the previous
            // items and only marks the error, so a failed round change still shows the old table.
            state = api.getCatching(path, MatchTableContent.serializer(), tableItems).fold(
                onSuccess = { content ->
                    state.copy(
                        loadUIStateType = LoadUIStateType.NONE,
                        renderItems = MatchTableRenderItems(content.items),
                        headerBanner = content.headerBanner,
                    )
                },
                onFailure = { state.copy(loadUIStateType = LoadUIStateType.ERROR) },
            )
        }
    }

    fun showPreviousRound() = showRound { it.previousRound }

    fun showNextRound() = showRound { it.nextRound }

    /**
     * Reads the neighbour round's name from the first round item in the current list. Nothing
     * happens when there is no round item or the neighbour is null, such as at the last round.
     * Only then is `round` changed and the table reloaded.
     */
    private fun showRound(next: (PlayoffRoundUiModel) -> String?) {
        val shown = state.renderItems.items.filterIsInstance<PlayoffRoundUiModel>().firstOrNull() ?: return
        round = next(shown) ?: return
        load()
    }

    /** Expanding puts the duel's matches right after it; collapsing takes them out again. */
    fun toggleDuel(tag: String, teasers: List<MatchTeaserUIModel>) {
        // Only the first duel with this tag is toggled.
        val items = state.renderItems.items
        val index = items.indexOfFirst { it is PlayoffDuelUiModel && it.tag == tag }
        if (index < 0) return
        val duel = items[index] as PlayoffDuelUiModel
        val before = items.take(index) + duel.copy(isExpanded = !duel.isExpanded)
        val after = items.drop(index + 1)
        // `duel` still holds the state before the toggle. If it was expanded, exactly teasers.size
        // items after it are dropped, so the caller must pass the same teasers it passed when
        // expanding. For example, a duel at index 3 with two teasers removes indices 4 and 5.
        setItems(if (duel.isExpanded) before + after.drop(teasers.size) else before + teasers + after)
    }

    fun toggleFavorite(teaser: MatchTeaserUIModel) {
        // Flips only the teaser whose id matches. The map below applies this both to top-level
        // teasers and to each duel's own match list, so an expanded duel's inline rows and its
        // stored matches stay in step.
        fun MatchTeaserUIModel.toggled() = if (id == teaser.id) copy(isFavorite = !isFavorite) else this
        setItems(
            state.renderItems.items.map { item ->
                when (item) {
                    is MatchTeaserUIModel -> item.toggled()
                    is PlayoffDuelUiModel -> item.copy(matches = item.matches.map { it.toggled() })
                    else -> item
                }
            },
        )
    }

    /**
     * Kept in state so the list can be put back at the same spot when the tab is shown again while
     * this view model lives.
     */
    fun saveScrollPosition(position: ScrollPositionUiModel) {
        state = state.copy(scrollPosition = position)
    }

    private fun setItems(items: List<MatchListItem>) {
        state = state.copy(renderItems = MatchTableRenderItems(items))
    }
}
