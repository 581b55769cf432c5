package com.valvorix.common.common_ui.presentation.ui_model.playoff_duels

import com.valvorix.common.common_models.domain.MatchListItem
import com.valvorix.common.common_ui.presentation.ui_model.matches.match_teaser.MatchTeaserUIModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A play-off round with the ids of the rounds before and after it (null at either end). */
@Serializable
@SerialName("playoff_round")
data class PlayoffRoundUiModel(
    override val id: String,
    val title: String,
    val previousRound: String? = null,
    val nextRound: String? = null,
) : MatchListItem

/** Two teams' duel of a round; expanded, its [matches] follow it in the list. */
@Serializable
@SerialName("playoff_duel")
data class PlayoffDuelUiModel(
    override val id: String,
    val tag: String,
    val homeTeam: String,
    val awayTeam: String,
    val score: String,
    val matches: List<MatchTeaserUIModel>,
    val isExpanded: Boolean = false,
) : MatchListItem
