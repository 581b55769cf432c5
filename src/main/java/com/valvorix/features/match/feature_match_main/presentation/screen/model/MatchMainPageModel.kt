/*
 * One page of the match pager: its tab label, the content it draws, and the MatchTab used to find
 * it.
 */
package com.valvorix.features.match.feature_match_main.presentation.screen.model

import androidx.compose.runtime.Composable
import com.valvorix.common.common_models.domain.match_new.MatchTab

data class MatchMainPageModel(
    val tabName: String,
    val pageContent: @Composable () -> Unit,
    val pageMatchTab: MatchTab,
)
