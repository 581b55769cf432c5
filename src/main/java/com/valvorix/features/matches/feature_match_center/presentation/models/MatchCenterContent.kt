/*
 * Defines the decoded reply of a day's match list and the extra row types that only the match
 * centre uses. The `SerialName` values are the type names that the reply's items carry, and they
 * select which class each item decodes to.
 */
package com.valvorix.features.matches.feature_match_center.presentation.models

import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.ui_model.match_teaser.MatchTeaserItemUiModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A day's match list as the backend sends it. */
@Serializable
data class MatchCenterContent(val items: List<MatchListItem> = emptyList()) {
    /**
     * Only the teaser rows. Headers, ads and spacers are left out, so lookups by match id search
     * just these.
     */
    val matches: List<MatchTeaserItemUiModel>
        get() = items.filterIsInstance<MatchTeaserItemUiModel>()
}

/** A tournament's header above its matches; a click opens its [tagId]. */
@Serializable
@SerialName("tournament")
data class TournamentHeaderUiModel(override val id: String, val tagId: String, val title: String) : MatchListItem

/**
 * The title row above the favourite matches. It carries no data besides its id.
 */
@Serializable
@SerialName("favorites_header")
data class FavoritesHeaderUiModel(override val id: String) : MatchListItem

/**
 * The row that invites the user to add favourites. Like the header, it carries only an id.
 */
@Serializable
@SerialName("favorites_promo")
data class FavoritesPromoUiModel(override val id: String) : MatchListItem
