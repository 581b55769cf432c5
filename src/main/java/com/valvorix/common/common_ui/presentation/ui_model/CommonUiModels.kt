/*
 * Shared ui models and enums for the common views; the two typealiases are other names for
 * ScrollPositionUiModel.
 */
package com.valvorix.common.common_ui.presentation.ui_model

import androidx.compose.ui.graphics.painter.Painter
import com.valvorix.common.common_models.domain.MatchListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

enum class BackgroundMainType { ROUNDED, TOP_ROUNDED, BOTTOM_ROUNDED }

enum class LoadUIStateType { NONE, LOADING, ERROR }

data class ScrollPositionUiModel(val index: Int, val offset: Int)

typealias ScrollStateUiModel = ScrollPositionUiModel

typealias ListScrollStateUIModel = ScrollPositionUiModel

@Serializable
@SerialName("spacer")
data class SpacerUiModel(override val id: String, val height: Float) : MatchListItem

/**
 * Keyed by any enum constant; the table views draw nothing for a value that has no painter.
 */
data class ResultsPaintersUiModel(val resultsPainters: Map<Enum<*>, Painter>)
