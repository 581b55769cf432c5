/*
 * Wires the match centre's "All" tab to its view model. It reads the API client and context from
 * composition locals and creates the view model. It passes the view model's state and callbacks to
 * `MatchCenterAllScreen`. It also keeps the day strip's scroll position in step with the selected
 * date. Actions that leave the app (the system calendar, the date picker, tag pages) are built
 * here from the context, not in the view model.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.all.compose

import android.app.DatePickerDialog
import android.content.Intent
import android.provider.CalendarContract
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valvorix.common.common_data.api.LocalApiClient
import com.valvorix.common.common_utils.navigation.DeeplinkNavigator
import com.valvorix.common.common_utils.navigation.LocalMatchPagesOpener
import com.valvorix.features.matches.feature_match_center.presentation.screen.all.state.MatchCenterAllViewModel
import java.util.Calendar

/** The match centre's "All" tab with its state holder. */
@Composable
fun MatchCenterAllPage() {
    val api = LocalApiClient.current
    val context = LocalContext.current
    // The fixed key means this page gets the same view model for as long as its owner lives, so
    // the selected day and favourites are kept when the page is composed again.
    val viewModel = viewModel(key = "match_center_all") { MatchCenterAllViewModel(api) }
    val navigator = remember(context) { DeeplinkNavigator(context) }
    val openMatch = LocalMatchPagesOpener.current
    val state = viewModel.state
    val calendarScrollState = rememberLazyListState()
    // Brings the selected day into view when it is not, e.g. at the start or after the full calendar.
    LaunchedEffect(viewModel.selectedDate) {
        // The effect reruns on each date change. `selectDate` rebuilds the calendar items before
        // the effect runs, so this index already points at the new day.
        val selected = state.calendarState.items.indexOfFirst { it.isSelected }
        if (calendarScrollState.layoutInfo.visibleItemsInfo.none { it.index == selected }) {
            // Scrolls to one day before the selected one, so a day is shown to its left. For
            // example, a selected index of 10 scrolls to 9, and index 0 stays at 0. If no item is
            // selected the index is -1, which is never visible, so the row scrolls to 0.
            calendarScrollState.scrollToItem((selected - 1).coerceAtLeast(0))
        }
    }
    // The add-to-calendar action opens the system's insert-event screen with the two team names
    // and the kick-off time, and does nothing when the id is not in the loaded list. The date
    // picker starts on the selected day. Its month is zero-based, like `Calendar`'s, and setting
    // only year, month and day keeps the time of day of `selectedDate`.
    MatchCenterAllScreen(
        state = state,
        scrollState = rememberLazyListState(),
        horizontalCalendarScrollState = calendarScrollState,
        onTagClick = { navigator.open("tag", it) },
        onRetryClick = viewModel::load,
        onRefresh = viewModel::load,
        onMatchClick = openMatch,
        showSwipeItemAnimationState = viewModel.showSwipeItemAnimation,
        onSwipeItemAnimationEnd = viewModel::onSwipeItemAnimationEnd,
        onFavoriteClick = viewModel::toggleFavorite,
        onSubscribeClick = viewModel::toggleSubscribe,
        onAddToCalendarClick = { id ->
            viewModel.match(id)?.let { match ->
                navigator.start(
                    Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.Events.TITLE, "${match.homeTeam} – ${match.awayTeam}")
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, viewModel.startTime(match)),
                )
            }
        },
        onSelectedCalendarItem = { viewModel.selectDate(it.date) },
        onShowFullCalendarClick = {
            val day = Calendar.getInstance().apply { timeInMillis = viewModel.selectedDate }
            DatePickerDialog(
                context,
                { _, year, month, dayOfMonth ->
                    viewModel.selectDate(day.apply { set(year, month, dayOfMonth) }.timeInMillis)
                },
                day.get(Calendar.YEAR),
                day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH),
            ).show()
        },
        onCalendarSaveCollapseState = viewModel::saveCollapseState,
        bottomNotificationState = viewModel.bottomNotification,
    )
}
