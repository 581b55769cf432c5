/*
 * Builds the day strip for a horizontal match calendar, with one item per day from about a year
 * before the selected moment to about a year after it. getCalendarItems uses the current time when
 * no date is given, then buildCalendarItems steps a Calendar forward one day at a time. Each day
 * is keyed by its "yyyy-MM-dd" text in the default locale and time zone, and that key sets the
 * selected, today and favorite flags. The two formatters are created lazily without locking and
 * are shared by every call on the same instance.
 */
package com.valvorix.features.matches.feature_match_center.presentation.mapper

import com.valvorix.common.common_ui.presentation.ui_model.match_center.CalendarItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.LazyThreadSafetyMode

internal class HorizontalCalendarMapper {
    private companion object {
        // Average Gregorian year (365.2425 days) in milliseconds
        const val YEAR_IN_MILLIS = 31556952000L
        const val CALENDAR_DATE_PREFIX = "calendar_date_"
        const val CALENDAR_DATE_ITEM_SUFFIX_ID = "_item_id"
    }

    private val idDateFormat: SimpleDateFormat by lazy(mode = LazyThreadSafetyMode.NONE) {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    }
    private val dayNameDateFormat: SimpleDateFormat by lazy(mode = LazyThreadSafetyMode.NONE) {
        SimpleDateFormat("EE", Locale.getDefault())
    }

    private fun buildCalendarItems(
        timeStamp: Long,
        favoriteMatchesDates: List<Number>,
    ): List<CalendarItem> {
        // Favorite timestamps are reduced to day keys. Several matches on one day collapse into a
        // single entry, and any time within a day marks that day as a favorite.
        val favoriteMatchesDateIds = favoriteMatchesDates
            .map { idDateFormat.format(Date(it.toLong())) }
            .toSet()
        val maxTimeStamp = timeStamp + YEAR_IN_MILLIS
        val calendar = Calendar.getInstance()
        // The start keeps the time of day of timeStamp minus one average year. The loop stops once
        // a day reaches maxTimeStamp, so the two 365.2425-day spans give about 730 or 731 items.
        calendar.time = Date(timeStamp - YEAR_IN_MILLIS)

        val result = mutableListOf<CalendarItem>()
        val selectedDateId = idDateFormat.format(Date(timeStamp))
        val todayDateId = idDateFormat.format(Date(System.currentTimeMillis()))
        while (calendar.time.time < maxTimeStamp) {
            val id = idDateFormat.format(calendar.time)
            result.add(
                CalendarItem(
                    itemId = "${CALENDAR_DATE_PREFIX}$id$CALENDAR_DATE_ITEM_SUFFIX_ID",
                    dateId = id,
                    day = calendar.get(Calendar.DAY_OF_MONTH).toString(),
                    dayName = dayNameDateFormat.format(calendar.time),
                    date = calendar.time.time,
                    isSelected = selectedDateId == id,
                    isFavorite = favoriteMatchesDateIds.contains(id),
                    isToday = todayDateId == id,
                ),
            )
            // Adding one calendar day, rather than a fixed number of milliseconds, keeps the same
            // wall-clock time across daylight-saving changes. This way each step gives the next
            // distinct day key.
            calendar.add(Calendar.DATE, 1)
        }
        return result
    }

    fun getCalendarItems(
        selectedDate: Long?,
        favoriteMatchesDates: List<Number>,
    ): List<CalendarItem> {
        val timeStamp = selectedDate ?: System.currentTimeMillis()
        return buildCalendarItems(timeStamp, favoriteMatchesDates)
    }
}
