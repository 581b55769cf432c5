/*
 * Tests the match home tab alone. show puts MatchHomePage into MainActivity through showPage, with
 * tab callbacks that only record which tab was asked for. It then waits for a text that proves the
 * TestBackend data arrived. TestBackend starts once for the class, and each test reads or
 * overrides its data by match id. Taps on tab links are checked through the recorded list. Every
 * other link is checked through the intent Robolectric records when an activity is started.
 * Choices, errors and the player sheet are checked by which texts appear or go.
 */
package com.valvorix.features.match.feature_match_home

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.valvorix.MainActivity
import com.valvorix.R
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchHomePage
import com.valvorix.testing.TestBackend
import com.valvorix.testing.showPage
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A tall screen, so that the whole list is composed at once.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h9000dp")
class MatchHomeTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A new list for each test, since JUnit makes a new instance per test; the order of entries is
     * the order of taps.
     */
    private val tabs = mutableListOf<String>()

    private fun show(matchId: String, waitFor: String) {
        rule.showPage {
            MatchHomePage(matchId, { tabs += "statistics" }, { tabs += "table" }, { tabs += "broadcast" })
        }
        waitFor(waitFor)
    }

    /**
     * waitUntil polls for up to 10 seconds and throws on timeout, so waiting is itself an
     * assertion.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) = rule.onAllNodesWithText(text).assertCountEquals(0)

    @Test
    fun aMatchWithEveryKindOfBlockAndTwoKeylessOfOneKindShowsThemAll() {
        show("h1", "Sunday 12 May")
        // onFirst allows a text that appears in more than one block; the text is also the failure
        // message.
        listOf(
            "Northfield", "2 : 1", "12' Ada Quill", "First leg 0 : 0", "Highlights", "Cup final", "Rated Ada",
            "News", "Derby preview", "Home win", "Broadcast", "Channel Nine", "Goal Ada Quill", "Possession",
            "More statistics", "Referee K. Obi", "North Arena", "Top Ada", "Top Bo", "Table North", "Full table",
            "Comments", "Club history", "Cup run", "Squad North", "Coach Ren", "Bench Cy", "Start Al", "Fan posts",
            "What a game", "Join in", "Kick-off soon", "Ad · Match Home",
        ).forEach { rule.onAllNodesWithText(it).onFirst().assertExists(it) }
        // This row appears only after the Search choice, as theChoicesChangeWhatTheTabShows shows.
        gone("Found Dee")
    }

    @Test
    fun tabTapsReachThePagesAndTheRestOpensThroughTheNavigator() {
        show("h1", "Full table")
        // onNodeWithText needs exactly one match, so each of these texts must be unique on the
        // page.
        listOf("More statistics", "Full table", "Channel Nine").forEach { rule.onNodeWithText(it).performClick() }
        assertEquals(listOf("statistics", "table", "broadcast"), tabs)

        // nextStartedActivity removes the next recorded intent, so each click is paired with the
        // intent it started.
        val opened = listOf("Rated Ada", "Cup final", "Coach Ren").map {
            rule.onNodeWithText(it).performClick()
            shadowOf(rule.activity).nextStartedActivity.dataString
        } + listOf("Report", "Blog").map {
            rule.onNodeWithContentDescription(it).performClick()
            shadowOf(rule.activity).nextStartedActivity.dataString
        }
        assertEquals(
            listOf(
                "valvorix://player/p9", "valvorix://tag/tournament/g1", "valvorix://coach_squad/c1",
                "valvorix://post/5/report", "valvorix://blog/7",
            ),
            opened
        )
    }

    @Test
    fun theChoicesChangeWhatTheTabShows() {
        show("h1", "Goal Ada Quill")
        // Each choice replaces the block's rows instead of adding to them, which gone checks.
        rule.onNodeWithText("Cards").performClick()
        waitFor("Yellow card Bo Lind")
        gone("Goal Ada Quill")

        rule.onNodeWithText("Info South").performClick()
        waitFor("South Park")
        gone("North Arena")

        rule.onNodeWithText("Bench").performClick()
        // No timeout is given, so this uses waitUntil's default of one second.
        rule.waitUntil { rule.onAllNodesWithText("Bench Cy").fetchSemanticsNodes().isEmpty() }

        rule.onNodeWithText("Search").performClick()
        waitFor("Found Dee")
        gone("Bench South")
    }

    @Test
    fun aMatchTheBackendDoesNotHaveShowsTheErrorViewAndRetryRecovers() {
        // TestBackend has no data for h404, so the first load fails and the retry button shows.
        show("h404", rule.activity.getString(R.string.try_again))
        // Put after the failure, so only the retry's request can get it.
        TestBackend.put("match/h404/home", """{"items":[{"type":"date","date":"Back again"}]}""")
        rule.onNodeWithText(rule.activity.getString(R.string.try_again)).performClick()
        waitFor("Back again")
    }

    @Test
    fun thePlayerStatsSheetOpensThePlayerAndDismissClosesIt() {
        // Put before show, so the page's first request already gets the sheet.
        TestBackend.put(
            "match/h2/home",
            """{"items":[],"playerStats":{"player":{"id":"p9"},"name":"Sheet Ada","stats":[{"name":"Shots","value":"4"}]}}"""
        )
        show("h2", "Sheet Ada")
        rule.onNodeWithText("Shots").assertExists()
        rule.onNodeWithText("Sheet Ada").performClick()
        assertEquals("valvorix://player/p9", shadowOf(rule.activity).nextStartedActivity.dataString)
        Espresso.pressBack()
        // The sheet counts as closed once its name is gone from the tree.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Sheet Ada").fetchSemanticsNodes().isEmpty() }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestBackend.start()
    }
}
