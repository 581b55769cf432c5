/*
 * Tests the match table page alone against TestBackend: tm1 has a table and cup rounds, tm2 an
 * empty table, and tm3 none at all. show waits for a text. Since waitUntil throws after 10
 * seconds, reaching the text is already the test for the empty case. The other tests check the
 * rows, a narrow screen scrolled to its end, moving to the next round, folding a duel, and a retry
 * after failure.
 */
package com.valvorix.features.match.feature_match_table

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.valvorix.MainActivity
import com.valvorix.features.match.feature_match_table.presentation.screen.compose.MatchTablePage
import com.valvorix.testing.TestBackend
import com.valvorix.testing.showPage
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MatchTableTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestBackend.start()
    }

    private fun show(matchId: String, text: String) {
        rule.showPage { MatchTablePage(matchId = matchId) }
        waitFor(text)
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun tableShowsItsRows() {
        show("tm1", "Rovers")
        listOf("Quarter-finals", "Pts", "Mariners", "Promotion").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithContentDescription("WIN").assertExists()
    }

    @Test
    @Config(qualifiers = "w240dp")
    fun scrolledToTheEndTheHeadersLastTitleStandsAboveTheRowsLastValue() {
        show("tm1", "Rovers")
        // The scrolling row is found as the node with a direct child showing 7; hasAnyChild checks
        // only direct children.
        rule.onNode(hasScrollAction() and hasAnyChild(hasText("7")))
            .performSemanticsAction(SemanticsActions.ScrollBy) { it(10_000f, 0f) }
        // A scroll of 10000 pixels is clamped to the end; waitForIdle lets the layout settle
        // before measuring.
        rule.waitForIdle()
        val centre = { text: String -> rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.center.x }
        // The centres in root coordinates may differ by at most half a pixel.
        assertEquals(centre("Pts"), centre("7"), 0.5f)
    }

    @Test
    fun nextRoundShowsTheNextRoundsContent() {
        show("tm1", "Quarter-finals")
        rule.onNodeWithContentDescription("Next round").performClick()
        waitFor("Semi-finals")
        listOf("20:00", "Ana Silva").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText("Quarter-finals").assertDoesNotExist()
    }

    @Test
    fun expandingADuelShowsItsMatchesAndCollapsingHidesThem() {
        show("tm1", "3:2")
        // While collapsed, the duel's matches are not shown.
        rule.onNodeWithText("2 - 1").assertDoesNotExist()
        rule.onNodeWithText("3:2").performClick()
        waitFor("2 - 1")
        rule.onNodeWithText("1 - 1").assertExists()
        rule.onNodeWithText("3:2").performClick()
        // After the second tap the matches must be gone once the UI is idle.
        rule.waitForIdle()
        rule.onNodeWithText("2 - 1").assertDoesNotExist()
    }

    @Test
    fun anEmptyTableShowsTheEmptyView() {
        show("tm2", "There is no table for this match yet")
    }

    @Test
    fun aTableTheBackendDoesNotHaveShowsTheErrorViewAndRetryFetchesAgain() {
        show("tm3", "Try again")
        // Put after the first failure, so only the retry can see the new table.
        TestBackend.put("match/tm3/table", """{"items":[{"type":"table_item","id":"i","position":1,"name":"Comets","value":"9"}]}""")
        rule.onNodeWithText("Try again").performClick()
        waitFor("Comets")
    }
}
