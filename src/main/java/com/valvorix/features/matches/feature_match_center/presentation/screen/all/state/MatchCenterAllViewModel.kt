/*
 * Holds the match centre's "All" tab state. It fetches the selected day's match list and keeps the
 * user's favourites and subscriptions locally. Every change of date, favourite or subscription
 * rebuilds the calendar items and/or re-marks the teasers from the local collections. A fresh
 * reply therefore always shows the local flags, not whatever the backend sent. Only one load runs
 * at a time. A short-lived bottom notification is driven by its own job after each subscription
 * change.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.all.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvorix.common.common_data.api.ApiClient
import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.compose.common.CollapsingLayoutState
import com.valvorix.common.common_ui.presentation.ui_model.SpacerUiModel
import com.valvorix.common.common_ui.presentation.ui_model.ads.HeaderBannerAdUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match_center.AdBannerModel
import com.valvorix.common.common_ui.presentation.ui_model.match_teaser.AdMatchTeaserItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match_teaser.MatchTeaserItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.text.SimpleTitleBlockUiModel
import com.valvorix.features.matches.feature_match_center.presentation.mapper.HorizontalCalendarMapper
import com.valvorix.features.matches.feature_match_center.presentation.models.FavoritesHeaderUiModel
import com.valvorix.features.matches.feature_match_center.presentation.models.FavoritesPromoUiModel
import com.valvorix.features.matches.feature_match_center.presentation.models.MatchCenterContent
import com.valvorix.features.matches.feature_match_center.presentation.models.TournamentHeaderUiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * How long the bottom notification stays up after a subscribe toggle.
 */
private const val NOTIFICATION_MILLIS = 3_000L

/**
 * Lists the concrete types a day's items may decode to. The three match-centre header and promo
 * types are registered next to the shared ones.
 */
private val matchCenterModule = SerializersModule {
    polymorphic(MatchListItem::class) {
        subclass(MatchTeaserItemUiModel::class)
        subclass(AdMatchTeaserItemUiModel::class)
        subclass(TournamentHeaderUiModel::class)
        subclass(FavoritesHeaderUiModel::class)
        subclass(FavoritesPromoUiModel::class)
        subclass(SpacerUiModel::class)
        subclass(AdBannerModel::class)
        subclass(HeaderBannerAdUiModel::class)
        subclass(SimpleTitleBlockUiModel::class)
    }
}

/**
 * The match centre's "All" tab: the day calendar and the selected day's matches from
 * `GET matches/<yyyy-MM-dd>`. Favourites and subscriptions are kept here, by match id.
 */
internal class MatchCenterAllViewModel(private val api: ApiClient) : ViewModel() {
    private val calendarMapper = HorizontalCalendarMapper()
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Maps a favourite match id to the selected date at the time it was favourited. The values
     * feed the calendar, and the keys flag the teasers.
     */
    private val favorites = mutableMapOf<String, Long>()
    private val subscriptions = mutableSetOf<String>()
    /**
     * The running fetch. It is kept so that a newer load can cancel it.
     */
    private var loading: Job? = null
    private var notificationJob: Job? = null

    var selectedDate = System.currentTimeMillis()
        private set
    /**
     * Built from `calendarItems()`, which reads `calendarMapper`, `favorites` and `selectedDate`.
     * These are declared above and so are initialised first, and moving this line above them would
     * break construction.
     */
    var state by mutableStateOf(ScreenState(HorizontalCalendarState(calendarItems())))
        private set
    val showSwipeItemAnimation = mutableStateOf(true)
    val bottomNotification = mutableStateOf(false)

    init {
        load()
    }

    fun load() {
        // Cancelling the earlier fetch means a slow reply for a previously chosen day can never
        // overwrite the current one.
        loading?.cancel()
        state = state.copy(isLoading = true, isError = false)
        loading = viewModelScope.launch {
            // Formats the date in the device's default time zone. `Locale.US` keeps the digits
            // ASCII for the path.
            val day = dayFormat.format(Date(selectedDate))
            state = api.getCatching("matches/$day", MatchCenterContent.serializer(), matchCenterModule).fold(
                onSuccess = { state.copy(isLoading = false, content = marked(it)) },
                onFailure = { state.copy(isLoading = false, isError = true) },
            )
        }
    }

    fun selectDate(date: Long) {
        selectedDate = date
        state = state.copy(calendarState = state.calendarState.copy(items = calendarItems()))
        load()
    }

    fun toggleFavorite(matchId: String) {
        // `remove` returns null only when the id was not a favourite. In that case it is added,
        // under the day now selected.
        if (favorites.remove(matchId) == null) favorites[matchId] = selectedDate
        state = state.copy(
            calendarState = state.calendarState.copy(items = calendarItems()),
            content = marked(state.content),
        )
    }

    fun toggleSubscribe(matchId: String) {
        // `remove` returns false when the id was absent, and only then is it added, so each call
        // flips the subscription.
        if (!subscriptions.remove(matchId)) subscriptions.add(matchId)
        state = state.copy(content = marked(state.content))
        bottomNotification.value = true
        // A newer subscribe restarts the notification's time.
        notificationJob?.cancel()
        notificationJob = viewModelScope.launch {
            delay(NOTIFICATION_MILLIS)
            bottomNotification.value = false
        }
    }

    fun saveCollapseState(collapseState: CollapsingLayoutState) {
        state = state.copy(calendarState = state.calendarState.copy(heightState = collapseState))
    }

    fun onSwipeItemAnimationEnd() {
        showSwipeItemAnimation.value = false
    }

    /**
     * Searches only the teaser rows of the loaded day. It returns null for an id from another day.
     */
    fun match(matchId: String): MatchTeaserItemUiModel? = state.content.matches.find { it.id == matchId }

    /** The kick-off of [match] on the selected day, in epoch millis. */
    fun startTime(match: MatchTeaserItemUiModel): Long =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("${dayFormat.format(Date(selectedDate))} ${match.time}")!!.time

    /**
     * The favourites' dates go to the mapper along with the selected day, so the strip can mark
     * the selected day and the days with favourites.
     */
    private fun calendarItems() = calendarMapper.getCalendarItems(selectedDate, favorites.values.toList())

    /**
     * Non-teaser items pass through unchanged. Teasers get both flags from the local collections,
     * so calling this again after any toggle brings the whole list up to date.
     */
    private fun marked(content: MatchCenterContent) = MatchCenterContent(
        content.items.map {
            if (it is MatchTeaserItemUiModel) {
                it.copy(isFavorite = it.id in favorites, isSubscribed = it.id in subscriptions)
            } else {
                it
            }
        },
    )
}
