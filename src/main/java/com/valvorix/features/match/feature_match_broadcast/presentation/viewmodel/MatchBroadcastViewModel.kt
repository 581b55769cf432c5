/*
 * Holds one match's broadcast events and load state as Compose state and fetches them, starting at
 * construction. load() sets LOADING and then, in viewModelScope, either stores the events and sets
 * NONE or sets ERROR; a failed reload keeps the last loaded events.
 */
package com.valvorix.features.match.feature_match_broadcast.presentation.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvorix.common.common_data.api.ApiClient
import com.valvorix.common.common_ui.presentation.ui_model.LoadUIStateType
import com.valvorix.common.common_ui.presentation.ui_model.match.MatchBroadcastMatchEventUIModel
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/** What GET `match/<id>/broadcast` returns. */
@Serializable
data class MatchBroadcastContent(val events: List<MatchBroadcastMatchEventUIModel>)

class MatchBroadcastViewModel(private val api: ApiClient, private val matchId: String) : ViewModel() {
    var loadState by mutableStateOf(LoadUIStateType.LOADING)
        private set
    var events by mutableStateOf(emptyList<MatchBroadcastMatchEventUIModel>())
        private set

    init {
        load()
    }

    fun load() {
        loadState = LoadUIStateType.LOADING
        // The coroutine is cancelled when the ViewModel is cleared, so no state is written after
        // the owner is gone.
        viewModelScope.launch {
            api.getCatching("match/$matchId/broadcast", MatchBroadcastContent.serializer())
                .onSuccess {
                    events = it.events
                    loadState = LoadUIStateType.NONE
                }
                .onFailure { loadState = LoadUIStateType.ERROR }
        }
    }
}
