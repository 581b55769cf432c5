/*
 * Tests the squad page alone, shown through showPage with a match id whose data TestBackend
 * serves. The ids are squad1 with two teams, squad-empty with an empty squad, and squad-missing
 * not at all. shows checks for any node with the text. waitFor and waitUntilGone poll it for up to
 * 10 seconds and throw on timeout. The tests switch team, group header, view type and player
 * sheet, and check which rows appear or go.
 */
package com.valvorix.features.match.feature_match_squad

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.valvorix.MainActivity
import com.valvorix.features.match.feature_match_squad.presentation.compose.MatchSquadPage
import com.valvorix.testing.TestBackend
import com.valvorix.testing.showPage
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MatchSquadPageTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestBackend.start()
    }

    private fun shows(text: String) =
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = rule.waitUntil(10_000) { shows(text) }

    private fun waitUntilGone(text: String) = rule.waitUntil(10_000) { !shows(text) }

    @Test
    fun theSquadShowsTheSelectedTeamsLineUp() {
        rule.showPage { MatchSquadPage(matchId = "squad1") }
        waitFor("Ada Keeper")
        rule.onNodeWithText("2:1").assertExists()
        rule.onNodeWithText("Cy Coach").assertExists()
        // This player is in the other team's line-up, shown only after Blues is picked.
        rule.onNodeWithText("Bo Blue").assertDoesNotExist()
    }

    @Test
    fun theLineUpTeamAndTheGroupHeaderChooseTheRows() {
        rule.showPage { MatchSquadPage(matchId = "squad1") }
        waitFor("Reds starting")
        // Tapping the group header folds its rows away.
        rule.onNodeWithText("Reds starting").performClick()
        waitUntilGone("Ada Keeper")
        rule.onNodeWithText("Blues").performClick()
        waitFor("Bo Blue")
        // The Reds' group header goes with the switch to the Blues.
        rule.onNodeWithText("Reds starting").assertDoesNotExist()
    }

    @Test
    fun switchingTheViewTypeShowsItsRows() {
        rule.showPage { MatchSquadPage(matchId = "squad1") }
        waitFor("Formations")
        // Formations replaces the line-up rows.
        rule.onNodeWithText("Formations").performClick()
        waitFor("4-3-3")
        rule.onNodeWithText("Reds starting").assertDoesNotExist()
    }

    @Test
    fun aPlayerTapShowsTheirStatsAndDismissClosesTheSheet() {
        rule.showPage { MatchSquadPage(matchId = "squad1") }
        waitFor("Ada Keeper")
        rule.onNodeWithText("Ada Keeper").performClick()
        waitFor("Saves")
        // The sheet shows the player's row and the stat's value.
        rule.onNodeWithText("1 Ada Keeper").assertExists()
        rule.onNodeWithText("4").assertExists()
        // Back closes the sheet, which waitUntilGone confirms.
        Espresso.pressBack()
        waitUntilGone("Saves")
    }

    @Test
    fun anEmptySquadShowsTheNoInfoView() {
        rule.showPage { MatchSquadPage(matchId = "squad-empty") }
        waitFor("No information yet")
    }

    @Test
    fun aMatchTheBackendDoesNotHaveShowsTheErrorView() {
        rule.showPage { MatchSquadPage(matchId = "squad-missing") }
        // These texts are literal, so they follow the default English strings.
        waitFor("Try again")
    }
}
