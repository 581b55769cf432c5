/*
 * Statistics blocks of a match list, each a MatchListItem serialized under its own type name. The
 * widgets name both sides with MatchTeamUIModel and hold their lines as MatchStatRowUiModel, the
 * row type that the statistics, summary and average blocks share. The summary and average blocks
 * each have an error variant and an empty variant, and these keep only an item id and the match's
 * nullable id.
 */
package com.valvorix.common.common_ui.presentation.ui_model.match

import com.valvorix.common.common_models.domain.MatchDetailsId
import com.valvorix.common.common_models.domain.MatchListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MatchTeamUIModel(val id: Long, val name: String)

/** One line of a statistics widget: the home value, what is counted, the away value. */
@Serializable
data class MatchStatRowUiModel(val title: String, val home: String, val away: String)

/** The two teams' head-to-head record, above the list of their meetings. */
@Serializable
@SerialName("meetings_history_widget")
data class MatchMeetingsHistoryWidgetUiModel(
    override val id: String,
    val home: MatchTeamUIModel,
    val away: MatchTeamUIModel,
    val homeWins: Int,
    val draws: Int,
    val awayWins: Int,
) : MatchListItem

/** A played match: one of the teams' meetings, or one of a team's last five. */
@Serializable
@SerialName("meeting")
data class MeetingsHistoryUiModel(
    override val id: String,
    val matchId: MatchDetailsId?,
    val date: String,
    val home: String,
    val away: String,
    val score: String,
) : MatchListItem

@Serializable
@SerialName("statistics_header")
data class MatchStatisticsHeaderUiModel(override val id: String, val title: String) : MatchListItem

@Serializable
@SerialName("statistics_widget")
data class MatchStatisticsWidgetUiModel(
    override val id: String,
    val home: MatchTeamUIModel,
    val away: MatchTeamUIModel,
    val rows: List<MatchStatRowUiModel>,
) : MatchListItem

/**
 * Each of the team's matches reuses MeetingsHistoryUiModel and so has its own item id and a
 * nullable matchId.
 */
@Serializable
@SerialName("last_five")
data class MatchTeamsLastFiveUiModel(
    override val id: String,
    val team: MatchTeamUIModel,
    val matches: List<MeetingsHistoryUiModel>,
) : MatchListItem

/**
 * selectedTeamId has no default, so with default Json settings the field must be present even when
 * it is null.
 */
@Serializable
@SerialName("last_five_selector")
data class MatchLastFiveSelectorUiModel(
    override val id: String,
    val teams: List<MatchTeamUIModel>,
    val selectedTeamId: Long?,
) : MatchListItem

/**
 * It has the same fields as MatchStatisticsWidgetUiModel but is a separate class with its own type
 * name, so the two decode to different items.
 */
@Serializable
@SerialName("summary_stats")
data class MatchSummaryStatsWidgetUiModel(
    override val id: String,
    val home: MatchTeamUIModel,
    val away: MatchTeamUIModel,
    val rows: List<MatchStatRowUiModel>,
) : MatchListItem

@Serializable
@SerialName("summary_stats_error")
data class MatchSummaryStatsErrorUiModel(override val id: String, val matchId: MatchDetailsId?) : MatchListItem

@Serializable
@SerialName("summary_stats_empty")
data class MatchSummaryStatsEmptyUiModel(override val id: String, val matchId: MatchDetailsId?) : MatchListItem

/** The head of the average game statistics; its lines follow as [MatchAvgGameStatsEntryUiModel] items. */
@Serializable
@SerialName("avg_game_stats")
data class MatchAvgGameStatsWidgetUiModel(
    override val id: String,
    val title: String,
    val home: MatchTeamUIModel,
    val away: MatchTeamUIModel,
) : MatchListItem

/**
 * Wraps one row so that each line becomes a list item with its own id.
 */
@Serializable
@SerialName("avg_game_stats_entry")
data class MatchAvgGameStatsEntryUiModel(override val id: String, val row: MatchStatRowUiModel) : MatchListItem

@Serializable
@SerialName("avg_game_stats_error")
data class MatchAvgGameStatsErrorUiModel(override val id: String, val matchId: MatchDetailsId?) : MatchListItem

@Serializable
@SerialName("avg_game_stats_empty")
data class MatchAvgGameStatsEmptyUiModel(override val id: String, val matchId: MatchDetailsId?) : MatchListItem
