/*
 * Shows the match centre's countries tab. When the load has failed the whole tab is replaced by an
 * error view with a retry. Otherwise one lazy column shows the top-countries widget, the search
 * button or field, the country rows and, when a search finds nothing, an empty-result row. Every
 * country tap, from the widget or a row, opens the country page through the deep-link navigator.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valvorix.common.common_data.api.LocalApiClient
import com.valvorix.common.common_ui.presentation.compose.common.CommonErrorView
import com.valvorix.common.common_ui.presentation.compose.common.SpacerView
import com.valvorix.common.common_utils.navigation.DeeplinkNavigator
import com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.state.MatchCenterCountriesViewModel

/** The match centre's countries tab with its state holder. */
@Composable
fun MatchCenterCountriesPage() {
    val api = LocalApiClient.current
    val context = LocalContext.current
    val viewModel = viewModel(key = "match_center_countries") { MatchCenterCountriesViewModel(api) }
    val navigator = remember(context) { DeeplinkNavigator(context) }
    // One lambda serves both the top widget and the list rows, so both open the same page.
    val onCountryClick = { id: String -> navigator.open("country", id) }
    // Returning early skips the list entirely while the error is shown. The retry reloads through
    // the view model.
    if (viewModel.isError) {
        CommonErrorView(onButtonTryAgainClick = viewModel::load)
        return
    }
    // Read once, so the rows and the empty check below use the same list.
    val countries = viewModel.countries
    LazyColumn(contentPadding = PaddingValues(vertical = 8.dp)) {
        item(key = "top") {
            TopCountriesWidget(model = viewModel.content.top, onCountryClick = onCountryClick)
        }
        item(key = "gap") { SpacerView(8.dp) }
        item(key = "search") {
            if (viewModel.isSearchOpen) {
                SearchCountryFieldView(searchText = viewModel.searchText, onSearchTextChanged = viewModel::search)
            } else {
                SearchButtonCountryView(onSearchClick = viewModel::openSearch)
            }
        }
        items(countries, key = { it.id }) { CountryItemView(model = it, onCountryClick = onCountryClick) }
        // The empty row appears only for a non-empty query. An empty list with no query shows
        // nothing.
        if (countries.isEmpty() && viewModel.searchText.isNotEmpty()) {
            item(key = "empty") { EmptySearchResultInCountriesView() }
        }
    }
}
