/*
 * Draws the match centre's horizontal day strip. It is a lazy row of day cells followed by a
 * button that opens the full calendar. Each cell draws its look entirely from its `CalendarItem`
 * flags, and a tap only reports the item's date upward through `onItemSelected`. The caller owns
 * the scroll state, so it can scroll the row to the selected day.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.all.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_strings.R
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.match_center.CalendarItem
import com.valvorix.features.matches.feature_match_center.presentation.screen.all.state.HorizontalCalendarState
import compose.AppColors
import compose.AppTypography

/** The day that the user picked, in epoch millis. */
data class DateState(val date: Long)

/** The row of days (selected one highlighted, today in bold, a dot on days with favourites) and the full-calendar button. */
@Composable
internal fun HorizontalCalendarView(
    state: HorizontalCalendarState,
    scrollState: LazyListState,
    onItemSelected: (DateState) -> Unit,
    onShowFullCalendarClick: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // `weight(1f)` lets the days take whatever width is left after the calendar button, so the
        // button is never pushed off screen.
        LazyRow(modifier = Modifier.weight(1f), state = scrollState) {
            // Keying by itemId keeps each cell's identity when the items list is rebuilt after a
            // new day is selected.
            items(state.items, key = { it.itemId }) { item ->
                CalendarDayView(item = item, onClick = { onItemSelected(DateState(item.date)) })
            }
        }
        IconButton(onClick = onShowFullCalendarClick) {
            Icon(Icons.Filled.DateRange, contentDescription = stringResource(R.string.match_center_full_calendar))
        }
    }
}

@Composable
private fun CalendarDayView(item: CalendarItem, onClick: () -> Unit) {
    // Selected days draw their text in the colour meant to sit on the accent background.
    val textColor = themeColor(if (item.isSelected) AppColors.onAccent else AppColors.textPrimary)
    // The modifier order matters. `clip` comes before `background` and `selectable`, so both the
    // fill and the touch ripple get the rounded corners, and `padding` is last, so it insets only
    // the texts.
    Column(
        modifier = Modifier
            .width(48.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (item.isSelected) themeColor(AppColors.accent) else Color.Transparent)
            .selectable(selected = item.isSelected, onClick = onClick)
            .padding(vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = item.dayName, color = textColor, style = AppTypography.label)
        Text(text = item.day, color = textColor, fontWeight = if (item.isToday) FontWeight.Bold else FontWeight.Normal)
        // The dot is always laid out at 5dp and is only transparent on days without favourites, so
        // every cell keeps the same height.
        Box(
            modifier = Modifier
                .size(5.dp)
                .background(if (item.isFavorite) themeColor(AppColors.favorite) else Color.Transparent, CircleShape),
        )
    }
}
