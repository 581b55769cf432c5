/*
 * Models the events of a match's broadcast feed as a sealed hierarchy, which kotlinx.serialization
 * decodes by each subclass's @SerialName. MatchBroadcastViewModel fetches the events inside
 * MatchBroadcastContent, and the page hands each one to MatchBroadcastMatchEventView. Only fields
 * that have defaults may be absent from the JSON.
 */
package com.valvorix.common.common_ui.presentation.ui_model.match

import androidx.annotation.DrawableRes
import com.valvorix.common.common_resources.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** One event of a match's broadcast, as the backend sends it (`type` discriminator). */
@Serializable
sealed class MatchBroadcastMatchEventUIModel {
    /**
     * cardType must hold one of the enum constant names exactly, or decoding fails.
     */
    @Serializable
    @SerialName("card")
    data class Card(
        val cardType: Type,
        val time: String,
        val teamIcon: String,
        val playerIcon: String,
        val playerName: String,
    ) : MatchBroadcastMatchEventUIModel() {
        enum class Type { RED, RED_AFTER_YELLOW, YELLOW }
    }

    /**
     * The tint and shootout fields all have defaults, so a goal sent without them still decodes.
     */
    @Serializable
    @SerialName("goal")
    data class Goal(
        val time: String,
        val teamIcon: String,
        val playerIcon: String,
        val playerName: String,
        val score: String,
        val isIconTinted: Boolean = false,
        val isPenaltyShootout: Boolean = false,
        val penaltyShootoutScore: String = "",
    ) : MatchBroadcastMatchEventUIModel()

    @Serializable
    @SerialName("substitution")
    data class Substitution(
        val time: String,
        val teamIcon: String,
        val playerIcon: String,
        val playerName: String,
        val additionalPlayerIcon: String,
        val additionalPlayerName: String,
    ) : MatchBroadcastMatchEventUIModel()

    @Serializable
    @SerialName("penalty_shootout_kick")
    data class PenaltyShootoutKick(
        val isKicked: Boolean,
        val time: String,
        val teamIcon: String,
        val playerIcon: String,
        val playerName: String,
    ) : MatchBroadcastMatchEventUIModel()

    @Serializable
    @SerialName("common_event")
    data class CommonEvent(
        val title: String,
        @Transient @DrawableRes val icon: Int = R.drawable.ic_broadcast_event,
    ) : MatchBroadcastMatchEventUIModel()
}
