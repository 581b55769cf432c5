/*
 * Draws the squad tab of a match screen from a MatchSquadState: MatchSquadScreen picks what to
 * show from the load state, MatchSquadScreenData renders the content items as one scrolling list,
 * and MatchTeamsShortInfoWidgetView draws one of those item types. Data flows downward from state
 * into per-item views, while every user action is passed back upward through the callback
 * parameters, unchanged, to the caller. The list's scroll position is restored from
 * state.scrollState when the list first composes and is reported back through onSaveScrollState.
 * The player stats bottom sheet is composed next to the main content, so it exists in every load
 * state.
 */
package com.valvorix.features.match.feature_match_squad.presentation.compose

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_resources.R
import com.valvorix.common.common_strings.R as StringsR
import com.valvorix.common.common_ui.presentation.compose.common.CommonEmptyTextView
import com.valvorix.common.common_ui.presentation.compose.common.CommonErrorView
import com.valvorix.common.common_ui.presentation.compose.common.VerticalSpacer
import com.valvorix.common.common_ui.presentation.compose.common.match.CommonMatchView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchPlayerStatsBottomSheetView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadFormationsView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadLineUpFormationView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadLineUpGroupView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadLineUpTeamView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadLineUpView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadTitleView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadTypesView
import com.valvorix.common.common_ui.presentation.compose.common.match.MatchSquadViewTypeView
import com.valvorix.common.common_ui.presentation.compose.common.team.TeamPopularLineupFormationView
import com.valvorix.common.common_ui.presentation.compose.common.team.TeamPopularLineupPlayerView
import com.valvorix.common.common_ui.presentation.compose.common.teams_player_rank.TeamsTopPlayersRankStatsSwitcherWidget
import com.valvorix.common.common_ui.presentation.compose.common.teams_player_rank.TeamsTopPlayersRankStatsViewsWidget
import com.valvorix.common.common_ui.presentation.compose.extensions.OnLifecycleEvent
import com.valvorix.common.common_ui.presentation.compose.extensions.backgroundContainer
import com.valvorix.common.common_ui.presentation.compose.extensions.dpToPx
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType
import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.common.common_ui.presentation.ui_model.ScrollStateUiModel
import com.valvorix.common.common_ui.presentation.ui_model.SpacerUiModel
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchColoredSpacerUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchHeaderUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchTeamsShortInfoUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadFormationsUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpFormationUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpGroupUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpTeamUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadLineUpUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadTitleUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadTypesUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match.SquadViewTypeUiModel
import com.valvorix.common.common_ui.presentation.ui_model.rank_stats.RankStatsTeamSwitcherUiModel
import com.valvorix.common.common_ui.presentation.ui_model.rank_stats.RankStatsUiModel
import com.valvorix.common.common_ui.presentation.ui_model.team.TeamPopularLineupUiModel
import com.valvorix.common.common_ui.presentation.ui_model.team.TeamUiModel
import com.valvorix.core.core_ads.presentation.compose.header.AdHeaderBannerView
import com.valvorix.features.match.feature_match_squad.presentation.state.MatchSquadState
import compose.AppColors
import compose.AppTypography

/**
 * Entry composable for the screen; it holds no state of its own and only chooses which child to
 * compose, forwarding each callback to the child that uses it (the two bottom sheet callbacks go
 * only to the sheet, onRetryClick only to the error view).
 */
@Composable
fun MatchSquadScreen(
    state: MatchSquadState,
    onPlayerClick: (MatchListItem) -> Unit,
    onRetryClick: () -> Unit,
    onRefresh: () -> Unit,
    onMatchSquadViewTypeClick: (SquadViewTypeUiModel) -> Unit,
    onMatchSquadLineUpTeamClick: (SquadLineUpTeamUiModel) -> Unit,
    onMatchSquadLineUpGroupClick: (SquadLineUpGroupUiModel) -> Unit,
    onBottomSheetPlayerClick: (MatchListItem) -> Unit,
    onBottomDialogDismiss: () -> Unit,
    onSaveScrollState: (ScrollStateUiModel) -> Unit,
    onMatchSquadCoachClick: (MatchListItem) -> Unit,
    onTopPlayersShowFullStats: (RankStatsUiModel) -> Unit,
    onTopPlayersClick: (RankStatsUiModel) -> Unit,
    onTopPlayersTeamSelect: (RankStatsUiModel) -> Unit,
    onPopularLineupPlayerClick: (MatchListItem) -> Unit,
    onTeamSwitcherSelect: (RankStatsUiModel) -> Unit,
) {

    // The interop connection lets this Compose scroll take part in nested scrolling with a
    // View-based parent, so scrolling the list can also drive a scrolling container that hosts
    // this screen.
    Box(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize()
    ) {

        // Any load state other than the three handled below composes nothing inside the box.
        when (state.loadState) {
            LoadUIStateType.NONE -> {
                // An empty item list shows the empty-state view instead of the list, and
                // pull-to-refresh lives only in MatchSquadScreenData, so the user cannot pull to
                // refresh from the empty state.
                if(state.content.items.isNotEmpty()){
                    MatchSquadScreenData(
                        initialScrollState = state.scrollState,
                        onSaveScrollState = onSaveScrollState,
                        renderItems = state.content.items,
                        onPlayerClick = onPlayerClick,
                        onMatchSquadViewTypeClick = onMatchSquadViewTypeClick,
                        onMatchSquadLineUpTeamClick = onMatchSquadLineUpTeamClick,
                        onMatchSquadLineUpGroupClick = onMatchSquadLineUpGroupClick,
                        onMatchSquadCoachClick = onMatchSquadCoachClick,
                        onTopPlayersShowFullStats = onTopPlayersShowFullStats,
                        onTopPlayersClick = onTopPlayersClick,
                        onTopPlayersTeamSelect = onTopPlayersTeamSelect,
                        onPopularLineupPlayerClick = onPopularLineupPlayerClick,
                        onTeamSwitcherSelect = onTeamSwitcherSelect,
                        onRefresh = onRefresh,
                        adsHeaderBannerUIModel = state.headerBannerAd
                    )
                } else {
                    CommonEmptyTextView(
                        imageResId = R.drawable.ic_no_info,
                        msgResId = StringsR.string.no_info
                    )
                }
            }
            LoadUIStateType.LOADING -> {
                MatchSquadScreenLoading()
            }
            LoadUIStateType.ERROR -> {
                // Retry is the only way out of the error state from this screen, since the error
                // view replaces the list and with it the pull-to-refresh gesture.
                CommonErrorView(onButtonTryAgainClick = onRetryClick)
            }
            else -> {}
        }

    }

    // Composed after the Box as a sibling rather than inside the when, so it is present whatever
    // the load state is; whether it shows anything depends on MatchPlayerStatsBottomSheetView and
    // state.playerStats.
    MatchPlayerStatsBottomSheetView(
        data = state.playerStats,
        onClick = onBottomSheetPlayerClick,
        onDialogDismiss = onBottomDialogDismiss,
    )
}

/**
 * Renders the loaded content as a LazyColumn with pull-to-refresh, an optional ad banner as the
 * first row, and one row per entry of renderItems, each chosen by the entry's runtime type. The
 * opt-in is needed because the pull-refresh API from the Material library is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MatchSquadScreenData(
    initialScrollState: ScrollStateUiModel,
    onSaveScrollState: (ScrollStateUiModel) -> Unit,
    modifier: Modifier = Modifier,
    renderItems: List<MatchListItem>,
    onPlayerClick: (MatchListItem) -> Unit,
    onMatchSquadViewTypeClick: (SquadViewTypeUiModel) -> Unit,
    onMatchSquadLineUpTeamClick: (SquadLineUpTeamUiModel) -> Unit,
    onMatchSquadLineUpGroupClick: (SquadLineUpGroupUiModel) -> Unit,
    onMatchSquadCoachClick: (MatchListItem) -> Unit,
    onTopPlayersShowFullStats: (RankStatsUiModel) -> Unit,
    onTopPlayersClick: (RankStatsUiModel) -> Unit,
    onTopPlayersTeamSelect: (RankStatsUiModel) -> Unit,
    onPopularLineupPlayerClick: (MatchListItem) -> Unit,
    onTeamSwitcherSelect: (RankStatsUiModel) -> Unit,
    onRefresh: () -> Unit,
    adsHeaderBannerUIModel: HeaderBannerAdUiModel?,
) {
    // refreshing is always false, so the indicator follows the pull gesture and springs back after
    // onRefresh fires instead of staying visible while data reloads.
    val pullRefreshState = rememberPullRefreshState(refreshing = false, onRefresh = onRefresh)

    // These initial values are read only when the list state is first created; later changes to
    // initialScrollState do not move the list. The index counts rows of the LazyColumn, including
    // the banner row when one is shown, so index 3 with offset 120 opens the list with its fourth
    // row at the top, scrolled 120 pixels into it.
    val scrollState = rememberLazyListState(
        initialFirstVisibleItemIndex = initialScrollState.index,
        initialFirstVisibleItemScrollOffset = initialScrollState.offset
    )

    // Reports the current scroll position so it can be restored later
    val saveScrollState = remember(onSaveScrollState, scrollState) {
        {
            onSaveScrollState(ScrollStateUiModel(scrollState.firstVisibleItemIndex, scrollState.firstVisibleItemScrollOffset))
        }
    }

    // The position is only reported through OnLifecycleEvent; nothing in this composable reports
    // it while the user scrolls.
    OnLifecycleEvent(saveScrollState)

    // Modifier order matters: pullRefresh and the background cover the whole box, and the 8dp
    // horizontal padding is applied after the background, so the padded margins keep the
    // background color and both the list and the indicator sit inside them.
    Box(modifier = modifier
        .fillMaxSize()
        .pullRefresh(state = pullRefreshState)
        .background(themeColor(AppColors.backgroundMain))
        .padding(start = 8.dp, end = 8.dp)
    ) {

        // Player taps from both formation and line-up rows go to onPlayerClick, coach taps exist
        // only on line-up rows, and the team switcher inside a rank stats row
        // (onTopPlayersTeamSelect) and the standalone switcher row (onTeamSwitcherSelect) report
        // to two separate callbacks.
        LazyColumn(modifier = Modifier.fillMaxSize(), state = scrollState) {


            // The banner, when present, is always the first row and is keyed by its own id,
            // separate from the hash-based keys of the content rows.
            if (adsHeaderBannerUIModel!=null) {
                item(
                    key = adsHeaderBannerUIModel.id
                ) {
                    AdHeaderBannerView(
                        modifier = Modifier.fillMaxWidth(),
                        screenPlacement = "Match Squad",
                        item = adsHeaderBannerUIModel,
                    )

                }
            }

            // Rows are keyed by each item's hashCode, so every item must hash differently from the
            // others, because LazyColumn requires unique keys. An item whose content changes to a
            // different hash gets a new key and is treated as a new row rather than an updated
            // one.
            items(
                count = renderItems.count(),
                key = { renderItems[it].hashCode() }
            ) { index ->
                when (val item = renderItems[index]) {
                    is SpacerUiModel -> {
                        Spacer(modifier = modifier.height(item.height.dp))
                    }

                    is MatchHeaderUiModel -> CommonMatchView(item = item)
                    is MatchColoredSpacerUiModel -> {
                        // Unlike the plain spacer above, this one spans the full width and paints
                        // the container background of item.backgroundType behind its height.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(item.height.dp)
                                .backgroundContainer(item.backgroundType)
                        )
                    }

                    is SquadViewTypeUiModel -> MatchSquadViewTypeView(
                        item,
                        onMatchSquadViewTypeClick
                    )
                    is SquadTypesUiModel -> MatchSquadTypesView(item)
                    is SquadLineUpGroupUiModel -> MatchSquadLineUpGroupView(
                        item,
                        onMatchSquadLineUpGroupClick
                    )

                    is SquadLineUpTeamUiModel -> MatchSquadLineUpTeamView(
                        item,
                        onMatchSquadLineUpTeamClick
                    )

                    is SquadFormationsUiModel -> MatchSquadFormationsView(
                        item,
                        onPlayerClick
                    )

                    is SquadLineUpUiModel -> MatchSquadLineUpView(
                        item,
                        onPlayerClick,
                        onMatchSquadCoachClick,
                    )

                    is SquadLineUpFormationUiModel -> MatchSquadLineUpFormationView(item)
                    is SquadTitleUiModel -> MatchSquadTitleView(item)
                    is RankStatsUiModel -> TeamsTopPlayersRankStatsViewsWidget(
                        item = item,
                        onShowFullStatsClick = onTopPlayersShowFullStats,
                        onPlayerClick = onTopPlayersClick,
                        onTeamSwitcherClick = onTopPlayersTeamSelect,
                    )

                    is TeamUiModel -> TeamPopularLineupPlayerView(
                        item = item,
                        onPlayerClick = onPopularLineupPlayerClick
                    )
                    is TeamPopularLineupUiModel -> TeamPopularLineupFormationView(item)
                    is RankStatsTeamSwitcherUiModel -> TeamsTopPlayersRankStatsSwitcherWidget(
                        item = item,
                        onSwitcherClick = onTeamSwitcherSelect,
                    )

                    is MatchTeamsShortInfoUiModel -> MatchTeamsShortInfoWidgetView(item)
                    else -> {
                        // Any item type without a branch in this when ends up here and throws
                        // while that row composes, so adding a new item type to the content list
                        // needs a matching branch above.
                        throw UnsupportedOperationException("Unknown item type ${item::class} in MatchScreen LazyList")
                    }
                }
            }

        }

        // Declared after the LazyColumn so it draws on top of the list, centered at the top edge
        // and colored with the accent color.
        PullRefreshIndicator(
            refreshing = false,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = themeColor(AppColors.accent)
        )
    }

}

/**
 * Draws a rounded card with the two team logos at opposite ends of a header row, followed by one
 * row per entry in model.rows showing the home value, a title and the away value, with an optional
 * divider under each row.
 */
@Composable
private fun MatchTeamsShortInfoWidgetView(
    model: MatchTeamsShortInfoUiModel
) {
    Column(modifier = Modifier
        .backgroundContainer(BackgroundMainType.ROUNDED)
        .padding(8.dp)
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The request asks for a 32dp square converted to pixels, so the image is decoded at
            // the size it is shown; the placeholder is displayed until the logo loads, and Crop
            // fills the square without letterboxing.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(model.homeTeamLogo)
                    .size(Size(dpToPx(32.dp), dpToPx(32.dp)))
                    .placeholder(R.drawable.ic_team_placeholder)
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                contentScale = ContentScale.Crop
            )

            // The weighted spacer takes the width left over between the two logos, pushing the
            // home logo to the start and the away logo to the end.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )

            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(model.awayTeamLogo)
                    .size(Size(dpToPx(32.dp), dpToPx(32.dp)))
                    .placeholder(R.drawable.ic_team_placeholder)
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                contentScale = ContentScale.Crop
            )

        }

        VerticalSpacer(8.dp)

        // Rows are drawn in the order of model.rows; an empty list leaves only the logo header and
        // the spacer beneath it.
        model.rows.forEach{item ->

            Row(
                modifier = Modifier.padding(8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // Home and away values have no weight, so they take their natural width and stay
                // at the two ends of the row.
                Text(
                    text = item.homeValue,
                    style = AppTypography.bodyPrimary,
                    color = themeColor(AppColors.textPrimary)
                )

                // The title takes all the width left between the two values and is cut to one
                // ellipsized line, so a long title cannot push the values out of the row.
                Text(
                    text = item.title,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .weight(1f),
                    style = AppTypography.bodySecondary,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    color = themeColor(AppColors.textPrimary)
                )

                Text(
                    text = item.awayValue,
                    style = AppTypography.bodyPrimary,
                    color = themeColor(AppColors.textPrimary)
                )

            }

            // The divider is placed below the row and outside its 8dp padding, so it spans the
            // full width of the card's content.
            if (item.showDivider) {
                Divider(
                    thickness = 1.dp,
                    color = themeColor(AppColors.neutralHigh),
                )
            }
        }


    }
}

@Composable
fun MatchSquadScreenLoading(
    modifier: Modifier = Modifier,
) {
}
