/*
 * Declares the data the match home tab is built from: the routes a tap can lead to, a loading
 * state for values that load on their own, and the serializable models that the blocks draw.
 * Models arrive as JSON and are decoded with kotlinx.serialization. A value typed UIState goes
 * through UIStateSerializer, which turns a bare state string into Initial, Loading or Error and
 * anything else into Success with decoded data. The views read these models and, on a tap, build
 * an InternalDeeplinkRoute; the page passes its route and ids to the navigator.
 */
package com.valvorix.features.match.feature_match_home.presentation.screen.compose

import androidx.annotation.StringRes
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_strings.R
import com.valvorix.common.common_ui.presentation.ui_model.table.MatchResultIndicatorUIModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive

/** Where a tap leads outside this tab: the navigator opens `valvorix://<route>/<ids>`. */
sealed interface InternalDeeplinkRoute {
    /**
     * The first path segment. Each subtype returns a fixed string from a getter with no backing
     * field, so the route is not part of the serialized data.
     */
    val route: String
    /**
     * The segments after the route, in the order the navigator receives them. Every subtype gives
     * at least one.
     */
    val ids: List<String>

    /**
     * Serialized as its id alone, and that id is the only segment. Match, Player and the squad
     * routes follow the same shape.
     */
    @Serializable
    data class Team(val id: String) : InternalDeeplinkRoute {
        override val route get() = "team"
        override val ids get() = listOf(id)
    }

    @Serializable
    data class Match(val id: String) : InternalDeeplinkRoute {
        override val route get() = "match"
        override val ids get() = listOf(id)
    }

    @Serializable
    data class Player(val id: String) : InternalDeeplinkRoute {
        override val route get() = "player"
        override val ids get() = listOf(id)
    }

    /**
     * Puts tagType before id: TagFeed(id = "42", tagType = "league") gives route "tag" and ids
     * ["league", "42"].
     */
    @Serializable
    data class TagFeed(val id: String, val tagType: String) : InternalDeeplinkRoute {
        override val route get() = "tag"
        override val ids get() = listOf(tagType, id)
    }

    /**
     * The three squad routes carry only an id, like Team and Player, but each opens a route of its
     * own.
     */
    @Serializable
    data class TeamSquad(val id: String) : InternalDeeplinkRoute {
        override val route get() = "team_squad"
        override val ids get() = listOf(id)
    }

    @Serializable
    data class PlayerSquad(val id: String) : InternalDeeplinkRoute {
        override val route get() = "player_squad"
        override val ids get() = listOf(id)
    }

    @Serializable
    data class CoachSquad(val id: String) : InternalDeeplinkRoute {
        override val route get() = "coach_squad"
        override val ids get() = listOf(id)
    }
}

/**
 * A block that loads on its own. The backend sends "initial", "loading" or "error" for a state,
 * and the data itself for Success.
 */
@Serializable(with = UIStateSerializer::class)
sealed interface UIState<out T> {
    /**
     * The states without data are typed UIState<Nothing>, so through the out variance they fit a
     * UIState of any data type.
     */
    data object Initial : UIState<Nothing>
    data object Loading : UIState<Nothing>
    data object Error : UIState<Nothing>
    data class Success<out T>(val data: T) : UIState<T>
}

/**
 * Reads and writes UIState<T> as a single JSON element and leaves the Success payload to
 * dataSerializer. Only the Json format can use it, because both directions cast to the Json
 * decoder or encoder.
 */
class UIStateSerializer<T>(private val dataSerializer: KSerializer<T>) : KSerializer<UIState<T>> {
    /**
     * Uses JsonElement's descriptor because the encoded form is either a plain string or whatever
     * the data serializes to.
     */
    override val descriptor = JsonElement.serializer().descriptor

    override fun deserialize(decoder: Decoder): UIState<T> {
        val input = decoder as JsonDecoder
        val element = input.decodeJsonElement()
        // Only a JSON string is compared with the state names. Numbers, booleans, objects, arrays
        // and any other string fall through to Success. For example, "loading" gives Loading,
        // while {"score":"1:0"} is decoded by dataSerializer into Success. If that decode fails,
        // its exception reaches the caller.
        return when ((element as? JsonPrimitive)?.takeIf { it.isString }?.content) {
            "initial" -> UIState.Initial
            "loading" -> UIState.Loading
            "error" -> UIState.Error
            else -> UIState.Success(input.json.decodeFromJsonElement(dataSerializer, element))
        }
    }

    /**
     * The reverse of deserialize: each state becomes its lowercase name and Success becomes its
     * data's JSON, so deserialize can read the output back.
     */
    override fun serialize(encoder: Encoder, value: UIState<T>) {
        val output = encoder as JsonEncoder
        output.encodeJsonElement(
            when (value) {
                UIState.Initial -> JsonPrimitive("initial")
                UIState.Loading -> JsonPrimitive("loading")
                UIState.Error -> JsonPrimitive("error")
                is UIState.Success -> output.json.encodeToJsonElement(dataSerializer, value.data)
            }
        )
    }
}

/**
 * Event filters in the order their chips appear, with title as each chip's string resource. ALL
 * also serves as a row type, and rows of that type show only under the ALL filter.
 */
enum class MatchEventsFilterType(@StringRes val title: Int) {
    ALL(R.string.events_all),
    GOALS(R.string.events_goals),
    CARDS(R.string.events_cards),
    SUBSTITUTIONS(R.string.events_substitutions),
}

enum class MatchStatsAndEventsScreenType { MATCH }

enum class MatchStatsAndEventsMode { EVENTS, STATS }

/**
 * Widths of shimmer cards. PlaceholderOverscrolledList cycles through the list, so a list with one
 * entry gives cards of equal width.
 */
object MatchScreenPlaceHolders {
    val defaultPlaceHolder = listOf(120.dp)
    val topPlaceHolder = listOf(280.dp)
}

/** A named thing of a block: a goal, tag, rated player, video, bet, channel, squad member, stat. */
@Serializable
data class EntryUiModel(val id: String = "", val name: String, val value: String = "")

@Serializable
data class RemoteTeamUIModel(val id: String, val name: String)

@Serializable
data class MatchOppositionUiModel(val home: RemoteTeamUIModel, val away: RemoteTeamUIModel)

/**
 * Each goal opens the player whose id the entry holds. firstLeg is shown only when present, and it
 * opens that match by its id.
 */
@Serializable
data class MatchScoreUiModel(
    val opposition: MatchOppositionUiModel,
    val score: String,
    val goals: List<EntryUiModel> = emptyList(),
    val firstLeg: EntryUiModel? = null,
)

/** Rows of events (filtered by [filter]) or of statistics: home value, title, away value. */
@Serializable
data class MatchStatsAndEventsUiModel(
    val rows: List<StatsAndEventsRow>,
    val filter: MatchEventsFilterType = MatchEventsFilterType.ALL,
)

/**
 * home and away default to empty, so a row can carry only a title. type defaults to ALL. A row is
 * tappable only when it has a playerId.
 */
@Serializable
data class StatsAndEventsRow(
    val title: String,
    val home: String = "",
    val away: String = "",
    val type: MatchEventsFilterType = MatchEventsFilterType.ALL,
    val playerId: String? = null,
)

/**
 * teamId decides under which team of the information widget the action is listed. A tap opens
 * route with id as its only segment.
 */
@Serializable
data class InformationWidgetAction(val teamId: String, val title: String, val route: String, val id: String)

/**
 * When selectedTeamId is null the widget treats the first team as selected. With no teams, nothing
 * is selected and no action shows.
 */
@Serializable
data class MatchInformationUiModel(
    val teams: List<RemoteTeamUIModel>,
    val actions: List<InformationWidgetAction> = emptyList(),
    val selectedTeamId: String? = null,
)

@Serializable
data class MatchTopContent(val name: String, val deeplink: InternalDeeplinkRoute.Player)

/**
 * results are drawn in order as small icons, and a type that has no painter is skipped.
 */
@Serializable
data class MatchTopUiModel(
    val title: String,
    val leftContent: MatchTopContent,
    val rightContent: MatchTopContent,
    val results: List<MatchResultIndicatorUIModel.Type> = emptyList(),
)

/**
 * values are the cells after position and team, one 32 dp column each, in the same order for every
 * row.
 */
@Serializable
data class TableRowUiModel(val position: Int, val team: RemoteTeamUIModel, val values: List<String>)

/**
 * When true, the table ends with the button that opens the full table tab; otherwise a spacer
 * takes its place.
 */
@Serializable
data class MatchTableUiModel(val rows: List<TableRowUiModel>, val fullTable: Boolean = false)

@Serializable
data class News(val id: String, val title: String, val category: String = "", val comments: Int = 0)

/**
 * id and blogId are numbers, which the page turns into strings for navigation. A null blogId hides
 * the blog picture.
 */
@Serializable
data class Post(val id: Int, val author: String, val text: String, val comments: Int = 0, val blogId: Int? = null)

/** A squad group: its header [title], the team, its players and coach; [expanded] shows them. */
@Serializable
data class MatchesSquadUiModel(
    val title: String,
    val team: RemoteTeamUIModel,
    val players: List<EntryUiModel> = emptyList(),
    val coach: EntryUiModel? = null,
    val expanded: Boolean = true,
) {
    // The two squad layouts, offered by MatchesSquadSearch in this order.
    enum class ViewType(@StringRes val title: Int) {
        TEAMS(R.string.squad_view_teams),
        SEARCH(R.string.squad_view_search),
    }
}

/**
 * Holds the player as a ready Player route rather than a bare id.
 */
@Serializable
data class MatchPlayerStatsUiModel(
    val player: InternalDeeplinkRoute.Player,
    val name: String,
    val stats: List<EntryUiModel> = emptyList(),
)
