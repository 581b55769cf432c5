/*
 * Items that build a match's squad section, from the switches that choose what to show down to the
 * single player rows. The nested Option, Team, Stat and Row types are not list items and carry no
 * @SerialName, so they are serialized only inside their parents. SquadFormationsUiModel reuses
 * SquadLineUpUiModel for each player on the pitch.
 */
package com.valvorix.common.common_ui.presentation.ui_model.match

import com.valvorix.common.common_models.domain.MatchListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The squad's view types (e.g. line-ups, formations), [selected] the one shown. */
@Serializable
@SerialName("squad_view_type")
data class SquadViewTypeUiModel(
    override val id: String,
    val options: List<Option>,
    val selected: String,
) : MatchListItem {
    /**
     * Both type and title are required when decoding.
     */
    @Serializable
    data class Option(val type: String, val title: String)
}

/** A row of squad type labels. */
@Serializable
@SerialName("squad_types")
data class SquadTypesUiModel(override val id: String, val titles: List<String>) : MatchListItem

/** The teams whose line-up groups can show, [selectedTeamId] the one shown. */
@Serializable
@SerialName("squad_team")
data class SquadLineUpTeamUiModel(
    override val id: String,
    val teams: List<Team>,
    val selectedTeamId: String,
) : MatchListItem {
    /**
     * This id is a String, unlike MatchTeamUIModel's Long id, and selectedTeamId above is also a
     * String.
     */
    @Serializable
    data class Team(val id: String, val name: String)
}

/** A group header of a line-up (e.g. substitutes); the rows after it show while it is expanded. */
@Serializable
@SerialName("squad_group")
data class SquadLineUpGroupUiModel(
    override val id: String,
    val title: String,
    val teamId: String? = null,
    val expanded: Boolean = true,
) : MatchListItem

/** One line-up row: a player (with their match statistics) or a coach. */
@Serializable
@SerialName("squad_line_up")
data class SquadLineUpUiModel(
    override val id: String,
    val name: String,
    val number: String = "",
    val position: String = "",
    val isCoach: Boolean = false,
    val stats: List<Stat> = emptyList(),
) : MatchListItem {
    /**
     * number, position, isCoach and stats all have defaults, so a coach row decodes from id, name
     * and isCoach alone.
     */
    @Serializable
    data class Stat(val title: String, val value: String)
}

/** The players on the pitch, one list per line from the goalkeeper forward. */
@Serializable
@SerialName("squad_formations")
data class SquadFormationsUiModel(
    override val id: String,
    val lines: List<List<SquadLineUpUiModel>>,
) : MatchListItem

/** A team's formation, e.g. 4-3-3. */
@Serializable
@SerialName("squad_formation")
data class SquadLineUpFormationUiModel(
    override val id: String,
    val teamName: String,
    val formation: String,
) : MatchListItem

@Serializable
@SerialName("squad_title")
data class SquadTitleUiModel(override val id: String, val title: String) : MatchListItem

/** Both teams' logos over rows of a home value, a title and an away value. */
@Serializable
@SerialName("teams_short_info")
data class MatchTeamsShortInfoUiModel(
    override val id: String,
    val homeTeamLogo: String? = null,
    val awayTeamLogo: String? = null,
    val rows: List<Row>,
) : MatchListItem {
    /**
     * showDivider defaults to false, so only rows that set it ask for a divider; a row missing
     * homeValue, title or awayValue fails to decode.
     */
    @Serializable
    data class Row(val homeValue: String, val title: String, val awayValue: String, val showDivider: Boolean = false)
}
