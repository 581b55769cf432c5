/*
 * Builds the match-center screen that lists all matches: a collapsing layout with a horizontal
 * calendar in its header and a body that shows loading, error, empty or match-list content
 * depending on ScreenState. MatchCenterAllScreen wires the state and callbacks into the layout,
 * and ScreenContainer picks which body view to show. The calendar's collapse state is read from
 * state.calendarState.heightState, and each change is handed to onCalendarSaveCollapseState, so
 * the caller owns storing it and passing it back. Every callback is passed straight through, and
 * the file keeps no state of its own.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.all.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_resources.R
import com.valvorix.common.common_ui.presentation.compose.common.CollapsingBehaviour
import com.valvorix.common.common_ui.presentation.compose.common.CollapsingLayout
import com.valvorix.common.common_ui.presentation.compose.common.CollapsingLayoutState
import com.valvorix.common.common_ui.presentation.compose.common.EmptyView
import com.valvorix.common.common_ui.presentation.compose.common.ErrorView
import com.valvorix.common.common_ui.presentation.compose.extensions.backgroundMain
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType
import com.valvorix.features.matches.feature_match_center.presentation.screen.all.state.ScreenState
import com.valvorix.features.matches.feature_match_center.presentation.screen.compose.MatchCenterScreenData
import com.valvorix.features.matches.feature_match_center.presentation.screen.compose.ScreenLoading

/**
 * Stateless entry point. Both scroll states come from the caller, so the list and calendar
 * positions live outside this composable and survive its recompositions.
 */
@Composable
internal fun MatchCenterAllScreen(
    state: ScreenState,
    scrollState: LazyListState,
    horizontalCalendarScrollState: LazyListState,
    onTagClick: (String) -> Unit,
    onRetryClick: () -> Unit,
    onRefresh: () -> Unit,
    onMatchClick: (String) -> Unit,
    showSwipeItemAnimationState: State<Boolean>,
    onSwipeItemAnimationEnd: () -> Unit = {},
    onFavoriteClick: (String) -> Unit,
    onSubscribeClick: (String) -> Unit,
    onAddToCalendarClick: (String) -> Unit,
    onSelectedCalendarItem: (DateState) -> Unit,
    onShowFullCalendarClick: () -> Unit,
    onCalendarSaveCollapseState: (CollapsingLayoutState) -> Unit,
    bottomNotificationState: MutableState<Boolean>,
) {
    // The collapsing header and the list body share one layout. The layout's height state is read
    // from the screen state, not created here, so collapse progress depends on the caller saving
    // what onCalendarSaveCollapseState reports.
    CollapsingLayout(
        collapsingBehaviour = CollapsingBehaviour.COLLAPSE_ON_SCROLL_ALWAYS,
        navigationBar = {
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 8.dp)
                    .backgroundMain(BackgroundMainType.ROUNDED)
            ) {
                // The calendar has its own scroll state, separate from the match list. Picking a
                // day only reports a DateState upward; the list changes only when a new
                // ScreenState arrives.
                HorizontalCalendarView(
                    state = state.calendarState,
                    scrollState = horizontalCalendarScrollState,
                    onItemSelected = onSelectedCalendarItem,
                    onShowFullCalendarClick = onShowFullCalendarClick,
                )
            }
        },
        content = {
            ScreenContainer(
                modifier = Modifier,
                state = state,
                scrollState = scrollState,
                onTagClick = onTagClick,
                onRetryClick = onRetryClick,
                onRefresh = onRefresh,
                onMatchClick = onMatchClick,
                showSwipeItemAnimationState = showSwipeItemAnimationState,
                onSwipeItemAnimationEnd = onSwipeItemAnimationEnd,
                onFavoriteClick = onFavoriteClick,
                onSubscribeClick = onSubscribeClick,
                onAddToCalendarClick = onAddToCalendarClick,
                bottomNotificationState = bottomNotificationState,
            )
        },
        collapsingLayoutState = state.calendarState.heightState,
        onCollapsingLayoutStateUpdates = onCalendarSaveCollapseState,
    )
}

/**
 * Renders only the body area below the calendar, choosing exactly one of four views.
 */
@Composable
private fun ScreenContainer(
    modifier: Modifier = Modifier,
    state: ScreenState,
    scrollState: LazyListState,
    onTagClick: (String) -> Unit,
    onRetryClick: () -> Unit,
    onRefresh: () -> Unit,
    onMatchClick: (String) -> Unit,
    showSwipeItemAnimationState: State<Boolean>,
    onSwipeItemAnimationEnd: () -> Unit = {},
    onFavoriteClick: (String) -> Unit,
    onSubscribeClick: (String) -> Unit,
    onAddToCalendarClick: (String) -> Unit,
    bottomNotificationState: MutableState<Boolean>,
) {
    Box(modifier = modifier) {
        // The order of the branches matters: if isLoading and isError are both true, the loading
        // view wins. The empty check runs only when neither flag is set.
        when {
            state.isLoading -> {
                ScreenLoading()
            }

            state.isError -> {
                ErrorView(onClick = onRetryClick)
            }

            else -> {
                // Only content.matches decides emptiness. When it is non-empty, the whole content
                // object is passed on as renderItems, not just the matches.
                if (state.content.matches.isEmpty()) {
                    EmptyView(
                        icon = R.drawable.ic_no_matches,
                        label = com.valvorix.common.common_strings.R.string.match_center_no_matches
                    )
                } else {
                    // The animation State is read only inside this branch, so changes to it
                    // recompose this scope only while the list is shown. The loading, error and
                    // empty views never read it.
                    val showSwipeItemAnimation by showSwipeItemAnimationState
                    MatchCenterScreenData(
                        renderItems = state.content,
                        scrollState = scrollState,
                        onTagClick = onTagClick,
                        onMatchClick = onMatchClick,
                        onRefresh = onRefresh,
                        showSwipeItemAnimation = showSwipeItemAnimation,
                        onSwipeItemAnimationEnd = onSwipeItemAnimationEnd,
                        onFavoriteClick = onFavoriteClick,
                        onSubscribeClick = onSubscribeClick,
                        onAddToCalendarClick = onAddToCalendarClick,
                        bottomNotificationState = bottomNotificationState,
                        screenKey = "Match Center All",
                    )
                }
            }
        }
    }
}
