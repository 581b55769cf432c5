package com.valvorix.features.matches.feature_match_center.presentation.screen.all

import android.content.Intent
import android.provider.CalendarContract
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.valvorix.MainActivity
import com.valvorix.R
import com.valvorix.testing.Onboarded
import com.valvorix.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MatchCenterAllTest {
    /**
     * Order 0 marks onboarding finished before order 1 launches the activity.
     */
    @get:Rule(order = 0)
    val onboarded = Onboarded()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    companion object {
        private fun day(offset: Int) = Calendar.getInstance().apply { add(Calendar.DATE, offset) }

        // putDay(1, "Owls") serves tomorrow one match, Owls Home v Owls Away at 20:45. With no
        // names it serves an empty items list rather than leaving the day missing. Locale.US keeps
        // the path's digits Western.
        private fun putDay(offset: Int, vararg matches: String) = TestBackend.put(
            "matches/" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day(offset).time),
            matches.joinToString(",", """{"items":[""", "]}") {
                """{"type":"match","id":"$it","homeTeam":"$it Home","awayTeam":"$it Away","time":"20:45"}"""
            },
        )

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.start()
            TestBackend.put(
                "matches/" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day(0).time),
                """{"items":[{"type":"tournament","id":"h1","tagId":"cup","title":"Cup"},
                {"type":"match","id":"m1","homeTeam":"Lions","awayTeam":"Bears","time":"20:45"}]}""",
            )
        }
    }

    /**
     * Matches the cell by its day-of-month text alone, e.g. "7" for the 7th.
     */
    private fun dayCell(offset: Int) = rule.onNodeWithText(day(offset).get(Calendar.DAY_OF_MONTH).toString())

    /**
     * Polls for up to 10 seconds until at least one node shows the text.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun todaysMatchesShowUnderTheCalendar() {
        waitForText("Lions")
        rule.onNodeWithText("Cup").assertExists()
        rule.onNodeWithText("Bears").assertExists()
        dayCell(0).assertIsSelected()
    }

    @Test
    fun pickingAnotherDayShowsThatDaysMatches() {
        putDay(1, "Owls")
        waitForText("Lions")
        dayCell(1).performClick()
        waitForText("Owls Home")
        dayCell(1).assertIsSelected()
        assertEquals(0, rule.onAllNodesWithText("Lions").fetchSemanticsNodes().size)
    }

    @Test
    fun aDayTheBackendLacksShowsTheErrorAndRetryLoadsItOnceItHasIt() {
        val retry = rule.activity.getString(R.string.try_again)
        dayCell(-1).performClick()
        waitForText(retry)
        // The day is served only after the error shows, so it is the retry's reload that must find
        // it.
        putDay(-1, "Foxes")
        rule.onNodeWithText(retry).performClick()
        waitForText("Foxes Home")
    }

    @Test
    fun aDayWithoutMatchesShowsTheEmptyView() {
        putDay(2)
        dayCell(2).performClick()
        waitForText(rule.activity.getString(R.string.match_center_no_matches))
    }

    @Test
    fun addToCalendarStartsTheInsertIntentWithTheKickOff() {
        waitForText("Lions")
        val started = shadowOf(rule.activity.application)
        // Index 0 is the first match's button, which is today's Lions game.
        rule.onAllNodesWithContentDescription(rule.activity.getString(R.string.match_center_add_to_calendar))[0].performClick()
        val insert = started.nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, insert.action)
        // Today at the served 20:45 in the default time zone, with seconds and milliseconds
        // zeroed: the begin-time extra must equal it exactly.
        val kickOff = day(0).apply { set(Calendar.HOUR_OF_DAY, 20); set(Calendar.MINUTE, 45); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        assertEquals(kickOff.timeInMillis, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
    }
}
