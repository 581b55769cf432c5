/*
 * Draws each block of the match home tab in Compose and turns taps into InternalDeeplinkRoute
 * values or plain callbacks. The blocks keep no state except the remembered scroll of the tags
 * row. Every selection comes in through the model or parameters and is shown in bold through
 * Selected: the event filter, the widget team, the squad view and the expanded group. A tap only
 * reports a choice, and the screen changes once the caller sends a new model. Blocked video, bets
 * and broadcast return without drawing. While data loads, shimmering boxes of fixed size stand in.
 */
package com.valvorix.features.match.feature_match_home.presentation.screen.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_strings.R
import com.valvorix.common.common_ui.presentation.ui_model.ResultsPaintersUiModel
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
import com.valvorix.core.core_ads.presentation.compose.header.AdHeaderBannerView

// The home tab's blocks: each shows its model's data and passes on the taps that MatchScreen gives it.

private val Selected = FontWeight.Bold

/**
 * Every team name in the blocks opens the team route with that team's id.
 */
@Composable
private fun TeamName(team: RemoteTeamUIModel, onTeamClick: (InternalDeeplinkRoute.Team) -> Unit) =
    Text(text = team.name, modifier = Modifier.clickable { onTeamClick(InternalDeeplinkRoute.Team(team.id)) })

/**
 * The caller's modifier comes before fillMaxWidth, so a clickable passed in covers the whole row
 * and not just the texts.
 */
@Composable
private fun EntryRow(entry: EntryUiModel, modifier: Modifier = Modifier) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = entry.name)
        Text(text = entry.value)
    }
}

/** The two teams and the match status; a blocked match sends the status tap to the anonymous-user path. */
@Composable
internal fun MatchOppositionButton(
    modifier: Modifier,
    opposition: MatchOppositionUiModel,
    status: String,
    model: Boolean,
    onVsButtonClick: () -> Unit,
    onAnonymClick: () -> Unit,
    onTeamClick: (InternalDeeplinkRoute.Team) -> Unit,
) {
    Row(modifier = modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        TeamName(opposition.home, onTeamClick)
        // When model is true every tap on the status goes to onAnonymClick, and onVsButtonClick is
        // not called.
        Text(text = status, modifier = Modifier.clickable { if (model) onAnonymClick() else onVsButtonClick() })
        TeamName(opposition.away, onTeamClick)
    }
}

/**
 * The ad view always gets the placement label "Match Home".
 */
@Composable
internal fun HeaderBannerAdBlock(modifier: Modifier = Modifier, uiModel: HeaderBannerAdUiModel) =
    AdHeaderBannerView(modifier = modifier.fillMaxWidth(), screenPlacement = "Match Home", item = uiModel)

@Composable
internal fun MatchScoreBlock(
    modifier: Modifier,
    scoreState: MatchScoreUiModel,
    matchStatus: String,
    onTeamClick: (InternalDeeplinkRoute.Team) -> Unit,
    onPlayerClick: (InternalDeeplinkRoute.Player) -> Unit,
    onMatchClick: (InternalDeeplinkRoute.Match) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            TeamName(scoreState.opposition.home, onTeamClick)
            // The score sits in bold between the two team names.
            Text(text = scoreState.score, fontWeight = Selected)
            TeamName(scoreState.opposition.away, onTeamClick)
        }
        Text(text = matchStatus)
        // Each goal reads value then name, so value "45'" and name "Player" give "45' Player". A
        // tap opens the route of the entry's id.
        scoreState.goals.forEach { goal ->
            Text(
                text = "${goal.value} ${goal.name}",
                modifier = Modifier.clickable { onPlayerClick(InternalDeeplinkRoute.Player(goal.id)) }
            )
        }
        // Shown only when a first leg exists.
        scoreState.firstLeg?.let { match ->
            Text(text = match.name, modifier = Modifier.clickable { onMatchClick(InternalDeeplinkRoute.Match(match.id)) })
        }
    }
}

/** Blocked content (video, bets, broadcast) is not shown. */
@Composable
internal fun MatchVideo(videos: List<EntryUiModel>, blocked: Boolean) {
    // Returns before composing anything, so a blocked block takes no space at all.
    if (blocked) return
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) { videos.forEach { EntryRow(it) } }
}

@Composable
internal fun Tags(tags: List<EntryUiModel>, tagType: String, onClick: (InternalDeeplinkRoute.TagFeed) -> Unit) {
    // The row scrolls sideways with a scroll state that belongs to this row alone.
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Every tag opens its feed with the caller's tagType, so one call draws tags of a single
        // type.
        tags.forEach { tag ->
            Text(text = tag.name, modifier = Modifier.clickable { onClick(InternalDeeplinkRoute.TagFeed(tag.id, tagType)) })
        }
    }
}

@Composable
internal fun FewRemotePlayersWithRating(
    items: List<EntryUiModel>,
    onPlayerSelected: (InternalDeeplinkRoute.Player) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        // The whole row of a rated player opens that player.
        items.forEach { player ->
            EntryRow(player, Modifier.clickable { onPlayerSelected(InternalDeeplinkRoute.Player(player.id)) })
        }
    }
}

@Composable
internal fun <T> OverscrolledLazyRow(
    list: List<T>,
    key: (T) -> Any,
    padding: PaddingValues,
    horizontalArrangement: Arrangement.Horizontal,
    itemsContent: @Composable (T) -> Unit,
) {
    LazyRow(contentPadding = padding, horizontalArrangement = horizontalArrangement) {
        // Keys must be unique within list, because LazyRow throws on a duplicate key. The keys
        // also let items keep their state when the list is reordered.
        items(items = list, key = key) { itemsContent(it) }
    }
}

@Composable
internal fun MatchNewsItem(
    item: News,
    categoryColor: Color,
    categoryBackground: Color,
    onClick: (News) -> Unit,
    onCommentsClick: (News) -> Unit,
) {
    // The whole card opens the news item. The comment count has its own clickable, which takes the
    // taps on it, so those open the comments instead.
    Column(modifier = Modifier.width(200.dp).clickable { onClick(item) }) {
        Text(text = item.category, color = categoryColor, modifier = Modifier.background(categoryBackground))
        Text(text = item.title)
        Text(text = "${item.comments}", modifier = Modifier.clickable { onCommentsClick(item) })
    }
}

@Composable
internal fun BetsBlock(items: List<EntryUiModel>, blocked: Boolean) {
    // Like MatchVideo, a blocked bets block draws nothing.
    if (blocked) return
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) { items.forEach { EntryRow(it) } }
}

/** [itemsCount] shimmer cards, their widths taken in turn from [modes]. */
@Composable
internal fun PlaceholderOverscrolledList(
    modifier: Modifier,
    itemsCount: Int = 3,
    modes: List<Dp> = MatchScreenPlaceHolders.defaultPlaceHolder,
) {
    Row(modifier = modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Widths cycle through modes by index. With three cards and modes of 120 dp and 280 dp,
        // the cards are 120, 280 and 120 dp. modes must not be empty, since the index is taken
        // modulo its size. An itemsCount of zero draws no card.
        repeat(itemsCount) { Box(modifier = Modifier.width(modes[it % modes.size]).fillMaxHeight().shimmerBackground()) }
    }
}

/** The channels; a tap opens all broadcasts. */
@Composable
internal fun Broadcast(modifier: Modifier, items: List<EntryUiModel>, onClick: () -> Unit, blocked: Boolean) {
    if (blocked) return
    // The whole channel list is one tap target, so no single channel can be tapped alone.
    Column(modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(8.dp)) { items.forEach { EntryRow(it) } }
}

/** The teams over rows of events (with the filters, [data]'s filter applied) or of statistics. */
@Composable
internal fun MatchStatsAndEvents(
    screenType: MatchStatsAndEventsScreenType,
    modifier: Modifier,
    mode: MatchStatsAndEventsMode,
    data: MatchStatsAndEventsUiModel,
    listState: LazyListState,
    matchOppositionState: MatchOppositionUiModel,
    onMatchEventSelected: (MatchEventsFilterType) -> Unit = {},
    onPlayerSelected: (InternalDeeplinkRoute.Player) -> Unit = {},
    onShowMoreClick: () -> Unit = {},
) {
    Column(modifier = modifier.fillMaxWidth().padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = matchOppositionState.home.name)
            Text(text = matchOppositionState.away.name)
        }
        // Filter chips appear only in events mode, and the caller's listState keeps their scroll
        // position.
        if (mode == MatchStatsAndEventsMode.EVENTS) {
            LazyRow(state = listState, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(MatchEventsFilterType.entries) { filter ->
                    Text(
                        text = stringResource(filter.title),
                        fontWeight = if (filter == data.filter) Selected else null,
                        modifier = Modifier.clickable { onMatchEventSelected(filter) }
                    )
                }
            }
        }
        // ALL keeps every row, and any other filter keeps only rows of its type. With filter
        // GOALS, rows typed GOALS stay while rows typed CARDS or ALL drop. The filter runs again
        // on every recomposition.
        data.rows.filter { data.filter == MatchEventsFilterType.ALL || it.type == data.filter }.forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable(enabled = row.playerId != null) {
                    row.playerId?.let { onPlayerSelected(InternalDeeplinkRoute.Player(it)) }
                },
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(text = row.home)
                Text(text = row.title)
                Text(text = row.away)
            }
        }
        // Only stats mode offers the link to the statistics tab.
        if (mode == MatchStatsAndEventsMode.STATS) {
            Text(text = stringResource(R.string.show_more_statistics), modifier = Modifier.clickable(onClick = onShowMoreClick))
        }
    }
}

/** The match status, the teams to pick from and the picked team's information. */
@Composable
internal fun MatchInformationWidget(
    model: MatchInformationUiModel,
    matchStatus: String,
    onTeamSelected: (RemoteTeamUIModel) -> Unit,
    onActionSelected: (InformationWidgetAction) -> Unit,
) {
    // With no selected id the first team counts as selected. With no teams, selected is null and
    // no action is listed.
    val selected = model.selectedTeamId ?: model.teams.firstOrNull()?.id
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Text(text = matchStatus)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            model.teams.forEach { team ->
                Text(
                    text = team.name,
                    fontWeight = if (team.id == selected) Selected else null,
                    modifier = Modifier.clickable { onTeamSelected(team) }
                )
            }
        }
        // Lists only the selected team's actions, so an action whose teamId matches no team never
        // shows.
        model.actions.filter { it.teamId == selected }.forEach { action ->
            Text(text = action.title, modifier = Modifier.clickable { onActionSelected(action) })
        }
    }
}

/**
 * A spacer of zero height, for places that need a composable but nothing visible.
 */
@Composable
internal fun ZeroHeight() = Spacer(modifier = Modifier.height(0.dp))

/** Each top entry with the recent results under it. */
@Composable
internal fun TopBlock(
    modifier: Modifier,
    items: List<MatchTopUiModel>,
    resultsPainters: ResultsPaintersUiModel,
    itemContent: @Composable (MatchTopUiModel) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth().padding(8.dp)) {
        items.forEach { top ->
            itemContent(top)
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                // Results are drawn in their given order. A type that is missing from
                // resultsPainters is skipped and leaves no gap, and each shown type's name serves
                // as its content description.
                top.results.forEach { result ->
                    resultsPainters.resultsPainters[result]?.let {
                        Image(painter = it, contentDescription = result.name, modifier = Modifier.size(12.dp))
                    }
                }
            }
        }
    }
}

@Composable
internal fun MatchTopCompoundBox(
    top: MatchTopUiModel,
    leftColumnContent: @Composable () -> Unit,
    rightColumnContent: @Composable () -> Unit,
) {
    // Both sides have weight 1, so they split the width left after the title equally and the title
    // stays in the middle.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.weight(1f)) { leftColumnContent() }
        Text(text = top.title, modifier = Modifier.padding(horizontal = 8.dp))
        Box(modifier = Modifier.weight(1f)) { rightColumnContent() }
    }
}

@Composable
internal fun MatchTopText(modifier: Modifier, text: String, onClick: () -> Unit) =
    Text(text = text, modifier = modifier.clickable(onClick = onClick))

/**
 * The table rows: position and team, then their values in a column that scrolls sideways with
 * [scrollState]; closed by the full-table button when there is a full table to open.
 */
@Composable
internal fun MatchFullTable(
    modifier: Modifier,
    onTeamClick: (InternalDeeplinkRoute.Team) -> Unit,
    matchTableState: MatchTableUiModel,
    scrollState: ScrollState,
    onFullTableClick: () -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(8.dp)) {
            // Positions with names and the values are built as two columns from the same rows in
            // the same order, so they line up row by row.
            Column(modifier = Modifier.weight(1f)) {
                matchTableState.rows.forEach { row ->
                    Row {
                        Text(text = "${row.position}", modifier = Modifier.width(24.dp))
                        TeamName(row.team, onTeamClick)
                    }
                }
            }
            // Only the values scroll sideways. The caller owns scrollState, so the offset outlives
            // recompositions of this block.
            Column(modifier = Modifier.horizontalScroll(scrollState)) {
                matchTableState.rows.forEach { row ->
                    Row { row.values.forEach { Text(text = it, modifier = Modifier.width(32.dp)) } }
                }
            }
        }
        if (matchTableState.fullTable) FullTableButton(onClick = onFullTableClick) else TableRoundedButtonSpace()
    }
}

/** The match's comments; for a blocked (anonymous) user a tap goes to [onSelectedAnonymClick]. */
@Composable
internal fun CommentsButton(data: EntryUiModel, blocked: Boolean, onSelectedAnonymClick: () -> Unit) =
    EntryRow(data, Modifier.clickable(enabled = blocked, onClick = onSelectedAnonymClick).padding(8.dp))

@Composable
internal fun MatchNewsMoreContentButton(model: News, categoryText: String, onClick: (News) -> Unit) {
    // A tap anywhere on the row passes the news model on.
    Row(modifier = Modifier.fillMaxWidth().clickable { onClick(model) }.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = categoryText)
        Text(text = model.title)
    }
}

@Composable
private fun SquadMembers(
    model: MatchesSquadUiModel,
    onSquadTeamClick: (InternalDeeplinkRoute.TeamSquad) -> Unit,
    onSquadPlayerClick: (InternalDeeplinkRoute.PlayerSquad) -> Unit,
    onSquadCoachClick: (InternalDeeplinkRoute.CoachSquad) -> Unit,
) {
    // Group body shared by the expandable block, the plain composition and the search list. The
    // team name is bold, then come the players, then the coach if there is one, and each opens its
    // squad route.
    Text(text = model.team.name, fontWeight = Selected, modifier = Modifier.clickable { onSquadTeamClick(InternalDeeplinkRoute.TeamSquad(model.team.id)) })
    model.players.forEach { player ->
        EntryRow(player, Modifier.clickable { onSquadPlayerClick(InternalDeeplinkRoute.PlayerSquad(player.id)) })
    }
    model.coach?.let { coach ->
        EntryRow(coach, Modifier.clickable { onSquadCoachClick(InternalDeeplinkRoute.CoachSquad(coach.id)) })
    }
}

@Composable
internal fun TeamSquadComposition(
    model: MatchesSquadUiModel,
    onTeamSquadClick: (InternalDeeplinkRoute.TeamSquad) -> Unit,
    onTeamSquadPlayerClick: (InternalDeeplinkRoute.PlayerSquad) -> Unit,
    onTeamSquadCoachClick: (InternalDeeplinkRoute.CoachSquad) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        // Always shows the members, with no header and no collapse.
        SquadMembers(model, onTeamSquadClick, onTeamSquadPlayerClick, onTeamSquadCoachClick)
    }
}

@Composable
internal fun MatchesSquadSearch(
    modifier: Modifier,
    viewType: MatchesSquadUiModel.ViewType,
    onSearchTypeSelected: (MatchesSquadUiModel.ViewType) -> Unit,
) {
    Row(modifier = modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // The current viewType is bold, and a tap only reports the chosen type.
        MatchesSquadUiModel.ViewType.entries.forEach { type ->
            Text(
                text = stringResource(type.title),
                fontWeight = if (type == viewType) Selected else null,
                modifier = Modifier.clickable { onSearchTypeSelected(type) }
            )
        }
    }
}

/** A squad group: its header expands or collapses it. */
@Composable
internal fun MatchesSquadTeamBlock(
    model: MatchesSquadUiModel,
    viewType: MatchesSquadUiModel.ViewType,
    onSquadGroupHeaderClick: (MatchesSquadUiModel) -> Unit,
    onSquadTeamClick: (InternalDeeplinkRoute.TeamSquad) -> Unit,
    onSquadPlayerClick: (InternalDeeplinkRoute.PlayerSquad) -> Unit,
    onSquadCoachClick: (InternalDeeplinkRoute.CoachSquad) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        // The header tap hands back the whole model. The members show only while model.expanded is
        // true, so collapsing takes effect once the caller sends a model with expanded changed.
        Text(text = model.title, modifier = Modifier.clickable { onSquadGroupHeaderClick(model) })
        if (model.expanded) SquadMembers(model, onSquadTeamClick, onSquadPlayerClick, onSquadCoachClick)
    }
}

@Composable
internal fun SquadSearchList(
    modifier: Modifier,
    viewType: MatchesSquadUiModel.ViewType,
    data: List<MatchesSquadUiModel>,
    onSquadTeamClick: (InternalDeeplinkRoute.TeamSquad) -> Unit,
    onSquadPlayerClick: (InternalDeeplinkRoute.PlayerSquad) -> Unit,
    onSquadCoachClick: (InternalDeeplinkRoute.CoachSquad) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth().padding(8.dp)) {
        // Lists each group's members one after another, with no headers and whatever their
        // expanded value.
        data.forEach { SquadMembers(it, onSquadTeamClick, onSquadPlayerClick, onSquadCoachClick) }
    }
}

/**
 * description is a string resource id, used as the icon's content description.
 */
@Composable
private fun PostAction(icon: ImageVector, description: Int, onClick: () -> Unit) =
    Icon(imageVector = icon, contentDescription = stringResource(description), modifier = Modifier.clickable(onClick = onClick))

/** A community post: author, blog and (in the feed) team emblem, text, comments and its menu. */
@Composable
internal fun Post(
    post: Post,
    forFeed: Boolean,
    defaultUserPicturePainter: Painter,
    blogPicturePainter: Painter,
    emblemPainter: Painter,
    onClick: (Post) -> Unit,
    onCommentsClick: (Post) -> Unit,
    onEditClick: (Post) -> Unit,
    onDeleteClick: (Int) -> Unit,
    onReportClick: (Int, Post) -> Unit,
    onAdminMenuClick: (Int) -> Unit,
    onBlogClick: (Int) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Image(painter = defaultUserPicturePainter, contentDescription = null, modifier = Modifier.size(24.dp))
            Text(text = post.author, modifier = Modifier.weight(1f))
            // The blog picture appears only when the post has a blog, and opens that blog by its
            // blogId.
            post.blogId?.let { blogId ->
                Image(
                    painter = blogPicturePainter,
                    contentDescription = stringResource(R.string.post_blog),
                    modifier = Modifier.size(24.dp).clickable { onBlogClick(blogId) }
                )
            }
            // The team emblem shows only in the feed.
            if (forFeed) Image(painter = emblemPainter, contentDescription = null, modifier = Modifier.size(24.dp))
        }
        // Only the text opens the post. In the header, only the blog picture can be tapped.
        Text(text = post.text, modifier = Modifier.clickable { onClick(post) })
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(text = "${post.comments}", modifier = Modifier.clickable { onCommentsClick(post) })
            PostAction(Icons.Filled.Edit, R.string.post_edit) { onEditClick(post) }
            // Delete and the admin menu pass only the id, report passes the id and the post, and
            // edit passes the whole post.
            PostAction(Icons.Filled.Delete, R.string.post_delete) { onDeleteClick(post.id) }
            PostAction(Icons.Filled.Warning, R.string.post_report) { onReportClick(post.id, post) }
            PostAction(Icons.Filled.MoreVert, R.string.post_admin_menu) { onAdminMenuClick(post.id) }
        }
    }
}

@Composable
internal fun MatchFeedTitle(forFeed: Boolean, title: String, modifier: Modifier, style: TextStyle) =
    Text(text = title, modifier = modifier, style = style)

/**
 * A bold title over a text, with nothing to tap.
 */
@Composable
internal fun FeedPlug(modifier: Modifier, title: String, text: String) {
    Column(modifier = modifier.padding(8.dp)) {
        Text(text = title, fontWeight = Selected)
        Text(text = text)
    }
}

/**
 * Every loading block is a box of fixed height with the shimmering background, which is on by
 * default.
 */
@Composable
private fun PlaceholderBlock(modifier: Modifier, height: Dp) =
    Box(modifier = modifier.height(height).shimmerBackground())

/**
 * Fixed heights: figures 60 dp, bets 80 dp, stats 120 dp, video 180 dp and the air dates banner 48
 * dp.
 */
@Composable
internal fun MatchFiguresPlaceholder(modifier: Modifier) = PlaceholderBlock(modifier, 60.dp)

@Composable
internal fun MatchBetsPlaceholder(modifier: Modifier) = PlaceholderBlock(modifier, 80.dp)

@Composable
internal fun MatchStatsPlaceholder(modifier: Modifier) = PlaceholderBlock(modifier, 120.dp)

@Composable
internal fun MatchVideoLoading(modifier: Modifier) = PlaceholderBlock(modifier, 180.dp)

@Composable
internal fun MatchAirDatesLoadingBanner(modifier: Modifier) = PlaceholderBlock(modifier, 48.dp)
