/*
 * Standings list items, from dividers and column headers to team rows and rank ranges, each a
 * MatchListItem serialized under its own type name. Row values are plain strings, and nothing here
 * checks their count against the header's indicators.
 */
package com.valvorix.common.common_ui.presentation.ui_model.table

import com.valvorix.common.common_models.domain.MatchListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Carries nothing but its id.
 */
@Serializable
@SerialName("table_divider")
data class TableDividerItemUiModel(override val id: String) : MatchListItem

/** Column titles above the result rows: [indicators] scroll sideways with the rows' values. */
@Serializable
@SerialName("table_header")
data class TableHeaderIndicatorsItemUIModel(
    override val id: String,
    val title: String,
    val indicators: List<String>,
) : MatchListItem

/** A team's row: position and its change, the team (tag), its values and its last results. */
@Serializable
@SerialName("table_results")
data class TableResultsItemUiModel(
    override val id: String,
    val position: Int,
    val positionDiff: TablePositionDiffIndicatorType,
    val teamName: String,
    val tag: String,
    val values: List<String>,
    val results: List<MatchResultIndicatorUIModel.Type>,
) : MatchListItem

/**
 * A lighter row than TableResultsItemUiModel: a position, a name and one value, with no change
 * indicator and no recent results.
 */
@Serializable
@SerialName("table_item")
data class TableItemUiModel(
    override val id: String,
    val position: Int,
    val name: String,
    val value: String,
) : MatchListItem

/** What a range of positions leads to, e.g. "1-4" and its title. */
@Serializable
@SerialName("table_rank")
data class TableRankItemUiModel(
    override val id: String,
    val rank: String,
    val title: String,
) : MatchListItem
