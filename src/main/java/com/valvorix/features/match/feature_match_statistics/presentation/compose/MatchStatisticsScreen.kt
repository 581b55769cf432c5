/*
 * Renders the match statistics screen from a MatchStatisticsState and picks what to show by the
 * state's load type: a scrollable list, an empty loading placeholder or a retry error view. In the
 * list case, MatchStatisticsScreenData turns each MatchListItem into its widget by runtime type,
 * puts an optional header banner ad first and wraps everything in pull-to-refresh. The only state
 * held here is the list scroll position and the pull gesture. Every user action is passed
 * unchanged to the caller's callbacks. The scroll position comes in as state.scrollState and goes
 * out through onSaveScrollState, so a caller that stores it can restore the list where it was.
 */
package com.valvorix.features.match.feature_match_statistics.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_models.domain.MatchDetailsId
import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.compose.common.CommonErrorView
import com.valvorix.common.common_ui.presentation.compose.common.match.AvgGameStatsEmptyView
import com.valvorix.common.common_ui.presentation.compose.common.match.AvgGameStatsEntryView
import com.valvorix.common.common_ui.presentation.compose.common.match.AvgGameStatsErrorView
import com.valvorix.common.common_ui.presentation.compose.common.match.AvgGameStatsWidgetView
import com.valvorix.common.common_ui.presentation.compose.common.match.CommonMatchHeaderView
import com.valvorix.common.common_ui.presentation.compose.common.match.LastFiveMatchesSelectorView
import com.valvorix.common.common_ui.presentation.compose.common.match.LastFiveMatchesView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchMeetingsHistoryWidgetView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchStatisticsHeaderView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchStatisticsWidgetView
import com.valvorix.common.common_ui.presentation.compose.common.match.MeetingsHistoryView
import com.valvorix.common.common_ui.presentation.compose.common.match.SummaryStatsErrorView
import com.valvorix.common.common_ui.presentation.compose.common.match.SummaryStatsWidgetEmptyView
import com.valvorix.common.common_ui.presentation.compose.common.match.SummaryStatsWidgetView
import com.valvorix.common.common_ui.presentation.compose.extensions.LifecycleEffect
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.ListScrollStateUIModel
import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.common.common_ui.presentation.ui_model.SpacerUiModel
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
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
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchTeamUIModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchTeamsLastFiveUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MeetingsHistoryUiModel
import com.valvorix.core.core_ads.presentation.compose.header.AdHeaderBannerView
import com.valvorix.core.core_ads.presentation.compose.match.MatchBannerAdView
import com.valvorix.features.match.feature_match_statistics.presentation.state.MatchStatisticsState
import compose.AppColors

/**
 * Stateless entry point. All data comes from state, and every click or refresh goes up through the
 * lambdas, so the same parameters give the same UI. The scroll state and the header ad fields are
 * read only in the NONE branch.
 */
@Composable
fun MatchStatisticsScreen(
    state: MatchStatisticsState,
    onTeamClick: (MatchTeamUIModel) -> Unit,
    onMatchClick: (MatchDetailsId?) -> Unit,
    onRetryClick: () -> Unit,
    onRefresh: () -> Unit,
    onLastFiveMatchesTeamSelected: (Long?) -> Unit,
    onLastFiveAllResultsClick: () -> Unit,
    onSaveScrollState: (ListScrollStateUIModel) -> Unit,
    onSummaryStatsButtonClick: (MatchDetailsId?) -> Unit,
    onAvgGameStatsButtonClick: (MatchDetailsId?) -> Unit
) {
    // The nested-scroll interop connection lets scrolling inside this Compose tree cooperate with
    // a View-based scrolling parent, such as a collapsing toolbar host.
    Box(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize()
    ) {
        // Any load type other than the three handled below leaves the box empty.
        when (state.loadState) {
            // NONE is the content state. The list is built from state.content.items and starts at
            // the stored scroll position.
            LoadUIStateType.NONE -> {
                MatchStatisticsScreenData(
                    initialScrollState = state.scrollState,
                    renderItems = state.content.items,
                    onTeamClick = onTeamClick,
                    onMatchClick = onMatchClick,
                    onLastFiveMatchesTeamSelected = onLastFiveMatchesTeamSelected,
                    onRefresh = onRefresh,
                    onLastFiveAllResultsClick = onLastFiveAllResultsClick,
                    onSummaryStatsButtonClick = onSummaryStatsButtonClick,
                    onAvgGameStatsButtonClick = onAvgGameStatsButtonClick,
                    adsHeaderBannerUIModel = state.headerBannerAd,
                    onSaveScrollState = onSaveScrollState
                )
            }

            LoadUIStateType.LOADING -> {
                MatchStatisticsScreenLoading()
            }

            // The retry button only calls onRetryClick. Reloading and moving loadState back to
            // another value are left to the caller.
            LoadUIStateType.ERROR -> {
                CommonErrorView(
                    onButtonTryAgainClick = onRetryClick
                )
            }

            else -> {}
        }
    }
}

// The loading state shows no content of its own.
@Composable
fun MatchStatisticsScreenLoading(
    modifier: Modifier = Modifier,
) {
}

/**
 * Draws the list body with pull-to-refresh. The header ad, when not null, is the first row,
 * followed by renderItems in order. Each item's runtime type picks both the view and the callbacks
 * it receives; for example, error and empty stats rows get onSummaryStatsButtonClick or
 * onAvgGameStatsButtonClick as their refresh action instead of the screen-wide onRefresh.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MatchStatisticsScreenData(
    initialScrollState: ListScrollStateUIModel,
    modifier: Modifier = Modifier,
    renderItems: List<MatchListItem>,
    onTeamClick: (MatchTeamUIModel) -> Unit,
    onMatchClick: (MatchDetailsId?) -> Unit,
    onLastFiveMatchesTeamSelected: (Long?) -> Unit,
    onRefresh: () -> Unit,
    onLastFiveAllResultsClick: () -> Unit,
    onSummaryStatsButtonClick: (MatchDetailsId?) -> Unit,
    onAvgGameStatsButtonClick: (MatchDetailsId?) -> Unit,
    adsHeaderBannerUIModel: HeaderBannerAdUiModel? = null,
    onSaveScrollState: (ListScrollStateUIModel) -> Unit,
) {
    // Because refreshing is fixed at false, the indicator reflects only the drag gesture and
    // retracts on release. onRefresh is called when a pull is released past the refresh threshold.
    val pullToRefreshState = rememberPullRefreshState(
        refreshing = false,
        onRefresh = onRefresh
    )

    // Modifier order matters here. The background is drawn before the 8 dp horizontal padding, so
    // the theme color fills the full width while the list and indicator are inset by 8 dp on each
    // side.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullToRefreshState)
            .nestedScroll(rememberNestedScrollInteropConnection())
            .background(themeColor(AppColors.backgroundMain))
            .padding(horizontal = 8.dp)
    ) {
        // The saved index and offset are read only when this state is first remembered. Later
        // changes to initialScrollState do not move the list.
        val listState = rememberLazyListState(
            initialScrollState.index,
            initialScrollState.offset,
        )

        // LifecycleEffect decides when this lambda runs. Whenever it does, the lambda takes a
        // snapshot of the list's current first visible item index and pixel offset.
        LifecycleEffect(
            {
                // listState is read at call time, not captured at composition, so the report holds
                // the latest position (for example index 4 with offset 120 after scrolling). The
                // caller can store this and pass it back as initialScrollState.
                onSaveScrollState(
                    ListScrollStateUIModel(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
                )
            }
        )

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            // The ad row is added only when a model is given. Its key ad.id shares one key space
            // with the item ids below, and LazyColumn throws if any two keys are equal.
            adsHeaderBannerUIModel?.let { ad ->
                item(ad.id) {
                    AdHeaderBannerView(
                        modifier = Modifier.fillMaxWidth(),
                        screenPlacement = "Match Statistics",
                        item = ad,
                    )
                }
            }
            // Each item's id is its key, so Compose ties a row's state and scroll anchor to the
            // item rather than to its position when the list changes. Ids must therefore be unique
            // across renderItems.
            items(
                count = renderItems.size,
                key = { index -> renderItems[index].id }
            ) { index ->
                when (val item = renderItems[index]) {
                    is SpacerUiModel -> {
                        Spacer(modifier = modifier.height(item.height.dp))
                    }

                    is MatchHeaderUiModel -> {
                        CommonMatchHeaderView(
                            model = item,
                        )
                    }

                    is MatchMeetingsHistoryWidgetUiModel -> {
                        MatchMeetingsHistoryWidgetView(
                            model = item,
                            onTeamClick = onTeamClick,
                        )
                    }

                    is MatchStatisticsWidgetUiModel -> {
                        MatchStatisticsWidgetView(
                            model = item,
                            onTeamClick = onTeamClick,
                        )
                    }

                    is MatchStatisticsHeaderUiModel -> {
                        MatchStatisticsHeaderView(
                            model = item,
                        )
                    }

                    is MeetingsHistoryUiModel -> {
                        MeetingsHistoryView(
                            model = item,
                            onMatchClick = onMatchClick,
                            0
                        )
                    }

                    is MatchTeamsLastFiveUiModel -> {
                        LastFiveMatchesView(
                            model = item,
                            onTeamClick = onTeamClick,
                            onMatchClick = onMatchClick,
                            onAllResultsClick = onLastFiveAllResultsClick,
                            0
                        )
                    }

                    is MatchLastFiveSelectorUiModel -> {
                        LastFiveMatchesSelectorView(
                            model = item,
                            onSelect = onLastFiveMatchesTeamSelected
                        )
                    }

                    is MatchBannerAdUiModel -> {
                        // The in-list banner gets the same placement label as the header ad at the
                        // top of the list.
                        MatchBannerAdView(
                            item = item,
                            screenPlacement = "Match Statistics",
                        )
                    }

                    is MatchSummaryStatsWidgetUiModel -> {
                        SummaryStatsWidgetView(
                            model = item,
                            onTeamClick = onTeamClick
                        )
                    }

                    is MatchSummaryStatsErrorUiModel -> {
                        // The error and empty summary views both call onSummaryStatsButtonClick,
                        // which passes a nullable MatchDetailsId up to the caller instead of
                        // triggering the screen-wide onRefresh.
                        SummaryStatsErrorView(
                            model = item,
                            onRefreshClick = onSummaryStatsButtonClick
                        )
                    }

                    is MatchSummaryStatsEmptyUiModel -> {
                        SummaryStatsWidgetEmptyView(
                            model = item,
                            onRefreshClick = onSummaryStatsButtonClick
                        )
                    }

                    is MatchAvgGameStatsWidgetUiModel -> {
                        AvgGameStatsWidgetView(
                            model = item,
                            onTeamClick = onTeamClick
                        )
                    }

                    is MatchAvgGameStatsErrorUiModel -> {
                        // The average game stats error and empty rows mirror the summary pair
                        // above. Both call onAvgGameStatsButtonClick with a nullable
                        // MatchDetailsId.
                        AvgGameStatsErrorView(
                            model = item,
                            onRefreshClick = onAvgGameStatsButtonClick
                        )
                    }

                    is MatchAvgGameStatsEmptyUiModel -> {
                        AvgGameStatsEmptyView(
                            model = item,
                            onRefreshClick = onAvgGameStatsButtonClick
                        )
                    }

                    is MatchAvgGameStatsEntryUiModel -> {
                        AvgGameStatsEntryView(
                            model = item
                        )
                    }

                    else -> {
                        // Any MatchListItem type without a branch here throws during composition.
                        // A new item type must get a case in this when before it is put into the
                        // content items.
                        throw UnsupportedOperationException("Unknown item type ${item::class} in MatchScreen LazyList")
                    }
                }
            }
        }

        // Drawn after the LazyColumn so it sits on top of the list, centered at the top of the
        // padded box and tinted with the accent color. It follows the drag progress held in
        // pullToRefreshState.
        PullRefreshIndicator(
            refreshing = false,
            state = pullToRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = themeColor(AppColors.accent)
        )
    }
}
