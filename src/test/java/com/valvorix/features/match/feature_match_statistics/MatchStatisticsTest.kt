/*
 * Each test shows MatchStatisticsPage for one match id on a 411 by 2000dp screen, tall enough for
 * the widgets to be composed together. Texts from resources go through text(id), so they follow
 * the strings. Besides the widgets themselves, the tests cover the team selector of the last five
 * and each widget's own retry. They also cover a widget the backend lacks, and a page-level
 * failure with retry.
 */
package com.valvorix.features.match.feature_match_statistics

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.valvorix.MainActivity
import com.valvorix.R
import com.valvorix.features.match.feature_match_statistics.presentation.compose.MatchStatisticsPage
import com.valvorix.testing.TestBackend
import com.valvorix.testing.showPage
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The statistics tab of a match, against the backend stand-in's data in src/test/resources/backend/match. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class MatchStatisticsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestBackend.start()
    }

    private fun show(matchId: String) = rule.showPage { MatchStatisticsPage(matchId = matchId) }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun text(id: Int) = rule.activity.getString(id)

    @Test
    fun theMatchStatisticsShow() {
        show("m1")
        waitFor("Goals")
        // substring = true lets a value match inside a longer text; a failed and an empty widget
        // must both be on the page.
        listOf(
            "header-ad", "1:1", "Draws 2", "2026-03-01", "Season statistics", "list-ad", "2026-02-20",
            text(R.string.last_five_all_results), text(R.string.statistics_widget_error), text(R.string.statistics_widget_empty),
        ).forEach { rule.onNodeWithText(it, substring = true).assertExists() }
    }

    @Test
    fun pickingATeamInTheSelectorShowsThatTeamsLastFive() {
        show("m1")
        waitFor("2026-02-20")
        // The selector's "United" is the last one above the last five.
        rule.onAllNodesWithText("United").onLast().performClick()
        // The other team's last five replaces the first, as the old date's absence shows.
        waitFor("2026-04-02")
        rule.onNodeWithText("2026-02-20").assertDoesNotExist()
    }

    @Test
    fun aWidgetsButtonFetchesThatWidgetAgain() {
        show("m1")
        waitFor("Goals")
        // With several failed widgets each has a try again button; onFirst retries only the first.
        rule.onAllNodesWithText(text(R.string.try_again)).onFirst().performClick()
        waitFor("Clean sheets")
        rule.onNodeWithText(text(R.string.statistics_widget_error)).assertDoesNotExist()
        // One button is left now, since onNodeWithText needs exactly one match.
        rule.onNodeWithText(text(R.string.try_again)).performClick()
        waitFor("Shots")
        rule.onNodeWithText("Per game").assertExists()
    }

    @Test
    fun aWidgetThatTheBackendDoesNotHaveShowsItsErrorView() {
        // An empty widget for m8, whose retry fetches that widget from TestBackend, which has
        // none, so it turns to the error view.
        TestBackend.put("match/m8/statistics", """{"items": [{"type": "summary_stats_empty", "id": "s", "matchId": "m8"}]}""")
        show("m8")
        waitFor(text(R.string.statistics_widget_empty))
        rule.onNodeWithText(text(R.string.try_again)).performClick()
        waitFor(text(R.string.statistics_widget_error))
    }

    @Test
    fun aMatchThatTheBackendDoesNotHaveShowsTheErrorViewAndRetryFetchesAgain() {
        show("m9")
        // The whole page fails for m9, showing the page's error message rather than a widget's.
        waitFor(text(R.string.error_message))
        // Put after the failure, so only the retry gets it.
        TestBackend.put("match/m9/statistics", """{"items": [{"type": "statistics_header", "id": "h", "title": "Back"}]}""")
        rule.onNodeWithText(text(R.string.try_again)).performClick()
        waitFor("Back")
    }
}
