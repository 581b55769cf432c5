/*
 * Shows a block's title as one line of text in the title colour and style, with 16 dp of side
 * padding and 12 dp of vertical padding. The caller's modifier is applied outside the padding, so
 * a size or background it sets covers the padded area too.
 */
package com.valvorix.common.common_ui.presentation.compose.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvorix.common.common_ui.presentation.compose.themeColor
import com.valvorix.common.common_ui.presentation.ui_model.text.SimpleTitleBlockUiModel
import compose.AppColors
import compose.AppTypography

@Composable
fun SimpleTitleView(modifier: Modifier = Modifier, data: SimpleTitleBlockUiModel) {
    Text(
        text = data.title,
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        color = themeColor(AppColors.titleText),
        style = AppTypography.title,
    )
}
