/*
 * Draws one row of the match list and an ad slot that sits among those rows. MatchTeaserItemView
 * only reads its item and sends the item's id back through each callback. The caller therefore
 * owns the favourite, subscription and calendar state, and the icons change only when it passes in
 * an updated item. The one-off swipe hint runs on a local Animatable whose value shifts the whole
 * row sideways. onSwipeAnimationEnd tells the caller the hint has finished, so it can stop asking
 * for it.
 */
package com.valvorix.common.common_ui.presentation.compose.common.match_center

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_strings.R
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.match_teaser.AdMatchTeaserItemUiModel
import com.valvorix.common.common_ui.presentation.ui_model.match_teaser.MatchTeaserItemUiModel
import com.valvorix.core.core_ads.presentation.compose.AdSlot
import compose.AppColors

/**
 * A match row: kick-off or score, the two teams, and the favourite, subscribe and add-to-calendar
 * buttons. [showSwipeAnimation] nudges the row aside once to hint at the buttons.
 */
@Composable
fun MatchTeaserItemView(
    modifier: Modifier = Modifier,
    item: MatchTeaserItemUiModel,
    onItemClick: (String) -> Unit,
    showSwipeAnimation: Boolean,
    onSwipeAnimationEnd: () -> Unit,
    onFavoriteClick: (String) -> Unit,
    onSubscribeClick: (String) -> Unit,
    onAddToCalendarClick: (String) -> Unit,
) {
    // Remembered across recompositions, so the offset keeps its value between frames; it starts at
    // 0, the row's resting place.
    val swipe = remember { Animatable(0f) }
    if (showSwipeAnimation) {
        // Keyed on Unit, the effect starts once each time showSwipeAnimation turns true and the
        // effect enters composition. If the flag turns false first, the effect leaves composition,
        // its coroutine is cancelled and onSwipeAnimationEnd is not called.
        LaunchedEffect(Unit) {
            // Slides the row 48 dp towards the start (negative x), then back to 0, each with the
            // default spring, before reporting the end.
            swipe.animateTo(-48f)
            swipe.animateTo(0f)
            onSwipeAnimationEnd()
        }
    }
    // The offset comes before clickable and padding, so the tap area and the padding move with the
    // row during the hint. The value is read as dp and converted at the current density, so -48 at
    // density 2 moves the row 96 px.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .offset { IntOffset(swipe.value.dp.roundToPx(), 0) }
            .clickable { onItemClick(item.id) }
            .padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A score, when not null, replaces the kick-off time; the fixed 56 dp keeps the team names
        // starting at the same x in every row.
        Text(text = item.score ?: item.time, modifier = Modifier.width(56.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = item.homeTeam)
            Text(text = item.awayTeam)
        }
        IconButton(onClick = { onFavoriteClick(item.id) }) {
            Icon(
                imageVector = if (item.isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                contentDescription = stringResource(R.string.match_favorite),
                tint = themeColor(if (item.isFavorite) AppColors.favorite else AppColors.textSecondary),
            )
        }
        IconButton(onClick = { onSubscribeClick(item.id) }) {
            Icon(
                imageVector = if (item.isSubscribed) Icons.Filled.Notifications else Icons.Outlined.Notifications,
                contentDescription = stringResource(R.string.match_center_subscribe),
                tint = themeColor(if (item.isSubscribed) AppColors.accent else AppColors.textSecondary),
            )
        }
        IconButton(onClick = { onAddToCalendarClick(item.id) }) {
            Icon(
                imageVector = Icons.Filled.DateRange,
                contentDescription = stringResource(R.string.match_center_add_to_calendar),
                tint = themeColor(AppColors.textSecondary),
            )
        }
    }
}

/** A plain ad slot in the match list, showing the ad's title. */
@Composable
fun AdMatchTeaserItemView(modifier: Modifier = Modifier, item: AdMatchTeaserItemUiModel) =
    AdSlot(modifier, "Match Teaser", item.title)
