/*
 * Renders a rounded card with a title and a horizontally scrolling row of countries, each shown as
 * a small round image above its name. Tapping a country sends its id up through onCountryClick.
 * TopCountriesWidget lays out the card and the row, CountryItem builds one tappable column per
 * entry, and CountryIcon loads the image with Coil. Both scroll modifiers on the row share one
 * scroll state and one enabled flag.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.compose

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.valvorix.common.common_strings.R
import com.valvorix.common.common_ui.presentation.compose.common.Space
import com.valvorix.common.common_ui.presentation.compose.extensions.clickable
import com.valvorix.common.common_ui.presentation.compose.extensions.mainBackground
import com.valvorix.common.common_ui.presentation.compose.extensions.nestedHorizontalScroll
import com.valvorix.common.common_ui.presentation.compose.extensions.toPixels
import com.valvorix.common.common_ui.presentation.compose.themedColor
import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType
import com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.ui_model.CountryModel
import com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.ui_model.TopCountriesModel
import compose.AppColors
import compose.AppTypography

@Composable
fun TopCountriesWidget(
    modifier: Modifier = Modifier,
    model: TopCountriesModel,
    onCountryClick: (String) -> Unit,
) {
    // The padding before mainBackground insets the card from the screen edges, and the padding
    // after it insets the content inside the card, so swapping them changes which area gets
    // painted.
    Column(
        modifier = modifier
            .padding(horizontal = 8.dp)
            .mainBackground(BackgroundMainType.ROUNDED)
            .padding(all = 8.dp),
    ) {
        Text(
            text = stringResource(R.string.top_countries),
            style = AppTypography.title,
            color = themedColor(AppColors.titleText),
        )
        Space(16.dp)
        // Scroll enabled flag, shared with the nested scroll modifier
        val isScrollingEnabled = remember { mutableStateOf(true) }
        // The same remembered state goes to both horizontalScroll and nestedHorizontalScroll, so
        // both act on one scroll position, and that position survives recomposition.
        val state = rememberScrollState()
        Row(
            modifier = Modifier
                .horizontalScroll(state, isScrollingEnabled.value)
                .nestedHorizontalScroll(state, isScrollingEnabled),
        ) {
            // Items are emitted in list order, and an empty list leaves an empty row under the
            // title.
            for (index in 0 until model.countries.size) {
                CountryItem(model = model.countries[index], onCountryClick = onCountryClick)
            }
        }
    }
}

@Composable
private fun CountryItem(
    modifier: Modifier = Modifier,
    model: CountryModel,
    onCountryClick: (String) -> Unit,
) {
    Column(
        modifier = modifier
            .clickable(backgroundMainType = model.backgroundMainType, onClick = { onCountryClick(model.id) })
            .padding(
                horizontal = 12.dp,
                vertical = 2.dp,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CountryIcon(url = model.iconUrl)
        Space(4.dp)
        Text(
            text = model.name,
            style = AppTypography.label,
            color = themedColor(AppColors.labelText),
        )
    }
}

@Composable
private fun CountryIcon(
    modifier: Modifier = Modifier,
    url: String,
) {
    val context = LocalContext.current
    // The request asks for 24dp converted by toPixels, matching the view size, and Crop fills the
    // circular clip without empty bands.
    AsyncImage(
        modifier = modifier
            .size(size = 24.dp)
            .clip(shape = CircleShape),
        model = ImageRequest.Builder(context).data(url).size(Size(24.dp.toPixels(), 24.dp.toPixels())).build(),
        contentDescription = "",
        contentScale = ContentScale.Crop,
    )
}
