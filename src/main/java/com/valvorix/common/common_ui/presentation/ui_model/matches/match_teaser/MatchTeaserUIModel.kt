package com.valvorix.common.common_ui.presentation.ui_model.matches.match_teaser

import com.valvorix.common.common_models.domain.MatchListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A match's teaser; [score] is the score or the kick-off time. */
@Serializable
@SerialName("match_teaser")
data class MatchTeaserUIModel(
    override val id: String,
    val homeTeam: String,
    val awayTeam: String,
    val score: String,
    val isFavorite: Boolean = false,
) : MatchListItem
