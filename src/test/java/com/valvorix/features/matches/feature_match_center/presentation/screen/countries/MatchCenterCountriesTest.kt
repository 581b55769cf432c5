package com.valvorix.features.matches.feature_match_center.presentation.screen.countries

import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MatchCenterCountriesTest {
    @get:Rule(order = 0)
    val onboarded = Onboarded()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestBackend.start()
    }

    private fun openCountriesTab(waitFor: String = "Belgium") {
        rule.onNodeWithText(rule.activity.getString(R.string.match_center_tab_countries)).performClick()
        waitForText(waitFor)
    }

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun count(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun search(text: String) {
        // Opens the search through the node showing string p9, then types into the one node that
        // takes text input.
        rule.onNodeWithText(rule.activity.getString(R.string.p9)).performClick()
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.waitForIdle()
    }

    @Test
    fun theTabShowsTheTopCountriesAndTheRows() {
        openCountriesTab()
        rule.onNodeWithText(rule.activity.getString(R.string.top_countries)).assertExists()
        listOf("Spain", "Argentina", "Belgium", "Brazil").forEach { assertEquals(it, 1, count(it)) }
    }

    @Test
    fun typingPartOfANameKeepsOnlyTheMatchingRows() {
        openCountriesTab()
        // "B" keeps Belgium and Brazil and drops Argentina, which has no b.
        search("B")
        assertEquals(listOf(0, 1, 1), listOf("Argentina", "Belgium", "Brazil").map(::count))
        // The input is added to the query, giving "Bra", which only Brazil holds.
        rule.onNode(hasSetTextAction()).performTextInput("ra")
        rule.waitForIdle()
        assertEquals(listOf(0, 0, 1), listOf("Argentina", "Belgium", "Brazil").map(::count))
        // The empty-result text, which the next test waits for, must stay hidden while a row still
        // matches.
        assertEquals(0, count(rule.activity.getString(R.string.S2)))
    }

    @Test
    fun aTextThatMatchesNothingShowsTheEmptyResult() {
        openCountriesTab()
        search("xyz")
        waitForText(rule.activity.getString(R.string.S2))
        assertEquals(0, count("Belgium"))
        assertEquals(1, count("Spain"))
    }

    @Test
    fun aRowAndATopCountryOpenTheCountryThroughTheNavigator() {
        openCountriesTab()
        val started = shadowOf(rule.activity.application)
        rule.onNodeWithText("Belgium").performClick()
        assertEquals(Uri.parse("valvorix://country/be"), started.nextStartedActivity.data)
        rule.onNodeWithText("Spain").performClick()
        assertEquals(Uri.parse("valvorix://country/es"), started.nextStartedActivity.data)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsTheCountries() {
        val file = File(TestBackend.data, "countries.json")
        val json = file.readText()
        file.delete()
        try {
            openCountriesTab(waitFor = rule.activity.getString(R.string.try_again))
        } finally {
            file.writeText(json)
        }
        // The file is back by now, so this reload succeeds.
        rule.onNodeWithText(rule.activity.getString(R.string.try_again)).performClick()
        waitForText("Belgium")
    }
}
