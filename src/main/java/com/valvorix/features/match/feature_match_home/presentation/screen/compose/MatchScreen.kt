/*
 * Renders the match home screen from a MatchHomeState. The load state picks one of three views: a
 * shimmer skeleton, a retry error view or the data list. A bottom notification banner and a
 * player-stats bottom sheet are composed alongside whichever view is shown. MatchScreen only
 * routes, while MatchScreenData turns each entry of renderItems into its composable through one
 * type dispatch and passes every user action out through the callbacks given to MatchScreen. The
 * list position comes from state.scrollState when the list state is created and goes back through
 * onSaveScrollState from a lifecycle effect. Pulling to refresh only calls onRefresh, and the
 * screen holds no loading flag of its own.
 */
package com.valvorix.features.match.feature_match_home.presentation.screen.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valvorix.common.common_resources.R
import com.valvorix.common.common_ui.presentation.compose.AppColors
import com.valvorix.common.common_ui.presentation.compose.AppTheme
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.compose.common.CommonNotificationBannerWithState
import com.valvorix.common.common_ui.presentation.compose.common.OverscrolledLazyColumnErrorView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchPlayerStatsBottomSheetViews
import com.valvorix.common.common_ui.presentation.compose.extensions.LifecycleEffect
import com.valvorix.common.common_ui.presentation.compose.extensions.background
import com.valvorix.common.common_ui.presentation.compose.extensions.rememberCustomFlingBehavior
import com.valvorix.common.common_ui.presentation.compose.extensions.shimmer
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType
import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.common.common_ui.presentation.ui_model.ResultsPaintersUiModel
import com.valvorix.common.common_ui.presentation.ui_model.ScrollPositionUiModel
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.MatchResultIndicatorUIModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TablePositionDiffIndicatorType
import com.valvorix.features.match.feature_match_home.presentation.state.MatchHomeRenderState
import com.valvorix.features.match.feature_match_home.presentation.state.MatchHomeState

import kotlinx.serialization.json.JsonElement

/**
 * Every value comes from state and bottomNotificationState, and every interaction goes to a
 * callback, so the caller owns all changes. onRetryClick is used only by the error view and
 * onBottomDialogDismiss only by the player stats sheet; every other callback passes straight
 * through to MatchScreenData.
 */
@Composable
internal fun MatchScreen(
    state: MatchHomeState,
    bottomNotificationState: State<JsonElement>,
    onTeamClick: (InternalDeeplinkRoute.Team) -> Unit,
    onMatchClick: (InternalDeeplinkRoute.Match) -> Unit,
    onShowMoreStatisticsClick: () -> Unit,
    onMatchEventSelected: (MatchEventsFilterType) -> Unit,
    onPlayerClick: (InternalDeeplinkRoute.Player) -> Unit,
    onTagClick: (InternalDeeplinkRoute.TagFeed) -> Unit,
    onInfoWidgetTeamSelected: (RemoteTeamUIModel) -> Unit,
    onInformationWidgetItemClick: (InformationWidgetAction) -> Unit,
    onFullTableClick: () -> Unit,
    onRetryClick: () -> Unit,
    onRefresh: () -> Unit,
    onSaveScrollState: (ScrollPositionUiModel) -> Unit,
    onSquadViewTypeClick: (MatchesSquadUiModel.ViewType) -> Unit,
    onSquadGroupHeaderClick: (MatchesSquadUiModel) -> Unit,
    onSquadTeamClick: (InternalDeeplinkRoute.TeamSquad) -> Unit,
    onShowAllBroadcastClick: () -> Unit,
    onSquadPlayerClick: (InternalDeeplinkRoute.PlayerSquad) -> Unit,
    onSquadCoachClick: (InternalDeeplinkRoute.CoachSquad) -> Unit,
    onBottomDialogDismiss: () -> Unit,
    onPostClick: (Post) -> Unit,
    onPostCommentsClick: (Post) -> Unit,
    onPostEditClick: (Post) -> Unit,
    onPostDeleteClick: (Int) -> Unit,
    onPostReportClick: (Int, Post) -> Unit,
    onPostAdminMenuClick: (Int) -> Unit,
    onPostBlogClick: (Int) -> Unit,
    onNewsClick: (News) -> Unit,
    onNewsCommentsClick: (News) -> Unit,
    onTeamMoreContentClick: (News) -> Unit
) {
    // A Box draws its children in order, so the notification banner, composed after the content,
    // sits on top of whichever content branch is shown.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Exactly one view is composed for NONE, LOADING or ERROR; any other LoadUIStateType value
        // falls to else and leaves the box empty apart from the banner.
        when (state.loadState) {
            LoadUIStateType.NONE -> {
                // Moving away from NONE removes this whole subtree, so the list state inside it is
                // created again on return and starts at whatever state.scrollState holds by then.
                MatchScreenData(
                    adsHeaderBannerUIModel = state.adsHeaderBannerUIModel,
                    initialScrollState = state.scrollState,
                    renderItems = state.renderItems,
                    onTeamClick = onTeamClick,
                    onPlayerClick = onPlayerClick,
                    onMatchClick = onMatchClick,
                    onTagClick = onTagClick,
                    onShowMoreStatisticsClick = onShowMoreStatisticsClick,
                    onMatchEventSelected = onMatchEventSelected,
                    onInfoWidgetTeamSelected = onInfoWidgetTeamSelected,
                    onInformationWidgetItemClick = onInformationWidgetItemClick,
                    onFullTableClick = onFullTableClick,
                    onSaveScrollState = onSaveScrollState,
                    onSquadViewTypeClick = onSquadViewTypeClick,
                    onSquadGroupHeaderClick = onSquadGroupHeaderClick,
                    onSquadTeamClick = onSquadTeamClick,
                    onShowAllBroadcastClick = onShowAllBroadcastClick,
                    onRefresh = onRefresh,
                    onSquadPlayerClick = onSquadPlayerClick,
                    onSquadCoachClick = onSquadCoachClick,
                    onPostClick = onPostClick,
                    onPostCommentsClick = onPostCommentsClick,
                    onPostEditClick = onPostEditClick,
                    onPostDeleteClick = onPostDeleteClick,
                    onPostReportClick = onPostReportClick,
                    onPostAdminMenuClick = onPostAdminMenuClick,
                    onPostBlogClick = onPostBlogClick,
                    onNewsClick = onNewsClick,
                    onNewsCommentsClick = onNewsCommentsClick,
                    onTeamMoreContentClick = onTeamMoreContentClick
                )
            }

            LoadUIStateType.LOADING -> {
                // The skeleton takes no data, so the loading view looks the same whatever content
                // later arrives.
                MatchScreenLoading()
            }

            LoadUIStateType.ERROR -> {
                // The error view receives only onRetryClick, so none of the list callbacks can
                // fire in this state.
                OverscrolledLazyColumnErrorView(retry = onRetryClick)
            }

            else -> Unit
        }

        // Aligned to the bottom centre of the full-size box, it floats over the lower edge of the
        // content instead of taking layout space from it; what it shows depends only on
        // bottomNotificationState.
        CommonNotificationBannerWithState(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            notificationState = bottomNotificationState
        )
    }

    // It is composed after the Box and outside it, so it exists in every load state, including
    // loading and error. Whether a sheet appears depends on state.playerStats, and both player
    // taps and dismissal go straight to the caller.
    MatchPlayerStatsBottomSheetViews(
        squadType = state.playerStats,
        onPlayerClick = onPlayerClick,
        onDismiss = onBottomDialogDismiss
    )
}

/**
 * Static placeholder: three blocks spaced 8 dp apart in a column that scrolls vertically when the
 * screen is shorter than the blocks.
 */
@Composable
private fun MatchScreenLoading(
    modifier: Modifier = Modifier
) {
    // shimmer() is applied once to the whole column, so every placeholder shape below animates
    // together without needing its own shimmer modifier.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .shimmer(),
        verticalArrangement = Arrangement.spacedBy(space = 8.dp)
    ) {
        // Modifier order sets the sizes. The outer padding comes before the background, so the
        // rounded background covers 240 − 16 = 224 dp by 150 − 32 = 118 dp. The inner 8 dp padding
        // then leaves 208 by 102 dp for content.
        Box(
            modifier = Modifier
                .width(240.dp)
                .height(150.dp)
                .padding(horizontal = 8.dp, vertical = 16.dp)
                .background(backgroundMainType = BackgroundMainType.ROUNDED)
                .padding(8.dp)
        ) {
            Column {
                // The five spacers in this column stack to 20 + 8 + 30 + 8 + 20 = 86 dp, which
                // fits inside the 102 dp content height worked out above.
                Spacer(
                    modifier = Modifier
                        .height(20.dp)
                        .width(100.dp)
                        .background(themeColor(AppColors.placeholder))
                )
                // Spacers without a background, like this one, only add gaps; only the spacers
                // painted with the placeholder colour are visible.
                Spacer(modifier = Modifier.height(8.dp))
                Spacer(
                    modifier = Modifier
                        .height(30.dp)
                        .width(100.dp)
                        .background(themeColor(AppColors.placeholder))
                )
                Spacer(modifier = Modifier.height(8.dp))
                Spacer(
                    modifier = Modifier
                        .height(20.dp)
                        .width(150.dp)
                        .background(themeColor(AppColors.placeholder))
                )
            }
        }

        // The 8 dp padding before the background insets this card from the screen edges. The
        // padding after it keeps the rows 8 dp from the card's sides and 16 dp from its top and
        // bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .background(backgroundMainType = BackgroundMainType.ROUNDED)
                .padding(horizontal = 8.dp, vertical = 16.dp)
        ) {
            // Each row gets 1 dp of padding above and below before its 40 dp background, so the
            // two rows take 2 × 42 = 84 dp before the following gap.
            repeat(2) {
                // The padding comes before the background, so the 8 dp rounded card colour covers
                // only the 40 dp of content and leaves a 1 dp gap between the two rows.
                Row(
                    modifier = Modifier
                        .padding(vertical = 1.dp)
                        .fillMaxWidth()
                        .background(
                            color = themeColor(AppColors.backgroundCard),
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    // This spacer has width but no background, so it only pushes the 2 dp
                    // placeholder bar 200 dp in from the row's start.
                    Spacer(
                        modifier = Modifier
                            .height(40.dp)
                            .width(200.dp)
                    )
                    Spacer(
                        modifier = Modifier
                            .height(40.dp)
                            .width(2.dp)
                            .background(themeColor(AppColors.placeholder))
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // The horizontal padding comes before the height and background, so the bar is 40 dp
            // tall and drawn 50 dp in from each side of the card's content area.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 50.dp)
                    .height(40.dp)
                    .fillMaxWidth()
                    .background(themeColor(AppColors.backgroundCard))
            )
        }

        // Same padding-then-background pattern as the first block. The background is 200 − 32 =
        // 168 dp tall, and the inner padding leaves 152 dp of content height, in which the 150 dp
        // card below is centred.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .padding(horizontal = 8.dp, vertical = 16.dp)
                .background(backgroundMainType = BackgroundMainType.ROUNDED)
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            // The padding follows fillMaxWidth, so the rounded card colour is drawn 40 dp in from
            // each side of the full width.
            Spacer(
                modifier = Modifier
                    .height(150.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .background(
                        color = themeColor(AppColors.backgroundCard),
                        shape = RoundedCornerShape(16.dp)
                    )
            )
        }
    }
}

/**
 * Draws the loaded screen as a pull-to-refresh box holding a LazyColumn. The column shows an
 * optional header banner ad first, then one row per entry of renderItems.items in list order, with
 * a refresh indicator layered on top.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun MatchScreenData(
    adsHeaderBannerUIModel: HeaderBannerAdUiModel?,
    initialScrollState: ScrollPositionUiModel,
    modifier: Modifier = Modifier,
    renderItems: MatchHomeRenderState,
    onTeamClick: (InternalDeeplinkRoute.Team) -> Unit,
    onPlayerClick: (InternalDeeplinkRoute.Player) -> Unit,
    onMatchClick: (InternalDeeplinkRoute.Match) -> Unit,
    onTagClick: (InternalDeeplinkRoute.TagFeed) -> Unit,
    onShowMoreStatisticsClick: () -> Unit,
    onMatchEventSelected: (MatchEventsFilterType) -> Unit,
    onInfoWidgetTeamSelected: (RemoteTeamUIModel) -> Unit,
    onInformationWidgetItemClick: (InformationWidgetAction) -> Unit,
    onFullTableClick: () -> Unit,
    onSaveScrollState: (ScrollPositionUiModel) -> Unit,
    onSquadViewTypeClick: (MatchesSquadUiModel.ViewType) -> Unit,
    onSquadGroupHeaderClick: (MatchesSquadUiModel) -> Unit,
    onSquadTeamClick: (InternalDeeplinkRoute.TeamSquad) -> Unit,
    onShowAllBroadcastClick: () -> Unit,
    onRefresh: () -> Unit,
    onSquadPlayerClick: (InternalDeeplinkRoute.PlayerSquad) -> Unit,
    onSquadCoachClick: (InternalDeeplinkRoute.CoachSquad) -> Unit,
    onPostClick: (Post) -> Unit,
    onPostCommentsClick: (Post) -> Unit,
    onPostEditClick: (Post) -> Unit,
    onPostDeleteClick: (Int) -> Unit,
    onPostReportClick: (Int, Post) -> Unit,
    onPostAdminMenuClick: (Int) -> Unit,
    onPostBlogClick: (Int) -> Unit,
    onNewsClick: (News) -> Unit,
    onNewsCommentsClick: (News) -> Unit,
    onTeamMoreContentClick: (News) -> Unit
) {
    // refreshing is a constant false both here and at the indicator, so the indicator is never
    // held in its refreshing position. Releasing a pull past the threshold calls onRefresh, and
    // the indicator then returns to rest.
    val state = rememberPullRefreshState(
        refreshing = false,
        onRefresh = onRefresh
    )

    // Painters are resolved here once for the whole list and passed into TopBlock as one model.
    // Its map mixes match-result keys (win, lose, draw) with table-position change keys (down, up,
    // stayed).
    val resultsPainters = ResultsPaintersUiModel(
        mapOf(
            MatchResultIndicatorUIModel.Type.WIN to painterResource(R.drawable.ic_match_result_win),
            MatchResultIndicatorUIModel.Type.LOSE to painterResource(R.drawable.ic_match_result_lose),
            MatchResultIndicatorUIModel.Type.DRAW to painterResource(R.drawable.ic_match_result_draw),
            TablePositionDiffIndicatorType.DOWN to painterResource(R.drawable.ic_table_position_down),
            TablePositionDiffIndicatorType.UP to painterResource(R.drawable.ic_table_position_up),
            TablePositionDiffIndicatorType.STAYED to painterResource(R.drawable.ic_table_position_stayed)
        )
    )

    // pullRefresh takes overscroll from the list to drive the indicator, and the interop
    // connection lets nested scrolling reach a hosting View parent. The 8 dp horizontal padding
    // comes last, so both the list and the indicator are inset from the screen edges.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(state)
            .nestedScroll(rememberNestedScrollInteropConnection())
            .padding(horizontal = 8.dp)
    ) {
        // Created outside the LazyColumn, so one ScrollState outlives individual rows. Every
        // FullTableItem row receives this same instance and therefore shares one scroll position,
        // which survives a row leaving the viewport.
        val tableSyncScrollState = rememberScrollState()
        // The initial index and offset are read only when this state is first created, so later
        // changes to initialScrollState do not move the list. A saved (3, 120) opens with the row
        // at index 3 first visible and scrolled 120 px into it. The index counts the header ad row
        // when one is present.
        val scrollState = rememberLazyListState(
            initialFirstVisibleItemIndex = initialScrollState.index,
            initialFirstVisibleItemScrollOffset = initialScrollState.offset
        )

        // Hands the current list position back so it can be restored later
        LifecycleEffect {
            // The lambda reads the list state's current index and offset at the moment it runs,
            // not the initial values passed in.
            onSaveScrollState(
                ScrollPositionUiModel(
                    scrollState.firstVisibleItemIndex,
                    scrollState.firstVisibleItemScrollOffset
                )
            )
        }

        // rememberCustomFlingBehavior replaces the default fling, so how far a flick travels is
        // decided there.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = scrollState,
            flingBehavior = rememberCustomFlingBehavior()
        ) {
            // The ad row is added only when a banner model exists, and then it always comes first,
            // ahead of every render item.
            if (adsHeaderBannerUIModel != null) {
                // This id shares the key space with the render item keys, and LazyColumn throws on
                // duplicate keys, so it must differ from every key in renderItems.
                item(key = adsHeaderBannerUIModel.id) {
                    HeaderBannerAdBlock(uiModel = adsHeaderBannerUIModel)
                }
            }
            // Rows are built lazily by index. Each row is keyed by its own key, so it keeps its
            // state when the list reorders, and the item's class is its contentType, so
            // compositions are reused only between rows of the same kind. In the dispatch, the
            // versus button forwards only team taps, and video rows treat any state other than
            // Success as an empty list. Event rows take their mode and list state from the item,
            // while stats rows fix STATS mode and remember their own list state. The no-events row
            // is an empty rounded card whose 16 dp padding alone gives it 32 dp of height.
            items(
                count = renderItems.items.size,
                key = { index -> renderItems.items[index].key },
                contentType = { index -> renderItems.items[index]::class }
            ) { index ->
                when (val item = renderItems.items[index]) {
                    is MatchVsButtonItem -> MatchOppositionButton(
                        modifier = Modifier.shimmerBackground(item.state),
                        opposition = item.opposition,
                        status = item.matchStatus,
                        model = item.blocked,
                        onVsButtonClick = {},
                        onAnonymClick = {},
                        onTeamClick = onTeamClick
                    )

                    is HeaderBannerAdItem -> HeaderBannerAdBlock(
                        modifier = Modifier
                            .padding(horizontal = 8.dp),
                        uiModel = item.ad
                    )

                    is MatchScoreItem -> MatchScoreBlock(
                        modifier = Modifier.shimmerBackground(item.state),
                        scoreState = item.score,
                        matchStatus = item.matchStatus,
                        onTeamClick = onTeamClick,
                        onPlayerClick = onPlayerClick,
                        onMatchClick = onMatchClick
                    )

                    is MatchVideoItem -> MatchVideo(
                        videos = when (item.videos) {
                            is UIState.Success -> item.videos.data
                            else -> emptyList()
                        },
                        blocked = item.blocked
                    )

                    is MatchTagsItem -> Tags(
                        tags = item.tags,
                        tagType = item.tagType,
                        onClick = onTagClick
                    )

                    is MatchTopPlayersItem -> {
                        // Selecting a rated player goes through the same onPlayerClick as every
                        // other player tap on this screen.
                        FewRemotePlayersWithRating(
                            items = item.matchPlayers,
                            onPlayerSelected = onPlayerClick
                        )
                    }

                    is MatchDateItem -> {
                        // The date arrives as a ready string in the item and is shown as-is in the
                        // subtitle style.
                        Text(
                            text = item.date,
                            style = AppTheme.typography.subtitle
                        )
                    }

                    is MatchNewsItem -> {

                        // Initial and Loading share a 125 dp rectangular shimmer, so the row keeps
                        // its height before data arrives; Error renders nothing and the row
                        // collapses.
                        when (item.news) {
                            is UIState.Initial -> {
                                Box(
                                    modifier = Modifier
                                        .height(125.dp)
                                        .fillMaxWidth()
                                        .shimmerBackground(shape = RectangleShape)
                                )
                            }

                            is UIState.Loading -> {
                                Box(
                                    modifier = Modifier
                                        .height(125.dp)
                                        .fillMaxWidth()
                                        .shimmerBackground(shape = RectangleShape)
                                )
                            }

                            is UIState.Error -> Unit
                            is UIState.Success -> {
                                // isNullOrEmpty covers both a null and an empty list, so a
                                // successful load with no news also collapses the row instead of
                                // showing a bare header.
                                if (!item.news.data.isNullOrEmpty()) {
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(color = AppTheme.colors.background1)
                                            .padding(top = 4.dp),
                                        verticalArrangement = Arrangement.spacedBy(4.dp)
                                    ) {
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 8.dp),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // The weight makes the title take all remaining width,
                                            // which pushes the count box to the end of the row.
                                            Text(
                                                modifier = Modifier.weight(1f),
                                                text = stringResource(id = R.string.news),
                                                style = AppTheme.typography.headerH5
                                            )
                                            Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                                                // The count is the list size, so a list of 5 news
                                                // items shows "5" centred in the fixed 24 dp square.
                                                Text(
                                                    text = "${item.news.data.size}",
                                                    style = AppTheme.typography.headerH5
                                                )
                                            }
                                        }
                                        // Each card is keyed by its news id, so ids within one
                                        // list must be unique. The category colours are fixed here
                                        // as white text on a red background for every card.
                                        OverscrolledLazyRow(
                                            list = item.news.data,
                                            key = { it.id },
                                            padding = PaddingValues(horizontal = 8.dp),
                                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                                            itemsContent = {
                                                MatchNewsItem(
                                                    item = it,
                                                    categoryColor = androidx.compose.ui.graphics.Color.White,
                                                    categoryBackground = androidx.compose.ui.graphics.Color.Red,
                                                    onClick = onNewsClick,
                                                    onCommentsClick = onNewsCommentsClick
                                                )
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }

                    is MatchBetsItem -> BetsBlock(
                        items = item.bets,
                        blocked = item.blocked
                    )

                    is MatchBroadcastItem -> {
                        // Broadcast rows show a 35 dp placeholder only while loading. Initial,
                        // Error and a null or empty Success list all render nothing.
                        when (item.broadcast) {
                            is UIState.Initial -> Unit
                            is UIState.Loading -> {
                                PlaceholderOverscrolledList(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(35.dp)
                                )
                            }

                            is UIState.Error -> Unit
                            is UIState.Success -> {
                                if (!item.broadcast.data.isNullOrEmpty()) {
                                    // The padding is only on start, end and bottom, so the heading
                                    // sits at the top of the row with 4 dp between it and the
                                    // list.
                                    Text(
                                        modifier = Modifier
                                            .padding(start = 8.dp, end = 8.dp, bottom = 4.dp),
                                        text = stringResource(id = R.string.broadcast),
                                        style = AppTheme.typography.headerH5
                                    )
                                    // The heading and the list are emitted together only when
                                    // there is data, and any click reported by the list calls
                                    // onShowAllBroadcastClick.
                                    Broadcast(
                                        modifier = Modifier.shimmerBackground(item.state),
                                        items = item.broadcast.data,
                                        onClick = { onShowAllBroadcastClick() },
                                        blocked = item.blocked
                                    )
                                }
                            }
                        }
                    }

                    is MatchEventsItem -> MatchStatsAndEvents(
                        screenType = MatchStatsAndEventsScreenType.MATCH,
                        modifier = Modifier.background(
                            color = AppTheme.colors.background1,
                            shape = RoundedCornerShape(8.dp)
                        ),
                        mode = item.mode,
                        data = item.matchEvents,
                        listState = item.listState,
                        matchOppositionState = item.matchOppositionState,
                        onMatchEventSelected = onMatchEventSelected,
                        onPlayerSelected = onPlayerClick
                    )

                    is MatchStatsItem -> MatchStatsAndEvents(
                        screenType = MatchStatsAndEventsScreenType.MATCH,
                        modifier = Modifier.background(
                            color = AppTheme.colors.background1,
                            shape = RoundedCornerShape(8.dp)
                        ),
                        mode = MatchStatsAndEventsMode.STATS,
                        data = item.matchStats,
                        matchOppositionState = item.matchOppositionState,
                        listState = rememberLazyListState(),
                        onShowMoreClick = onShowMoreStatisticsClick
                    )

                    is MatchNoEventsStatsItem -> Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = AppTheme.colors.background1,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(16.dp)
                    )

                    is MatchInfoWidgetItem -> {
                        // Team switches and other widget actions leave through two separate
                        // callbacks, onInfoWidgetTeamSelected and onInformationWidgetItemClick.
                        MatchInformationWidget(
                            model = item.information,
                            matchStatus = item.matchStatus,
                            onTeamSelected = onInfoWidgetTeamSelected,
                            onActionSelected = onInformationWidgetItemClick
                        )
                    }

                    is MatchTopItem -> {
                        // Unlike news, an errored top block renders ZeroHeight, while Initial
                        // renders nothing. While loading, a 160 dp placeholder with two entries
                        // uses the top-block placeholder modes.
                        when (item.top) {
                            is UIState.Initial -> Unit
                            is UIState.Loading -> {
                                PlaceholderOverscrolledList(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(160.dp),
                                    itemsCount = 2,
                                    modes = MatchScreenPlaceHolders.topPlaceHolder
                                )
                            }

                            is UIState.Error -> ZeroHeight()
                            is UIState.Success -> {
                                // Each entry is a two-column box; tapping the left or right name
                                // calls onPlayerClick with that side's own deeplink.
                                // resultsPainters is the map-backed model built at the start of
                                // this function.
                                TopBlock(
                                    modifier = Modifier
                                        .shimmerBackground(
                                            state = item.state
                                        ),
                                    items = item.top.data,
                                    resultsPainters = resultsPainters,
                                    itemContent = { top ->
                                        MatchTopCompoundBox(
                                            top = top,
                                            leftColumnContent = {
                                                MatchTopText(
                                                    modifier = Modifier.fillMaxWidth(),
                                                    text = top.leftContent.name,
                                                    onClick = { onPlayerClick.invoke(top.leftContent.deeplink) }
                                                )
                                            },
                                            rightColumnContent = {
                                                MatchTopText(
                                                    modifier = Modifier.fillMaxWidth(),
                                                    text = top.rightContent.name,
                                                    onClick = { onPlayerClick.invoke(top.rightContent.deeplink) }
                                                )
                                            }
                                        )
                                    }
                                )
                            }
                        }
                    }

                    is FullTableItem -> MatchFullTable(
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .shimmerBackground(item.state),
                        onTeamClick = onTeamClick,
                        matchTableState = item.matchOppositionState,
                        scrollState = tableSyncScrollState,
                        onFullTableClick = onFullTableClick
                    )

                    is MatchActionsItems -> {
                        // Takes the post and blocked models from the item; the anonymous-selection
                        // action is not forwarded to any screen callback.
                        CommentsButton(
                            data = item.matchPostModel,
                            blocked = item.blockedModel,
                            onSelectedAnonymClick = {}
                        )
                    }

                    is MatchNewsMoreContentItem -> {
                        // A tap goes to onTeamMoreContentClick; the button's model and category
                        // text come from the item.
                        MatchNewsMoreContentButton(
                            model = item.moreContentModel,
                            categoryText = item.categoryText,
                            onClick = onTeamMoreContentClick
                        )
                    }

                    is MatchTeamSquadCompositionItem -> {
                        // Team, player and coach taps in the composition reuse the same squad
                        // callbacks as the squad blocks below.
                        TeamSquadComposition(
                            model = item.composition,
                            onTeamSquadClick = onSquadTeamClick,
                            onTeamSquadPlayerClick = onSquadPlayerClick,
                            onTeamSquadCoachClick = onSquadCoachClick
                        )
                    }

                    is MatchesSquadSearchItem -> {
                        // The current view type comes from the item, and a new choice is only
                        // reported through onSquadViewTypeClick, not applied here.
                        MatchesSquadSearch(
                            modifier = Modifier,
                            viewType = item.viewType,
                            onSearchTypeSelected = onSquadViewTypeClick
                        )
                    }

                    is MatchesSquadTeamItem -> {
                        // A group header tap passes the whole MatchesSquadUiModel back through
                        // onSquadGroupHeaderClick. Team, player and coach taps use the shared
                        // squad callbacks.
                        MatchesSquadTeamBlock(
                            model = item.squadTeam,
                            viewType = item.viewType,
                            onSquadGroupHeaderClick = onSquadGroupHeaderClick,
                            onSquadTeamClick = onSquadTeamClick,
                            onSquadPlayerClick = onSquadPlayerClick,
                            onSquadCoachClick = onSquadCoachClick
                        )
                    }

                    is MatchesSquadSearchListItem -> {
                        // The view type is fixed to SEARCH for this row, whatever viewType the
                        // other squad rows carry.
                        SquadSearchList(
                            modifier = Modifier,
                            viewType = MatchesSquadUiModel.ViewType.SEARCH,
                            data = item.squads,
                            onSquadTeamClick = onSquadTeamClick,
                            onSquadPlayerClick = onSquadPlayerClick,
                            onSquadCoachClick = onSquadCoachClick
                        )
                    }

                    is CommunityPostItem -> Post(
                        post = item.post,
                        forFeed = true,
                        defaultUserPicturePainter = painterResource(id = R.drawable.me_icon),
                        blogPicturePainter = painterResource(id = R.drawable.blog_icon),
                        emblemPainter = painterResource(id = R.drawable.default_emblem),
                        onClick = onPostClick,
                        onCommentsClick = onPostCommentsClick,
                        onEditClick = onPostEditClick,
                        onDeleteClick = onPostDeleteClick,
                        onReportClick = onPostReportClick,
                        onAdminMenuClick = onPostAdminMenuClick,
                        onBlogClick = onPostBlogClick
                    )

                    is MatchPostTitleItem -> {
                        // The title is drawn on an 8 dp rounded card in background1 with 8 dp
                        // inner padding, and forFeed and title both come from the item.
                        MatchFeedTitle(
                            forFeed = item.forFeed,
                            title = item.title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    color = AppTheme.colors.background1,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(8.dp),
                            style = AppTheme.typography.headerH5
                        )
                    }

                    is MatchPostPlugItem -> {
                        // Full-width block showing the item's title and text.
                        FeedPlug(
                            modifier = Modifier.fillMaxWidth(),
                            title = item.title,
                            text = item.text
                        )
                    }

                    is MatchScoreLoadingItem -> {
                        // Same list placeholder as the loading broadcast row, but 125 dp tall.
                        PlaceholderOverscrolledList(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(125.dp)
                        )
                    }

                    is MatchFiguresPlaceholderItem -> {
                        // Each of these placeholder branches is full width and differs only in
                        // padding: the figures placeholder has 8 dp on the sides and 4 dp above
                        // and below, and the next ones have 8 dp on top.
                        MatchFiguresPlaceholder(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 4.dp)
                        )
                    }

                    is MatchBetsPlaceholderItem -> {
                        MatchBetsPlaceholder(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp)
                        )
                    }

                    is MatchStatsPlaceholderItem -> {
                        MatchStatsPlaceholder(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp)
                        )
                    }

                    is MatchVideoLoadingItem -> {
                        // Video placeholder; it adds no padding of its own.
                        MatchVideoLoading(modifier = Modifier.fillMaxWidth())
                    }
                    // Matched by equality instead of an is check, so this branch applies to one
                    // object value, unlike the class checks above.
                    MatchAirDatesLoadingItem -> {
                        MatchAirDatesLoadingBanner(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp)
                        )
                    }
                }
            }
        }

        // Composed after the list in the same Box, so it draws above the rows at the top centre.
        // It shares state with pullRefresh, which is how drag progress reaches it.
        PullRefreshIndicator(
            refreshing = false,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = themeColor(AppColors.controlCommonDefault)
        )
    }
}
