/*
 * A plain title block in match lists, decoded under the type name title.
 */
package com.valvorix.common.common_ui.presentation.ui_model.text

import com.valvorix.common.common_models.domain.MatchListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("title")
data class SimpleTitleBlockUiModel(override val id: String, val title: String) : MatchListItem
