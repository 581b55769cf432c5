/*
 * Small list items shared by the match screens; each is a MatchListItem serialized under its own
 * type name and told apart in lists by id.
 */
package com.valvorix.common.common_ui.presentation.ui_model.match

import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("match_banner_ad")
data class MatchBannerAdUiModel(override val id: String) : MatchListItem

/**
 * home, away and score have defaults, so a header decodes from an id alone.
 */
@Serializable
@SerialName("match_header")
data class MatchHeaderUiModel(
    override val id: String,
    val home: String = "",
    val away: String = "",
    val score: String = "",
) : MatchListItem

@Serializable
@SerialName("colored_spacer")
data class MatchColoredSpacerUiModel(
    override val id: String,
    val height: Float,
    val backgroundType: BackgroundMainType,
) : MatchListItem
