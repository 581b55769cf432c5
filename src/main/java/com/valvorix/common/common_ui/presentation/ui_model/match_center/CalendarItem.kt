/*
 * A calendar day for display; unlike the list items, it is neither serializable nor a
 * MatchListItem.
 */
package com.valvorix.common.common_ui.presentation.ui_model.match_center

data class CalendarItem(
    val itemId: String,
    val dateId: String,
    val day: String,
    val dayName: String,
    val date: Long,
    val isSelected: Boolean,
    val isFavorite: Boolean,
    val isToday: Boolean,
)
