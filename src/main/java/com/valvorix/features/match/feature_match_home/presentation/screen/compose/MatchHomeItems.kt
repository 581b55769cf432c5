/*
 * Describes the home tab of a match as a sealed, serializable set of blocks, each decoded by its
 * @SerialName type name. Every block carries a key for the list: most keys default to a constant,
 * so that block may appear only once, while repeatable blocks build their keys from their data.
 * Several blocks wrap their content in UIState or carry blocked and shimmer flags, and
 * MatchEventsItem alone also holds view state that is not serialized.
 */
package com.valvorix.features.match.feature_match_home.presentation.screen.compose

import androidx.compose.foundation.lazy.LazyListState
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The blocks of the home tab, in the order the backend sends them (`type` names the kind). [key]
 * is the list key; `state` true draws the block's shimmer while it is still loading.
 */
@Serializable
sealed interface MatchHomeItem {
    /**
     * Compose lazy lists reject duplicate keys, so two blocks of one type left at a constant
     * default, such as two MatchVsButtonItem both keyed vs, cannot share a keyed list.
     */
    val key: String
}

/**
 * blocked and state default to false, so the backend may send only opposition and matchStatus.
 */
@Serializable
@SerialName("vs")
data class MatchVsButtonItem(
    val opposition: MatchOppositionUiModel,
    val matchStatus: String,
    val blocked: Boolean = false,
    val state: Boolean = false,
    override val key: String = "vs",
) : MatchHomeItem

@Serializable
@SerialName("header_ad")
data class HeaderBannerAdItem(val ad: HeaderBannerAdUiModel, override val key: String = "header_ad") : MatchHomeItem

@Serializable
@SerialName("score")
data class MatchScoreItem(
    val score: MatchScoreUiModel,
    val matchStatus: String,
    val state: Boolean = false,
    override val key: String = "score",
) : MatchHomeItem

/**
 * Unlike the vs and score blocks it has no state flag, only blocked.
 */
@Serializable
@SerialName("video")
data class MatchVideoItem(
    val videos: UIState<List<EntryUiModel>>,
    val blocked: Boolean = false,
    override val key: String = "video",
) : MatchHomeItem

@Serializable
@SerialName("tags")
data class MatchTagsItem(val tags: List<EntryUiModel>, val tagType: String, override val key: String = "tags") :
    MatchHomeItem

@Serializable
@SerialName("top_players")
data class MatchTopPlayersItem(val matchPlayers: List<EntryUiModel>, override val key: String = "top_players") :
    MatchHomeItem

@Serializable
@SerialName("date")
data class MatchDateItem(val date: String, override val key: String = "date") : MatchHomeItem

/**
 * The type inside UIState is a nullable list, so the news may be null as well as empty.
 */
@Serializable
@SerialName("news")
data class MatchNewsItem(val news: UIState<List<News>?>, override val key: String = "news") : MatchHomeItem

@Serializable
@SerialName("bets")
data class MatchBetsItem(val bets: List<EntryUiModel>, val blocked: Boolean = false, override val key: String = "bets") :
    MatchHomeItem

@Serializable
@SerialName("broadcast")
data class MatchBroadcastItem(
    val broadcast: UIState<List<EntryUiModel>?>,
    val blocked: Boolean = false,
    val state: Boolean = false,
    override val key: String = "broadcast",
) : MatchHomeItem

@Serializable
@SerialName("events")
data class MatchEventsItem(
    val matchEvents: MatchStatsAndEventsUiModel,
    val matchOppositionState: MatchOppositionUiModel,
    val mode: MatchStatsAndEventsMode = MatchStatsAndEventsMode.EVENTS,
    override val key: String = "events",
) : MatchHomeItem {
    /** The filters' row position, kept while the item is scrolled away. */
    @Transient
    val listState = LazyListState()
}

@Serializable
@SerialName("stats")
data class MatchStatsItem(
    val matchStats: MatchStatsAndEventsUiModel,
    val matchOppositionState: MatchOppositionUiModel,
    override val key: String = "stats",
) : MatchHomeItem

@Serializable
@SerialName("no_events_stats")
data class MatchNoEventsStatsItem(override val key: String = "no_events_stats") : MatchHomeItem

@Serializable
@SerialName("info_widget")
data class MatchInfoWidgetItem(
    val information: MatchInformationUiModel,
    val matchStatus: String,
    override val key: String = "info_widget",
) : MatchHomeItem

@Serializable
@SerialName("top")
data class MatchTopItem(
    val top: UIState<List<MatchTopUiModel>>,
    val state: Boolean = false,
    override val key: String = "top",
) : MatchHomeItem

/**
 * Here matchOppositionState is a MatchTableUiModel, not the MatchOppositionUiModel used by the
 * events and stats blocks.
 */
@Serializable
@SerialName("full_table")
data class FullTableItem(
    val matchOppositionState: MatchTableUiModel,
    val state: Boolean = false,
    override val key: String = "full_table",
) : MatchHomeItem

@Serializable
@SerialName("actions")
data class MatchActionsItems(
    val matchPostModel: EntryUiModel,
    val blockedModel: Boolean = false,
    override val key: String = "actions",
) : MatchHomeItem

/**
 * When the key is absent, its default is computed from the decoded moreContentModel; a news id of
 * 42 gives more_content_42, so several of these blocks fit in one list.
 */
@Serializable
@SerialName("more_content")
data class MatchNewsMoreContentItem(
    val moreContentModel: News,
    val categoryText: String,
    override val key: String = "more_content_${moreContentModel.id}",
) : MatchHomeItem

/**
 * The key comes from the team id, for example squad_composition_5, so two compositions of one team
 * would share it.
 */
@Serializable
@SerialName("squad_composition")
data class MatchTeamSquadCompositionItem(
    val composition: MatchesSquadUiModel,
    override val key: String = "squad_composition_${composition.team.id}",
) : MatchHomeItem

@Serializable
@SerialName("squad_search")
data class MatchesSquadSearchItem(
    val viewType: MatchesSquadUiModel.ViewType,
    override val key: String = "squad_search",
) : MatchHomeItem

/**
 * The key joins the team id and the title, for example squad_team_5_Goalkeepers, so a team appears
 * once per title.
 */
@Serializable
@SerialName("squad_team")
data class MatchesSquadTeamItem(
    val squadTeam: MatchesSquadUiModel,
    val viewType: MatchesSquadUiModel.ViewType = MatchesSquadUiModel.ViewType.TEAMS,
    override val key: String = "squad_team_${squadTeam.team.id}_${squadTeam.title}",
) : MatchHomeItem

@Serializable
@SerialName("squad_search_list")
data class MatchesSquadSearchListItem(
    val squads: List<MatchesSquadUiModel>,
    override val key: String = "squad_search_list",
) : MatchHomeItem

@Serializable
@SerialName("post")
data class CommunityPostItem(val post: Post, override val key: String = "post_${post.id}") : MatchHomeItem

@Serializable
@SerialName("post_title")
data class MatchPostTitleItem(val title: String, val forFeed: Boolean = true, override val key: String = "post_title") :
    MatchHomeItem

@Serializable
@SerialName("post_plug")
data class MatchPostPlugItem(val title: String, val text: String, override val key: String = "post_plug") :
    MatchHomeItem

/**
 * This block and the placeholder and loading blocks below carry only a constant key.
 */
@Serializable
@SerialName("score_loading")
data class MatchScoreLoadingItem(override val key: String = "score_loading") : MatchHomeItem

@Serializable
@SerialName("figures_placeholder")
data class MatchFiguresPlaceholderItem(override val key: String = "figures_placeholder") : MatchHomeItem

@Serializable
@SerialName("bets_placeholder")
data class MatchBetsPlaceholderItem(override val key: String = "bets_placeholder") : MatchHomeItem

@Serializable
@SerialName("stats_placeholder")
data class MatchStatsPlaceholderItem(override val key: String = "stats_placeholder") : MatchHomeItem

@Serializable
@SerialName("video_loading")
data class MatchVideoLoadingItem(override val key: String = "video_loading") : MatchHomeItem

/**
 * A data object has a single instance, so its key is a fixed getter instead of a constructor
 * default; it decodes under its type name with no fields.
 */
@Serializable
@SerialName("air_dates_loading")
data object MatchAirDatesLoadingItem : MatchHomeItem {
    override val key get() = "air_dates_loading"
}
