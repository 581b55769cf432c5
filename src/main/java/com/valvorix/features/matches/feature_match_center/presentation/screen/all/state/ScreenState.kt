/*
 * Defines the immutable state of the "All" tab and its day strip. The view model replaces it with
 * copies, never by changing it in place.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.all.state

import com.valvorix.common.common_ui.presentation.compose.common.CollapsingLayoutState
import com.valvorix.common.common_ui.presentation.ui_model.match_center.CalendarItem
import com.valvorix.features.matches.feature_match_center.presentation.models.MatchCenterContent

/**
 * `isLoading` starts true, so the first frame shows the loader before the first reply arrives.
 */
data class ScreenState(
    val calendarState: HorizontalCalendarState,
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val content: MatchCenterContent = MatchCenterContent(),
)

/**
 * `heightState` keeps the strip's collapse state that the screen saves back through the view
 * model.
 */
data class HorizontalCalendarState(
    val items: List<CalendarItem>,
    val heightState: CollapsingLayoutState = CollapsingLayoutState(),
)
