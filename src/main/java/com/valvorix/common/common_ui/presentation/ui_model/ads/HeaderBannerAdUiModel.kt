/*
 * A header banner ad entry for match lists that carries only an id and is serialized under the
 * type name header_banner_ad.
 */
package com.valvorix.common.common_ui.presentation.ui_model.ads

import com.valvorix.common.common_models.domain.MatchListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("header_banner_ad")
data class HeaderBannerAdUiModel(override val id: String) : MatchListItem
