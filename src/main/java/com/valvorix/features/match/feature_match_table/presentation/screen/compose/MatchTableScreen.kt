/*
 * Renders the match table screen in Compose. It picks a shimmer skeleton, the data list, an empty
 * view or an error view from the state's load type. On the data path each entry of
 * MatchTableRenderItems becomes one LazyColumn item, dispatched by runtime type to its view, and
 * every user action is passed up through the hoisted callbacks. The list starts at the saved index
 * and offset and reports its current position through onSaveScrollState when the lifecycle stops.
 * Header indicator and results rows share one horizontal scroll state, and pull-to-refresh only
 * forwards the gesture to onRefresh.
 */
package com.valvorix.features.match.feature_match_table.presentation.screen.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import compose.AppColors
import com.valvorix.common.common_resources.R
import com.valvorix.common.common_strings.R as StringsR
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.compose.common.EmptyStateView
import com.valvorix.common.common_ui.presentation.compose.common.ErrorRetryView
import com.valvorix.common.common_ui.presentation.compose.common.SpacerView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchItemView
import com.valvorix.common.common_ui.presentation.compose.common.playoff_duels.PlayoffDuelView
import com.valvorix.common.common_ui.presentation.compose.common.playoff_duels.PlayoffRoundView
import com.valvorix.common.common_ui.presentation.compose.common.table.TableDividerItemView
import com.valvorix.common.common_ui.presentation.compose.common.table.TableHeaderIndicatorsItemView
import com.valvorix.common.common_ui.presentation.compose.common.table.TableItemView
import com.valvorix.common.common_ui.presentation.compose.common.table.TableRankItemView
import com.valvorix.common.common_ui.presentation.compose.common.table.TableResultsItemView
import com.valvorix.common.common_ui.presentation.compose.common.tournament_player_rank.TournamentTopPlayerRankStatsViews
import com.valvorix.common.common_ui.presentation.compose.extensions.LifecycleEventOnStop
import com.valvorix.common.common_ui.presentation.compose.extensions.backgroundMain
import com.valvorix.common.common_ui.presentation.compose.extensions.rememberListFlingBehavior
import com.valvorix.common.common_ui.presentation.compose.extensions.shimmerEffect
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType
import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.common.common_ui.presentation.ui_model.ResultsPaintersUiModel
import com.valvorix.common.common_ui.presentation.ui_model.ScrollPositionUiModel
import com.valvorix.common.common_ui.presentation.ui_model.SpacerUiModel
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchBannerAdUiModel
import com.valvorix.common.common_ui.presentation.ui_model.matches.match_teaser.MatchTeaserUIModel
import com.valvorix.common.common_ui.presentation.ui_model.playoff_duels.PlayoffDuelUiModel
import com.valvorix.common.common_ui.presentation.ui_model.playoff_duels.PlayoffRoundUiModel
import com.valvorix.common.common_ui.presentation.ui_model.rank_stats.RankStatsUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.MatchResultIndicatorUIModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableDividerItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableHeaderIndicatorsItemUIModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TablePositionDiffIndicatorType
import com.valvorix.common.common_ui.presentation.ui_model.table.TableRankItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.table.TableResultsItemUiModel
import com.valvorix.core.core_ads.presentation.compose.header.AdHeaderBannerView
import com.valvorix.core.core_ads.presentation.compose.match.MatchBannerAdView
import com.valvorix.features.match.feature_match_table.presentation.screen.state.MatchTableRenderItems
import com.valvorix.features.match.feature_match_table.presentation.screen.state.MatchTableState

/**
 * Stateless entry point that holds no state of its own; every event goes to the caller through the
 * lambdas, and the caller supplies a new state to change what is shown.
 */
@Composable
internal fun MatchTableScreen(
    state: MatchTableState,
    onTagClick: (String) -> Unit,
    onRetryClick: () -> Unit,
    onRefresh: () -> Unit,
    onPreviousRoundClick: () -> Unit,
    onNextRoundClick: () -> Unit,
    onMatchClick: (MatchTeaserUIModel) -> Unit,
    onSaveScrollState: (ScrollPositionUiModel) -> Unit,
    onDuelExpandToggle: (tag: String, teasers: List<MatchTeaserUIModel>) -> Unit,
    onMatchTeaserFavoriteClick: (MatchTeaserUIModel) -> Unit,
    onShowFullStatsClick: () -> Unit,
    onPlayerClick: (playerId: String) -> Unit,
    onMatchBettingOddsClick: () -> Unit,
) {
    // The interop connection passes nested scroll deltas to a View-based scrolling parent, so this
    // Compose content can scroll together with an enclosing View hierarchy.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only LOADING, NONE and ERROR draw something; any other load type leaves the box empty.
        when (state.loadUIStateType) {
            LoadUIStateType.LOADING -> {
                ScreenLoading()
            }

            // NONE stands for loaded without error, so its content depends on whether the loaded
            // render list has entries.
            LoadUIStateType.NONE -> {
                // An empty items list shows the empty-table placeholder instead of an empty
                // scrolling list; a header banner alone does not count as data.
                if (state.renderItems.items.isNotEmpty()) {
                    ScreenData(
                        initialScrollState = state.scrollPosition,
                        renderItems = state.renderItems,
                        onTagClick = onTagClick,
                        onPreviousRoundClick = onPreviousRoundClick,
                        onNextRoundClick = onNextRoundClick,
                        onMatchClick = onMatchClick,
                        onRefresh = onRefresh,
                        onSaveScrollState = onSaveScrollState,
                        onDuelExpandToggle = onDuelExpandToggle,
                        onMatchTeaserFavoriteClick = onMatchTeaserFavoriteClick,
                        onShowFullStatsClick = onShowFullStatsClick,
                        onPlayerClick = onPlayerClick,
                        onMatchBettingOddsClick = onMatchBettingOddsClick,
                        adsHeaderBannerUIModel = state.headerBanner,
                    )
                } else {
                    EmptyStateView(
                        imageRes = R.drawable.ic_table_empty,
                        textRes = StringsR.string.table_empty,
                    )
                }
            }

            // The error view only reports the retry tap; reloading and the switch back to LOADING
            // are left to the caller.
            LoadUIStateType.ERROR -> {
                ErrorRetryView(
                    onRetryClick = onRetryClick,
                )
            }

            else -> Unit
        }
    }
}

/**
 * Opting in is required because the Material pull-refresh APIs used below are marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ScreenData(
    modifier: Modifier = Modifier,
    initialScrollState: ScrollPositionUiModel,
    renderItems: MatchTableRenderItems,
    onTagClick: (String) -> Unit,
    onPreviousRoundClick: () -> Unit,
    onNextRoundClick: () -> Unit,
    onMatchClick: (MatchTeaserUIModel) -> Unit,
    onRefresh: () -> Unit,
    onSaveScrollState: (ScrollPositionUiModel) -> Unit,
    onDuelExpandToggle: (tag: String, teasers: List<MatchTeaserUIModel>) -> Unit,
    onMatchTeaserFavoriteClick: (MatchTeaserUIModel) -> Unit,
    onShowFullStatsClick: () -> Unit,
    onPlayerClick: (playerId: String) -> Unit,
    onMatchBettingOddsClick: () -> Unit,
    adsHeaderBannerUIModel: HeaderBannerAdUiModel? = null,
) {
    // refreshing is always false, so the indicator only follows the drag and retracts after
    // release; it never stays visible while onRefresh reloads data.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = false,
        onRefresh = onRefresh,
    )
    // painterResource can only run during composition, so the indicator icons are resolved here
    // and passed into the result rows as one map. It mixes match result types with position change
    // types, so one lookup covers both kinds of icon.
    val resultsPainters = ResultsPaintersUiModel(
        resultsPainters = mapOf(
            MatchResultIndicatorUIModel.Type.WIN to painterResource(R.drawable.ic_match_result_win),
            MatchResultIndicatorUIModel.Type.LOSE to painterResource(R.drawable.ic_match_result_lose),
            MatchResultIndicatorUIModel.Type.DRAW to painterResource(R.drawable.ic_match_result_draw),
            TablePositionDiffIndicatorType.DOWN to painterResource(R.drawable.ic_table_position_down),
            TablePositionDiffIndicatorType.UP to painterResource(R.drawable.ic_table_position_up),
            TablePositionDiffIndicatorType.STAYED to painterResource(R.drawable.ic_table_position_stayed),
        ),
    )
    // pullRefresh wraps the whole list so an overscroll at the top is read as a refresh gesture.
    // The 8dp horizontal padding is applied inside it, so the list and the indicator are both
    // inset.
    Box(
        modifier = modifier
            .pullRefresh(pullRefreshState)
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize()
            .padding(start = 8.dp, end = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Shared horizontal scroll state so all table rows scroll together
        val scrollState = rememberScrollState()
        // The initial index and offset are only read when the state is first created, so a later
        // change to initialScrollState does not move an existing list. For example, index 5 and
        // offset 120 open the list with item 5 scrolled 120px past its top. The index counts the
        // header banner item when one is present.
        val listState = rememberLazyListState(
            initialFirstVisibleItemIndex = initialScrollState.index,
            initialFirstVisibleItemScrollOffset = initialScrollState.offset,
        )
        // The position is read at the moment of ON_STOP, so returning to the screen can restore
        // the spot where the user left it instead of starting at the top.
        LifecycleEventOnStop {
            onSaveScrollState(
                ScrollPositionUiModel(
                    index = listState.firstVisibleItemIndex,
                    offset = listState.firstVisibleItemScrollOffset,
                ),
            )
        }
        // A custom fling behaviour replaces the default one, so flinging this list can feel
        // different from a plain LazyColumn.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            flingBehavior = rememberListFlingBehavior(),
        ) {
            // When present, the banner is the first item, so render items start at index 1. Its id
            // key must not equal any render item key.
            if (adsHeaderBannerUIModel != null) {
                // Keying the banner by its id keeps it as the same item across recompositions as
                // long as the id stays the same.
                item(key = adsHeaderBannerUIModel.id) {
                    AdHeaderBannerView(
                        modifier = Modifier.fillMaxWidth(),
                        item = adsHeaderBannerUIModel,
                        screenPlacement = "Match Table",
                    )
                }
            }
            // LazyColumn rejects duplicate keys, so getUniqueKey must differ for every render
            // item. contentType lets compositions be reused only between items of the same kind.
            // Both lambdas index into the same list the item content reads, so they stay in step
            // for a given render.
            items(
                count = renderItems.items.size,
                key = { index ->
                    renderItems.items[index].getUniqueKey()
                },
                contentType = { index ->
                    renderItems.items[index].contentType()
                },
            ) { index ->
                when (val item = renderItems.items[index]) {
                    is SpacerUiModel -> {
                        // The model stores a bare number, which is read as dp here.
                        SpacerView(height = item.height.dp)
                    }

                    is TableDividerItemUiModel -> {
                        // Dividers carry no data, so only their position in the list matters.
                        TableDividerItemView()
                    }

                    is TableHeaderIndicatorsItemUIModel -> {
                        // The header gets the same scrollState as the result rows, so sliding the
                        // indicator columns sideways keeps the column titles aligned with the
                        // values.
                        TableHeaderIndicatorsItemView(item = item, scrollState = scrollState)
                    }

                    is TableResultsItemUiModel -> {
                        // Result rows take the shared painter map to draw win, lose, draw and
                        // position change icons, and report tag taps through onTagClick.
                        TableResultsItemView(
                            item = item,
                            resultsDrawablesUiModel = resultsPainters,
                            scrollState = scrollState,
                            onTagClick = onTagClick,
                        )
                    }

                    is TableItemUiModel -> {
                        // TableItemView takes no callbacks or scroll state, so it does not join
                        // the shared horizontal scrolling.
                        TableItemView(item = item)
                    }

                    is TableRankItemUiModel -> {
                        // Rank rows are drawn from the model alone and get no click handling here.
                        TableRankItemView(item = item)
                    }

                    is PlayoffDuelUiModel -> {
                        // The duel view reports expand and collapse through onDuelExpandToggle
                        // with its tag and teasers. The expanded content only changes when the
                        // caller sends new render items.
                        PlayoffDuelView(
                            item = item,
                            onMatchClick = onMatchClick,
                            onDuelExpandToggle = onDuelExpandToggle,
                        )
                    }

                    is PlayoffRoundUiModel -> {
                        // Round navigation is only reported upward; which round is shown comes
                        // from the next state.
                        PlayoffRoundView(
                            item = item,
                            onPreviousRoundClick = onPreviousRoundClick,
                            onNextRoundClick = onNextRoundClick,
                        )
                    }

                    is MatchTeaserUIModel -> {
                        // The same match item view handles the tap, the favourite toggle and the
                        // betting odds tap, each through its own callback.
                        MatchItemView(
                            item = item,
                            onMatchClick = onMatchClick,
                            onItemFavoriteClick = onMatchTeaserFavoriteClick,
                            onMatchBettingOddsClick = onMatchBettingOddsClick,
                        )
                    }

                    is RankStatsUiModel -> {
                        // Top-player stats get the rounded main background and vertical padding
                        // here, so they match the other card-styled sections.
                        TournamentTopPlayerRankStatsViews(
                            modifier = Modifier
                                .backgroundMain(BackgroundMainType.ROUNDED)
                                .padding(vertical = 8.dp),
                            item = item,
                            onShowFullStatsClick = onShowFullStatsClick,
                            onPlayerClick = onPlayerClick,
                        )
                    }

                    is MatchBannerAdUiModel -> {
                        // Ad views on this screen all report the same screenPlacement label as the
                        // header banner.
                        MatchBannerAdView(
                            item = item,
                            screenPlacement = "Match Table",
                        )
                    }

                    else -> throw UnsupportedOperationException(
                        "Unknown item type ${item::class} in MatchTableScreen LazyList",
                    )
                }
            }
        }
        // Drawn after the LazyColumn so it sits on top of the list, centred at the top edge and
        // coloured from the theme's refresh colour.
        PullRefreshIndicator(
            refreshing = false,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = themeColor(AppColors.refreshIndicator),
        )
    }
}

/**
 * Skeleton placeholder shown while loading; it takes no state, so it always draws the same fixed
 * layout.
 */
@Composable
private fun ScreenLoading(modifier: Modifier = Modifier) {
    // Modifier order matters here: the outer padding insets the card, the rounded background is
    // drawn inside that, the inner padding spaces the rows from the card edge, and the shimmer
    // runs over the padded content.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 16.dp)
            .backgroundMain(BackgroundMainType.ROUNDED)
            .padding(horizontal = 8.dp, vertical = 16.dp)
            .shimmerEffect(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Twenty rows, each 40dp tall plus 1dp padding above and below, add up to 840dp plus the
        // 32dp inner vertical padding. The column scrolls vertically so that height still works on
        // short screens.
        repeat(20) {
            // Each row fills the width with the skeleton colour and 8dp rounded corners, so the
            // spacers inside only shape the accent mark.
            Row(
                modifier = Modifier
                    .padding(vertical = 1.dp)
                    .fillMaxWidth()
                    .background(
                        color = themeColor(AppColors.skeleton),
                        shape = RoundedCornerShape(8.dp),
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // This transparent 200dp spacer leaves the row background visible and pushes the
                // accent bar 200dp from the start.
                Spacer(
                    modifier = Modifier
                        .height(40.dp)
                        .width(200.dp),
                )
                // A 2dp accent-coloured bar as tall as the row, which marks a column boundary in
                // each placeholder row.
                Spacer(
                    modifier = Modifier
                        .height(40.dp)
                        .width(2.dp)
                        .background(
                            color = themeColor(AppColors.skeletonAccent),
                        ),
                )
            }
        }
    }
}
