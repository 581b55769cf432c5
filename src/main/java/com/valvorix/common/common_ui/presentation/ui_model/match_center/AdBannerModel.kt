/*
 * An ad banner item for the match center that carries an id and a title.
 */
package com.valvorix.common.common_ui.presentation.ui_model.match_center

import com.valvorix.common.common_models.domain.MatchListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ad_banner")
data class AdBannerModel(override val id: String, val title: String) : MatchListItem
