/*
 * Starts the app by building one ApiClient from the base-URL string resource, then composes a tree
 * that hands it, with a match-opening callback, to every screen through composition locals. Inside
 * OnboardingGate, a single saveable match id picks what fills the screen: the tabbed match centre
 * when it is null, or that match's pages otherwise. Screens open a match by calling
 * LocalMatchPagesOpener, which sets the id, and system back clears it. api must be assigned before
 * setContent, since AppLocals reads it during the first composition.
 */
package com.valvorix

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.valvorix.common.common_data.api.ApiClient
import com.valvorix.common.common_data.api.LocalApiClient
import com.valvorix.common.common_utils.navigation.LocalMatchPagesOpener
import com.valvorix.features.match.feature_match_main.presentation.screen.MatchPagesScreen
import com.valvorix.features.matches.feature_match_center.presentation.screen.all.compose.MatchCenterAllPage
import com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.compose.MatchCenterCountriesPage
import com.valvorix.features.onboarding.presentation.screen.compose.OnboardingGate

class MainActivity : ComponentActivity() {
    /**
     * Assigned once in onCreate and readable from outside; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: ApiClient
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each onCreate builds a new client, so a recreated activity gets a fresh one.
        api = ApiClient(getString(R.string.api_base_url))
        setContent {
            // The match whose pages show in place of the match centre, if any; kept on recreation.
            var openMatchId by rememberSaveable { mutableStateOf<String?>(null) }
            // The lambda writes openMatchId, so any screen that calls the provided opener swaps
            // the match centre for that match's pages on the next recomposition.
            AppLocals({ openMatchId = it }) {
                OnboardingGate {
                    Surface(modifier = Modifier.fillMaxSize()) {
                        // Copied to a local val so the null check can smart-cast; a delegated var
                        // can't be smart-cast.
                        val matchId = openMatchId
                        if (matchId == null) {
                            MatchCenter()
                        } else {
                            // Registered only while a match is open, so back returns to the match
                            // centre; with no match open, back falls through to the activity's
                            // default handling.
                            BackHandler { openMatchId = null }
                            // A new match starts on its first tab.
                            key(matchId) { MatchPagesScreen(matchId) }
                        }
                    }
                }
            }
        }
    }

    /** What every screen reads: the API client and how to open a match's pages. */
    @Composable
    fun AppLocals(openMatch: (matchId: String) -> Unit, content: @Composable () -> Unit) {
        CompositionLocalProvider(
            LocalApiClient provides api,
            LocalMatchPagesOpener provides openMatch,
            content = content,
        )
    }
}

/** The match centre's tabs. */
private enum class MatchCenterTab(@StringRes val title: Int) {
    ALL(R.string.match_center_tab_all),
    COUNTRIES(R.string.match_center_tab_countries),
}

@Composable
private fun MatchCenter() {
    var selected by rememberSaveable { mutableStateOf(MatchCenterTab.ALL) }
    Column {
        // Indexing by ordinal works because the tabs are drawn in entries order, which is
        // declaration order; reordering the enum moves both together.
        TabRow(selectedTabIndex = selected.ordinal) {
            MatchCenterTab.entries.forEach { tab ->
                Tab(selected = tab == selected, onClick = { selected = tab }, text = { Text(stringResource(tab.title)) })
            }
        }
        when (selected) {
            MatchCenterTab.ALL -> MatchCenterAllPage()
            MatchCenterTab.COUNTRIES -> MatchCenterCountriesPage()
        }
    }
}
