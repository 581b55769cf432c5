package com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.valvorix.common.common_resources.R

// Search icon content shown in the country search field
internal val searchCountryFieldIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.A1),
        contentDescription = "",
    )
}
