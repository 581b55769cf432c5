/*
 * Shows a modal bottom sheet with a player's name and one name-value row per stat whenever
 * squadType is non-null. The caller owns visibility: dismissing only calls onDismiss, and the
 * sheet goes away only when the caller passes null. Tapping the name hands the model's player
 * route to onPlayerClick.
 */
package com.valvorix.common.common_ui.presentation.compose.common.match

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.InternalDeeplinkRoute
import com.valvorix.features.match.feature_match_home.presentation.screen.compose.MatchPlayerStatsUiModel

/** A player's stats in a bottom sheet while [squadType] holds them; the name opens the player. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MatchPlayerStatsBottomSheetViews(
    squadType: MatchPlayerStatsUiModel?,
    onPlayerClick: (InternalDeeplinkRoute.Player) -> Unit,
    onDismiss: () -> Unit,
) {
    // Returning before ModalBottomSheet means a null model composes nothing, which is how the
    // sheet closes.
    if (squadType == null) return
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text = squadType.name, modifier = Modifier.clickable { onPlayerClick(squadType.player) })
            // Rows keep the order of stats; an empty list leaves only the name.
            squadType.stats.forEach { stat ->
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(text = stat.name)
                    Text(text = stat.value)
                }
            }
        }
    }
}
