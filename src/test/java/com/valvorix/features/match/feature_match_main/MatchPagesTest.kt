/*
 * Tests the match pages reached from the match centre in the full app, with onboarding marked done
 * by the outer Onboarded rule. TestBackend's match list for today holds one match, Pages Home
 * against Pages Away. openMatch taps it and waits for Pages day on the opened pages. The tests
 * cover the tab titles after recreation and back, the broadcast cards, and the home tab's link to
 * the table.
 */
package com.valvorix.features.match.feature_match_main

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.valvorix.MainActivity
import com.valvorix.R
import com.valvorix.testing.Onboarded
import com.valvorix.testing.TestBackend
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
// Tall enough that every card of the broadcast is composed at once.
@Config(qualifiers = "w400dp-h2000dp")
class MatchPagesTest {
    @get:Rule(order = 0)
    val onboarded = Onboarded()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.start()
            // The key uses today's date as yyyy-MM-dd in Locale.US, so the digits stay ASCII
            // whatever the default locale; it is computed once for the class.
            TestBackend.put(
                "matches/" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()),
                """{"items":[{"type":"match","id":"p1","homeTeam":"Pages Home","awayTeam":"Pages Away","time":"18:00"}]}""",
            )
        }
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The tab is found by its resource's text, so the test follows any change to the strings.
     */
    private fun tab(id: Int) = rule.onNodeWithText(rule.activity.getString(id))

    private fun openMatch() {
        waitFor("Pages Home")
        rule.onNodeWithText("Pages Home").performClick()
        waitFor("Pages day")
    }

    @Test
    fun aMatchInTheCentreOpensItsPagesNamedFromResourcesTheyOutliveRecreationAndBackReturns() {
        openMatch()
        // Recreation must keep the opened match, so Pages day has to show again.
        rule.activityRule.scenario.recreate()
        waitFor("Pages day")
        listOf(
            R.string.match_tab_main, R.string.match_tab_chat, R.string.match_tab_statistics,
            R.string.match_tab_squad, R.string.match_tab_table, R.string.match_tab_broadcast,
        ).forEach { tab(it).assertExists() }
        // The back press goes through the dispatcher on the UI thread and must return to the
        // centre's list.
        rule.activity.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        waitFor("Pages Away")
    }

    @Test
    fun theBroadcastTabShowsEachKindOfCard() {
        openMatch()
        // The broadcast tab may lie outside the tab row's visible part, so it is scrolled to
        // first.
        tab(R.string.match_tab_broadcast).performScrollTo().performClick()
        waitFor("Card Ada")
        listOf("12'", "Goal Bo", "1 : 0", "Shootout Cy", "4 : 3", "Out Dee", "In Eve", "Kick Fay", "Half time")
            .forEach { rule.onNodeWithText(it).assertExists() }
        // No broadcast card may show this score.
        rule.onAllNodesWithText("1 : 1").assertCountEquals(0)
    }

    @Test
    fun fullTableInTheHomeTabShowsTheTableTab() {
        openMatch()
        rule.onNodeWithText(rule.activity.getString(R.string.full_table)).performClick()
        waitFor("Pages Table Team")
    }
}
