/*
 * List items for a day's matches: a match teaser whose score, favorite and subscription fields
 * have defaults, and an ad entry.
 */
package com.valvorix.common.common_ui.presentation.ui_model.match_teaser

import com.valvorix.common.common_models.domain.MatchListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A match of the day's list; [time] is its kick-off ("HH:mm") on the day that lists it. */
@Serializable
@SerialName("match")
data class MatchTeaserItemUiModel(
    override val id: String,
    val homeTeam: String,
    val awayTeam: String,
    val time: String,
    val score: String? = null,
    val isFavorite: Boolean = false,
    val isSubscribed: Boolean = false,
) : MatchListItem

/**
 * Decodes under ad_match and carries only an id and a title, with no teams or time.
 */
@Serializable
@SerialName("ad_match")
data class AdMatchTeaserItemUiModel(override val id: String, val title: String) : MatchListItem
