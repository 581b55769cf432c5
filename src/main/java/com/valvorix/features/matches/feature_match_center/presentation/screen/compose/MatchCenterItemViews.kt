/*
 * Provides the small row views of the match centre lists: a centred loader, the tournament header
 * and the favourites header and promo. Apart from the tournament header, which reports a click,
 * they are stateless and take only an optional modifier. They draw with the app's theme colours
 * and type styles.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_strings.R
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.features.matches.feature_match_center.presentation.models.TournamentHeaderUiModel
import compose.AppColors
import compose.AppTypography

@Composable
internal fun ScreenLoading(modifier: Modifier = Modifier) {
    // Fills all the space it is given, so the spinner sits in the middle of the page.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
internal fun MatchScreenTournamentHeaderView(
    modifier: Modifier = Modifier,
    item: TournamentHeaderUiModel,
    onItemClick: (String) -> Unit,
) {
    // A click reports the tournament's `tagId`, not the row's id. `clickable` comes before
    // `padding`, so the padded area also takes the touch.
    Text(
        text = item.title,
        modifier = modifier
            .fillMaxWidth()
            .clickable { onItemClick(item.tagId) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = themeColor(AppColors.accent),
        style = AppTypography.title,
    )
}

@Composable
internal fun MatchCenterFavoriteHeaderView(modifier: Modifier = Modifier) {
    // The title comes from string resources and is drawn in the favourite colour.
    Text(
        text = stringResource(R.string.match_center_favorites),
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        color = themeColor(AppColors.favorite),
        style = AppTypography.title,
    )
}

@Composable
internal fun MatchCenterFavoritePromoView(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.match_center_favorites_promo),
        modifier = modifier.fillMaxWidth().padding(16.dp),
        color = themeColor(AppColors.textSecondary),
    )
}
