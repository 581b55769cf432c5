/*
 * Draws one tappable row of the countries list: a small circular icon loaded from the model's URL,
 * then the country name. The corner rounding of the row comes from the model's background type, so
 * each row takes its own shape. A tap hands the model's id to the caller. The private CountryIcon
 * helper draws the icon and is used only by this row.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size

import com.valvorix.common.common_ui.presentation.compose.common.HorizontalSpacer
import com.valvorix.common.common_ui.presentation.compose.extensions.clickableWithBackground
import com.valvorix.common.common_ui.presentation.compose.extensions.clipRoundedBackground
import com.valvorix.common.common_ui.presentation.compose.extensions.getPxFromDp
import com.valvorix.common.common_ui.presentation.compose.toColor
import com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.ui_model.CountryModel

import compose.AppColors
import compose.Typography

@Composable
fun CountryItemView(
    modifier: Modifier = Modifier,
    model: CountryModel,
    onCountryClick: (idCountry: String) -> Unit,
) {
    // Order of modifiers matters. The outer 8dp padding sits outside the rounded background. The
    // click area is added after the clip, so its feedback stays inside the rounded shape. The last
    // padding is inside the click area, so the whole padded row reacts to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 8.dp)
            .clipRoundedBackground(model.backgroundMainType)
            .clickableWithBackground(backgroundMainType = model.backgroundMainType) {
                // Only the id is passed up, never the whole model, so the caller must look up the
                // country itself if it needs more than the id.
                onCountryClick(model.id)
            }
            .padding(
                horizontal = 8.dp,
                vertical = 12.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 16dp lead plus the row's 8dp inner padding places the icon 24dp from the background's
        // edge.
        HorizontalSpacer(16.dp)
        CountryIcon(url = model.iconUrl)
        HorizontalSpacer(8.dp)
        Text(
            text = model.name,
            color = AppColors.itemTitleText.toColor(),
            style = Typography.itemTitle,
        )
    }
}

/**
 * Shows the icon in a fixed 24dp circle. The image request asks for the same 24dp size converted
 * to pixels. FillBounds stretches any image to fill the square before the circle clips it, so a
 * non-square source is distorted rather than cropped.
 */
@Composable
private fun CountryIcon(
    modifier: Modifier = Modifier,
    url: String,
) {
    val context = LocalContext.current
    AsyncImage(
        model =
            ImageRequest
                .Builder(context)
                .data(url)
                // Load the image at the pixel size of the displayed icon
                .size(
                    Size(
                        24.dp.getPxFromDp(),
                        24.dp.getPxFromDp(),
                    ),
                ).build(),
        contentDescription = "",
        modifier =
            modifier
                .size(24.dp)
                .clip(CircleShape),
        contentScale = ContentScale.FillBounds,
    )
}
