/*
 * Shows a match's tabs as a scrollable tab row above a horizontal pager, both driven by one
 * PagerState. The page models for every MatchTab are built once per matchId. Tab clicks, and tab
 * switches that page contents request through LocalMatchTabSwitcher, all go through showPage,
 * which moves the pager. The highlighted tab always follows the pager's current page, so swiping
 * and tapping stay in step.
 */
package com.valvorix.features.match.feature_match_main.presentation.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import com.valvorix.common.common_models.domain.match_new.MatchTab
import com.valvorix.common.common_utils.resource_manager.AndroidResourceManager
import kotlinx.coroutines.launch

/** Switches the shown match's pages to a tab; [MatchPagesScreen] provides it. */
val LocalMatchTabSwitcher = staticCompositionLocalOf<(MatchTab) -> Unit> { error("No match tab switcher") }

/** A match's pages: a tab row named from resources over a pager of the tabs' contents. */
@Composable
fun MatchPagesScreen(matchId: String) {
    val resources = LocalContext.current.resources
    // The page models are built again only when matchId changes.
    val pages = remember(matchId) {
        MatchMainPagesProvider(AndroidResourceManager(resources)).createPageModels(matchId, MatchTab.entries)
    }
    // The pager reads its page count from the pages list built above.
    val pagerState = rememberPagerState { pages.size }
    val scope = rememberCoroutineScope()
    // scrollToPage is a suspend call, so it runs in the composition's scope; it jumps straight to
    // the page with no animation.
    val showPage: (Int) -> Unit = { index -> scope.launch { pagerState.scrollToPage(index) } }
    Column {
        // The selected tab comes from the pager, so a swipe moves the highlight as well.
        ScrollableTabRow(selectedTabIndex = pagerState.currentPage) {
            pages.forEachIndexed { index, page ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { showPage(index) },
                    text = { Text(page.tabName) },
                )
            }
        }
        CompositionLocalProvider(
            LocalMatchTabSwitcher provides { tab -> showPage(pages.indexOfFirst { it.pageMatchTab == tab }) },
        ) {
            // With no pages composed beyond the viewport, a page's content is composed only when
            // it comes into view.
            HorizontalPager(state = pagerState, beyondViewportPageCount = 0) { index ->
                pages[index].pageContent()
            }
        }
    }
}
