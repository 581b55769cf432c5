/*
 * Draws the playoff round header and the duel rows beneath it. Both views are stateless: the
 * current round, a duel's matches and whether it is expanded all arrive in the ui models. Every
 * tap goes to a callback, so the caller changes rounds or flips isExpanded and then passes new
 * models back. A duel row decides from its number of matches whether a tap opens a match or
 * toggles the list.
 */
package com.valvorix.common.common_ui.presentation.compose.common.playoff_duels

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_strings.R as StringsR
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.matches.match_teaser.MatchTeaserUIModel
import com.valvorix.common.common_ui.presentation.ui_model.playoff_duels.PlayoffDuelUiModel
import com.valvorix.common.common_ui.presentation.ui_model.playoff_duels.PlayoffRoundUiModel
import compose.AppColors
import compose.AppTypography

/** The round's title between previous and next; an arrow is disabled where there is no round. */
@Composable
fun PlayoffRoundView(
    item: PlayoffRoundUiModel,
    onPreviousRoundClick: () -> Unit,
    onNextRoundClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(themeColor(AppColors.cardBackground)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Disabled, so onPreviousRoundClick is not called, only while previousRound is null; the
        // callback carries no round, so the caller works out which round comes before the current
        // one.
        IconButton(onClick = onPreviousRoundClick, enabled = item.previousRound != null) {
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                stringResource(StringsR.string.playoff_previous_round),
            )
        }
        // Takes the space between the two arrows and centres the title in it, so the title stays
        // in the middle whichever arrow is disabled.
        Text(
            text = item.title,
            modifier = Modifier.weight(1f),
            style = AppTypography.headerText,
            color = themeColor(AppColors.primaryText),
            textAlign = TextAlign.Center,
        )
        IconButton(onClick = onNextRoundClick, enabled = item.nextRound != null) {
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                stringResource(StringsR.string.playoff_next_round),
            )
        }
    }
}

/**
 * A duel of one match opens that match; a duel of several expands to its matches, or collapses.
 */
@Composable
fun PlayoffDuelView(
    item: PlayoffDuelUiModel,
    onMatchClick: (MatchTeaserUIModel) -> Unit,
    onDuelExpandToggle: (String, List<MatchTeaserUIModel>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Null both for an empty list and for two or more matches; only a list of exactly one match
    // gives a value.
    val single = item.matches.singleOrNull()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(themeColor(AppColors.cardBackground))
            .clickable {
                // With one match, such as a tie played as a single game, the tap opens that match.
                // Otherwise the duel's tag and all its matches go to the toggle, even for an empty
                // list, which shows no arrow but still toggles.
                if (single != null) onMatchClick(single) else onDuelExpandToggle(item.tag, item.matches)
            }
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val color = themeColor(AppColors.primaryText)
        Text(item.homeTeam, Modifier.weight(1f), color, style = AppTypography.bodyText)
        Text(item.score, Modifier.padding(horizontal = 8.dp), color, style = AppTypography.headerText)
        Text(item.awayTeam, Modifier.weight(1f), color, style = AppTypography.bodyText, textAlign = TextAlign.End)
        // The arrow appears only for two or more matches, the same case in which a tap toggles. It
        // points up while isExpanded and down otherwise, and this view never changes isExpanded
        // itself.
        if (item.matches.size > 1) {
            Icon(
                if (item.isExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                stringResource(
                    if (item.isExpanded) StringsR.string.playoff_duel_collapse else StringsR.string.playoff_duel_expand,
                ),
            )
        }
    }
}
