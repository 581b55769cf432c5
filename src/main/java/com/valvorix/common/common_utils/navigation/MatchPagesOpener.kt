package com.valvorix.common.common_utils.navigation

import androidx.compose.runtime.staticCompositionLocalOf

/** Opens a match's pages; MainActivity provides it. */
val LocalMatchPagesOpener = staticCompositionLocalOf<(matchId: String) -> Unit> { error("No match pages opener") }
