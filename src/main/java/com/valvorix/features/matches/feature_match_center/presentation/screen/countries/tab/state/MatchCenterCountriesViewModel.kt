/*
 * Loads the countries tab's content from the backend and holds it, with the error flag and the
 * search state, as Compose state. Creation starts the first load, and load can be called again to
 * retry. Each call cancels the one before it, so only the latest request writes content or
 * isError. The visible rows are filtered from content on every read, so a new search text shows at
 * once without another request.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvorix.common.common_data.api.ApiClient
import com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.ui_model.CountriesContent
import com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.ui_model.CountryModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The match centre's countries tab: `GET countries`, filtered by the search text. */
internal class MatchCenterCountriesViewModel(private val api: ApiClient) : ViewModel() {
    /**
     * The request in flight, kept so that the next load can cancel it.
     */
    private var loading: Job? = null

    var content by mutableStateOf(CountriesContent())
        private set
    var isError by mutableStateOf(false)
        private set
    var isSearchOpen by mutableStateOf(false)
        private set
    var searchText by mutableStateOf("")
        private set

    /** The country rows whose name holds the search text. */
    val countries: List<CountryModel>
        get() = content.countries.filter { it.name.contains(searchText, ignoreCase = true) }

    init {
        load()
    }

    fun load() {
        // Without this cancel, an older, slower response could land after a newer one and
        // overwrite it.
        loading?.cancel()
        // Cleared before the request, so a retry hides the error view; a failed load keeps the
        // last content.
        isError = false
        loading = viewModelScope.launch {
            api.getCatching("countries", CountriesContent.serializer())
                .onSuccess { content = it }
                .onFailure { isError = true }
        }
    }

    fun openSearch() {
        isSearchOpen = true
    }

    fun search(text: String) {
        searchText = text
    }
}
