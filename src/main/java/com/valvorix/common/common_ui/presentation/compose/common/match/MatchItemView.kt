/*
 * Draws one match teaser as a card-coloured row: home team, score, away team, then a favourite
 * star and a betting-odds text button. The row and the star pass the teaser back to their
 * callbacks so the caller knows which match was tapped, while the odds callback takes no argument.
 * The star's tint comes from item.isFavorite, so it changes only when the caller supplies an
 * updated model.
 */
package com.valvorix.common.common_ui.presentation.compose.common.match

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_strings.R as StringsR
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.matches.match_teaser.MatchTeaserUIModel
import compose.AppColors
import compose.AppTypography

/** A match teaser: a tap opens the match; the star toggles the favourite; "odds" opens betting odds. */
@Composable
fun MatchItemView(
    item: MatchTeaserUIModel,
    onMatchClick: (MatchTeaserUIModel) -> Unit,
    onItemFavoriteClick: (MatchTeaserUIModel) -> Unit,
    onMatchBettingOddsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(themeColor(AppColors.cardBackground))
            .clickable { onMatchClick(item) }
            .padding(start = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val color = themeColor(AppColors.primaryText)
        // Both team names take weight 1f and split the width left after the score and the buttons
        // equally; the away name is end-aligned, so the score sits between the two names.
        Text(item.homeTeam, Modifier.weight(1f), color, style = AppTypography.bodyText)
        Text(item.score, Modifier.padding(horizontal = 8.dp), color, style = AppTypography.headerText)
        Text(item.awayTeam, Modifier.weight(1f), color, style = AppTypography.bodyText, textAlign = TextAlign.End)
        // The inner button handles its own tap, so tapping the star fires only the favourite
        // callback and never onMatchClick.
        IconButton(onClick = { onItemFavoriteClick(item) }) {
            Icon(
                Icons.Filled.Star,
                stringResource(StringsR.string.match_favorite),
                tint = themeColor(if (item.isFavorite) AppColors.accent else AppColors.neutralHigh),
            )
        }
        TextButton(onClick = onMatchBettingOddsClick) {
            Text(
                stringResource(StringsR.string.match_betting_odds),
                color = themeColor(AppColors.accent),
                style = AppTypography.label,
            )
        }
    }
}
