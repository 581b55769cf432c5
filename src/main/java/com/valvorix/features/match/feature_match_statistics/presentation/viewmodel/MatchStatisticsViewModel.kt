/*
 * Loads the statistics tab and patches it one widget at a time. load fetches the whole content.
 * Choosing a last-five team, or retrying a summary or average stats widget, fetches one part and
 * splices it into state.content.items through replaceItems. Every request goes through fetch,
 * which decodes items with statisticsItems and turns any failure into null. state.content is the
 * only copy of the content, so a full load replaces all earlier patches.
 */
package com.valvorix.features.match.feature_match_statistics.presentation.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvorix.common.common_data.api.ApiClient
import com.valvorix.common.common_models.domain.MatchDetailsId
import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.ui_model.ListScrollStateUIModel
import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.common.common_ui.presentation.ui_model.SpacerUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchAvgGameStatsEmptyUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchAvgGameStatsEntryUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchAvgGameStatsErrorUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchAvgGameStatsWidgetUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchBannerAdUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchHeaderUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchLastFiveSelectorUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchMeetingsHistoryWidgetUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchStatisticsHeaderUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchStatisticsWidgetUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchSummaryStatsEmptyUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchSummaryStatsErrorUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchSummaryStatsWidgetUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchTeamsLastFiveUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MeetingsHistoryUiModel
import com.valvorix.features.match.feature_match_statistics.presentation.state.MatchStatisticsContent
import com.valvorix.features.match.feature_match_statistics.presentation.state.MatchStatisticsState
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/** The items that the statistics tab's content may hold, by their `type`. */
private val statisticsItems = SerializersModule {
    // Only the classes listed here can be decoded as statistics items.
    polymorphic(MatchListItem::class) {
        subclass(SpacerUiModel::class)
        subclass(MatchHeaderUiModel::class)
        subclass(MatchBannerAdUiModel::class)
        subclass(MatchMeetingsHistoryWidgetUiModel::class)
        subclass(MeetingsHistoryUiModel::class)
        subclass(MatchStatisticsHeaderUiModel::class)
        subclass(MatchStatisticsWidgetUiModel::class)
        subclass(MatchTeamsLastFiveUiModel::class)
        subclass(MatchLastFiveSelectorUiModel::class)
        subclass(MatchSummaryStatsWidgetUiModel::class)
        subclass(MatchSummaryStatsErrorUiModel::class)
        subclass(MatchSummaryStatsEmptyUiModel::class)
        subclass(MatchAvgGameStatsWidgetUiModel::class)
        subclass(MatchAvgGameStatsEntryUiModel::class)
        subclass(MatchAvgGameStatsErrorUiModel::class)
        subclass(MatchAvgGameStatsEmptyUiModel::class)
    }
}

/**
 * Decodes a bare JSON array of statistics items; widget refetches return this form.
 */
private val itemList = ListSerializer(PolymorphicSerializer(MatchListItem::class))

/** Builds the statistics tab's state from the backend: GET match/<id>/statistics and its widgets' paths. */
class MatchStatisticsViewModel(private val api: ApiClient, private val matchId: String) : ViewModel() {
    var state by mutableStateOf(MatchStatisticsState())
        private set

    init {
        load()
    }

    /** Fetches the tab; retry and pull to refresh. */
    fun load() {
        // LOADING is set before the request, and the old content stays visible until the response
        // arrives.
        state = state.copy(loadState = LoadUIStateType.LOADING)
        viewModelScope.launch {
            val content = fetch("match/$matchId/statistics", MatchStatisticsContent.serializer())
            // fetch returns null on any failure, so the tab shows ERROR but keeps its previous
            // content.
            state = if (content == null) {
                state.copy(loadState = LoadUIStateType.ERROR)
            } else {
                state.copy(loadState = LoadUIStateType.NONE, content = content)
            }
        }
    }

    /** Shows the chosen team's last five (GET match/<id>/statistics/last_five/<teamId>). */
    fun selectLastFiveTeam(teamId: Long?) {
        // Selections are not cancelled, so each one applies whenever its response arrives.
        viewModelScope.launch {
            val lastFive = fetch("match/$matchId/statistics/last_five/$teamId", MatchTeamsLastFiveUiModel.serializer())
                ?: return@launch
            // Each last-five item is swapped for the fetched one, and each selector keeps its
            // place with the new selectedTeamId.
            replaceItems({ it is MatchTeamsLastFiveUiModel || it is MatchLastFiveSelectorUiModel }) {
                listOf(if (it is MatchLastFiveSelectorUiModel) it.copy(selectedTeamId = teamId) else lastFive)
            }
        }
    }

    /** The team whose last five show, for "all results". */
    fun lastFiveTeamId(): Long? =
        state.content.items.filterIsInstance<MatchTeamsLastFiveUiModel>().firstOrNull()?.team?.id

    // The target is the summary widget's error or empty view. If the fetch fails, it becomes an
    // error item carrying the old item's id and the requested id, so a retry asks for the same
    // data.
    fun refetchSummaryStats(id: MatchDetailsId?) =
        refetchWidget("summary_stats", id, { it is MatchSummaryStatsErrorUiModel || it is MatchSummaryStatsEmptyUiModel }) {
            MatchSummaryStatsErrorUiModel(it.id, id)
        }

    // This works the same way as refetchSummaryStats, for the average game stats widget.
    fun refetchAvgGameStats(id: MatchDetailsId?) =
        refetchWidget("avg_game_stats", id, { it is MatchAvgGameStatsErrorUiModel || it is MatchAvgGameStatsEmptyUiModel }) {
            MatchAvgGameStatsErrorUiModel(it.id, id)
        }

    fun saveScrollState(scrollState: ListScrollStateUIModel) {
        // This only records the position; the content is not touched.
        state = state.copy(scrollState = scrollState)
    }

    /** Fetches one widget's items again and puts them where its error or empty view stands; an error view if that fails. */
    private fun refetchWidget(
        widget: String,
        id: MatchDetailsId?,
        isWidget: (MatchListItem) -> Boolean,
        error: (MatchListItem) -> MatchListItem,
    ) {
        viewModelScope.launch {
            // A given id selects which match to ask for. For example, an id whose id is 42 gives
            // match/42/statistics/avg_game_stats; otherwise this match is used.
            val items = fetch("match/${id?.id ?: matchId}/statistics/$widget", itemList)
            // On success, every target is replaced by the whole fetched list, so an empty list
            // removes the widget. On failure, each target becomes an error item.
            replaceItems(isWidget) { items ?: listOf(error(it)) }
        }
    }

    private fun replaceItems(isTarget: (MatchListItem) -> Boolean, by: (MatchListItem) -> List<MatchListItem>) {
        // The content is read after the fetch, so the patch applies to whatever is current at that
        // moment.
        val content = state.content
        // Order is kept: for example, [A, E, B] with target E and by(E) = [X, Y] gives [A, X, Y,
        // B].
        state = state.copy(content = content.copy(items = content.items.flatMap { if (isTarget(it)) by(it) else listOf(it) }))
    }

    // getOrNull drops the error, so callers only see null.
    private suspend fun <T> fetch(path: String, deserializer: DeserializationStrategy<T>): T? =
        api.getCatching(path, deserializer, statisticsItems).getOrNull()
}
