/*
 * Serializable models of the countries tab response. Every list has a default, so a response
 * without top or countries decodes to empty lists. CountriesContent() is also the view model's
 * empty state before the first load.
 */
package com.valvorix.features.matches.feature_match_center.presentation.screen.countries.tab.ui_model

import com.valvorix.common.common_ui.presentation.ui_model.BackgroundMainType
import kotlinx.serialization.Serializable

@Serializable
data class CountryModel(
    val id: String,
    val name: String,
    val iconUrl: String,
    val backgroundMainType: BackgroundMainType = BackgroundMainType.ROUNDED,
)

@Serializable
data class TopCountriesModel(val countries: List<CountryModel> = emptyList())

/** The countries tab's content as the backend sends it. */
@Serializable
data class CountriesContent(val top: TopCountriesModel = TopCountriesModel(), val countries: List<CountryModel> = emptyList())
