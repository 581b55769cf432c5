package com.valvorix.features.match.feature_match_home.presentation.screen.compose

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import com.valvorix.common.common_ui.presentation.compose.AppColors
import com.valvorix.common.common_ui.presentation.compose.extensions.shimmer
import com.valvorix.common.common_ui.presentation.compose.themeColor

/** While [state] is true (the block still loads) the block shows a shimmering placeholder colour. */
fun Modifier.shimmerBackground(state: Boolean = true, shape: Shape = RectangleShape): Modifier =
    if (state) composed { background(themeColor(AppColors.placeholder), shape).shimmer() } else this
