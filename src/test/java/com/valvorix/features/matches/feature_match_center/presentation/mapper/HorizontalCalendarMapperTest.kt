/*
 * Checks HorizontalCalendarMapper.getCalendarItems, which turns a selected time and a list of
 * favourite times into one item per day. Expected ids come from id(), which formats a time as
 * yyyy-MM-dd in the default locale and time zone.
 */
package com.valvorix.features.matches.feature_match_center.presentation.mapper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HorizontalCalendarMapperTest {
    /**
     * 365.2425 days × 86,400,000 ms, the average Gregorian year the strip reaches on each side of
     * the selected day.
     */
    private val year = 31556952000L
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private fun id(time: Long) = day.format(Date(time))

    @Test
    fun itemsRunOneAverageYearEitherSideWithIdsAndDayNames() {
        // Forty days back keeps the selected item apart from today's, so each flag is checked on
        // its own item.
        val selected = System.currentTimeMillis() - 40L * 24 * 3600 * 1000
        val items = HorizontalCalendarMapper().getCalendarItems(selected, emptyList())

        // Two average years span 730.485 days, which covers 731 calendar days when the first day
        // is counted.
        assertEquals(731, items.size)
        assertEquals(id(selected - year), items.first().dateId)
        assertTrue(items.last().date < selected + year)
        // Item 100 is an inner day: its day number and short day name must come from its own date,
        // in the default calendar and locale.
        val item = items[100]
        val calendar = Calendar.getInstance().apply { timeInMillis = item.date }
        assertEquals("calendar_date_${item.dateId}_item_id", item.itemId)
        assertEquals(calendar.get(Calendar.DAY_OF_MONTH).toString(), item.day)
        assertEquals(SimpleDateFormat("EE", Locale.getDefault()).format(calendar.time), item.dayName)
        assertEquals(listOf(id(selected)), items.filter { it.isSelected }.map { it.dateId })
        assertEquals(listOf(id(System.currentTimeMillis())), items.filter { it.isToday }.map { it.dateId })
    }

    @Test
    fun favouritesMarkTheirDayAtAnyTimeAndNullSelectsNow() {
        val lateEvening = Calendar.getInstance().apply {
            add(Calendar.DATE, 3)
            set(Calendar.HOUR_OF_DAY, 23)
        }.timeInMillis
        // Null selects now. The favourite 0 is the epoch, far outside the two-year strip, so only
        // lateEvening may mark a day.
        val items = HorizontalCalendarMapper().getCalendarItems(null, listOf(lateEvening, 0))

        assertEquals(listOf(id(lateEvening)), items.filter { it.isFavorite }.map { it.dateId })
        val today = id(System.currentTimeMillis())
        assertEquals(listOf(today), items.filter { it.isSelected }.map { it.dateId })
        assertTrue(items.single { it.isToday }.isSelected)
    }
}
