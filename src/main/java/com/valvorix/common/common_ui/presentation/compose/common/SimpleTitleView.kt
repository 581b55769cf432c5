package com.valvorix.common.common_ui.presentation.compose.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvorix.common.common_ui.presentation.ui_model.text.SimpleTitleBlockUiModel

@Composable
fun SimpleTitleView(modifier: Modifier = Modifier, data: SimpleTitleBlockUiModel) {
    Text(
        text = data.title,
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}
